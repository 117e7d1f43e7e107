/*
 * Reads and updates the progress reports of partners, per period and partner. The lists can filter
 * on the submission state and on the state of the first level control, and null means no filter on
 * that state. getNextReportNr numbers the reports within one period and partner, starting at 1.
 * isRepCreationAllowed permits a new report only when the partner has no unsubmitted report in
 * that period. The permission for attachments is an int flag, either 1 or 0. The submitted reports
 * that await first level control are listed for the user who controls them.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Partnerprogressreport;
import at.plot.eMS.db.entity.Project;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link Partnerprogressreport}.
 */
public interface IPartnerprogressreportDAO extends IGenericDAO {

    /**
     * @param submitted the submission state, or null for all
     * @return the reports of the partners in the periods
     */
    List<Partnerprogressreport> getCurrentByIds(Collection<Integer> periodIds, Collection<Integer> partnerIds, Boolean submitted);

    /**
     * @param submitted the submission state, or null for all
     * @param flcSubmitted the state of the first level control's verification, or null for all
     * @return the reports of the partners in the periods
     */
    List<Partnerprogressreport> getCurrentByIds(Collection<Integer> periodIds, Collection<Integer> partnerIds, Boolean submitted,
            Boolean flcSubmitted);

    /**
     * @return the next report number of the partner in the period (1 for the first)
     */
    Integer getNextReportNr(Integer periodId, Integer partnerId);

    /**
     * @return the report with the given id, or if that is null the reports of the partner in the
     *         period (the latest first)
     */
    List<Partnerprogressreport> getPartnerprogressreports(Integer periodId, Integer partnerId, Integer reportId);

    /**
     * Returns the project that the partner report belongs to, found by the id of the report.
     */
    Project getProjectFromPartnerProgressReport(Integer partnerprogressreportId);

    /**
     * @return true if the partner has no report in the period that is still open (not submitted)
     */
    boolean isRepCreationAllowed(Integer partnerId, Integer periodId);

    /**
     * @return the submitted reports of the partners whose first level controller the user is
     */
    List<Partnerprogressreport> loadFlcPartnerProgressReports(int userId);

    /**
     * @param state 1 to allow attachments, 0 to forbid them
     */
    void setAttachmentAllowed(Integer partnerprogressreportId, int state);
}
