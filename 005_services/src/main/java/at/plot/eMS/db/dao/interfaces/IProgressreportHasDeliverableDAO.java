/*
 * Links project reports to deliverables: it finds the links of one report and tells whether any
 * report refers to a given deliverable.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasDeliverable;

import java.util.List;

/**
 * DAO of {@link ProgressreportHasDeliverable}.
 */
public interface IProgressreportHasDeliverableDAO extends IGenericDAO {

    /**
     * @return true if a project report refers to the deliverable
     */
    boolean deliverableHasReports(Integer deliverableId);

    /**
     * Returns the report's links to those deliverables whose ids are in the array.
     */
    List<ProgressreportHasDeliverable> getProgressreportHasDeliverables(Integer progressreportId, Integer[] deliverableIds);
}
