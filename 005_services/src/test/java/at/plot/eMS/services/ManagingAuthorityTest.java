/*
 * Checks that saving the MA check as a draft keeps the report with the MA. The full approval
 * through FinanceSteps then forwards it to the CA and counts the deduction in the report's totals.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.services.interfaces.IReportService;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The managing authority checks the finance report that the JS passed on (db/finance-report.sql):
 * a draft keeps it in the MA's list, the approval with a deduction moves it on to the CA.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql({"/db/test-project.sql", "/db/finance-reset.sql", "/db/finance-report.sql"})
class ManagingAuthorityTest {

    @Autowired
    private IReportService reportService;

    @Test
    void draftKeepsTheReportAndApprovalForwardsItToTheCa() {
        FinanceReportDTO draft = reportService.getFinanceReportDTOsForMa().get(0);
        draft.setApproved(true);
        // False with no user id is the draft save. The approved flag is already set, yet the
        // report must stay in the MA list and the CA list must stay empty.
        reportService.updateFinanceReport(draft, false, null, ReportControlRole.MA.getKey());
        assertEquals(1, reportService.getFinanceReportDTOsForMa().size());
        assertTrue(reportService.getFinanceReportDTOsForCa().isEmpty());

        FinanceReportDTO approved = FinanceSteps.approveByMa(reportService, new BigDecimal("50.00"));

        assertTrue(reportService.getFinanceReportDTOsForMa().isEmpty());
        assertEquals(approved.getId(), reportService.getFinanceReportDTOsForCa().get(0).getId());
        FinanceReportDTO listed = reportService.getMaApprovedFinanceReports().get(0);
        // compareTo is used instead of equals, so amounts that differ only in scale, such as 1450
        // and 1450.00, still match.
        assertEquals(0, new BigDecimal("1450.00").compareTo(listed.getTotalApprovedByMa()));
        // The deducted total equals the maDifference passed in, because approveByMa puts it on one
        // invoice only and zero on all others.
        assertEquals(0, new BigDecimal("50.00").compareTo(listed.getTotalDeducted()));
    }
}
