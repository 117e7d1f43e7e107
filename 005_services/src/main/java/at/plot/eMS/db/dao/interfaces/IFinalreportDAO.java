/*
 * Loads a project's final report and submits a final report, each by id.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Finalreport;

/**
 * DAO of {@link Finalreport}.
 */
public interface IFinalreportDAO extends IGenericDAO {

    /**
     * @return the final report of the project, or null
     */
    Finalreport getFinalReportForProject(Integer projectId);

    /**
     * Takes the report's id, not the entity.
     */
    void submitFinalreport(Integer finalreportId);
}
