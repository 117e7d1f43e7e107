/*
 * Integration tests that run the reporting view beans of project 1 against a Spring web context,
 * with a mocked FacesContext and a MockRequestContext standing in for the JSF and Web Flow
 * runtime. Each test moves through the report roles in order: signIn sets the user and the roles,
 * openReport puts a fresh ReportFlowDTO into flow scope under "repflowDTO", and then view creates
 * each page bean on a new view state before the test calls its init. The fields roles, flowRequest
 * and repflowDTO carry state between these helpers during one test. Messages written during a test
 * are deleted again in end.
 */
package at.plot.eMS.gui.flows.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportInfo;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.application.partnerReporting.FinanceProgressReportView;
import at.plot.eMS.gui.flows.application.partnerReporting.PartnerProgressReportView;
import at.plot.eMS.gui.flows.application.projectReporting.FinancialCorrectionManagerView;
import at.plot.eMS.gui.flows.application.projectReporting.FinancialCorrectionsOverviewView;
import at.plot.eMS.gui.flows.application.projectReporting.ProjectReportingView;
import at.plot.eMS.gui.flows.application.projectReporting.ProjectReporting_5aView;
import at.plot.eMS.gui.flows.application.projectReporting.ProjectReporting_5a_ManagementView;
import at.plot.eMS.gui.flows.application.report.ReportFLCView;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.flows.application.report.ReportView;
import at.plot.eMS.gui.flows.flcInstitution.FlcAssignmentView;
import at.plot.eMS.gui.flows.flcInstitution.guiHelper.FlcAssignment;
import at.plot.eMS.gui.flows.listOfExpenditures.ListOfExpendituresView;
import at.plot.eMS.gui.flows.livingtables.LivingtablesView;
import at.plot.eMS.gui.flows.projectFinanceReportCA.FinanceReportsView;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.plugin.check.EMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.IPaRepCheck;
import at.plot.eMS.services.plugin.check.ResultState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.primefaces.context.RequestContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.jdbc.Sql.ExecutionPhase;
import org.springframework.webflow.engine.ViewState;
import org.springframework.webflow.execution.RequestContextHolder;
import org.springframework.webflow.execution.ViewFactory;
import org.springframework.webflow.test.MockRequestContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * Reporting of the contracted project 1 on the pages of application/reporting, flcInstitution, livingtables and
 * listOfExpenditures: the partner's report with its list of expenditure, the first level control and its certificate,
 * the lead partner's project progress report and its check by the JS, financial corrections, the assignment of
 * controllers, the living tables and the programme-wide list of expenditure. The pages' services run in transactions
 * of their own, as in the web app; the rows they write are removed after each test.
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
@Sql({ "file:../005_services/src/test/resources/db/test-project.sql", "/db/reporting.sql" })
@Sql(scripts = "/db/reporting-cleanup.sql", executionPhase = ExecutionPhase.AFTER_TEST_METHOD)
class ReportingTest {

    // Project id passed to reportFlow.init and used to pick rows in the CA overview and the
    // controls; PARTNER is the partner whose report, FLC assignment row and invoices the tests
    // check.
    private static final int PROJECT = 1;
    private static final int PARTNER = 9101;

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private ReportFlow reportFlow;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IPartnerService partnerService;

    // Shared cache; one test adds an audit type to it and removes it again in a finally block, and
    // another rebuilds it with constructDataCache.
    @Autowired
    private IDataCache dataCache;

    // Its partner check list is swapped for a single failing check in one test and restored in a
    // finally block, so later checks run the registered list.
    @Autowired
    private EMSCheckPluginHandler checkPluginHandler;

    /** The roles the signed-in user holds (ExternalContext.isUserInRole). */
    private final Set<String> roles = new HashSet<>();

    /** The flow request the pages run in (flow scope). */
    private final MockRequestContext flowRequest = new MockRequestContext();

    // Set only by openReport, which also stores the same instance in flow scope; the tests read
    // the pages' results from it after the pages have acted.
    private ReportFlowDTO repflowDTO;

    // Counter that gives each view call a state id of its own: "page1", "page2", and so on within
    // one test.
    private int pages;

    @Autowired
    private DataSource dataSource;

    /** The last message before the test; the automatic messages of the reports come after it. */
    private int lastMessage;

    // Binds the mocked FacesContext, the flow request and a mocked PrimeFaces RequestContext to
    // the current thread, so the page beans find them when they are created and initialised.
    @BeforeEach
    void begin() {
        FacesContext facesContext = mock(FacesContext.class);
        ExternalContext externalContext = mock(ExternalContext.class);
        when(facesContext.getExternalContext()).thenReturn(externalContext);
        // The answer reads the roles set on every call, so a later signIn changes isUserInRole
        // without stubbing the mock again.
        when(externalContext.isUserInRole(anyString())).thenAnswer(call -> roles.contains(call.getArgument(0)));
        // Goes through the helper subclass because FacesContext.setCurrentInstance is protected.
        CurrentFacesContext.set(facesContext);
        RequestContextHolder.setRequestContext(flowRequest);
        RequestContext.setCurrentInstance(mock(RequestContext.class), facesContext);
        userSession.setLanguage("EN");
        userSession.setContentlanguage("EN");
        // COALESCE gives 0 on an empty message table, so end then deletes every message; with ids
        // up to 42 already present, only ids above 42 are removed after the test.
        lastMessage = new JdbcTemplate(dataSource).queryForObject("SELECT COALESCE(MAX(id), 0) FROM message", Integer.class);
    }

    // Removes the message_to_user rows by message_id before the messages themselves, then clears
    // the thread-bound contexts and the Spring Security authentication so the next test starts
    // from none.
    @AfterEach
    void end() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM message_to_user WHERE message_id > ?", lastMessage);
        jdbc.update("DELETE FROM message WHERE id > ?", lastMessage);
        RequestContext.releaseThreadLocalCache();
        SecurityContextHolder.clearContext();
        RequestContextHolder.setRequestContext(null);
        CurrentFacesContext.set(null);
    }

    // A null work package is refused, so only the two invoices with work package 1 are stored;
    // after the check the report can be submitted and both invoices come back declared.
    @Test
    void aPartnerEntersTwoInvoicesChecksAndSubmitsTheReport() {
        PartnerprogressreportDTO report = partnerReport();
        FinanceProgressReportView expenditure = view(FinanceProgressReportView.class);
        expenditure.init();
        invoice(expenditure, 1, "1000.00");
        invoice(expenditure, 1, "500.00");
        // an invoice without a work package is refused
        invoice(expenditure, null, "99.00");
        assertEquals(2, expenditure.getInvoiceDTOList().size());

        PartnerProgressReportView page = view(PartnerProgressReportView.class);
        page.init();
        // Called with false here; partnerReport passes true and expects "success".
        page.setProgressReport(false);
        // only a checked report can be submitted
        assertFalse(page.isSubmitable());
        reportFlow.checkPartnerReport(repflowDTO.getPpreport());
        assertTrue(page.isSubmitable());
        page.onSubmitPReport(repflowDTO.getPpreport());

        PartnerprogressreportDTO stored = reportService.loadPartnerProgressReport(report.getId());
        assertTrue(stored.getSubmitted());
        assertEquals(2, stored.getInvoices().size());
        // Adds up the declared EUR amounts: 1000.00 + 500.00 = 1500.00.
        BigDecimal declared = BigDecimal.ZERO;
        for (InvoiceDTO item : stored.getInvoices()) {
            assertTrue(item.getDeclared());
            declared = declared.add(item.getDeclaredamountineur());
        }
        assertAmount("1500.00", declared);
    }

    // First a check whose single plugin sets ERROR leaves the report unsubmittable; a check with
    // the restored list makes it submittable, and saving the report afterwards takes that away
    // again.
    @Test
    void aCheckWithAnErrorOrASaveAfterTheCheckKeepsTheReportFromBeingSubmitted() {
        partnerReport();
        PartnerProgressReportView page = view(PartnerProgressReportView.class);
        page.init();
        page.setProgressReport(false);
        List<IPaRepCheck> checks = checkPluginHandler.getReportPartnerCheckList();
        // The explicit type argument gives the lambda IPaRepCheck as its target type, so it
        // implements the check with the report and the result it receives.
        checkPluginHandler.setReportPartnerCheckList(Arrays.<IPaRepCheck>asList((report, result) -> {
            result.setStateCheck(ResultState.ERROR);
            return result;
        }));
        try {
            reportFlow.checkPartnerReport(repflowDTO.getPpreport());
        } finally {
            checkPluginHandler.setReportPartnerCheckList(checks);
        }
        assertFalse(page.isSubmitable());
        // Runs again with the registered checks back in place.
        reportFlow.checkPartnerReport(repflowDTO.getPpreport());
        assertTrue(page.isSubmitable());
        page.saveReport();
        assertFalse(page.isSubmitable());
    }

    // Uses the certified report from certify: certificate number 1, the report flagged as FLC
    // verified, every invoice certified, and a certified total of 1500.00 - 100.00 = 1400.00.
    @Test
    void theControllerVerifiesTheInvoicesAndSubmitsTheCertificate() {
        PartnerprogressreportDTO report = submittedReport();
        ReportFLCView flc = certify(report);
        // the partner's first certificate
        assertEquals(Integer.valueOf(1), repflowDTO.getCertificateDTO().getCertNumber());

        PartnerprogressreportDTO stored = reportService.loadPartnerProgressReport(report.getId());
        assertTrue(stored.getFlcVerified());
        BigDecimal certified = BigDecimal.ZERO;
        for (InvoiceDTO item : stored.getInvoices()) {
            assertTrue(item.getCertSubmitted());
            certified = certified.add(item.getFlcAmountcertified());
        }
        // 1000 + 500 declared, 100 found ineligible
        assertAmount("1400.00", certified);
        flc.printFlcCertificate();
        // Either text in the printed HTML is accepted as proof that the certificate was rendered.
        assertTrue(flc.getHtmlInput().contains("FLC Vienna") || flc.getHtmlInput().contains("first level control"));
    }

    // No role keys are given for the lead partner, so isUserInRole answers false for every role;
    // the report role comes only from openReport("lp").
    @Test
    void theLeadPartnerSubmitsTheProjectReportAndTheJsPassesItOn() {
        certify(submittedReport());

        signIn(9101, "lp_user");
        ReportView main = openReport("lp");
        // Cleared before the page is created; after saveProjectReport the flow DTO holds the saved
        // progress report, which the check and the later lookup read.
        repflowDTO.setProgressreportDTO(null);
        ProjectReportingView page = view(ProjectReportingView.class);
        page.init();
        // The single certificate submitted by certify in this test.
        assertEquals(1, page.getCertificateList().size());
        page.getCertificateList().get(0).setIncludeInFinanceReport(true);
        page.saveProjectReport();
        assertFalse(page.isSubmittable());
        reportFlow.checkProgressReport(repflowDTO.getProgressreportDTO());
        assertTrue(page.isSubmittable());
        page.submit();

        ProgressreportDTO stored = reportService.getProgressreportbyID(repflowDTO.getProgressreportDTO().getId());
        assertTrue(stored.getSubmitted());
        // The first finance report of the submitted progress report has exactly the one
        // certificate marked for inclusion.
        List<CertificateDTO> included = reportService.loadFinRepCertificateDTOList(stored.getFinanceReports().get(0).getId());
        assertEquals(1, included.size());

        // The JS user holds the JTS role and reopens the report as "js" before passing the stored
        // report on.
        signIn(9101, "js_user", "JTS");
        main = openReport("js");
        main.jsSubmit(stored);
        assertTrue(reportService.getProgressreportbyID(stored.getId()).getJsSubmitted());
    }

    // The MA step is set directly in the database with ma_submitted = 1. The CA then lists the
    // report as current; once its finance report is marked ca_included it moves to the past
    // reports of its period.
    @Test
    void theCaListsTheReportTheMaSubmittedAsCurrentUntilTheCaIncludedIt() {
        submitWithTheCertificateIncluded();
        ProgressreportDTO stored = reportService.getProgressreportbyID(repflowDTO.getProgressreportDTO().getId());
        signIn(9101, "js_user", "JTS");
        openReport("js").jsSubmit(stored);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("UPDATE progressreport SET ma_submitted = 1 WHERE id = ?", stored.getId());

        signIn(9101, "ca_user", "CA");
        openReport("ca");
        assertEquals(1, repflowDTO.getCurrentProgressReportList().size());
        assertEquals(stored.getId(), repflowDTO.getCurrentProgressReportList().get(0).getId());

        jdbc.update("UPDATE finance_report SET ca_included = 1 WHERE progressreport_id = ?", stored.getId());
        openReport("ca");
        assertTrue(repflowDTO.getCurrentProgressReportList().isEmpty());
        // Past reports are grouped by period id; the period of the stored report holds this one
        // report.
        assertEquals(1, repflowDTO.getPastProgressReports().get(stored.getPeriodID()).size());
    }

    @Test
    void theCaOverviewWeighsTheIneligibleAmountsWithTheCofinancingRates() {
        // Submits the certified report (100 of 1500 found ineligible) with its certificate
        // included.
        submitWithTheCertificateIncluded();
        // the cache as the web app builds it at its start, with the priority axis of the test project
        dataCache.constructDataCache();
        FinanceReportsView overview = view(FinanceReportsView.class);
        overview.init();
        // findFirst().get() throws if no finance report of project 1 is listed, which fails the
        // test.
        FinanceReportInfo info = overview.getFinanceReportInfos().stream()
            .filter(item -> item.getFinanceReport().getProjectDTO().getId() == PROJECT).findFirst().get();
        // the controller found 100 ineligible: 80 % of the partner, 85 % of the priority axis
        assertAmount("100", info.getIneligibleFundMap().get("ERDF"));
        assertAmount("80", info.getIneligiblePartnerFundMap().get("ERDF"));
        assertAmount("85", info.getIneligiblePaxisFundMap().get("ERDF"));
    }

    /** The lead partner submits the certified report with its certificate included in the finance report. */
    private void submitWithTheCertificateIncluded() {
        // Runs the same steps as the lead partner test, without the assertions in between.
        certify(submittedReport());
        signIn(9101, "lp_user");
        openReport("lp");
        repflowDTO.setProgressreportDTO(null);
        ProjectReportingView page = view(ProjectReportingView.class);
        page.init();
        page.getCertificateList().get(0).setIncludeInFinanceReport(true);
        page.saveProjectReport();
        reportFlow.checkProgressReport(repflowDTO.getProgressreportDTO());
        page.submit();
    }

    // Saves a new project report, selects the first work package on the selector page, whose
    // redirect leads to "management", and then checks that the management page links deliverable
    // 9101 to the saved report.
    @Test
    void theWorkPackagePageOfTheProjectReportListsTheReportsRowsOfItsDeliverables() {
        signIn(9101, "lp_user");
        openReport("lp");
        repflowDTO.setProgressreportDTO(null);
        ProjectReportingView report = view(ProjectReportingView.class);
        report.init();
        report.saveProjectReport();
        ProjectReporting_5aView selector = view(ProjectReporting_5aView.class);
        selector.init();
        selector.setSelectedWorkpackageDTO(selector.getWorkpackageDTOs().get(0));
        selector.onRowSelect(null);
        assertEquals("management", selector.redirect());
        ProjectReporting_5a_ManagementView page = view(ProjectReporting_5a_ManagementView.class);
        page.init();

        // Takes the first activity entry that the map's iteration yields; next() throws if the map
        // is empty.
        List<ProgressreportHasDeliverableDTO> deliverables = page.getProgressreportHasActivityMAP().values().iterator().next()
            .getProgressreportHasDeliverableDTOs();
        assertEquals(1, deliverables.size());
        assertEquals(9101, deliverables.get(0).getDeliverableID());
        assertEquals(repflowDTO.getProgressreportDTO().getId(), deliverables.get(0).getProgressreportId());
    }

    // The audit type 9101 is added to the cached list, so the manager can use it.
    @Test
    void aControlWithAFindingIsSavedOnlyWhenTheInvoiceFindingHasItsInvoice() {
        signIn(9101, "js_user", "JTS");
        openReport("js");
        // the page offers the audit types of the data cache, filled before the test rows exist
        AudittypeDTO audittype = new AudittypeDTO();
        audittype.setId(9101);
        audittype.setLabel("Audit authority");
        dataCache.getAudittypes().add(audittype);
        try {
            FinancialCorrectionsOverviewView overview = view(FinancialCorrectionsOverviewView.class);
            overview.init();
            repflowDTO.setControl(overview.newControl());
            FinancialCorrectionManagerView manager = view(FinancialCorrectionManagerView.class);
            manager.init();
            manager.setControltypeId(9101);
            manager.setAudittypeId(9101);
            repflowDTO.getControl().setTotalamountcontrolled(new BigDecimal("2000.00"));
            manager.addFinding();
            FindingDTO finding = repflowDTO.getControl().getFindings().get(0);
            finding.setTotalamountcorrected(new BigDecimal("150.00"));
            // Legal status 1 is set on the first finding, the one that addFinding created.
            manager.getLegalstatusIds().set(0, 1);
            manager.getForInvoice().set(0, true);
            // A finding marked for an invoice but given none is not stored, so the project still
            // has no controls.
            manager.save();
            assertTrue(reportService.getControlsForProject(PROJECT).isEmpty());

            manager.getForInvoice().set(0, false);
            manager.getPartnerIds().set(0, PARTNER);
            // Marked for partner PARTNER instead of an invoice, the control is stored.
            manager.save();
            assertEquals(1, reportService.getControlsForProject(PROJECT).size());
            // 150 of 2000 controlled
            assertAmount("7.50", reportService.getControlsForProject(PROJECT).get(0).getErrorrate());
        } finally {
            dataCache.getAudittypes().remove(audittype);
        }
    }

    // With only the Slovenian country authority no assignment rows are listed. With the Austrian
    // one the partner's row appears, and saving users 9103 and 9104 on it makes PARTNER one of the
    // FLC partners of user 9104.
    @Test
    void controllersAreAssignedOnlyToPartnersOfTheUsersCountries() {
        authorities("MG_FLC", "MG_FLC_SI");
        FlcAssignmentView foreign = view(FlcAssignmentView.class);
        foreign.init();
        assertTrue(foreign.getFlcAssignments().isEmpty());

        authorities("MG_FLC", "MG_FLC_AT");
        signIn(9103, "flc_user", "MG_FLC");
        FlcAssignmentView page = view(FlcAssignmentView.class);
        page.init();
        FlcAssignment row = rowOfPartner(page);
        page.setSelectedFlcInstitutionId(row.getId());
        page.setUserList();
        page.setFlcAssignment(row);
        // A mutable list, wrapped around the fixed-size one that Arrays.asList returns.
        row.setUserIds(new ArrayList<>(Arrays.asList(9103, 9104)));
        page.setUserIdInDTO();
        page.save();
        assertTrue(partnerService.findPartnerforUser(9104, "flc").contains(PARTNER));
    }

    // Setting institution id 0 on the partner and saving stores NULL in partner.flcinstitution_id.
    @Test
    void aPartnerSwitchedToNoInstitutionIsStoredWithoutOne() {
        authorities("MG_FLC", "MG_FLC_AT");
        signIn(9103, "flc_user", "MG_FLC");
        FlcAssignmentView page = view(FlcAssignmentView.class);
        page.init();
        FlcAssignment row = rowOfPartner(page);
        // the "no institution" choice of the institution menu
        row.getPartnerDTO().getFlcinstitutionDTO().setId(0);
        page.setSelectedFlcInstitutionId(row.getId());
        page.setUserList();
        page.save();
        assertNull(new JdbcTemplate(dataSource).queryForObject("SELECT flcinstitution_id FROM partner WHERE id = ?", Integer.class, PARTNER));
    }

    /** The assignment row of the partner PARTNER. */
    private static FlcAssignment rowOfPartner(FlcAssignmentView page) {
        // Keeps the last matching row, or null if the page lists none for PARTNER.
        FlcAssignment row = null;
        for (FlcAssignment item : page.getFlcAssignments()) {
            if (item.getPartnerDTO().getId() == PARTNER) {
                row = item;
            }
        }
        return row;
    }

    // A report-level view with living state 1 sums the declared 1000 + 500. With repflowDTO taken
    // out of flow scope, a fresh LivingtablesView has no B3 work package table. The programme list
    // counts only the invoices of PARTNER.
    @Test
    void theLivingTablesOfAPartnerReportAndTheProgrammeWideListOfExpenditure() {
        PartnerprogressreportDTO report = submittedReport();
        repflowDTO.setPpreport(reportService.loadPartnerProgressReport(report.getId()));
        repflowDTO.setLivingState(1);
        LivingtablesView tables = view(LivingtablesView.class);
        tables.init();
        // the last row of B1 is the total eligible expenditure
        assertAmount("1500.00", tables.getB1_sum().get(tables.getB1_sum().size() - 1).getTotalAmountDeclaredByPartners());

        flowRequest.getFlowScope().remove("repflowDTO");
        LivingtablesView programme = view(LivingtablesView.class);
        programme.init();
        assertNull(programme.getB3_wp());

        ListOfExpendituresView list = view(ListOfExpendituresView.class);
        list.init();
        int invoices = 0;
        for (InvoiceDTO item : list.getInvoices()) {
            // Skips invoices without a partner; Integer.equals compares by value whether getId
            // returns int or Integer.
            if (item.getPartnerDTO() != null && Integer.valueOf(PARTNER).equals(item.getPartnerDTO().getId())) {
                invoices++;
            }
        }
        assertEquals(2, invoices);
    }

    /** The partner's new report of period 1, as the report main page creates it. */
    private PartnerprogressreportDTO partnerReport() {
        // The partner user holds no role keys; setReportProperties takes period 1 and PARTNER
        // before the report page creates the report.
        signIn(9102, "pp_user");
        ReportView main = openReport("pp");
        main.setReportProperties(1, PARTNER);
        assertEquals("success", view(PartnerProgressReportView.class).setProgressReport(true));
        return repflowDTO.getPpreport();
    }

    /** The partner's report with invoices of 1000 and 500, checked and submitted. */
    private PartnerprogressreportDTO submittedReport() {
        // Same invoice and submit steps as the first test, without the refused invoice and without
        // the assertions.
        PartnerprogressreportDTO report = partnerReport();
        FinanceProgressReportView expenditure = view(FinanceProgressReportView.class);
        expenditure.init();
        invoice(expenditure, 1, "1000.00");
        invoice(expenditure, 1, "500.00");
        PartnerProgressReportView page = view(PartnerProgressReportView.class);
        page.setProgressReport(false);
        reportFlow.checkPartnerReport(repflowDTO.getPpreport());
        page.onSubmitPReport(repflowDTO.getPpreport());
        return report;
    }

    /** The controller verifies both invoices (100 of the second ineligible), checks and submits the certificate. */
    private ReportFLCView certify(PartnerprogressreportDTO report) {
        // Signs in as the controller with role FLC and loads the open invoices of the stored
        // report before the expenditure page is initialised.
        signIn(9103, "flc_user", "FLC");
        ReportView main = openReport("flc");
        main.loadOpenFLCInvoices(reportService.loadPartnerProgressReport(report.getId()), false);
        FinanceProgressReportView expenditure = view(FinanceProgressReportView.class);
        expenditure.init();
        for (InvoiceDTO item : expenditure.getInvoiceDTOList()) {
            item.setFlcVerified(true);
            // compareTo ignores scale, so the 500.00 invoice matches and gets a difference of
            // 100.00; the 1000.00 invoice gets 0.
            item.setFlcDifference(item.getDeclaredamountineur().compareTo(new BigDecimal("500")) == 0 ? new BigDecimal("100.00") : BigDecimal.ZERO);
        }
        expenditure.save(false);
        ReportFLCView flc = view(ReportFLCView.class);
        flc.init();
        flc.checkCertificate();
        assertTrue(repflowDTO.getCertificateDTO().isChecked());
        // Submits with the declared EUR amount from the sum without net revenue.
        flc.submit(flc.getSumWithoutNetRevenue().getDeclareAmountInEUR());
        return flc;
    }

    /** One invoice of the report's partner on budget line 4 (external expertise), in EUR. */
    private void invoice(FinanceProgressReportView expenditure, Integer workpackageId, String amount) {
        // Starts a new empty invoice on the page; each field below is set on it before it is
        // added.
        expenditure.setInvoiceEmpty();
        InvoiceDTO invoice = expenditure.getInvoiceDTO();
        invoice.getBudgetLineDTO().setId(4);
        invoice.getWorkpackageDTO().setId(workpackageId);
        // The invoice number is built from the amount, so the test's two invoices get "R-1000.00"
        // and "R-500.00".
        invoice.setInvoiceNumber("R-" + amount);
        invoice.setTotalValueOfInvoice(new BigDecimal(amount));
        // The original currency amount equals the total because the invoice is entered in EUR.
        invoice.setAmountOriginalcurrency(new BigDecimal(amount));
        expenditure.addAndRefreshInputFields();
    }

    /** The report main page of project 1 in the given report role, as the application flow opens it. */
    private ReportView openReport(String role) {
        // A new DTO on every call, so each role starts without the state of the role before it;
        // flow scope is overwritten under the same key.
        repflowDTO = new ReportFlowDTO();
        flowRequest.getFlowScope().put("repflowDTO", repflowDTO);
        assertEquals("success", reportFlow.init(PROJECT, 1, role, null, null, null));
        ReportView main = view(ReportView.class);
        main.init(false);
        // Confirms that init set the requested report role on the flow DTO.
        assertEquals(role, repflowDTO.getUserRole());
        return main;
    }

    // Replaces the roles rather than adding to them; with no keys, isUserInRole answers false for
    // every role.
    private void signIn(int userId, String username, String... keys) {
        userSession.setUserId(userId);
        userSession.setUser(username);
        roles.clear();
        roles.addAll(Arrays.asList(keys));
    }


    // Sets an authentication for "flc_user" with the given authorities; the three-argument
    // constructor creates an authenticated token. end clears it.
    private static void authorities(String... keys) {
        List<SimpleGrantedAuthority> authorities = new ArrayList<>();
        for (String key : keys) {
            authorities.add(new SimpleGrantedAuthority(key));
        }
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("flc_user", "x", authorities));
    }

    /** A new instance of a page's view bean, created on a page (view-state) of its own, as a new view scope gets it. */
    private <T> T view(Class<T> type) {
        // Gives the active session a new ViewState on the root flow, named "page" plus the next
        // counter value, so each bean starts on a view state of its own.
        flowRequest.getMockFlowExecutionContext().getMockActiveSession()
            .setState(new ViewState(flowRequest.getRootFlow(), "page" + (++pages), mock(ViewFactory.class)));
        // createBean builds the bean fully, with autowiring and its initialisation callbacks; the
        // tests call the page's own init themselves.
        return beanFactory.createBean(type);
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "80" equals 80.00; the message shows both values when the
        // assertion fails.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }

    /** Makes a FacesContext the current one (the setter is protected). */
    private abstract static class CurrentFacesContext extends FacesContext {
        /**
         * Abstract and never instantiated; the static method only reaches the protected static
         * setter, and a null argument clears the current instance.
         */
        static void set(FacesContext facesContext) {
            setCurrentInstance(facesContext);
        }
    }
}
