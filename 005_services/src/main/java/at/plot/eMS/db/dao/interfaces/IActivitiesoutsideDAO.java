package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Activitiesoutside;

/**
 * DAO of {@link Activitiesoutside}.
 */
public interface IActivitiesoutsideDAO extends IGenericDAO {

    /**
     * @return the activities outside the programme area of the project, or null
     */
    Activitiesoutside findByProjectID(Integer projectId);
}
