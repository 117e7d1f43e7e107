package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PreogressReportHasWorkpackageMlc;

/**
 * DAO of {@link PreogressReportHasWorkpackageMlc}.
 */
public interface IPreogressReportHasWorkpackageMlcDAO extends IGenericDAO {
}
