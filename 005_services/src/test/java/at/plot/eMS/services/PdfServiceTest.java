/*
 * Integration tests that render the test project from test-project.sql through IPdfService, using
 * print requests built by PrintRequests.forTestProject. One test checks that a real PDF file is
 * written under pdf.path. The other two change the in-kind data or the co-financing amount and
 * rounding places, then read the intermediate HTML that projectToPdf leaves under
 * intermediate.path. The stored budget and the rounding setting are put back in finally blocks.
 */
package at.plot.eMS.services;

import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPdfService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.util.ReflectionTestUtils;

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

    @Autowired
    private IApplicationSettings applicationSettings;

    @Test
    void applicationIsPrintedToPdf() throws Exception {
        // Deleted first, so the existence check below proves this run wrote the file; delete just
        // returns false when the file is absent.
        File pdf = new File(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"), "1/application-test.pdf");
        pdf.delete();

        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        pdfService.projectToPdf(printPdf.getAppDTO(), null, printPdf, "application-test");

        assertTrue(pdf.isFile());
        // ISO-8859-1 maps each byte to one character, so the binary header can be compared as text
        // with the %PDF signature.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    void partnerInKindContributionIsListed() throws Exception {
        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        ApplicationDTO application = printPdf.getAppDTO();
        // Stores the budget overview entries before createProjectBudget is called. The finally
        // block deletes the stored budget even if building or printing fails.
        projectService.saveTotalProjectBudget(new ArrayList<>(application.getBudgetOverviewDTOList().values()));
        PB_EntryDTO lead;
        try {
            application.setPbudget(projectService.createProjectBudget(application, calculateBudgetService));
            // Index 1 is the second partner entry. The variable is declared outside the try so
            // that its partner name can still be checked after the budget is deleted.
            lead = application.getPbudget().getPb_partners().get(1);
            lead.setInkind(true);
            lead.setIndkindAmount(new BigDecimal("250"));
            pdfService.projectToPdf(application, null, printPdf, "inkind-test");
        } finally {
            projectService.deleteBudget(1);
        }

        // The HTML is searched instead of the PDF because its text is readable as it stands.
        File html = new File(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"), "1/inkind-test.html");
        String text = new String(Files.readAllBytes(html.toPath()), "ISO-8859-1");
        // Cuts out the text between the two headings. If either heading is missing, indexOf gives
        // -1 and substring throws, which fails the test.
        String inKind = text.substring(text.indexOf("<p>In-kind contributions</p>"), text.indexOf("<p>Partner budgets</p>"));
        assertTrue(inKind.contains(lead.getPartnerName()), inKind);
    }

    @Test
    void partnerTargetValueTakesTheCoFinancingRoundedOnce() throws Exception {
        PrintPdfDTO printPdf = PrintRequests.forTestProject(dataCache, projectService, calculateBudgetService);
        ApplicationDTO application = printPdf.getAppDTO();
        // Sets the amount of the overview entry chosen by these arguments to 1234.57, the base of
        // the co-financing checked below.
        calculateBudgetService.getBudgetOverviewDTO(application.getBudgetOverviewDTOList(), 1, 1, null, null, null, null)
                .setAmount(new BigDecimal("1234.57"));
        Integer places = applicationSettings.getRoundingPlaces();
        // Forces two rounding places so the expected 185.19 holds whatever the configuration says.
        // The old value goes back in the finally block because the settings bean belongs to the
        // cached Spring context shared with other tests.
        ReflectionTestUtils.setField(applicationSettings, "roundingPlaces", 2);
        try {
            pdfService.projectToPdf(application, null, printPdf, "cofinancing-test");
        } finally {
            ReflectionTestUtils.setField(applicationSettings, "roundingPlaces", places);
        }

        File html = new File(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"), "1/cofinancing-test.html");
        String text = new String(Files.readAllBytes(html.toPath()), "ISO-8859-1");
        // 85 % of 1234.57 are 1049.3845, rounded 1049.38, which leaves 185.19
        assertTrue(text.contains("<td>Partner Total Target Value</td><td></td><td>185.19</td>"));
    }
}
