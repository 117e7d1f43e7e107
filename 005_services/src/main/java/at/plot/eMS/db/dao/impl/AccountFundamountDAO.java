/*
 * Looks up one fund amount by priority axis, fund, CA certificate and owning draft.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountFundamountDAO;
import at.plot.eMS.db.entity.AccountFundamount;

import org.springframework.stereotype.Repository;

@Repository
public class AccountFundamountDAO extends GenericDAO implements IAccountFundamountDAO {

    @Override
    public AccountFundamount findWith(Integer priorityAxisId, String fund, Integer caCertificateId, Integer draftId) {
        // All four values must match; first returns a single entity from the possible matches.
        return first("from AccountFundamount f where f.priorityAxisId = :paxisId and f.fund = :fund"
                + " and f.caCertificateId = :caId and f.accountDraft.id = :draftId", "paxisId", priorityAxisId, "fund", fund,
                "caId", caCertificateId, "draftId", draftId);
    }
}
