/*
 * Lists the fund amounts that belong to one finance report.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinancereportFundamountDAO;
import at.plot.eMS.db.entity.FinancereportFundamount;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class FinancereportFundamountDAO extends GenericDAO implements IFinancereportFundamountDAO {

    @Override
    public List<FinancereportFundamount> getFinanceReportFundamountsForFinanceReport(Integer financeReportId) {
        // Returns the amounts ordered by id; a report without amounts gives an empty list.
        return list("from FinancereportFundamount f where f.financeReport.id = :reportId order by f.id", "reportId", financeReportId);
    }
}
