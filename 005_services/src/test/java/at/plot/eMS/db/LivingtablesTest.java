/*
 * Builds a project with two partners, budgets and declared invoices through the base class helpers
 * and the DAO, then checks the living-table rows that IInvoiceDAO returns for that project. Each
 * test creates its own data with the local budget and invoice helpers before any query, so every
 * expected amount follows only from the numbers passed in. The B1 fund row weights amounts by each
 * partner's rate, while the total rows and the B6.3 columns carry them unweighted.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.plot.eMS.commons.dto.composite.LivingtablesDTO;
import at.plot.eMS.db.dao.interfaces.IInvoiceDAO;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Invoice;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Project;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The aggregation that the living tables share: budgets and declared invoices of the partners, by
 * fund with the partners' co-financing rates (B1), by budget line (B2) and by partner and budget line
 * (B6.3).
 */
class LivingtablesTest extends DbTestBase {

    @Autowired
    private IInvoiceDAO invoiceDAO;

    @Test
    void budgetsAndInvoicesOfTwoPartnersAddUpPerFundAndPerBudgetLine() throws Exception {
        Project project = project("LIVING");
        Partner lead = partner(project, "LP", 1, "Lead", "80");
        Partner other = partner(project, "PP", 2, "Other", "50");
        budget(lead, 1, "1000.00");
        budget(other, 3, "400.00");
        invoice(lead, 1, "200.00", true, "20.00");
        invoice(other, 3, "100.00", false, null);

        // The project id is passed with every other argument null or false; the list holds the
        // ERDF row first and the total row last.
        List<LivingtablesDTO> b1 = invoiceDAO.getLivingtablesDataB1(project.getId(), null, null, null, null, false, null);
        assertEquals(2, b1.size());
        LivingtablesDTO erdf = b1.get(0);
        assertEquals("ERDF", erdf.getTitle());
        // 1000 * 80 % + 400 * 50 %, 200 * 80 % + 100 * 50 %, (200 - 20) * 80 %
        assertAmount("1000.00", erdf.getProjectTotalEligibleBudget());
        assertAmount("210.00", erdf.getTotalAmountDeclaredByPartners());
        assertAmount("210.00", erdf.getTotalReported());
        assertAmount("144.00", erdf.getTotalAmountFlcCertified());
        // The 20.00 FLC difference on the lead's invoice at the lead's 80 % gives 16.00; the other
        // partner's invoice is not FLC verified, so it adds nothing here or to the certified
        // amount.
        assertAmount("16.00", erdf.getTotalDeclaredButFoundIneligible());
        LivingtablesDTO total = b1.get(1);
        // The total row sums budgets and declarations without rates: 1000 + 400 = 1400 and 200 +
        // 100 = 300.
        assertAmount("1400.00", total.getProjectTotalEligibleBudget());
        assertAmount("300.00", total.getTotalAmountDeclaredByPartners());

        List<LivingtablesDTO> b63 = invoiceDAO.getLivingtablesDataB6_3(project.getId(), null, null, null, null, false, null);
        assertEquals(2, b63.size());
        // There is one row per partner, titled with role, number and name; a budget line the
        // partner has no invoice on reads as zero, and the total expenditure is the sum of the
        // partner's lines.
        assertEquals("LP1 Lead", b63.get(0).getTitle());
        assertAmount("200.00", b63.get(0).getBudgetline1());
        assertAmount("0", b63.get(0).getBudgetline3());
        assertAmount("200.00", b63.get(0).getTotalExpenditure());
        assertEquals("PP2 Other", b63.get(1).getTitle());
        assertAmount("100.00", b63.get(1).getBudgetline3());
        assertAmount("100.00", b63.get(1).getTotalExpenditure());
    }

    @Test
    void theLastRowOfTheBudgetLineTableIsTheTotalOfAllLines() throws Exception {
        Project project = project("LIVINGB2");
        Partner lead = partner(project, "LP", 1, "Lead", "80");
        budget(lead, 1, "1000.00");
        budget(lead, 3, "400.00");
        invoice(lead, 1, "200.00", false, null);
        invoice(lead, 3, "100.00", false, null);

        List<LivingtablesDTO> b2 = invoiceDAO.getLivingtablesDataB2(project.getId(), null, "EN", null, null, null, false, null);
        // Only the last row is checked; it sums every budget line of the single partner, 1000 +
        // 400 and 200 + 100.
        LivingtablesDTO total = b2.get(b2.size() - 1);
        assertAmount("1400.00", total.getProjectTotalEligibleBudget());
        assertAmount("300.00", total.getTotalAmountDeclaredByPartners());
    }

    /**
     * Saves a budget for the partner's project on the budget line with the given id; BigDecimal
     * parses the amount string exactly, so "1000.00" keeps its scale.
     */
    private void budget(Partner partner, int budgetlineId, String total) {
        Budget budget = new Budget();
        budget.setProject(partner.getProject());
        budget.setPartner(partner);
        budget.setBudgetline(budgetline(budgetlineId));
        budget.setTotal(new BigDecimal(total));
        projectDAO.save(budget);
    }

    /**
     * Saves an invoice already marked as declared, so it counts in the declared totals; a null
     * difference stays null instead of becoming zero.
     */
    private void invoice(Partner partner, int budgetlineId, String amount, boolean flcVerified, String flcDifference) {
        Invoice invoice = new Invoice();
        invoice.setProject(partner.getProject());
        invoice.setPartner(partner);
        invoice.setBudgetline(budgetline(budgetlineId));
        invoice.setDeclared(true);
        invoice.setDeclaredamountineur(new BigDecimal(amount));
        invoice.setFlcVerified(flcVerified);
        invoice.setFlcDifference(flcDifference == null ? null : new BigDecimal(flcDifference));
        invoiceDAO.save(invoice);
    }
}
