/*
 * Lists the draft account links of one CA certificate by matching the certificate part of their
 * composite id; no ordering is applied, so row order is left to the database.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertificateHasAccountDraftDAO;
import at.plot.eMS.db.entity.CacertificateHasAccountDraft;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CacertificateHasAccountDraftDAO extends GenericDAO implements ICacertificateHasAccountDraftDAO {

    @Override
    public List<CacertificateHasAccountDraft> getAllFromCaCertificate(Integer caCertificateId) {
        return list("from CacertificateHasAccountDraft c where c.id.cacertificateId = :caId", "caId", caCertificateId);
    }
}
