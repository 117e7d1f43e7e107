/*
 * Loads the additional texts of one project through the inherited list helper, ordered by id so
 * callers always get the same sequence.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IAdditionaltextDAO;
import at.plot.eMS.db.entity.Additionaltext;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AdditionaltextDAO extends GenericDAO implements IAdditionaltextDAO {

    @Override
    public List<Additionaltext> getAdditionalTextByProjectId(Integer projectId) {
        return list("from Additionaltext a where a.project.id = :projectId order by a.id", "projectId", projectId);
    }
}
