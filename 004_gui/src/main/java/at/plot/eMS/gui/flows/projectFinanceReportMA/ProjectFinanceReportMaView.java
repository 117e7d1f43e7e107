/*
 * Backs a view-scoped page listing finance reports from the service's MA query, where the user can
 * save the whole edited list or submit the reports marked approved. loadFinanceReports fills the
 * list and an id-keyed map that the sum methods read; init calls it once and submit calls it again
 * after processing. submit puts a new ReportFlowDTO into flow scope before its loop, because the
 * rendering step reads it back from there for each approved report. Row selection stores the
 * chosen report together with its project and call ids.
 */
package at.plot.eMS.gui.flows.projectFinanceReportMA;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportFundamountDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.gui.common.flowutil.IAutoMessageHelper;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.flows.application.projectReporting.ProjectReportingPrintHelper;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.AjaxBehaviorEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("projectFinanceReportMaView")
@Scope("view")
public class ProjectFinanceReportMaView implements Serializable {
    private static final long serialVersionUID = 8183016083043450993L;

    @Autowired
    private IReportService reportService;
    @Autowired
    private IUserSession userSession;
    @Autowired
    private IPartnerService partnerService;
    @Autowired
    private ReportFlow reportFlow;
    @Autowired
    private LastVisited lastVisited;
    @Autowired
    private ProjectReportingPrintHelper projectReportingPrintHelper;
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IAutoMessageHelper autoMessageHelper;

    /**
     * The constructor makes this list empty, so the page sees an empty list rather than null
     * before init loads it.
     */
    private List<FinanceReportDTO> financeReportDTOs;
    /**
     * Indexes the same objects as the list by report id and is rebuilt on each load. It stays null
     * until the first load, so the sum methods need init first.
     */
    private Map<Integer, FinanceReportDTO> financeReportsMap;
    private FinanceReportDTO selectedFinanceReportDTO;
    private boolean isInitialized = false;
    private Integer projectId;
    private Integer callId;

    public ProjectFinanceReportMaView() {
        financeReportDTOs = new ArrayList<>();
    }

    /**
     * Runs once per view instance: it loads the reports, records this page as last visited, and
     * then sets the flag so repeated calls do nothing.
     */
    public void init() {
        if (!isInitialized) {
            loadFinanceReports();
            lastVisited.setLast("openProjectFinanceReportMa");
            isInitialized = true;
        }
    }

    /**
     * Sums the totals of all fund amounts of the report. The lookup is not null-checked, so the id
     * must belong to a loaded report.
     */
    public BigDecimal currentTotal(Integer financeReportId) {
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            sum = sum.add(fundamountDTO.getTotal());
        }
        return sum;
    }

    /**
     * Matches funds ignoring case and returns null rather than zero when none match. Example:
     * funds 'A' 100 and 'a' 50 with fundId 'A' give 150, while fundId 'B' gives null.
     */
    public BigDecimal currentTotalPerFund(Integer financeReportId, String fundId) {
        boolean fundIncluded = false;
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            if (fundamountDTO.getFund().equalsIgnoreCase(fundId)) {
                fundIncluded = true;
                sum = sum.add(fundamountDTO.getTotal());
            }
        }
        return fundIncluded ? sum : null;
    }

    /**
     * Works like currentTotalPerFund but sums deducted totals.
     */
    public BigDecimal currentTotalDeductedPerFund(Integer financeReportId, String fundId) {
        boolean fundIncluded = false;
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            if (fundamountDTO.getFund().equalsIgnoreCase(fundId)) {
                fundIncluded = true;
                sum = sum.add(fundamountDTO.getTotalDeducted());
            }
        }
        return fundIncluded ? sum : null;
    }

    public BigDecimal currentTotalDeducted(Integer financeReportId) {
        BigDecimal sum = BigDecimal.ZERO;
        FinanceReportDTO financeReport = financeReportsMap.get(financeReportId);
        for (FinanceReportFundamountDTO fundamountDTO : financeReport.getFinancereportFundamounts()) {
            sum = sum.add(fundamountDTO.getTotalDeducted());
        }
        return sum;
    }

    /**
     * Writes every listed report back with the MA role key, passing false and no user id, whereas
     * submit passes true and the current user. No reload follows, so the page keeps its edited
     * objects.
     */
    public void save() {
        for(FinanceReportDTO financeReportDTO : financeReportDTOs) {
            reportService.updateFinanceReport(financeReportDTO, false, null, ReportControlRole.MA.getKey());
        }
    }

    /**
     * For each certificate flagged for inclusion, marks every invoice as MA-approved, links it to
     * the report and computes its approved amount, then saves all collected invoices in one call.
     * Invoices of unflagged certificates are left untouched.
     */
    private void updateInvoices(FinanceReportDTO financeReport) {
        List<InvoiceDTO> invoiceList = new ArrayList<>();
        for(CertificateDTO item : financeReport.getCertificates()) {
            if (item.getIncludeInFinanceReport()) {
                for (InvoiceDTO invDTO : item.getInvoices()) {
                    invDTO.setMaApproved(true);
                    // A null or negative MA difference becomes zero before the subtraction, so it
                    // can only lower the approved amount.
                    if (invDTO.getMaDifference() == null) {
                        invDTO.setMaDifference(BigDecimal.ZERO);
                    } else if (invDTO.getMaDifference().compareTo(BigDecimal.ZERO) < 0) {
                        invDTO.setMaDifference(BigDecimal.ZERO);
                    }
                    invDTO.setFinancereportId(financeReport.getId());
                    // Subtracts the FLC, LP, JS and MA differences from the declared amount.
                    // Example: declared 1000, FLC 100, LP 50, JS 0 and MA -20 (clamped to 0) give
                    // 850. The first three differences are used unchanged, so each must be
                    // non-null.
                    invDTO.setMaApprovedamount(invDTO.getDeclaredamountineur()
                            .subtract(invDTO.getFlcDifference())
                            .subtract(invDTO.getLpDifference())
                            .subtract(invDTO.getJsDifference())
                            .subtract(invDTO.getMaDifference()));
                    invoiceList.add(invDTO);
                }
            }
        }
        reportService.saveInvoices(invoiceList);
    }

    /**
     * Fills the flow-scope ReportFlowDTO for the given report, then has the print helper render
     * and save its HTML. submit must already have placed the DTO in flow scope, or the setter
     * calls below fail.
     */
    private void createAndSaveProjectReportHTML(FinanceReportDTO financeReportDTO) {
        ExternalContext ctx = FacesContext.getCurrentInstance().getExternalContext();
        ReportFlowDTO repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
        reportFlow.init(financeReportDTO.getProjectDTO().getId(), financeReportDTO.getProjectDTO().getApplicationCall().getId(), null, null, null, null);

        repflowDTO.setProgressreportDTO(financeReportDTO.getProgressreport());

        // MA is checked before CA, so a user in both roles is recorded as MA; a user in neither
        // leaves the role as it was.
        if (ctx.isUserInRole("MA")) {
            repflowDTO.setUserRole(ReportControlRole.MA.getKey());
        } else if (ctx.isUserInRole("CA")) {
            repflowDTO.setUserRole(ReportControlRole.CA.getKey());
        }

        reportService.initRepflowDTOForPDFPrint(repflowDTO);
        projectReportingPrintHelper.init();
        projectReportingPrintHelper.createAndSaveProjectReportHTML();
    }

    /**
     * Processes only reports whose approved flag is true, skipping both null and false. For each
     * one it approves and saves the invoices, saves and updates the report as submitted by the
     * current user, writes an audit entry, renders the HTML and messages the recipients. The list
     * and map are then reloaded from the service.
     */
    public void submit() {
        ReportFlowDTO repflowDTO = new ReportFlowDTO();
        // Stored before the loop because createAndSaveProjectReportHTML reads it from flow scope.
        // The same DTO object is reused for every approved report.
        EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);
        for(FinanceReportDTO financeReportDTO : financeReportDTOs) {
            if (financeReportDTO.getApproved() != null && financeReportDTO.getApproved()) {
                updateInvoices(financeReportDTO);
                reportService.saveFinanceReport(financeReportDTO, financeReportDTO.getProjectDTO());
                reportService.updateFinanceReport(financeReportDTO, true, userSession.getUserId(), ReportControlRole.MA.getKey());

                projectService.logAuditWithTransaction(userSession.getUser(), userSession.getUserId(),
                        financeReportDTO.getProjectDTO().getTitle(), financeReportDTO.getProjectDTO().getId(), null, null,
                        "ProRep: MASUBMIT", new StringBuilder().append("FINANCEREPORT ").append(financeReportDTO.getId()).toString());

                createAndSaveProjectReportHTML(financeReportDTO);
                // Recipients start as the project's officers, or the JS receivers when there are
                // none. CA receivers and the lead partner are then added to that same set.
                // Example: officers {3}, CA {5,3} and lead partner 9 give {3,5,9}.
                Set<Integer> ids = financeReportDTO.getProjectDTO().getOfficerIds();
                if (ids.size() == 0) {
                    ids = projectService.getJSMessageReceivers();
                }

                Set<Integer> caIds = projectService.getCAMessageReceivers();
                for (Integer item: caIds) {
                    if (!ids.contains(item)) {
                        ids.add(item);
                    }
                }

                Integer lpid = financeReportDTO.getProjectDTO().getLeadPartnerId();
                // A null lead partner id adds no recipient.
                if (lpid != null && !ids.contains(lpid)) {
                    ids.add(lpid);
                }

                autoMessageHelper.sendMaApproved(userSession.getUserId(),
                        ids,
                        financeReportDTO.getProjectDTO().getId(), null, financeReportDTO.getProgressreport().getId());
            }
        }

        loadFinanceReports();
    }

    /**
     * Replaces both the list and the map from the service. Reports sharing an id keep only the
     * later one in the map.
     */
    private void loadFinanceReports() {
        financeReportDTOs = reportService.getFinanceReportDTOsForMa();
        financeReportsMap = new HashMap<>();
        for (FinanceReportDTO financeReport: financeReportDTOs) {
            financeReportsMap.put(financeReport.getId(), financeReport);
        }
    }
    /**
     * Reads selectedFinanceReportDTO, so that field must already be set when the event arrives.
     */
    public void onRowSelect(AjaxBehaviorEvent event) {
        projectId = selectedFinanceReportDTO.getProjectDTO().getId();
        callId = selectedFinanceReportDTO.getProjectDTO().getApplicationCall().getId();
    }

    /**
     * Stores the report and copies its project and call ids for the page, so both ids must be
     * present on the report.
     */
    public void onRowSelect(FinanceReportDTO financeReportDTO) {
        selectedFinanceReportDTO = financeReportDTO;
        projectId = financeReportDTO.getProjectDTO().getId();
        callId = financeReportDTO.getProjectDTO().getApplicationCall().getId();
    }

    /**
     * Returns the first two characters when the input has two or more, otherwise the input itself:
     * 'ATX' gives 'AT' and 'A' gives 'A'.
     */
    public String getCountry(String input) {
        String country = input;
        if (input.length() > 1) {
            country = input.substring(0, 2);
        }
        return country;
    }

    /**
     * A null report gives an empty string. A missing period keeps the configured label but leaves
     * the number and both dates empty.
     */
    public String periodString(ProgressreportDTO report) {
        if (report == null) {
            return "";
        }
        PeriodDTO period = report.getPeriodDTO();
        String periodNumber = "";
        String periodEnd = "";
        String periodStart = "";
        String periodLabel = uiConfig.getValue("reporting.projectProgressReport.period.label");
        if (period != null) {
            periodEnd = uiConfig.formatDate(period.getEnd());
            periodStart = uiConfig.formatDate(period.getStart());
            periodNumber = period.getPeriodNumber() != null ? period.getPeriodNumber().toString() : "";
        }
        return String.format("%s %s: %s - %s", periodLabel, periodNumber, periodStart, periodEnd);
    }

    /**
     * Joins the three texts in order; StringBuilder writes a null argument as the text null.
     */
    public String getString(String txt1, String txt2, String txt3) {
        return new StringBuilder().append(txt1)
                .append(txt2)
                .append(txt3)
                .toString();
    }

    public List<FinanceReportDTO> getFinanceReportDTOs() {
        return financeReportDTOs;
    }

    public void setFinanceReportDTOs(List<FinanceReportDTO> financeReportDTOs) {
        this.financeReportDTOs = financeReportDTOs;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public FinanceReportDTO getSelectedFinanceReportDTO() {
        return selectedFinanceReportDTO;
    }

    public void setSelectedFinanceReportDTO(FinanceReportDTO selectedFinanceReportDTO) {
        this.selectedFinanceReportDTO = selectedFinanceReportDTO;
    }
}
