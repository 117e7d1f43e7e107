package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Account;

import java.util.List;

/**
 * DAO of {@link Account}.
 */
public interface IAccountDAO extends IGenericDAO {

    /**
     * @return all accounts, newest first
     */
    List<Account> getAccounts();
}
