package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.CacertifiedInPartnerprogressreport;

/**
 * DAO of {@link CacertifiedInPartnerprogressreport}.
 */
public interface ICacertifiedInPartnerprogressreportDAO extends IGenericDAO {
}
