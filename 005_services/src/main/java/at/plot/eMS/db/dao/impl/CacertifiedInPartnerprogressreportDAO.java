/*
 * Spring repository for CacertifiedInPartnerprogressreport entities that adds no methods beyond
 * those inherited from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICacertifiedInPartnerprogressreportDAO;

import org.springframework.stereotype.Repository;

@Repository
public class CacertifiedInPartnerprogressreportDAO extends GenericDAO implements ICacertifiedInPartnerprogressreportDAO {
}
