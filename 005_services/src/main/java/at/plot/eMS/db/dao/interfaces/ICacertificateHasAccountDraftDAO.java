package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CacertificateHasAccountDraft;

import java.util.List;

/**
 * DAO of {@link CacertificateHasAccountDraft}.
 */
public interface ICacertificateHasAccountDraftDAO extends IGenericDAO {

    /**
     * @return the account draft links of the CA certificate
     */
    List<CacertificateHasAccountDraft> getAllFromCaCertificate(Integer caCertificateId);
}
