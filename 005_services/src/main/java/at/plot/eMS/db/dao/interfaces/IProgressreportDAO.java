/*
 * Reads and updates the progress reports of projects. Report numbering, the check for an open
 * report and hasReports all work over a collection of period ids. This means a report is numbered
 * and checked across all the given periods and not within a single one. The review lists pass a
 * report from the lead partner to the JS, then the MA, then the CA, and each list holds what one
 * role must review. submitMaReport records the user and the date of the MA's submission. The
 * permission for attachments is an int flag, either 1 or 0.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Progressreport;
import at.plot.eMS.db.entity.Project;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * DAO of {@link Progressreport}.
 */
public interface IProgressreportDAO extends IGenericDAO {

    /**
     * @return the next report number of the project over the given periods (1 for the first)
     */
    Integer getNextReportNr(Collection<Integer> periodIds);

    /**
     * @return the report in the periods that is not submitted yet, or null
     */
    Progressreport getOpenProgressReport(Collection<Integer> periodIds);

    /**
     * Works like getOpenProgressReport, but returns only the id of the unsubmitted report.
     */
    Integer getOpenProgressReportId(Collection<Integer> periodIds);

    /**
     * @return the id of the project report whose finance report includes a certificate of the
     *         partner report, or null
     */
    Integer getProgressReportIdForPartnerReport(Integer partnerprogressreportId);

    /**
     * Returns the project that the project report belongs to.
     */
    Project getProjectFromProjectProgressReport(Integer progressreportId);

    /**
     * @return true if there is a project report in one of the periods
     */
    boolean hasReports(Collection<Integer> periodIds);

    /**
     * @return the reports forwarded by the MA, which the CA reviews
     */
    List<Progressreport> loadCaProjectProgressReports();

    /**
     * @return the reports submitted by the lead partner, which the JS reviews
     */
    List<Progressreport> loadJsProjectProgressReports();

    /**
     * @return the reports forwarded by the JS, which the MA reviews
     */
    List<Progressreport> loadMaProjectProgressReports();

    /**
     * @param state 1 to allow attachments, 0 to forbid them
     */
    void setAttachmentAllowed(Integer progressreportId, int state);

    /**
     * Marks the report as submitted by the MA.
     */
    void submitMaReport(Integer progressreportId, Integer userId, Date maDatSubmitted);
}
