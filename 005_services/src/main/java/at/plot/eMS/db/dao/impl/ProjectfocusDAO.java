/*
 * Returns the Projectfocus row of a project through GenericDAO's first helper, with no ordering.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectfocusDAO;
import at.plot.eMS.db.entity.Projectfocus;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectfocusDAO extends GenericDAO implements IProjectfocusDAO {

    @Override
    public Projectfocus findByProjectID(Integer projectId) {
        return first("from Projectfocus f where f.project.id = :projectId", "projectId", projectId);
    }
}
