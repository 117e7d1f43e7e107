/*
 * Reads the simplified budget entries and deletes them by period.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.SimplifiedBudget;

import java.util.List;

/**
 * DAO of {@link SimplifiedBudget}.
 */
public interface ISimplifiedBudgetDAO extends IGenericDAO {

    /**
     * Deletes every entry of the period with the id.
     */
    void deleteAllForPeriod(Integer periodId);

    /**
     * Lists the entries of the project with the id.
     */
    List<SimplifiedBudget> getAllForProject(Integer projectId);
}
