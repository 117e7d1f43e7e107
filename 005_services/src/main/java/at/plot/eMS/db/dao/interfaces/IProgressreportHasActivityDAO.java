/*
 * Links project reports to activities: it finds the links of one report and tells whether any
 * report refers to a given activity.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgressreportHasActivity;

import java.util.List;

/**
 * DAO of {@link ProgressreportHasActivity}.
 */
public interface IProgressreportHasActivityDAO extends IGenericDAO {

    /**
     * @return true if a project report refers to the activity
     */
    boolean activityHasReports(Integer activityId);

    /**
     * Returns the report's links to those activities whose ids are in the array.
     */
    List<ProgressreportHasActivity> getProgressreportHasActivities(Integer progressreportId, Integer[] activityIds);
}
