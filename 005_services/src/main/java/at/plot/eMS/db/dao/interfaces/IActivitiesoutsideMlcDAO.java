package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ActivitiesoutsideMlc;

/**
 * DAO of {@link ActivitiesoutsideMlc}.
 */
public interface IActivitiesoutsideMlcDAO extends IGenericDAO {
}
