/*
 * Removes all intervention category assignments of a priority axis in one bulk delete and leaves
 * the axis itself untouched.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPriorityAxisHasInterventionCategoryDAO;

import org.springframework.stereotype.Repository;

@Repository
public class PriorityAxisHasInterventionCategoryDAO extends GenericDAO implements IPriorityAxisHasInterventionCategoryDAO {

    @Override
    public void deleteAllFromPriorityAxis(Integer priorityAxisId) {
        execute("delete from PriorityAxisHasInterventionCategory p where p.priorityAxis.id = :id", "id", priorityAxisId);
    }
}
