/*
 * Finds the Activitiesoutside entry of a project.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IActivitiesoutsideDAO;
import at.plot.eMS.db.entity.Activitiesoutside;

import org.springframework.stereotype.Repository;

@Repository
public class ActivitiesoutsideDAO extends GenericDAO implements IActivitiesoutsideDAO {

    @Override
    public Activitiesoutside findByProjectID(Integer projectId) {
        // Matches on the project's id; first returns one entity even if several match.
        return first("from Activitiesoutside a where a.project.id = :projectId", "projectId", projectId);
    }
}
