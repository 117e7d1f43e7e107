/*
 * Reads a project's final report and marks a final report as submitted.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IFinalreportDAO;
import at.plot.eMS.db.entity.Finalreport;

import org.springframework.stereotype.Repository;

@Repository
public class FinalreportDAO extends GenericDAO implements IFinalreportDAO {

    @Override
    public Finalreport getFinalReportForProject(Integer projectId) {
        // Returns the report with the highest id, or null when the project has none.
        return first("from Finalreport f where f.project.id = :projectId order by f.id desc", "projectId", projectId);
    }

    @Override
    public void submitFinalreport(Integer finalreportId) {
        // The bulk update changes the database directly. Finalreport objects already loaded in the
        // session keep their old submitted value.
        execute("update Finalreport f set f.submitted = true where f.id = :id", "id", finalreportId);
    }
}
