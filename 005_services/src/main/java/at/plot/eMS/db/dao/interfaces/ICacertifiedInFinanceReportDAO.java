package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CacertifiedInFinanceReport;

/**
 * DAO of {@link CacertifiedInFinanceReport}.
 */
public interface ICacertifiedInFinanceReportDAO extends IGenericDAO {
}
