package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.InterventionCategory;

import java.util.List;

/**
 * DAO of {@link InterventionCategory}.
 */
public interface IInterventionCategoryDAO extends IGenericDAO {

    /**
     * @return the intervention categories assigned to the priority axis
     */
    List<InterventionCategory> getInterventionCategoriesFromPriorityAxis(Integer priorityAxisId);

    /**
     * @return the intervention categories chosen in the start-up data
     */
    List<InterventionCategory> getInterventionCategoriesFromStartupdata(Integer startupdataId);
}
