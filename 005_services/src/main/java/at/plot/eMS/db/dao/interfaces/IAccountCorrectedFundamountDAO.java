package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountCorrectedFundamount;

/**
 * DAO of {@link AccountCorrectedFundamount}.
 */
public interface IAccountCorrectedFundamountDAO extends IGenericDAO {
}
