/*
 * Reads the focus entry of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projectfocus;

/**
 * DAO of {@link Projectfocus}.
 */
public interface IProjectfocusDAO extends IGenericDAO {

    /**
     * Returns a single entry per project.
     */
    Projectfocus findByProjectID(Integer projectId);
}
