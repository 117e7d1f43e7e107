/*
 * CacertifiedInFinanceReport repository bean, relying entirely on the operations inherited from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertifiedInFinanceReportDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CacertifiedInFinanceReportDAO extends GenericDAO implements ICacertifiedInFinanceReportDAO {
}
