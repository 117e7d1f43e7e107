/*
 * Reads and updates projects, their states, and their decision and history data. Several stored
 * versions of a project share one project number. getProjectsWithProjectId lists these versions,
 * and loadAcceptedProjectOf finds the latest other version that was accepted. When a change
 * request is refused, updateUserHasProject moves the user assignments from one version to another.
 * The MC decision date, the approval date and the conditional approval date each come as a pair of
 * load and update methods. Most lists also take a showTest flag.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Project;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * DAO of {@link Project}.
 */
public interface IProjectDAO extends IGenericDAO {

    /**
     * Closes the final report of the project.
     */
    void disableFinalreportForProject(int projectId);

    /**
     * Opens the final report of the project.
     */
    void enableFinalreportForProject(int projectId);

    /**
     * @return the projects the user bookmarked
     */
    List<Project> findBookmarked(Integer userId, boolean showTest);

    /**
     * Lists the projects in one state; the overload below takes a collection of states instead.
     */
    List<Project> findByState(String state, boolean showTest);

    /**
     * Lists the projects whose state is any one of the given states.
     */
    List<Project> findByStates(Collection<String> states, boolean showTest);

    /**
     * @param approve1allowed true to add the projects awaiting the decision of step 1
     * @param approveallowed true to add the projects awaiting the final decision
     * @return the active projects the user is assigned to (bookmarks not counted), plus those
     *         awaiting a decision the user may take
     */
    List<Project> findByUserId(Integer userId, boolean approve1allowed, boolean approveallowed, boolean showTest);

    /**
     * @return the active projects submitted to the call in the time slot (the time slot is a filter
     *         only if given)
     */
    List<Project> getAllProjects(Integer callId, Integer timeslotId);

    /**
     * @return all active projects
     */
    List<Project> getAllProjects(boolean showTest);

    /**
     * Lists the projects that were approved under a condition.
     */
    List<Project> getApprovedUnderCondition(boolean showTest);

    /**
     * @return the active projects with a partner whose first level controller the user is
     */
    List<Project> getFLCPartnerProjects(Integer userId, boolean showTest);

    /**
     * @return the number of active projects submitted to the call
     */
    Integer getNumberOfProjectForCall(Integer callId);

    /**
     * @return the postponed applications
     */
    List<Project> getPostponedApplications(boolean showTest);

    /**
     * Returns only the title of the project with the given id.
     */
    String getProjectTitleForProject(Integer projectId);

    /**
     * @return the contracted and finalised projects
     */
    List<Project> getProjects(boolean showTest);

    /**
     * @return the contracted and finalised projects, whose contacts are listed
     */
    List<Project> getProjectsForContactList(boolean showTest);

    /**
     * @return the projects with a current finance report
     */
    List<Project> getProjectsForFinanceReportMa();

    /**
     * @return all stored versions of the project with the given project number, the oldest first
     */
    List<Project> getProjectsWithProjectId(Integer projectid);

    /**
     * Returns only the state of the project, as a string, the same type that findByState and
     * setChecked take.
     */
    String getState(Integer projectId);

    /**
     * @return the sum of the private contributions of the partners of the projects
     */
    BigDecimal getSumPrivateContributionForProjects(Collection<Integer> projectIds);

    /**
     * Returns the stored version number of the project.
     */
    Integer getVersionById(Integer projectId);

    /**
     * @return the latest other version of the project (same project number) that was accepted, or
     *         null
     */
    Project loadAcceptedProjectOf(Integer projectId, boolean showTest);

    /**
     * Returns the change categories attached to the project; updateChangecategories replaces them
     * as a whole.
     */
    List<Changecategory> loadChangeCategories(Integer projectId);

    /**
     * Reads the date of the MC decision, which updateDateMcDecision writes.
     */
    Date loadDateMcDecision(Integer projectId);

    /**
     * Reads the MC approval date, which updateMcAprDate writes.
     */
    Date loadMcAprDate(Integer projectId);

    /**
     * Reads the MC conditional approval date, which updateMcConditionalAprDate writes.
     */
    Date loadMcConditionalAprDate(Integer projectId);

    /**
     * Returns the project with the given id.
     */
    Project loadProjectById(Integer projectId);

    /**
     * Marks the project's preparation costs as paid.
     */
    void payPreparationCosts(Integer projectId);

    /**
     * Stores the history data of a project version.
     */
    void projectHistoryUpdateProject(int projectId, String histAttachmentpath, String histAttachmentdescription, String histWhodecided,
            Date histApprovaldate, String historyComment, String amendmendnumber, Date signatureDate, Integer histAttachmentuserId,
            Date histAttachmentdate);

    /**
     * @return true if the project has a partner report or a project report
     */
    boolean reportsExist(Integer projectId);

    /**
     * Stores the condition text of the project.
     */
    void saveCondition(Integer projectId, String condition);

    /**
     * Stores the contract text, the contract body and the contract budget, together with the
     * contactprinted date.
     */
    void saveContract(Integer projectId, String contracttext, String contractBody, Date contactprinted, String contractbudget);

    /**
     * @param state 1 to allow attachments, 0 to forbid them
     */
    void setAttachmentAllowed(Integer projectId, int state);

    /**
     * Sets the project's state; a (first step) submission also stamps its date when it has none yet.
     */
    void setChecked(String state, Integer projectId);

    /**
     * Stores the given hash code on the project.
     */
    void setHash(Integer projectId, String hashcode);

    /**
     * Marks whether the project's budget overview must be calculated again.
     */
    void setRecalculate(Integer projectId, boolean recalculate);

    /**
     * Replaces the project's change categories by those with the given ids.
     */
    void updateChangecategories(Integer projectId, Collection<Integer> changecategoryIds);

    /**
     * Writes the date of the MC decision, which loadDateMcDecision reads.
     */
    void updateDateMcDecision(Integer projectId, Date dateMcDecision);

    /**
     * Stores the lead partner's names and region on the project.
     */
    void updateLeadPartner(Integer projectId, String leadPartner, String leadPartnerEngl, String region);

    /**
     * Writes the MC approval date, which loadMcAprDate reads.
     */
    void updateMcAprDate(Integer projectId, Date mcAprDate);

    /**
     * Writes the MC conditional approval date, which loadMcConditionalAprDate reads.
     */
    void updateMcConditionalAprDate(Integer projectId, Date mcConditionalAprDate);

    /**
     * Moves the user assignments of the second project to the first (a refused change request
     * hands the project back to the old version).
     */
    void updateUserHasProject(Integer projectId, Integer fromProjectId);
}
