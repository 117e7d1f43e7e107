package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ActivityMlc;

/**
 * DAO of {@link ActivityMlc}.
 */
public interface IActivityMlcDAO extends IGenericDAO {
}
