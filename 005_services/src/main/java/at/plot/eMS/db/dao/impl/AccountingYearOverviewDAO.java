/*
 * Lists accounting year overview rows for one fund and one accounting year.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAccountingYearOverviewDAO;
import at.plot.eMS.db.entity.AccountingYearOverview;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AccountingYearOverviewDAO extends GenericDAO implements IAccountingYearOverviewDAO {

    @Override
    public List<AccountingYearOverview> getAllWith(String fund, Integer accountingYearId) {
        // The rows are sorted by the concerning accounting year held in the composite id.
        return list("from AccountingYearOverview o where o.id.fund = :fund and o.id.accountingYearId = :yearId"
                + " order by o.id.concerningAccountingYearId", "fund", fund, "yearId", accountingYearId);
    }
}
