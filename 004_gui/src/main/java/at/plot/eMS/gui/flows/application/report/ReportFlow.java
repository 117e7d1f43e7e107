/*
 * Drives the reporting pages of a project. init loads the project, its lists and the user's report
 * roles into the flow DTO; submit and check actions mark reports, save them through the report
 * service, write audit entries and notify receivers; saveSingleInvoice prepares an invoice
 * according to the control role before saving it; flat-rate staff and office invoices are
 * recomputed from the other invoices. Further helpers serve choice lists, printed HTML and XLS
 * post-processing. Every public method fetches repflowDTO again, so each call needs an active flow
 * that holds that variable.
 */
package at.plot.eMS.gui.flows.application.report;

import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.interfaces.IWorkpackageService;
import at.plot.eMS.services.plugin.check.CheckResultDTO;
import at.plot.eMS.services.plugin.check.IEMSCheckPluginHandler;
import at.plot.eMS.services.plugin.check.MessageSeverity;
import at.plot.eMS.services.plugin.check.ResultMessageDTO;
import at.plot.eMS.services.plugin.check.ResultState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Cell;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Controller of the reporting of a contracted project. Like ApplicationFlow it is a singleton that
 * keeps no state of its own: everything lives in the flow-scope variable "repflowDTO", which every
 * method reads again.
 */
@Component("reportFlow")
public class ReportFlow {

    @Autowired
    private IReportService reportService;
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IPartnerService partnerService;
    @Autowired
    private IWorkpackageService workpackageService;
    @Autowired
    private IOpService opService;
    @Autowired
    private IPrintPdfService printPdfService;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    private IApplicationSettings applicationSettings;
    /**
     * A session-scoped proxy, so this singleton always reads the user of the current request.
     */
    @Autowired
    private IUserSession userSession;
    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IAutoMessageHelper autoMessageHelper;
    @Autowired
    private IEMSCheckPluginHandler emsCheckPluginHandler;

    /**
     * Fills the flow-scoped repflowDTO for the reporting of a project: programme, languages, prefix,
     * the project with its partners, periods and workpackages, and the report roles the user holds
     * on it (sorted with the cache comparator). userRole is taken when the user holds it, otherwise
     * the first possible role. The optional ids preselect the reporting period, a project progress
     * report and a partner progress report (with its partner and period). Returns "success".
     */
    public String init(Integer projectId, Integer callId, String userRole, Integer periodId, Integer progressreportId,
        Integer partnerprogressreportId) {
        // Used without a null check, so the flow must already hold repflowDTO; init only fills it.
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        repflowDTO.setCallId(callId);
        // The cached programme is preferred, as in ApplicationFlow.init.
        if (dataCache.getProgramme() == null) {
            repflowDTO.setProgramme(opService.getProgramme());
        } else {
            repflowDTO.setProgramme(dataCache.getProgramme());
        }
        // A copy of the cache map's values, so the flow's list does not share the cache's
        // collection.
        repflowDTO.setLanguageList(new ArrayList<>(dataCache.getContentLanguageDTOs().values()));
        repflowDTO.setPrefix(projectService.getPrefix());

        // Partners, periods and workpackages are loaded separately and set on the project before
        // it goes into the flow, so later methods such as findPartner and getPossibleWorkpackage
        // can search them.
        ProjectDTO project = projectService.loadReportProjectData(projectService.initProjectById(projectId));
        project.setPartners(partnerService.getAllProjectPartner(projectId));
        project.setPeriods(projectService.loadPeriodDTOReportList(projectId, false));
        project.setWorkpackages(workpackageService.getAllProjectWorkpackages(projectId));
        repflowDTO.setProject(project);

        List<String> possibleUserRoles = reportService.findPossibleUserRoles(projectId, userSession.getUserId());
        // Sorts the service's list in place, so that list must be modifiable.
        Collections.sort(possibleUserRoles, dataCache.getReportRoleComparator());
        repflowDTO.setUserRoleList(possibleUserRoles);
        // Example: the held roles sorted as [LP, PP] with a requested "JS" give LP, the first
        // sorted role. With no role held at all, the flow's user role is left as it was.
        if (userRole != null && possibleUserRoles.contains(userRole)) {
            repflowDTO.setUserRole(userRole);
        } else if (!possibleUserRoles.isEmpty()) {
            repflowDTO.setUserRole(possibleUserRoles.get(0));
        }

        if (periodId != null) {
            repflowDTO.setReportingPeriodId(periodId);
        }
        if (progressreportId != null) {
            repflowDTO.setProgressreportDTO(reportService.getProgressreportbyID(progressreportId));
        }
        if (partnerprogressreportId != null) {
            // The loaded report must be non-null; its partner and period replace whatever the flow
            // held before.
            PartnerprogressreportDTO ppreport = reportService.loadPartnerProgressReport(partnerprogressreportId);
            repflowDTO.setPpreport(ppreport);
            repflowDTO.setPartner(ppreport.getPartner());
            repflowDTO.setPeriod(ppreport.getPeriod());
        }
        return "success";
    }

    /**
     * Selects a partner report for the report pages together with its FLC certificate, which the
     * list of expenditure of FLC and LP loads its invoices by. The certificate is null while the
     * report has none.
     */
    public void setReportData(PartnerprogressreportDTO report) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // A null report leaves the flow untouched, including the certificate of the report
        // selected before.
        if (report == null) {
            return;
        }
        repflowDTO.setPpreport(report);
        // An unsaved report has no id; clearing the certificate stops the previous report's
        // certificate from being used for this one.
        if (report.getId() != null) {
            repflowDTO.setCertificateDTO(reportService.getCertificateDTObyForeignKeys(null, null, report.getId()));
        } else {
            repflowDTO.setCertificateDTO(null);
        }
    }

    /**
     * JS passes the project progress report on to the MA: the stored report is marked JS-submitted
     * by the current user, saved, logged, and the MA message receivers and the lead partner are
     * notified.
     */
    public void jsSubmit(ProgressreportDTO prep) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // The stored report is reloaded, so only the submission fields change and unsaved edits in
        // prep are not written. prep gets the flag as well, so the page shows the report as
        // submitted without a reload.
        ProgressreportDTO report = reportService.getProgressreportbyID(prep.getId());
        report.setJsSubmitted(Boolean.TRUE);
        report.setJsSubmittedBy(userSession.getUserId());
        report.setJsDatSubmitted(new Date());
        reportService.saveProgressreport(report, repflowDTO.getProject());
        prep.setJsSubmitted(Boolean.TRUE);

        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
            repflowDTO.getProject().getId(), null, null, "ProRep: JSSUBMIT", new StringBuilder("PROGRESSREPORT ").append(report.getId()).toString());

        // The service's set is extended in place, so it must be modifiable. The lead partner is
        // added only when it is not already a receiver.
        Set<Integer> ids = projectService.getMAMessageReceivers();
        Integer lpid = repflowDTO.getProject().getLeadPartnerId();
        if (lpid != null && !ids.contains(lpid)) {
            ids.add(lpid);
        }
        autoMessageHelper.sendProjectReportJSApproved(userSession.getUserId(), ids, repflowDTO.getProject().getId(), null, report.getId());
        EMSUtil.showInfoMessage(uiConfig.getValue("reporting.reportSubmitted.label"));
    }

    /**
     * Submits a partner progress report: its invoices are declared, converted to EUR and saved, and
     * the report is marked submitted (all in the report service). The reloaded report replaces the
     * flow's one; the partner's FLC users and the lead partner are notified. A failed currency
     * conversion leaves the report unsubmitted and shows an error.
     */
    public void onSubmitPReport(PartnerprogressreportDTO rep) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        try {
            // On a failed conversion the method returns before the reload, the audit entry and the
            // notification.
            reportService.submitPartnerprogressreport(rep, repflowDTO, userSession.getUserId());
        } catch (CurrencyConversionException e) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, repflowDTO.getProject().getId());
            EMSUtil.showErrorMessage(uiConfig.getValue("error.reporting.financeProgressReport.invoiceSubmissionFailed.label"));
            return;
        }
        // Reloading picks up the submitted flag and the amounts the service set, rather than
        // keeping the passed instance.
        repflowDTO.setPpreport(reportService.loadPartnerProgressReport(rep.getId()));

        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
            repflowDTO.getProject().getId(), null, null, "PaPrRep: SUBMIT", new StringBuilder("PARTNERPROGRESSREPORT ").append(rep.getId()).toString());

        // A LinkedHashSet keeps insertion order and collapses a lead partner id that is also
        // listed among the FLC ids.
        Set<Integer> ids = new LinkedHashSet<>();
        // Without a partner in the flow only the lead partner is notified; a partner that is
        // present must return a non-null FLC id list.
        if (repflowDTO.getPartner() != null) {
            ids.addAll(repflowDTO.getPartner().getFlcIds());
        }
        Integer lpid = repflowDTO.getProject().getLeadPartnerId();
        if (lpid != null) {
            ids.add(lpid);
        }
        autoMessageHelper.sendPartnerReportSubmitted(userSession.getUserId(), ids, repflowDTO.getProject().getId(), rep.getId(), null);
        EMSUtil.showInfoMessage(uiConfig.getValue("reporting.reportSubmitted.label"));
    }

    /**
     * Runs the partner report check plug-ins on the report and shows their messages. Unless one
     * reports an error, the report is marked checked and saved, which makes it submittable; every
     * save of the report clears the mark again.
     */
    public void checkPartnerReport(PartnerprogressreportDTO rep) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        CheckResultDTO result = emsCheckPluginHandler.checkPartnerReport(rep);
        showMessages(result);
        // Warnings and infos still let the report count as checked; only an ERROR state stops it.
        // The audit entry is written in both cases.
        if (!ResultState.ERROR.equals(result.getState())) {
            rep.setChecked(Boolean.TRUE);
            repflowDTO.setPpreport(reportService.savePartnerProgressReport(rep));
        }
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
            repflowDTO.getProject().getId(), null, null, "PaPrRep: CHECK", new StringBuilder("PARTNERPROGRESSREPORT ").append(rep.getId()).toString());
    }

    /**
     * Same as checkPartnerReport for the project progress report and its check plug-ins.
     */
    public void checkProgressReport(ProgressreportDTO prep) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        CheckResultDTO result = emsCheckPluginHandler.checkProgressReport(prep);
        showMessages(result);
        // The saved progress report replaces the flow's one, so the page shows the checked state
        // as stored.
        if (!ResultState.ERROR.equals(result.getState())) {
            prep.setChecked(Boolean.TRUE);
            repflowDTO.setProgressreportDTO(reportService.saveProgressreport(prep, repflowDTO.getProject()));
        }
        projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(), repflowDTO.getProject().getTitle(),
            repflowDTO.getProject().getId(), null, null, "ProRep: CHECK", new StringBuilder("PROGRESSREPORT ").append(prep.getId()).toString());
    }

    private void showMessages(CheckResultDTO result) {
        for (ResultMessageDTO item : result.getMessages()) {
            // A null client id makes each message global rather than tied to a component; the
            // title becomes the summary and the text the detail.
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(getSeverity(item.getSeverity()), item.getTitle(), item.getText()));
        }
    }

    /**
     * Saves one invoice in the given report state. Before saving, the EUR amount is calculated
     * (partner) or the amount of the acting control step is derived from its difference (FLC, LP,
     * JS, MA, CA). The id the service assigns is set on the passed invoice, so a new invoice can get
     * its attachments right after.
     */
    public void saveSingleInvoice(InvoiceDTO invDTO, String financeProgressReportState, boolean submit) throws CurrencyConversionException {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // The branches are exclusive. A state that matches no role key, such as null, saves the
        // invoice without any preparation. A CurrencyConversionException thrown during preparation
        // propagates before saveInvoice is reached, so nothing is saved in that case.
        if (ReportControlRole.PP.getKey().equals(financeProgressReportState)) {
            reportService.calcDeclaredAmountInEur(invDTO);
        } else if (ReportControlRole.FLC.getKey().equals(financeProgressReportState) || ReportControlRole.FLC2.getKey().equals(financeProgressReportState)) {
            reportService.calcDeclaredAmountInEur(invDTO);
            // FLC and FLC2 both need the EUR amount before the control values are prepared against
            // the flow's certificate, which setReportData loaded.
            reportService.prepareInvoiceFlc(invDTO, repflowDTO.getCertificateDTO());
        } else if (ReportControlRole.LP.getKey().equals(financeProgressReportState) || ReportControlRole.LP2.getKey().equals(financeProgressReportState)) {
            reportService.prepareInvoiceLp(invDTO);
        } else if (ReportControlRole.JS.getKey().equals(financeProgressReportState)) {
            reportService.prepareInvoiceJs(invDTO);
        } else if (ReportControlRole.MA.getKey().equals(financeProgressReportState)) {
            reportService.saveMA(invDTO);
        } else if (ReportControlRole.CA.getKey().equals(financeProgressReportState)) {
            reportService.saveCA(invDTO);
        }
        Integer id = reportService.saveInvoice(invDTO, repflowDTO.getCertificateDTO(), submit, financeProgressReportState);
        // A null id from the service leaves the invoice's previous id in place.
        if (id != null) {
            invDTO.setId(id);
        }
    }

    /**
     * A new invoice for the entry dialog, in the default currency.
     */
    public InvoiceDTO getEmptyInvoice() {
        InvoiceDTO invoiceDTO = new InvoiceDTO();
        // Relies on a new InvoiceDTO already carrying a CurrencyDTO; only its id is set.
        invoiceDTO.getCurrencyDTO().setId(applicationSettings.getCurrencyDefaultId());
        return invoiceDTO;
    }

    /**
     * Puts the (re)loaded invoice list into the flow as the list the expenditure table shows, so the
     * table does not keep showing the instances of an earlier load.
     */
    public void filterInvoices(List<InvoiceDTO> invoices) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // A copy, so later additions and removals on the passed list, such as those made by
        // updateAutoGeneratedInvoices, do not change the table's list and the other way round.
        repflowDTO.setFilteredInvoices(new LinkedList<>(invoices));
    }

    /**
     * Staff and office costs of a partner on flat rates are not entered (the list of expenditure
     * offers no such budget line); they are generated here. For each workpackage the staff line is
     * budStaffRate percent of the declared EUR amounts on all lines except staff, office and net
     * revenue, and the office line budOfficeRate percent of the staff amount (generated or
     * entered). The base is divided by 100 and rounded before the rate is applied, as in the budget
     * calculation. Generated invoices are created, updated or, at zero, deleted in the list and in
     * the database. This happens only while the partner report is not submitted; afterwards the
     * generated invoices go through the controls like every other one.
     */
    public void updateAutoGeneratedInvoices(List<InvoiceDTO> invoices) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        PartnerDTO partner = repflowDTO.getPartner();
        PartnerprogressreportDTO ppreport = repflowDTO.getPpreport();
        // Without a partner or a saved report there is nothing to attach generated invoices to,
        // and a submitted report is left untouched.
        if (partner == null || ppreport == null || ppreport.getId() == null || Boolean.TRUE.equals(ppreport.getSubmitted())) {
            return;
        }
        boolean flatStaff = Boolean.TRUE.equals(partner.getFlatStaff());
        boolean flatOffice = Boolean.TRUE.equals(partner.getFlatOffice());
        if (!flatStaff && !flatOffice) {
            return;
        }

        // declared EUR amounts per workpackage: the flat rate base and the entered staff costs
        Map<Integer, WorkpackageDTO> workpackages = new LinkedHashMap<>();
        Map<Integer, BigDecimal> baseAmounts = new LinkedHashMap<>();
        Map<Integer, BigDecimal> staffAmounts = new LinkedHashMap<>();
        for (InvoiceDTO item : invoices) {
            // Skipped: invoices without a workpackage or budget line, generated ones (so they
            // never count toward their own base), and those of other partners. The != works
            // because findPartner returns the flow's partner object itself for the flow's partner
            // id.
            if (item.getWorkpackageDTO() == null || item.getWorkpackageDTO().getId() == null || item.getBudgetLineDTO() == null
                || isAutogenerated(item) || findPartner(item.getPartnerDTO()) != partner) {
                continue;
            }
            Integer wpId = item.getWorkpackageDTO().getId();
            workpackages.put(wpId, item.getWorkpackageDTO());
            // A missing EUR amount counts as zero. Example for one workpackage: travel 1000 and
            // equipment 500 give a base of 1500, while entered staff costs are summed separately.
            BigDecimal amount = item.getDeclaredamountineur() == null ? BigDecimal.ZERO : item.getDeclaredamountineur();
            Integer budgetLineId = item.getBudgetLineDTO().getId();
            if (BudgetLineTypes.STAFF.getId().equals(budgetLineId)) {
                staffAmounts.put(wpId, add(staffAmounts.get(wpId), amount));
            } else if (!BudgetLineTypes.OFFICE.getId().equals(budgetLineId) && !BudgetLineTypes.NETREVENUE.getId().equals(budgetLineId)) {
                baseAmounts.put(wpId, add(baseAmounts.get(wpId), amount));
            }
        }
        // workpackages that only hold generated invoices are recalculated to zero
        for (InvoiceDTO item : invoices) {
            if (isAutogenerated(item) && item.getWorkpackageDTO() != null && item.getWorkpackageDTO().getId() != null
                && !workpackages.containsKey(item.getWorkpackageDTO().getId())) {
                workpackages.put(item.getWorkpackageDTO().getId(), item.getWorkpackageDTO());
            }
        }

        for (Map.Entry<Integer, WorkpackageDTO> entry : workpackages.entrySet()) {
            Integer wpId = entry.getKey();
            // When staff is not on a flat rate, the entered staff sum is the base for the office
            // rate.
            BigDecimal staff = staffAmounts.get(wpId) == null ? BigDecimal.ZERO : staffAmounts.get(wpId);
            if (flatStaff) {
                // Example at two places, HALF_UP, staff rate 20: base 1500 gives 15.00 × 20 =
                // 300.00; then an office rate of 15 gives 3.00 × 15 = 45.00.
                staff = flatRate(baseAmounts.get(wpId), partner.getBudStaffRate());
                updateAutoGeneratedInvoice(invoices, entry.getValue(), BudgetLineTypes.STAFF, staff);
            }
            if (flatOffice) {
                updateAutoGeneratedInvoice(invoices, entry.getValue(), BudgetLineTypes.OFFICE, flatRate(staff, partner.getBudOfficeRate()));
            }
        }
    }

    /**
     * A null sum means the first amount for that workpackage, which then starts the sum.
     */
    private BigDecimal add(BigDecimal sum, BigDecimal amount) {
        return sum == null ? amount : sum.add(amount);
    }

    private BigDecimal flatRate(BigDecimal base, BigDecimal rate) {
        // A missing base, as for a workpackage that holds only generated invoices, or a missing
        // rate gives zero, which removes the generated invoice.
        if (base == null || rate == null) {
            return BigDecimal.ZERO;
        }
        // The base over 100 is rounded before the rate is applied. At two places and HALF_UP,
        // 1234.56 becomes 12.35 and × 15 gives 185.25, whereas multiplying directly by 0.15 would
        // give 185.18.
        return base.divide(new BigDecimal(100), applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode())
            .multiply(rate).setScale(applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
    }

    private void updateAutoGeneratedInvoice(List<InvoiceDTO> invoices, WorkpackageDTO workpackage, BudgetLineTypes budgetLine, BigDecimal amount) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        InvoiceDTO invoice = null;
        for (InvoiceDTO item : invoices) {
            // Takes the first generated invoice for this budget line, workpackage and partner. Its
            // budget line is non-null because isAutogenerated returns false without one.
            if (isAutogenerated(item) && budgetLine.getId().equals(item.getBudgetLineDTO().getId()) && item.getWorkpackageDTO() != null
                && workpackage.getId().equals(item.getWorkpackageDTO().getId()) && findPartner(item.getPartnerDTO()) == repflowDTO.getPartner()) {
                invoice = item;
                break;
            }
        }
        // At zero no invoice is created; an existing one is deleted in the database only if it was
        // ever saved, and is always dropped from the list.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            if (invoice != null) {
                if (invoice.getId() != null) {
                    reportService.deleteInvoice(invoice);
                }
                invoices.remove(invoice);
            }
            return;
        }
        // An unchanged amount skips the save, so a rerun does not rewrite every generated invoice.
        if (invoice != null && invoice.getAmountOriginalcurrency() != null && amount.compareTo(invoice.getAmountOriginalcurrency()) == 0) {
            return;
        }
        // A new invoice in EUR as real cost, tied to the flow's partner, period, project and
        // report. Its sequence number comes from the service for that exact combination, and it
        // goes into the list before the save so the table shows it.
        if (invoice == null) {
            invoice = new InvoiceDTO();
            invoice.getCurrencyDTO().setId("EUR");
            invoice.setCostType(CostType.REALCOST.getKey());
            invoice.setBudgetLineDTO(dataCache.getBudgetLineMap().get(budgetLine.getId()));
            invoice.setWorkpackageDTO(workpackage);
            invoice.setPartnerDTO(repflowDTO.getPartner());
            invoice.setPeriodDTO(repflowDTO.getPeriod());
            invoice.setProjectDTO(repflowDTO.getProject());
            invoice.setPartnerprogressreportId(repflowDTO.getPpreport().getId());
            invoice.setUserId(userSession.getUserId());
            invoice.setSequenceNumber(reportService.getMaxSequenceNumberOfInvoice(repflowDTO.getPeriod().getId(), workpackage.getId(),
                repflowDTO.getProject().getId(), repflowDTO.getPartner().getId(), budgetLine.getId(), userSession.getUserId(),
                repflowDTO.getPpreport().getId()));
            invoices.add(invoice);
        }
        // Both amounts are the same because the generated invoice is always in EUR.
        invoice.setAmountOriginalcurrency(amount);
        invoice.setTotalValueOfInvoice(amount);
        try {
            // Saved in the PP state, which computes the EUR amount, and not as a submission. A
            // conversion failure is only logged, leaving the invoice in the list with its new
            // amount but not saved.
            saveSingleInvoice(invoice, ReportControlRole.PP.getKey(), false);
        } catch (CurrencyConversionException e) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, repflowDTO.getProject().getId());
        }
    }

    /**
     * True for a staff or office invoice of a partner on the staff or office flat rate; these are
     * generated by updateAutoGeneratedInvoices and not edited by hand.
     */
    public boolean isAutogenerated(InvoiceDTO invoice) {
        if (invoice == null || invoice.getBudgetLineDTO() == null) {
            return false;
        }
        PartnerDTO partner = findPartner(invoice.getPartnerDTO());
        if (partner == null) {
            return false;
        }
        Integer budgetLineId = invoice.getBudgetLineDTO().getId();
        // Example: a staff invoice of a partner with flatStaff true is generated, while an office
        // invoice of a partner that has only flatStaff set is not.
        return (BudgetLineTypes.STAFF.getId().equals(budgetLineId) && Boolean.TRUE.equals(partner.getFlatStaff()))
            || (BudgetLineTypes.OFFICE.getId().equals(budgetLineId) && Boolean.TRUE.equals(partner.getFlatOffice()));
    }

    /**
     * An invoice carries only the partner id, so the flags are read from the flow's partner or the
     * project's partner with that id. An invoice without a partner belongs to the flow's partner.
     */
    private PartnerDTO findPartner(PartnerDTO invoicePartner) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // Returning the flow's own partner object for a matching id lets callers compare partners
        // by identity. A missing invoice partner or id also yields the flow's partner, which may
        // be null.
        if (invoicePartner == null || invoicePartner.getId() == null
            || (repflowDTO.getPartner() != null && invoicePartner.getId().equals(repflowDTO.getPartner().getId()))) {
            return repflowDTO.getPartner();
        }
        if (repflowDTO.getProject() != null && repflowDTO.getProject().getPartners() != null) {
            for (PartnerDTO item : repflowDTO.getProject().getPartners()) {
                if (invoicePartner.getId().equals(item.getId())) {
                    return item;
                }
            }
        }
        // A partner id found neither in the flow nor in the project gives null, which
        // isAutogenerated treats as not generated.
        return null;
    }

    /**
     * The data of the report pages for printing: project, partner report, programme, period and
     * project report of the flow, with the user and the print date.
     */
    public PrintPdfDTO createprPrintPdfDTO() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        PrintPdfDTO printPdfDTO = new PrintPdfDTO();
        // The print DTO takes the report data wrapped in an ApplicationDTO; the user and language
        // come from the session.
        ApplicationDTO appDTO = new ApplicationDTO();
        appDTO.setProject(repflowDTO.getProject());
        appDTO.setPpreport(repflowDTO.getPpreport());
        appDTO.setProgramme(repflowDTO.getProgramme());
        appDTO.setPeriod(repflowDTO.getPeriod());
        appDTO.setProgressreportDTO(repflowDTO.getProgressreportDTO());
        printPdfDTO.setAppDTO(appDTO);
        printPdfDTO.setLanguage(userSession.getLanguage());
        printPdfDTO.setUserId(userSession.getUserId());
        printPdfDTO.setUsername(userSession.getUser());
        printPdfDTO.setDate(new Date());
        return printPdfDTO;
    }

    /**
     * Renders the flow's partner report with the partner progress report template and keeps the
     * HTML under the reports path in the project's folder, as the project report is kept.
     */
    public void createAndSavePartnerReportHTML() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // Besides the print DTO, the flow DTO and this controller are passed to the HTML
        // rendering.
        String html = printPdfService.createHTML(createprPrintPdfDTO(), PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey(), null, repflowDTO, this,
            false, null, null, null).toString();
        // For example reportsPath/project_12/, ending with a separator as buildFilePath requires.
        String path = applicationSettings.getReportsPath() + File.separator + "project_" + repflowDTO.getProject().getId() + File.separator;
        EMSUtil.createDirectoryIfNeeded(path);
        // The user role is what fills the user part of the name, giving e.g.
        // "partnerreport_34_<role>_<timestamp>.html".
        writeToDisk(buildFilePath(path, "partnerreport", repflowDTO.getUserRole(), repflowDTO.getPpreport().getId()), html);
    }

    /**
     * The file name of a kept report: type, report id, the user role that saved it and a
     * timestamp, e.g. "&lt;path&gt;projectreport_12_lp_20240131_142500.html". path must end with a
     * separator.
     */
    public String buildFilePath(String path, String prefix, String user, Integer id) {
        // The timestamp has one-second resolution, so two saves of the same report by the same
        // role within one second produce the same name, and the later write replaces the earlier
        // file.
        return new StringBuilder(path).append(prefix).append("_").append(id).append("_").append(user).append("_")
            .append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())).append(".html").toString();
    }

    /**
     * Writes the HTML in the template encoding. A failure is logged and not rethrown.
     */
    public void writeToDisk(String filepath, String html) {
        // FileOutputStream creates the file or truncates an existing one. An unknown encoding name
        // raises an IOException subtype and is logged like any write error, and try-with-resources
        // closes the stream on every path.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(filepath), applicationSettings.getVmCharacterEncoding())) {
            writer.write(html);
        } catch (IOException e) {
            LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
        }
    }

    /**
     * Joins prefix and project id, e.g. prefix "AB" and id 12 give "AB12". A null part is left
     * out.
     */
    public String getPrefix_Report() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // With both parts null the result is "". The project itself must be present, as it is read
        // without a check.
        String proj = "";
        if (repflowDTO.getPrefix() != null) {
            proj = proj + repflowDTO.getPrefix();
        }
        if (repflowDTO.getProject().getProjectid() != null) {
            proj = proj + repflowDTO.getProject().getProjectid();
        }
        return proj;
    }

    /**
     * Month of a date as "yyyy-MM", or " " for none.
     */
    public String getDateMonth(Date date) {
        if (date == null) {
            // Gives a single space rather than an empty string.
            return " ";
        }
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /**
     * The workpackage of the partner report's choice list, else the project's one with that id.
     */
    public WorkpackageDTO getPossibleWorkpackage(Integer workpackageId) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // The choice-list map must be non-null. The fallback searches the project's workpackages
        // by id, each of which must carry an id; an id found in neither gives null.
        WorkpackageDTO wp = repflowDTO.getPossibleWorkpackages().get(workpackageId);
        if (wp == null && repflowDTO.getProject().getWorkpackages() != null) {
            for (WorkpackageDTO item : repflowDTO.getProject().getWorkpackages()) {
                if (item.getId().equals(workpackageId)) {
                    return item;
                }
            }
        }
        return wp;
    }

    /**
     * The outputs of the partner report's choice list that no output row of the report uses yet.
     * The output with outputId stays in the list, so a row's own choice remains selectable; -1 gives
     * only the free ones.
     */
    public List<OutputDTO> getPossibleOutputsList(int outputId) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        Set<Integer> usedIds = new LinkedHashSet<>();
        if (repflowDTO.getPpreport().getPartnerprogressreportHasOutputs() != null) {
            for (PartnerprogressreportHasOutputDTO item : repflowDTO.getPpreport().getPartnerprogressreportHasOutputs()) {
                usedIds.add(item.getOutputId());
            }
        }
        List<OutputDTO> result = new LinkedList<>();
        for (OutputDTO item : repflowDTO.getPossibleOutputs().values()) {
            // Example: outputs 1, 2 and 3 with report rows using 1 and 2; outputId 2 gives [2, 3]
            // and -1 gives [3]. The order follows the iteration order of the map's values.
            if (Integer.valueOf(outputId).equals(item.getId()) || !usedIds.contains(item.getId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Same as getPossibleOutputsList for the project's target groups.
     */
    public List<ProjecttargetgroupDTO> getPossibleTargetgroupList(int targetgroupId) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        Set<Integer> usedIds = new LinkedHashSet<>();
        if (repflowDTO.getPpreport().getPartnerprogressreportHasProjecttargetgroups() != null) {
            for (PartnerprogressreportHasProjecttargetgroupDTO item : repflowDTO.getPpreport().getPartnerprogressreportHasProjecttargetgroups()) {
                usedIds.add(item.getProjecttargetgroupId());
            }
        }
        List<ProjecttargetgroupDTO> result = new LinkedList<>();
        for (ProjecttargetgroupDTO item : repflowDTO.getPossibleTargetgroups().values()) {
            // Same rule as for outputs: a row's own target group stays selectable, and one used by
            // another row is hidden.
            if (Integer.valueOf(targetgroupId).equals(item.getId()) || !usedIds.contains(item.getId())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * True when the report's partner is one of the user's partners (the flow's partnerIds).
     */
    public boolean isUserPartner(PartnerprogressreportDTO report) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // A report without a partner, or a flow without partner ids, never counts as the user's
        // partner.
        if (report == null || report.getPartner() == null || repflowDTO.getPartnerIds() == null) {
            return false;
        }
        return repflowDTO.getPartnerIds().contains(report.getPartner().getId());
    }

    /**
     * The report role checks compare with the flow's current report role.
     */
    public boolean isPP() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        return ReportControlRole.PP.getKey().equals(repflowDTO.getUserRole());
    }

    public boolean isLP() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // Matches only the LP key; a user role of LP2 returns false here.
        return ReportControlRole.LP.getKey().equals(repflowDTO.getUserRole());
    }

    public boolean isJS() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        return ReportControlRole.JS.getKey().equals(repflowDTO.getUserRole());
    }

    /**
     * True once the flow's project progress report is submitted.
     */
    public boolean isSubmittedProjectProgressReport() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        return repflowDTO.getProgressreportDTO() != null && Boolean.TRUE.equals(repflowDTO.getProgressreportDTO().getSubmitted());
    }

    /**
     * Whether the user holds the given privilege, e.g. "CA_REVERT_REPORT" or "ADMIN".
     */
    public boolean userHasRoleToRevert(String role) {
        // Asks the servlet container whether the user holds the role, independent of the flow's
        // report role.
        return FacesContext.getCurrentInstance().getExternalContext().isUserInRole(role);
    }

    public boolean noReadonly() {
        // Users holding the READONLY privilege get false.
        return !FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.READONLY.getKey());
    }

    public FacesMessage.Severity getSeverity(MessageSeverity msev) {
        // msev must be non-null, since equals is called on it; SEVERITY_INFO and any other value
        // map to INFO.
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

    public void setReturnState(String returnState) {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // Stored until navigateTo reads it once.
        repflowDTO.setReturnState(returnState);
    }

    /**
     * The outcome set by setReturnState, handed out once and reset to "".
     */
    public String navigateTo() {
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        // A null state returns "" without changing anything; after a value has been handed out,
        // the next call also returns "", because the state is reset to "".
        if (repflowDTO.getReturnState() == null) {
            return "";
        }
        String txt = repflowDTO.getReturnState();
        repflowDTO.setReturnState("");
        return txt;
    }

    /*
     * Helpers for the XLS export of report tables. The exporter writes every cell as text, with the
     * column headers in the first row that holds one of the given labels.
     */

    /**
     * Turns the text of the labelled columns into numbers with the given style. With
     * currencyPrefixed the text starts with a currency ("EUR 1.234,50"), which is cut off first.
     * Separators follow the application settings; text that does not parse stays as it is.
     */
    public void convertColumns(List<String> labels, HSSFSheet sheet, HSSFCellStyle style, boolean currencyPrefixed) {
        // Without any labelled column nothing changes. Only text cells below the header row are
        // converted; cells already holding numbers stay as they are.
        int headerRow = findHeaderRow(sheet, labels);
        if (headerRow < 0) {
            return;
        }
        List<Integer> columns = findColumns(sheet.getRow(headerRow), labels);
        for (int r = headerRow + 1; r <= sheet.getLastRowNum(); r++) {
            HSSFRow row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            for (Integer column : columns) {
                HSSFCell cell = row.getCell(column);
                if (cell == null || cell.getCellType() != Cell.CELL_TYPE_STRING) {
                    continue;
                }
                BigDecimal value = parseAmount(cell.getStringCellValue(), currencyPrefixed);
                if (value != null) {
                    // Stored as a double, so the BigDecimal's exact scale is not kept in the
                    // sheet.
                    cell.setCellValue(value.doubleValue());
                    cell.setCellStyle(style);
                }
            }
        }
    }

    private BigDecimal parseAmount(String text, boolean currencyPrefixed) {
        // Non-breaking spaces are turned into normal spaces before trimming, so they cannot block
        // parsing.
        String txt = text.replace('\u00A0', ' ').trim();
        if (currencyPrefixed) {
            int start = 0;
            // Skips everything before the first digit or minus sign, e.g. "EUR 1.234,50" becomes
            // "1.234,50".
            while (start < txt.length() && !Character.isDigit(txt.charAt(start)) && txt.charAt(start) != '-') {
                start++;
            }
            txt = txt.substring(start);
        }
        // Thousand separators are removed before the decimal separator becomes a dot: with "." and
        // ",", "1.234,50" turns into "1234.50" and then 1234.50. Text without a number ends up
        // unparsable and gives null, leaving the cell as text.
        txt = txt.replace(applicationSettings.getThousandSeparator(), "").replace(applicationSettings.getDecimalSeparator(), ".").replace(" ", "");
        try {
            return new BigDecimal(txt);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Removes the labelled columns; the columns right of each move one to the left.
     */
    public void deleteColumnsWithLabel(HSSFSheet sheet, List<String> labels) {
        int headerRow = findHeaderRow(sheet, labels);
        if (headerRow < 0) {
            return;
        }
        List<Integer> columns = findColumns(sheet.getRow(headerRow), labels);
        // from the right, so the indexes still to delete do not move
        Collections.sort(columns, Collections.reverseOrder());
        for (Integer column : columns) {
            // Every row is shifted, including rows above the header, so cells stay aligned in all
            // rows.
            for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                HSSFRow row = sheet.getRow(r);
                // Rows that end before this column have nothing to shift.
                if (row == null || row.getLastCellNum() <= column) {
                    continue;
                }
                // getLastCellNum is one past the last index. Example: cells 0 to 4 give 5;
                // deleting column 2 copies 3 to 2 and 4 to 3, then removes cell 4.
                int last = row.getLastCellNum() - 1;
                for (int c = column; c < last; c++) {
                    copyCell(row, c + 1, c);
                }
                HSSFCell lastCell = row.getCell(last);
                if (lastCell != null) {
                    row.removeCell(lastCell);
                }
            }
        }
    }

    private void copyCell(HSSFRow row, int from, int to) {
        HSSFCell source = row.getCell(from);
        HSSFCell target = row.getCell(to);
        // A missing source clears the target, so gaps move left together with the cells.
        if (source == null) {
            if (target != null) {
                row.removeCell(target);
            }
            return;
        }
        if (target == null) {
            target = row.createCell(to);
        }
        // The style is copied before the value, so a moved number keeps the format that
        // convertColumns gave it.
        target.setCellStyle(source.getCellStyle());
        switch (source.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
                target.setCellValue(source.getNumericCellValue());
                break;
            case Cell.CELL_TYPE_BOOLEAN:
                target.setCellValue(source.getBooleanCellValue());
                break;
            case Cell.CELL_TYPE_FORMULA:
                target.setCellFormula(source.getCellFormula());
                break;
            case Cell.CELL_TYPE_BLANK:
                target.setCellType(Cell.CELL_TYPE_BLANK);
                break;
            default:
                target.setCellValue(source.getStringCellValue());
                break;
        }
    }

    /**
     * A button in a cell reaches the sheet as the object text of the component
     * ("org.primefaces.component.commandbutton.CommandButton@1a2b3c"); it is removed from the
     * labelled columns.
     */
    public void removeButton(List<String> labels, HSSFSheet sheet) {
        // The pattern matches any qualified class name followed by "@" and a hex hash, so other
        // object texts in these columns are removed as well; the cell is trimmed afterwards.
        replaceInColumns(sheet, labels, "([a-zA-Z_$][\\w$]*\\.)+[A-Z][\\w$]*@[0-9a-fA-F]+", "");
    }

    /**
     * Removes markup, such as the span of a styled amount, from the labelled columns, leaving the
     * text.
     */
    public void removeStyles(List<String> labels, HSSFSheet sheet) {
        // Example: "<span class="x">12,00</span>" becomes "12,00"; a lone "<" without a closing
        // ">" stays.
        replaceInColumns(sheet, labels, "<[^>]*>", "");
    }

    private void replaceInColumns(HSSFSheet sheet, List<String> labels, String regex, String replacement) {
        int headerRow = findHeaderRow(sheet, labels);
        if (headerRow < 0) {
            return;
        }
        List<Integer> columns = findColumns(sheet.getRow(headerRow), labels);
        for (int r = headerRow + 1; r <= sheet.getLastRowNum(); r++) {
            HSSFRow row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            for (Integer column : columns) {
                HSSFCell cell = row.getCell(column);
                if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                    // Trimming removes whitespace that was left where text was taken out.
                    cell.setCellValue(cell.getStringCellValue().replaceAll(regex, replacement).trim());
                }
            }
        }
    }

    /**
     * The first row holding one of the labels, or -1.
     */
    private int findHeaderRow(HSSFSheet sheet, List<String> labels) {
        // Stops at the first row that holds any of the labels; every column is then taken from
        // that single row, so labels that appear only in a later row are not found.
        for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
            HSSFRow row = sheet.getRow(r);
            if (row != null && !findColumns(row, labels).isEmpty()) {
                return r;
            }
        }
        return -1;
    }

    private List<Integer> findColumns(HSSFRow row, List<String> labels) {
        List<Integer> columns = new ArrayList<>();
        Iterator<Cell> cells = row.cellIterator();
        while (cells.hasNext()) {
            Cell cell = cells.next();
            // A label must equal the trimmed cell text exactly, case included; number or formula
            // cells never count as headers.
            if (cell.getCellType() == Cell.CELL_TYPE_STRING && labels.contains(cell.getStringCellValue().trim())) {
                columns.add(cell.getColumnIndex());
            }
        }
        return columns;
    }

}
