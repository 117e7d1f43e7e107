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
     * There are two overloads: this one returns a String, and the one that takes a PDF output path
     * and name returns nothing.
     */
    String createPdfFromHtml(PrintPdfDTO printPdf, StringWriter html, String propertyPrefix);

    StringWriter createHTML(PrintPdfDTO printPdf, String propertyPrefix, Object viewClass, ReportFlowDTO repflowDTO,
            Object reportFlow, Boolean resultInStandardFolder, String costomTemplatePath, String costomTemplate, String outputName);

    /**
     * Takes a custom template path and name and an HTML output path and name instead of a project and
     * report flow. functionalityObject is typed Object, so the compiler checks nothing about it.
     */
    StringWriter createHTML(PrintPdfDTO printPdf, String pathVmTemplate, String nameVmTemplate, String htmlOutputPath, String htmlName, Object functionalityObject);

    void createPdfFromHtml(PrintPdfDTO printPdf, StringWriter html, String pdfOutputPath, String pdfName);

    StringWriter createHTMLForChecklistPrint(PrintPdfDTO printPdf, String checklistType);

    String createPdfFromChecklistHtml(PrintPdfDTO printPdf, StringWriter html, String checklistType);

    void printNotification(PrintPdfDTO printPdf, String notificationType, String decision);
    String printNotificationToPdf(PrintPdfDTO printPdf, String notificationType, String decision, String html);

    String printFinalReport(PrintPdfDTO printPdf);

    /**
     * sumOhoiQuantityPerOutputIndicator and sumAchievementsPerOutputIndicator have the same type, as do
     * budgetValuesPerKey, priorityAxisBudget and priorityAxisTotalAmounts, so swapping them still compiles.
     */
    StringWriter printProgrammeHTML(PrintPdfDTO printPdf, List<ProjectDTO> projects, List<OutputIndicatorDTO> outputIndicators, List<BigDecimal> decimalValues, Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumOhoiQuantityPerOutputIndicator, Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumAchievementsPerOutputIndicator, Set<String> possibleDimensions, List<String> interventionCategoryKeys, Map<String, List<BigDecimal>> budgetValuesPerKey, Map<String, List<BigDecimal>> priorityAxisBudget, Map<String, List<BigDecimal>> priorityAxisTotalAmounts, List<ResultIndicatorDTO> resultIndicators, List<Integer> programmeYears);

    String printProgrammeToPdf(PrintPdfDTO printPdf, StringWriter html);

    StringWriter printFlcCertificateHTML(PrintPdfDTO printPdf);

    String printFlcCertificateToPdf(PrintPdfDTO printPdf, StringWriter html);

    /**
     * Returns a PrimeFaces StreamedContent, unlike the String-returning notification method.
     */
    StreamedContent getNotificationPdf(PrintPdfDTO printPdf, String notificationType, String decision, String html, String fileName);
}
