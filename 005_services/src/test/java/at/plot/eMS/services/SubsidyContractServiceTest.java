/*
 * Turns the test project's print request into contract HTML, then turns that HTML into a PDF. It
 * checks that the returned path names a real file beginning with the PDF header.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.ISubsidyContractService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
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
        // Shared with the PDF and queue tests, so all three render project 1 the same way.
        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);

        // contractToHTML has to run first, since createPdfFromHtml takes its result. The returned
        // string is the path of the written PDF.
        String path = subsidyContractService.createPdfFromHtml(printPdf, subsidyContractService.contractToHTML(printPdf));

        File pdf = new File(path);
        // The path is the failure message, so a missing file shows where it was expected.
        assertTrue(pdf.isFile(), path);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
