/*
 * Returns the Projectrelevance row of a project through GenericDAO's first helper, with no
 * ordering.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectrelevanceDAO;
import at.plot.eMS.db.entity.Projectrelevance;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectrelevanceDAO extends GenericDAO implements IProjectrelevanceDAO {

    @Override
    public Projectrelevance findByProjectID(Integer projectId) {
        return first("from Projectrelevance r where r.project.id = :projectId", "projectId", projectId);
    }
}
