package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.primefaces.model.StreamedContent;

public interface IPrintPdfService {
    /**
     * There are two overloads: this one returns a String, and the one that also takes language
     * returns nothing.
     */
    String createPdfFromHtml(PrintPdfDTO printPdf, StringWriter html, String text);

    StringWriter createHTML(PrintPdfDTO printPdf, String language, Object project, ReportFlowDTO reportFlow,
            Object context, Boolean withDetails, String amountMilstoen, String totalComplete, String fullyPaid);

    /**
     * Takes pre-built text blocks instead of a project and report flow. dtoObject is typed Object,
     * so the compiler checks nothing about it.
     */
    StringWriter createHTML(PrintPdfDTO printPdf, String language, String headText, String blocks, String milestone, Object dtoObject);

    void createPdfFromHtml(PrintPdfDTO printPdf, StringWriter html, String text, String language);

    StringWriter createHTMLForChecklistPrint(PrintPdfDTO printPdf, String language);

    String createPdfFromChecklistHtml(PrintPdfDTO printPdf, StringWriter html, String text);

    void printNotification(PrintPdfDTO printPdf, String language, String text);
    String printNotificationToPdf(PrintPdfDTO printPdf, String language, String text, String companyNo);

    String printFinalReport(PrintPdfDTO printPdf);

    /**
     * mapOutputIndicators and mapOutputIndicatorsInOneProject have the same type, as do
     * fundBudget, planBudget and actualBudget, so swapping them still compiles.
     */
    StringWriter printProgrammeHTML(PrintPdfDTO printPdf, List<ProjectDTO> projects, List<OutputIndicatorDTO> outputIndicators, List<BigDecimal> budgetOutputIndicatorsSum, Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> mapOutputIndicators, Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> mapOutputIndicatorsInOneProject, Set<String> budget, List<String> funds, Map<String, List<BigDecimal>> fundBudget, Map<String, List<BigDecimal>> planBudget, Map<String, List<BigDecimal>> actualBudget, List<ResultIndicatorDTO> resultIndicators, List<Integer> committedResultsYears);

    String printProgrammeToPdf(PrintPdfDTO printPdf, StringWriter html);

    StringWriter printFlcCertificateHTML(PrintPdfDTO printPdf);

    String printFlcCertificateToPdf(PrintPdfDTO printPdf, StringWriter html);

    /**
     * Returns a PrimeFaces StreamedContent, unlike the String-returning notification method.
     */
    StreamedContent getNotificationPdf(PrintPdfDTO printPdf, String language, String text, String companyNo, String fileName);
}
