package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountDAO;
import at.plot.eMS.db.entity.Account;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccountDAO extends GenericDAO implements IAccountDAO {

    @Override
    public List<Account> getAccounts() {
        return list("from Account a order by a.datGenerated desc, a.id desc");
    }
}
