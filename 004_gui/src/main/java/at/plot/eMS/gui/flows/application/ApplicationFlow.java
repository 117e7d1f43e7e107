/*
 * Backs the web flow for a funding project application. init fills the flow-scope ApplicationDTO
 * stored under "appDTO" with programme data, lookup lists and a project, either loaded or newly
 * built, and returns the outcome that picks the first view. Action methods save, check, submit,
 * approve, reject or revert the project through the project service, moving its status through
 * ProjectState keys. A large set of boolean methods decides what the pages show from container
 * roles, the user's roles in the project and the status. Almost every method reads "appDTO" again
 * on each call, so init must run before anything else. Checking has to come before submitting, and
 * a save resets a checked status, so the project must be checked again before it can be submitted.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerHasUserDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProfitMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetExportDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.NavigationTreeState;
import at.plot.eMS.commons.enums.PartnerRole;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.activemq.ProducerService;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IChecklistService;
import at.plot.eMS.services.interfaces.ICopyService;
import at.plot.eMS.services.interfaces.IDiffService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IWorkpackageService;
import at.plot.eMS.services.plugin.applicationCreation.CreationElementDTO;
import at.plot.eMS.services.plugin.applicationCreation.IApplicationCreationHandler;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IEMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;
import at.plot.eMS.services.plugin.projecthash.IProjectHash;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.fusesource.hawtbuf.ByteArrayInputStream;
import org.hibernate.StaleObjectStateException;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as the Spring bean "applicationFlow". Its fields hold only injected services.
 * Per-user project data lives in the flow-scope ApplicationDTO, which each method fetches at its
 * start, plus the flow variables "diffRoot", "selectedSubMenu", "showNavigationTree" and
 * "isReportFlow".
 */
@Component("applicationFlow")
public class ApplicationFlow {

    /**
     * Used for nearly every read and write of project data here: loading projects by id, saving,
     * status changes through setChecked, bookmarks, change requests, additional texts and budgets.
     */
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IDiffService diffService;
    @Autowired
    private IPdfService pdfService;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    private IPartnerService partnerService;
    @Autowired
    private ICopyService copyService;
    @Autowired
    private IOpService opService;
    @Autowired
    private IWorkpackageService workpackageService;
    @Autowired
    private IApplicationSettings applicationSettings;
    @Autowired
    private ICalculateBudgetService calculateBudgetService;
    /**
     * Runs the plugin checks. checkProjectApplication and checkMR each call two variants, one with
     * i18n, language and programme and one with the project only, and show the messages of both.
     */
    @Autowired
    private IEMSCheckPluginHandler emsCheckPluginHandler;
    /**
     * Adds plugin-generated content to a new project before saveEmptyProject persists it.
     */
    @Autowired
    private IApplicationCreationHandler applicationCreationHandler;
    /**
     * Computes the hash stored with a project when submitProject moves it to SUBM or PART_SUBM.
     */
    @Autowired
    private IProjectHash hashHandler;
    /**
     * Supplies the current user's id, name and languages. Every check of a role in the project
     * compares its user id with the entries in the project's user list.
     */
    @Autowired
    private IUserSession userSession;
    @Autowired
    public IUiConfig uiConfig;
    @Autowired
    public II18n i18n;
    /**
     * Receives the prepared PrintPdfDTO in saveProjectAsPdf, so on that path this class never
     * renders the PDF itself.
     */
    @Autowired
    private ProducerService producerService;
    @Autowired
    private IChecklistService checklistService;
    @Autowired
    private ISendMailService sendMailService;
    /**
     * Source of the mail sender address, of the notifyLP and notifyApplicantAtDecision switches,
     * and of eligibilityCheckDecisionEnabled.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
    @Autowired
    private IReportService reportService;
    /**
     * Sends the automatic messages after a successful full or phase 1 submission.
     */
    @Autowired
    private IAutoMessageHelper autoMessageHelper;

    /**
     * Prepares the ApplicationDTO that the flow must already hold under "appDTO" and returns the
     * outcome for the first view. The default is "successApplicationForm"; startState "StartUP" or
     * "Report" changes it. A positive pID loads that project. Otherwise an empty project is built
     * for the call and timeslot. A non-null projectIdeaDTO prefills that project from the idea and
     * saves it before returning.
     */
    public String init(Integer pID, Integer callId, String startState, ProjectIdeaDTO projectIdeaDTO, Integer timeslotId, Boolean isTest) {
        String result = "";
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        appDTO.setKeepFlowScopeBudget(applicationSettings.isKeepFlowScopeBudget());
        // Comparison of changes starts clean: all categories are loaded, none is selected and the
        // compare panel is hidden.
        appDTO.setChangeCategories(projectService.loadAllChangeCategories());
        appDTO.setSelectedChangeCategoryIds(new ArrayList<>());
        appDTO.setShowCompareChanges(false);

        // Negative ids are folded into null as well, so both 0 and -5 take the new-project branch
        // below.
        if (pID != null && pID <= 0) { // do not use 0 as project ID
            pID = null;
        }
        appDTO.setCallId(callId);
        appDTO.setTimeslotId(timeslotId);
        // The cached programme is preferred; the op service is asked only when the cache has none.
        if (dataCache.getProgramme() == null) {
            appDTO.setProgramme(opService.getProgramme());
        } else {
            appDTO.setProgramme(dataCache.getProgramme());
        }
        appDTO.setContributiontypeList(dataCache.getContributionTypeMap());
        appDTO.setLanguageList(new ArrayList<>(dataCache.getContentLanguageDTOs().values()));
        appDTO.getNutsList().setNutslist(dataCache.getNutsTree());
        if (pID != null) {
            ProjectDTO project = projectService.initProjectById(pID);
            appDTO.setProject(project);
            appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(project.getId()));
            // Only a loaded project gets a readonly decision here. For a new project the DTO keeps
            // whatever readonly value it already had.
            appDTO.setReadonly(isReadonly(project, userSession.getUserId()));
        } else {
            appDTO.setProject(projectService.createEmptyProject(appDTO.getLanguageList(), appDTO.getCallId(), appDTO.getTimeslotId(), isTest,
                appDTO.getContributiontypeListMap(), applicationSettings.getProgrammeId(), userSession.getUserId(), userSession.getUser()));// create empty project for gui
            // Workpackages, partners and involved partners start as empty lists, and -1 marks that
            // no responsible partner is chosen yet.
            appDTO.getProject().setWorkpackages(new ArrayList<>());
            appDTO.getProject().setPartners(new ArrayList<>());
            appDTO.setInvolvedPartners(new ArrayList<>());
            appDTO.setResponsiblePartnerId(-1);
        }
        // From here on both branches run the same steps, which rely on appDTO.getProject() being
        // set; both branches above guarantee that.
        appDTO.setBookmarked(projectService.isUserBookmarked(appDTO.getProject().getId(), userSession.getUserId()));
        appDTO.setPrefix(projectService.getPrefix());
        // Builds the strategy contribution list, which needs the project's application call to be
        // present.
        createMacroreginalStrategyList(appDTO);
        appDTO.setProjectTargetgroup();
        // Fills the budget overview map with the positive amounts stored for this project.
        loadBudgetOverviewDTOList(appDTO);
        result = "successApplicationForm";
        if (startState != null) {
            if (startState.equals("StartUP")) {
                result = "successStartupData";
            } else if (startState.equals("Report")) {
                result = "successReport";
            }
        }
        // Any of the four change request states overrides startState. For example, startState
        // "Report" on a CHANGE_REQUEST_DONE project still yields "successAFChangeRequest".
        if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST.getKey()) || appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey())
            || appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_DONE.getKey()) || appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
            result = "successAFChangeRequest";
        }
        // Change requests are loaded into the DTO only while one is in process. This call passes
        // true, whereas checkModification passes false.
        if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
            appDTO.setChangerequests(projectService.getChangeRequestForProject(appDTO.getProject().getId(), true));
        }

        // Clears any comparison left from earlier in this flow so the diff view starts empty.
        EMSUtil.setFlowScopeVar("diffRoot", null);
        // Reporting visibility is decided only for projects that have an id. ADMIN always sees it;
        // other users see it only when the report service finds at least one role for them in this
        // project. The role lookup runs for ADMIN too.
        if (appDTO.getProject().getId() != null) {
            List<String> possibleUserRoles = reportService.findPossibleUserRoles(appDTO.getProject().getId(), userSession.getUserId());
            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
                appDTO.setShowReporting(true);
            } else {
                appDTO.setShowReporting(!possibleUserRoles.isEmpty());
            }
        }
        // Prefill from a project idea: copies title, summary, priority axis, specific objective
        // and partners into the project, then loads target groups and saves.
        if (projectIdeaDTO != null) {

            // title
            ProjectDTO project = appDTO.getProject();
            project.setTitle(projectIdeaDTO.getTitle());

            // project summary
            ProjectsummaryMlcDTO summary = project.getProjectsummaryMlcMap().get(dataCache.getContentDefaultLanguage());
            // The summary goes only into the entry for the content default language, which must
            // already exist in the project's summary map.
            summary.setProjectsummary(projectIdeaDTO.getSummary());

            // priority axis
            boolean done = false;
            Map<Integer, PriorityAxisDTO> prioAxisMap = dataCache.getPriorityAxisMap();
            if (prioAxisMap == null) {
                projectService.getAllPaxisMap();
            }
            if (prioAxisMap != null) {
                for (PriorityAxisDTO pAxis : prioAxisMap.values()) {
                    if (done) {
                        break;
                    }
                    List<SpecificObjectiveDTO> specificObjectives = projectService.getSpecificObjectives(pAxis.getId());
                    for (SpecificObjectiveDTO specificObjective : specificObjectives) {
                        if (specificObjective.getId().equals(projectIdeaDTO.getSpecificObjective().getId())) {
                            project.setPriorityAxisId(pAxis.getId());
                            project.setSpecificObjectiveId(projectIdeaDTO.getSpecificObjective().getId());
                            done = true;
                            break;
                        }
                    }
                }
            }

            // Partners are numbered from 1 in the idea's order, so the third idea partner becomes
            // partner number 3.
            for (int i = 0; i < projectIdeaDTO.getIdeaPartners().size(); i++) {

                IdeaPartnerDTO ideaPartner = projectIdeaDTO.getIdeaPartners().get(i);

                PartnerDTO partner = new PartnerDTO();
                partner.setPartnerNumber(i + 1);
                partner.setCity(ideaPartner.getCity());
                partner.setStreet(ideaPartner.getStreet());
                partner.setRole(ideaPartner.getPartnerType());
                partner.setName(ideaPartner.getInstitution());
                partner.overwriteAbbreviation(project.getApplicationCall());
                partner.overwritePartnernameEngl(project.getApplicationCall());
                partner.setNuts_id(ideaPartner.getNuts().getId());
                partner.setNutsLabel(ideaPartner.getNuts().getNutsLabel());
                partner.setPostalcode(ideaPartner.getPostalCode());
                partner.setHousenumber(ideaPartner.getHouseNumber());
                partner.setContactEmail(ideaPartner.getContactEmail());
                partner.setContactTelephone(ideaPartner.getContactTelephone());

                // first word is the first name, the remaining words form the last name
                String[] name = ideaPartner.getContactName().split(" ");
                String firstname = name.length > 0 ? name[0] : "";
                partner.setContactName(firstname);
                // For a contact name "A B C" the first name is "A" and the last name is "B C ",
                // with every remaining word followed by a space. A single word leaves the last
                // name empty.
                String lastname = "";
                for (int j = 1; j < name.length; j++) {
                    lastname += name[j] + " ";
                }
                partner.setContactLastname(lastname);

                // Recover-VAT, partner type, cofinancing source and legal status start from
                // configured defaults, the same for every prefilled partner.
                partner.setRecovervat_id(applicationSettings.getInitrecovervat());
                partner.setPartnertype_id(applicationSettings.getInitpartnertype());
                partner.setCofinancingsource_id(applicationSettings.getInitcofinsource());
                partner.setLegalstatus_id(applicationSettings.getPubliclegalstatusId());

                partner.setMlcList(partnerService.createEmptyMlcList(appDTO.getPartner().getId(), appDTO.getLanguageList()));
                project.getPartners().add(partner);
            }

            // Target groups are loaded before the save. loadProjectTargetgroups returns at once if
            // the project has no id yet.
            loadProjectTargetgroups();
            // init returns the outcome chosen above whatever the save reports.
            saveEmptyProject();
            return result;

        } else {
            return result;
        }
    }

    /**
     * Returns false only when the user has an entry in the project's user list with the applicant,
     * lead partner or modification role. A user with no entry, or with other roles only, gets
     * true. userId is compared with equals, so it must not be null.
     */
    private boolean isReadonly(ProjectDTO project, Integer userId) {
        boolean readonly = true;
        for (ProjectHasUserDTO item : project.getProjectHasUsers()) {
            if (userId.equals(item.getUserId()) && (item.getRoleInProject().equals(Projectroles.APPLICANT.getKey())
                || item.getRoleInProject().equals(Projectroles.LEADPARTNER.getKey())
                || item.getRoleInProject().equals(Projectroles.MODIFICATION.getKey()))) {
                readonly = false; // only applicant, lead partner and modification roles get a writable gui
                break;
            }
        }
        return readonly;
    }

    /**
     * Records previousState as the predecessor of each state given. A state given again later
     * keeps the last predecessor written.
     */
    public void setStates(Map<String, String> states, ProjectState previousState, ProjectState... currentStates) {
        for (ProjectState state : currentStates) {
            states.put(state.getKey(), previousState.getKey());
        }
    }

    /**
     * Looks up the status one step back from the project's current status, for example HANDOVER
     * gives APPROVED and CONTRACTED gives STARTUP. Returns null for statuses that have no entry,
     * such as SAVED or DELETED.
     */
    public String previousProjectState() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String currentState = appDTO.getProject().getProjectstatus();
        Map<String, String> states = new HashMap<>();

        setStates(states, ProjectState.STARTUP, ProjectState.CONTRACTED);
        setStates(states, ProjectState.HANDOVER, ProjectState.STARTUP);
        setStates(states, ProjectState.APPROVED, ProjectState.HANDOVER);
        setStates(states, ProjectState.EVALUATED,
            ProjectState.NOT_RECOMMENDED,
            ProjectState.RECOMMENDED_UNDER_CONDITIONS,
            ProjectState.RECOMMENDED,
            ProjectState.APPROVED,
            ProjectState.REJECTED,
            ProjectState.APPROVED_UNDER_CONDITIONS,
            ProjectState.RESERVED,
            ProjectState.CHANGE_REQUEST_IN_PROCESS,
            ProjectState.CHANGE_REQUEST_DONE,
            ProjectState.CHANGE_REQUEST_ACCEPTED);
        setStates(states, ProjectState.ELIGIBLE, ProjectState.EVALUATED);
        setStates(states, ProjectState.SUBM, ProjectState.ELIGIBLE, ProjectState.INELIGIBLE);

        // Submission and checked states are mapped only when the call's phase flag is set. A
        // one-phase call sends SUBM, CHECKED and ALLOWEDCHECKED back to SAVED. A two-phase call
        // sends SUBM, CHECKED2 and ALLOWEDCHECKED2 back to SAVED2 and adds the phase 1 chain.
        // Without a call or a flag, these statuses get null.
        if (appDTO.getProject().getApplicationCall() != null && appDTO.getProject().getApplicationCall().getTwophase() != null) {
            if (!appDTO.getProject().getApplicationCall().getTwophase().booleanValue()) {
                setStates(states, ProjectState.SAVED, ProjectState.SUBM, ProjectState.CHECKED, ProjectState.ALLOWEDCHECKED);
            } else {
                setStates(states, ProjectState.SAVED2, ProjectState.SUBM, ProjectState.CHECKED2, ProjectState.ALLOWEDCHECKED2);
                setStates(states, ProjectState.PART_SUBM, ProjectState.INELIGIBLE_PHASE1, ProjectState.ELIGIBLE_PHASE1);
                // In a two-phase call SAVED2 steps back to EVALUATED_PHASE1, as do the phase 1
                // recommendation and rejection states.
                setStates(states,
                    ProjectState.EVALUATED_PHASE1,
                    ProjectState.RECOMMENDED_P1,
                    ProjectState.NOT_RECOMMENDED_P1,
                    ProjectState.REJECTED_PHASE1,
                    ProjectState.SAVED2);
                setStates(states, ProjectState.ELIGIBLE_PHASE1, ProjectState.EVALUATED_PHASE1);
                // PART_CHECKED and PART_SUBM step back to SAVED, the phase 1 draft status.
                setStates(states, ProjectState.SAVED, ProjectState.PART_CHECKED, ProjectState.PART_SUBM);
            }
        }

        return states.get(currentState);
    }

    /**
     * Sets the given status on the flow's project, then persists it through setChecked with the
     * project's title and the user. Any exception is printed and turned into an error message
     * instead of being thrown.
     */
    public void revertProjectToState(String state) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        ProjectDTO project = appDTO.getProject();
        project.setProjectstatus(state);
        try {
            projectService.setChecked(state, project.getId(), project.getTitle(), userSession.getUser(), userSession.getUserId());
            EMSUtil.showInfoMessage(uiConfig.getValue("application.form.projectRevertSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(uiConfig.getValue("application.form.projectRevertFailed.label"));
        }
    }

    /**
     * Applies only when the settings do not keep the budget in flow scope. It then reloads the
     * positive overview entries if the map is null or empty and leaves a filled map alone. With
     * the keep setting on it does nothing.
     */
    public void checkTransientBudget() {
        if (!applicationSettings.isKeepFlowScopeBudget()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            Map<String, BudgetOverviewDTO> budgetList = appDTO.getBudgetOverviewDTOList();
            if (budgetList == null || budgetList.size() == 0) {
                loadBudgetOverviewDTOList(appDTO);
            }
        }
    }

    /**
     * Adds each stored overview whose amount is strictly positive to the DTO's map under its id
     * key. Null entries, null amounts, zero and negative amounts are skipped: for amounts 0, 150
     * and -20 only the 150 entry lands in the map. Entries already in the map stay, and a repeated
     * id key is overwritten by the later entry.
     */
    private void loadBudgetOverviewDTOList(ApplicationDTO appDTO) {
        List<BudgetOverviewDTO> dbBudgetOverviewDTOList = projectService.loadAllBudgetOverviewDTOForProject(appDTO.getProject().getId(), true);
        for (BudgetOverviewDTO dto : dbBudgetOverviewDTOList) {
            if (dto != null && dto.getAmount() != null) {
                if (BigDecimal.ZERO.compareTo(dto.getAmount()) < 0) {
                    appDTO.getBudgetOverviewDTOList().put(dto.getIdKey(), dto);
                }
            }
        }
    }

    public void compareProject() {
        // compares two hard-coded project ids
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        ProjectDTO proj1 = projectService.getProjectbyId(767, appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId());
        ProjectDTO proj2 = projectService.getProjectbyId(766, appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId());

        // The diff tree goes into the "diffRoot" flow variable. The uiConfig text passed along is
        // the message for a project structure that could not be traversed completely.
        EMSUtil.setFlowScopeVar("diffRoot", diffService.compare2Projects(proj1, proj2,
            userSession.getUser(), userSession.getUserId(), userSession.getLanguage(),
            uiConfig.getValue("application.form.message.couldNotTraverseEntireProjectStructure.label")));

        setShowCompareChanges(true);
    }

    /**
     * Loads both projects by id, keeps them on the DTO as old and new project, stores their diff
     * under "diffRoot" and turns the compare panel on.
     */
    public void compareProject(Integer oldId, Integer newId) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        ProjectDTO oldProject = projectService.getProjectbyId(oldId, appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId());
        ProjectDTO newProject = projectService.getProjectbyId(newId, appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId());

        appDTO.setNewProject(newProject);
        appDTO.setOldProject(oldProject);
        EMSUtil.setFlowScopeVar("diffRoot", diffService.compare2Projects(oldProject, newProject,
            userSession.getUser(), userSession.getUserId(), userSession.getLanguage(),
            uiConfig.getValue("application.form.message.couldNotTraverseEntireProjectStructure.label")));
        setShowCompareChanges(true);

    }

    /**
     * Compares two projects the caller has already loaded, without reloading them or storing them
     * on the DTO; only "diffRoot" and the compare flag change.
     */
    public void compareProject(ProjectDTO oldProject, ProjectDTO changedProject) {

        EMSUtil.setFlowScopeVar("diffRoot", diffService.compare2Projects(oldProject, changedProject,
            userSession.getUser(), userSession.getUserId(), userSession.getLanguage(), uiConfig.getValue(
                "application.form.message.couldNotTraverseEntireProjectStructure.label")));

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        appDTO.setShowCompareChanges(true);
    }

    public boolean saveEmptyProject() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        boolean found = false;
        try {
            CreationElementDTO result = applicationCreationHandler.createThings(appDTO.getProject(), i18n, userSession.getContentlanguage(),
                appDTO.getProgramme(), dataCache);
            if (ResultState.OK.equals(result.getState())) {
                appDTO.setProject(result.getProjectDTO());
                if (appDTO.getProject() != null) {
                    if (appDTO.getProject().getWorkpackages() != null) {
                        for (WorkpackageDTO item : appDTO.getProject().getWorkpackages()) {
                            if (WorkpackageType.MANAGEMENT.getType().equals(item.getType())) {
                                found = true;
                            }
                            item.setAutogenerated(true);
                        }
                    }
                }
            }

            projectService.saveEmptyProject(appDTO.getProject(), appDTO.getLanguageList(), appDTO.getCallId(),
                appDTO.getContributiontypeListMap(), applicationSettings.getProgrammeId(), userSession.getUserId(),
                userSession.getUser());
            appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(),
                dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
            // Confirmation shown after every successful save, in any stage.
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                uiConfig.getValue("application.form.message.projectCreated.label"),
                uiConfig.getValue("application.form.message.projectCreated.label")));
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    uiConfig.getValue("application.form.message.projectAlreadySaved.label"),
                    uiConfig.getValue("application.form.message.projectAlreadySaved.label")));
                return false;
            }
        }

        // Points each additional text at the current project object, which the reload above may
        // have replaced.
        for (AdditionaltextDTO item : appDTO.getAdditionaltextMap().values()) {
            item.setProject(appDTO.getProject());
        }
        return true;
    }

    /**
     * Existing projects are reloaded, saved and reloaded again, while new ones go through
     * saveEmptyProject. Failures end in a message or a log entry and never propagate to the
     * caller; the result tells whether the project was saved. A checked state is reset to the
     * matching saved state afterwards, so a saved project has to be checked again before it can be
     * submitted.
     */
    public boolean saveProjectToDB() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            // A project with an id is saved as an existing one; a project without an id is still
            // new and goes through saveEmptyProject.
            if (isCreated()) {
                try {
                    appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(),
                        dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
                    projectService.saveProject(appDTO.getProject(), userSession.getUser(), userSession.getUserId());
                    appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(),
                        dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
                    // A save invalidates an earlier successful modification check, which
                    // checkModification marks by setting this flag to true.
                    appDTO.getProject().setMrChecked(false);
                } catch (Exception e) {
                    if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                        // happens when two users changed/saved a projectDTO simultaneously.
                        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                            uiConfig.getValue("application.form.message.projectAlreadySaved.label"),
                            uiConfig.getValue("application.form.message.projectAlreadySaved.label")));
                    } else {
                        e.printStackTrace();
                        LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
                        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                            uiConfig.getValue("application.form.message.projectSaveFailed.label"),
                            uiConfig.getValue("application.form.message.projectSaveFailed.label")));
                    }
                    // Any failure in this branch ends the save and shows an error message.
                    return false;
                }
            } else {
                if (!saveEmptyProject()) {
                    return false;
                }

            }

            // A project without a status counts as SAVED from here on, so the comparisons below
            // never see null.
            if (appDTO.getProject().getProjectstatus() == null) {
                appDTO.getProject().setProjectstatus(ProjectState.SAVED.getKey());
            }
            if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHECKED.getKey()) || appDTO.getProject().getProjectstatus().equals(ProjectState.PART_CHECKED.getKey())
                || appDTO.getProject().getProjectstatus().equals(ProjectState.ALLOWEDCHECKED.getKey())) {
                appDTO.getProject().setProjectstatus(ProjectState.SAVED.getKey());
            }
            // For example ALLOWEDCHECKED2 becomes SAVED2, while PART_CHECKED above becomes SAVED.
            if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHECKED2.getKey()) || appDTO.getProject().getProjectstatus().equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
                appDTO.getProject().setProjectstatus(ProjectState.SAVED2.getKey());
            }

            // Rebuilt because the DTO may now hold a different project object, which newly created
            // contributions must point to.
            createMacroreginalStrategyList(appDTO);

            if (Utils.isDevelopmentStage()) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.projectSaved.label"),
                    uiConfig.getValue("application.form.message.projectSaved.label")));
            }
            // Additional texts are saved and then read again by project id, so the map holds the
            // stored entries.
            appDTO.setAdditionaltextMap(projectService.saveAdditionaltexts(appDTO.getAdditionaltextMap(), false, false, true));
            appDTO.setAdditionaltextMap(projectService.getAdditionalTextMapByProjectId(appDTO.getProject().getId()));
            // Stores the DTO under "appDTO" in flow scope again.
            EMSUtil.setFlowScopeVar("appDTO", appDTO);
            return true;

        } catch (Exception e) {
            // Covers failures outside the inner save, such as the status, strategy or additional
            // text steps. A stale-object cause shows the save-failed message; any other failure is
            // logged. Both end in false.
            if (e.getCause() != null && e.getCause().getClass().equals(StaleObjectStateException.class)) {
                // happens when two users changed/saved a projectDTO simultaneously.
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    uiConfig.getValue("application.form.message.projectSaveFailed.label"),
                    uiConfig.getValue("application.form.message.projectSaveFailed.label")));
                return false;
            } else {
                e.printStackTrace();
                LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
            }
        }
        return false;
    }

    /**
     * Builds the data for one print. It collects the call's checklists for this project with the
     * remaining filters null, reloads the project and recalculates its budget when flagged, fills
     * partner type labels, builds the project budget and cost overviews, and adds the user's
     * language, id and name. propertyString and additionalText pass through unchanged;
     * submitProject sets them per submission kind.
     */
    public PrintPdfDTO preparePrintPdfDTO(String propertyString, String additionalText) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        PrintPdfDTO printPdfDTO = new PrintPdfDTO();
        printPdfDTO.setAdditionalText(additionalText);
        printPdfDTO.setChecklists(checklistService.getChecklistsForCall(appDTO.getCallId(), appDTO.getProject().getId(), null, null, null, null));

        appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(), dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
        checkTransientBudget();
        // A project flagged for recalculation is recalculated once and the cleared flag is
        // persisted, so the next print skips this step.
        if (appDTO.getProject().isRecalculate()) {
            calculateBudgetService.calculateBudget(appDTO);
            appDTO.getProject().setRecalculate(false);
            projectService.saveRecalculateForProject(appDTO.getProject());
        }
        // Partners whose type id is not in the cached map keep their previous type label.
        Map<Integer, TypeofpartnerDTO> tmap = dataCache.getTypeofPartnerMap();
        for (int i = 0; i < appDTO.getProject().getPartners().size(); i++) {
            if (tmap.containsKey(appDTO.getProject().getPartners().get(i).getPartnertype_id())) {
                appDTO.getProject().getPartners().get(i)
                    .setTypeOfPartner(tmap.get(appDTO.getProject().getPartners().get(i).getPartnertype_id()).getLabel());
            }
        }
        checkTransientBudget();
        appDTO.setPbudget(projectService.createProjectBudget(appDTO, getCalculateBudgetService()));
        appDTO.getProject().setCostOverviews(projectService.getCostOverviews(appDTO.getProject().getId()));
        printPdfDTO.setAppDTO(appDTO);
        printPdfDTO.setLanguage(userSession.getLanguage());
        printPdfDTO.setUserId(userSession.getUserId());
        printPdfDTO.setUsername(userSession.getUser());
        printPdfDTO.setPropertyString(propertyString);
        return printPdfDTO;
    }

    /**
     * The info message is added before the data is prepared. The prepared DTO then goes to the
     * producer service, and a SchedulerException is passed on to the caller.
     */
    public void saveProjectAsPdf(String propertyString, String additionalText) throws SchedulerException {
        EMSUtil.showInfoMessage(uiConfig.getValue("application.form.message.PdfPrintStarted.label"));
        PrintPdfDTO printPdfDTO = preparePrintPdfDTO(propertyString, additionalText);
        producerService.run(printPdfDTO);
    }

    /**
     * Renders the same prepared data straight to HTML through the PDF service, with an empty
     * additional text.
     */
    public String getProjectAsHTML(String propertyString) {
        PrintPdfDTO printPdfDTO = preparePrintPdfDTO(propertyString, "");
        return pdfService.projectToHTML(printPdfDTO.getAppDTO(), null, printPdfDTO);

    }

    /**
     * Lists the project's existing strategy contributions first, in their order, then one new
     * empty contribution for each strategy of the call that has none yet. Each new contribution
     * gets one entry per content language, sorted with the cache's comparator. Example: call
     * strategies 1, 2 and 3 with a stored contribution for 2 give the list 2 (stored), 1 (new), 3
     * (new).
     */
    public void createMacroreginalStrategyList(ApplicationDTO appDTO) {

        List<MacroregionalstrategyDTO> msList = appDTO.getProject().getApplicationCall().getMacroregionalstrategies();
        List<MacroregionalstrategyContributionDTO> macroreginalStrategyList = new ArrayList<>();
        List<Integer> idlist = new ArrayList<>();

        for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : appDTO.getProject().getMacroregionalstrategyContributions()) {
            macroreginalStrategyList.add(macroregionalstrategyContributionDTO);
            idlist.add(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId());
        }

        for (MacroregionalstrategyDTO macroregionalstrategyDTO : msList) {
            if (!idlist.contains(macroregionalstrategyDTO.getId())) {
                MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO = new MacroregionalstrategyContributionDTO();
                macroregionalstrategyContributionDTO.setMacroregionalstrategy(macroregionalstrategyDTO);
                macroregionalstrategyContributionDTO.setProject(appDTO.getProject());
                for (LanguageDTO languageDTO : appDTO.getLanguageList()) {
                    macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()
                        .add(new MacroregionalstrategyContributionMlcDTO(languageDTO.getLanguageId()));
                }
                Collections.sort(macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs(), dataCache.getMacrostratMlccomparator());
                macroreginalStrategyList.add(macroregionalstrategyContributionDTO);
            }
        }
        appDTO.setMacroreginalStrategyList(macroreginalStrategyList);
    }

    /**
     * Creates and saves a workpackage of the given type, with number and sequence number both set
     * to number, one title per content language and one activity spanning the project's dates. It
     * is saved twice: first to get the id that the activity's workpackage id needs, then again
     * with the activity and, when deliverables are in use, a first deliverable.
     */
    private WorkpackageDTO newWorkpackage(Integer number, String type, ApplicationDTO appDTO) {
        WorkpackageDTO wp = new WorkpackageDTO(type);
        // Only the type configured as wptyp1 takes its dates from the project here; further down
        // every type takes its span from the activity.
        if (type.equals(applicationSettings.getWptyp1())) {
            wp.setStart(appDTO.getProject().getStart());
            wp.setEnd(appDTO.getProject().getEnd());
        }
        String title = "";
        wp.setNumber(number);
        wp.setSeqNr(number);
        for (LanguageDTO language : appDTO.getLanguageList()) {
            title = i18n.getValue("application.form.workpackage.type." + WorkpackageType.MANAGEMENT.getType() + ".label", language.getLanguageId(), 0);
            WorkpackageMlcDTO mlc = new WorkpackageMlcDTO();
            mlc.setLanguage(language.getLanguageId());
            mlc.setTitle(title);
            wp.getWorkpackageMlcsMap().put(language.getLanguageId(), mlc);
        }
        wp = workpackageService.saveWorkpackageToDB(wp, appDTO.getProject(),
            appDTO.getInvolvedPartners(), appDTO.getResponsiblePartnerId(),
            userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), true);

        ActivityDTO newact = new ActivityDTO(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
        newact.setWorkpackageID(wp.getId());
        if (appDTO.getProject().getStart() != null) {
            // Dates are cloned so later edits of the activity's dates do not change the project's
            // Date objects.
            newact.setStart((Date) appDTO.getProject().getStart().clone());
        }
        if (appDTO.getProject().getEnd() != null) {
            newact.setEnd((Date) appDTO.getProject().getEnd().clone());
        }
        newact.setNumber(1);
        wp.getActivities().add(newact);

        // Requires the project's start and end to be set, because the activity's dates are cloned
        // here.
        wp.setStart((Date) newact.getStart().clone());
        wp.setEnd((Date) newact.getEnd().clone());
        if (wp.getActivities().size() > 0) {
            if (isUseDeliverables()) {
                wp.getActivities().get(0).addDeliverable(dataCache.getTreemapcomparator(), appDTO.getLanguageList());
            }
        }
        wp = workpackageService.saveWorkpackageToDB(wp, appDTO.getProject(),
            appDTO.getInvolvedPartners(), appDTO.getResponsiblePartnerId(),
            userSession.getUser(), userSession.getUserId(), appDTO.getProject().getTitle(), true);
        return wp;
    }

    /**
     * Returns true when there is no DTO or no project, false when the project has no call, and
     * otherwise true unless the call's usedeliverable flag is explicitly FALSE; a null flag counts
     * as true.
     */
    public boolean isUseDeliverables() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null) {
            if (appDTO.getProject().getApplicationCall() != null) {
                if (Boolean.FALSE.equals(appDTO.getProject().getApplicationCall().getUsedeliverable())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    // UNUSED
    private void createWorkpackages(ApplicationDTO appDTO) {
        int number_index = 1;
        appDTO.getProject().getWorkpackages().add(newWorkpackage(number_index++, applicationSettings.getWptyp2(), appDTO));
    }

    /**
     * Only sets the project's status to DELETED through setChecked, with the project's title and
     * the user.
     */
    public void removeProjectFromDB() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        projectService.setChecked(ProjectState.DELETED.getKey(), appDTO.getProject().getId(),
            appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
    }

    /**
     * Maps plugin severities to JSF ones. INFO and any unknown value give SEVERITY_INFO. msev must
     * not be null.
     */
    private FacesMessage.Severity getSeverity(MessageSeverity msev) {
        FacesMessage.Severity sev = FacesMessage.SEVERITY_INFO;
        if (msev.equals(MessageSeverity.SEVERITY_WARN)) {
            sev = FacesMessage.SEVERITY_WARN;
        } else if (msev.equals(MessageSeverity.SEVERITY_ERROR)) {
            sev = FacesMessage.SEVERITY_ERROR;
        } else if (msev.equals(MessageSeverity.SEVERITY_FATAL)) {
            sev = FacesMessage.SEVERITY_FATAL;
        }
        return sev;
    }

    /**
     * Runs the plugin checks on a project that is not yet checked and, when they pass, advances it
     * to its checked status. An already checked project only gets a message, and SUBM or PART_SUBM
     * projects get their own message and are not checked.
     */
    public void checkProjectApplication() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        // A null status is read as an empty string. It passes the gates below and is checked, but
        // none of the advancing branches matches it.
        if (state == null) {
            state = "";
        }
        if (!state.equals(ProjectState.CHECKED.getKey()) && !state.equals(ProjectState.PART_CHECKED.getKey())
            && !state.equals(ProjectState.CHECKED2.getKey())
            && !state.equals(ProjectState.ALLOWEDCHECKED.getKey()) && !state.equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
            if (state.equals(ProjectState.SUBM.getKey())) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.projectAlreadySubmitted.label"),
                    uiConfig.getValue("application.form.message.projectAlreadySubmitted.label")));
                return;
            } else if (state.equals(ProjectState.PART_SUBM.getKey())) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.projectPartiallySubmitted.label"),
                    uiConfig.getValue("application.form.message.projectPartiallySubmitted.label")));
                return;
            }
            // The checks work on a fresh copy from the database with the budget recalculated and
            // sub budget lines and additional texts attached, because the checks read these.
            appDTO.setProject(projectService.getProjectbyId(appDTO.getProject().getId(), appDTO.getContributiontypeListMap(), userSession.getUser(),
                userSession
                    .getUserId()));
            checkTransientBudget();
            calculateBudgetService.calculateBudget(appDTO);
            appDTO.getProject().setRecalculate(false);
            projectService.saveRecalculateForProject(appDTO.getProject());
            appDTO.getProject().setSubbudgetlines(partnerService.loadSubBudgetLineDTOList(appDTO.getProject().getId()));
            appDTO.getProject().setAdditionaltextDTOs(projectService.getAdditionalTextByProjectId(appDTO.getProject().getId()));
            CheckResultDTO result, result2;
            // Only a two-phase call in SAVED uses the phase 1 checks; SAVED2 and projects of
            // one-phase calls use the full checks.
            if (appDTO.getProject().getApplicationCall().getTwophase() && state.equals(ProjectState.SAVED.getKey())) {
                result = emsCheckPluginHandler.checkP1(appDTO.getProject(), i18n, userSession.getLanguage(), appDTO.getProgramme());
                result2 = emsCheckPluginHandler.checkP1(appDTO.getProject());
            } else {
                result = emsCheckPluginHandler.check(appDTO.getProject(), i18n, userSession.getLanguage(), appDTO.getProgramme());
                result2 = emsCheckPluginHandler.check(appDTO.getProject());
            }
            // The status advances only when neither result is ERROR; warnings do not block it.
            // SAVED becomes PART_CHECKED in a two-phase call and CHECKED otherwise, SAVED2 becomes
            // CHECKED2, and any other status stays as it is.
            if (!result.getState().equals(ResultState.ERROR) && !result2.getState().equals(ResultState.ERROR)) {
                ResultMessageDTO message = new ResultMessageDTO();
                message.setSeverity(MessageSeverity.SEVERITY_INFO);
                message.setTitle(uiConfig.getValue("check.successfullyChecked.label"));
                message.setText(uiConfig.getValue("check.successfullyChecked.label"));
                result.addMessage(message);
                if (state.equals(ProjectState.SAVED.getKey())) {
                    if (appDTO.getProject().getApplicationCall().getTwophase()) {
                        projectService.setChecked(ProjectState.PART_CHECKED.getKey(), appDTO.getProject().getId(),
                            appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                        appDTO.getProject().setProjectstatus(ProjectState.PART_CHECKED.getKey());
                    } else {
                        projectService.setChecked(ProjectState.CHECKED.getKey(), appDTO.getProject().getId(),
                            appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                        appDTO.getProject().setProjectstatus(ProjectState.CHECKED.getKey());
                    }
                } else if (state.equals(ProjectState.SAVED2.getKey())) {
                    projectService.setChecked(ProjectState.CHECKED2.getKey(), appDTO.getProject().getId(),
                        appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                    appDTO.getProject().setProjectstatus(ProjectState.CHECKED2.getKey());
                }
            }
            // The messages of both results are shown in every case, including the success message
            // when it was added.
            for (ResultMessageDTO item : result.getMessages()) {
                FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
            }
            for (ResultMessageDTO item : result2.getMessages()) {
                FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
            }

        } else {
            FacesContext.getCurrentInstance()
                .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.projectAlreadyChecked.label"),
                    uiConfig.getValue("application.form.message.projectAlreadyChecked.label")));
        }

    }

    /**
     * Runs the full checks on a freshly loaded and recalculated project, as
     * checkProjectApplication does, but for any status. It never uses the phase 1 checks and never
     * changes the status; only the messages are shown.
     */
    public void checkMR() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (state == null) {
            state = "";
        }
        appDTO.setProject(
            projectService.getProjectbyId(appDTO.getProject().getId(), appDTO.getContributiontypeListMap(), userSession.getUser(), userSession.getUserId()));
        checkTransientBudget();
        calculateBudgetService.calculateBudget(appDTO);
        appDTO.getProject().setRecalculate(false);
        projectService.saveRecalculateForProject(appDTO.getProject());
        appDTO.getProject().setSubbudgetlines(partnerService.loadSubBudgetLineDTOList(appDTO.getProject().getId()));
        appDTO.getProject().setAdditionaltextDTOs(projectService.getAdditionalTextByProjectId(appDTO.getProject().getId()));
        CheckResultDTO result = emsCheckPluginHandler.check(appDTO.getProject(), i18n, userSession.getLanguage(), appDTO.getProgramme());
        CheckResultDTO result2 = emsCheckPluginHandler.check(appDTO.getProject());
        if (!result.getState().equals(ResultState.ERROR) && !result2.getState().equals(ResultState.ERROR)) {
            ResultMessageDTO message = new ResultMessageDTO();
            message.setSeverity(MessageSeverity.SEVERITY_INFO);
            message.setTitle(uiConfig.getValue("check.successfullyChecked.label"));
            message.setText(uiConfig.getValue("check.successfullyChecked.label"));
            result.addMessage(message);
        }
        for (ResultMessageDTO item : result.getMessages()) {
            FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
        }
        for (ResultMessageDTO item : result2.getMessages()) {
            FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
        }
    }

    /**
     * Marks a saved project as checked without running the plugin checks, for users that
     * isDisableCheckAllowed admits. SAVED2 in a two-phase call becomes ALLOWEDCHECKED2, and SAVED
     * in a one-phase call becomes ALLOWEDCHECKED. Any other status stays unchanged and no message
     * is shown.
     */
    public void setStateChecked() {
        if (isDisableCheckAllowed()) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO.getProject().getApplicationCall().getTwophase()) {
                if (appDTO.getProject().getProjectstatus().equals(ProjectState.SAVED2.getKey())) {
                    projectService.setChecked(ProjectState.ALLOWEDCHECKED2.getKey(), appDTO.getProject().getId(),
                        appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
                    appDTO.getProject().setProjectstatus(ProjectState.ALLOWEDCHECKED2.getKey());
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.successfullyChecked.label"),
                            uiConfig.getValue("application.form.message.successfullyChecked.label")));
                }
            } else if (appDTO.getProject().getProjectstatus().equals(ProjectState.SAVED.getKey())) {
                projectService.setChecked(ProjectState.ALLOWEDCHECKED.getKey(), appDTO.getProject().getId(),
                    appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
                appDTO.getProject().setProjectstatus(ProjectState.ALLOWEDCHECKED.getKey());
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                        uiConfig.getValue("application.form.message.successfullyChecked.label"),
                        uiConfig.getValue("application.form.message.successfullyChecked.label")));
            }
        }
    }

    /**
     * Copies the flow's project through the copy service into the given state. The returned copy
     * is not kept in the DTO.
     */
    public void copyProject(String state) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        copyService.copyProject(appDTO.getProject().getId(), userSession.getUser(), userSession.getUserId(),
            userSession.getLanguage(), state);
    }

    /**
     * Approves phase 1 of a two-phase application and returns "success" or "failure". The project
     * is reloaded and must still exist with an id. Only EVALUATED_PHASE1 proceeds; any other
     * status, or null, shows a message naming the status and fails.
     */
    public String approve1Project() {
        String result = "failure";
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject() == null) {
            return result;
        }
        if (appDTO.getProject().getId() == null) {
            return result;
        }
        appDTO.setProject(
            projectService.getProjectbyId(appDTO.getProject().getId(), dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
        if (appDTO.getProject() == null) {
            return result;
        }
        if (appDTO.getProject().getId() == null) {
            return result;
        }
        String state = appDTO.getProject().getProjectstatus();
        if (state != null) {
            if (state.equals(ProjectState.EVALUATED_PHASE1.getKey())) {
                // The phase 1 project is archived first and then copied into a new SAVED2 project
                // for phase 2. When the copy service returns null, the original is set back to
                // EVALUATED_PHASE1 and the result stays "failure".
                projectService.setChecked(ProjectState.ARCHIVED.getKey(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUser(),
                    userSession.getUserId());

                ProjectDTO newProjectDTO = copyService.copyProject(appDTO.getProject().getId(), userSession.getUser(),
                    userSession.getUserId(), userSession.getLanguage(), ProjectState.SAVED2.getKey());
                if (newProjectDTO == null) {
                    projectService.setChecked(ProjectState.EVALUATED_PHASE1.getKey(), appDTO.getProject().getId(),
                        appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
                } else {
                    // From here on the flow works on the phase 2 copy, not on the archived
                    // original.
                    appDTO.setProject(newProjectDTO);
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.SuccessfullyApprovedOfPhase1.label"),
                            uiConfig.getValue("application.form.message.SuccessfullyApprovedOfPhase1.label")));
                    result = "success";
                }
            } else {
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                        uiConfig.getValue("application.form.message.failureProjectNotPartiallySubmitted.label") + "! "
                            + uiConfig.getValue("application.form.message.projectStateIs.label") + " " + state,
                        uiConfig.getValue("application.form.message.failureProjectStateIs.label") + " " + state));
            }
        } else {
            FacesContext.getCurrentInstance()
                .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.failureProjectNotPartiallySubmitted.label") + "! "
                        + uiConfig.getValue("application.form.message.projectStateIs.label") + " null",
                    uiConfig.getValue("application.form.message.failureProjectStateIs.label") + " null"));
        }
        return result;
    }

    /**
     * Unlike approve1Project, it uses the status already in flow scope without reloading the
     * project. Only EVALUATED_PHASE1 moves to REJECTED_PHASE1 and returns "success". Any other or
     * null status shows the status in a message and returns "failure".
     */
    public String reject1Project() {
        String result = "failure";
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (state != null) {
            if (state.equals(ProjectState.EVALUATED_PHASE1.getKey())) {
                projectService.setChecked(ProjectState.REJECTED_PHASE1.getKey(), appDTO.getProject().getId(),
                    appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
                appDTO.getProject().setProjectstatus(ProjectState.REJECTED_PHASE1.getKey());
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                        uiConfig.getValue("application.form.message.RejectedProjectInPhase1.label"),
                        uiConfig.getValue("application.form.message.RejectedProjectInPhase1.label")));
                result = "success";
            } else {
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                        uiConfig.getValue("application.form.message.failureProjectNotPartiallySubmitted.label") + "! "
                            + uiConfig.getValue("application.form.message.projectStateIs.label") + " " + state,
                        uiConfig.getValue("application.form.message.failureProjectStateIs.label") + " " + state));
            }
        } else {
            FacesContext.getCurrentInstance()
                .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.failureProjectNotPartiallySubmitted.label") + "! "
                        + uiConfig.getValue("application.form.message.projectStateIs.label") + " null",
                    uiConfig.getValue("application.form.message.failureProjectStateIs.label") + " null"));
        }
        return result;
    }

    /**
     * Drops a checked status back to its saved status, persists it and shows the
     * checked-state-lost message. CHECKED, ALLOWEDCHECKED and PART_CHECKED become SAVED, CHECKED2
     * and ALLOWEDCHECKED2 become SAVED2, and a null status is set to SAVED. Other statuses are
     * left alone, but mrChecked is reset in every case.
     */
    public void changeProjectState() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String msg = uiConfig.getValue("application.form.message.checkedStateLost.label");
        String state = appDTO.getProject().getProjectstatus();
        if (state != null) {
            if (state.equals(ProjectState.CHECKED.getKey()) || state.equals(ProjectState.ALLOWEDCHECKED.getKey()) || state.equals(ProjectState.PART_CHECKED.getKey())) {
                projectService.setChecked(ProjectState.SAVED.getKey(), appDTO.getProject().getId(),
                    appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                appDTO.getProject().setProjectstatus(ProjectState.SAVED.getKey());
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg));
            }
            if (state.equals(ProjectState.CHECKED2.getKey()) || state.equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
                projectService.setChecked(ProjectState.SAVED2.getKey(), appDTO.getProject().getId(),
                    appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                appDTO.getProject().setProjectstatus(ProjectState.SAVED2.getKey());
                FacesContext.getCurrentInstance()
                    .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg));
            }
        } else {
            projectService.setChecked(ProjectState.SAVED.getKey(), appDTO.getProject().getId(),
                appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
            appDTO.getProject().setProjectstatus(ProjectState.SAVED.getKey());
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, msg, msg));
        }
        appDTO.getProject().setMrChecked(false);
    }

    /**
     * Submits the project and returns "success" or "failure". The project is reloaded first.
     * CHECKED, CHECKED2, ALLOWEDCHECKED and ALLOWEDCHECKED2 go to SUBM; PART_CHECKED in a
     * two-phase call goes to PART_SUBM. Each happens only before its deadline or when the project
     * is postponed. After a successful submission the hash, the automatic message, the optional
     * mail, the optional print and the optional archive copy follow in that order.
     */
    public String submitProject() {
        String result = "failure";
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (appDTO.getProject() == null) {
            return result;
        }
        if (appDTO.getProject().getId() == null) {
            return result;
        }
        appDTO.setProject(
            projectService.getProjectbyId(appDTO.getProject().getId(), dataCache.getContributionTypeMap(), userSession.getUser(), userSession.getUserId()));
        if (appDTO.getProject() == null) {
            return result;
        }
        if (appDTO.getProject().getId() == null) {
            return result;
        }
        // Template key and suffix for the automatic print. They change only on a successful
        // submission.
        String propertyString = "template.file";
        String additionalText = "";
        String state = appDTO.getProject().getProjectstatus();
        if (state != null) {
            if (state.equals(ProjectState.CHECKED.getKey()) || state.equals(ProjectState.CHECKED2.getKey())
                || state.equals(ProjectState.ALLOWEDCHECKED.getKey()) || state.equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
                // The timeslot's end replaces the call's end when set. Submission is refused when
                // that date is not after the current time, unless the project is postponed, so a
                // deadline equal to the current time is refused as well.
                Date enddate = appDTO.getProject().getApplicationCall().getEnd();
                if (appDTO.getProject().getTimeslot() != null) {
                    if (appDTO.getProject().getTimeslot().getEnd() != null) {
                        enddate = appDTO.getProject().getTimeslot().getEnd();
                    }
                }
                if (!enddate.after(new Date()) && !Boolean.TRUE.equals(appDTO.getProject().getPostponed())) {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.form.message.submissionAfterDeadline.label"));
                } else {
                    appDTO.getProject().setSubmission(new Date());
                    projectService.setChecked(ProjectState.SUBM.getKey(), appDTO.getProject().getId(),
                        appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
                    appDTO.getProject().setProjectstatus(ProjectState.SUBM.getKey());
                    appDTO.getProject().setAttachmentsenabled(Boolean.FALSE);
                    state = ProjectState.SUBM.getKey();
                    propertyString = "template.file";
                    additionalText = "_submitted";
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.successfullySubmitted.label"),
                            uiConfig.getValue("application.form.message.successfullySubmitted.label")));
                    result = "success";
                }
            } else if (appDTO.getProject().getApplicationCall().getTwophase() && state.equals(ProjectState.PART_CHECKED.getKey())) {
                // Phase 1 uses the first step deadline, again with the timeslot's value taking
                // precedence. Here only a date before the current time fails, so a deadline equal
                // to it passes. A missing deadline fails unless the project is postponed.
                boolean deadline_fulfilled = true;

                Date deadline = appDTO.getProject().getApplicationCall().getFirstStepDeadline();
                if (appDTO.getProject().getTimeslot() != null) {
                    if (appDTO
                        .getProject()
                        .getTimeslot()
                        .getFirstStepDeadline() != null) {
                        deadline = appDTO
                            .getProject()
                            .getTimeslot()
                            .getFirstStepDeadline();
                    }
                }

                if (deadline != null) {
                    if (deadline.before(new Date())) {
                        deadline_fulfilled = false;
                    }
                } else {
                    deadline_fulfilled = false;
                }

                if (deadline_fulfilled || Boolean.TRUE.equals(appDTO.getProject().getPostponed())) {
                    appDTO.getProject().setPhase1submission(new Date());
                    projectService.setChecked(ProjectState.PART_SUBM.getKey(), appDTO.getProject().getId(),
                        appDTO.getProject().getTitle(), userSession.getName(), userSession.getUserId());
                    appDTO.getProject().setProjectstatus(ProjectState.PART_SUBM.getKey());
                    appDTO.getProject().setAttachmentsenabled(Boolean.FALSE);
                    state = ProjectState.PART_SUBM.getKey();
                    propertyString = "template.file1";
                    additionalText = "_partsubmitted";
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.successfullySubmittedForTheFirstTime.label"),
                            uiConfig.getValue("application.form.message.successfullySubmittedForTheFirstTime.label")));
                    result = "success";
                } else {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.form.message.submissionAfterDeadlineForPhase1.label"));
                }
            } else {
                // Remaining statuses get only an explanatory message and "failure". Statuses not
                // named below, such as PART_CHECKED in a one-phase call, get no message at all.
                if (state.equals(ProjectState.PART_SUBM.getKey())) {
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.projectAllreadyPartiallySubmitted.label"),
                            uiConfig.getValue("application.form.message.projectAllreadyPartiallySubmitted.label")));
                }
                if (state.equals(ProjectState.SAVED.getKey()) || state.equals(ProjectState.SAVED2.getKey())) {
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.projectNeedsToBeChecked.label"),
                            uiConfig.getValue("application.form.message.projectNeedsToBeChecked.label")));
                }
                if (state.equals(ProjectState.SUBM.getKey())) {
                    FacesContext.getCurrentInstance()
                        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                            uiConfig.getValue("application.form.message.projectAllreadySubmitted.label"),
                            uiConfig.getValue("application.form.message.projectAllreadySubmitted.label")));
                }
            }
        }
        // Read again from the project because the branches above may have changed it. The success
        // test comes first, so a null status is never dereferenced here.
        state = appDTO.getProject().getProjectstatus();
        if (result.equals("success") && (state.equals(ProjectState.SUBM.getKey())
            || state.equals(ProjectState.PART_SUBM.getKey()))) {
            // The hash is computed from the project as submitted and then stored through the
            // service.
            appDTO.getProject().setHashcode(hashHandler.hash(appDTO.getProject(), userSession.getUser()));
            projectService.setHash(appDTO.getProject(), userSession.getUser(), userSession.getUserId());
            if (state.equals(ProjectState.SUBM.getKey())) {
                autoMessageHelper.sendSubmittedApplication(userSession.getUserId(), userSession.getUserId(), appDTO.getProject().getId(), null, null);
            } else if (state.equals(ProjectState.PART_SUBM.getKey())) {
                autoMessageHelper.sendSubmittedApplicationP1(userSession.getUserId(), userSession.getUserId(), appDTO.getProject().getId(), null, null);
            }
            // The mail to the lead partner goes out only when notifyLP is "yes" and some partner
            // with role LP is found; the address used is that partner's contact email.
            if (sendEmailForSubmission()) {
                String sender = commonsConfigurationFactoryBean.getConfiguration().getString("mail.senderadress");
                String receiver = getLPEmail(appDTO.getProject());
                if (receiver != null) {
                    sendMailService.sendMail(sender, receiver,
                        uiConfig.getValue("mail.messages.projectSubmitted.subject.TF.label"),
                        uiConfig.getValue("mail.messages.projectSubmitted.text.TB.label"));
                }
            }
            // automatic pdf print after full or phase 1 submission
            if ((state.equals(ProjectState.SUBM.getKey()) && applicationSettings.isAutoSubmitPrint()) ||
                (state.equals(ProjectState.PART_SUBM.getKey()) && applicationSettings.isAutoPhase1Print())) {
                try {
                    // Print failures from the scheduler are logged and neither undo the submission
                    // nor change the result.
                    saveProjectAsPdf(propertyString, additionalText);
                } catch (SchedulerException e) {
                    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
                }
            }
            // With copySubmit on, a full submission also stores a copy of the project with status
            // ARCHIVED_SUBM. A failure shows a message and is logged, but the result stays
            // "success".
            if (applicationSettings.isCopySubmit() && state.equals(ProjectState.SUBM.getKey())) {
                try {
                    Integer originalId = appDTO.getProject().getId();
                    ProjectDTO projectDTOCopy = copyService.copyProject(originalId, userSession.getUser(), userSession.getUserId(), userSession.getLanguage(), null);
                    if (projectDTOCopy != null) {
                        projectDTOCopy.setProjectstatus(ProjectState.ARCHIVED_SUBM.getKey());
                        projectService.saveProject(projectDTOCopy, userSession.getUser(), userSession.getUserId());
                    }
                } catch (Exception e) {
                    EMSUtil.showErrorMessage(uiConfig.getValue("application.overview.copyingOfProjectFailed.label"));
                    LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
                }
            }
        }
        return result;
    }

    /**
     * Returns the contact email of the last partner whose role is "LP" in any letter case, or null
     * when no partner has that role; the returned email may itself be null.
     */
    private String getLPEmail(ProjectDTO project) {
        String email = null;
        for (PartnerDTO partner : project.getPartners()) {
            if ("LP".equalsIgnoreCase(partner.getRole())) {
                email = partner.getContactEmail();
            }
        }
        return email;
    }

    /**
     * True only when mail.notifyLP is "yes" in any letter case. A missing key or any exception
     * while reading gives false.
     */
    private boolean sendEmailForSubmission() {
        try {
            if (commonsConfigurationFactoryBean.getConfiguration().getString("mail.notifyLP") != null) {
                if ("yes".equalsIgnoreCase(commonsConfigurationFactoryBean.getConfiguration().getString("mail.notifyLP"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isDevelopmentStage() {
        return Utils.isDevelopmentStage();
    }

    /**
     * For DISABLE_PROJECTCHECK or ADMIN users: true for SAVED in a one-phase call, for SAVED2 in
     * any call, or for a null status. SAVED in a two-phase call gives false, so phase 1 drafts
     * cannot skip the checks this way.
     */
    public boolean isDisableCheckAllowed() {
        boolean checkable = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("DISABLE_PROJECTCHECK") ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null) {
                if ((state.equals(ProjectState.SAVED.getKey()) && !appDTO.getProject().getApplicationCall().getTwophase()) || state.equals(ProjectState.SAVED2.getKey())) {
                    checkable = true;
                }
            } else {
                checkable = true;
            }
        }
        return checkable;
    }

    /**
     * CHECK_PROJECT or ADMIN together with SAVED, SAVED2 or no status. Unlike
     * isDisableCheckAllowed, the call's phase plays no part.
     */
    public boolean isCheckable() {
        boolean checkable = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CHECK_PROJECT") ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null) {
                if (state.equals(ProjectState.SAVED.getKey()) || state.equals(ProjectState.SAVED2.getKey())) {
                    checkable = true;
                }
            } else {
                checkable = true;
            }
        }
        return checkable;
    }

    /**
     * True for the five checked statuses of both phases; a missing DTO, project or status gives
     * false.
     */
    public boolean isChecked() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
            String projectStatus = appDTO.getProject().getProjectstatus();
            if (projectStatus.equals(ProjectState.CHECKED.getKey()) ||
                projectStatus.equals(ProjectState.PART_CHECKED.getKey()) ||
                projectStatus.equals(ProjectState.ALLOWEDCHECKED.getKey()) ||
                projectStatus.equals(ProjectState.CHECKED2.getKey()) ||
                projectStatus.equals(ProjectState.ALLOWEDCHECKED2.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a change request may be started. In the listed assessment and approval
     * statuses only MG_CHANGEREQUESTS or ADMIN may. In STARTUP and CONTRACTED the lead partner may
     * as well, subject to the report rule below. All other statuses, and null, give false.
     */
    public boolean isCRAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (state != null) {
            if (state.equals(ProjectState.PART_SUBM.getKey())
                || state.equals(ProjectState.ELIGIBLE_PHASE1.getKey())
                || state.equals(ProjectState.EVALUATED_PHASE1.getKey())
                || state.equals(ProjectState.RECOMMENDED_P1.getKey())
                || state.equals(ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey())
                || state.equals(ProjectState.NOT_RECOMMENDED_P1.getKey())

                || state.equals(ProjectState.SUBM.getKey())
                || state.equals(ProjectState.APPROVED.getKey())
                || state.equals(ProjectState.ELIGIBLE.getKey())
                || state.equals(ProjectState.EVALUATED.getKey())
                || state.equals(ProjectState.NOT_RECOMMENDED.getKey())
                || state.equals(ProjectState.RECOMMENDED_UNDER_CONDITIONS.getKey())
                || state.equals(ProjectState.RECOMMENDED.getKey())
                || state.equals(ProjectState.HANDOVER.getKey())) {
                if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS") ||
                    FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN"))) {
                    return true;
                } else {
                    return false;
                }
            } else if (state.equals(ProjectState.STARTUP.getKey()) || state.equals(ProjectState.CONTRACTED.getKey())) {
                if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_CHANGEREQUESTS")
                    || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN") || userIsLead()) {
                    // With the mrReport setting on, a change request may start in STARTUP or
                    // CONTRACTED whether or not reports exist.
                    if (applicationSettings.isMrReport()) {
                        return true;
                    } else {
                        // a change request is only allowed as long as no report exists
                        if (appDTO.getProject().getHasReports() != null) {
                            return !appDTO.getProject().getHasReports();
                        } else {
                            // Without a cached flag, reports already loaded in the periods are
                            // checked first, and the service is asked only if none is found.
                            // Either way the answer is cached in hasReports for later calls on the
                            // same project object.
                            for (PeriodDTO item : appDTO.getProject().getPeriods()) {
                                if (item.getPartnerprogressreportDTOs().size() > 0 || item.getProgressreportDTOs().size() > 0) {
                                    appDTO.getProject().setHasReports(true);
                                    return false;
                                }
                            }
                            appDTO.getProject().setHasReports(projectService.reportsExist(appDTO.getProject().getId()));
                            return !appDTO.getProject().getHasReports();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the current user has an APPLICANT entry in the project's user list and the status
     * is one of the five checked statuses. The ADMIN role gives no extra rights here.
     */
    public boolean isSubmitable() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userSession.getUserId().equals(item.getUserId())
                && item.getRoleInProject().equals(Projectroles.APPLICANT.getKey())) {
                String state = appDTO.getProject().getProjectstatus();
                if (state != null
                    && (state.equals(ProjectState.CHECKED.getKey())
                        || state.equals(ProjectState.PART_CHECKED.getKey())
                        || state.equals(ProjectState.CHECKED2.getKey())
                        || state.equals(ProjectState.ALLOWEDCHECKED.getKey())
                        || state.equals(ProjectState.ALLOWEDCHECKED2.getKey()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry for the current user is examined. If that entry is not APPLICANT the
     * loop stops with false, even when a later entry is. Also requires PART_CHECKED in a two-phase
     * call.
     */
    public boolean isSubmitable2() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userSession.getUserId().equals(item.getUserId())) {
                if (item.getRoleInProject().equals(Projectroles.APPLICANT.getKey())) {
                    String state = appDTO.getProject().getProjectstatus();
                    if (state != null && state.equals(ProjectState.PART_CHECKED.getKey()) && appDTO.getProject().getApplicationCall().getTwophase()) {
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * ELIGIBLE_PROJECT_PHASE1 or ADMIN, with status PART_SUBM, INELIGIBLE_PHASE1, ELIGIBLE_PHASE1
     * or EVALUATED_PHASE1.
     */
    public boolean isEligibilityP1CheckAble() {
        boolean correct = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ELIGIBLE_PROJECT_PHASE1.getKey()) ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && (state.equals(ProjectState.PART_SUBM.getKey())
                || state.equals(ProjectState.INELIGIBLE_PHASE1.getKey())
                || state.equals(ProjectState.ELIGIBLE_PHASE1.getKey())
                || state.equals(ProjectState.EVALUATED_PHASE1.getKey()))) {
                correct = true;
            }
        }
        return correct;
    }

    /**
     * Shown for two-phase calls to admins, JTS users or any user without the READONLY privilege,
     * once isEligibleP1OrLater holds.
     */
    public boolean isEligibilityP1View() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject() != null && appDTO.getProject().getApplicationCall() != null &&
            Boolean.TRUE.equals(appDTO.getProject().getApplicationCall().getTwophase())) {
            if (isAdmin() || isJTS() || !noReadonly()) {
                if (isEligibleP1OrLater()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * EVALUATE_PROJECT_PHASE1 or ADMIN, with status ELIGIBLE_PHASE1 or EVALUATED_PHASE1.
     */
    public boolean isEvaluatableOne() {
        boolean approvableone = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.EVALUATE_PROJECT_PHASE1.getKey()) ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && (state.equals(ProjectState.ELIGIBLE_PHASE1.getKey())
                || state.equals(ProjectState.EVALUATED_PHASE1.getKey()))) {
                approvableone = true;
            }
        }
        return approvableone;
    }

    /**
     * Same visibility rule as isEligibilityP1View, but the status must pass isEvaluateP1OrLater.
     */
    public boolean isEvaluatableOneView() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject() != null && appDTO.getProject().getApplicationCall() != null &&
            Boolean.TRUE.equals(appDTO.getProject().getApplicationCall().getTwophase())) {
            if (isAdmin() || isJTS() || !noReadonly()) {
                if (isEvaluateP1OrLater()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * EVALUATE_PROJECT or ADMIN, with status ELIGIBLE or EVALUATED.
     */
    public boolean isEvaluateable() {
        boolean evaluate = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.EVALUATE_PROJECT.getKey()) ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && (state.equals(ProjectState.ELIGIBLE.getKey()) || state.equals(ProjectState.EVALUATED.getKey()))) {
                evaluate = true;
            }
        }
        return evaluate;
    }

    /**
     * ELIGIBILITY_CHECK or ADMIN, with status SUBM or ELIGIBILITY_CHECK_DONE.
     */
    public boolean isEligibilityCheckAble() {
        boolean evaluate = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ELIGIBILITY_CHECK.getKey()) ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && (state.equals(ProjectState.SUBM.getKey()) || state.equals(ProjectState.ELIGIBILITY_CHECK_DONE.getKey()))) {
                evaluate = true;
            }
        }
        return evaluate;
    }

    /**
     * Admins, JTS users and every user without READONLY see the eligibility page once
     * isEligibleOrLater holds.
     */
    public boolean isEligibilityView() {
        if (isAdmin() || isJTS() || !noReadonly()) {
            if (isEligibleOrLater()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isEligibilityView, with isEvaluateOrLater as the status test.
     */
    public boolean isEvaluateableView() {
        if (isAdmin() || isJTS() || !noReadonly()) {
            if (isEvaluateOrLater()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Eligible-or-later minus ELIGIBLE and ELIGIBILITY_CHECK_DONE. For example EVALUATED and
     * APPROVED count, ELIGIBLE does not.
     */
    public boolean isEvaluateOrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (isEligibleOrLater() && !ProjectState.ELIGIBLE.getKey().equals(state)
            && !ProjectState.ELIGIBILITY_CHECK_DONE.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs APPROVE_PROJECT_PHASE1 itself; unlike the neighbouring checks, ADMIN alone does not
     * qualify. The status must be EVALUATED_PHASE1.
     */
    public boolean isApproveableOne() {
        boolean approvableone = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.APPROVE_PROJECT_PHASE1.getKey())) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && state.equals(ProjectState.EVALUATED_PHASE1.getKey())) {
                approvableone = true;
            }
        }
        return approvableone;
    }

    /**
     * True in STARTUP and CONTRACTED, the same test as isStartupOrLater.
     */
    public boolean isApplyForContract() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (ProjectState.STARTUP.getKey().equals(appDTO.getProject().getProjectstatus()) ||
            ProjectState.CONTRACTED.getKey().equals(appDTO.getProject().getProjectstatus())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isApproved() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return ProjectState.APPROVED.getKey().equals(appDTO.getProject().getProjectstatus());
    }

    /**
     * APPROVED, HANDOVER, STARTUP or CONTRACTED; FINALIZED is not among them.
     */
    public boolean isApprovedOrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (ProjectState.APPROVED.getKey().equals(state) ||
            ProjectState.HANDOVER.getKey().equals(state) ||
            ProjectState.STARTUP.getKey().equals(state) ||
            ProjectState.CONTRACTED.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for CONTRACTED or FINALIZED.
     */
    public boolean isContractedorLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (ProjectState.FINALIZED.getKey().equals(state) ||
            ProjectState.CONTRACTED.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHandover() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return ProjectState.HANDOVER.getKey().equals(appDTO.getProject().getProjectstatus());
    }

    public boolean isStartupOrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (ProjectState.STARTUP.getKey().equals(appDTO.getProject().getProjectstatus()) ||
            ProjectState.CONTRACTED.getKey().equals(appDTO.getProject().getProjectstatus())) {
            return true;
        }
        return false;
    }

    /**
     * Defined by exclusion. Every status except the phase 1 draft and submission statuses (SAVED,
     * PART_CHECKED, PART_SUBM), DELETED, the three archived statuses and the change request
     * archive copy counts. A null status matches none of these and so yields true.
     */
    public boolean isEligibleP1OrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (!ProjectState.SAVED.getKey().equals(state) &&
            !ProjectState.PART_CHECKED.getKey().equals(state) &&
            !ProjectState.PART_SUBM.getKey().equals(state) &&

            !ProjectState.DELETED.getKey().equals(state) &&

            !ProjectState.ARCHIVED_P1.getKey().equals(state) &&
            !ProjectState.ARCHIVED_SUBM.getKey().equals(state) &&
            !ProjectState.ARCHIVED.getKey().equals(state) &&

            !ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Eligible-P1-or-later minus ELIGIBLE_PHASE1 and ELIGIBILITY_CHECK_P1_DONE.
     */
    public boolean isEvaluateP1OrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();
        if (isEligibleP1OrLater() && !ProjectState.ELIGIBLE_PHASE1.getKey().equals(state) && !ProjectState.ELIGIBILITY_CHECK_P1_DONE.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also defined by exclusion. Drafts and checked statuses of both phases, all phase 1
     * assessment statuses, SUBM, DELETED, the archived statuses, the change request archive copy
     * and ELIGIBILITY_CHECK_P1_DONE are left out. Every other status, null included, counts.
     */
    public boolean isEligibleOrLater() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String state = appDTO.getProject().getProjectstatus();

        if (!ProjectState.SAVED.getKey().equals(state) &&
            !ProjectState.CHECKED.getKey().equals(state) &&
            !ProjectState.ALLOWEDCHECKED.getKey().equals(state) &&

            !ProjectState.CHECKED2.getKey().equals(state) &&
            !ProjectState.ALLOWEDCHECKED2.getKey().equals(state) &&
            !ProjectState.SAVED2.getKey().equals(state) &&

            !ProjectState.PART_CHECKED.getKey().equals(state) &&
            !ProjectState.PART_SUBM.getKey().equals(state) &&
            !ProjectState.INELIGIBLE_PHASE1.getKey().equals(state) &&
            !ProjectState.ELIGIBLE_PHASE1.getKey().equals(state) &&
            !ProjectState.EVALUATED_PHASE1.getKey().equals(state) &&
            !ProjectState.RECOMMENDED_P1.getKey().equals(state) &&
            !ProjectState.NOT_RECOMMENDED_P1.getKey().equals(state) &&
            !ProjectState.REJECTED_PHASE1.getKey().equals(state) &&

            !ProjectState.DELETED.getKey().equals(state) &&

            !ProjectState.ARCHIVED.getKey().equals(state) &&
            !ProjectState.ARCHIVED_P1.getKey().equals(state) &&
            !ProjectState.ARCHIVED_SUBM.getKey().equals(state) &&
            !ProjectState.SUBM.getKey().equals(state) &&

            !ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey().equals(state) &&
            !ProjectState.ELIGIBILITY_CHECK_P1_DONE.getKey().equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isStartup() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return ProjectState.STARTUP.getKey().equals(appDTO.getProject().getProjectstatus());
    }

    /**
     * Hides phase 2 fields while a two-phase application is still in phase 1. A missing DTO gives
     * false.
     */
    public boolean hidePhase2Fields() {

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null) {
            return false;
        }
        // Users with SHOW_PHASE2FIELDS_BEFORE_PHASE2 always see phase 2 fields.
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SHOW_PHASE2FIELDS_BEFORE_PHASE2")) {
            return false;
        }

        // The call is taken from the cache by the DTO's call id rather than from the project, so a
        // call missing from the cache shows the fields.
        ApplicationCallDTO call = dataCache.getApplicationcalls().get(appDTO.getCallId());
        if (call != null && Boolean.TRUE.equals(call.getTwophase())) {
            if (ProjectState.SAVED.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.PART_SUBM.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.PART_CHECKED.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.INELIGIBLE_PHASE1.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.EVALUATED_PHASE1.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.RECOMMENDED_P1.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.NOT_RECOMMENDED_P1.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.REJECTED_PHASE1.getKey().equals(appDTO.getProject().getProjectstatus()) ||
                ProjectState.ELIGIBLE_PHASE1.getKey().equals(appDTO.getProject().getProjectstatus())) {
                return true;
            }
        }
        return false;
    }

    public boolean isContracted() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return ProjectState.CONTRACTED.getKey().equals(appDTO.getProject().getProjectstatus());
    }

    public boolean isFinalized() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return ProjectState.FINALIZED.getKey().equals(appDTO.getProject().getProjectstatus());
    }

    /**
     * Needs the APPROVE_PROJECT role itself, without an ADMIN fallback, and status SUBM.
     */
    public boolean isApproveable() {
        boolean approvable = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_PROJECT")) {
            String state = appDTO.getProject().getProjectstatus();
            if (state != null && state.equals(ProjectState.SUBM.getKey())) {
                approvable = true;
            }
        }
        return approvable;
    }

    public boolean isShowable() {
        boolean showable = false;
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SHOW_APPLICATIONS") ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            showable = true;
        }
        return showable;
    }

    public boolean isAdmin() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            return true;
        }
        return false;
    }

    /**
     * ADMIN counts as JTS too, so every check built on isJTS also admits admins; isMA and isCA
     * follow the same pattern.
     */
    public boolean isJTS() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("JTS") || isAdmin()) {
            return true;
        }
        return false;
    }

    public boolean isMA() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MA") || isAdmin()) {
            return true;
        }
        return false;
    }

    public boolean isCA() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CA") || isAdmin()) {
            return true;
        }
        return false;
    }

    /**
     * True when the current user holds the FLC role in this project's user list. Container roles
     * play no part.
     */
    public boolean isFLC() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer userId = userSession.getUserId();
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userId.equals(item.getUserId()) && Projectroles.FLC.getKey().equals(item.getRoleInProject())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the current user holds the project partner role in this project's user list.
     */
    public boolean isPP() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer userId = userSession.getUserId();
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userId.equals(item.getUserId()) && Projectroles.PROJECTPARTNER.getKey().equals(item.getRoleInProject())) {
                return true;
            }
        }
        return false;
    }

    public boolean isLP() {
        return userIsLead();
    }

    /**
     * Only the ENABLE_ATTACHMENTS_JTS role counts; ADMIN alone does not.
     */
    public boolean isAttachmentSwitchAllowed() {
        return FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ENABLE_ATTACHMENTS_JTS");
    }

    /**
     * Every status other than SUBM is readonly. The status must not be null.
     */
    public boolean isEligibilityCheckReadonly() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (!appDTO.getProject().getProjectstatus().equals(ProjectState.SUBM.getKey())) {
            return true;
        }
        return false;
    }

    /**
     * Decides readonly per page from the "selectedSubMenu" flow variable. A single evaluation or
     * eligibility page is editable only in the status it works on (ELIGIBLE_PHASE1, SUBM,
     * PART_SUBM or ELIGIBLE). The matching "All" page additionally needs SUBMIT_EVALUATION or
     * ADMIN. Any other page, or a missing page id, DTO, project or status, gives true.
     */
    public boolean isEvaluateProjectReadonly() {
        String pageId = (String) EMSUtil.getFlowScopeVar("selectedSubMenu");
        if (pageId != null) {

            if (pageId.equals("evaluateProjectPhase1")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    return !appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE_PHASE1.getKey());
                } else {
                    return true;
                }
            } else if (pageId.equals("eligibilityCheck")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    return !appDTO.getProject().getProjectstatus().equals(ProjectState.SUBM.getKey());
                } else {
                    return true;
                }
            } else if (pageId.equals("eligibilityCheckP1")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    return !appDTO.getProject().getProjectstatus().equals(ProjectState.PART_SUBM.getKey());
                } else {
                    return true;
                }
            } else if (pageId.equals("evaluateProject")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    return !appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE.getKey());
                } else {
                    return true;
                }
            } else if (pageId.equals("evaluateProjectPhase1All")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                // Example: on eligibilityCheckAll with a SUBM project, a SUBMIT_EVALUATION user
                // gets false (editable), while a user without that role or ADMIN gets true.
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    boolean allowed = true;
                    if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") ||
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) &&
                        appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE_PHASE1.getKey())) {
                        allowed = false;
                    }
                    return allowed;
                } else {
                    return true;
                }
            } else if (pageId.equals("eligibilityCheckAll")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    boolean allowed = true;
                    if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") ||
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) &&
                        appDTO.getProject().getProjectstatus().equals(ProjectState.SUBM.getKey())) {
                        allowed = false;
                    }
                    return allowed;
                } else {
                    return true;
                }
            } else if (pageId.equals("eligibilityCheckP1All")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    boolean allowed = true;
                    if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") ||
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) &&
                        appDTO.getProject().getProjectstatus().equals(ProjectState.PART_SUBM.getKey())) {
                        allowed = false;
                    }
                    return allowed;
                } else {
                    return true;
                }
            } else if (pageId.equals("evaluateProjectAll")) {
                ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
                if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getProjectstatus() != null) {
                    boolean allowed = true;
                    if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") ||
                        FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) &&
                        appDTO.getProject().getProjectstatus().equals(ProjectState.ELIGIBLE.getKey())) {
                        allowed = false;
                    }
                    return allowed;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Makes sure every question configured for the component has an additional text entry. Missing
     * entries are created empty with languages, project and cache comparator; existing entries
     * keep their text. The key is the component id, a dot, the question and a suffix: B components
     * are per partner, C5 and C7 per workpackage, and all others have none.
     */
    public void checkQuestion(String componentId) {
        List<String> availableQuestions = uiConfig.getAvailableQuestions(componentId);
        if (availableQuestions == null || availableQuestions.size() <= 0) {
            return;
        }

        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String additionalText = "";
        if (componentId.startsWith("B")) {
            // Without a saved partner (id null or 0) no per-partner key can be built, so nothing
            // is added; the workpackage branch below follows the same rule.
            if (appDTO.getPartner().getId() == null) {
                return;
            } else if (appDTO.getPartner().getId() == 0) {
                return;
            }
            additionalText = "_P" + appDTO.getPartner().getId();
        } else if (componentId.startsWith("C5") || componentId.startsWith("C7")) {
            if (appDTO.getWorkpackage().getId() == null) {
                return;
            } else if (appDTO.getWorkpackage().getId() == 0) {
                return;
            }
            additionalText = "_W" + appDTO.getWorkpackage().getId();
        }
        for (String question : availableQuestions) {
            // Example: component "B1", question "q2" and partner id 7 give the key "B1.q2_P7".
            String key = componentId + "." + question + additionalText;
            if (!appDTO.getAdditionaltextMap().containsKey(key)) {
                AdditionaltextDTO adto = new AdditionaltextDTO(appDTO.getLanguageList(), appDTO.getProject(), key, question, dataCache.getTreemapcomparator());
                appDTO.getAdditionaltextMap().put(key, adto);
            }
        }
    }

    /**
     * Applies the same guards as checkQuestion without changing anything. It is true when
     * questions are configured and, for B or C5/C7 components, a saved partner or workpackage is
     * selected.
     */
    public boolean isQuestionAvailable(String componentId) {
        List<String> availableQuestions = uiConfig.getAvailableQuestions(componentId);
        if (availableQuestions == null || availableQuestions.size() <= 0) {
            return false;
        } else {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (componentId.startsWith("B")) {
                if (appDTO.getPartner().getId() == null) {
                    return false;
                } else if (appDTO.getPartner().getId() == 0) {
                    return false;
                }
            } else if (componentId.startsWith("C5") || componentId.startsWith("C7")) {
                if (appDTO.getWorkpackage().getId() == null) {
                    return false;
                } else if (appDTO.getWorkpackage().getId() == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    public ICalculateBudgetService getCalculateBudgetService() {
        return calculateBudgetService;
    }

    /**
     * The call's wpimplementation flag, with null read as false.
     */
    public boolean isImplementationAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getWpimplementation() != null) {
            return appDTO.getProject().getApplicationCall().getWpimplementation();
        }
        return false;
    }

    public boolean isDisableImplementation() { // does not check call configuration
        if (applicationSettings.getWpImplementationMaxCount() < 1) {
            return false; // a max count below 1 means no limit
        }

        // Counts implementation workpackages other than the one labelled LT. With a maximum of 3,
        // two counted workpackages give false and a third gives true.
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getWorkpackages() != null) {
            int count = 0;
            for (WorkpackageDTO wp : appDTO.getProject().getWorkpackages()) {
                if (WorkpackageType.IMPLEMENTATION.getType().equals(wp.getType()) && !"LT".equals(wp.getWpNumberLabel())) { // exclude implementation LT
                    count++;
                }
            }
            if (count >= applicationSettings.getWpImplementationMaxCount()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The call's wpinvestment flag, with null read as false.
     */
    public boolean isInvestmentAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getWpinvestment() != null) {
            return appDTO.getProject().getApplicationCall().getWpinvestment();
        }
        return false;
    }

    /**
     * A project counts as created once it has an id.
     */
    public boolean isCreated() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getId() != null) {
            return true;
        }
        return false;
    }

    /**
     * Also requires a non-null status, so a project without a status reads as not two-phase even
     * when its call is.
     */
    public boolean isTwoPhase() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getApplicationCall() != null &&
            appDTO.getProject().getProjectstatus() != null) {
            return Boolean.TRUE.equals(appDTO.getProject().getApplicationCall().getTwophase());
        }
        return false;
    }

    /**
     * JTS_ATTACHMENT or ADMIN.
     */
    public boolean isJtsAttachment() {
        if (!FacesContext.getCurrentInstance().getExternalContext()
            .isUserInRole("JTS_ATTACHMENT") && !FacesContext.getCurrentInstance().getExternalContext()
                .isUserInRole("ADMIN")) {
            return false;
        }
        return true;

    }

    /**
     * CUSTOM_DOCUMENT or ADMIN.
     */
    public boolean isApplicationDocuments() {
        if (!FacesContext.getCurrentInstance().getExternalContext().isUserInRole("CUSTOM_DOCUMENT") && !FacesContext.getCurrentInstance()
            .getExternalContext().isUserInRole("ADMIN")) {
            return false;
        }
        return true;
    }

    /**
     * The call's associatedpartner flag, with null read as false.
     */
    public boolean isAssociatedAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getApplicationCall().getAssociatedpartner() != null) {
            return appDTO.getProject().getApplicationCall().getAssociatedpartner();
        }
        return false;
    }

    /**
     * ADMIN may always delete. A SHOW_APPLICATIONS user may delete only a project that is still a
     * draft, checked or phase 1 submitted, and only with an applicant entry in the project's user
     * list.
     */
    public boolean isDeleteAllowed() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            return true;
        }
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SHOW_APPLICATIONS")) {
            String state = appDTO.getProject().getProjectstatus();

            if (ProjectState.SAVED.getKey().equals(state) ||
                ProjectState.ALLOWEDCHECKED.getKey().equals(state) || ProjectState.ALLOWEDCHECKED2.getKey().equals(state) ||
                ProjectState.CHECKED.getKey().equals(state) ||
                ProjectState.PART_CHECKED.getKey().equals(state) ||
                ProjectState.CHECKED2.getKey().equals(state) ||
                ProjectState.SAVED2.getKey().equals(state) ||
                ProjectState.PART_SUBM.getKey().equals(state) ||
                ProjectState.SAVED2.getKey().equals(state)) {
                if (userIsApplicant()) {
                    return true;
                }
            }
        }
        return false;
    }

    public Boolean isNotAssosicatedPartner(String value) {
        return !PartnerRole.isAssociatedPartner(value);
    }

    /**
     * Joins the DTO's prefix and the project's project id, skipping either part when it is null.
     * For example, prefix "AB" and project id 12 give "AB12", and with neither part the result is
     * "".
     */
    public String getPrefix() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String proj = "";
        if (appDTO.getPrefix() != null) {
            proj = proj + appDTO.getPrefix();
        }
        if (appDTO.getProject().getProjectid() != null) {
            proj = proj + appDTO.getProject().getProjectid();
        }
        return proj;
    }

    /**
     * Same as getPrefix, but reads the report flow's DTO under "repflowDTO", which must be
     * present.
     */
    public String getPrefix_Report() {
        ReportFlowDTO reprFlowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        String proj = "";
        if (reprFlowDTO.getPrefix() != null) {
            proj = proj + reprFlowDTO.getPrefix();
        }
        if (reprFlowDTO.getProject().getProjectid() != null) {
            proj = proj + reprFlowDTO.getProject().getProjectid();
        }
        return proj;
    }

    /**
     * CHANGE_REQUEST_DONE is set only when saveProjectToDB reports a successful save.
     */
    public void submitChangeRequestsProject() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        try {
            if (!saveProjectToDB()) {
                EMSUtil.showErrorMessage(uiConfig.getValue("application.form.changerequest.processFailed.label"));
                return;
            }
            // Runs only after a successful save. An exception from this step also shows the
            // process-failed message.
            projectService.setChecked(ProjectState.CHANGE_REQUEST_DONE.getKey(), appDTO.getProject().getId(), appDTO.getProject().getTitle(),
                userSession.getUser(), userSession.getUserId());
            EMSUtil.showInfoMessage(uiConfig.getValue("application.form.changerequest.changeRequestSubmitted.label"));
        } catch (Exception e) {
            EMSUtil.showErrorMessage(uiConfig.getValue("application.form.changerequest.processFailed.label"));
            e.printStackTrace();
        }
    }

    /**
     * True only for CHANGE_REQUEST_IN_PROCESS. The status must not be null.
     */
    public boolean isProjectStateInProcess() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
            return true;
        } else
            return false;
    }

    public boolean isShowCompareChanges() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return appDTO.isShowCompareChanges();
    }

    public void setShowCompareChanges(boolean showCompareChanges) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        appDTO.setShowCompareChanges(showCompareChanges);
    }

    /**
     * True when the call enables at least one of the seven sub budget line kinds; a missing DTO,
     * project or call gives false.
     */
    public boolean hasIndividualSBL() {
        boolean hasIndi = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null) {
            return hasIndi;
        }
        if (appDTO.getProject() == null) {
            return hasIndi;
        }
        if (appDTO.getProject().getApplicationCall() == null) {
            return hasIndi;
        }

        if (appDTO.getProject().getApplicationCall().getBudgetSubEquipment() ||
            appDTO.getProject().getApplicationCall().getBudgetSubExpertise() ||
            appDTO.getProject().getApplicationCall().getBudgetSubInvestment() ||
            appDTO.getProject().getApplicationCall().getBudgetSubNetrevenue() ||
            appDTO.getProject().getApplicationCall().getBudgetSubOffice() ||
            appDTO.getProject().getApplicationCall().getBudgetSubStaff() ||
            appDTO.getProject().getApplicationCall().getBudgetSubTravel()) {
            hasIndi = true;
        }

        return hasIndi;
    }

    /**
     * True only when the call enables all seven sub budget line kinds.
     */
    public boolean hasAllIndividualSBL() {
        boolean hasIndi = false;
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null) {
            return hasIndi;
        }
        if (appDTO.getProject() == null) {
            return hasIndi;
        }
        if (appDTO.getProject().getApplicationCall() == null) {
            return hasIndi;
        }

        if (appDTO.getProject().getApplicationCall().getBudgetSubEquipment() &&
            appDTO.getProject().getApplicationCall().getBudgetSubExpertise() &&
            appDTO.getProject().getApplicationCall().getBudgetSubInvestment() &&
            appDTO.getProject().getApplicationCall().getBudgetSubNetrevenue() &&
            appDTO.getProject().getApplicationCall().getBudgetSubOffice() &&
            appDTO.getProject().getApplicationCall().getBudgetSubStaff() &&
            appDTO.getProject().getApplicationCall().getBudgetSubTravel()) {
            hasIndi = true;
        }

        return hasIndi;
    }

    /**
     * Only for projects with an id. Holders of MANAGE_CHANGEREQUESTS and admins always see the
     * item. Other users see it only while the project is in one of the four change request
     * statuses.
     */
    public boolean showChangeRequestMenuItem() {
        if (isCreated()) {
            if (FacesContext.getCurrentInstance().getExternalContext()
                .isUserInRole(UserprivilegeKey.MANAGE_CHANGEREQUESTS.getKey())) {
                return true;
            }
            if (isAdmin()) {
                return true;
            }
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (appDTO != null && appDTO.getProject() != null) {
                String state = appDTO.getProject().getProjectstatus();
                if (ProjectState.CHANGE_REQUEST_ACCEPTED.getKey().equals(state)
                    || ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey().equals(state)
                    || ProjectState.CHANGE_REQUEST_DONE.getKey().equals(state)
                    || ProjectState.CHANGE_REQUEST.getKey().equals(state)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getBudgetWorkFlowDecision() {
        return "budgetView";
    }

    /**
     * Flips "showNavigationTree" between the HIDDEN and VISIBLE keys. Any other value is left
     * unchanged, and the variable must already be set.
     */
    public void toggleNavigationTree(ActionEvent actionEvent) {
        String showNavigationTree = (String) EMSUtil.getFlowScopeVar("showNavigationTree");
        if (showNavigationTree.equals(NavigationTreeState.HIDDEN.getKey())) {
            showNavigationTree = NavigationTreeState.VISIBLE.getKey();
            EMSUtil.setFlowScopeVar("showNavigationTree", showNavigationTree);
            return;
        } else if (showNavigationTree.equals(NavigationTreeState.VISIBLE.getKey())) {
            showNavigationTree = NavigationTreeState.HIDDEN.getKey();
            EMSUtil.setFlowScopeVar("showNavigationTree", showNavigationTree);
            return;
        }
    }

    public void setShowNavigationTree(String showNavigationTree) {
        EMSUtil.setFlowScopeVar("showNavigationTree", showNavigationTree);
    }

    /**
     * The save button shows only on the listed form pages. B_Partnerlist also needs a call whose
     * partnershipdescription flag is true. Unknown or missing page ids give false.
     */
    public boolean showSave() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        String pageId = (String) EMSUtil.getFlowScopeVar("selectedSubMenu");
        if (pageId != null) {
            if (pageId.equals("A_Projectsummary")) {
                return true;
            } else if (pageId.equals("B_Partnerlist")
                && appDTO.getProject() != null
                && appDTO.getProject().getApplicationCall() != null
                && appDTO.getProject().getApplicationCall().getPartnershipdescription()) {
                return true;
            } else if (pageId.equals("C_PurchaseOfLand")) {
                return true;
            } else if (pageId.equals("C1_Projectrelevance")) {
                return true;
            } else if (pageId.equals("C2_Projectfocus")) {
                return true;
            } else if (pageId.equals("C_2_Project_focus_tab_targetGroups")) {
                return true;
            } else if (pageId.equals("C3_Projectcontext")) {
                return true;
            } else if (pageId.equals("C_Activitiesoutside")) {
                return true;
            } else if (pageId.equals("C4_Horizontalprinciples")) {
                return true;
            } else if (pageId.equals("C5_Projectrisks")) {
                return true;
            } else if (pageId.equals("definePeriods")) {
                return true;
            } else if (pageId.equals("budgetProject")) {
                return true;
            } else if (pageId.equals("DWp_General")) {
                return true;
            } else if (pageId.equals("projectPartner")) {
                return true;
            } else if (pageId.equals("partnerContribution")) {
                return true;
            } else if (pageId.equals("projectHistory")) {
                return true;
            } else if (pageId.equals("ProjectBudgetPerPeriod")) {
                return true;
            }
        }
        return false;
    }

    /**
     * For users without READONLY on a project that is not FINALIZED: each supplementary page uses
     * its own write check, and any other page is saveable when isEvaluateProjectReadonly says it
     * is editable. Without a page id the result is false.
     */
    public boolean showAfterSubmitSave() {
        if (noReadonly() && !isFinished()) {
            String pageId = (String) EMSUtil.getFlowScopeVar("selectedSubMenu");
            if (pageId != null) {
                if (pageId.equals("SU_ProjectManagement")) {
                    return isSU_PM_W();
                } else if (pageId.equals("SU_BankInformation")) {
                    return isSU_BI_W();
                } else if (pageId.equals("SU_FLCManage")) {
                    return isSU_FLC_W();
                } else if (pageId.equals("SU_StateAidManage")) {
                    return isSU_SA_W();
                } else if (pageId.equals("SU_UserAssignment")) {
                    return isSU_UA_W();
                } else if (pageId.equals("SU_Outputs")) {
                    return isSU_OU_W();
                } else if (pageId.equals("SU_Codes")) {
                    return isSU_CO_W();
                } else if (pageId.equals("SU_Documents")) {
                    return isSU_DC_W();
                } else if (pageId.equals("SU_PartnershipAgreement")) {
                    return isSU_PA_W();
                } else if (pageId.equals("SU_AdditionalInformation")) {
                    return isSU_AI_W();
                } else if (pageId.equals("SU_Procurement")) {
                    return isSU_PROC_W();
                }
                return !isEvaluateProjectReadonly(); // some other states
            }
        }
        return false;
    }

    /**
     * Returns "report" only when "isReportFlow" holds the string "true" and the project is not in
     * CHANGE_REQUEST, CHANGE_REQUEST_ACCEPTED or CHANGE_REQUEST_IN_PROCESS. A missing flag or any
     * other value gives "nonReport".
     */
    public String leaveProject() {
        String isReportFlow = (String) EMSUtil.getFlowScopeVar("isReportFlow");
        if (isReportFlow == null) {
            return "nonReport";
        }
        if (isReportFlow.equals("true")) {
            ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
            if (!appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST.getKey())
                && !appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey())
                && !appDTO.getProject().getProjectstatus().equals(ProjectState.CHANGE_REQUEST_IN_PROCESS.getKey())) {
                return "report";
            } else {
                return "nonReport";
            }
        }

        return "nonReport";
    }

    /**
     * Stores the negated attachment flag through the service and then negates it on the DTO, so
     * both agree. The flag must not be null.
     */
    public void switchAttachmentAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        projectService.setAttachmentsAllowed(appDTO.getProject().getId(), !appDTO.getProject().getAttachmentsenabled().booleanValue());
        appDTO.getProject().setAttachmentsenabled(!appDTO.getProject().getAttachmentsenabled());
    }

    /**
     * A lead partner entry, or JTS, which includes ADMIN.
     */
    public boolean isLeadOrJTS() {
        if (userIsLead() || isJTS()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for FINALIZED; a missing DTO or project gives false.
     */
    public boolean isFinished() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");

        if (appDTO != null && appDTO.getProject() != null && ProjectState.FINALIZED.getKey().equals(appDTO.getProject().getProjectstatus())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the current user has an entry in the project's user list that is LEADPARTNER, or
     * any entry while holding ADMIN. An admin without an entry in this project gets false.
     */
    public boolean userIsLead() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer userId = userSession.getUserId();
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userId.equals(item.getUserId()) && (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
                || Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as userIsLead, with APPLICANT instead of LEADPARTNER.
     */
    public boolean userIsApplicant() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer userId = userSession.getUserId();
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userId.equals(item.getUserId())
                && (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
                    || Projectroles.APPLICANT.getKey().equals(item.getRoleInProject()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the two methods above, ADMIN returns true at once, even without an entry in this
     * project.
     */
    public boolean userIsLeadOrApplicant() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer userId = userSession.getUserId();
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            return true;
        }
        for (ProjectHasUserDTO item : appDTO.getProject().getProjectHasUsers()) {
            if (userId.equals(item.getUserId())
                && (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
                    || Projectroles.LEADPARTNER.getKey().equals(item.getRoleInProject())
                    || Projectroles.APPLICANT.getKey().equals(item.getRoleInProject()))) {
                return true;
            }
        }
        return false;
    }

    public void applyForContract() {

    }

    public void setReturnState(String returnState) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        appDTO.setReturnState(returnState);

    }

    /**
     * Returns the stored return state once and clears it to an empty string, so a second call
     * returns "". With nothing stored it returns "" without clearing anything.
     */
    public String navigateTo() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO.getReturnState() == null) {
            return "";
        }
        String txt = appDTO.getReturnState();
        appDTO.setReturnState("");
        return txt;
    }

    /**
     * ADMIN always; a SUBMIT_EVALUATION user only while the status is not EVALUATED.
     */
    public boolean isConsolidationAllowed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        boolean allowed = false;
        if ((FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_EVALUATION") &&
            !appDTO.getProject().getProjectstatus().equals(ProjectState.EVALUATED.getKey()))
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Adds or removes the user's bookmark, then reads the flag back from the service instead of
     * assuming the change took effect. Does nothing without a project id or a user id.
     */
    public void bookmark(boolean state) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO == null || appDTO.getProject() == null || appDTO.getProject().getId() == null || userSession.getUserId() == null) {
            return;
        }
        if (state) {
            projectService.bookmark(appDTO.getProject().getId(), userSession.getUserId());
        } else {
            projectService.unbookmark(appDTO.getProject().getId(), userSession.getUserId());
        }
        appDTO.setBookmarked(projectService.isUserBookmarked(appDTO.getProject().getId(), userSession.getUserId()));
    }

    /**
     * Looks up the fund label for key in the user's language; a missing key or language falls back
     * to alternativeText.
     */
    public String getCofinLabel(String key, String alternativeText) {
        if (!dataCache.getFundMlcMap().containsKey(key)) {
            return alternativeText;
        }
        FundMlcDTO mlcDTO = dataCache.getFundMlcMap().get(key).get(userSession.getLanguage());
        if (mlcDTO == null) {
            return alternativeText;
        }
        return mlcDTO.getLabel();
    }

    /**
     * Counts cofinancing sources that have an entry in the budget's cofinancing partner map and
     * returns a label only when there are at least two. Example: three sources, two of them with
     * partners, give size 2, so the label for key is returned. With one source, none, or no
     * budget, the result is "".
     */
    public String getCofinLabel2(String key, String alternativeText) {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        Integer size = 0;
        if (appDTO != null && appDTO.getPbudget() != null) {
            if (appDTO.getPbudget().getCofinSources() != null && appDTO.getPbudget().getCofinpartners() != null) {
                for (CofinancingsourceDTO item : appDTO.getPbudget().getCofinSources().values()) {
                    if (appDTO.getPbudget().getCofinpartners().containsKey(item.getId())) {
                        size++;
                    }
                }
            }
        }
        if (size <= 1) {
            return "";
        }
        return getCofinLabel(key, alternativeText);
    }

    /**
     * Streams the budget CSV as a download named ProjectBudget.csv. The response is reset, its
     * type, byte length and attachment header are set, the content is copied in 1024-byte chunks,
     * and responseComplete stops JSF from rendering a page afterwards. Errors while writing are
     * printed, and the output stream is closed in any case.
     */
    public void startProjectBudgetCSVDownload() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        byte[] content = getContent(appDTO.getProject().getId());

        OutputStream os = null;
        InputStream is = null;
        FacesContext fc = FacesContext.getCurrentInstance();
        ExternalContext ec = fc.getExternalContext();
        ec.responseReset();
        ec.setResponseContentType("text/csv");
        ec.setResponseContentLength(content.length);
        ec.setResponseHeader("Content-Disposition", "attachment; filename=\"ProjectBudget.csv\"");
        try {
            byte[] buffer = new byte[1024];
            os = ec.getResponseOutputStream();

            is = new ByteArrayInputStream(content);

            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                os.flush();
            }
            fc.responseComplete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addPeriod(StringBuilder head, StringBuilder body, PeriodDTO period, int line) {
        if (line == 0) {
            head.append("PeriodNumber,");
        }
        if (period != null) {
            body.append(period.getPeriodNumber());
        }
        body.append(",");
    }

    private void addPartner(StringBuilder head, StringBuilder body, PartnerDTO partner, int line) {
        if (line == 0) {
            head.append("PartnerName,");
        }
        if (partner != null) {
            body.append(partner.getName());
        }
        body.append(",");
    }

    private void addWorkpackage(StringBuilder head, StringBuilder body, WorkpackageDTO wp, int line) {
        if (line == 0) {
            head.append("Workpackage,");
        }
        if (wp != null) {
            body.append(wp.getType());
        }
        body.append(",");
    }

    private void addBudgetline(StringBuilder head, StringBuilder body, BudgetLineDTO bl, int line) {
        if (line == 0) {
            head.append("Budgetline,");
        }
        if (bl != null) {
            body.append(bl.getKey());
        }
        body.append(",");
    }

    private void addStafftype(StringBuilder head, StringBuilder body, StaffTypeDTO st, int line) {
        if (line == 0) {
            head.append("Stafftype,");
        }
        if (st != null) {
            body.append(st.getDescription());
        }
        body.append(",");
    }

    private void addUnittype(StringBuilder head, StringBuilder body, UnitTypeDTO ut, int line) {
        if (line == 0) {
            head.append("Unittype,");
        }
        if (ut != null) {
            body.append(ut.getDescription());
        }
        body.append(",");
    }

    /**
     * Compares the line's key with the net revenue key, ignoring letter case.
     */
    private boolean isNetRevenue(BudgetLineDTO budgetline) {
        return BudgetLineTypes.NETREVENUE.getKey().equalsIgnoreCase(budgetline.getKey());
    }

    /**
     * Net revenue lines are exported with the sign flipped, so a total of 500 becomes -500; all
     * other budget lines keep their sign.
     */
    private BigDecimal getTotal(BigDecimal total, BudgetLineDTO budgetline) {
        if (isNetRevenue(budgetline)) {
            total = total.negate();
        }
        return total;
    }

    /**
     * Builds one CSV row per budget export record, in the order the service returns them. Columns
     * are period number, partner name, workpackage type, budget line key, staff type, unit type,
     * amount per unit, total and units. Each row ends with a comma before the newline. The header
     * cells are appended only while line is 0, so the header lists each column once. With no
     * records the output is just "sep=," followed by an empty header line.
     */
    private byte[] getContent(int projectId) {
        List<ProjectBudgetExportDTO> budgets = projectService.getBudgetsForProject(projectId);

        int line = 0;
        StringBuilder head = new StringBuilder();
        StringBuilder body = new StringBuilder();

        for (ProjectBudgetExportDTO budget : budgets) {
            addPeriod(head, body, budget.getPeriod(), line);
            addPartner(head, body, budget.getPartner(), line);
            addWorkpackage(head, body, budget.getWorkpackage(), line);
            addBudgetline(head, body, budget.getBudgetLine(), line);
            addStafftype(head, body, budget.getStaffType(), line);
            addUnittype(head, body, budget.getUnitType(), line);

            if (line == 0) {
                head.append(uiConfig.getValue("application.form.budget.amountPerUnit.label") +
                    "," +
                    uiConfig.getValue("application.form.budget.total.label") +
                    "," +
                    uiConfig.getValue("application.form.budget.units.label"));
            }

            // Amounts are quoted with a decimal comma, so 1234.5 becomes "1234,5" inside quotes,
            // which keeps the comma from splitting the cell.
            body.append(formatNumber(budget.getAmountperunit()) + ",");

            BigDecimal total = getTotal(budget.getTotal(), budget.getBudgetLine());
            body.append(formatNumber(total) + ",");

            body.append(formatNumber(budget.getUnits()) + ",");

            body.append("\n");
            line++;
        }
        head.append("\n");
        // The header and then the separator line "sep=," are inserted in front of the body.
        // getBytes encodes with the platform default charset.
        body.insert(0, head.toString());
        body.insert(0, "sep=,\n");
        return body.toString().getBytes();
    }

    /**
     * Goes through float and Float.toString, then replaces the decimal point with a comma and
     * wraps the text in double quotes, so 12.5 gives "12,5". num must not be null.
     */
    private String formatNumber(BigDecimal num) {
        return "\"" + new Float(num.floatValue()).toString().replace(".", ",") + "\"";
    }

    public boolean isPrepPayed() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        return Boolean.TRUE.equals(appDTO.getProject().getPreparecostsPayed());
    }

    /**
     * Offered only while preparation costs are unpaid, to JTS users (admins included), and only
     * when the NWE setting is on.
     */
    public boolean isPrepPayable() {
        if (!isPrepPayed() && isJTS() && applicationSettings.isNWE()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the paid flag on the DTO first, then records the payment through the service. A project
     * without an id is ignored.
     */
    public void payPreparationCosts() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null && appDTO.getProject().getId() != null) {
            appDTO.getProject().setPreparecostsPayed(true);
            projectService.payPreparationCosts(appDTO.getProject().getId());
        }
    }

    /**
     * True for a two-phase call whose status is a phase 1 draft, submission or assessment status,
     * from SAVED through REJECTED_PHASE1 as listed.
     */
    public boolean isPhase1() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null) {
            String state = appDTO.getProject().getProjectstatus();
            if (isTwoPhase() && (ProjectState.SAVED.getKey().equals(state) ||
                ProjectState.PART_CHECKED.getKey().equals(state) ||
                ProjectState.PART_SUBM.getKey().equals(state) ||

                ProjectState.ELIGIBLE_PHASE1.getKey().equals(state) ||
                ProjectState.INELIGIBLE_PHASE1.getKey().equals(state) ||
                ProjectState.EVALUATED_PHASE1.getKey().equals(state) ||
                ProjectState.RECOMMENDED_P1.getKey().equals(state) ||
                ProjectState.NOT_RECOMMENDED_P1.getKey().equals(state) ||
                ProjectState.RECOMMENDED_P1_UNDER_CONDITIONS.getKey().equals(state) ||
                ProjectState.REJECTED_PHASE1.getKey().equals(state))) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Requires a phase 1 status in a two-phase call and the phase1Print setting to be on.
     */
    public boolean isPhase1Printable() {
        if (isTwoPhase() && applicationSettings.isPhase1Print() && isPhase1()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the eligibilityCheckDecisionEnabled switch; any exception while reading gives false.
     */
    public Boolean eligibilityCheckDecisionEnabled() {
        Boolean enabled = false;
        try {
            enabled = commonsConfigurationFactoryBean.getConfiguration().getBoolean("eligibilityCheckDecisionEnabled");
        } catch (Exception e) {
            enabled = false;
        }
        return enabled;
    }

    /**
     * Reads mail.notifyApplicantAtDecision; any exception while reading gives false.
     */
    public Boolean notificationsEnabled() {
        try {
            if (commonsConfigurationFactoryBean.getConfiguration().getBoolean("mail.notifyApplicantAtDecision")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces the project with the version carrying its target groups, for projects with an id
     * only. Errors are printed and logged and do not reach the caller.
     */
    public void loadProjectTargetgroups() {
        if (!isCreated()) {
            return;
        }
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        try {
            appDTO.setProject(projectService.loadProjectTargetgroups(appDTO.getProject()));
            if (Utils.isDevelopmentStage()) {

                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    uiConfig.getValue("application.form.message.projectTargetgroupsLoaded.label"),
                    uiConfig.getValue("application.form.message.projectTargetgroupsLoaded.label")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, appDTO.getProject().getId());
        }
    }

    /**
     * True for every user without the READONLY privilege.
     */
    public boolean noReadonly() {
        return !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey());
    }

    public void loadProjectContacts() { // collects the project contacts for the report contacts tab
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        // The list starts with the lead partner (LP), lead applicant (LA) and officer in charge
        // (OIC) whenever the service finds them. Every partner's user entries follow in partner
        // order. Each of those entries gets its partner set, which getProjectRoleLable needs for
        // the partner number.
        List<PartnerHasUserDTO> projectContacts = new LinkedList<>();

        UserDTO leadPartner = projectService.getLeadUserDTO(appDTO.getProject().getId());
        if (leadPartner != null) {
            PartnerHasUserDTO phu = new PartnerHasUserDTO();
            phu.setRole("LP");
            phu.setUser(leadPartner);
            projectContacts.add(phu);
        }
        UserDTO leadApplicant = projectService.getApplicantForProject(appDTO.getProject().getId());
        if (leadApplicant != null) {
            PartnerHasUserDTO phu = new PartnerHasUserDTO();
            phu.setRole("LA");
            phu.setUser(leadApplicant);
            projectContacts.add(phu);
        }
        UserDTO officer = projectService.getOfficerInCharge(appDTO.getProject().getId());
        if (officer != null) {
            PartnerHasUserDTO phu = new PartnerHasUserDTO();
            phu.setRole("OIC");
            phu.setUser(officer);
            projectContacts.add(phu);
        }

        for (PartnerDTO partner : appDTO.getProject().getPartners()) {
            for (PartnerHasUserDTO partnerHasUser : partner.getPartnerHasUserDTOs()) {
                partnerHasUser.setPartner(partner);
                projectContacts.add(partnerHasUser);
            }

        }
        appDTO.setProjectContacts(projectContacts);
    }

    /**
     * Maps a contact role to its label. LP, LA and OIC get fixed labels; roles starting with "flc"
     * or "pp" get a label followed by the partner number, so partner 3 adds " 3". Anything else
     * gives an empty string. The flc and pp cases need entry.getPartner() to be set.
     */
    public String getProjectRoleLable(PartnerHasUserDTO entry) {
        String key = entry.getRole();
        if (key.equals("LP")) {
            return uiConfig.getValue("report.contacts.table.leadPartner.label");
        } else if (key.equals("LA")) {
            return uiConfig.getValue("report.contacts.table.leadApplicant.label");
        } else if (key.equals("OIC")) {
            return uiConfig.getValue("report.contacts.table.officerInCharge.label");
        } else if (key.startsWith("flc")) {
            return uiConfig.getValue("report.contacts.table.flc.label") + " " + entry.getPartner().getPartnerNumber();
        } else if (key.startsWith("pp")) {
            return uiConfig.getValue("report.contacts.table.projectPartner.label") + " " + entry.getPartner().getPartnerNumber();
        } else {
            return "";
        }
    }

    /**
     * Runs the modification check for the change request that comes last after sorting with the
     * cache's comparator. It loads that request's old project, its new project and the accepted
     * project of the new one, then passes all three to checkMR. A result other than ERROR adds a
     * success message and sets mrChecked, which a later save or changeProjectState resets. Nothing
     * happens without change requests or when either project id is missing.
     */
    public void checkModification() {
        ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
        if (appDTO != null && appDTO.getProject() != null) {
            if (appDTO.getProject().getId() != null) {
                List<ChangerequestDTO> mrList = projectService.getChangeRequestForProject(appDTO.getProject().getId(), false);
                Collections.sort(mrList, dataCache.getCrComparator());
                ChangerequestDTO mr = null;
                if (mrList.size() != 0) {
                    mr = mrList.get(mrList.size() - 1);
                }
                if (mr == null || mr.getProjectByProjectNew() == null || mr.getProjectByProjectNew().getId() == null || mr.getProjectByProjectOld() == null
                    || mr.getProjectByProjectOld().getId() == null) {
                    return;
                }
                ProjectDTO preProject = projectService.getProjectbyId(mr.getProjectByProjectOld().getId(), appDTO.getContributiontypeListMap(),
                    userSession.getUser(), userSession.getUserId());
                ProjectDTO actProject = projectService.getProjectbyId(mr.getProjectByProjectNew().getId(), appDTO.getContributiontypeListMap(),
                    userSession.getUser(), userSession.getUserId());
                ProjectDTO acceptedProject = projectService.getAcceptedProjectOf(mr.getProjectByProjectNew().getId(),
                    appDTO.getContributiontypeListMap(),
                    userSession.getUser(), userSession.getUserId());
                CheckResultDTO result = emsCheckPluginHandler.checkMR(preProject, actProject, acceptedProject, mr, i18n, userSession.getLanguage(),
                    appDTO.getProgramme());

                if (!result.getState().equals(ResultState.ERROR)) {
                    ResultMessageDTO message = new ResultMessageDTO();
                    message.setSeverity(MessageSeverity.SEVERITY_INFO);
                    message.setTitle(uiConfig.getValue("check.successfullyChecked.label"));
                    message.setText(uiConfig.getValue("check.successfullyChecked.label"));
                    result.addMessage(message);
                    appDTO.getProject().setMrChecked(true);
                }
                for (ResultMessageDTO item : result.getMessages()) {
                    FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
                }
            }
        }
    }

    /**
     * Joins three strings; a null part appears as "null".
     */
    public String getString(String txt1, String txt2, String txt3) {
        return txt1 + txt2 + txt3;
    }

    /**
     * Returns the style name only when the sticky menu setting is on, otherwise "".
     */
    public String getSticky(String styleName) {
        if (applicationSettings.isUseStickyMenu()) {
            return styleName;
        }
        return "";
    }

    /**
     * Returns amount1 as a percentage of amount2 with two decimals and the configured rounding
     * mode, so 25 of 200 gives "12.50 %". A null amount or a zero amount2 returns nanTxt instead
     * of dividing.
     */
    public String calcPercentageTxt(BigDecimal amount1, BigDecimal amount2, String nanTxt) {
        if (amount1 == null || amount2 == null) {
            return nanTxt;
        } else if (amount2.compareTo(BigDecimal.ZERO) == 0) {
            return nanTxt;
        } else {
            return amount1.multiply(new BigDecimal(100)).divide(amount2, 2, applicationSettings.getRoundingMode()).toString() + " %";
        }
    }

    /**
     * Either the R or the RW procurement privilege grants access. isProcurementReadonly tests R
     * alone and isProcurementWriteable RW alone, so a user holding both counts as both.
     */
    public boolean isProcurement() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_R.getKey()) ||
            FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_RW.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isProcurementReadonly() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_R.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isProcurementWriteable() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_RW.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each supplementary page has a view check and a _W write check. Viewing needs ADMIN,
     * READONLY, or the page's read or write privilege; writing needs ADMIN or the write privilege.
     * On the PM, BI, FLC, UA and DC pages a lead partner also qualifies for both when the matching
     * isSubLP_ setting is on.
     */
    public boolean isSU_PM() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PM_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PM_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_PM() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_PM_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PM_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_PM() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_BI() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_BI_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_BI_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_BI() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_BI_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_BI_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_BI() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_FLC() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_FLC_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_FLC_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_FLC() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_FLC_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_FLC_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_FLC() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * State aid has no lead partner option; only container roles count. The same holds for
     * outputs, codes, partnership agreement, additional information and procurement.
     */
    public boolean isSU_SA() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_SA_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_SA_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_SA_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_SA_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_UA() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_UA_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_UA_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_UA() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_UA_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_UA_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_UA() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_OU() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_OU_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_OU_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_OU_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_OU_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_CO() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_CO_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_CO_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_CO_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_CO_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_DC() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_DC_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_DC_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_DC() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_DC_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_DC_W.getKey())) {
            return true;
        } else if (applicationSettings.isSubLP_DC() && userIsLead()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_PA() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PARTNERSHIP_AGREEMENT_READ.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PARTNERSHIP_AGREEMENT_WRITE.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_PA_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PARTNERSHIP_AGREEMENT_WRITE.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_AI() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_AI_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_AI_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_AI_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_AI_W.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_PROC() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_R.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_RW.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSU_PROC_W() {
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.ADMIN.getKey())
            || FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SU_PROCUREMENT_RW.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first supplementary page the user may view, in a fixed order from project
     * management to procurement, or "exit" when none is visible. The page ids match those used in
     * showAfterSubmitSave.
     */
    public String toSupplementary() {
        if (isSU_PM()) {
            return "SU_ProjectManagement";
        }
        if (isSU_BI()) {
            return "SU_BankInformation";
        }
        if (isSU_FLC()) {
            return "SU_FLCManage";
        }
        if (isSU_SA()) {
            return "SU_StateAidManage";
        }
        if (isSU_UA()) {
            return "SU_UserAssignment";
        }
        if (isSU_OU()) {
            return "SU_Outputs";
        }
        if (isSU_CO()) {
            return "SU_Codes";
        }
        if (isSU_DC()) {
            return "SU_Documents";
        }
        if (isSU_PA()) {
            return "SU_PartnershipAgreement";
        }
        if (isSU_AI()) {
            return "SU_AdditionalInformation";
        }
        if (isSU_PROC()) {
            return "SU_Procurement";
        }
        return "exit";
    }

    /**
     * True exactly when toSupplementary would return a page rather than "exit".
     */
    public boolean isSupplementary() {
        if (isSU_PM() || isSU_BI() || isSU_FLC() || isSU_SA() || isSU_UA() || isSU_OU() || isSU_CO()
            || isSU_DC() || isSU_PA() || isSU_AI() || isSU_PROC()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the label in the user's language when present, otherwise the profit's default label.
     */
    public String getProfitLabel(ProfitDTO profitDTO) {
        ProfitMlcDTO profitMlcDTO = profitDTO.getProfitMlcs().get(userSession.getLanguage());
        if (profitMlcDTO != null) {
            return profitMlcDTO.getLabel();
        } else {
            return profitDTO.getLabel();
        }
    }
}
