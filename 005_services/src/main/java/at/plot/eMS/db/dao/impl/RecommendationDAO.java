/*
 * Lists the recommendations that belong to one project, sorted by id so callers get a stable
 * order; all other persistence comes from GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRecommendationDAO;
import at.plot.eMS.db.entity.Recommendation;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RecommendationDAO extends GenericDAO implements IRecommendationDAO {

    @Override
    public List<Recommendation> getRecommendationsForProject(Integer projectId) {
        return list("from Recommendation r where r.project.id = :projectId order by r.id", "projectId", projectId);
    }
}
