/*
 * Reads the principals entries stored for a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projectprincipals;

import java.util.List;

/**
 * DAO of {@link Projectprincipals}.
 */
public interface IProjectprincipalsDAO extends IGenericDAO {

    /**
     * Lists the principals of the project with the id.
     */
    List<Projectprincipals> findAllfromProject(Integer projectId);
}
