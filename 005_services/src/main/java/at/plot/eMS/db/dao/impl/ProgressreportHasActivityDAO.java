/*
 * Tells whether an activity is used in any project progress report, and loads one report's rows
 * for a chosen set of activities.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgressreportHasActivityDAO;
import at.plot.eMS.db.entity.ProgressreportHasActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgressreportHasActivityDAO extends GenericDAO implements IProgressreportHasActivityDAO {

    @Override
    public boolean activityHasReports(Integer activityId) {
        return count("select count(*) from ProgressreportHasActivity p where p.activity.id = :id", "id", activityId) > 0;
    }

    @Override
    public List<ProgressreportHasActivity> getProgressreportHasActivities(Integer progressreportId, Integer[] activityIds) {
        // A null or empty id array returns an empty list without a query, which also keeps an
        // empty in (...) list out of the HQL.
        if (activityIds == null || activityIds.length == 0) {
            return new ArrayList<ProgressreportHasActivity>();
        }
        // Arrays.asList gives the collection that the in-list parameter is bound to.
        return list("from ProgressreportHasActivity p where p.progressreport.id = :reportId and p.activity.id in (:ids) order by p.id",
                "reportId", progressreportId, "ids", Arrays.asList(activityIds));
    }
}
