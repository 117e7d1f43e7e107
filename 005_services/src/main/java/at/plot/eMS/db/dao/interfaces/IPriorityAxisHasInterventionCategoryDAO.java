/*
 * Maintains the links between priority axes and intervention categories.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.PriorityAxisHasInterventionCategory;

/**
 * DAO of {@link PriorityAxisHasInterventionCategory}.
 */
public interface IPriorityAxisHasInterventionCategoryDAO extends IGenericDAO {

    /**
     * Deletes every intervention category link of the priority axis with the given id.
     */
    void deleteAllFromPriorityAxis(Integer priorityAxisId);
}
