/*
 * Reads the sphere entries stored for a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectSphere;

import java.util.List;

/**
 * DAO of {@link ProjectSphere}.
 */
public interface IProjectSphereDAO extends IGenericDAO {

    /**
     * Lists the spheres of the project with the id.
     */
    List<ProjectSphere> getProjectSpheresFromProject(Integer projectId);
}
