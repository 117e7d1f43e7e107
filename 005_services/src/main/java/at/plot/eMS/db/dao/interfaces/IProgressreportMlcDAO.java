package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportMlc;

/**
 * DAO of {@link ProgressreportMlc}.
 */
public interface IProgressreportMlcDAO extends IGenericDAO {
}
