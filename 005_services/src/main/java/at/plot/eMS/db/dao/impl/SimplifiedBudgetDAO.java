/*
 * Reads and bulk-deletes simplified budget rows. Reads are keyed by project and sorted by id, and
 * deletes are keyed by period.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISimplifiedBudgetDAO;
import at.plot.eMS.db.entity.SimplifiedBudget;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SimplifiedBudgetDAO extends GenericDAO implements ISimplifiedBudgetDAO {

    @Override
    public void deleteAllForPeriod(Integer periodId) {
        // This is an HQL bulk delete, so it runs straight in the database and does not remove
        // SimplifiedBudget entities already loaded in the session.
        execute("delete from SimplifiedBudget b where b.period.id = :periodId", "periodId", periodId);
    }

    @Override
    public List<SimplifiedBudget> getAllForProject(Integer projectId) {
        return list("from SimplifiedBudget b where b.project.id = :projectId order by b.id", "projectId", projectId);
    }
}
