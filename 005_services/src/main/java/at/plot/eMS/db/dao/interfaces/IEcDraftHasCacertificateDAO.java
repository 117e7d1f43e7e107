package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.EcDraftHasCacertificate;

/**
 * DAO of {@link EcDraftHasCacertificate}.
 */
public interface IEcDraftHasCacertificateDAO extends IGenericDAO {

    /**
     * @return true if an EC draft (submitted or not) includes the CA certificate for the fund
     */
    boolean ecDraftHasCaCertificateAndFund(Integer caCertificateId, String fund);
}
