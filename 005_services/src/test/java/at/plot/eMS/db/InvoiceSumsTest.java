/*
 * Checks the first level control sums against a fixed set of invoices built before each test: one
 * lead partner, one certificate holding three verified invoices, and one invoice that belongs to
 * no certificate. One test reads the per-line sums through reportService, and the others call the
 * invoice and certificate DAOs directly. Every expected figure follows from the set-up amounts, so
 * changing one invoice there changes several assertions.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.helper.ExpendituresSumListFlcDTO;
import at.plot.eMS.db.dao.interfaces.ICertificateDAO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.services.interfaces.IReportService;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The expenditure sums of the first level control: declared sums per budget line, net revenue apart,
 * certified sums (declared minus the controller's difference) and the certificates of a project.
 */
class InvoiceSumsTest extends DbTestBase {

    @Autowired
    private IInvoiceDAO invoiceDAO;

    @Autowired
    private ICertificateDAO certificateDAO;

    @Autowired
    private IReportService reportService;

    private Project project;

    private Partner partner;

    private Certificate certificate;

    private CertificateDTO certificateDTO;

    /**
     * A certificate with staff invoices of 100 (difference 10) and 50 (none) and net revenue of 30
     * (difference 5), all verified; an office invoice of 70 in no certificate yet.
     */
    @BeforeEach
    void invoices() {
        project = project("SUMS");
        // A cofinancing rate of 80, which none of the sums below depend on.
        partner = partner(project, "LP", 1, "LP1", "80");
        certificate = new Certificate();
        certificate.setProject(project);
        certificate.setPartner(partner);
        certificate.setCertNumber(1);
        certificateDAO.save(certificate);
        // The DTO carries only the certificate's id, which is all the queries below receive from
        // it.
        certificateDTO = new CertificateDTO();
        certificateDTO.setId(certificate.getId());
        invoice(1, "100.00", "10.00", certificate);
        invoice(1, "50.00", "0.00", certificate);
        invoice(7, "30.00", "5.00", certificate);
        invoice(2, "70.00", null, null);
    }

    @Test
    void certificateSumsOfTheControlListDeclaredAndCertifiedPerBudgetLine() {
        List<ExpendituresSumListFlcDTO> sums = reportService.getExpendiruesSumListForFLC(certificateDTO, true);

        assertEquals(2, sums.size());
        assertEquals(Integer.valueOf(1), sums.get(0).getBudgelineId());
        // 150 is 100 + 50 declared, and 140 is 150 minus the differences of 10 and 0.
        assertAmount("150.00", sums.get(0).getDeclareAmountInEUR());
        assertAmount("140.00", sums.get(0).getCertifiedAmount());
        assertEquals(Integer.valueOf(7), sums.get(1).getBudgelineId());
        assertAmount("30.00", sums.get(1).getDeclareAmountInEUR());
        // 25 is the 30 of net revenue minus its difference of 5.
        assertAmount("25.00", sums.get(1).getCertifiedAmount());
    }

    @Test
    void openInvoicesAndNetRevenueAreSummedApart() {
        List<Object[]> open = invoiceDAO.getDeclaredSum(project.getId(), true);
        assertEquals(1, open.size());
        assertRow(2, "70.00", open.get(0));

        Object[] withoutNetrevenue = invoiceDAO.getExpendiruesSumWithoutNetrevenue(certificateDTO, true);
        assertNull(withoutNetrevenue[0]);
        assertAmount("150.00", withoutNetrevenue[1]);
        assertRow(7, "30.00", invoiceDAO.getExpendiruesSumNetrevenue(certificateDTO, true));
        assertNull(invoiceDAO.getExpendiruesSumNetrevenue(project.getId(), true));
        // the invoices of a submitted certificate do not count as not submitted
        assertEquals(0, invoiceDAO.getDeclaredSumReport(certificateDTO, false).size());
    }

    @Test
    void certifiedSumsSubtractTheControllersDifference() {
        // 100 - 10 + 50 - 0 = 140, and for net revenue 30 - 5 = 25.
        assertAmount("140.00", invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(certificateDTO, true));
        assertAmount("25.00", invoiceDAO.getExpendiruesSumNetrevenueCertified(certificateDTO, true));
        // Selecting by project and partner instead of by certificate gives the same 140.
        assertAmount("140.00", invoiceDAO.getExpendiruesSumWithoutNetrevenueCertified(project.getId(), partner.getId()));
        assertEquals(2, invoiceDAO.getCertifiedInvoices(certificateDTO, 1, true).size());

        // the number of the partner's next certificate; a partner without one starts at 1
        assertEquals(Integer.valueOf(2), reportService.getMaxCertNumber(partner.getId()));
        assertEquals(Integer.valueOf(1), reportService.getMaxCertNumber(partner(project, "PP", 2, "PP2", "80").getId()));
        // The certificate saved in the set-up is the first of the project's open ones.
        assertEquals(certificate.getId(), certificateDAO.loadOpenFRCertificateList(project.getId()).get(0).getId());
    }

    /**
     * Every invoice is declared, but only one with a certificate is marked submitted and verified
     * and given a difference, which must then be non-null, since new BigDecimal(null) throws.
     */
    private void invoice(int budgetlineId, String amount, String flcDifference, Certificate certificate) {
        Invoice invoice = new Invoice();
        invoice.setProject(project);
        invoice.setPartner(partner);
        invoice.setBudgetline(budgetline(budgetlineId));
        invoice.setDeclared(true);
        invoice.setDeclaredamountineur(new BigDecimal(amount));
        invoice.setCertificate(certificate);
        if (certificate != null) {
            invoice.setCertSubmitted(true);
            invoice.setFlcVerified(true);
            invoice.setFlcDifference(new BigDecimal(flcDifference));
        }
        invoiceDAO.save(invoice);
    }

    private static void assertRow(int budgetlineId, String amount, Object[] row) {
        // Column 0 must be the budget line id as an Integer; column 1 is compared by value through
        // assertAmount.
        assertEquals(Integer.valueOf(budgetlineId), row[0]);
        assertAmount(amount, row[1]);
    }
}
