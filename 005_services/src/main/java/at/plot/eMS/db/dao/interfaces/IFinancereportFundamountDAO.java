/*
 * Adds one query to the generic operations: the fund amounts of a finance report, looked up by the
 * report's id.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.FinancereportFundamount;

import java.util.List;

/**
 * DAO of {@link FinancereportFundamount}.
 */
public interface IFinancereportFundamountDAO extends IGenericDAO {

    List<FinancereportFundamount> getFinanceReportFundamountsForFinanceReport(Integer financeReportId);
}
