/*
 * Returns all ProjectSphere rows of one project in id order through GenericDAO's list helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectSphereDAO;
import at.plot.eMS.db.entity.ProjectSphere;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectSphereDAO extends GenericDAO implements IProjectSphereDAO {

    @Override
    public List<ProjectSphere> getProjectSpheresFromProject(Integer projectId) {
        return list("from ProjectSphere s where s.project.id = :projectId order by s.id", "projectId", projectId);
    }
}
