package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

public interface IPdfService {

    /**
     * Takes the same inputs as projectToHTML plus fileName, but returns nothing, whereas
     * projectToHTML returns a String.
     */
    void projectToPdf(ApplicationDTO application, String language, PrintPdfDTO printPdf, String fileName);
    String projectToHTML(ApplicationDTO application, String language, PrintPdfDTO printPdf);

    void checkPdfLabels(String language);

    void checkPdfCommons(String language);

}
