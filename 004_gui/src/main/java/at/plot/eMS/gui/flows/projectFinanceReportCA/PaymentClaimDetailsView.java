/*
 * Builds and edits the per-partner payment claims of one CA certificate for a view-scoped page.
 * init reloads the certificate through the report service and then fills in missing claims.
 * Finance reports are handled first. Control findings come next: they either correct unsaved
 * finance-report claims or are queued to become new claims on the control. Last, every amount is
 * truncated to two decimals. The public methods then work on the same caCertificate graph in
 * place: installment bookkeeping per claim, fund-level status, close and reopen over claims of
 * both reports and controls, and saving through the report service.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FindingDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View-Bean for viewing the details of a payment claim
 */
@Scope("view")
@Component("paymentClaimDetailsView")
public class PaymentClaimDetailsView implements Serializable {

    private static final long serialVersionUID = -8838701901643358171L;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IReportService reportService;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Guards init so claim generation and finding corrections run once per view instance; a second
     * run would apply the same corrections to unsaved amounts again.
     */
    private boolean initialized = false;

    /**
     * Certificate graph shared by every method; claims and installments are added to and removed
     * from its nested lists in place, and save passes the whole graph to the service.
     */
    private CacertificateDTO caCertificate;


    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The certificate must be loaded before claims can be derived from its finance reports and
        // controls.
        initCaCertificate();
        initPaymentClaims();
    }


    private void initCaCertificate() {
        // The flow-scope object only supplies the id; it is immediately replaced by the
        // certificate the report service returns for that id.
        this.caCertificate = (CacertificateDTO) EMSUtil.getFlowScopeVar("caCertificate");
        this.caCertificate = this.reportService.initCaCertificateForPaymentClaim(this.caCertificate.getId());
    }

    /**
     * Check whether for each involved partner there is at least one relative payment claims
     */
    private void initPaymentClaims() {
        // Finance-report claims are completed first because initControlPaymentClaims indexes all
        // finance-report claims by partner, including the ones created here, and corrects them.
        initFinanceReportPaymentClaims();
        initControlPaymentClaims();

        // RoundingMode.DOWN truncates toward zero, for loaded and newly created claims alike, e.g.
        // 680.129 becomes 680.12 and -40.005 becomes -40.00.
        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
                paymentclaim.setAmount(paymentclaim.getAmount().setScale(2, RoundingMode.DOWN));
            }
        }

        for (ControlDTO control : this.caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
                paymentclaim.setAmount(paymentclaim.getAmount().setScale(2, RoundingMode.DOWN));
            }
        }
    }


    private void initFinanceReportPaymentClaims() {
        // Each report gets a claim for every partner that has a certificate in it and no claim
        // yet.
        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            Map<Integer, PartnerDTO> partnersPerFinanceReport = getInvolvedPartners(financeReport);
            createMissingPaymentClaims(financeReport, partnersPerFinanceReport);
        }
    }

    /**
     * Checks whether for each involved partner there is at least one payment claim
     */
    private void initControlPaymentClaims() {

        // Invoice id to the finance report holding it through one of its certificates; if an
        // invoice appears in several reports, the last one iterated wins.
        Map<Integer, FinanceReportDTO> invoiceHasFinanceReport = new HashMap<Integer, FinanceReportDTO>();

        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            for (CertificateDTO certificate : financeReport.getCertificates()) {
                for (InvoiceDTO invoice : certificate.getInvoices()) {
                    invoiceHasFinanceReport.put(invoice.getId(), financeReport);
                }
            }
        }

        // Partner id to all of that partner's finance-report claims, in report order then claim
        // order; the first entry is the target when a finding is deducted "from any".
        Map<Integer, List<PaymentclaimDTO>> partnerHasFinanceReportPaymentclaims = new HashMap<Integer, List<PaymentclaimDTO>>();

        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
                Integer partnerId = paymentclaim.getPartner().getId();
                if (!partnerHasFinanceReportPaymentclaims.containsKey(partnerId)) {
                    partnerHasFinanceReportPaymentclaims.put(partnerId, new ArrayList<PaymentclaimDTO>());
                }
                partnerHasFinanceReportPaymentclaims.get(partnerId).add(paymentclaim);
            }
        }

        // Lets the creation step below turn the control ids collected in toCreate back into
        // controls.
        Map<Integer, ControlDTO> controlsMap = new HashMap<Integer, ControlDTO>();
        for (ControlDTO control : this.caCertificate.getControls()) {
            controlsMap.put(control.getId(), control);
        }

        // Control id to the findings that need a new claim on that control instead of a correction
        // to an existing one.
        Map<Integer, List<FindingDTO>> toCreate = new HashMap<Integer, List<FindingDTO>>();

        // Decision per finding: with a future-payment action and an invoice found in a finance
        // report, that report's claims for the partner are corrected. Otherwise, if the partner
        // has any finance-report claim, its first claim is corrected. If neither applies, or the
        // action is not a future payment, the finding is queued for its control.
        for (ControlDTO control : this.caCertificate.getControls()) {
            for (FindingDTO finding : control.getFindings()) {
                boolean create = false;
                boolean deductFromAny = false;
                if (finding.getAction().getFuturePayment()) {
                    if (finding.getInvoice() != null) {
                        if (invoiceHasFinanceReport.containsKey(finding.getInvoice().getId())) {
                            //partner has been settled
                            FinanceReportDTO financeReport = invoiceHasFinanceReport.get(finding.getInvoice().getId());
                            // Corrects every claim of this report for the finding's partner;
                            // claims that already have an id are skipped by the per-claim
                            // overload.
                            updatePaymentclaimAmount(financeReport, finding);
                        } else {
                            //not settled
                            if (partnerHasFinanceReportPaymentclaims.containsKey(finding.getPartner().getId())) {
                                //partner has a paymentclaim - deduct from any
                                deductFromAny = true;
                            } else {
                                //partner has no paymentclaim - company should need to pay the difference
                                create = true;
                            }
                        }
                    } else {
                        if (partnerHasFinanceReportPaymentclaims.containsKey(finding.getPartner().getId())) {
                            //partner has a paymentclaim - deduct from any
                            deductFromAny = true;
                        } else {
                            //partner has no paymentclaim - company should need to pay the difference
                            create = true;
                        }
                    }
                } else {
                    // Findings whose action is not a future payment are always queued, whatever
                    // their invoice or partner.
                    create = true;
                }

                if (create) {
                    if (!toCreate.containsKey(control.getId())) {
                        toCreate.put(control.getId(), new ArrayList<FindingDTO>());
                    }
                    toCreate.get(control.getId()).add(finding);
                } else if (deductFromAny) {
                    // Takes the first claim collected for the partner, so with several reports the
                    // earliest report's claim absorbs the correction.
                    PaymentclaimDTO paymentclaim = partnerHasFinanceReportPaymentclaims.get(finding.getPartner().getId()).get(0);
                    updatePaymentclaimAmount(paymentclaim, finding);
                }

            }
        }

        //now create missing paymentclaims for partners in a control and this control is referred in a finding
        for (Map.Entry<Integer, List<FindingDTO>> entry : toCreate.entrySet()) {
            // Only the queued findings of this control count, so a partner's new control claim
            // sums just those findings.
            Map<Integer, PartnerDTO> partnersPerControl = getInvolvedPartners(entry.getValue());
            createMissingPaymentClaims(entry.getValue(), partnersPerControl, controlsMap.get(entry.getKey()));
        }
    }

    /**
     * Sums the CA-certified amount times the partner's cofinancing rate over invoices in that
     * partner's certificates; net revenue invoices reduce the sum. Example at rate 85: invoices
     * 1000 and net revenue 200 give 850 - 170 = 680.
     */
    private BigDecimal calcSumForPartner(FinanceReportDTO financeReport, PartnerDTO partner) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CertificateDTO certificate : financeReport.getCertificates()) {
            if (certificate.getPartnerDTO().getId().equals(partner.getId())) {
                //this is for the relevant partner
                BigDecimal partnerCofin = certificate.getPartnerDTO().getCofinancingrate().divide(new BigDecimal(100));

                for (InvoiceDTO invoice : certificate.getInvoices()) {
                    if (invoice.getBudgetLineDTO().getId().equals(BudgetLineTypes.NETREVENUE.getId())) {
                        sum = sum.subtract(invoice.getCaCertifiedamount().multiply(partnerCofin));
                    } else {
                        sum = sum.add(invoice.getCaCertifiedamount().multiply(partnerCofin));
                    }
                }
            }
        }
        return sum;
    }


    /**
     * Signs each finding's corrected total times the cofinancing rate. It is added for a negative
     * correction on net revenue or a positive correction on any other budget line, and subtracted
     * otherwise. Example at rate 80: a negative 500 correction on a non-net-revenue line gives
     * -400.
     */
    private BigDecimal calcSumForPartner(List<FindingDTO> findings, PartnerDTO partner) {
        BigDecimal sum = BigDecimal.ZERO;
        for (FindingDTO finding : findings) {
            if (finding.getPartner().getId().equals(partner.getId())) {
                BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));
                if (finding.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) && !finding.getCorrectiontype().getPositive()) {
                    sum = sum.add(finding.getTotalamountcorrected().multiply(partnerCofin));
                } else if (!finding.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) && finding.getCorrectiontype().getPositive()) {
                    sum = sum.add(finding.getTotalamountcorrected().multiply(partnerCofin));
                } else {
                    sum = sum.subtract(finding.getTotalamountcorrected().multiply(partnerCofin));
                }
            }
        }
        return sum;
    }

    /**
     * Removes partners that already have a claim on the report from the map passed in, which the
     * caller therefore must not reuse. Each remaining partner then gets an open claim, marked paid
     * in full, with the amount from its certificates.
     */
    private void createMissingPaymentClaims(FinanceReportDTO financeReport, Map<Integer, PartnerDTO> partners) {
        //remove partners with paymentclaims
        for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
            if (partners.containsKey(paymentclaim.getPartner().getId())) {
                partners.remove(paymentclaim.getPartner().getId());
            }
        }

        //now create missing paymentclaims
        for (PartnerDTO partner : partners.values()) {
            PaymentclaimDTO paymentclaim = new PaymentclaimDTO();
            paymentclaim.setPartner(partner);
            paymentclaim.setPayedInFull(true);
            paymentclaim.setClosed(false);
            paymentclaim.setFinanceReport(financeReport);
            paymentclaim.setAmount(calcSumForPartner(financeReport, partner));
            financeReport.getPaymentclaims().add(paymentclaim);
        }
    }


    /**
     * Same pattern as the finance-report overload, but existing claims are those of the control,
     * and new claims are attached to it with amounts computed from the given findings.
     */
    private void createMissingPaymentClaims(List<FindingDTO> findings, Map<Integer, PartnerDTO> partners, ControlDTO control) {
        //remove partners with paymentclaims
        for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
            if (partners.containsKey(paymentclaim.getPartner().getId())) {
                partners.remove(paymentclaim.getPartner().getId());
            }
        }

        //now create missing paymentclaims
        for (PartnerDTO partner : partners.values()) {
            PaymentclaimDTO paymentclaim = new PaymentclaimDTO();
            paymentclaim.setPartner(partner);
            paymentclaim.setPayedInFull(true);
            paymentclaim.setControl(control);
            paymentclaim.setClosed(false);
            paymentclaim.setAmount(calcSumForPartner(findings, partner));
            control.getPaymentclaims().add(paymentclaim);
        }
    }


    /**
     * Keyed by partner id, so a partner with several certificates in one report appears once.
     */
    private Map<Integer, PartnerDTO> getInvolvedPartners(FinanceReportDTO financeReport) {
        Map<Integer, PartnerDTO> partnersPerFinanceReport = new HashMap<Integer, PartnerDTO>();
        for (CertificateDTO certificate : financeReport.getCertificates()) {
            partnersPerFinanceReport.put(certificate.getPartnerDTO().getId(), certificate.getPartnerDTO());
        }
        return partnersPerFinanceReport;
    }


    /**
     * Keyed by partner id; the last finding for a partner supplies the stored PartnerDTO.
     */
    private Map<Integer, PartnerDTO> getInvolvedPartners(List<FindingDTO> findings) {
        Map<Integer, PartnerDTO> partners = new HashMap<Integer, PartnerDTO>();

        for (FindingDTO finding : findings) {
            partners.put(finding.getPartner().getId(), finding.getPartner());
        }
        return partners;
    }


    /**
     * Update amount, increments/decrements according to budget line & positive/negative
     */

    private void updatePaymentclaimAmount(FinanceReportDTO financeReport, FindingDTO finding) {
        // More than one claim may match the partner; each matching claim receives the full
        // correction.
        for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
            if (paymentclaim.getPartner().getId().equals(finding.getPartner().getId())) {
                updatePaymentclaimAmount(paymentclaim, finding);
            }
        }
    }

    /**
     * Update amount, increments/decrements according to budget line & positive/negative
     */

    private void updatePaymentclaimAmount(PaymentclaimDTO paymentclaim, FindingDTO finding) {
        // Only claims without an id, i.e. not yet persisted, are corrected; stored amounts stay as
        // loaded.
        if (paymentclaim.getId() != null) {
            return;
        }

        // Uses the same sign rule as calcSumForPartner for findings: a negative net revenue
        // correction or a positive non-net-revenue correction increases the amount, any other
        // combination decreases it.
        BigDecimal partnerCofin = finding.getPartner().getCofinancingrate().divide(new BigDecimal(100));
        if (finding.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) && !finding.getCorrectiontype().getPositive()) {
            paymentclaim.setAmount(paymentclaim.getAmount().add(finding.getTotalamountcorrected().multiply(partnerCofin)));
        } else if (!finding.getBudgetline().getId().equals(BudgetLineTypes.NETREVENUE.getId()) && finding.getCorrectiontype().getPositive()) {
            paymentclaim.setAmount(paymentclaim.getAmount().add(finding.getTotalamountcorrected().multiply(partnerCofin)));
        } else {
            paymentclaim.setAmount(paymentclaim.getAmount().subtract(finding.getTotalamountcorrected().multiply(partnerCofin)));
        }
    }


    /**
     * Save paymentclaims
     */
    public void save() {
        // Shows no message on success; on any exception the stack trace is printed and a
        // configured error label is shown instead of rethrowing.
        try {
            this.reportService.savePaymentclaims(caCertificate, this.userSession.getUser(), this.userSession.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.paymentclaim.saveError.label"));
        }
    }


    /**
     * Close paymentclaims from a specific fund
     */
    public void close(String fund) {
        try {
            // The success message only appears if the service call returns without throwing.
            this.reportService.closePaymentclaimsForFund(caCertificate, fund, this.userSession.getUser(), this.userSession.getUserId());
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.paymentclaim.closeSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.paymentclaim.closeError.label"));
        }
    }


    /**
     * Get all distinct funds used in paymentclaims
     */
    public Set<String> distinctFunds() {
        // Returns null rather than an empty set when the certificate has not been loaded yet.
        if (this.caCertificate == null) {
            return null;
        }

        // A fund is the cofinancing source id of the claim's partner; the set removes duplicates
        // across reports and controls.
        Set<String> distinctFunds = new HashSet<String>();

        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
                distinctFunds.add(paymentclaim.getPartner().getCofinancingsource_id());
            }
        }

        for (ControlDTO control : this.caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
                distinctFunds.add(paymentclaim.getPartner().getCofinancingsource_id());
            }
        }

        return distinctFunds;
    }

    public boolean fundIsClosed(String fund) {
        // With no certificate loaded every fund reports as closed.
        if (this.caCertificate == null) {
            return true;
        }

        // A fund is open as soon as one claim of a partner with that source, matched ignoring
        // case, has closed null or false.
        for (FinanceReportDTO financeReport : this.caCertificate.getFinanceReports()) {
            for (PaymentclaimDTO paymentclaim : financeReport.getPaymentclaims()) {
                if ((paymentclaim.getClosed() == null || !paymentclaim.getClosed())
                        && paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    return false;
                }
            }
        }

        for (ControlDTO control : this.caCertificate.getControls()) {
            for (PaymentclaimDTO paymentclaim : control.getPaymentclaims()) {
                if ((paymentclaim.getClosed() == null || !paymentclaim.getClosed())
                        && paymentclaim.getPartner().getCofinancingsource_id().equalsIgnoreCase(fund)) {
                    return false;
                }
            }
        }

        return true;
    }

    public void reopenFund(String fund) {
        // The reopen check runs first: if the service reports an EC draft containing this
        // certificate and fund, an error message is shown and nothing is reopened. Exceptions here
        // show an error without printing the stack trace.
        try {

            //prevent unlocking if the fund is in use
            if (this.reportService.ecDraftHasCaCertificateAndFund(this.caCertificate.getId(),
                    fund)) {
                EMSUtil.showErrorMessage(this.uiConfig.getValue(
                        "reporting.paymentclaim.alreadyIncludedInDraftPaymentApplicationToEc.label"));
                return;
            }

            this.reportService.reopenPaymentclaimsForFund(this.caCertificate, fund, this.userSession.getUser(), this.userSession.getUserId());
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.paymentclaim.reopenSuccess.label"));
        } catch (Exception e) {
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.paymentclaim.reopenError.label"));
        }
    }

    /**
     * Sums the amounts of all installments on the claim, saved or not; no installments gives zero.
     */
    public BigDecimal amountPaid(PaymentclaimDTO paymentclaim) {
        BigDecimal paid = BigDecimal.ZERO;
        for (InstallmentDTO installment : paymentclaim.getInstallments()) {
            paid = paid.add(installment.getAmount());
        }
        return paid;
    }

    public boolean isFullyPaid(PaymentclaimDTO paymentclaim) {
        BigDecimal paid = amountPaid(paymentclaim);
        // compareTo ignores scale, so 100.00 against 100 counts as paid; an overpaid or underpaid
        // claim does not.
        if (paymentclaim.getAmount().subtract(paid).compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        return false;
    }


    /**
     * Upper bound for editing one installment: its current amount plus what is still unpaid.
     * Example: claim 1000 with installments 300 and 200 leaves 500, so the 300 installment may
     * rise to 800.
     */
    public BigDecimal getMaxInstallmentValue(PaymentclaimDTO paymentclaim, InstallmentDTO installment) {
        BigDecimal paid = amountPaid(paymentclaim);
        BigDecimal toPay = paymentclaim.getAmount().subtract(paid);
        return installment.getAmount().add(toPay);
    }


    /**
     * The new installment is prefilled with the remaining amount, which is zero or negative when
     * the claim is already fully or over-paid; it is only held in the list until save.
     */
    public void addInstallment(PaymentclaimDTO paymentclaim) {
        BigDecimal paid = amountPaid(paymentclaim);
        InstallmentDTO installment = new InstallmentDTO();
        installment.setPaymentclaim(paymentclaim);
        installment.setAmount(paymentclaim.getAmount().subtract(paid));
        paymentclaim.getInstallments().add(installment);
    }


    public void removeInstallment(PaymentclaimDTO paymentclaim, InstallmentDTO installment) {
        try {
            // Saved installments are deleted through the service first; if that throws, the
            // installment stays in the list and an error message is shown.
            if (installment.getId() != null) {
                this.reportService.deleteInstallment(installment);
            }
            paymentclaim.getInstallments().remove(installment);
            EMSUtil.showInfoMessage(this.uiConfig.getValue("reporting.paymentclaim.installment.removeSuccess.label"));
        } catch (Exception e) {
            e.printStackTrace();
            EMSUtil.showErrorMessage(this.uiConfig.getValue("reporting.paymentclaim.installment.removeError.label"));
        }
    }


    /**
     * Joins programme prefix, project id and control number with an underscore, e.g. prefix "XY",
     * project 12 and number 3 give "XY12_3"; a null number leaves the string ending in "_".
     */
    public String buildControlNumber(ControlDTO control) {
        Integer projectId = control.getProject().getProjectid();
        String projectPrefix = this.dataCache.getProgramme().getProjectidPrefix();
        String controlNumber = control.getNumber() != null
                ? control.getNumber().toString() : "";

        return projectPrefix + projectId + "_" + controlNumber;
    }


    public CacertificateDTO getCaCertificate() {
        return this.caCertificate;
    }

    public void setCaCertificate(CacertificateDTO caCertificate) {
        this.caCertificate = caCertificate;
    }

}
