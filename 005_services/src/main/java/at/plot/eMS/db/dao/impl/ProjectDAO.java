/*
 * Reads and updates Project rows with HQL strings passed to GenericDAO's list, first, count and
 * execute helpers, with named parameters given as alternating name and value arguments. Listing
 * queries usually drop projects whose status is in INACTIVE_STATES. Through testFilter they also
 * drop projects flagged as test unless showTest is true, and they sort by id so the order stays
 * stable. Most setters are bulk HQL updates keyed by project id rather than edits of a loaded
 * entity; updateChangecategories is the exception, changing the loaded project's collection. The
 * only state shared between methods is the constant list of inactive status keys.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.db.dao.interfaces.IProjectDAO;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Project;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectDAO extends GenericDAO implements IProjectDAO {

    /**
     * Status keys for the archived and deleted states, including the archived copy kept for change
     * requests. Queries bind this list to :inactive under "not in", so those projects never appear
     * in listings or counts.
     */
    private static final List<String> INACTIVE_STATES = Arrays.asList(ProjectState.ARCHIVED.getKey(), ProjectState.ARCHIVED_P1.getKey(),
            ProjectState.ARCHIVED_SUBM.getKey(), ProjectState.DELETED.getKey(),
            ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey());

    /**
     * Like the other execute-based setters, this writes the column directly in the database by
     * project id instead of going through a loaded Project entity.
     */
    @Override
    public void disableFinalreportForProject(int projectId) {
        execute("update Project p set p.finalreportenabled = false where p.id = :id", "id", projectId);
    }

    @Override
    public void enableFinalreportForProject(int projectId) {
        execute("update Project p set p.finalreportenabled = true where p.id = :id", "id", projectId);
    }

    /**
     * Finds the user's bookmarks: ProjectHasUser rows whose role is the BOOKMARK key, returning
     * each linked project.
     */
    @Override
    public List<Project> findBookmarked(Integer userId, boolean showTest) {
        return list("select p from ProjectHasUser phu join phu.project p where phu.user.id = :userId and phu.roleInProject = :bookmark"
                + testFilter(showTest) + " order by p.id", "userId", userId, "bookmark", Projectroles.BOOKMARK.getKey());
    }

    @Override
    public List<Project> findByState(String state, boolean showTest) {
        // testFilter's fragment starts with " and", so it has to sit after the where condition and
        // before "order by".
        return list("from Project p where p.projectstatus = :state" + testFilter(showTest) + " order by p.id", "state", state);
    }

    @Override
    public List<Project> findByStates(Collection<String> states, boolean showTest) {
        // A null or empty state collection returns a new empty list without running a query.
        if (states == null || states.isEmpty()) {
            return new ArrayList<Project>();
        }
        return list("from Project p where p.projectstatus in (:states)" + testFilter(showTest) + " order by p.id", "states", states);
    }

    /**
     * Returns active projects where the user holds any non-bookmark role. If either approve flag
     * is set, it also returns every active project whose status is in the matching decision
     * states, whatever the membership. Example: with only approve1allowed, the three P1
     * recommendation states are added to the or branch.
     */
    @Override
    public List<Project> findByUserId(Integer userId, boolean approve1allowed, boolean approveallowed, boolean showTest) {
        List<String> decisionStates = new ArrayList<String>();
        if (approve1allowed) {
            decisionStates.addAll(Arrays.asList(ProjectState.RECOMMENDED_P1.getKey(), ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey(),
                    ProjectState.NOT_RECOMMENDED_P1.getKey()));
        }
        if (approveallowed) {
            decisionStates.addAll(Arrays.asList(ProjectState.RECOMMENDED.getKey(), ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey(),
                    ProjectState.NOT_RECOMMENDED.getKey()));
        }
        // The parenthesis after "and" stays open so that both branches below can close it; the
        // test filter and the inactive check then apply to the whole membership-or-decision
        // condition.
        String hql = "from Project p where p.projectstatus not in (:inactive) and (p.id in (select phu.project.id from ProjectHasUser phu"
                + " where phu.user.id = :userId and phu.roleInProject <> :bookmark)";
        // With no decision states, the "or ... in" branch is left out and its parameter is never
        // bound.
        if (decisionStates.isEmpty()) {
            return list(hql + ")" + testFilter(showTest) + " order by p.id", "inactive", INACTIVE_STATES, "userId", userId, "bookmark",
                    Projectroles.BOOKMARK.getKey());
        }
        return list(hql + " or p.projectstatus in (:decisionStates))" + testFilter(showTest) + " order by p.id", "inactive",
                INACTIVE_STATES, "userId", userId, "bookmark", Projectroles.BOOKMARK.getKey(), "decisionStates", decisionStates);
    }

    @Override
    public List<Project> getAllProjects(Integer callId, Integer timeslotId) {
        StringBuilder hql = new StringBuilder("from Project p where p.projectstatus not in (:inactive)");
        // Starts the alternating name and value list with the inactive pair. It is wrapped in an
        // ArrayList because a list from Arrays.asList alone is fixed-size and could not grow.
        List<Object> params = new ArrayList<Object>(Arrays.asList("inactive", INACTIVE_STATES));
        and(hql, params, "p.applicationcall.id = :callId", "callId", callId);
        and(hql, params, "p.timeslot.id = :timeslotId", "timeslotId", timeslotId);
        // The ordering is appended only after every optional condition, so that it stays at the
        // end of the query.
        hql.append(" order by p.id");
        return list(hql.toString(), params.toArray());
    }

    @Override
    public List<Project> getAllProjects(boolean showTest) {
        return list("from Project p where p.projectstatus not in (:inactive)" + testFilter(showTest) + " order by p.id", "inactive",
                INACTIVE_STATES);
    }

    @Override
    public List<Project> getApprovedUnderCondition(boolean showTest) {
        return findByState(ProjectState.APPROVED_UNDER_CONDITIONS.getKey(), showTest);
    }

    /**
     * Returns active projects in which the user is linked with the FLC role to at least one
     * partner. distinct keeps a project once even when the user controls several of its partners.
     */
    @Override
    public List<Project> getFLCPartnerProjects(Integer userId, boolean showTest) {
        return list("select distinct p from PartnerHasUser phu join phu.partner pa join pa.project p where phu.user.id = :userId"
                + " and phu.role = :flc and p.projectstatus not in (:inactive)" + testFilter(showTest) + " order by p.id", "userId", userId,
                "flc", ReportControlRole.FLC.getKey(), "inactive", INACTIVE_STATES);
    }

    @Override
    public Integer getNumberOfProjectForCall(Integer callId) {
        // The count result is narrowed to int and excludes inactive projects. Test projects are
        // counted, because no test filter is added.
        return (int) count("select count(*) from Project p where p.applicationcall.id = :callId and p.projectstatus not in (:inactive)",
                "callId", callId, "inactive", INACTIVE_STATES);
    }

    @Override
    public List<Project> getPostponedApplications(boolean showTest) {
        // A project qualifies either through its postponed flag or through the POSTPONED status.
        // Both cases still exclude inactive states.
        return list("from Project p where (p.postponed = true or p.projectstatus = :postponed) and p.projectstatus not in (:inactive)"
                + testFilter(showTest) + " order by p.id", "postponed", ProjectState.POSTPONED.getKey(), "inactive", INACTIVE_STATES);
    }

    @Override
    public String getProjectTitleForProject(Integer projectId) {
        return first("select p.title from Project p where p.id = :id", "id", projectId);
    }

    /**
     * Returns only contracted and finalized projects, going through findByStates with the same
     * test filtering.
     */
    @Override
    public List<Project> getProjects(boolean showTest) {
        return findByStates(Arrays.asList(ProjectState.CONTRACTED.getKey(), ProjectState.FINALIZED.getKey()), showTest);
    }

    /**
     * Returns exactly the same list as getProjects.
     */
    @Override
    public List<Project> getProjectsForContactList(boolean showTest) {
        return getProjects(showTest);
    }

    @Override
    public List<Project> getProjectsForFinanceReportMa() {
        // Returns every project that has at least one FinanceReport with current set to true.
        // Neither status nor test filtering is applied.
        return list("select distinct p from FinanceReport f join f.project p where f.current = true order by p.id");
    }

    /**
     * Matches on projectid, not the primary key id; several Project rows can share one projectid,
     * which loadAcceptedProjectOf also relies on.
     */
    @Override
    public List<Project> getProjectsWithProjectId(Integer projectid) {
        return list("from Project p where p.projectid = :projectid order by p.id", "projectid", projectid);
    }

    @Override
    public String getState(Integer projectId) {
        return first("select p.projectstatus from Project p where p.id = :id", "id", projectId);
    }

    @Override
    public BigDecimal getSumPrivateContributionForProjects(Collection<Integer> projectIds) {
        // Null or empty ids give zero without a query. A sum with no matching contributions comes
        // back null and is turned into zero as well.
        if (projectIds == null || projectIds.isEmpty()) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = first("select sum(c.amount) from Privatecontribution c where c.partner.project.id in (:ids)", "ids", projectIds);
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public Integer getVersionById(Integer projectId) {
        return first("select p.version from Project p where p.id = :id", "id", projectId);
    }

    @Override
    public Project loadAcceptedProjectOf(Integer projectId, boolean showTest) {
        return first("select p from Project p, Project current where current.id = :projectId and p.projectid = current.projectid"
                + " and p.id <> current.id and p.projectstatus in (:accepted)" + testFilter(showTest) + " order by p.id desc", "projectId",
                projectId, "accepted", Arrays.asList(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey(), ProjectState.CONTRACTED.getKey(),
                        ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey()));
    }

    @Override
    public List<Changecategory> loadChangeCategories(Integer projectId) {
        return list("select c from Project p join p.changecategories c where p.id = :id order by c.id", "id", projectId);
    }

    @Override
    public Date loadDateMcDecision(Integer projectId) {
        return first("select p.dateMcDecision from Project p where p.id = :id", "id", projectId);
    }

    @Override
    public Date loadMcAprDate(Integer projectId) {
        return first("select p.mcAprDate from Project p where p.id = :id", "id", projectId);
    }

    @Override
    public Date loadMcConditionalAprDate(Integer projectId) {
        return first("select p.mcConditionalAprDate from Project p where p.id = :id", "id", projectId);
    }

    @Override
    public Project loadProjectById(Integer projectId) {
        return findByID(Project.class, projectId);
    }

    @Override
    public void payPreparationCosts(Integer projectId) {
        execute("update Project p set p.preparecostsPayed = true where p.id = :id", "id", projectId);
    }

    @Override
    public void projectHistoryUpdateProject(int projectId, String histAttachmentpath, String histAttachmentdescription, String histWhodecided,
            Date histApprovaldate, String historyComment, String amendmendnumber, Date signatureDate, Integer histAttachmentuserId,
            Date histAttachmentdate) {
        execute("update Project p set p.histAttachmentpath = :path, p.histAttachmentdescription = :description,"
                + " p.histWhodecided = :whodecided, p.histApprovaldate = :approvaldate, p.historyComment = :comment,"
                + " p.amendmendnumber = :amendmendnumber, p.signatureDate = :signatureDate, p.histAttachmentuserId = :userId,"
                + " p.histAttachmentdate = :attachmentdate where p.id = :id", "path", histAttachmentpath, "description",
                histAttachmentdescription, "whodecided", histWhodecided, "approvaldate", histApprovaldate, "comment", historyComment,
                "amendmendnumber", amendmendnumber, "signatureDate", signatureDate, "userId", histAttachmentuserId, "attachmentdate",
                histAttachmentdate, "id", projectId);
    }

    @Override
    public boolean reportsExist(Integer projectId) {
        // Partner progress reports are counted first; the project progress report count runs only
        // when there are none, because || short-circuits.
        return count("select count(*) from Partnerprogressreport r where r.partner.project.id = :id", "id", projectId) > 0
                || count("select count(*) from Progressreport r where r.period.project.id = :id", "id", projectId) > 0;
    }

    @Override
    public void saveCondition(Integer projectId, String condition) {
        execute("update Project p set p.condition = :condition where p.id = :id", "condition", condition, "id", projectId);
    }

    @Override
    public void saveContract(Integer projectId, String contracttext, String contractBody, Date contactprinted, String contractbudget) {
        execute("update Project p set p.contracttext = :text, p.contractBody = :body, p.contactprinted = :printed,"
                + " p.contractbudget = :budget where p.id = :id", "text", contracttext, "body", contractBody, "printed", contactprinted,
                "budget", contractbudget, "id", projectId);
    }

    @Override
    public void setAttachmentAllowed(Integer projectId, int state) {
        // Only 1 enables attachments; every other int, including 0 and negatives, stores false.
        execute("update Project p set p.attachmentsenabled = :enabled where p.id = :id", "enabled", state == 1, "id", projectId);
    }

    @Override
    public void setChecked(String state, Integer projectId) {
        execute("update Project p set p.projectstatus = :state where p.id = :id", "state", state, "id", projectId);
        // a submission stamps its date once (a revert to the submitted state keeps the first one)
        if (ProjectState.SUBM.getKey().equals(state)) {
            execute("update Project p set p.submission = :date where p.id = :id and p.submission is null", "date", new Date(), "id", projectId);
        } else if (ProjectState.PART_SUBM.getKey().equals(state)) {
            execute("update Project p set p.phase1submission = :date where p.id = :id and p.phase1submission is null", "date", new Date(), "id", projectId);
        }
    }

    @Override
    public void setHash(Integer projectId, String hashcode) {
        execute("update Project p set p.hashcode = :hash where p.id = :id", "hash", hashcode, "id", projectId);
    }

    @Override
    public void setRecalculate(Integer projectId, boolean recalculate) {
        execute("update Project p set p.recalculate = :recalculate where p.id = :id", "recalculate", recalculate, "id", projectId);
    }

    /**
     * Loads the entity and replaces its category collection instead of running a bulk update. The
     * collection is cleared first, so null or empty ids leave it empty. Ids with no matching
     * Changecategory are simply missing from the result.
     */
    @Override
    public void updateChangecategories(Integer projectId, Collection<Integer> changecategoryIds) {
        Project project = findByID(Project.class, projectId);
        project.getChangecategories().clear();
        if (changecategoryIds != null && !changecategoryIds.isEmpty()) {
            List<Changecategory> categories = list("from Changecategory c where c.id in (:ids)", "ids", changecategoryIds);
            project.getChangecategories().addAll(categories);
        }
    }

    @Override
    public void updateDateMcDecision(Integer projectId, Date dateMcDecision) {
        execute("update Project p set p.dateMcDecision = :date where p.id = :id", "date", dateMcDecision, "id", projectId);
    }

    @Override
    public void updateLeadPartner(Integer projectId, String leadPartner, String leadPartnerEngl, String region) {
        execute("update Project p set p.leadPartner = :name, p.leadPartnerEngl = :nameEngl, p.regionLeadPartner = :region where p.id = :id",
                "name", leadPartner, "nameEngl", leadPartnerEngl, "region", region, "id", projectId);
    }

    @Override
    public void updateMcAprDate(Integer projectId, Date mcAprDate) {
        execute("update Project p set p.mcAprDate = :date where p.id = :id", "date", mcAprDate, "id", projectId);
    }

    @Override
    public void updateMcConditionalAprDate(Integer projectId, Date mcConditionalAprDate) {
        execute("update Project p set p.mcConditionalAprDate = :date where p.id = :id", "date", mcConditionalAprDate, "id", projectId);
    }

    @Override
    public void updateUserHasProject(Integer projectId, Integer fromProjectId) {
        execute("update ProjectHasUser phu set phu.project = (select p from Project p where p.id = :projectId)"
                + " where phu.project.id = :fromProjectId", "projectId", projectId, "fromProjectId", fromProjectId);
    }

    /**
     * Returns an extra where fragment that starts with " and". A test value of null counts as
     * non-test. With showTest true it returns an empty string, so nothing is filtered.
     */
    private static String testFilter(boolean showTest) {
        return showTest ? "" : " and (p.test is null or p.test = false)";
    }
}
