/*
 * Reads the recommendations given on a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Recommendation;

import java.util.List;

/**
 * DAO of {@link Recommendation}.
 */
public interface IRecommendationDAO extends IGenericDAO {

    /**
     * Lists the recommendations of the project with the id.
     */
    List<Recommendation> getRecommendationsForProject(Integer projectId);
}
