/*
 * Backs the editing of one project control and its financial-correction findings, held in a
 * ReportFlowDTO from flow scope. init() loads lookup maps from the data cache and report service.
 * It then builds lists that hold, for each finding position, its selected ids, invoice link,
 * filtered invoices and resolved payment application and account. The index-based methods read
 * these lists by the finding's position in the control's findings, so the lists must grow and
 * shrink together. save() turns the selections into DTOs, validates, computes total and error
 * rate, persists and writes audit entries; attachment handling uses a separately assigned list.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.ActionDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ControltypeDTO;
import at.plot.eMS.commons.dto.basic.CorrectiontypeDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.CostType;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.primefaces.event.FileUploadEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Spring bean in view scope, so one instance and its per-finding lists serve the view for its
 * lifetime; Serializable lets that state be stored with the view.
 */
@Scope("view")
@Component("financialCorrectionManagerView")
public class FinancialCorrectionManagerView implements Serializable {

    private static final long serialVersionUID = 5531819260119397486L;
    @Autowired
    private IUiConfig uiConfig;
    @Autowired
    private IDataCache dataCache;
    @Autowired
    private IUserSession userSession;
    @Autowired
    private IReportService reportService;
    @Autowired
    private IProjectService projectService;
    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Guards init() so repeated calls neither reload the maps nor append a second set of entries
     * to the per-finding lists.
     */
    private boolean initialized = false;

    /**
     * Shared flow state: holds the project and the control whose findings are edited, and every
     * init step dereferences it.
     */
    private ReportFlowDTO repflowDTO;

    /**
     * Per-finding lists start here: index i of each list belongs to the i-th finding of the
     * control. partnerIds falls back to the first project partner.
     */
    private List<Integer> partnerIds;
    /**
     * Per finding, true when the finding is tied to an invoice; save() then takes period, partner,
     * budget line and work package from the selected invoice instead of the id lists.
     */
    private List<Boolean> forInvoice = new ArrayList<Boolean>();
    /**
     * Highest finding number so far for the project; addFinding increments it before use and
     * deletions never lower it, so numbers are not reused within the view.
     */
    private int numberOfFindings;
    /**
     * Programme project-id prefix joined with the project's projectid, e.g. prefix "AB" and
     * projectid 12 give "AB12".
     */
    private String projectPrefix;

    /**
     * Single selections for the control itself, resolved through audittypesMap and controltypesMap
     * in save().
     */
    private Integer audittypeId;
    private Integer controltypeId;
    private List<Integer> correctiontypeIds;
    private List<Integer> actionIds;
    private List<InvoiceDTO> selectedInvoices;
    /**
     * One invoice list per finding, rebuilt by filterInvoices from that finding's partner, period,
     * budget line and work package selections.
     */
    private List<List<InvoiceDTO>> filteredInvoices = new ArrayList<List<InvoiceDTO>>();
    private List<Integer> budgetlineIds;
    private List<Integer> workpackageIds;
    private List<Integer> periodIds;
    /**
     * fundIds is per finding; funds holds the distinct cofinancing sources of all project
     * partners.
     */
    private List<String> fundIds;
    private List<String> funds;
    /**
     * Per finding, the account and EC payment application found for its CA certificate and fund,
     * or null when none is found or no certificate is set.
     */
    private List<AccountDTO> hasAccount;
    private List<EcPaymentApplicationDTO> hasPaymentApplication;
    private List<Integer> legalstatusIds;

    /**
     * Lookup maps keyed by DTO id, all LinkedHashMaps so iteration keeps the source order. The
     * "all" variants hold every project period, partner, budget line and work package; the plain
     * variants keep only those referenced by at least one invoice.
     */
    private Map<Integer, ActionDTO> actionsMap;
    private Map<Integer, PeriodDTO> periodsMap;
    private Map<Integer, PeriodDTO> allPeriodsMap;
    private Map<Integer, PartnerDTO> allPartnersMap;
    private Map<Integer, InvoiceDTO> invoicesMap;
    private Map<Integer, AudittypeDTO> audittypesMap;
    private Map<Integer, BudgetLineDTO> budgetlinesMap;
    private Map<Integer, BudgetLineDTO> allBudgetlinesMap;
    private Map<Integer, WorkpackageDTO> workpackagesMap;
    private Map<Integer, WorkpackageDTO> allWorkpackagesMap;
    private Map<Integer, ControltypeDTO> controltypesMap;
    private Map<Integer, CorrectiontypeDTO> correctiontypesMap;
    private Map<Integer, LegalstatusDTO> legalstatusMap;
    /**
     * Only assigned through setAttachments; upload and delete add to and remove from it, so it
     * must be set before either runs.
     */
    private List<AttachmentDTO> attachments;
    private Map<Integer, CacertificateDTO> allCacertificatesMap;

    /**
     * Target of the next upload: the type and id of the referenced object; handleFileUpload
     * refuses the upload while either is null.
     */
    private String uploadtype;
    private Integer refId;
    /**
     * True when a persisted control is already part of an account draft; stays false for an
     * unsaved control.
     */
    private boolean controlIsIncludedInAccount = false;

    /**
     * Order matters: initInvoices must precede initPeriods, initBudgetlines and initWorkpackages,
     * which read invoicesMap; initPartners, initFunds and the other list-creating steps must
     * precede initFindings, which appends one entry per finding to each list and falls back to the
     * first partner.
     */
    public void init() {
        if (this.initialized) return;
        this.initialized = true;
        this.initRepFlowDTO();
        this.initFindingNumber();
        this.initActions();
        this.initPartners();
        this.initInvoices();
        this.initAudittypes();
        this.initControltypes();
        this.initCacertificates();
        this.initCorrectiontypes();
        this.initFunds();
        this.initPeriods();
        this.initLegalstatus();
        this.initBudgetlines();
        this.initWorkpackages();
        this.initControl();
        this.initFindings();
    }

    private void initRepFlowDTO() {
        this.repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
    }

    /**
     * Indexes the project's CA certificates by id, querying with the project's database id rather
     * than its projectid.
     */
    private void initCacertificates() {
        this.allCacertificatesMap = new LinkedHashMap<Integer, CacertificateDTO>();
        Integer projectId = this.repflowDTO.getProject().getId();
        List<CacertificateDTO> cacertificates = this.reportService.getCacertificatesForProject(projectId);
        for (CacertificateDTO caCertificate : cacertificates) {
            this.allCacertificatesMap.put(caCertificate.getId(), caCertificate);
        }
    }

    /**
     * Uses getProjectid both for the prefix text and for the last finding number, so new findings
     * continue the project's numbering.
     */
    private void initFindingNumber() {
        Integer projectId = this.repflowDTO.getProject().getProjectid();
        String prefix = this.dataCache.getProgramme().getProjectidPrefix();
        this.projectPrefix = prefix + String.valueOf(projectId);
        this.numberOfFindings = this.reportService.lastFindingNumberPerProject(projectId);
    }

    /**
     * Copies the cached audit types into a map keyed by id for the lookup in save().
     */
    private void initAudittypes() {
        this.audittypesMap = new LinkedHashMap<Integer, AudittypeDTO>();
        for (AudittypeDTO audittype : this.dataCache.getAudittypes()) {
            this.audittypesMap.put(audittype.getId(), audittype);
        }
    }

    /**
     * Collects distinct cofinancing sources; as a HashSet is used, the order of funds is not
     * fixed. fundIds is only created here and filled in initFindings.
     */
    private void initFunds() {
        this.fundIds = new ArrayList<String>();
        Set<String> distinctFunds = new HashSet<String>();
        for (PartnerDTO partner : this.repflowDTO.getProject().getPartners()) {
            distinctFunds.add(partner.getCofinancingsource_id());
        }
        this.funds = new ArrayList<String>(distinctFunds);
    }

    /**
     * allPeriodsMap holds every project period; periodsMap keeps, in project order, only periods
     * some invoice refers to. E.g. periods 1, 2, 3 with invoices only in 1 and 3 give periodsMap
     * {1, 3}.
     */
    private void initPeriods() {
        this.periodIds = new ArrayList<Integer>();
        this.allPeriodsMap = new LinkedHashMap<Integer, PeriodDTO>();
        for (PeriodDTO period : this.repflowDTO.getProject().getPeriods()) {
            this.allPeriodsMap.put(period.getId(), period);
        }
        Set<Integer> periodIds = new LinkedHashSet<Integer>();
        for (InvoiceDTO invoice : this.invoicesMap.values()) {
            periodIds.add(invoice.getPeriodDTO().getId());
        }
        this.periodsMap = new LinkedHashMap<Integer, PeriodDTO>();
        for (PeriodDTO period : this.repflowDTO.getProject().getPeriods()) {
            if (periodIds.contains(period.getId())) {
                this.periodsMap.put(period.getId(), period);
            }
        }
    }

    /**
     * Same split as initPeriods: every project work package, and in project order those used by at
     * least one invoice.
     */
    private void initWorkpackages() {
        this.workpackageIds = new ArrayList<Integer>();
        this.allWorkpackagesMap = new LinkedHashMap<Integer, WorkpackageDTO>();
        for (WorkpackageDTO workpackage : this.repflowDTO.getProject().getWorkpackages()) {
            this.allWorkpackagesMap.put(workpackage.getId(), workpackage);
        }
        Set<Integer> workpackageIds = new LinkedHashSet<Integer>();
        for (InvoiceDTO invoice : this.invoicesMap.values()) {
            workpackageIds.add(invoice.getWorkpackageDTO().getId());
        }
        this.workpackagesMap = new LinkedHashMap<Integer, WorkpackageDTO>();
        for (WorkpackageDTO wp : this.repflowDTO.getProject().getWorkpackages()) {
            if (workpackageIds.contains(wp.getId())) {
                this.workpackagesMap.put(wp.getId(), wp);
            }
        }
    }

    /**
     * Re-keys the cached legal statuses by their own id, which save() and isValid use to resolve
     * legalstatusIds.
     */
    private void initLegalstatus() {
        this.legalstatusIds = new ArrayList<Integer>();
        this.legalstatusMap = new LinkedHashMap<Integer, LegalstatusDTO>();
        for (LegalstatusDTO status : this.dataCache.getLegalstatMap().values()) {
            this.legalstatusMap.put(status.getId(), status);
        }
    }

    /**
     * Budget lines come from the global cache, not the project; budgetlinesMap keeps, in cache
     * order, only those used by an invoice.
     */
    private void initBudgetlines() {
        this.budgetlineIds = new ArrayList<Integer>();
        this.allBudgetlinesMap = new LinkedHashMap<Integer, BudgetLineDTO>();
        for (BudgetLineDTO budgetline : this.dataCache.getBudgetLineList()) {
            this.allBudgetlinesMap.put(budgetline.getId(), budgetline);
        }
        Set<Integer> budgetlineIds = new LinkedHashSet<Integer>();
        for (InvoiceDTO invoice : this.invoicesMap.values()) {
            budgetlineIds.add(invoice.getBudgetLineDTO().getId());
        }
        this.budgetlinesMap = new LinkedHashMap<Integer, BudgetLineDTO>();
        for (BudgetLineDTO bl : this.dataCache.getBudgetLineList()) {
            if (budgetlineIds.contains(bl.getId())) {
                this.budgetlinesMap.put(bl.getId(), bl);
            }
        }
    }

    /**
     * Attachments are fetched even for an unsaved control, with a null id; the account-draft check
     * runs only for a persisted one. Control and audit type ids are copied into the
     * single-selection fields.
     */
    private void initControl() {
        ControlDTO control = this.repflowDTO.getControl();
        control.setAttachments(this.reportService.getAttachments("control", control.getId()));
        if (control.getId() != null) {
            this.controlIsIncludedInAccount = this.reportService.controlIsIncludedInAccountDraft(control.getId());
        }
        this.controltypeId = control.getControltype() != null ? control.getControltype().getId() : null;
        this.audittypeId = control.getAudittype() != null ? control.getAudittype().getId() : null;
    }

    /**
     * Loads the invoices open to financial correction for the project; selectedInvoices starts
     * empty and gets one entry per finding in initFindings.
     */
    private void initInvoices() {
        this.selectedInvoices = new ArrayList<InvoiceDTO>();
        ProjectDTO project = this.repflowDTO.getProject();
        List<InvoiceDTO> invoices = this.reportService.getInvoicesForFinancialCorrection(project.getId());
        this.invoicesMap = new LinkedHashMap<Integer, InvoiceDTO>();
        for (InvoiceDTO invoice : invoices) {
            this.invoicesMap.put(invoice.getId(), invoice);
        }
    }

    /**
     * Builds the action lookup and the empty per-finding actionIds list that initFindings fills.
     */
    private void initActions() {
        this.actionIds = new ArrayList<Integer>();
        this.actionsMap = new LinkedHashMap<Integer, ActionDTO>();
        for (ActionDTO action : this.reportService.getAllActions()) {
            this.actionsMap.put(action.getId(), action);
        }
    }

    private void initControltypes() {
        this.controltypesMap = new LinkedHashMap<Integer, ControltypeDTO>();
        for (ControltypeDTO controltype : this.reportService.getAllControltypes()) {
            this.controltypesMap.put(controltype.getId(), controltype);
        }
    }

    /**
     * Creates the empty correctiontypeIds list alongside the lookup; initFindings fills it.
     */
    private void initCorrectiontypes() {
        this.correctiontypeIds = new ArrayList<Integer>();
        this.correctiontypesMap = new LinkedHashMap<Integer, CorrectiontypeDTO>();
        for (CorrectiontypeDTO correctiontype : this.reportService.getAllCorrectiontypes()) {
            this.correctiontypesMap.put(correctiontype.getId(), correctiontype);
        }
    }

    /**
     * allPartnersMap keeps project order, so its first entry is the default partner for findings
     * without one.
     */
    private void initPartners() {
        this.partnerIds = new ArrayList<Integer>();
        this.allPartnersMap = new LinkedHashMap<Integer, PartnerDTO>();
        for (PartnerDTO partner : this.repflowDTO.getProject().getPartners()) {
            this.allPartnersMap.put(partner.getId(), partner);
        }
    }

    /**
     * For an unsaved control (null id) no findings are loaded and the loop does nothing. For each
     * loaded finding one entry is appended to every per-finding list, so the lists line up with
     * control.getFindings().
     */
    private void initFindings() {
        this.hasAccount = new ArrayList<AccountDTO>();
        this.hasPaymentApplication = new ArrayList<EcPaymentApplicationDTO>();

        List<FindingDTO> findings = new ArrayList<FindingDTO>();
        Integer controlId = this.repflowDTO.getControl().getId();
        if (controlId != null) {
            findings = this.reportService.getFindingsForControl(controlId);
            this.repflowDTO.getControl().setFindings(findings);
        }
        for (int i = 0; i < findings.size(); i++) {
            // Reads from the control's list, which is the same list just assigned to it above.
            FindingDTO finding = this.repflowDTO.getControl().getFindings().get(i);
            finding.setAttachments(this.reportService.getAttachments("finding", finding.getId()));
            // The filteredInvoices slot must exist before filterInvoices(i) sets it at the end of
            // this iteration.
            this.filteredInvoices.add(new ArrayList<InvoiceDTO>());
            // The stored invoice, or null, becomes this finding's selection.
            this.selectedInvoices.add(finding.getInvoice());
            this.actionIds.add(finding.getAction() != null ? finding.getAction().getId() : null);
            this.correctiontypeIds
                            .add(finding.getCorrectiontype() != null ? finding.getCorrectiontype().getId() : null);
            this.legalstatusIds.add(finding.getLegalstatus() != null ? finding.getLegalstatus().getId() : null);
            // Records the stored partner's fund; getActiveFund derives the fund again from the
            // invoice or chosen partner.
            this.fundIds.add(finding.getPartner() != null ? finding.getPartner().getCofinancingsource_id() : null);
            // Without a stored partner the first project partner is used; this needs at least one
            // partner, since next() throws on an empty map.
            this.partnerIds.add(finding.getPartner() != null ? finding.getPartner().getId()
                            : allPartnersMap.values().iterator().next().getId());
            this.periodIds.add(finding.getPeriod() != null ? finding.getPeriod().getId() : null);
            this.budgetlineIds.add(finding.getBudgetline() != null ? finding.getBudgetline().getId() : null);
            this.workpackageIds.add(finding.getWorkpackage() != null ? finding.getWorkpackage().getId() : null);
            this.forInvoice.add(finding.getInvoice() != null);
            // A missing withdrawl becomes 0; save() sets it back to null for findings not reported
            // to the EC.
            if (finding.getWithdrawl() == null) finding.setWithdrawl(0);
            // No certificate, certificate number 0 or no partner means no fund to look up, so both
            // slots get null to keep the lists aligned.
            if (finding.getCacertificatenumber() == null || finding.getCacertificatenumber() == 0
                            || finding.getPartner() == null) {
                this.hasPaymentApplication.add(null);
                this.hasAccount.add(null);
            } else {
                Integer caId = finding.getCacertificatenumber();
                String fund = finding.getPartner().getCofinancingsource_id();
                // The account is only looked up once a payment application exists for this
                // certificate and fund.
                EcPaymentApplicationDTO ecPaymentApplication = this.reportService
                                .getEcPaymentApplicationFromCaCertificate(caId, fund);
                AccountDTO account = null;
                if (ecPaymentApplication != null) {
                    account = this.reportService.getAccountFromCaCertificate(caId, fund);
                }
                this.hasAccount.add(account);
                this.hasPaymentApplication.add(ecPaymentApplication);
            }
            // Filtering only acts when forInvoice(i) is true, so it must come after forInvoice.add
            // above.
            this.filterInvoices(i);
        }
    }

    /**
     * Appends an unsaved finding with the next number plus one default entry to every per-finding
     * list, keeping all lists at the findings' length; nothing is persisted until save().
     */
    public void addFinding() {
        FindingDTO finding = new FindingDTO();
        finding.setNumber(++this.numberOfFindings);
        this.fundIds.add(null);
        this.periodIds.add(null);
        this.legalstatusIds.add(null);
        this.budgetlineIds.add(null);
        this.workpackageIds.add(null);
        this.hasAccount.add(null);
        this.hasPaymentApplication.add(null);
        this.selectedInvoices.add(null);
        // Default partner is the first project partner, as in initFindings.
        this.partnerIds.add(this.allPartnersMap.values().iterator().next().getId());
        this.actionIds.add(null);
        this.correctiontypeIds.add(null);
        this.forInvoice.add(false);
        this.repflowDTO.getControl().getFindings().add(finding);
        this.filteredInvoices.add(new ArrayList<InvoiceDTO>());
        // Index of the finding just added; filterInvoices returns at once here because its
        // forInvoice entry is false.
        this.filterInvoices(this.repflowDTO.getControl().getFindings().size() - 1);
    }

    /**
     * Shows the message and returns false, so isValid can report a failure in one statement.
     */
    private boolean notValid(final String message) {
        EMSUtil.showErrorMessage(message);
        return false;
    }

    /**
     * Checks findings in order and stops at the first failure with one message. Per finding the
     * else-if chain applies at most one rule: invoice-linked needs an invoice; a closed control
     * needs a non-zero CA certificate on EC-reported findings; that certificate must be in a
     * payment application for the partner's fund; automatic-public statuses need public and
     * private amounts summing to the partner contribution; else a closed control needs a corrected
     * amount.
     */
    private boolean isValid() {
        ControlDTO control = this.repflowDTO.getControl();
        FindingDTO finding;
        for (int i = 0; i < control.getFindings().size(); i++) {
            finding = control.getFindings().get(i);
            if (this.forInvoice.get(i) && finding.getInvoice() == null) {
                return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.invoiceRequired.label"));
            } else if (control.isClosed() && finding.getReporttoec()
                            && (finding.getCacertificatenumber() == null || finding.getCacertificatenumber()
                                            .equals(Integer.valueOf(0)))) {
                return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.notAllFindingsAreAssociatedToCaCertificate.label"));
            } else if (finding.getReporttoec()
                            && finding.getCacertificatenumber() != null
                            && !finding.getCacertificatenumber().equals(Integer.valueOf(0))
                            && this.reportService.getEcPaymentApplicationFromCaCertificate(
                                            finding.getCacertificatenumber(), finding.getPartner()
                                                            .getCofinancingsource_id()) == null) {
                return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.caCertificateIsNotIncludedInPaymentApplicationForThisFund.label"));
            } else if (finding.getLegalstatus().getIsautomaticpublic() && finding.getTotalamountcorrected() != null) {
                if (finding.getPrivateamount() == null || finding.getPublicamount() == null) {
                    return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.publicAndPrivateContributionNeedToBeProvided.label"));
                }
                // E.g. corrected 1000 at cofinancing rate 85 gives 150.00, so public plus private
                // must equal 150; compareTo ignores scale, so 150 and 150.00 match.
                BigDecimal partnerContribution = this.calcPartnerContribution(i);
                BigDecimal givenPartnerContribution = finding.getPrivateamount().add(finding.getPublicamount());
                if (partnerContribution.compareTo(givenPartnerContribution) != 0) {
                    return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.publicAndPrivateContributionNeedToExactlyAddUpToCorrespondingPartnerContribution.label"));
                }
            } else if (control.isClosed() && finding.getTotalamountcorrected() == null) {
                return this.notValid(this.uiConfig.getValue("reporting.financialCorrection.message.noCorrectedAmountProvided.label"));
            }
        }
        return true;
    }

    /**
     * Branches on the flag now stored at index. When true, the fund, period, budget line and work
     * package filters are cleared and the invoice list rebuilt; when false, selections are
     * restored from the finding's stored values, and a null stored value leaves the current entry.
     */
    public void toggleForInvoice(final int index) {
        FindingDTO finding = this.repflowDTO.getControl().getFindings().get(index);
        if (this.forInvoice.get(index)) {
            this.fundIds.set(index, null);
            this.periodIds.set(index, null);
            this.budgetlineIds.set(index, null);
            this.workpackageIds.set(index, null);
            this.filterInvoices(index);
        } else {
            if (finding.getPeriod() != null) this.periodIds.set(index, finding.getPeriod().getId());
            if (finding.getWorkpackage() != null) this.workpackageIds.set(index, finding.getWorkpackage().getId());
            if (finding.getPartner() != null) this.partnerIds.set(index, finding.getPartner().getId());
            if (finding.getBudgetline() != null) this.budgetlineIds.set(index, finding.getBudgetline().getId());
        }
    }

    /**
     * Deletes a persisted finding in the backend and logs it, then removes the same index from the
     * findings and every per-finding list and calls save(). A finding not in the list gives index
     * -1, so remove throws and the catch shows the failure message.
     */
    public void deleteFinding(FindingDTO finding) {
        try {
            int index = this.repflowDTO.getControl().getFindings().indexOf(finding);
            if (finding.getId() != null) {
                this.reportService.deleteFinding(finding);
                this.projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(),
                                this.repflowDTO.getProject().getTitle(), this.repflowDTO.getProject().getId(), null,
                                null, "Finding: REMOVE", "FINDING " + finding.getId());
            }
            // The findings entry and each list lose the same index before save(), which reads them
            // by position.
            this.repflowDTO.getControl().getFindings().remove(index);
            this.fundIds.remove(index);
            this.periodIds.remove(index);
            this.legalstatusIds.remove(index);
            this.budgetlineIds.remove(index);
            this.workpackageIds.remove(index);
            this.selectedInvoices.remove(index);
            this.partnerIds.remove(index);
            this.actionIds.remove(index);
            this.correctiontypeIds.remove(index);
            this.forInvoice.remove(index);
            this.filteredInvoices.remove(index);
            this.hasAccount.remove(index);
            this.hasPaymentApplication.remove(index);
            // save() catches its own errors and may stop on validation, so the deleted message
            // follows even when the remaining findings are not saved.
            this.save();
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.financialCorrection.message.findingDeleted.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.financialCorrection.message.findingDeletionFailed.label"));
        }
    }

    /**
     * Returns the corrected total as a percentage of the controlled amount, two decimals, half-up;
     * null corrected or null or zero controlled gives 0. E.g. 250 of 10000 gives 25000 / 10000 =
     * 2.50.
     */
    private BigDecimal calcErrorRate(BigDecimal totalCorrected, BigDecimal totalAmountControlled) {
        if (totalCorrected == null) {
            return BigDecimal.ZERO;
        }
        if (totalAmountControlled == null || totalAmountControlled.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        return totalCorrected.multiply(new BigDecimal(100)).divide(totalAmountControlled, 2, RoundingMode.HALF_UP);
    }

    /**
     * Copies the selections into the control and its findings, then validates; an invalid control
     * is reopened (closed set false) and not sent to the service, though the in-memory findings
     * keep the resolved values. On success it sets total and error rate, persists, replaces the
     * flow's control with the returned one and logs one audit entry for the control and one per
     * finding.
     */
    public void save() {
        try {
            ControlDTO control = this.repflowDTO.getControl();
            control.setProject(this.repflowDTO.getProject());

            // id 999 stands for the "other" control/audit type, which keeps its free-text comment
            ControltypeDTO controltype = this.controltypesMap.get(this.controltypeId);
            control.setControltype(controltype);
            if (controltype.getId().intValue() != 999) {
                control.setOthercomment("");
            }
            // The same holds for audittypeId and audittypesMap.
            AudittypeDTO audittype = this.audittypesMap.get(this.audittypeId);
            control.setAudittype(audittype);
            if (audittype.getId() != 999) {
                control.setOtherauditcomment("");
            }

            BigDecimal toAdd;
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < control.getFindings().size(); i++) {
                FindingDTO findingDTO = control.getFindings().get(i);
                // Findings not reported to the EC lose their EC-related flags, repayment date and
                // withdrawl.
                if (!findingDTO.getReporttoec()) {
                    findingDTO.setCleared(false);
                    findingDTO.setFuture(false);
                    findingDTO.setRepaymentDate(null);
                    findingDTO.setArticle71(false);
                    findingDTO.setWithdrawl(null);
                }
                // A null or unknown id resolves to null, clearing that field on the finding.
                ActionDTO action = this.actionsMap.get(this.actionIds.get(i));
                findingDTO.setAction(action);
                CorrectiontypeDTO correctiontype = this.correctiontypesMap.get(this.correctiontypeIds.get(i));
                findingDTO.setCorrectiontype(correctiontype);
                LegalstatusDTO legalstatus = this.legalstatusMap.get(this.legalstatusIds.get(i));
                findingDTO.setLegalstatus(legalstatus);

                if (this.forInvoice.get(i)) {
                    InvoiceDTO invoice = this.selectedInvoices.get(i);
                    // With no invoice chosen yet, the finding keeps its earlier invoice and
                    // related values.
                    if (invoice != null) {
                        findingDTO.setInvoice(invoice);
                        findingDTO.setPeriod(invoice.getPeriodDTO());
                        findingDTO.setPartner(invoice.getPartnerDTO());
                        findingDTO.setBudgetline(invoice.getBudgetLineDTO());
                        findingDTO.setWorkpackage(invoice.getWorkpackageDTO());
                    }
                } else {
                    // Without an invoice link the DTOs come from the "all" maps, so any project
                    // period, partner or work package and any cached budget line can be chosen.
                    findingDTO.setInvoice(null);
                    findingDTO.setPeriod(this.allPeriodsMap.get(this.periodIds.get(i)));
                    findingDTO.setPartner(this.allPartnersMap.get(this.partnerIds.get(i)));
                    findingDTO.setBudgetline(this.allBudgetlinesMap.get(this.budgetlineIds.get(i)));
                    findingDTO.setWorkpackage(this.allWorkpackagesMap.get(this.workpackageIds.get(i)));
                }
                // now all the ids have been transformed into the
                // corresponding objects
                if (!this.legalstatusMap.get(this.legalstatusIds.get(i)).getIsautomaticpublic()) {
                    // Amounts are only kept for automatic-public legal statuses, which isValid
                    // checks against the partner contribution.
                    findingDTO.setPublicamount(null);
                    findingDTO.setPrivateamount(null);
                }
                // Null corrected amounts count as zero, e.g. 100, null and 50 sum to 150.
                toAdd = findingDTO.getTotalamountcorrected() != null ? findingDTO.getTotalamountcorrected()
                                : BigDecimal.ZERO;
                total = total.add(toAdd);
            }
            // Validation comes after the loop because it reads the DTOs the loop has just set on
            // each finding.
            if (!this.isValid()) {
                control.setClosed(false);
                return;
            }
            control.setTotal(total);
            control.setErrorrate(this.calcErrorRate(control.getTotal(), control.getTotalamountcontrolled()));

            // The returned control replaces the one in the flow; the per-finding lists are not
            // rebuilt and keep their positions.
            control = this.reportService.saveControl(control);
            this.repflowDTO.setControl(control);

            this.projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(),
                            this.repflowDTO.getProject().getTitle(), this.repflowDTO.getProject().getId(), null, null,
                            "Control: SAVE", "CONTROL " + control.getId());
            // One entry per finding of the returned control, using the ids on the returned
            // findings.
            for (FindingDTO finding : control.getFindings()) {
                this.projectService.logAuditWithTransaction(this.userSession.getUser(), this.userSession.getUserId(),
                                this.repflowDTO.getProject().getTitle(), this.repflowDTO.getProject().getId(), null,
                                null, "Finding: SAVE", "FINDING " + finding.getId());
            }
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.financialCorrection.message.controlSaved.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.financialCorrection.message.controlSaveFailed.label"));
        }
    }

    /**
     * Only invoice-linked findings are filtered; otherwise the slot keeps its list. A null
     * selection means no filter on that field, so with all four unset every invoice is kept in
     * invoicesMap order.
     */
    public void filterInvoices(final Integer index) {
        if (!this.forInvoice.get(index)) return;
        List<InvoiceDTO> newList = new ArrayList<InvoiceDTO>();
        Integer partnerId = null;
        Integer periodId = this.periodIds.get(index);
        Integer budgetlineId = this.budgetlineIds.get(index);
        Integer workpackageId = this.workpackageIds.get(index);
        // Partner id 0 is treated like null: no partner filter.
        if (this.partnerIds.get(index) != null && this.partnerIds.get(index) != 0) {
            partnerId = this.partnerIds.get(index);
        }
        for (InvoiceDTO invoice : this.invoicesMap.values()) {
            if (partnerId != null && !invoice.getPartnerDTO().getId().equals(partnerId)) continue;
            if (periodId != null && !invoice.getPeriodDTO().getId().equals(periodId)) continue;
            if (budgetlineId != null && !invoice.getBudgetLineDTO().getId().equals(budgetlineId)) continue;
            if (workpackageId != null && !invoice.getWorkpackageDTO().getId().equals(workpackageId)) continue;
            newList.add(invoice);
        }
        this.filteredInvoices.set(index, newList);
    }

    /**
     * Share not covered by the partner's cofinancing rate, rounded up to cents. E.g. rate 85 and
     * corrected 333.33: 333.33 × 0.15 = 49.9995, which CEILING makes 50.00. A null rate counts as
     * 0, giving the full corrected amount; a null partner id gives 0. Dividing by 100 always
     * terminates, so divide without a scale does not throw.
     */
    public BigDecimal calcPartnerContribution(final int index) {
        if (this.partnerIds.get(index) == null) return BigDecimal.ZERO;
        PartnerDTO partner = this.allPartnersMap.get(this.partnerIds.get(index));
        BigDecimal cofinRatePct = partner.getCofinancingrate() != null ? partner.getCofinancingrate()
                        : BigDecimal.ZERO;
        BigDecimal cofinRate = cofinRatePct.divide(new BigDecimal(100)); // e.g.
                                                                         // 0.85
        BigDecimal partnerContributionRate = BigDecimal.ONE.subtract(cofinRate);
        FindingDTO finding = this.repflowDTO.getControl().getFindings().get(index);
        BigDecimal totalAmountCorrected = finding.getTotalamountcorrected() != null ? finding
                        .getTotalamountcorrected() : BigDecimal.ZERO;
        return totalAmountCorrected.multiply(partnerContributionRate).setScale(2, RoundingMode.CEILING);
    }

    /**
     * Expects an invoice already stored at selectedInvoices[index]; the finding's partner becomes
     * the invoice's partner, its CA certificate comes from the invoice, and selectCaCertificate
     * then refreshes payment application, account and the report-to-EC flag.
     */
    public void selectInvoice(final FindingDTO finding, final int index) {
        InvoiceDTO invoice = this.selectedInvoices.get(index);
        this.partnerIds.set(index, invoice.getPartnerDTO().getId());
        Integer caCertificateNumber = this.reportService.getCacertificateIdOfInvoice(invoice.getId());
        finding.setCacertificatenumber(caCertificateNumber);
        this.selectCaCertificate(index);
    }

    /**
     * Writes the attachment's file into the response of the current JSF request.
     */
    public void downloadAttachment(final AttachmentDTO attachment) {
        HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext()
                        .getResponse();
        FacesUtils.download(attachment.getPath(), response);
    }

    /**
     * Removes the backend record first, then the file on disk, then the list entry; a failure in
     * any step skips the later ones and shows the failure message.
     */
    public void deleteAttachment(final AttachmentDTO attachment) {
        try {
            this.projectService.deleteAttachment(attachment, this.repflowDTO.getProject().getId(),
                            this.repflowDTO.getProject().getTitle(), this.userSession.getUser(),
                            this.userSession.getUserId());
            EMSUtil.deleteFileFromDisk(attachment.getPath());
            this.attachments.remove(attachment);
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.attachments.deletionSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.attachments.deletionFailure.label"));
        }
    }

    /**
     * Needs uploadtype and refId set beforehand. The extension is the text after the last dot of
     * the sanitized name: "report.final.pdf" gives "pdf", a name without a dot gives "". Files go
     * under the upload path in attachments/<user id>; the record keeps the unsanitized original
     * name and the next number for its type and reference.
     */
    public void handleFileUpload(FileUploadEvent event) {
        if (this.uploadtype == null || this.refId == null) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.attachments.uploadFailure.label"));
            return;
        }
        byte[] data = event.getFile().getContents();
        String filename = Utils.createSaveText(event.getFile().getFileName());
        String[] parts = filename.split("\\.");
        String extension = parts.length == 1 ? "" : parts[parts.length - 1];
        if (!Utils.checkFileType(extension, this.applicationSettings.getUploadAllowedTypes())) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.attachments.wrong Filetype.label"));
            return;
        }
        String directory = this.applicationSettings.getUploadPath() + File.separator + "attachments" + File.separator
                        + this.userSession.getUserId();
        try {
            String path = EMSUtil.saveFileToDisk(directory, filename, data);
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setFiletype(extension);
            attachment.setPath(path);
            attachment.setProject(this.repflowDTO.getProject());
            attachment.setUploaded(Utils.getNow());
            attachment.setUserId(this.userSession.getUserId());
            attachment.setFilename(event.getFile().getFileName());
            attachment.setUploadtype(this.uploadtype);
            attachment.setRefId(this.refId);
            attachment.setUserName(this.userSession.getUser());
            attachment.setNumber(this.reportService.getNextAttachmentNumber(this.uploadtype, this.refId));
            this.projectService.saveAttachments(attachment, this.repflowDTO.getProject().getId(),
                            this.repflowDTO.getProject().getTitle(), this.userSession.getUser(),
                            this.userSession.getUserId());
            this.attachments.add(attachment);
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.attachments.uploadSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.attachments.uploadFailure.label"));
            // The flow's ReportFlowDTO is read again only to get a project id for the error log,
            // passing null when there is none.
            Integer pId = null;
            this.repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
            if (this.repflowDTO != null && this.repflowDTO.getProject() != null) pId = this.repflowDTO.getProject()
                            .getId();
            LogUtil.errorLog(LogUtil.ERROR, this.userSession.getUser(), this.getClass().getName(), e, pId);
        }
    }

    /**
     * Fund of the finding at index: from the selected invoice's partner when invoice-linked, else
     * from the chosen partner; null when neither is set.
     */
    public String getActiveFund(final Integer index) {
        if (this.forInvoice.get(index)) {
            InvoiceDTO invoice = this.selectedInvoices.get(index);
            return invoice != null ? invoice.getPartnerDTO().getCofinancingsource_id() : null;
        }
        PartnerDTO partner = this.allPartnersMap.get(this.partnerIds.get(index));
        return partner != null ? partner.getCofinancingsource_id() : null;
    }

    /**
     * Returns the partner number, not the partner id, taken from the invoice's partner or the
     * chosen partner as in getActiveFund.
     */
    public Integer getActivePartnerId(final Integer index) {
        if (this.forInvoice.get(index)) {
            InvoiceDTO invoice = this.selectedInvoices.get(index);
            return invoice != null ? invoice.getPartnerDTO().getPartnerNumber() : null;
        }
        PartnerDTO partner = this.allPartnersMap.get(this.partnerIds.get(index));
        return partner != null ? partner.getPartnerNumber() : null;
    }

    /**
     * Uses the fund of the partner at partnerIds[index], not the finding's stored partner. No
     * certificate, certificate 0 or no partner leaves both slots null. Whenever no payment
     * application is found, reporttoec is switched off, so only certificates in a payment
     * application can stay reported to the EC.
     */
    public void selectCaCertificate(final Integer index) {
        ControlDTO control = this.repflowDTO.getControl();
        FindingDTO finding = control.getFindings().get(index);

        AccountDTO account = null;
        EcPaymentApplicationDTO ecPaymentApplication = null;

        if (finding.getCacertificatenumber() != null && !finding.getCacertificatenumber().equals(0)
                        && this.partnerIds.get(index) != null) {
            Integer caId = finding.getCacertificatenumber();
            String fund = this.allPartnersMap.get(this.partnerIds.get(index)).getCofinancingsource_id();
            ecPaymentApplication = this.reportService.getEcPaymentApplicationFromCaCertificate(caId, fund);
            if (ecPaymentApplication != null) {
                account = this.reportService.getAccountFromCaCertificate(caId, fund);
            }
        }
        this.hasAccount.set(index, account);
        this.hasPaymentApplication.set(index, ecPaymentApplication);
        if (ecPaymentApplication == null) finding.setReporttoec(false);
    }

    /**
     * True for any non-null cost type other than the real-cost key, such as lump sum or unit cost.
     */
    public boolean isSpecialCostType(InvoiceDTO invoiceDTO) {
        if (invoiceDTO != null && !CostType.REALCOST.getKey().equals(invoiceDTO.getCostType())
                        && invoiceDTO.getCostType() != null) {
            return true;
        }
        return false;
    }

    /**
     * Always starts with the N/A label, then appends the lump-sum or unit-cost label when one
     * matches, then the invoice number. E.g. a unit-cost invoice numbered 7 gives the N/A label,
     * the SSUC label and "7", separated by spaces.
     */
    public String getCostTypeText(InvoiceDTO invoiceDTO) {
        String txt = this.uiConfig.getValue("reporting.costtype.N/A.label");
        if (invoiceDTO == null) return txt;
        if (CostType.LUMPSUM.getKey().equals(invoiceDTO.getCostType())) {
            txt += " " + this.uiConfig.getValue("reporting.costtype.LS.label");
        } else if (CostType.UNITCOST.getKey().equals(invoiceDTO.getCostType())) {
            txt += " " + this.uiConfig.getValue("reporting.costtype.SSUC.label");
        }
        if (invoiceDTO.getInvoiceNumber() != null) {
            txt += " " + invoiceDTO.getInvoiceNumber();
        }
        return txt;
    }

    /**
     * Joins labeled period, partner, report and invoice numbers, skipping each that is missing;
     * null gives an empty string, and every part but the invoice ends with a space.
     */
    public String getInvoiceDefiningText(InvoiceDTO invoiceDTO) {
        String txt = "";
        if (invoiceDTO == null) return txt;
        if (invoiceDTO.getPeriodDTO() != null && invoiceDTO.getPeriodDTO().getPeriodNumber() != null) {
            txt += this.uiConfig.getValue("reporting.financialCorrection.period.label") + " "
                            + invoiceDTO.getPeriodDTO().getPeriodNumber() + " ";
        }
        if (invoiceDTO.getPartnerDTO() != null && invoiceDTO.getPartnerDTO().getPartnerNumber() != null) {
            txt += this.uiConfig.getValue("reporting.financialCorrection.partner.label") + " "
                            + invoiceDTO.getPartnerDTO().getPartnerNumber() + " ";
        }
        if (invoiceDTO.getPartnerprogressreportDTO() != null
                        && invoiceDTO.getPartnerprogressreportDTO().getReportnumber() != null) {
            txt += this.uiConfig.getValue("reporting.financialCorrection.report.label") + " "
                            + invoiceDTO.getPartnerprogressreportDTO().getReportnumber() + " ";
        }
        if (invoiceDTO.getInvoiceNumber() != null) {
            txt += this.uiConfig.getValue("reporting.financialCorrection.invoice.label") + " "
                            + invoiceDTO.getInvoiceNumber();
        }
        return txt;
    }
    
    /**
     * Only clears the number; this finding's hasAccount and hasPaymentApplication entries stay as
     * they were until selectCaCertificate runs.
     */
    public void resetCaCertificate(FindingDTO finding) {
        finding.setCacertificatenumber(null);
    }
    
    // ---------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------ get & set
    // ------------------------------------------------------------------------------

    public Integer getControltypeId() {
        return this.controltypeId;
    }

    public void setControltypeId(final Integer controltypeId) {
        this.controltypeId = controltypeId;
    }

    public ReportFlowDTO getRepflowDTO() {
        return this.repflowDTO;
    }

    public List<Integer> getCorrectiontypeIds() {
        return this.correctiontypeIds;
    }

    /**
     * Setters that replace a per-finding list must keep its length equal to the number of
     * findings, since every index-based method reads it by position.
     */
    public void setCorrectiontypeIds(final List<Integer> correctiontypeIds) {
        this.correctiontypeIds = correctiontypeIds;
    }

    public List<Integer> getActionIds() {
        return this.actionIds;
    }

    public void setActionIds(final List<Integer> actionIds) {
        this.actionIds = actionIds;
    }

    public List<Integer> getPartnerIds() {
        return this.partnerIds;
    }

    public void setPartnerIds(final List<Integer> partnerIds) {
        this.partnerIds = partnerIds;
    }

    /**
     * One list per finding, in findings order; filterInvoices replaces single entries.
     */
    public List<List<InvoiceDTO>> getFilteredInvoices() {
        return this.filteredInvoices;
    }

    public void setFilteredInvoices(List<List<InvoiceDTO>> filteredInvoices) {
        this.filteredInvoices = filteredInvoices;
    }

    public List<Integer> getBudgetlineIds() {
        return this.budgetlineIds;
    }

    public void setBudgetlineIds(final List<Integer> budgetlineIds) {
        this.budgetlineIds = budgetlineIds;
    }

    public List<Integer> getWorkpackageIds() {
        return this.workpackageIds;
    }

    public void setWorkpackageIds(final List<Integer> workpackageIds) {
        this.workpackageIds = workpackageIds;
    }

    public List<Integer> getPeriodIds() {
        return this.periodIds;
    }

    public void setPeriodIds(final List<Integer> periodIds) {
        this.periodIds = periodIds;
    }

    public Map<Integer, ControltypeDTO> getControltypesMap() {
        return this.controltypesMap;
    }

    public void setControltypesMap(final Map<Integer, ControltypeDTO> controltypesMap) {
        this.controltypesMap = controltypesMap;
    }

    public Map<Integer, CorrectiontypeDTO> getCorrectiontypesMap() {
        return this.correctiontypesMap;
    }

    public void setCorrectiontypesMap(final Map<Integer, CorrectiontypeDTO> correctiontypesMap) {
        this.correctiontypesMap = correctiontypesMap;
    }

    public Map<Integer, ActionDTO> getActionsMap() {
        return this.actionsMap;
    }

    public void setActionsMap(final Map<Integer, ActionDTO> actionsMap) {
        this.actionsMap = actionsMap;
    }

    public Map<Integer, PeriodDTO> getPeriodsMap() {
        return this.periodsMap;
    }

    public void setPeriodsMap(final Map<Integer, PeriodDTO> periodsMap) {
        this.periodsMap = periodsMap;
    }

    public Map<Integer, BudgetLineDTO> getBudgetlinesMap() {
        return this.budgetlinesMap;
    }

    public void setBudgetlinesMap(final Map<Integer, BudgetLineDTO> budgetlinesMap) {
        this.budgetlinesMap = budgetlinesMap;
    }

    public Map<Integer, WorkpackageDTO> getWorkpackagesMap() {
        return this.workpackagesMap;
    }

    public void setWorkpackagesMap(final Map<Integer, WorkpackageDTO> workpackagesMap) {
        this.workpackagesMap = workpackagesMap;
    }

    public List<InvoiceDTO> getSelectedInvoices() {
        return this.selectedInvoices;
    }

    public void setSelectedInvoices(final List<InvoiceDTO> selectedInvoices) {
        this.selectedInvoices = selectedInvoices;
    }

    public List<Integer> getLegalstatusIds() {
        return this.legalstatusIds;
    }

    public void setLegalstatusIds(final List<Integer> legalstatusIds) {
        this.legalstatusIds = legalstatusIds;
    }

    public Map<Integer, LegalstatusDTO> getLegalstatusMap() {
        return this.legalstatusMap;
    }

    public void setLegalstatusMap(final Map<Integer, LegalstatusDTO> legalstatusMap) {
        this.legalstatusMap = legalstatusMap;
    }

    public Integer getAudittypeId() {
        return this.audittypeId;
    }

    public void setAudittypeId(final Integer audittypeId) {
        this.audittypeId = audittypeId;
    }

    public Map<Integer, AudittypeDTO> getAudittypesMap() {
        return this.audittypesMap;
    }

    public void setAudittypesMap(final Map<Integer, AudittypeDTO> audittypesMap) {
        this.audittypesMap = audittypesMap;
    }

    public int getNumberOfFindings() {
        return this.numberOfFindings;
    }

    /**
     * Setting this changes the number addFinding gives next, which is this value plus one.
     */
    public void setNumberOfFindings(final int numberOfFindings) {
        this.numberOfFindings = numberOfFindings;
    }

    public String getProjectPrefix() {
        return this.projectPrefix;
    }

    public void setProjectPrefix(String projectPrefix) {
        this.projectPrefix = projectPrefix;
    }

    public Map<Integer, BudgetLineDTO> getAllBudgetlinesMap() {
        return this.allBudgetlinesMap;
    }

    public void setAllBudgetlinesMap(Map<Integer, BudgetLineDTO> allBudgetlinesMap) {
        this.allBudgetlinesMap = allBudgetlinesMap;
    }

    public Map<Integer, PeriodDTO> getAllPeriodsMap() {
        return this.allPeriodsMap;
    }

    public void setAllPeriodsMap(Map<Integer, PeriodDTO> allPeriodsMap) {
        this.allPeriodsMap = allPeriodsMap;
    }

    public Map<Integer, PartnerDTO> getAllPartnersMap() {
        return this.allPartnersMap;
    }

    public void setAllPartnersMap(Map<Integer, PartnerDTO> allPartnersMap) {
        this.allPartnersMap = allPartnersMap;
    }

    public Map<Integer, WorkpackageDTO> getAllWorkpackagesMap() {
        return this.allWorkpackagesMap;
    }

    public void setAllWorkpackagesMap(Map<Integer, WorkpackageDTO> allWorkpackagesMap) {
        this.allWorkpackagesMap = allWorkpackagesMap;
    }

    public List<Boolean> getForInvoice() {
        return this.forInvoice;
    }

    public void setForInvoice(List<Boolean> forInvoice) {
        this.forInvoice = forInvoice;
    }

    public List<AttachmentDTO> getAttachments() {
        return this.attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public String getUploadtype() {
        return this.uploadtype;
    }

    public void setUploadtype(String uploadtype) {
        this.uploadtype = uploadtype;
    }

    public Integer getRefId() {
        return this.refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    public List<String> getFundIds() {
        return this.fundIds;
    }

    public void setFundIds(List<String> fundIds) {
        this.fundIds = fundIds;
    }

    public List<String> getFunds() {
        return this.funds;
    }

    public void setFunds(List<String> funds) {
        this.funds = funds;
    }

    public Map<Integer, CacertificateDTO> getAllCacertificatesMap() {
        return this.allCacertificatesMap;
    }

    public void setAllCacertificatesMap(Map<Integer, CacertificateDTO> allCacertificatesMap) {
        this.allCacertificatesMap = allCacertificatesMap;
    }

    /**
     * Entries are null where no payment application was found; initFindings and
     * selectCaCertificate set them.
     */
    public List<EcPaymentApplicationDTO> getHasPaymentApplication() {
        return hasPaymentApplication;
    }

    public void setHasPaymentApplication(List<EcPaymentApplicationDTO> hasPaymentApplication) {
        this.hasPaymentApplication = hasPaymentApplication;
    }

    public List<AccountDTO> getHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(List<AccountDTO> hasAccount) {
        this.hasAccount = hasAccount;
    }

    /**
     * Set once in initControl and not refreshed after save().
     */
    public boolean isControlIsIncludedInAccount() {
        return controlIsIncludedInAccount;
    }

    public void setControlIsIncludedInAccount(boolean controlIsIncludedInAccount) {
        this.controlIsIncludedInAccount = controlIsIncludedInAccount;
    }
}
