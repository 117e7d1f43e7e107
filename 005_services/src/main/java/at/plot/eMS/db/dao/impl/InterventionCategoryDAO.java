/*
 * Spring repository for InterventionCategory that reads categories through two owners: a priority
 * axis, through a link entity, and a startup data record, through its collection. Both queries
 * return categories sorted by dimension and then id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IInterventionCategoryDAO;
import at.plot.eMS.db.entity.InterventionCategory;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class InterventionCategoryDAO extends GenericDAO implements IInterventionCategoryDAO {

    @Override
    public List<InterventionCategory> getInterventionCategoriesFromPriorityAxis(Integer priorityAxisId) {
        // Selects the category side of the PriorityAxisHasInterventionCategory link rows, so a
        // category linked twice to the same axis would appear twice.
        return list("select h.interventionCategory from PriorityAxisHasInterventionCategory h where h.priorityAxis.id = :paxisId"
                + " order by h.interventionCategory.dimension, h.interventionCategory.id", "paxisId", priorityAxisId);
    }

    @Override
    public List<InterventionCategory> getInterventionCategoriesFromStartupdata(Integer startupdataId) {
        // Joins the startup data's interventionCategories collection, filtered by the startup data
        // id.
        return list("select c from Startupdata s join s.interventionCategories c where s.id = :id order by c.dimension, c.id",
                "id", startupdataId);
    }
}
