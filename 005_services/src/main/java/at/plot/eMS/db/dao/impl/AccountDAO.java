/*
 * Loads every Account in one query, together with its four child collections.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountDAO;
import at.plot.eMS.db.entity.Account;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccountDAO extends GenericDAO implements IAccountDAO {

    @Override
    public List<Account> getAccounts() {
        // distinct folds back the duplicate rows the fetch joins produce; the newest datGenerated
        // comes first, and a higher id breaks ties.
        return list("select distinct a from Account a left join fetch a.accountFundamounts left join fetch a.cacertificateHasAccounts"
                + " left join fetch a.accountHasControls left join fetch a.accountCorrectedFundamounts order by a.datGenerated desc, a.id desc");
    }
}
