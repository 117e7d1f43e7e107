/*
 * Backs a web-flow screen that lists project applications and lets staff act on them. init reads
 * the flow variable listType, loads the matching entries from the project service into the
 * flow-scoped appOverviewDTO, and records which list was last opened. The page then calls the
 * helper getters for column labels, fund amounts, country labels, officer names and prefixed ids.
 * Row actions redirect to a project, bookmark it, finalize or reopen it, or move a rejected or
 * ineligible project back a step. changeProjectState walks the listed entries and, by each entry's
 * current status, confirms that state and may send notifications, copy projects or open change
 * requests. The bean is view-scoped, so init must run before any method that reads listType, funds
 * or changeCategories.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ApplicationOverviewTypes;
import at.plot.eMS.commons.enums.ChangeRequestState;
import at.plot.eMS.commons.enums.NotificationTypes;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.activemq.IConsumerService;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.ICopyService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IUserService;
import at.plot.eMS.services.interfaces.IWorkpackageService;

import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.faces.context.FacesContext;

import org.primefaces.context.RequestContext;
import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/** View for the ApplicationOverviewFlow, a list of projects */
@Scope("view")
@Component("applicationOverviewView")
public class ApplicationOverviewView implements Serializable {

    private static final long serialVersionUID = -4700264988377962615L;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IWorkpackageService workpackageService;

    @Autowired
    private ICopyService copyService;

    /**
     * Holds the cached lookup data used here: the cofinancing map and its comparator, NUTS labels,
     * multilingual fund labels and the contribution-type map needed to load a full project.
     */
    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Supplies raw configuration values: the mail sender address and the flag read by
     * notificationsEnabled.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IUserService userService;

    @Autowired
    private ISendMailService sendMailService;

    /**
     * init writes a key naming the opened list here. The NOT_RECOMMENDED branch writes nothing, so
     * the previous key stays in place.
     */
    @Autowired
    private LastVisited lastVisited;

    @Autowired
    private IPrintPdfService printPdfService;

    @Autowired
    private IConsumerService consumerService;

    @Autowired
    private IAutoMessageHelper autoMessageHelper;

    /**
     * Set by buildFlowRedirect and read by the page after a row select or an add, to navigate into
     * the application flow.
     */
    private String applicationRedirectUrl;
    /**
     * The project that row actions, user assignment and the condition dialog act on. When it is
     * null, buildFlowRedirect sends id 0, which opens a new project.
     */
    private Integer projectID;
    private Integer callId;
    /**
     * The form target for assigning a user. getUserToAdd creates it lazily, and it is cleared
     * after a successful assignment so the next input starts empty.
     */
    private User userToAdd;
    /**
     * Caches the service result for projectID. A null value makes the next getAssignedUsers call
     * reload the list, so every change to the assignments sets it back to null.
     */
    private List<User> assignedUsers;
    private Integer selectedUserId;
    /**
     * The global id prefix, loaded once in init and put in front of every entry's own prefix id by
     * getProjectidPrefix.
     */
    private String projectidPrefix;
    /**
     * Copied from the flow scope in init. It is compared with ApplicationOverviewTypes values and
     * with literal strings such as "ranking", so it must be non-null before any of those checks
     * run.
     */
    private String listType;
    private boolean showDetailPanel;
    private String state;
    /**
     * The keys of the cofinancing map, sorted with the cache comparator. The page uses them as
     * fund columns and passes each one to getFundAmount and getFundDescription.
     */
    private List<String> funds;
    /**
     * Change-category ids as strings, bound to the condition dialog's selection. prepareDialogData
     * fills it and saveCondition parses it back to integers.
     */
    private List<String> selectedChangeCategoryIds;
    /**
     * Copied from projectID in prepareDialogData. saveCondition writes to this id, so the
     * condition dialog keeps its target even if projectID changes while the dialog is open.
     */
    private Integer projectId;
    /**
     * All change categories, loaded in init. findCC resolves labels from this list, so findCC
     * needs init to have run first.
     */
    private List<ChangecategoryDTO> changeCategories;
    private Date mcConditionalAprDate;
    private String condition;
    /**
     * Makes init run its loading only once per view. It is set even when loading failed, so a
     * failed load is not retried by later init calls.
     */
    private boolean isInitialized = false;
    /**
     * HTML of a funding decision, built by printHTML and editable through its setter.
     * printPDFfromHTML and exitDialog clear it.
     */
    private String htmlInput;
    /**
     * Remembers which project printHTML rendered, so printPDFfromHTML can rebuild the same print
     * data.
     */
    private Integer printProjectId;
    /**
     * A LinkedHashMap, so labels keep the insertion order of setColNames. Entries are keyed by
     * column id and hold the configured label text.
     */
    private HashMap<String, String> colNames = new LinkedHashMap<>();

    /**
     * Prepares the view.
     *
     * @return
     */
    public String init() {
        // Starts as success; only the catch below changes it to failure.
        String result = "success";
        // The second and later calls skip all loading and return success straight away.
        if (!isInitialized) {
            try {
                // The DTO comes from the flow scope and is filled in place. If it is missing, the
                // first call on it throws, the catch handles it, and the result is failure.
                ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
                // Column labels are refreshed from uiConfig on every first init; put overwrites
                // existing keys, so repeated calls do not grow the map.
                setColNames();
                // Tracks whether any list-type branch matched; when none did, the per-user
                // fallback at the end builds the list.
                boolean found = false;
                setShowDetailPanel(false);

                // A null listType makes the first equals call throw, so the catch returns failure
                // without setting any applications.
                listType = (String) EMSUtil.getFlowScopeVar("listType");

                // Bookmarks are loaded for every list type, so bookmark markers show up whichever
                // list is displayed.
                appOverviewDTO.setBookmarkedApplciations(this.projectService.getBookmarks(userSession.getUserId()));

                // Each branch is a separate if, not an else-if, so every later comparison still
                // runs after a match. Every service call gets a flag saying whether the user holds
                // the SHOW_TEST_PROJECT privilege.
                if (listType.equals(ApplicationOverviewTypes.MODIFICATION_REQUESTS.getType())) {
                    // The three change-request states are queried together through the list
                    // overload of getApplicationOverview.
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.CHANGE_REQUEST.getKey());
                    states.add(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey());
                    states.add(ProjectState.CHANGE_REQUEST_DONE.getKey());
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(states, FacesContext
                        .getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openChangeRequests");
                }

                // Single-state lists use the overload that takes one state key instead of a list.
                if (listType.equals(ApplicationOverviewTypes.ELIGIBILITY_DECISION.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.ELIGIBILITY_CHECK_DONE.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openApplicationOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.ELIGIBILITY_CHECK_DECISION_P1.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.ELIGIBILITY_CHECK_P1_DONE.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openApplicationOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.ELIGIBILITY_CHECK.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.SUBM.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openEligibilityCheck");
                }

                if (listType.equals(ApplicationOverviewTypes.EVALUATION.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.ELIGIBLE.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openEvaluation");
                }

                // The evaluated list is sorted in place by rankingComperator, highest evaluation
                // result first and entries without a result last, so the list returned by the
                // service must be modifiable.
                if (listType.equals(ApplicationOverviewTypes.RECOMMONDATION.getType())) {
                    List<ApplicationOverviewEntryDTO> temp = this.projectService.getApplicationOverview(ProjectState.EVALUATED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
                    Collections.sort(temp, rankingComperator);
                    appOverviewDTO.setApplications(temp);
                    found = true;
                    lastVisited.setLast("openRecommondation");
                }

                // The three phase-2 recommendation outcomes are merged into one list and ranked
                // with the same comparator, so entries are ordered by score, not grouped by
                // outcome.
                if (listType.equals(ApplicationOverviewTypes.PROJECT_DECISION.getType())) {
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.RECOMMENDED.getKey());
                    states.add(ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey());
                    states.add(ProjectState.NOT_RECOMMENDED.getKey());
                    List<ApplicationOverviewEntryDTO> temp = this.projectService.getApplicationOverview(states,
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
                    Collections.sort(temp, rankingComperator);
                    appOverviewDTO.setApplications(temp);
                    found = true;
                    lastVisited.setLast("openRanking");
                }

                // Only APPROVED is queried, but it goes through the list overload with a
                // one-element list.
                if (listType.equals(ApplicationOverviewTypes.APPROVED_PROJECTS.getType())) {
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.APPROVED.getKey());
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(states, FacesContext
                        .getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openPromotedProjects");
                }

                if (listType.equals(ApplicationOverviewTypes.RESERVED_PROJECTS.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.RESERVED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openParkingProjects");
                }

                if (listType.equals(ApplicationOverviewTypes.HANDEDOVER_PROJECTS.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.HANDOVER.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openHandedOverProjects");
                }

                // Same call as the bookmark preload above, so this list matches the user's current
                // bookmarks.
                if (listType.equals(ApplicationOverviewTypes.BOOKMARKED_PROJECTS.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getBookmarks(userSession.getUserId()));
                    found = true;
                    lastVisited.setLast("openBookmarkOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FSSUBMITTED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.PART_SUBM.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSSubmittedOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FSASSESSMENT.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.ELIGIBLE_PHASE1.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSAssessmentOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FSRECOMMENDATION.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.EVALUATED_PHASE1.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSRecommendationOverview");
                }

                // Phase-1 counterpart of the project-decision list: three P1 recommendation
                // outcomes merged and ranked by evaluation result.
                if (listType.equals(ApplicationOverviewTypes.FSDECISION.getType())) {
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.RECOMMENDED_P1.getKey());
                    states.add(ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey());
                    states.add(ProjectState.NOT_RECOMMENDED_P1.getKey());
                    List<ApplicationOverviewEntryDTO> temp = this.projectService.getApplicationOverview(states,
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
                    Collections.sort(temp, rankingComperator);
                    appOverviewDTO.setApplications(temp);
                    found = true;
                    lastVisited.setLast("openFSDecisionOverview");
                }

                // The approved-phase-1 list is built from three second-round states.
                if (listType.equals(ApplicationOverviewTypes.FSAPPROVED.getType())) {
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.SAVED2.getKey());
                    states.add(ProjectState.CHECKED2.getKey());
                    states.add(ProjectState.ALLOWEDCHECKED2.getKey());
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(states, FacesContext
                        .getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSApprovedOverview");
                }

                // Projects approved under condition come from a dedicated service method that
                // takes only the test-project flag.
                if (listType.equals(ApplicationOverviewTypes.APPCONDITION.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApprovedUnderCondtion(FacesContext.getCurrentInstance()
                        .getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openAppConditionOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.CONTRACTING.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.STARTUP.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openContractingOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.CONTRACTED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.CONTRACTED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openContractedOverview");
                }

                // Queries the same CONTRACTED state as the contracted list; the two list types
                // differ here only in the key stored in lastVisited.
                if (listType.equals(ApplicationOverviewTypes.FINALIZING.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.CONTRACTED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFinalizingOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FINALIZED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.FINALIZED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFinalizedOverview");
                }

                // Lists projects tied to the current user's id through the FLC partner service
                // method, not selected by state.
                if (listType.equals(ApplicationOverviewTypes.FLCPP.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getFLCPartnerProjects(userSession.getUserId(), FacesContext
                        .getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFLCPPOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FSINELIGIBLE.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.INELIGIBLE_PHASE1.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSIneligibleOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.FSREJECTED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.REJECTED_PHASE1.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openFSRejectedOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.INELIGIBLE.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.INELIGIBLE.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openIneligibleOverview");
                }

                if (listType.equals(ApplicationOverviewTypes.REJECTED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(ProjectState.REJECTED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openRejectedOverview");
                }

                // Postponed projects come from a method that takes no test-project flag.
                if (listType.equals(ApplicationOverviewTypes.POSTPONED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getPostponedApplicationOverview());
                    found = true;
                    lastVisited.setLast("openPostponedOverview");
                }

                // Unlike the other branches, this one does not update lastVisited.
                if (listType.equals(ApplicationOverviewTypes.NOT_RECOMMENDED.getType())) {
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(
                        ProjectState.NOT_RECOMMENDED.getKey(),
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole(
                            UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                }

                // Open applications cover four states: SAVED, CHECKED, ALLOWEDCHECKED and
                // PART_CHECKED.
                if (listType.equals(ApplicationOverviewTypes.OPENAPP.getType())) {
                    List<String> states = new LinkedList<String>();
                    states.add(ProjectState.SAVED.getKey());
                    states.add(ProjectState.CHECKED.getKey());
                    states.add(ProjectState.ALLOWEDCHECKED.getKey());
                    states.add(ProjectState.PART_CHECKED.getKey());
                    appOverviewDTO.setApplications(this.projectService.getApplicationOverview(states, FacesContext
                        .getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey())));
                    found = true;
                    lastVisited.setLast("openOpenAppOverview");
                }

                // No list type matched, so the list is loaded for the current user id and then
                // filtered by role.
                if (!found) {
                    List<ApplicationOverviewEntryDTO> ApplicationOverviewEntryDTOs = this.projectService.getApplicationOverview(
                        userSession.getUserId(), true);
                    List<ApplicationOverviewEntryDTO> tempList = new ArrayList<>();

                    for (ApplicationOverviewEntryDTO applicationOverviewEntryDTO : ApplicationOverviewEntryDTOs) {
                        String state = applicationOverviewEntryDTO.getProjectstatus();

                        // Archived states, including archived change-request copies, stay in the
                        // list only for users in the ADMIN role.
                        if (state.equals(ProjectState.ARCHIVED.getKey())
                            || state.equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey())
                            || state.equals(ProjectState.ARCHIVED_P1.getKey())
                            || state.equals(ProjectState.ARCHIVED_SUBM.getKey())
                            || state.equals(ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey())) {
                            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
                                tempList.add(applicationOverviewEntryDTO);
                            }
                        } else if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.SUBM.getKey())
                            || applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.PART_SUBM.getKey())) {
                            // Submitted entries, fully or partly, are shown to SUBMIT_PROJECT,
                            // ADMIN or EVALUATE_PROJECT users.
                            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_PROJECT")
                                || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
                                || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("EVALUATE_PROJECT")) {
                                tempList.add(applicationOverviewEntryDTO);
                            } else {
                                // Other users see a submitted entry through checklist roles: each
                                // checklist's name and id are turned into a role name, and the
                                // entry is added once for each such role the user holds. With two
                                // matching checklists, the entry is listed twice.
                                List<ChecklistDTO> checklistDTOs = this.projectService.getAllProjectChecklists(applicationOverviewEntryDTO
                                    .getProjectId());
                                List<String> checklists = new ArrayList<>();

                                for (ChecklistDTO item : checklistDTOs) {
                                    checklists.add(Constants.getChecklist(item.getName(), item.getId()));
                                }

                                for (String item : checklists) {
                                    if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(item)) {
                                        tempList.add(applicationOverviewEntryDTO);
                                    }
                                }
                            }
                        } else {
                            // Entries in any other state are kept without a role check.
                            tempList.add(applicationOverviewEntryDTO);
                        }
                    }

                    // The filtered list replaces the unfiltered one before it is stored in the
                    // DTO.
                    ApplicationOverviewEntryDTOs = tempList;
                    appOverviewDTO.setApplications(ApplicationOverviewEntryDTOs);
                    lastVisited.setLast("openApplicationOverview");
                }

                result = "success";
            }
            catch (Exception e) {
                // Any failure in the list loading above is logged with the session user, and the
                // flow gets failure instead of an exception.
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
                result = "failure";
            }

            // This part runs after the try/catch, so the prefix, funds and categories load even
            // when list loading failed; an exception here is not caught and leaves isInitialized
            // false.
            this.projectidPrefix = this.projectService.getPrefix();

            funds = new ArrayList<>();

            // Copies the cofinancing keys into a new list so that sorting does not touch the
            // cache's map.
            for (String item : this.dataCache.getCofinMap().keySet()) {
                funds.add(item);
            }

            Collections.sort(funds, this.dataCache.getCofinComparator());

            changeCategories = this.projectService.loadAllChangeCategories();

            // Set after a failed load too, so a later init call only returns success.
            isInitialized = true;

            return result;
        }
        result = "success";
        return result;
    }

    /**
     * Orders entries by evaluationResult from highest to lowest, with null results last. Example:
     * results 80, null and 95 sort as 95, 80, null. It is static and keeps no state, so every view
     * instance can share it.
     */
    private static Comparator<ApplicationOverviewEntryDTO> rankingComperator = new Comparator<ApplicationOverviewEntryDTO>() {

        @Override
        public int compare(ApplicationOverviewEntryDTO dto1, ApplicationOverviewEntryDTO dto2) {
            BigDecimal i = dto1.getEvaluationResult();
            BigDecimal j = dto2.getEvaluationResult();

            // Two missing results count as equal, so a stable sort keeps their order from the
            // service.
            if (j == null && i == null) {
                return 0;
            } else if (j == null) {
                // Only dto2 lacks a result, so dto1 goes first; this puts missing results at the
                // end.
                return -1;
            } else if (i == null) {
                return 1;
            }

            // The arguments are compared in reverse, which gives descending order: for 95 and 80
            // this returns a negative value, so 95 goes first.
            return j.compareTo(i);
        }
    };

    /** Sets the column names. */
    public void setColNames() {

        // Keys are the column ids the page passes to getColName. Values are whatever uiConfig
        // returns for each key; a null value later falls back to the id.
        colNames.put("project_id", uiConfig.getValue("application.overview.table.project_id.label"));
        colNames.put("subprogramme", uiConfig.getValue("application.overview.table.subprogramme.label"));
        colNames.put("priorityAxis", uiConfig.getValue("application.overview.table.priorityAxis.label"));
        colNames.put("name", uiConfig.getValue("application.overview.table.name.label"));
        colNames.put("acronym", uiConfig.getValue("application.overview.table.acronym.label"));
        colNames.put("start", uiConfig.getValue("application.overview.table.start.label"));
        colNames.put("end", uiConfig.getValue("application.overview.table.end.label"));
        colNames.put("leadPartner", uiConfig.getValue("application.overview.table.leadPartner.label"));
        colNames.put("lPNationality", uiConfig.getValue("application.overview.table.lPNationality.label"));
        colNames.put("call", uiConfig.getValue("application.overview.table.call.label"));
        colNames.put("specificObjective", uiConfig.getValue("application.overview.table.specificObjective.label"));
        colNames.put("submissionDate", uiConfig.getValue("application.overview.table.submissionDate.label"));
        colNames.put("submissionDateP1", uiConfig.getValue("application.overview.table.submissionDate Phase 1.label"));
        colNames.put("project_state", uiConfig.getValue("application.overview.table.project_state.label"));
        colNames.put("funds", uiConfig.getValue("application.overview.table.funds.label"));
        colNames.put("applicantOrLeadpartner", uiConfig.getValue("application.overview.table.applicantOrLeadpartner.label"));
        colNames.put("officerInCharge", uiConfig.getValue("application.overview.table.officerInCharge.label"));
        colNames.put("viewProject", uiConfig.getValue("application.overview.table.viewProject.label"));
        colNames.put("bookmarkProject", uiConfig.getValue("application.overview.table.bookmarkProject.label"));
    }

    /** returns a column name for the column id */
    public String getColName(String colName) {
        // Example: "name" returns its configured label, while an unknown id such as "xyz", or a
        // key whose label is null, returns "xyz" unchanged.
        String returnValue = colNames.get(colName);

        if (returnValue != null) {
            return returnValue;
        }

        return colName;
    }

    /**
     * Prepares redirection to the project application
     */
    public void buildFlowRedirect() {
        // Builds the application-flow URL with a single id parameter.
        HashMap<String, String> param = new HashMap<String, String>();

        if (this.projectID != null) {
            param.put("id", this.projectID.toString());
            this.applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
        } else {
            // A null projectID becomes id "0", which addProject relies on to open an empty
            // application.
            param.put("id", "0");
            this.applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
        }
    }

    /**
     * Returns a readable project id, consisted of prefixes
     *
     * @param applicationOverviewEntryDTO
     * @return
     */
    public String getProjectidPrefix(ApplicationOverviewEntryDTO applicationOverviewEntryDTO) {
        // Joins the global prefix and the entry's prefix id, skipping parts that are null.
        // Example: "ABC-" and 17 give "ABC-17"; if both are missing, the result is an empty
        // string.
        String proj = "";

        if (projectidPrefix != null) {
            proj += this.projectidPrefix;
        }

        if (applicationOverviewEntryDTO != null && applicationOverviewEntryDTO.getPrefixId() != null) {
            proj += applicationOverviewEntryDTO.getPrefixId();
        }

        return proj;
    }

    /** Called when a row is selected. */
    public void onRowSelect() {
        // The page must bind projectID to the selected row before this runs, because the redirect
        // reads only that field.
        this.buildFlowRedirect();
    }

    /**
     * Add a new project
     */
    public void addProject() {
        // Clears any earlier selection so the redirect carries id 0.
        this.setProjectID(null);
        this.buildFlowRedirect();
    }

    /** Returns the user to add, creating an empty one if none exists. */
    public User getUserToAdd() {
        // Created lazily so that form bindings always have an object to write the username into.
        if (userToAdd != null) {
            return userToAdd;
        }

        userToAdd = new User();
        return userToAdd;
    }

    /** Add a modification user. */
    public void addWritingUserToProject() {
        // Does nothing without a username. On success it drops the assigned-users cache so the
        // table reloads, and it clears the input. On failure, the entered user stays in the form.
        if (userToAdd != null && userToAdd.getUsername() != null) {
            if (this.projectService.saveUserAssignment(userToAdd.getUsername(), projectID, Projectroles.MODIFICATION.getKey(),
                userSession.getUserId(), userSession.getUser())) {
                assignedUsers = null;
                userToAdd = null;
            }
        }
    }

    /** Add a readonly user. */
    public void addReadingUserToProject() {
        // Same steps as the modification assignment, but saves the READONLY project role.
        if (userToAdd != null && userToAdd.getUsername() != null) {
            if (this.projectService.saveUserAssignment(userToAdd.getUsername(), projectID, Projectroles.READONLY.getKey(),
                userSession.getUserId(), userSession.getUser())) {
                assignedUsers = null;
                userToAdd = null;
            }
        }
    }

    /**
     * Return a change categories label by id
     *
     * @param key
     * @return
     */
    public String findCC(String key) {
        // Example: key "3" returns the label of category id 3, while "abc", a null key or an id
        // not in the list returns "".
        Integer id;

        try {
            id = Integer.parseInt(key);
        }
        catch (Exception e) {
            return "";
        }

        // Linear search over the categories loaded in init.
        for (ChangecategoryDTO item : this.changeCategories) {
            if (item.getId().equals(id)) {
                return item.getLabel();
            }
        }

        return "";
    }

    /** Remove a user from the project. */
    public void removeUserFromProject() {
        // Removes the user chosen by selectedUserId from projectID, passing an empty role string.
        // The cache is dropped only when the service reports success.
        if (this.projectService.removeUserAssignment(selectedUserId, projectID, "", userSession.getUserId(), userSession.getUser())) {
            assignedUsers = null;
        }
    }

    /** Returns a list of assigned users. */
    public List<User> getAssignedUsers() {
        // Served from the cache until an assignment change or resetAssignedUsers clears it. A null
        // service result is not cached and is loaded again on the next call.
        if (assignedUsers != null) {
            return assignedUsers;
        }

        this.assignedUsers = this.projectService.getAssignedUsers(this.projectID);
        return assignedUsers;
    }

    /**
     * Check if the state is contracted
     *
     * @param state
     * @return
     */
    public boolean isContracted(String state) {
        // Null-safe state test: null and any key other than CONTRACTED give false.
        if (state == null) {
            return false;
        }

        if (state.equals(ProjectState.CONTRACTED.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if the state is finalized
     *
     * @param state
     * @return
     */
    public boolean isFinalized(String state) {

        // Same null-safe test as isContracted, against the FINALIZED key.
        if (state == null) {
            return false;
        }

        if (state.equals(ProjectState.FINALIZED.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if a row is selected. Returns "failure" if no row is selected, "showReport" if the project is contracted or
     * finalized and the user has a report role or is admin, and "showProjectApplicationForm" otherwise.
     *
     * @return
     */
    public String checkRowSelect() {
        // A missing selection or a selection without a project id ends in failure before the list
        // is searched.
        ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        if (appOverviewDTO.getSelectedApplication() == null) {
            return "failure";
        }

        if (appOverviewDTO.getSelectedApplication().getProjectId() == null) {
            return "failure";
        }

        // The selected entry must also be in the current list; matching is by project id, and if
        // nothing matches the result is failure.
        for (ApplicationOverviewEntryDTO item : appOverviewDTO.getApplications()) {
            if (item.getProjectId().equals(appOverviewDTO.getSelectedApplication().getProjectId())) {
                // Looks up the report roles the current user has on this project. The admin
                // privilege can replace these roles.
                List<String> possibleUserRoles = this.reportService.findPossibleUserRoles(item.getProjectId(),
                    this.userSession.getUserId());

                // showReport needs both a report role or admin rights and a contracted or
                // finalized state; all other matches open the application form.
                if (!possibleUserRoles.isEmpty()
                    || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
                    if (this.isContracted(item.getProjectstatus()) || this.isFinalized(item.getProjectstatus())) {
                        return "showReport";
                    }
                }

                return "showProjectApplicationForm";
            }
        }

        return "failure";
    }

    /** Changes the project state. */
    public void changeProjectState() {
        // Works on the listed entries, whose statuses the page may have changed. Every status
        // check is a separate if; getProjectstatus must be non-null because equals is called on
        // it.
        ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
        String username = this.userSession.getUser();
        Integer userId = this.userSession.getUserId();

        for (ApplicationOverviewEntryDTO applicationOverviewEntryDTO : appOverviewDTO.getApplications()) {
            // Approved entries get their approval date when needed, the confirmed state, an
            // optional handover, a decision notification and an auto message.
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.APPROVED.getKey())) { // only change approved
                // projects

                // Set the approval date if you have not already done so manually
                if (listType.equals("ranking") || listType.equals("parkingProjects")) {
                    // Reached only for the "ranking" and "parkingProjects" list types. A manually
                    // entered approval date wins; otherwise the current time is used, and the
                    // second date passed is always the current time.
                    Date approvalDate;

                    if (applicationOverviewEntryDTO.getApprovalDate() == null) {
                        approvalDate = new Date();
                    } else {
                        approvalDate = applicationOverviewEntryDTO.getApprovalDate();
                    }

                    // save approval date
                    this.projectService.setApprovalDates(applicationOverviewEntryDTO.getProjectId(), approvalDate, new Date());
                }

                // Confirms the APPROVED state for the project in the service; the entry's status
                // text itself is not changed here.
                this.projectService.setChecked(ProjectState.APPROVED.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // Handover project to lead partner, if option is set in configuration
                if (this.applicationSettings.isAutomaticHandover()) {
                    // When the handover setting is on and the service returns false, an error
                    // message is shown, but the loop goes on with the notification.
                    boolean result = this.projectService.handoverProjectToLeadPartner(applicationOverviewEntryDTO.getProjectId(),
                        username, userId);

                    if (!result) {
                        EMSUtil.showErrorMessage(uiConfig.getValue("application.overview.couldNotAutomaticallyHandoverProjectToLeadPartner.label"));
                    }
                }

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());

                // Set totals for mail text
                BigDecimal totalEligible = BigDecimal.ZERO;
                // Adds up every non-null cost amount of the entry. Example: amounts 100.00 and
                // 50.00 give a total eligible budget of 150.00.
                for (CostOverviewDTO costOverview : applicationOverviewEntryDTO.getCostoverviews().values()) {
                    if (costOverview != null && costOverview.getAmount() != null) {
                        totalEligible = totalEligible.add(costOverview.getAmount());
                    }
                }
                printPdfDTO.setTotalEligibleBudget(totalEligible);

                BigDecimal totalERDFBudget = BigDecimal.ZERO;

                // Adds only the cost amounts whose cofinancing source is marked ERDF. Example: if
                // only the source holding 100.00 is ERDF, the ERDF total is 100.00.
                for (CofinancingsourceDTO item : this.dataCache.getCofinMap().values()) {
                    if (item.getIsErdf() != null && item.getIsErdf().equals(true)) {
                        CostOverviewDTO erdfOverview = applicationOverviewEntryDTO.getCostoverviews().get(item.getId());
                        if (erdfOverview != null && erdfOverview.getAmount() != null) {
                            totalERDFBudget = totalERDFBudget.add(erdfOverview.getAmount());
                        }
                    }
                }

                printPdfDTO.setTotalERDFBudget(totalERDFBudget);

                // Overwrites the session user that createprPrintPdfDTO filled in, so the
                // notification goes to the applicant.
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                // The print notification depends on the configuration flag, while the auto message
                // below is sent whatever that flag says.
                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.DECISION_PHASE2.getType(), "Approved");
                }

                if (applicationOverviewEntryDTO.getApplicant() != null) {
                    this.autoMessageHelper.sendApprovedApplication(this.userSession.getUserId(), Integer
                        .valueOf(applicationOverviewEntryDTO.getApplicant().getId()), applicationOverviewEntryDTO.getProjectId(),
                        null, null);
                }
            }

            // Rejected entries are confirmed and, with notifications enabled, get a phase-2
            // decision notice marked "Rejected".
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.REJECTED.getKey())) {
                projectService.setChecked(ProjectState.REJECTED.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.DECISION_PHASE2.getType(), "Rejected");
                }
            }

            // Reserved and eligible entries only have their state confirmed; nothing is sent for
            // them.
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.RESERVED.getKey())) {
                this.projectService.setChecked(ProjectState.RESERVED.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);
            }

            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.ELIGIBLE.getKey())) {
                this.projectService.setChecked(ProjectState.ELIGIBLE.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);
            }

            // Ineligible entries are confirmed and get the phase-2 ineligibility notice, which
            // passes no decision text.
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.INELIGIBLE.getKey())) {
                this.projectService.setChecked(ProjectState.INELIGIBLE.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.INELIGIBLE_PHASE2.getType(), null);
                }
            }

            // Only on the handed-over list: an LP_APPROVED entry is linked to its proposed lead
            // partner and both sides are mailed. The separate LP_APPROVED check further down then
            // also runs for the same entry.
            if (ApplicationOverviewTypes.HANDEDOVER_PROJECTS.getType().equals(listType)) { // check the statuses from list
                // handedOverProjects

                if (applicationOverviewEntryDTO.getProjectstatus().equals("LP_APPROVED")) {
                    // Puts the stored lead partner id into the entry's lead partner object before
                    // the service links it with the proposed one.
                    applicationOverviewEntryDTO.getLeadPartner().setId(this.partnerService.getLeadPartnerId(
                        applicationOverviewEntryDTO.getProjectId()));
                    this.projectService.associateLeadPartner(applicationOverviewEntryDTO.getProposedLP(),
                        applicationOverviewEntryDTO.getLeadPartner(), applicationOverviewEntryDTO.getProjectId());

                    // The sender address comes from configuration; the applicant and the proposed
                    // lead partner each get their own subject and text.
                    String sender = this.commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
                    String receiver_la = applicationOverviewEntryDTO.getApplicant().getEmail();
                    String receiver_lp = applicationOverviewEntryDTO.getProposedLP().getEmail();
                    sendMailService.sendMail(sender, receiver_la, uiConfig
                        .getValue("mail.messages.leadPartnerAssignmentAccepted.subject.label"), uiConfig
                        .getValue("mail.messages.leadPartnerAssignmentAccepted.text.label"));
                    sendMailService.sendMail(sender, receiver_lp, uiConfig
                        .getValue("mail.messages.youAreAssignedAsLeadPartnerAssigned.subject.label"), uiConfig
                        .getValue("mail.messages.youAreAssignedAsLeadPartnerAssigned.text.label"));
                }
            }

            // On the phase-1 recommendation list, the phase-2 recommendation values chosen in the
            // table are saved as their P1 counterparts. Example: RECOMMENDED is stored as
            // RECOMMENDED_P1.
            if (ApplicationOverviewTypes.FSRECOMMENDATION.getType().equals(listType)) {

                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.RECOMMENDED.getKey())) {
                    this.projectService.setChecked(ProjectState.RECOMMENDED_P1.getKey(), applicationOverviewEntryDTO
                        .getProjectId(), null, username, userId);
                }

                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey())) {
                    this.projectService.setChecked(ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey(),
                        applicationOverviewEntryDTO.getProjectId(), null, username, userId);
                }

                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.NOT_RECOMMENDED.getKey())) {
                    this.projectService.setChecked(ProjectState.NOT_RECOMMENDED_P1.getKey(), applicationOverviewEntryDTO
                        .getProjectId(), null, username, userId);
                }
            } else {

                // On every other list, the recommendation values are confirmed unchanged.
                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.RECOMMENDED.getKey())) {
                    this.projectService.setChecked(ProjectState.RECOMMENDED.getKey(), applicationOverviewEntryDTO.getProjectId(),
                        null, username, userId);
                }

                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey())) {
                    this.projectService.setChecked(ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey(), applicationOverviewEntryDTO
                        .getProjectId(), null, username, userId);
                }

                if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.NOT_RECOMMENDED.getKey())) {
                    this.projectService.setChecked(ProjectState.NOT_RECOMMENDED.getKey(), applicationOverviewEntryDTO.getProjectId(),
                        null, username, userId);
                }
            }

            // A phase-1 rejection is confirmed and announced with the phase-1 decision notice
            // marked "Rejected".
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.REJECTED_PHASE1.getKey())) {
                this.projectService.setChecked(ProjectState.REJECTED_PHASE1.getKey(), applicationOverviewEntryDTO.getProjectId(),
                    null, username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.DECISION_PHASE1.getType(), "Rejected");
                }
            }

            // When the copy setting is on, an archived ARCHIVED_P1 copy is saved before the state
            // change. A failed copy shows an error, and the state is still confirmed.
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.SAVED2.getKey())) {
                if (this.applicationSettings.isCopyApprovedP1()) {
                    try {
                        Integer originalId = applicationOverviewEntryDTO.getProjectId();

                        ProjectDTO projectDTOCopy = this.copyService.copyProject(originalId, this.userSession.getUser(), this.userSession
                            .getUserId(), this.userSession.getLanguage(), null);

                        if (projectDTOCopy != null) {
                            projectDTOCopy.setProjectstatus(ProjectState.ARCHIVED_P1.getKey());
                            this.projectService.saveProject(projectDTOCopy, this.userSession.getUser(), this.userSession.getUserId());
                        }
                    }
                    catch (Exception e) {
                        EMSUtil.showErrorMessage(uiConfig.getValue("application.overview.copyingOfProjectFailed.label"));
                        LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), e, null);
                    }
                }

                // Confirms SAVED2, then sends the phase-1 decision notice marked "Approved" and
                // the auto message for phase-1 approval.
                this.projectService.setChecked(ProjectState.SAVED2.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.DECISION_PHASE1.getType(), "Approved");
                }

                if (applicationOverviewEntryDTO.getApplicant() != null) {
                    this.autoMessageHelper.sendApprovedApplicationP1(this.userSession.getUserId(), Integer
                        .valueOf(applicationOverviewEntryDTO.getApplicant().getId()), applicationOverviewEntryDTO.getProjectId(),
                        null, null);
                }
            }

            // An accepted lead partner moves the project to STARTUP and informs both the lead
            // partner and the applicant by auto message.
            if (applicationOverviewEntryDTO.getProjectstatus().equals("LP_APPROVED")) {

                this.projectService.setChecked(ProjectState.STARTUP.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // send message to LP and LA
                if (applicationOverviewEntryDTO.getLeadPartner() != null) {
                    this.autoMessageHelper.sendLpAccepted(this.userSession.getUserId(), applicationOverviewEntryDTO.getLeadPartner()
                        .getId(), applicationOverviewEntryDTO.getProjectId(), null, null);
                }

                if (applicationOverviewEntryDTO.getApplicant() != null) {
                    this.autoMessageHelper.sendLpAccepted(this.userSession.getUserId(), Integer.valueOf(applicationOverviewEntryDTO
                        .getApplicant().getId()), applicationOverviewEntryDTO.getProjectId(), null, null);
                }
            }

            // A rejected lead partner is removed from the project, the project goes back to
            // APPROVED, and the applicant gets a mail and an auto message, as does the lead
            // partner if one is set.
            if (applicationOverviewEntryDTO.getProjectstatus().equals("LP_REJECTED")) {
                this.projectService.removeDeclareLeadPartnerToProject(applicationOverviewEntryDTO.getProjectId());
                this.projectService.setChecked(ProjectState.APPROVED.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                String sender = this.commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
                String receiver_la = applicationOverviewEntryDTO.getApplicant().getEmail();
                sendMailService.sendMail(sender, receiver_la, uiConfig.getValue("mail.messages.leadPartnerRejected.subject.label"),
                    uiConfig.getValue("mail.messages.leadPartnerRejected.text.label"));

                // send message to LP and LA

                if (applicationOverviewEntryDTO.getLeadPartner() != null) {
                    this.autoMessageHelper.sendLpRejected(this.userSession.getUserId(), applicationOverviewEntryDTO.getLeadPartner()
                        .getId(), applicationOverviewEntryDTO.getProjectId(), null, null);
                }

                if (applicationOverviewEntryDTO.getApplicant() != null) {
                    this.autoMessageHelper.sendLpRejected(this.userSession.getUserId(), Integer.valueOf(applicationOverviewEntryDTO
                        .getApplicant().getId()), applicationOverviewEntryDTO.getProjectId(), null, null);
                }
            }

            // Postponing copies the project into a new SAVED project flagged as postponed, with
            // the current date and the original id, and reopens its answers. The original is
            // archived only after the copy was saved; on any error, a message is shown and the
            // original is left as it was.
            if (applicationOverviewEntryDTO.getProjectstatus().equals("POSTPONED")) {
                try {
                    Integer originalId = applicationOverviewEntryDTO.getProjectId();

                    ProjectDTO projectDTOCopy = this.copyService.copyProject(originalId, this.userSession.getUser(), this.userSession
                        .getUserId(), this.userSession.getLanguage(), null);

                    if (projectDTOCopy != null) {
                        projectDTOCopy.setPostponed(true);
                        projectDTOCopy.setPostponedDate(new Date());
                        projectDTOCopy.setPostponedOrignalId(originalId);
                        projectDTOCopy.setProjectstatus(ProjectState.SAVED.getKey());
                        this.projectService.saveProject(projectDTOCopy, this.userSession.getUser(), this.userSession.getUserId());
                        this.projectService.openAnswers(null, projectDTOCopy.getId(), null, null, null, null);

                        this.projectService.setChecked(ProjectState.ARCHIVED.getKey(), originalId, null, username, userId);
                    }
                }
                catch (Exception e) {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.overview.postponementFailed.label"));
                    LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), e, null);
                }
            }

            // An entry approved under condition goes to STARTUP, gets a phase-2 notice marked
            // "Referred Back", and then gets an accepted change request that is copied into a new
            // project.
            if (applicationOverviewEntryDTO.getProjectstatus().equals("APPROVED_CONDITION")) { // projects approved under condition
                this.projectService.setChecked(ProjectState.STARTUP.getKey(), applicationOverviewEntryDTO.getProjectId(), null,
                    username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.DECISION_PHASE2.getType(), "Referred Back");
                }

                try {
                    ChangerequestDTO changerequestDTO = new ChangerequestDTO();

                    // Loads the full project so its conditional approval date, change categories,
                    // condition text and title can fill the change request.
                    ProjectDTO projectDTO = this.projectService.getProjectbyId(applicationOverviewEntryDTO.getProjectId(),
                        this.dataCache.getContributionTypeMap(), this.userSession.getUser(), this.userSession.getUserId());

                    // Set the approval date if you have not already done so manually
                    Date approvalDate;

                    // Same approval-date rule as for approved projects: a manual date wins,
                    // otherwise the current time is used.
                    if (applicationOverviewEntryDTO.getApprovalDate() == null) {
                        approvalDate = new Date();
                    } else {
                        approvalDate = applicationOverviewEntryDTO.getApprovalDate();
                    }

                    // save approval date
                    this.projectService.setApprovalDates(applicationOverviewEntryDTO.getProjectId(), approvalDate, new Date());

                    // The request is recorded as requested and decided by the current user and
                    // already accepted, with both timestamps taken from the project's conditional
                    // approval date.
                    changerequestDTO.setProjectByProjectOld(projectDTO);
                    changerequestDTO.setUserByRequestedByUserId(userSession.getUserId());
                    changerequestDTO.setUserByDecidedByUserId(userSession.getUserId());
                    changerequestDTO.setDecisionState(ChangeRequestState.ACCEPTED.getKey());
                    changerequestDTO.setTimestampRequest(projectDTO.getMcConditionalAprDate());
                    changerequestDTO.setChangecategories(projectDTO.getChangecategories());
                    changerequestDTO.setTimestampDecision(projectDTO.getMcConditionalAprDate());
                    changerequestDTO.setMessage("");
                    changerequestDTO.setDecisionMessage(projectDTO.getCondition());
                    changerequestDTO.setStatusCrAccepted(ProjectState.APPROVED.getKey());
                    changerequestDTO.setStatusCrDeclined(ProjectState.RECOMMENDED.getKey());

                    // Marks the old project CHANGE_REQUEST_ACCEPTED before copying it.
                    this.projectService.setChecked(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey(), changerequestDTO
                        .getProjectByProjectOld().getId(), projectDTO.getTitle(), this.userSession.getUser(), this.userSession
                        .getUserId());

                    changerequestDTO.setProjectByProjectNew(this.copyService.copyProject(changerequestDTO.getProjectByProjectOld()
                        .getId(), this.userSession.getUser(), this.userSession.getUserId(), this.userSession.getLanguage(), null));

                    // If no copy was made, the old project is set to CHANGE_REQUEST and the whole
                    // method returns, so entries after this one are not processed.
                    if (changerequestDTO.getProjectByProjectNew() == null) {
                        this.projectService.setChecked(ProjectState.CHANGE_REQUEST.getKey(), changerequestDTO
                            .getProjectByProjectOld().getId(), changerequestDTO.getProjectByProjectOld().getTitle(), this.userSession
                            .getUser(), this.userSession.getUserId());
                        return;
                    }

                    // The change request is saved only once both the old and the new project are
                    // set, then the copy is moved to CHANGE_REQUEST_IN_PROCESS.
                    this.projectService.saveChangeRequest(changerequestDTO);

                    this.projectService.setChecked(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey(), changerequestDTO
                        .getProjectByProjectNew().getId(), changerequestDTO.getProjectByProjectNew().getTitle(), this.userSession
                        .getUser(), this.userSession.getUserId());
                }
                catch (Exception e) {
                    // Any exception in the change-request steps is shown and logged, and the loop
                    // goes on with the next entry.
                    EMSUtil.showErrorMessage("change request failed.label");
                    LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), e, null);
                }
            }

            // Phase-1 eligibility is only confirmed; phase-1 ineligibility below also sends the
            // phase-1 ineligibility notice.
            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.ELIGIBLE_PHASE1.getKey())) {
                this.projectService.setChecked(ProjectState.ELIGIBLE_PHASE1.getKey(), applicationOverviewEntryDTO.getProjectId(),
                    null, username, userId);
            }

            if (applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.INELIGIBLE_PHASE1.getKey())) {
                this.projectService.setChecked(ProjectState.INELIGIBLE_PHASE1.getKey(), applicationOverviewEntryDTO.getProjectId(),
                    null, username, userId);

                // Send notification
                PrintPdfDTO printPdfDTO = this.createprPrintPdfDTO(applicationOverviewEntryDTO.getProjectId());
                printPdfDTO.setUserId(applicationOverviewEntryDTO.getApplicant().getId());
                printPdfDTO.setUsername(applicationOverviewEntryDTO.getApplicant().getUsername());

                if (this.notificationsEnabled()) {
                    this.printPdfService.printNotification(printPdfDTO, NotificationTypes.INELIGIBLE_PHASE1.getType(), null);
                }
            }
        }
    }

    /** Returns true if the save button will be shown. */
    public boolean showSaveButtun() {
        // True for eight list types, some named by literal strings and some by enum values.
        // listType must be set, because equals is called on it.
        if (listType.equals("eligibilityCheckDecision") || listType.equals("recommondation") || listType.equals("ranking")
            || listType.equals("handedOverProjects") || listType.equals(ApplicationOverviewTypes.RESERVED_PROJECTS.getType())
            || listType.equals(ApplicationOverviewTypes.FSRECOMMENDATION.getType())
            || listType.equals(ApplicationOverviewTypes.FSDECISION.getType())
            || listType.equals(ApplicationOverviewTypes.ELIGIBILITY_CHECK_DECISION_P1.getType())) {
            return true;
        }

        return false;
    }

    /** Returns the fund amount. */
    public BigDecimal getFundAmount(ApplicationOverviewEntryDTO app, String fund) {

        // Returns the fund's amount at scale 2, rounded half up. Example: 12.345 becomes 12.35. A
        // null entry, a missing or null overview, or a null amount gives 0.00.
        if (app != null && app.getCostoverviews().containsKey(fund) && app.getCostoverviews().get(fund) != null
            && app.getCostoverviews().get(fund).getAmount() != null) {
            return app.getCostoverviews().get(fund).getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        return BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** Defines the number of rows in the table. */
    public Integer getRows() {
        // Pagination applies only to the "NORMALchangeRequests" list when it has more rows than
        // the setting. Example: with a setting of 20, 25 entries return 20, while 15 entries
        // return null.
        ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        if (listType.equals("NORMALchangeRequests")
            && appOverviewDTO.getApplications().size() > this.applicationSettings.getPaginRowsProject().intValue()) {
            return this.applicationSettings.getPaginRowsProject();
        }

        return null;
    }

    /** Returns a the country code. */
    public String getCountry(String input) {
        // Takes the first two characters as the country code. Example: "AT123" gives "AT", while a
        // one-character input comes back unchanged. The input must be non-null.
        String country = input;

        if (input.length() > 1) {
            country = input.substring(0, 2);
        }

        return country;
    }

    /** Returns the country label. */
    public String getCountryLabel(String input, String nutsLabel) {
        // Example: "AT123" shows the cached NUTS label for "AT" if that code is in the map;
        // otherwise the given nutsLabel is returned.
        String country_code = getCountry(input);
        String label = nutsLabel;
        if (this.dataCache.getNutsMap().keySet().contains(country_code)) {
            label = this.dataCache.getNutsMap().get(country_code).getNutsLabel();
        }

        return label;
    }

    /** Displays details for the change request. */
    public void showChangeRequestDetail() {
        // Only sets the flag; the page decides what the detail panel shows.
        this.setShowDetailPanel(true);
    }

    // HTML dialog

    /**
     * Sets the initial parameters.
     *
     * @param projectId
     */
    public void printHTML(Integer projectId) {
        // Keeps the id for the PDF step and builds the decision HTML from freshly loaded print
        // data. The result goes into htmlInput, where the dialog can edit it.
        this.printProjectId = projectId;
        this.htmlInput = this.projectService.fundingDecisionToHtml(this.createprPrintPdfDTO(this.printProjectId), " ").toString();
    }

    /**
     * Performs a HTML to PDF conversion.
     */
    public void printPDFfromHTML() {
        // Copies the current, possibly edited HTML into a writer and passes it with print data
        // rebuilt from printProjectId, so printHTML must have run first.
        StringWriter strWrt = new StringWriter();
        strWrt.getBuffer().append(this.htmlInput);
        this.projectService.fundingDecisionToPdf(this.createprPrintPdfDTO(this.printProjectId), strWrt);
        // Clearing the input means a new PDF needs another printHTML call.
        this.htmlInput = null;
    }

    /**
     * Creates a printPdfDTO, required to create PDFs.
     *
     * @param projectId
     * @return
     */
    private PrintPdfDTO createprPrintPdfDTO(Integer projectId) {
        // Loads the full project and fills language and user from the session; the appDTO is left
        // null. Callers in changeProjectState replace the user fields with the applicant.
        PrintPdfDTO printPdfDTO = new PrintPdfDTO();
        ProjectDTO projectDTO = this.projectService.getProjectbyId(projectId, this.dataCache.getContributionTypeMap(), this.userSession
            .getUser(), this.userSession.getUserId());

        printPdfDTO.setAppDTO(null);
        printPdfDTO.setLanguage(this.userSession.getLanguage());
        printPdfDTO.setUserId(this.userSession.getUserId());
        printPdfDTO.setUsername(this.userSession.getUser());
        printPdfDTO.setProject(projectDTO);

        return printPdfDTO;
    }

    /** Exits dialog and wipes inputs. */
    public void exitDialog(CloseEvent event) {
        // Discards the edited decision HTML when the dialog closes; the event itself is not read.
        this.htmlInput = null;
    }

    // Getters and setters

    /** @return the applicationRedirectUrl */
    public String getApplicationRedirectUrl() {
        return applicationRedirectUrl;
    }

    /** @param applicationRedirectUrl the applicationRedirectUrl to set */
    public void setApplicationRedirectUrl(String applicationRedirectUrl) {
        this.applicationRedirectUrl = applicationRedirectUrl;
    }

    /** @return the projectID */
    public Integer getProjectID() {
        return projectID;
    }

    /** @param projectID the projectID to set */
    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    /** @return the projectService */
    public IProjectService getProjectService() {
        return projectService;
    }

    /** @param projectService the projectService to set */
    public void setProjectService(IProjectService projectService) {
        this.projectService = projectService;
    }

    /** @return the callId */
    public Integer getCallId() {
        return callId;
    }

    /** @param callId the callId to set */
    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    /** @return the selectedUserId */
    public Integer getSelectedUserId() {
        return selectedUserId;
    }

    /** @param selectedUserId the selectedUserId to set */
    public void setSelectedUserId(Integer selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    /** @return the listType */
    public String getListType() {
        return listType;
    }

    /** @param listType the listType to set */
    public void setListType(String listType) {
        this.listType = listType;
    }

    /** @return the showDetailPanel */
    public boolean isShowDetailPanel() {
        return showDetailPanel;
    }

    /** @param showDetailPanel the showDetailPanel to set */
    public void setShowDetailPanel(boolean showDetailPanel) {
        this.showDetailPanel = showDetailPanel;
    }

    /** @return the state */
    public String getState() {
        return state;
    }

    /** @param state the state to set */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Reset the assigned Users so that the list will be reloaded from DB on next call.
     */
    public void resetAssignedUsers() {
        // Forces getAssignedUsers to ask the service again on its next call.
        this.assignedUsers = null;
    }

    /** @return the funds */
    public List<String> getFunds() {
        return funds;
    }

    /** @param funds the funds to set */
    public void setFunds(List<String> funds) {
        this.funds = funds;
    }

    /**
     * Gets the Fund description for the actual language.
     */
    public String getFundDescription(String fund) {
        // Looks up the fund first, then the session language. Example: when no label exists for
        // that language, the fund key itself is returned.
        if (this.dataCache.getFundMlcMap().get(fund) != null) {
            if (this.dataCache.getFundMlcMap().get(fund).get(this.userSession.getLanguage()) != null) {
                return this.dataCache.getFundMlcMap().get(fund).get(this.userSession.getLanguage()).getLabel();
            }
        }

        return fund;
    }

    /**
     * Calls all operations necessary to show the conditionDialog
     */
    public void showCondition() {
        // Runs the client-side script that opens the conditionDialog widget when the current
        // request completes.
        RequestContext.getCurrentInstance().execute("PF('conditionDialog').show()");
    }

    /**
     * Loads and prepares the data for the conditionDialog
     */
    public void prepareDialogData(Integer prId) {
        // Sets both project id fields, so the user actions and saveCondition target the same
        // project, then loads its condition, date and selected categories before opening the
        // dialog.
        this.projectID = prId;

        this.projectId = this.projectID;
        this.condition = this.projectService.loadCondition(this.projectID);
        this.mcConditionalAprDate = this.projectService.loadMcConditionalAprDate(this.projectID);
        // The ids are held as strings to match the dialog's selection binding; saveCondition turns
        // them back into integers.
        selectedChangeCategoryIds = new LinkedList<String>();

        for (ChangecategoryDTO item : this.projectService.loadChangeCategories(this.projectID)) {
            selectedChangeCategoryIds.add(item.getId().toString());
        }

        this.showCondition();
    }

    /**
     * Saves the condition via the conditionDialog
     */
    public void saveCondition() {
        List<Integer> ids = new LinkedList<Integer>();

        // Each selected id is parsed on its own; an id that cannot be parsed is logged and left
        // out instead of stopping the save.
        for (String idtxt : selectedChangeCategoryIds) {
            try {
                Integer id = Integer.valueOf(idtxt);
                ids.add(id);
            }
            catch (Exception e) {
                LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), e, null);
            }
        }

        // Only the id and condition are set on this DTO; categories and date are saved by their
        // own calls below.
        ProjectDTO projectDTO = new ProjectDTO();
        projectDTO.setId(this.projectId);
        projectDTO.setCondition(this.condition);

        this.projectService.saveCondition(projectDTO);
        this.projectService.updateChangecategories(this.projectId, ids);
        this.projectService.updateMcConditionalAprDate(this.projectId, this.mcConditionalAprDate);

        // The message is shown only after all three save calls returned without throwing.
        Utils.showInfoMessage(uiConfig.getValue("application.overview.changesSaved.label"));
    }

    /**
     * Sets an ineligible application back to eligible (phase 2)
     */
    public void setEligible(ApplicationOverviewEntryDTO app) {

        // Requires an entry with an id that is currently INELIGIBLE. Only ADMIN or JTS users may
        // move it back to ELIGIBLE; everyone else gets the missing-rights message.
        if (app == null || app.getProjectId() == null) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.missingId.label"));
            return;
        }

        if (!ProjectState.INELIGIBLE.getKey().equals(app.getProjectstatus())) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.wrongState.label"));
            return;
        }

        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")) {
            this.projectService.setChecked(ProjectState.ELIGIBLE.getKey(), app.getProjectId(), app.getTitle(), this.userSession
                .getUser(), this.userSession.getUserId());
        } else {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.userMissesNecessaryRights.label"));
        }
    }

    /**
     * Sets a rejected application back to evaluated (phase 2)
     */
    public void setEvaluated(ApplicationOverviewEntryDTO app) {

        // Same checks as setEligible, but moves a REJECTED entry to EVALUATED.
        if (app == null || app.getProjectId() == null) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.missingId.label"));
            return;
        }

        if (!ProjectState.REJECTED.getKey().equals(app.getProjectstatus())) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.wrongState.label"));
            return;
        }

        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")) {
            this.projectService.setChecked(ProjectState.EVALUATED.getKey(), app.getProjectId(), app.getTitle(), this.userSession
                .getUser(), this.userSession.getUserId());
        } else {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.userMissesNecessaryRights.label"));
        }
    }

    /**
     * Sets an ineligible application back to eligible (phase 1)
     */
    public void setEligibleP1(ApplicationOverviewEntryDTO app) {

        // Phase-1 variant: moves an INELIGIBLE_PHASE1 entry to ELIGIBLE_PHASE1 for ADMIN or JTS
        // users.
        if (app == null || app.getProjectId() == null) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.missingId.label"));
            return;
        }

        if (!ProjectState.INELIGIBLE_PHASE1.getKey().equals(app.getProjectstatus())) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.wrongState.label"));
            return;
        }

        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")) {
            this.projectService.setChecked(ProjectState.ELIGIBLE_PHASE1.getKey(), app.getProjectId(), app.getTitle(), this.userSession
                .getUser(), this.userSession.getUserId());
        } else {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.userMissesNecessaryRights.label"));
        }
    }

    /**
     * Sets a rejected application back to evaluated (phase 1)
     */
    public void setEvaluatedP1(ApplicationOverviewEntryDTO app) {

        // Phase-1 variant: moves a REJECTED_PHASE1 entry to EVALUATED_PHASE1 for ADMIN or JTS
        // users.
        if (app == null || app.getProjectId() == null) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.missingId.label"));
            return;
        }

        if (!ProjectState.REJECTED_PHASE1.getKey().equals(app.getProjectstatus())) {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.wrongState.label"));
            return;
        }

        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS")) {
            this.projectService.setChecked(ProjectState.EVALUATED_PHASE1.getKey(), app.getProjectId(), app.getTitle(), this.userSession
                .getUser(), this.userSession.getUserId());
        } else {
            Utils.showErrorMessage(uiConfig.getValue("application.overview.userMissesNecessaryRights.label"));
        }
    }

    /**
     * Exits the condition dialog.
     */
    public void exitDialog() {
        // This overload hides the condition dialog; the one that takes a CloseEvent clears the
        // decision HTML instead.
        RequestContext.getCurrentInstance().execute("PF('conditionDialog').hide()");
    }

    /**
     * Checks if the project is bookmarked.
     *
     * @param projectId
     * @return
     */
    public Boolean isBookmarked(Integer projectId) {
        // Reads the bookmark ids held by the flow-scoped DTO, which init and bookmarkProject
        // refresh from the service.
        ApplicationOverviewDTO overviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        if (overviewDTO.getBookmarkIds().contains(projectId)) {
            return true;
        }

        return false;
    }

    /**
     * Bookmark or unbookmark a project
     *
     * @param projectId
     */
    public void bookmarkProject(Integer projectId, Boolean state) {
        ApplicationOverviewDTO overviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        // state is unboxed here, so a null value throws. true adds the bookmark and false removes
        // it.
        if (state) {
            this.projectService.bookmark(projectId, this.userSession.getUserId());
        } else {
            this.projectService.unbookmark(projectId, this.userSession.getUserId());
        }

        // Reloads the bookmarks so isBookmarked and the bookmark list show the change at once.
        overviewDTO.setBookmarkedApplciations(this.projectService.getBookmarks(userSession.getUserId()));
    }

    /**
     * Send mail to an applicant
     *
     * @param printDTO
     * @param attachmentPath
     * @param newState
     */
    private void sendNotificationMail(PrintPdfDTO printDTO, String attachmentPath, String newState) {
        // Passes the mail to the consumer service only when notifications are enabled in
        // configuration.
        if (this.notificationsEnabled()) {
            consumerService.sendNotificationMail(printDTO, attachmentPath, newState);
        }
    }

    /**
     * Determines if notifications are enabled
     *
     * @return
     */
    public Boolean notificationsEnabled() {
        try {
            // Any exception while reading the flag gives false, so notifications stay off unless
            // the key reads as true.
            if (commonsConfigurationFactoryBean.getConfiguration().getBoolean("mail.notifyApplicantAtDecision")) {
                return true;
            }
        }
        catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Finalizes the selected contracted project
     *
     * @param projectId
     */
    public void finalizeProject(Integer projectId) {
        // Does nothing when the DTO, its list or the id is missing.
        ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        if (appOverviewDTO == null || appOverviewDTO.getApplications() == null || projectId == null) {
            return;
        }

        // Finds the entry by project id, sets FINALIZED with its title, and removes it from the
        // displayed list.
        for (int i = 0; i < appOverviewDTO.getApplications().size(); i++) {
            if (projectId.equals((appOverviewDTO.getApplications().get(i)).getProjectId())) {
                this.projectService.setChecked(ProjectState.FINALIZED.getKey(), projectId, appOverviewDTO.getApplications().get(i)
                    .getTitle(), this.userSession.getUser(), this.userSession.getUserId());
                // The return after removing the entry ends the index loop, so removing while
                // iterating does not skip an element.
                appOverviewDTO.getApplications().remove(i);

                EMSUtil.showInfoMessage(uiConfig.getValue("application.overview.table.message.finalizeProject.projectFinalized.label"));

                // The project-closed message goes only to a lead user who was found and has a
                // positive id.
                UserDTO lp = this.projectService.getLeadUserDTO(projectId);

                if (lp != null && lp.getId() > 0) {
                    this.autoMessageHelper.sendProjectClosed(this.userSession.getUserId(), Integer.valueOf(lp.getId()), projectId,
                        null, null);
                }

                return;
            }
        }
    }

    /**
     * Reopens the finalized project
     *
     * @param projectId
     */
    public void reopenProject(Integer projectId) {
        // Mirrors finalizeProject: sets CONTRACTED and removes the entry from the finalized list,
        // without sending a message.
        ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

        if (appOverviewDTO == null || appOverviewDTO.getApplications() == null || projectId == null) {
            return;
        }

        for (int i = 0; i < appOverviewDTO.getApplications().size(); i++) {
            if (projectId.equals((appOverviewDTO.getApplications().get(i)).getProjectId())) {
                this.projectService.setChecked(ProjectState.CONTRACTED.getKey(), projectId, appOverviewDTO.getApplications().get(i)
                    .getTitle(), this.userSession.getUser(), this.userSession.getUserId());
                appOverviewDTO.getApplications().remove(i);

                EMSUtil.showInfoMessage(uiConfig.getValue("application.overview.table.message.reopenProject.projectReopened.label"));

                return;
            }
        }
    }

    /**
     * Return the officer in charge
     *
     * @param app
     * @return
     */
    public String getAssignedOfficer(ApplicationOverviewEntryDTO app) {
        // Joins the officers as "username - title first last", separated by "; ". Example:
        // username "u1", title "Dr", first name "A", last name "B" gives "u1 - Dr A B".
        if (app != null && app.getOfficer() != null) {
            String txt = "";

            for (UserDTO officer : app.getOfficer()) {
                if (officer != null && officer.getUsername() != null) {
                    // The separator goes in only before the second and later officers, so the text
                    // never starts with "; ".
                    if (!txt.isEmpty()) {
                        txt += "; ";
                    }

                    txt += officer.getUsername() + " - ";

                    if (officer.getTitle() != null) {
                        txt += officer.getTitle() + " ";
                    }

                    if (officer.getFirstname() != null) {
                        txt += officer.getFirstname() + " ";
                    }

                    if (officer.getLastname() != null) {
                        txt += officer.getLastname();
                    }
                }
            }

            // An empty officer list, or one holding only officers without a username, returns "",
            // not the no-officer label.
            return txt;
        }

        // The no-officer label is used only when the entry or its officer list is null.
        return uiConfig.getValue("application.assignOfficer.table.no officer assigned.label");
    }

    /**
     * @return the selectedChangeCategoryIds
     */
    public List<String> getSelectedChangeCategoryIds() {
        return selectedChangeCategoryIds;
    }

    /**
     * @param selectedChangeCategoryIds the selectedChangeCategoryIds to set
     */
    public void setSelectedChangeCategoryIds(List<String> selectedChangeCategoryIds) {
        // Bound to the condition dialog's selection. saveCondition reads whatever list is set
        // here.
        this.selectedChangeCategoryIds = selectedChangeCategoryIds;
    }

    /**
     * @return the changeCategories
     */
    public List<ChangecategoryDTO> getChangeCategories() {
        return changeCategories;
    }

    /**
     * @param changeCategories the changeCategories to set
     */
    public void setChangeCategories(List<ChangecategoryDTO> changeCategories) {
        // Replaces the categories that findCC searches.
        this.changeCategories = changeCategories;
    }

    /**
     * @return the condition
     */
    public String getCondition() {
        return condition;
    }

    /**
     * @param condition the condition to set
     */
    public void setCondition(String condition) {
        // Bound to the dialog's condition text; saveCondition stores it for projectId.
        this.condition = condition;
    }

    /** @return the mcConditionalAprDate */
    public Date getMcConditionalAprDate() {
        return mcConditionalAprDate;
    }

    /** @param mcConditionalAprDate the mcConditionalAprDate to set */
    public void setMcConditionalAprDate(Date mcConditionalAprDate) {
        // Bound to the dialog's date field; saveCondition passes it to the service as is,
        // including null.
        this.mcConditionalAprDate = mcConditionalAprDate;
    }

    /** @return the htmlInput */
    public String getHtmlInput() {
        return htmlInput;
    }

    /** @param htmlInput the htmlInput to set */
    public void setHtmlInput(String htmlInput) {
        // Lets the dialog replace the generated HTML; printPDFfromHTML converts whatever text is
        // set here.
        this.htmlInput = htmlInput;
    }
}
