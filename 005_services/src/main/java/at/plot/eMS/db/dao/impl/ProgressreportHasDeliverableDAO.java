/*
 * Tells whether a deliverable is used in any project progress report, and loads one report's rows
 * for a chosen set of deliverables.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasDeliverableDAO;
import at.plot.eMS.db.entity.ProgressreportHasDeliverable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasDeliverableDAO extends GenericDAO implements IProgressreportHasDeliverableDAO {

    @Override
    public boolean deliverableHasReports(Integer deliverableId) {
        return count("select count(*) from ProgressreportHasDeliverable p where p.deliverable.id = :id", "id", deliverableId) > 0;
    }

    @Override
    public List<ProgressreportHasDeliverable> getProgressreportHasDeliverables(Integer progressreportId, Integer[] deliverableIds) {
        // A null or empty array returns an empty list before querying, which also avoids an empty
        // in (...) list in the HQL.
        if (deliverableIds == null || deliverableIds.length == 0) {
            return new ArrayList<ProgressreportHasDeliverable>();
        }
        // The array is wrapped by Arrays.asList so it can be bound as the in-list collection; rows
        // come back in id order.
        return list("from ProgressreportHasDeliverable p where p.progressreport.id = :reportId and p.deliverable.id in (:ids)"
                + " order by p.id", "reportId", progressreportId, "ids", Arrays.asList(deliverableIds));
    }
}
