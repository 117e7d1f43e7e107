/*
 * Prints the programme report as HTML, then as a PDF from that HTML, once with an MA-approved
 * total and once with zero. print builds a request that carries only the programme. printHtml
 * fills the thirteen arguments of printProgrammeHTML with fixed sums and empty collections, so the
 * output depends only on the programme, its projects and its output indicators.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The programme report as the programme report page prints it (ProgrammeReportView.printProgramme
 * and printToPdf): the HTML of the programme with its projects and output indicators, then the PDF.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class ProgrammeReportTest {

    @Autowired
    private IPrintPdfService printPdfService;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IDataCache dataCache;

    @Test
    void programmeReportIsPrintedToPdf() throws Exception {
        PrintPdfDTO print = print();
        StringWriter html = printHtml(print, new BigDecimal("1450.00"));
        // The HTML is passed as the failure message, so a mismatch shows the whole page.
        assertTrue(html.toString().contains("Interreg Example Programme 2014-2020"), html.toString());

        // printProgrammeToPdf returns the path of the written file.
        File pdf = new File(printPdfService.printProgrammeToPdf(print, html));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /** No report of the project is approved by the MA yet: ProgrammeReportView passes the MA-approved total as zero. */
    @Test
    void programmeReportPrintsBeforeAnyMaApproval() throws Exception {
        PrintPdfDTO print = print();
        StringWriter html = printHtml(print, BigDecimal.ZERO);
        // Zero is printed as 0,00 with a decimal comma, and the cell after it stays empty.
        assertTrue(html.toString().contains("<th>Approved by the MA outside</th><td>0,00</td><td></td>"), html.toString());
        assertTrue(new File(printPdfService.printProgrammeToPdf(print, html)).isFile());
    }

    /**
     * No project or call is set here; the projects reach the report only through printHtml.
     */
    private PrintPdfDTO print() {
        PrintPdfDTO print = new PrintPdfDTO();
        ApplicationDTO application = new ApplicationDTO();
        application.setProgramme(dataCache.getProgramme());
        print.setAppDTO(application);
        print.setLanguage("EN");
        print.setUserId(1);
        return print;
    }

    /** The programme's HTML with a partner total of 1500.00, nothing outside, and the given MA-approved total. */
    private StringWriter printHtml(PrintPdfDTO print, BigDecimal maApprovedAll) {
        // The four sums are, in order, zero, 1500.00, zero and maApprovedAll. Every map, set and
        // list after them is empty, so only these sums, the years 2025 and 2026, and the projects
        // and indicators loaded here reach the report.
        return printPdfService.printProgrammeHTML(print, projectService.getProjectsForProgrammeReport(false),
                projectService.getAllOutputIndicatorList(), Arrays.asList(BigDecimal.ZERO, new BigDecimal("1500.00"), BigDecimal.ZERO, maApprovedAll), new LinkedHashMap<>(),
                new LinkedHashMap<>(), new TreeSet<>(), new ArrayList<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
                new ArrayList<>(), Arrays.asList(2025, 2026));
    }
}
