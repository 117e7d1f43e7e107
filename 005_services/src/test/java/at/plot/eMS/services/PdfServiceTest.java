/*
 * Renders the test project's application form to a PDF file, then checks that the file exists and
 * starts with the PDF header.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * The application form of the test project as a PDF, from the shipped template (template.file).
 */
@SpringJUnitConfig(locations = "classpath:at/plot/eMS/services/applicationContext-services.xml")
@Sql("/db/test-project.sql")
class PdfServiceTest {

    @Autowired
    private IPdfService pdfService;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Test
    void applicationIsPrintedToPdf() throws Exception {
        // The file lives in a folder named after user 1 below pdf.path. Deleting it first means
        // the isFile check can only pass if this run wrote it.
        File pdf = new File(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"), "1/application-test.pdf");
        pdf.delete();

        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        // The test expects the last argument to produce application-test.pdf in that user folder.
        pdfService.projectToPdf(printPdf.getAppDTO(), null, printPdf, "application-test");

        assertTrue(pdf.isFile());
        // ISO-8859-1 maps every byte to one character, so binary content decodes without loss and
        // the %PDF magic bytes can be compared as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
