/*
 * Drives a finance report from the managing authority to the certifying authority by setting the
 * invoice fields the screens would set and calling the report service. approveByMa takes the first
 * report waiting for the MA and saves invoices, then the report, then its status. certifyByCa then
 * picks up whatever the MA forwarded and turns it, with the closed controls, into one CA
 * certificate.
 */
package at.plot.eMS.services;

import at.plot.eMS.commons.dto.basic.CacertificateDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The service calls of the finance screens on the test data of db/finance-report.sql, in the order
 * the view beans make them: the approval of the managing authority (ProjectFinanceReportMaView.submit)
 * and the CA certificate (ProjectFinanceReportCaView.submit), both by the administrator (user 1).
 */
final class FinanceSteps {

    private FinanceSteps() {
    }

    /**
     * Approves the finance report waiting for the MA, deducting maDifference from its first invoice.
     */
    static FinanceReportDTO approveByMa(IReportService reportService, BigDecimal maDifference) {
        // Needs at least one report waiting for the MA, because an empty list makes get(0) throw.
        FinanceReportDTO report = reportService.getFinanceReportDTOsForMa().get(0);
        report.setApproved(true);
        List<InvoiceDTO> invoices = new ArrayList<>();
        for (CertificateDTO certificate : report.getCertificates()) {
            for (InvoiceDTO invoice : certificate.getInvoices()) {
                invoice.setMaApproved(true);
                // The invoices list is empty only for the very first invoice across all
                // certificates. The whole deduction lands there, and every later invoice gets
                // zero.
                invoice.setMaDifference(invoices.isEmpty() ? maDifference : BigDecimal.ZERO);
                invoice.setFinancereportId(report.getId());
                // The approved amount is the declared amount minus the FLC, LP, JS and MA
                // differences. For example, 1000.00 declared, 100.00 FLC, no LP or JS difference
                // and a 50.00 MA deduction give 850.00.
                invoice.setMaApprovedamount(invoice.getDeclaredamountineur().subtract(invoice.getFlcDifference())
                        .subtract(invoice.getLpDifference()).subtract(invoice.getJsDifference()).subtract(invoice.getMaDifference()));
                invoices.add(invoice);
            }
        }
        reportService.saveInvoices(invoices);
        reportService.saveFinanceReport(report, report.getProjectDTO());
        // Passing true completes the MA step. ManagingAuthorityTest shows that the false variant
        // leaves the report in the MA list, while this call moves it to the CA list.
        reportService.updateFinanceReport(report, true, 1, ReportControlRole.MA.getKey());
        return report;
    }

    /**
     * Certifies the reports the MA forwarded and the closed controls without deductions.
     */
    static CacertificateDTO certifyByCa(IReportService reportService, IProjectService projectService) {
        List<FinanceReportDTO> reports = reportService.getFinanceReportDTOsForCa();
        List<ControlDTO> controls = reportService.getControlsForCaCertificateGeneration();
        for (FinanceReportDTO report : reports) {
            List<InvoiceDTO> invoices = new ArrayList<>();
            for (CertificateDTO certificate : report.getCertificates()) {
                for (InvoiceDTO invoice : certificate.getInvoices()) {
                    invoice.setCaVerified(true);
                    invoice.setCaDifference(BigDecimal.ZERO);
                    invoice.setFinancereportId(report.getId());
                    // The CA difference is zero, so the certified amount is the MA-approved amount
                    // unchanged.
                    invoice.setCaCertifiedamount(invoice.getMaApprovedamount());
                    invoices.add(invoice);
                }
            }
            reportService.saveInvoices(invoices);
            reportService.saveFinanceReport(report, report.getProjectDTO());
            // Fund amounts are recomputed from the project's partners only after the invoices and
            // the report are saved.
            reportService.updateFinanceReportFundamounts(report, projectService.getPartnersForProject(report.getProjectDTO().getId()));
        }
        // Builds one certificate over all forwarded reports and closed controls, even when the
        // loop above had no report to process.
        return reportService.createCacertificate(reports, controls, "admin", 1);
    }
}
