/*
 * Tests that load the project from the SQL script, build a print request for it, render the
 * subsidy contract to HTML with the contract service and then to a PDF file. One test checks that
 * the written file is a real PDF. The other adds three cofinancing sources of 100 each to the
 * budget and expects the HTML sum row to show the ERDF total plus 300.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.ISubsidyContractService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The subsidy contract of the test project, from the shipped template (contractTemplate.file) to a
 * PDF below contractPdf.path.
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class SubsidyContractServiceTest {

    @Autowired
    private ISubsidyContractService subsidyContractService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Test
    void contractIsPrintedToPdf() throws Exception {
        // Both tests start from the same helper-built request, so each one sees the project as
        // seeded by the SQL script.
        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);

        // The HTML from contractToHTML is passed straight into createPdfFromHtml, and the returned
        // string is used as a file path.
        String path = subsidyContractService.createPdfFromHtml(printPdf, subsidyContractService.contractToHTML(printPdf));

        File pdf = new File(path);
        assertTrue(pdf.isFile(), path);
        // ISO-8859-1 maps each byte to exactly one char, so the first four chars are the file's
        // first four bytes, which must be the "%PDF" header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    void sumRowCountsAFourthSource() throws Exception {
        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        ProjectBudgetDTO budget = printPdf.getAppDTO().getPbudget();
        // Each id is used as both the map key and the source name, and each gets a total of 100.
        // That adds 300 in all to the sources the project already has.
        for (String id : new String[] {"IPA", "ENI", "NAT"}) {
            CofinancingsourceDTO source = new CofinancingsourceDTO();
            source.setId(id);
            source.setCofinancingsource(id);
            budget.getCofinSources2().put(id, source);
            PB_EntryDTO amounts = new PB_EntryDTO();
            amounts.setTotal(new BigDecimal("100"));
            budget.getCofinSourceAmounts().put(id, amounts);
        }
        // Worked example: an ERDF total of 1000 gives 1300, and setScale(2) turns that into
        // "1300.00".
        String sum = budget.getCofinSourceAmounts().get("ERDF").getTotal().add(new BigDecimal("300")).setScale(2).toPlainString();

        // Any decimal comma in the rendered amounts becomes a dot, so the text can match the dot
        // form that toPlainString produces.
        String html = subsidyContractService.contractToHTML(printPdf).toString().replace(',', '.');

        // The sum row is expected to have an empty first cell followed by the combined total.
        assertTrue(html.contains("<tr><td></td><td>" + sum + "</td>"), html);
    }
}
