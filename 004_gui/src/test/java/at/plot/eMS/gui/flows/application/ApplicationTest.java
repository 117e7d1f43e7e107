/*
 * Drives the JSF view beans and ApplicationFlow directly inside the Spring web context, with no
 * browser. view() makes each page bean as a fresh autowired instance, and the beans share state
 * only through the ScreenRequest's flow scope, chiefly the ApplicationDTO under appDTO and the
 * list data under appOverviewDTO. begin notes the highest message ID, signs in user 1 as ADMIN,
 * sets the languages and rebuilds the data cache. end releases the request and security context,
 * deletes the test rows and rebuilds the cache, so every test starts from the seeded SQL. Helper
 * methods open applications, read list IDs, find partners and budget rows, and compare amounts by
 * value.
 */
package at.plot.eMS.gui.flows.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.context.ColumnTogglerManager;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.ScreenRequest;
import at.plot.eMS.gui.flows.op.InvestmentStrategyView;
import at.plot.eMS.services.activemq.IConsumerService;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.context.IMessageSettings;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.EMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.IAppCheck2;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.io.File;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.behavior.Behavior;
import javax.faces.context.FacesContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.primefaces.context.RequestContext;
import org.primefaces.event.SelectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The application screens of application/application and the list flows: an application started from call 1 and
 * filled in, checked, submitted and printed; the lists of applications; start-up data and subsidy contract of an
 * approved project; a change request on a contracted project and its history; the work plan of a specific objective
 * made on the op pages after the start. The services run in transactions of their own as in the web app; after each
 * test every row of the projects from 9201 on (the seeded ones, the new ones and the copies) and of the seeded user is
 * removed.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql({ "file:../005_services/src/test/resources/db/test-project.sql", "/db/applications.sql" })
class ApplicationTest {

    // view() uses this factory to build each page bean with its dependencies injected.
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IDataCache dataCache;

    // The flow bean the pages call. It opens applications and carries the check, submit, bookmark
    // and print actions.
    @Autowired
    private ApplicationFlow applicationFlow;

    // One test swaps its check list for a single AcronymCheck and restores it in a finally block,
    // because the handler is shared by all tests.
    @Autowired
    private EMSCheckPluginHandler checkPluginHandler;

    // The print test calls run directly and then expects the PDF on disk.
    @Autowired
    private IConsumerService consumerService;

    // Holds the chosen columns per table in memory. The list test clears them to force the saved
    // choice to be read again.
    @Autowired
    private ColumnTogglerManager columnTogglerManager;

    @Autowired
    private LastVisited lastVisited;

    // Source of pdf.path. The print test looks in the subfolder named 1, the ID of the signed-in
    // user.
    @Autowired
    private CommonsConfigurationFactoryBean configuration;

    // Plain JDBC access, used to note the last message, to change a budget total and to delete the
    // test rows.
    @Autowired
    private DataSource dataSource;

    // Changed by one test and restored in a finally block, because the bean is shared.
    @Autowired
    private IMessageSettings messageSettings;

    @Autowired
    private IAutoMessageHelper autoMessageHelper;

    // Its roundingPlaces field is set by reflection in one test and put back afterwards.
    @Autowired
    private IApplicationSettings applicationSettings;

    // A new ScreenRequest for each test holds the flow scope and the roles. end() ends it.
    private ScreenRequest request;

    /** The last message before the test; the automatic messages of the screens come after it. */
    private int lastMessage;

    @BeforeEach
    void begin() {
        // COALESCE gives 0 on an empty message table, so the later delete of ids above this value
        // still removes every message the test creates.
        lastMessage = new JdbcTemplate(dataSource).queryForObject("SELECT COALESCE(MAX(id), 0) FROM message", Integer.class);
        request = new ScreenRequest();
        // A mocked RequestContext is installed for the current FacesContext so that views calling
        // it work. end() releases it.
        RequestContext.setCurrentInstance(mock(RequestContext.class), FacesContext.getCurrentInstance());
        userSession.setLanguage("EN");
        userSession.setContentlanguage("EN");
        // signIn fills both the session bean and the Spring Security context with user 1 and role
        // ADMIN.
        signIn(1, "admin", "ADMIN");
        lastVisited.init();
        // the cache as the web app builds it at its start, with the rows of the test
        dataCache.constructDataCache();
    }

    @AfterEach
    void end() {
        // Releasing the RequestContext and the security context keeps them from reaching the next
        // test on this thread. After the rows are deleted the cache is rebuilt, so it holds none
        // of them.
        RequestContext.releaseThreadLocalCache();
        request.end();
        SecurityContextHolder.clearContext();
        removeTestRows();
        dataCache.constructDataCache();
    }

    @Test
    void anApplicationIsStartedFromTheCallAndFilledIn() {
        // For a new application the outcome is the form page.
        assertEquals("successApplicationForm", open(0));
        ApplicationDTO app = appDTO();
        AView summary = view(AView.class);
        // Each page bean comes from view() and the test calls its init itself, in the order a user
        // would visit the pages.
        summary.init();
        app.getProject().setAcronym("RIVERS");
        app.getProject().setTitle("Living rivers");
        // the first save creates the application, the next one stores the summary
        summary.saveProjectSummary();
        // The first save has given the project its ID. The English summary is then set on the
        // entry the project's map already holds.
        Integer id = app.getProject().getId();
        assertNotNull(id);
        app.getProject().getProjectsummaryMlcMap().get("EN").setProjectsummary("Rivers come back to life.");
        summary.saveProjectSummary();

        BView partners = view(BView.class);
        partners.init();
        // Each addProjectPartner prepares a new partner in app.getPartner(), which
        // updatePartnerToDB then stores. The first partner stored is expected as LP and the second
        // as PP, as checked further down.
        partners.addProjectPartner();
        app.getPartner().setName("Stadt Wien");
        partners.updatePartnerToDB();
        partners.addProjectPartner();
        app.getPartner().setName("Donau Verein");
        partners.updatePartnerToDB();

        DView workplan = view(DView.class);
        workplan.init();
        // addImplementation is expected to make an implementation work package with one activity
        // and one output, and to make it the application's current work package.
        workplan.addImplementation();
        WorkpackageDTO wp = app.getWorkpackage();
        assertEquals(1, wp.getActivities().size());
        assertEquals(1, wp.getOutputs().size());

        PeriodView periods = view(PeriodView.class);
        periods.init();
        // One period is added and saved. The budget amount further down refers to it.
        periods.onAddPeriod();
        periods.savePeriods();
        assertEquals(1, app.getProject().getPeriods().size());

        // the budget of the lead partner: a sub budget line of staff and an amount in the new work package
        app.setPartner(partner(app, "LP"));
        BudgetView budget = view(BudgetView.class);
        budget.init();
        // Index 0 of the budget lines is taken as the staff line, and projectManager adds a sub
        // line under it.
        BudgetLineDTO staff = budget.getBudgetLineDTOList().get(0);
        SubBudgetLineDTO line = projectManager(budget, staff);
        budget.setSelectedWorkpackageId(wp.getId());
        budget.createOrUpdate(staff, line, null);
        budget.getCreateBudgetDTO().setTotal(new BigDecimal("1000.00"));
        // an amount without a period is refused
        budget.saveBudgetDTO();
        // The pop-up stays open when a save is refused and closes after a valid one, so
        // isPopUpOpenMarker tells the two outcomes apart.
        assertTrue(budget.isPopUpOpenMarker());
        budget.getCreateBudgetDTO().getPeriod().setId(app.getProject().getPeriods().get(0).getId());
        budget.saveBudgetDTO();
        assertFalse(budget.isPopUpOpenMarker());

        PBudgetView overview = view(PBudgetView.class);
        // init(true) builds the partner budget overview. Its total equals the single entry of
        // 1000.00.
        overview.init(true);
        assertAmount("1000.00", app.getPbudget().getTotalBudget());

        // The project is read back through the service, so the test checks what was stored and not
        // the DTO in the flow scope.
        ProjectDTO stored = projectService.getProjectbyId(id, dataCache.getContributionTypeMap(), "admin", 1);
        assertEquals("Living rivers", stored.getTitle());
        assertEquals("Rivers come back to life.", stored.getProjectsummaryMlcMap().get("EN").getProjectsummary());
        assertEquals(Arrays.asList("Stadt Wien", "Donau Verein"), stored.getPartners().stream().map(PartnerDTO::getName).collect(Collectors.toList()));
        assertEquals(Arrays.asList("LP", "PP"), stored.getPartners().stream().map(PartnerDTO::getRole).collect(Collectors.toList()));
        assertEquals(2, stored.getWorkpackages().size());
        // the lists show the lead partner with its region
        ApplicationOverviewEntryDTO entry = projectService.getApplicationOE(id);
        assertEquals("Stadt Wien", entry.getLeadPartner().getName());
        assertNotNull(entry.getLeadPartner().getNuts_id());
        // The region in the overview's lead partner is the same as that of the first stored
        // partner.
        assertEquals(stored.getPartners().get(0).getNuts_id(), entry.getLeadPartner().getNuts_id());
    }

    @Test
    void aDeletedBudgetLeavesTheTable() {
        open(9202);
        ApplicationDTO app = appDTO();
        // The flow's project is replaced by a full load from the service. The budget page takes
        // the partners, periods and work packages from this load.
        app.setProject(projectService.getProjectbyId(9202, dataCache.getContributionTypeMap(), "admin", 1));
        app.setPartner(partner(app, "LP"));
        BudgetView budget = view(BudgetView.class);
        budget.init();
        BudgetLineDTO staff = budget.getBudgetLineDTOList().get(0);
        SubBudgetLineDTO line = projectManager(budget, staff);
        budget.setSelectedWorkpackageId(app.getProject().getWorkpackages().get(0).getId());
        budget.createOrUpdate(staff, line, null);
        budget.getCreateBudgetDTO().setTotal(new BigDecimal("1000.00"));
        budget.getCreateBudgetDTO().getPeriod().setId(app.getProject().getPeriods().get(0).getId());
        budget.saveBudgetDTO();
        assertAmount("1000.00", budget.getTotal());

        // The amount row is taken from the table model, as the page shows it, and deleted. The
        // total drops back to 0.00 and the row list is empty.
        budget.deleteBudget(line, shown(budget, line).getBudgetDTOList().get(0));
        assertAmount("0.00", budget.getTotal());
        assertTrue(shown(budget, line).getBudgetDTOList().isEmpty());
    }

    @Test
    void anApplicationIsCheckedSubmittedAndPrinted() throws Exception {
        open(9202);
        // submitting needs a check first
        assertEquals("failure", applicationFlow.submitProject());
        // The shared handler's list is saved and replaced by AcronymCheck alone. The finally block
        // restores it, so other tests get the real checks.
        List<IAppCheck2> checks = checkPluginHandler.getAppCheckList_2();
        checkPluginHandler.setAppCheckList_2(Collections.<IAppCheck2>singletonList(new AcronymCheck()));
        try {
            // The seeded acronym of 9202 is shorter than five letters, so the check fails and the
            // status stays SAVED. A FacesMessage with the check's summary is added.
            applicationFlow.checkProjectApplication();
            assertEquals("SAVED", projectService.initProjectById(9202).getProjectstatus());
            // verify works only because the current FacesContext in this setup is a Mockito mock.
            // The message is added with a null client ID.
            verify(FacesContext.getCurrentInstance(), atLeastOnce()).addMessage(isNull(),
                    argThat((FacesMessage message) -> "Acronym too short".equals(message.getSummary())));
            AView summary = view(AView.class);
            summary.init();
            appDTO().getProject().setAcronym("BEECH");
            summary.saveProjectSummary();
            // Once BEECH is saved the check passes and the status becomes CHECKED, which
            // submitProject needs.
            applicationFlow.checkProjectApplication();
        } finally {
            checkPluginHandler.setAppCheckList_2(checks);
        }
        assertEquals("CHECKED", projectService.initProjectById(9202).getProjectstatus());
        assertEquals("success", applicationFlow.submitProject());
        assertEquals("SUBM", projectService.initProjectById(9202).getProjectstatus());
        // The overview entry of the submitted application is expected to carry submission data.
        assertNotNull(projectService.getApplicationOE(9202).getSubmission());

        // the PDF goes through the print queue into the user's folder of the file browser
        File folder = new File(configuration.getConfiguration().getString("pdf.path"), "1");
        applicationFlow.saveProjectAsPdf("template.file", "");
        // run is called directly, so the queued print job is handled before the folder is read.
        consumerService.run();
        // Exactly one PDF with the acronym in its name is expected. Deleting it keeps a later run
        // from finding two.
        File[] pdfs = folder.listFiles((dir, name) -> name.contains("BEECH") && name.endsWith(".pdf"));
        assertNotNull(pdfs);
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].delete());
    }

    @Test
    void theListsShowTheApplicationsAndOfficersAreAssigned() {
        // applications to check for eligibility: the submitted ones
        assertTrue(list("eligibilityCheck").contains(9201));
        // 9202 is only saved and not submitted, so it is missing from the eligibility list.
        assertFalse(list("eligibilityCheck").contains(9202));
        open(9202);
        // bookmark(true) marks the open application for the signed-in user, after which the
        // bookmark list holds only 9202.
        applicationFlow.bookmark(true);
        assertEquals(Collections.singletonList(9202), list("bookmarkedProjects"));

        // browsing all applications: a filter is kept when an application is opened and the browser entered again
        request.flowScope().put("appOverviewDTO", new ApplicationOverviewDTO());
        ApplicationBrowseView browse = view(ApplicationBrowseView.class);
        browse.init(null, null);
        // A new overview DTO is put into the flow scope before each list view, so the view finds
        // an empty DTO to fill.
        assertTrue(ids(browse.getFilteredValue()).containsAll(Arrays.asList(9201, 9202, 9203, 9204)));
        browse.getFilterStates().put("acronym", "GAM");
        // The test narrows the filtered rows itself, as the table's filter would, leaving GAMMA.
        // After onRowSelect a fresh browser view is expected to get back both the filter text and
        // the narrowed rows.
        browse.getFilteredValue().removeIf(entry -> !"GAMMA".equals(entry.getAcronym()));
        browse.onRowSelect();
        ApplicationBrowseView again = view(ApplicationBrowseView.class);
        again.init(null, null);
        assertEquals("GAM", again.getFilterStates().get("acronym"));
        assertEquals(Collections.singletonList(9203), ids(again.getFilteredValue()));
        // the chosen columns are kept for the user
        columnTogglerManager.isRendered("applicationBrowser", "title");
        columnTogglerManager.getColumnTogglers().get("applicationBrowser").getDisplayedColumns().remove("title");
        columnTogglerManager.saveUserColumns("applicationBrowser");
        // Clearing the togglers in memory forces the next isRendered to load the saved user
        // columns, so title stays hidden and acronym still shows.
        columnTogglerManager.getColumnTogglers().clear();
        assertFalse(columnTogglerManager.isRendered("applicationBrowser", "title"));
        assertTrue(columnTogglerManager.isRendered("applicationBrowser", "acronym"));

        // the officer ticks an application; it is then among his assigned applications
        request.flowScope().put("appOverviewDTO", new ApplicationOverviewDTO());
        request.flowScope().put("listType", "assignOfficer");
        AssignOfficerView assign = view(AssignOfficerView.class);
        assign.init();
        ApplicationOverviewEntryDTO beta = entry(((ApplicationOverviewDTO) request.flowScope().get("appOverviewDTO")).getApplications(), 9202);
        // The officer's tick is played as a row-select event with a mocked component and behaviour
        // carrying the entry of 9202.
        assign.check(new SelectEvent(mock(UIComponent.class), mock(Behavior.class), beta));
        assign.saveAssignChanges();
        request.flowScope().put("appOverviewDTO", new ApplicationOverviewDTO());
        MyAssignedApplicationsView mine = view(MyAssignedApplicationsView.class);
        mine.init();
        // The list of applications assigned to the officer then holds only 9202.
        assertEquals(Collections.singletonList(9202), ids(mine.getAppOverviewDTO().getApplications()));
    }

    @Test
    void anApprovedProjectGetsItsStartUpDataAndItsContract() {
        open(9203);
        // the applicant hands the project over to the future lead partner, the secretariat confirms him
        UserView users = view(UserView.class);
        users.getUserToLead().setUsername("leadB");
        // 9203 is handed to the user leadB, and the project moves to HANDOVER.
        users.declareLeadPartnerToProject(true);
        assertEquals("HANDOVER", projectService.initProjectById(9203).getProjectstatus());
        request.flowScope().put("appOverviewDTO", new ApplicationOverviewDTO());
        request.flowScope().put("listType", "handedOverProjects");
        ApplicationOverviewView handedOver = view(ApplicationOverviewView.class);
        handedOver.init();
        ApplicationOverviewDTO lists = (ApplicationOverviewDTO) request.flowScope().get("appOverviewDTO");
        // Setting LP_APPROVED on the entry in the list and calling changeProjectState confirms the
        // handover, and the project moves to STARTUP.
        entry(lists.getApplications(), 9203).setProjectstatus("LP_APPROVED");
        handedOver.changeProjectState();
        assertEquals("STARTUP", projectService.initProjectById(9203).getProjectstatus());

        // With the mode StartUP the flow answers with the start-up data outcome.
        assertEquals("successStartupData", applicationFlow.init(9203, 1, "StartUP", null, null, null));
        // The selected sub menu is put into the flow scope before the view is built, as the page
        // would have it.
        request.flowScope().put("selectedSubMenu", "SU_ProjectManagement");
        StartUpDataView startUp = view(StartUpDataView.class);
        startUp.init();
        startUp.getProjectcontactDTOpm().setName("Petra");
        startUp.getProjectcontactDTOpm().setLastname("Manager");
        PartnerDTO lead = appDTO().getProject().getPartners().get(0);
        // All three contacts are tied to the lead partner. Only the pm contact gets a name and a
        // role.
        startUp.getProjectcontactDTOpm().setPartner(lead);
        startUp.getProjectcontactDTOfm().setPartner(lead);
        startUp.getProjectcontactDTOcm().setPartner(lead);
        startUp.getProjectcontactDTOpm().setRole("pm");
        startUp.save();
        assertTrue(projectService.getAllProjectContactDTO(9203).stream().anyMatch(c -> "pm".equals(c.getRole()) && "Petra".equals(c.getName())));

        SubsidyContractView contract = view(SubsidyContractView.class);
        contract.init();
        appDTO().getProject().setContracttext("Subsidy contract of GAMMA");
        contract.saveContract();
        contract.printHTML();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The mocked external context returns a MockHttpServletResponse, so the PDF written to it
        // can be measured.
        when(FacesContext.getCurrentInstance().getExternalContext().getResponse()).thenReturn(response);
        contract.printPDFfromHTML();
        assertTrue(response.getContentAsByteArray().length > 0);
        // The printed contract is recorded. Approval then moves the project to CONTRACTED, and the
        // stored contract text is read back.
        assertTrue(contract.hasPrintedContract());
        contract.approveContract();
        ProjectDTO stored = projectService.initProjectById(9203);
        assertEquals("CONTRACTED", stored.getProjectstatus());
        assertEquals("Subsidy contract of GAMMA", projectService.loadProjetContract(stored).getContracttext());
    }

    @Test
    void aChangeRequestOnAContractedProjectShowsInTheHistory() {
        open(9204);
        ApplicationChangeView change = view(ApplicationChangeView.class);
        change.init();
        // a request without a category is refused
        change.saveChangeRequest();
        // The refused save leaves the status unchanged.
        assertEquals("CONTRACTED", projectService.initProjectById(9204).getProjectstatus());
        // Category IDs are kept as strings. With one category the original moves to CR_ACCEPTED
        // and a copy in CR_IN_PROCESS is made.
        appDTO().getSelectedChangeCategoryIds().add("1");
        change.saveChangeRequest();
        assertEquals("CR_ACCEPTED", projectService.initProjectById(9204).getProjectstatus());
        // The copy is the only project sharing 9204's project ID apart from 9204 itself. get fails
        // the test if there is none.
        Integer copy = projectService.getProjectsWithProjectId(9204).stream().map(ProjectDTO::getId).filter(p -> p != 9204).findFirst().get();
        assertEquals("CR_IN_PROCESS", projectService.initProjectById(copy).getProjectstatus());

        // the project is changed in the copy and the change submitted and accepted
        assertEquals("successAFChangeRequest", open(copy));
        AView summary = view(AView.class);
        summary.init();
        appDTO().getProject().setTitle("Danube delta restored");
        summary.saveProjectSummary();
        // submitChangeRequestsProject sends the copy on, and the copy is opened again before the
        // decision view reads it.
        applicationFlow.submitChangeRequestsProject();
        open(copy);
        ChangeRequestView decision = view(ChangeRequestView.class);
        decision.init();
        decision.getSelectedChangerequestDTO().setDecisionState("ACCEPTED");
        decision.getSelectedChangerequestDTO().setStatusCrAccepted("CONTRACTED");
        // Accepting with the target status CONTRACTED makes the copy the contracted project with
        // the new title and archives the original 9204.
        decision.updateChangeRequest(true);
        assertEquals("CONTRACTED", projectService.initProjectById(copy).getProjectstatus());
        assertEquals("ARCHIVED", projectService.initProjectById(9204).getProjectstatus());
        assertEquals("Danube delta restored", projectService.initProjectById(copy).getTitle());

        // the history lists both versions and the request between them and compares the versions
        open(copy);
        ProjectHistoryView history = view(ProjectHistoryView.class);
        history.init();
        assertEquals(3, history.getProjectHistories().size());
        history.setCompareId1(copy);
        history.setCompareId2(9204);
        // Comparing the copy with 9204 puts the diff tree into the flow scope under diffRoot and
        // turns on the compare display.
        history.compareProjects();
        assertNotNull(request.flowScope().get("diffRoot"));
        assertTrue(appDTO().isShowCompareChanges());
    }

    @Test
    void aRefusedChangeRequestIsAnnouncedOnlyWhileItsOwnAutomaticMessageIsOn() {
        // The old setting is kept and restored in finally, because messageSettings is shared.
        Boolean before = messageSettings.getMrRejected();
        messageSettings.setMrRejected(false);
        try {
            // the message of submitted applications stays on
            assertFalse(autoMessageHelper.sendmrRejected(1, 1, 9204, null, null));
        } finally {
            messageSettings.setMrRejected(before);
        }
    }

    @Test
    void theProgrammeCoFinancingIsTheRateOfTheEligibleAmountRoundedOnce() {
        // The seeded budget row 9204 is given a total whose 85 % share has four decimals, so the
        // rounding shows.
        new JdbcTemplate(dataSource).update("UPDATE budget SET total = 1234.57 WHERE id = 9204");
        open(9204);
        appDTO().setProject(projectService.getProjectbyId(9204, dataCache.getContributionTypeMap(), "admin", 1));
        appDTO().setPartner(partner(appDTO(), "LP"));
        Integer places = applicationSettings.getRoundingPlaces();
        // roundingPlaces is forced to 2 by reflection and restored in finally, since the shared
        // settings bean would otherwise keep the value for later tests.
        ReflectionTestUtils.setField(applicationSettings, "roundingPlaces", 2);
        try {
            PartnerContributionView contribution = view(PartnerContributionView.class);
            contribution.init();
            // 85 % of 1234.57 are 1049.3845
            assertAmount("1049.38", contribution.getProgrammeCoFinancingAmount());
            // 1234.57 minus the rounded 1049.38 is 185.19, so co-financing and contribution add up
            // exactly to the eligible total.
            assertAmount("185.19", contribution.getPartnerContributionTotal());
        } finally {
            ReflectionTestUtils.setField(applicationSettings, "roundingPlaces", places);
        }
    }

    @Test
    void aSpecificObjectiveMadeOnTheOpPagesServesTheWorkPlanAtOnce() {
        // A new OpDTO gives the op view empty state. addSpecificObjectives puts a new objective
        // into it, which the test names and saves.
        request.flowScope().put("opDTO", new OpDTO());
        InvestmentStrategyView strategy = view(InvestmentStrategyView.class);
        strategy.addSpecificObjectives();
        SpecificObjectiveDTO created = ((OpDTO) request.flowScope().get("opDTO")).getSpecificObjectiveDTO();
        created.setName("Living wetlands");
        created.setInvestmentPrioritiesId(1);
        strategy.saveSpecificObjectives();
        // The stored objective is found by its name because its ID is only given on save.
        SpecificObjectiveDTO stored = projectService.getSpecificObjectives().stream()
                .filter(so -> "Living wetlands".equals(so.getName())).findFirst().get();

        // the work plan takes the target groups of the application's specific objective from the cache
        open(9202);
        // The application is pointed at the new objective. The work plan is expected to find
        // target groups for it with no rebuild of the data cache in between.
        appDTO().getProject().setSpecificObjectiveId(stored.getId());
        DView workplan = view(DView.class);
        workplan.init();
        assertFalse(workplan.getTargetgroups().isEmpty());
        // The new objective is deleted again through the same op view.
        strategy.deleteSpecificObjectives(stored);
    }

    /** A check plug-in that finds acronyms shorter than five letters. */
    private static final class AcronymCheck implements IAppCheck2 {

        @Override
        public CheckResultDTO check(ProjectDTO project, CheckResultDTO result, II18n i18n, String language,
                ProgrammeDTO programme) {
            // The five-argument form ignores i18n, language and programme and hands over to the
            // two-argument check.
            return check(project, result);
        }

        @Override
        public CheckResultDTO check(ProjectDTO project, CheckResultDTO result) {
            // BEECH has exactly five letters and passes. Only a shorter acronym sets ERROR and
            // adds the message the test verifies.
            if (project.getAcronym().length() < 5) {
                result.setStateCheck(ResultState.ERROR);
                result.addMessage(new ResultMessageDTO("Acronym too short", "At least five letters", MessageSeverity.SEVERITY_ERROR));
            }
            return result;
        }
    }

    /** Opens the application as the flow does (id 0: a new application of call 1) and returns the outcome. */
    private String open(int id) {
        // A fresh ApplicationDTO replaces any earlier one, so nothing from a previous open carries
        // over. The call ID is then taken from the call of the loaded project.
        request.flowScope().put("appDTO", new ApplicationDTO());
        String outcome = applicationFlow.init(id, 1, null, null, null, null);
        appDTO().setCallId(appDTO().getProject().getApplicationCall().getId());
        return outcome;
    }

    private ApplicationDTO appDTO() {
        return (ApplicationDTO) request.flowScope().get("appDTO");
    }

    /** The project ids of one list of application/applicationOverview. */
    private List<Integer> list(String listType) {
        // The overview DTO is reset and the list type set, and init must return success before the
        // IDs are read.
        request.flowScope().put("appOverviewDTO", new ApplicationOverviewDTO());
        request.flowScope().put("listType", listType);
        assertEquals("success", view(ApplicationOverviewView.class).init());
        return ids(((ApplicationOverviewDTO) request.flowScope().get("appOverviewDTO")).getApplications());
    }

    private static List<Integer> ids(List<ApplicationOverviewEntryDTO> entries) {
        return entries.stream().map(ApplicationOverviewEntryDTO::getProjectId).collect(Collectors.toList());
    }

    private static ApplicationOverviewEntryDTO entry(List<ApplicationOverviewEntryDTO> entries, int projectId) {
        // get throws when the project is not in the list, which fails the test at that point.
        return entries.stream().filter(e -> e.getProjectId() == projectId).findFirst().get();
    }

    private static PartnerDTO partner(ApplicationDTO app, String role) {
        // Finds the partner with the given role, LP or PP. get fails the test when no partner has
        // it.
        return app.getProject().getPartners().stream().filter(p -> role.equals(p.getRole())).findFirst().get();
    }

    /** A new sub budget line "Project manager" of the staff budget line, saved on the budget page. */
    private static SubBudgetLineDTO projectManager(BudgetView budget, BudgetLineDTO staff) {
        // A null second argument starts a new sub line under staff. After the save, the line is
        // found again by its description so the test holds the stored instance with its ID.
        budget.createOrUpdateSubBudgetLine(staff, null);
        budget.getCreateSubBudgetLine().setDescription("Project manager");
        budget.saveSubBudgetLineDTO();
        return budget.getSubBudgetLineDTOList().stream().filter(l -> "Project manager".equals(l.getDescription())).findFirst().get();
    }

    /** The row of the sub budget line in the budget table. */
    private static SubBudgetLineDTO shown(BudgetView budget, SubBudgetLineDTO line) {
        // Looks only in the first sub budget table model, where the staff line sits in these
        // tests. Rows are matched by ID because the table holds its own instances.
        return budget.getTableModelSubBudgetList().get(0).getSubBudgetLineDTODataModel().stream()
                .filter(l -> l.getId().equals(line.getId())).findFirst().get();
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so 1000.00 equals 1000 where equals would not. The actual value
        // serves as the failure message.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), String.valueOf(actual));
    }

    private void signIn(int userId, String username, String... roles) {
        userSession.setUserId(userId);
        userSession.setUser(username);
        request.roles(roles);
        // The roles go to the ScreenRequest and, as granted authorities, into a Spring Security
        // authentication with a fixed password text.
        List<SimpleGrantedAuthority> authorities = Arrays.stream(roles).map(SimpleGrantedAuthority::new).collect(Collectors.toList());
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(username, "x", authorities));
    }

    /** A new instance of the page's view bean, as a new view scope gets it. */
    private <T> T view(Class<T> type) {
        // createBean builds a new instance with its dependencies injected, so each call yields a
        // separate view even for the same class.
        return beanFactory.createBean(type);
    }

    /**
     * Removes the projects from 9201 on with every row that refers to them (along the foreign keys, until nothing
     * refers to a removed row any more), the seeded user and indicator, the audit entries of these projects, the
     * messages the screens sent and the columns chosen in the browser.
     */
    private void removeTestRows() {
        new JdbcTemplate(dataSource).execute((ConnectionCallback<Void>) connection -> {
            try (Statement statement = connection.createStatement();
                    PreparedStatement messages = connection.prepareStatement("DELETE FROM message WHERE id > ?")) {
                // Foreign key checks are off for this connection while rows are deleted in any
                // order, and are turned on again at the end.
                statement.execute("SET FOREIGN_KEY_CHECKS = 0");
                statement.executeUpdate("DELETE FROM project WHERE id >= 9201");
                statement.executeUpdate("DELETE FROM user WHERE id >= 9201");
                statement.executeUpdate("DELETE FROM output_indicator WHERE id >= 9201");
                statement.executeUpdate("DELETE FROM measurement_unit WHERE id >= 9201");
                statement.executeUpdate("DELETE FROM auditlog WHERE project_ref >= 9201");
                // Undoes the browser columns that the list test saved for user 1.
                statement.executeUpdate("UPDATE user SET selected_columns_browser = NULL WHERE id = 1");
                // Removes every message with an ID above the one noted in begin, that is, those
                // the screens sent during the test.
                messages.setInt(1, lastMessage);
                messages.executeUpdate();
                statement.executeUpdate("UPDATE programme SET defaultnutsregion = NULL WHERE id = 1");
                List<String> orphans = new ArrayList<>();
                // For each foreign key in the schema a DELETE is built that removes rows whose key
                // value no longer exists in the referenced table. The inner select is wrapped in a
                // derived table because MySQL refuses to read, in a subquery, the table a DELETE
                // is removing from.
                try (ResultSet keys = statement.executeQuery("SELECT table_name, column_name, referenced_table_name, referenced_column_name"
                        + " FROM information_schema.key_column_usage WHERE table_schema = DATABASE() AND referenced_table_name IS NOT NULL")) {
                    while (keys.next()) {
                        orphans.add("DELETE FROM `" + keys.getString(1) + "` WHERE `" + keys.getString(2) + "` IS NOT NULL AND `" + keys.getString(2)
                                + "` NOT IN (SELECT k FROM (SELECT `" + keys.getString(4) + "` AS k FROM `" + keys.getString(3) + "`) AS kept)");
                    }
                }
                int removed;
                // The passes repeat until a whole pass removes nothing, because deleting orphans
                // in one table can orphan rows in tables that refer to it. A project removed above
                // orphans the rows pointing at it in the first pass, and rows pointing at those go
                // in the next.
                do {
                    removed = 0;
                    for (String delete : orphans) {
                        removed += statement.executeUpdate(delete);
                    }
                } while (removed > 0);
                statement.execute("SET FOREIGN_KEY_CHECKS = 1");
            }
            return null;
        });
    }
}
