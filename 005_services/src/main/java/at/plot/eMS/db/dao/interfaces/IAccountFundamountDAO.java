package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountFundamount;

/**
 * DAO of {@link AccountFundamount}.
 */
public interface IAccountFundamountDAO extends IGenericDAO {

    /**
     * @return the fund amount of the account draft for the priority axis, fund and CA certificate,
     *         or null
     */
    AccountFundamount findWith(Integer priorityAxisId, String fund, Integer caCertificateId, Integer draftId);
}
