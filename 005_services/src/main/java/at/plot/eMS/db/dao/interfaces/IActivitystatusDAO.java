package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Activitystatus;

/**
 * DAO of {@link Activitystatus}.
 */
public interface IActivitystatusDAO extends IGenericDAO {
}
