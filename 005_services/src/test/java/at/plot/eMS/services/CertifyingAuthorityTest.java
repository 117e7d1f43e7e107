/*
 * Runs the certifying authority's steps through IReportService in the order the pages use them:
 * certify the approved report, pay the partners, draft and file the payment application to the EC,
 * record the EC's payment, and build the accounts of the accounting period. Every test starts from
 * the three SQL scripts and the MA approval in the BeforeEach, and the private helpers chain the
 * earlier steps so each test begins where the previous step stops. Most steps read their result
 * back through a list getter, and each step takes the DTO that the one before returned or listed.
 * All amounts are checked on the ERDF fund amount of a certificate, application or account.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.AccountDTO;
import at.plot.eMS.commons.dto.basic.AccountDraftDTO;
import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CacertificateFundamountDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.EcDraftDTO;
import at.plot.eMS.commons.dto.basic.EcDraftHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationDTO;
import at.plot.eMS.commons.dto.basic.EcPaymentApplicationHasCacertificateDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.PaymentFromEcDTO;
import at.plot.eMS.commons.dto.basic.PaymentclaimDTO;
import at.plot.eMS.commons.dto.helper.CaCertificatePerEcPaymentApplication;
import at.plot.eMS.commons.dto.helper.CaCertificatePerFund;
import at.plot.eMS.commons.dto.helper.ContributionPerCaCertificate;
import at.plot.eMS.commons.dto.helper.EcDraftInfo;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFund;
import at.plot.eMS.commons.dto.helper.EcDraftsPerFundPerPriorityAxis;
import at.plot.eMS.commons.dto.helper.EcPaymentApplicationPerFund;
import at.plot.eMS.commons.enums.CaCertificatePaymentStatus;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The certifying authority's work on the finance report of db/finance-report.sql after the MA
 * approval (1500.00 of ERDF) and its closed control (a correction of 100.00): the CA certificate,
 * the payments to the partners, the payment application to the EC with its payment, and the
 * accounts of the accounting period. Each service call has its own transaction, as from the pages.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql({"/db/test-project.sql", "/db/finance-reset.sql", "/db/finance-report.sql"})
class CertifyingAuthorityTest {

    // The fund that every per-fund map and search in this class is keyed by.
    private static final String FUND = "ERDF";

    @Autowired
    private IReportService reportService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IDataCache dataCache;

    @BeforeEach
    void approvedByMa() {
        // the cache takes up the fund of the priority axis and the accounting years of the test data
        dataCache.constructDataCache();
        FinanceSteps.approveByMa(reportService, BigDecimal.ZERO);
    }

    @Test
    void certificateTakesReportAndControlAndDestroyingGivesThemBack() {
        CacertificateDTO certificate = FinanceSteps.certifyByCa(reportService, projectService);

        // The certificate is listed as not paid, with its ERDF total equal to the approved 1500.00
        // less the 100.00 correction, 1400.00; the report and the control it took are no longer
        // offered to the CA.
        CacertificateDTO listed = reportService.getAllCaCertificates().get(0);
        assertEquals(CaCertificatePaymentStatus.NOT_PAID.toString(), listed.getPaymentStatus());
        assertAmount("1400.00", fundamount(listed).getTotal());
        assertTrue(reportService.getFinanceReportDTOsForCa().isEmpty());
        assertTrue(reportService.getControlsForCaCertificateGeneration().isEmpty());

        // Destroying an unpaid certificate removes it and offers the report and the control to the
        // CA again, one of each.
        reportService.destroyCaCertificate(certificate, "admin", 1);

        assertTrue(reportService.getAllCaCertificates().isEmpty());
        assertEquals(1, reportService.getFinanceReportDTOsForCa().size());
        assertEquals(1, reportService.getControlsForCaCertificateGeneration().size());
    }

    @Test
    void paidCertificateGoesToTheEcWithItsPayment() {
        CacertificateDTO certificate = certifiedAndPaid();
        // Once the partners are paid, the certificate can no longer be destroyed, and the call
        // throws.
        assertThrows(RuntimeException.class, () -> reportService.destroyCaCertificate(certificate, "admin", 1));

        EcPaymentApplicationDTO application = applicationToTheEc(certificate);
        // The application's eligible ERDF amount is the certificate's 1400.00, the value set on
        // the contribution in applicationToTheEc.
        assertAmount("1400.00", application.getEcPaymentApplicationFundamounts().get(0).getTotalEligible());

        PaymentFromEcDTO payment = new PaymentFromEcDTO();
        payment.setFund(FUND);
        // The type of payment is taken from the cached map by its id 3 rather than created.
        payment.setTypeOfPayment(dataCache.getTypeOfPaymentsMap().get(3));
        payment.setEcPaymentApplication(application);
        // The EC pays 1000.00 of the 1400.00 applied for; this stored paid amount is what the test
        // reads back.
        payment.setPaidAmount(new BigDecimal("1000.00"));
        reportService.savePaymentFromEc(payment, "admin", 1);

        // Payments are grouped per fund and then keyed by integer; with only one payment saved,
        // the first value is that payment.
        Map<Integer, PaymentFromEcDTO> payments = reportService.getPaymentsFromEcInfo().getEntries().get(FUND).getPaymentsFromEc();
        assertAmount("1000.00", payments.values().iterator().next().getPaidAmount());
    }

    @Test
    void submittedApplicationMakesTheAccountsOfThePeriod() {
        EcPaymentApplicationDTO application = applicationToTheEc(certifiedAndPaid());
        // Setting an accounting year from the cache and a submission date, then saving again,
        // makes the application appear among those offered for account drafts.
        application.setAccountingYear(dataCache.getAccountingYearsMap().get(12));
        application.setDatSubmitted(new java.util.Date());
        reportService.saveEcPaymentApplication(application, "admin", 1);

        EcPaymentApplicationDTO submitted = reportService.getEcPaymentApplicationsForAccountDraftGeneration().get(0);
        EcPaymentApplicationPerFund perFund = new EcPaymentApplicationPerFund(FUND, submitted);
        List<EcPaymentApplicationPerFund> selected = Collections.singletonList(perFund);
        // A fund selection with no certificate marked as included is rejected; marking each
        // certificate of the application as included makes it valid.
        assertFalse(reportService.validInputForAccountDraftGeneration(selected, new ArrayList<>()));
        for (EcPaymentApplicationHasCacertificateDTO hasCa : submitted.getEcPaymentApplicationHasCacertificates()) {
            CaCertificatePerEcPaymentApplication perCertificate = new CaCertificatePerEcPaymentApplication(submitted,
                    hasCa.getCacertificate(), fundamount(hasCa.getCacertificate()));
            perCertificate.setIncluded(true);
            perFund.getCaCertificatesMap().put(hasCa.getCacertificate().getId(), perCertificate);
        }
        assertTrue(reportService.validInputForAccountDraftGeneration(selected, new ArrayList<>()));
        // The draft carries the 1400.00 of the included certificate; generating the account from
        // it removes the draft and keeps the same eligible amount.
        reportService.generateAccountForTheAccountingPeriodDraft(selected, new ArrayList<>(), "admin", 1);

        AccountDraftDTO draft = reportService.getAccountDrafts(false).get(0);
        assertAmount("1400.00", draft.getAccountFundamounts().get(0).getTotalEligible());
        reportService.generateAccount(draft, "admin", 1);

        assertTrue(reportService.getAccountDrafts(false).isEmpty());
        AccountDTO account = reportService.getAccounts().get(0);
        assertAmount("1400.00", account.getAccountFundamounts().get(0).getTotalEligible());
    }

    /**
     * The certificate with each partner paid in full (PaymentClaimDetailsView) and its fund closed.
     */
    private CacertificateDTO certifiedAndPaid() {
        // Certifies the report, then loads the certificate with its finance reports and partner
        // certificates so that one payment claim per partner certificate can be attached.
        CacertificateDTO certificate = FinanceSteps.certifyByCa(reportService, projectService);
        CacertificateDTO claims = reportService.initCaCertificateForPaymentClaim(certificate.getId());
        for (FinanceReportDTO report : claims.getFinanceReports()) {
            for (CertificateDTO partnerCertificate : report.getCertificates()) {
                PaymentclaimDTO claim = new PaymentclaimDTO();
                claim.setPartner(partnerCertificate.getPartnerDTO());
                claim.setFinanceReport(report);
                claim.setClosed(false);
                // the partner's share of what the CA certified (PaymentClaimDetailsView.calcSumForPartner)
                BigDecimal certified = BigDecimal.ZERO;
                for (InvoiceDTO invoice : partnerCertificate.getInvoices()) {
                    certified = certified.add(invoice.getCaCertifiedamount());
                }
                // For example, 1000.00 certified at a rate of 85 gives 1000.00 * 85 / 100 =
                // 850.00; dividing by 100 always terminates, so divide without a rounding mode
                // cannot throw here.
                claim.setAmount(certified.multiply(partnerCertificate.getPartnerDTO().getCofinancingrate()).divide(new BigDecimal(100)));
                InstallmentDTO installment = new InstallmentDTO();
                installment.setAmount(claim.getAmount());
                // A single installment of the whole claim amount pays the partner in full.
                installment.setPaymentclaim(claim);
                claim.getInstallments().add(installment);
                report.getPaymentclaims().add(claim);
            }
        }
        reportService.savePaymentclaims(claims, "admin", 1);
        // Claims are saved before they are closed for the fund; once closed, the certificate's
        // status must read FULLY_PAID.
        reportService.closePaymentclaimsForFund(claims, FUND, "admin", 1);
        assertEquals(CaCertificatePaymentStatus.FULLY_PAID.toString(), reportService.getAllCaCertificates().get(0).getPaymentStatus());
        // The returned DTO comes from the list offered for EC drafts, not the one built above, so
        // it carries the state the service saved.
        return reportService.getCaCertificatesForEcDrafts().get(0);
    }

    /**
     * The EC draft of the certificate and the payment application made of it, with the eligible
     * amount the draft page sums per fund, priority axis and certificate (EcDraftsView).
     */
    private EcPaymentApplicationDTO applicationToTheEc(CacertificateDTO certificate) {
        // Selects the certificate for ERDF and generates an EC draft from that selection.
        Map<String, List<CaCertificatePerFund>> perFund = new HashMap<>();
        CaCertificatePerFund selected = new CaCertificatePerFund(FUND, certificate);
        selected.setSelected(true);
        perFund.put(FUND, Collections.singletonList(selected));
        reportService.generateEcDraft(perFund, "admin", 1);

        EcDraftDTO draft = reportService.getEcDrafts(false).get(0);
        EcDraftHasCacertificateDTO hasCa = draft.getEcDraftHasCacertificates().get(0);
        assertEquals(FUND, hasCa.getId().getFund());
        // Rebuilds the nested entries the draft page would make, from fund to priority axis 1 to
        // certificate, with both the eligible and the public contribution set to the certificate's
        // ERDF total.
        EcDraftInfo info = new EcDraftInfo(draft);
        EcDraftsPerFund draftPerFund = new EcDraftsPerFund(FUND);
        EcDraftsPerFundPerPriorityAxis perPaxis = new EcDraftsPerFundPerPriorityAxis(dataCache.getPriorityAxisMap().get(1));
        ContributionPerCaCertificate contribution = new ContributionPerCaCertificate(hasCa.getCacertificate());
        contribution.setTotalEligibleContribution(fundamount(certificate).getTotal());
        contribution.setTotalPublicContribution(fundamount(certificate).getTotal());
        perPaxis.getContributionPerCaCertificate().put(certificate.getId(), contribution);
        draftPerFund.getEntries().put(1, perPaxis);
        info.getEntries().put(FUND, draftPerFund);
        reportService.generateEcPaymentApplication(info, "admin", 1);

        // Generating the payment application consumes the draft, so no draft is left afterwards.
        assertTrue(reportService.getEcDrafts(false).isEmpty());
        return reportService.getAllEcPaymentApplicationInfos().get(0).getEcPaymentApplication();
    }

    // Searches the certificate's fund amounts in order; a missing ERDF entry fails the test with
    // an AssertionError naming the certificate, rather than with a null pointer later.
    private static CacertificateFundamountDTO fundamount(CacertificateDTO certificate) {
        for (CacertificateFundamountDTO fundamount : certificate.getCacertificateFundamounts()) {
            if (FUND.equals(fundamount.getFund())) {
                return fundamount;
            }
        }
        throw new AssertionError("no " + FUND + " amount in certificate " + certificate.getId());
    }


    // Compares by value with compareTo, so 1400.00 matches 1400 at any scale; the message shows
    // both numbers.
    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), "expected " + expected + " but was " + actual);
    }
}
