package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.AccountingYearOverview;

import java.util.List;

/**
 * DAO of {@link AccountingYearOverview}.
 */
public interface IAccountingYearOverviewDAO extends IGenericDAO {

    /**
     * @return the stored overviews of the fund for the accounting year, one per concerned year
     */
    List<AccountingYearOverview> getAllWith(String fund, Integer accountingYearId);
}
