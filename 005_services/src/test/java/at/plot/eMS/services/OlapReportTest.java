/*
 * Saves two OLAP query definitions for user 1 and opens one by id to check that its MDX text
 * round-trips. It then deletes that one and checks that the user's list shrinks by one and no
 * longer holds it.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.services.interfaces.IProjectService;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The OLAP reports of a user as the reporting page saves, opens and deletes them.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
class OlapReportTest {

    @Autowired
    private IProjectService projectService;

    @Test
    void reportsOfTheUserAreSavedOpenedAndDeleted() {
        // No SQL script resets this data, so counts are taken relative to what user 1 already has.
        int before = projectService.getMdxReportsbyUsers(1).size();
        MdxReportDTO budget = projectService.saveMdx(report("Budget per fund", "SELECT [Measures].[Budget] ON COLUMNS FROM [Projects]"));
        projectService.saveMdx(report("Invoices per partner", "SELECT [Measures].[Amount] ON COLUMNS FROM [Invoices]"));

        assertEquals(before + 2, projectService.getMdxReportsbyUsers(1).size());
        MdxReportDTO opened = projectService.getReport(budget.getId());
        assertEquals("SELECT [Measures].[Budget] ON COLUMNS FROM [Projects]", opened.getMdx());

        projectService.deleteMdx(opened);
        List<MdxReportDTO> left = projectService.getMdxReportsbyUsers(1);
        assertEquals(before + 1, left.size());
        // Matching by id shows that the deleted report is the one that is gone, not just any
        // report of the user.
        assertFalse(left.stream().anyMatch(report -> report.getId().equals(budget.getId())));
    }

    /**
     * Builds an unsaved report for user 1 on the Projects cube, with the current time as creation
     * date. The cube stays Projects even where the MDX queries another one.
     */
    private static MdxReportDTO report(String name, String mdx) {
        MdxReportDTO report = new MdxReportDTO();
        report.setUserId(1);
        report.setName(name);
        report.setCube("Projects");
        report.setMdx(mdx);
        report.setCreated(new Date());
        return report;
    }

}
