/*
 * Reads the relevance entry of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projectrelevance;

/**
 * DAO of {@link Projectrelevance}.
 */
public interface IProjectrelevanceDAO extends IGenericDAO {

    /**
     * Returns a single entry per project.
     */
    Projectrelevance findByProjectID(Integer projectId);
}
