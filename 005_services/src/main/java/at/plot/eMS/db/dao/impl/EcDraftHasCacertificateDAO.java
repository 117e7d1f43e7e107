/*
 * Checks whether any EC draft already holds a given CA certificate and fund pair.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IEcDraftHasCacertificateDAO;

import org.springframework.stereotype.Repository;

@Repository
public class EcDraftHasCacertificateDAO extends GenericDAO implements IEcDraftHasCacertificateDAO {

    @Override
    public boolean ecDraftHasCaCertificateAndFund(Integer caCertificateId, String fund) {
        // True when at least one matching row exists, in any draft.
        return count("select count(*) from EcDraftHasCacertificate e where e.id.cacertificateId = :caId and e.id.fund = :fund",
                "caId", caCertificateId, "fund", fund) > 0;
    }
}
