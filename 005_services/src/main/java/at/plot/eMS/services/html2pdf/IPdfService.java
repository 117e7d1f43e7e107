package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

public interface IPdfService {

    /**
     * Takes the same inputs as projectToHTML plus outputName, but returns nothing, whereas
     * projectToHTML returns a String.
     */
    void projectToPdf(ApplicationDTO application, String templatePath, PrintPdfDTO printPdf, String outputName);
    String projectToHTML(ApplicationDTO application, String templatePath, PrintPdfDTO printPdf);

    void checkPdfLabels(String language);

    void checkPdfCommons(String language);

}
