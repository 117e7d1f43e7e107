package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasActivityMlc;

/**
 * DAO of {@link ProgressreportHasActivityMlc}.
 */
public interface IProgressreportHasActivityMlcDAO extends IGenericDAO {
}
