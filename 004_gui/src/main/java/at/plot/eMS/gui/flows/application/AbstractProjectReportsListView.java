package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractProjectReportsListView implements Serializable {

    private static final long serialVersionUID = 4936665814716472663L;

    @Autowired
    protected IUiConfig uiConfig;

    @Autowired
    protected IReportService reportService;

    /**
     * Set once per instance, so the reports are loaded once.
     */
    protected boolean initialized = false;
    private ProjectDTO currentProject;
    private List<ProgressreportDTO> projectProgressReports;

    /**
     * Loads the relevant reports
     * 
     * @return List with the reports to show
     */
    protected abstract List<ProgressreportDTO> loadProjectProgressReports();

    /**
     * Will be called when controller is initialized and will check if controller is already
     * initialized.
     * Load all project progress reports
     */
    public void init() {
        if (initialized) {
            return;
        }

        // The flag is set before loading, so a load that throws is not retried by a later init
        // call.
        initialized = true;
        projectProgressReports = loadProjectProgressReports();

    }

    /**
     * Gets the project, to which the report belongs, from the database
     * 
     * @param report
     *            Report to get the project from.
     */
    public void loadProject(ProgressreportDTO report) {
        // Each call replaces the current project with the one for the given report.
        currentProject = reportService.getProjectFromProjectProgressReport(report.getId());
    }

    /**
     * Gets a String containing the period information of the report represented by the
     * provided DTO
     * 
     * @param report
     *            Report to get information from
     * @return
     *         Period label and number: Period start date - Period end date
     */
    public String periodString(ProgressreportDTO report) {
        // A null report gives an empty string.
        if (report == null) {
            return "";
        }
        PeriodDTO period = report.getPeriodDTO();
        String periodNumber = "";
        String periodEnd = "";
        String periodStart = "";
        String periodLabel = uiConfig.getValue("reporting.projectProgressReport.period.label");

        // Without a period, number and dates stay empty, and the result is the label followed by '
        // : - '.
        if (period != null) {
            periodEnd = uiConfig.formatDate(period.getEnd());
            periodStart = uiConfig.formatDate(period.getStart());
            periodNumber = period.getPeriodNumber() != null ? period.getPeriodNumber().toString() : "";
        }
        return String.format("%s %s: %s - %s", periodLabel, periodNumber, periodStart, periodEnd);
    }

    /*
     * GETTERS AND SETTERS
     */

    public List<ProgressreportDTO> getProjectProgressReports() {
        return projectProgressReports;
    }

    public void setProjectProgressReports(List<ProgressreportDTO> projectProgressReports) {
        this.projectProgressReports = projectProgressReports;
    }

    public ProjectDTO getCurrentProject() {
        return this.currentProject;
    }

    public void setCurrentProject(ProjectDTO p) {
        this.currentProject = p;
    }

}
