/*
 * Two-step contract output: contractToHTML builds HTML from the print data, and createPdfFromHtml
 * turns that HTML into a PDF, returning a String.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.composite.PrintPdfDTO;

import java.io.StringWriter;

public interface ISubsidyContractService {
    StringWriter contractToHTML(PrintPdfDTO printPdf);

    String createPdfFromHtml(PrintPdfDTO printPdf, StringWriter html);
}
