/*
 * Builds report documents in two stages: Velocity templates are merged into HTML, and that HTML is
 * then laid out into PDF files, or into an in-memory PDF, for project reports, checklists,
 * notification letters, final reports, programme reports and FLC certificates. Most public methods
 * come in pairs. An HTML method configures a fresh VelocityEngine from the commons configuration,
 * fills a context with DTOs and formatters, merges the template and often writes a timestamped
 * .html copy. The matching PDF method cleans the HTML with HtmlCleaner, renders it with
 * ITextRenderer and writes a timestamped .pdf, returning its path or "" on failure. The two stages
 * share nothing but the StringWriter the caller passes from one to the other, plus the injected
 * services and the inherited applicationSettings and dataCache.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ChecklistTypes;
import at.plot.eMS.commons.enums.DecisionLetterTypes;
import at.plot.eMS.commons.enums.NotificationTypes;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.impl.EMSGlobalService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import com.lowagie.text.DocumentException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.ToolManager;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.SortTool;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Service(value = "printPdfService")
public class PrintPdfService extends EMSGlobalService implements IPrintPdfService {

    private static final long serialVersionUID = -4285504621550580154L;

    /**
     * Supplies every template name, directory, file-name stem, cache flag and font path used here.
     * Several methods catch NoSuchElementException around its lookups and fall back to the generic
     * keys "pdf.path" or "intermediate.path".
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private II18n i18n;

    /**
     * Used for the recommendations filtered into checklist and notification output, for the
     * officer in charge, and for loading and saving decision letters.
     */
    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICalculateBudgetService iCalculateBudgetService;

    /**
     * Used only by getCurrentPercentage, for the invoice total across a set of finance report ids
     * and for a work package's budget.
     */
    @Autowired
    private IReportService reportService;

    /**
     * Merges the template for one report kind and returns the merged HTML, which
     * createPdfFromHtml(printPdfDTO, stringWriter, propertyPrefix) expects as input.
     * propertyPrefix selects the configuration keys "<prefix>.templateFile" and
     * "<prefix>.pathIntermediate". costomTemplatePath and costomTemplate, when non-null, replace
     * the configured template directory and file. A copy of the HTML is also saved to disk; a
     * failed write is printed and the HTML is still returned.
     */
    @Override
    public StringWriter createHTML(PrintPdfDTO printPdfDTO, String propertyPrefix, Object viewClass, ReportFlowDTO repflowDTO, 
            Object reportFlow, Boolean resultInStandardFolder, String costomTemplatePath, String costomTemplate, String outputName) {
        String templateFile = "";
        Date now = new Date();
        // The formatted stamp goes only into the file name. The template instead receives the same
        // instant as the Date "printat", so the shown print time and the file name agree.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now);
        VelocityEngine ve = new VelocityEngine();
        // One encoding from the application settings governs reading the template, Velocity's
        // output, the .html file written below and the later byte round trip in the PDF step.
        // Changing it in only one place would garble non-ASCII text.
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        // When "velogDir" is not configured, no runtime.log property is set and Velocity keeps its
        // default logging.
        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        // A caller-supplied template directory takes precedence; otherwise the shared
        // "template.path" is used, as in most other methods here.
        if (costomTemplatePath != null) {
            ve.setProperty("file.resource.loader.path", costomTemplatePath);
        } else {
            ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        }
        // Both values are passed on as strings from configuration, so template caching and the
        // reload check interval can be tuned per installation without code changes.
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        // init() must follow every setProperty call above, because Velocity reads its
        // configuration once at initialisation; properties set afterwards would not affect
        // template loading.
        ve.init();

        // Creating the context through a ToolManager bound to this engine gives templates the
        // configured Velocity tools in addition to the values put in explicitly below.
        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();
        // Templates read "utf8font" and "utf8fontName" to reference the configured font in their
        // CSS, so the PDF renderer can show characters outside the basic Latin range.
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        Template template = null;
        // costomTemplate replaces the "<propertyPrefix>.templateFile" lookup entirely, so with
        // both custom arguments set the prefix is used only for the output directory.
        if (costomTemplate != null) {
            templateFile = costomTemplate;
        } else {
            templateFile = commonsConfigurationFactoryBean.getConfiguration().getString(propertyPrefix + ".templateFile");
        }

        // Every failure while loading is logged with the user name and the project id of
        // printPdfDTO, and execution continues to the merge with the template variable as left by
        // the try block.
        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    "couldn't find the template" + rnfe, printPdfDTO.getAppDTO().getProject().getId());
        } catch (ParseErrorException pee) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), pee.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
        } catch (MethodInvocationException mie) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), mie.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
        } catch (Exception e) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), e, printPdfDTO.getAppDTO().getProject().getId());
        }
        // Templates address the DTO as "object" and format numbers with "decimal". "view",
        // "repflowDTO" and "reportFlow" are put in only when non-null, so templates must cope with
        // their absence.
        context.put("object", printPdfDTO);
        DecimalFormat numberFormatter = getDecimalFormatter();
        context.put("decimal", numberFormatter);
        context.put("SortTool", new SortTool());
        if (viewClass != null) {
            context.put("view", viewClass);
        }
        if (repflowDTO != null) {
            context.put("repflowDTO", repflowDTO);
        }
        if (reportFlow != null) {
            context.put("reportFlow", reportFlow);
        }
        
        // Unlike the stamp used for the file name, "printat" here is the Date itself, left for the
        // template to format.
        context.put("dataCache", dataCache);
        context.put("printat", now);
        
        // WpAmounts maps each work package id of the project to a two-element list: index 0 is the
        // current expenditure and index 1 the spent share in percent. Index 1 can be null when the
        // budget is zero or missing, while the amount falls back to zero when there is no report
        // flow.
        Map<Integer, List<BigDecimal>> wpAmounts = new HashMap<Integer, List<BigDecimal>>();
        for(WorkpackageDTO wp: printPdfDTO.getAppDTO().getProject().getWorkpackages()){
            // List[0]: Amount; List[1]: Percentage
            List<BigDecimal> amounts = new ArrayList<BigDecimal>();
            // With repflowDTO null both helpers return BigDecimal.ZERO, so every work package
            // still gets an entry and templates can index WpAmounts without a null check on the
            // map value.
            amounts.add(getCurrentExpenditure(repflowDTO, wp.getId()));
            amounts.add(getCurrentPercentage(repflowDTO, wp.getId()));
            wpAmounts.put(wp.getId(),amounts);
        }
        context.put("WpAmounts",wpAmounts);
        
        StringWriter stringWriter = new StringWriter();
        template.merge(context, stringWriter);
        String filePath = "";
        // resultInStandardFolder is unboxed here, so it must not be null. true selects the shared
        // "intermediate.path"; false selects "<propertyPrefix>.pathIntermediate".
        filePath += resultInStandardFolder ? commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path") : commonsConfigurationFactoryBean
                .getConfiguration().getString(propertyPrefix + ".pathIntermediate");
        // Files are grouped per user id, and the directory is created before the file-name part is
        // appended.
        filePath += File.separator + printPdfDTO.getUserId();

        this.createDirectoryIfNeeded(filePath);

        filePath += File.separator;
        // Without outputName the project id starts the name. For example, project 42 printed by
        // user 7 is written to <dir>/7/42_<yyyyMMdd_HHmmss>_result.html.
        filePath += (outputName != null) ? outputName : printPdfDTO.getAppDTO().getProject().getId();
        filePath += "_" + printat;
        filePath += "_" + "result";
        filePath += ".html";
        File resFile = new File(filePath);
        // A write failure is only printed. The merged HTML in stringWriter is returned either way,
        // so the PDF step does not depend on this file.
        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(stringWriter.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringWriter;
    }
    
    /**
     * Sums, for one work package, the invoice amounts of all certificates flagged for the finance
     * report, taking each invoice's amount at the stage the progress report has reached.
     * Net-revenue invoices reduce the sum. For example, invoices of 100 and 50 plus a net-revenue
     * invoice of 30 give 120. workpackageId must be non-null because equals is called on it.
     */
    private BigDecimal getCurrentExpenditure(ReportFlowDTO repflowDTO, Integer workpackageId) {
        // Without a report flow, certificate list or progress report there is nothing to sum, and
        // zero is reported rather than null.
        if (repflowDTO == null || repflowDTO.getCertificateList() == null || repflowDTO.getProgressreportDTO() == null) {
            return BigDecimal.ZERO;
        }
        
        BigDecimal result = BigDecimal.ZERO;
        
        for (CertificateDTO item : repflowDTO.getCertificateList()) {
            // Boolean.TRUE.equals treats a null flag as "not included", so only certificates
            // explicitly marked true count.
            if (item == null || !Boolean.TRUE.equals(item.getIncludeInFinanceReport())) {
                continue;
            }
            
            for (InvoiceDTO invoice : item.getInvoices()) {
                // Invoices without a work package, or belonging to another one, are skipped; a
                // certificate's invoice list itself must not be null.
                if (invoice == null || invoice.getWorkpackageDTO() == null || !workpackageId.equals(invoice.getWorkpackageDTO().getId())) {
                    continue;
                }
                
                BigDecimal amount = getInvoiceAmount(invoice, repflowDTO.getProgressreportDTO());
                // Invoices whose budget line key equals NETREVENUE are subtracted, because the
                // amount is booked against the expenditure rather than added to it.
                if (invoice.getBudgetLineDTO() != null && BudgetLineTypes.NETREVENUE.getKey().equals(invoice.getBudgetLineDTO().getKey())) {
                    result = result.subtract(amount);
                } else {
                    result = result.add(amount);
                }
            }
        } 
        return result;
    }
    
    /**
     * Chooses which of an invoice's amounts counts, based on the first review stage of the
     * progress report that is explicitly not submitted. Not submitted gives getFlcAmountcertified.
     * Otherwise getJsSubmitted false gives getLpAmountapproved, and getMaSubmitted false gives
     * getJsApprovedamount. Past those, the first finance report decides: getCaIncluded false gives
     * getMaApprovedamount, anything else gives getCaCertifiedamount. A missing amount yields zero.
     */
    private BigDecimal getInvoiceAmount(InvoiceDTO invoice, ProgressreportDTO progressreport) {
        if (invoice == null || progressreport == null) {
            return BigDecimal.ZERO;
        }
        
        BigDecimal amount = BigDecimal.ZERO;
        // Boolean.FALSE.equals is false for a null flag, so an unset flag does not stop the
        // cascade and the check falls through to the next stage.
        if (Boolean.FALSE.equals(progressreport.getSubmitted())) {
            if (invoice.getFlcAmountcertified() != null) {
                amount = invoice.getFlcAmountcertified();
            }
        } else if (Boolean.FALSE.equals(progressreport.getJsSubmitted())) {
            if (invoice.getLpAmountapproved() != null) {
                amount = invoice.getLpAmountapproved();
            }
        } else if (Boolean.FALSE.equals(progressreport.getMaSubmitted())) {
            if (invoice.getJsApprovedamount() != null) {
                amount = invoice.getJsApprovedamount();
            }
        } else if (progressreport.getFinanceReports() != null && progressreport.getFinanceReports().size() > 0) {
            if (Boolean.FALSE.equals(progressreport.getFinanceReports().get(0).getCaIncluded())) {
                if (invoice.getMaApprovedamount() != null) {
                    amount = invoice.getMaApprovedamount();
                }
            } else {
                if (invoice.getCaCertifiedamount() != null) {
                    amount = invoice.getCaCertifiedamount();
                }
            }
        }
        return amount;
    }
    
    /**
     * Computes the share of a work package's budget already invoiced, in percent, across the
     * current and all earlier finance reports of the project. Returns zero when there is no data
     * or no invoiced amount, and null when the budget is missing or zero, so templates can tell
     * "nothing spent" from "no budget".
     */
    private BigDecimal getCurrentPercentage(ReportFlowDTO repflowDTO, Integer workpackageId) {
        if (repflowDTO == null || repflowDTO.getCertificateList() == null || repflowDTO.getProgressreportDTO() == null 
                || repflowDTO.getProject() == null || repflowDTO.getProject().getPeriods() == null) {
            return BigDecimal.ZERO;
        }
        
        BigDecimal invoiceTotal = BigDecimal.ZERO;
        
        // Keyed by the id of each progress report's first finance report; only the key set is
        // passed on below. A repeated id overwrites its entry, so each finance report is counted
        // once.
        Map<Integer, ProgressreportDTO> fprMap = new LinkedHashMap<>();
        for (PeriodDTO period : repflowDTO.getProject().getPeriods()) {
            for (ProgressreportDTO prorep : period.getProgressreportDTOs()) {
                if (prorep.getFinanceReports() != null && prorep.getFinanceReports().size() > 0) {
                    if (prorep.getFinanceReports().get(0).getId() != null) {
                        if (repflowDTO.getProgressreportDTO().getFinanceReports() != null && repflowDTO.getProgressreportDTO().getFinanceReports().size() > 0) {
                            // Finance report ids are compared numerically. A progress report
                            // counts only when its first finance report id is not greater than
                            // that of the report being printed, so later reports are left out.
                            if (repflowDTO.getProgressreportDTO().getFinanceReports().get(0).getId() >= prorep.getFinanceReports().get(0).getId()) {
                                fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
                            }
                        } else {
                            // When the printed progress report has no finance report yet, every
                            // progress report with a stored finance report is included.
                            fprMap.put(prorep.getFinanceReports().get(0).getId(), prorep);
                        }
                    }
                }
            }
        }

        // The service totals the invoices of the collected finance reports for this work package.
        invoiceTotal = reportService.getInvoiceTotal(fprMap.keySet(), workpackageId);
        if (invoiceTotal == null || invoiceTotal.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        BigDecimal wpBudget = reportService.getWpBudget(repflowDTO.getProject().getId(), workpackageId);
        if (wpBudget == null || wpBudget.compareTo(BigDecimal.ZERO) == 0) {
            // Returning null rather than zero here avoids a division by zero below and lets
            // templates show that no budget exists.
            return null;
        }

        // The quotient is rounded to two places before scaling, so results are whole percentages
        // with two zero decimals. For example, 2500 invoiced of a 10000 budget gives 0.25 and then
        // 25.00, and 1 of 3 gives 0.33 and then 33.00.
        return invoiceTotal.divide(wpBudget, 2, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
    }

    /**
     * Renders HTML from createHTML into a PDF under "<propertyPrefix>.path"/<userId>. The file is
     * named from "<propertyPrefix>.filename", the programme's project id prefix plus project id,
     * and the sanitised acronym, with a period suffix for progress reports. Returns the written
     * path, or "" when the file cannot be written or rendering fails.
     */
    @Override
    public String createPdfFromHtml(PrintPdfDTO printPdfDTO, StringWriter stringWriter, String propertyPrefix) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // HtmlCleaner turns the template output into well-formed markup, which the XHTML-based
        // ITextRenderer needs in order to parse the document.
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(stringWriter.toString());
        try {
            // The cleaned tree is serialised to bytes in the configured encoding and decoded back
            // with the same encoding, so characters survive the round trip. If serialisation
            // fails, the renderer receives whatever bytes were written.
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The per-user output directory must exist before the FileOutputStream below opens a file
        // in it.
        this.createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString(propertyPrefix + ".path") + File.separator
                + printPdfDTO.getUserId());
        ITextRenderer renderer = new ITextRenderer();

        // Parse or layout errors are only printed. createPDF is still attempted afterwards, and
        // its failure is reported through the catch blocks below.
        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            String rootPath = commonsConfigurationFactoryBean.getConfiguration().getString(propertyPrefix + ".path") + File.separator + printPdfDTO.getUserId();
            String filename = commonsConfigurationFactoryBean.getConfiguration().getString(propertyPrefix + ".filename");
            // The project code joins the programme-wide prefix from dataCache with the project id
            // number; for example, prefix "AB" and projectid 12 give "AB12".
            String projectCode = dataCache.getProgramme().getProjectidPrefix() + printPdfDTO.getAppDTO().getProject().getProjectid();
            String acro = printPdfDTO.getAppDTO().getProject().getAcronym();
            acro = (acro == null) ? "" : acro;

            // Same character replacement as toFileNamePart: separators, wildcards, quotes, angle
            // brackets, spaces and dots become underscores. For example, "Green/River v.2" becomes
            // "Green_River_v_2".
            acro = acro.replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_")
                    .replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

            String path = rootPath + File.separator + filename + "_" + projectCode + "_" + acro;
            // Only progress report prints get "_Period_<n>". The period is found by matching the
            // progress report's period id against the project's periods; when no period matches,
            // the suffix is omitted.
            if (PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey().equals(propertyPrefix)) {
                Integer periodNr = null;
                Integer periodId = printPdfDTO.getAppDTO().getProgressreportDTO().getPeriodID();
                for (PeriodDTO period : printPdfDTO.getAppDTO().getProject().getPeriods()) {
                    if (period.getId().equals(periodId)) {
                        periodNr = period.getPeriodNumber();
                        break;
                    }
                }
                if (periodNr != null) {
                    path += "_Period_" + periodNr;
                }
            }

            path += "_" + printat + ".pdf";

            OutputStream outputStream = new FileOutputStream(path);

            // createPDF writes the laid-out document to the stream and finishPDF completes it;
            // layout() must already have run on this renderer.
            renderer.createPDF(outputStream);

            renderer.finishPDF();

            out.flush();
            out.close();

            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Variant for caller-chosen templates: pathVmTemplate and nameVmTemplate name the template
     * directly, and caching and fonts come from the "customvm." keys. It adds the project's
     * duration and a formatter built from the application settings. Unlike the other overload, it
     * returns null when the template cannot be loaded or the HTML file cannot be written.
     */
    @Override
    public StringWriter createHTML(PrintPdfDTO printPdfDTO, String pathVmTemplate, String nameVmTemplate, String htmlOutputPath, String htmlName,
            Object functionalityObject) {
        String templateFile = "";
        
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", pathVmTemplate);
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("customvm.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("customvm.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();
        
        context.put("dataCache", dataCache);
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("customvm.cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("customvm.cssfont.name"));
        
        // different from default one
        ProjectDTO project = printPdfDTO.getProject();
        // The duration is split into whole months plus leftover days, both counted with the end
        // day included. For example, a project running from the 1st of one month to the 15th two
        // months later gives 2 months and 15 days.
        context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(project.getStart(), project.getEnd()));
        context.put("projectDurationDays", calculateLeftoverDaysBetweenTwoDates(project.getStart(), project.getEnd()));

        // Starts from the JVM default locale's format and replaces both separators with the first
        // character of the configured strings, so output does not depend on the server locale. For
        // example, thousands ".", decimal "," and 2 places format 1234.5 as "1.234,50".
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        DecimalFormatSymbols formatSymbols = format.getDecimalFormatSymbols();
        formatSymbols.setGroupingSeparator(applicationSettings.getThousandSeparator().charAt(0));
        formatSymbols.setDecimalSeparator(applicationSettings.getDecimalSeparator().charAt(0));
        format.setDecimalFormatSymbols(formatSymbols);
        // formates the decimal places up to settings
        format.setMaximumFractionDigits(applicationSettings.getDecimalPlaces());
        // formates the decimal places down to settings
        format.setMinimumFractionDigits(applicationSettings.getDecimalPlaces());
        context.put("decimal", format);

        Template template = null;
        templateFile = nameVmTemplate;

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    "couldn't find the template" + rnfe, printPdfDTO.getAppDTO().getProject().getId());
            // Each failure returns null right away, so callers must check the result before
            // passing it to a PDF method.
            return null;
        } catch (ParseErrorException pee) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), pee.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
            return null;
        } catch (MethodInvocationException mie) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), mie.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
            return null;
        } catch (Exception e) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), e, printPdfDTO.getAppDTO().getProject().getId());
            return null;
        }

        context.put("object", printPdfDTO);
        if (functionalityObject != null) {
            context.put("view", functionalityObject);
        }

        StringWriter stringWriter = new StringWriter();
        // The output directory is created before merging, and the file name ends in "_" before
        // ".html", for example "<htmlName>_<yyyyMMdd_HHmmss>_.html".
        this.createDirectoryIfNeeded(htmlOutputPath);
        template.merge(context, stringWriter);

        File resFile = new File(htmlOutputPath + File.separator + htmlName + "_" + printat + "_" + ".html");
        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(stringWriter.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), e, printPdfDTO.getAppDTO().getProject().getId());
            return null;
        }

        return stringWriter;
    }

    /**
     * Counterpart to the caller-path createHTML: writes "<pdfName>_<yyyyMMdd_HHmmss>.pdf" into
     * pdfOutputPath and creates that directory first. Nothing is returned, and every failure is
     * only printed, so callers cannot tell whether a file was written.
     */
    @Override
    public void createPdfFromHtml(PrintPdfDTO printPdfDTO, StringWriter stringWriter, String pdfOutputPath, String pdfName) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(stringWriter.toString());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.createDirectoryIfNeeded(pdfOutputPath);

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OutputStream outputStream = new FileOutputStream(pdfOutputPath + File.separator + pdfName + "_" + printat + ".pdf");
            renderer.createPDF(outputStream);
            renderer.finishPDF();
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method uses a Velocity Template with the Velocity Engine to create a html document, which will be converted to a
     * PDF-Document
     * 
     * @param printPdfDTO
     * @return StringWriter with the HTML Content
     */
    @Override
    public StringWriter createHTMLForChecklistPrint(PrintPdfDTO printPdfDTO, String checklistType) {
        String templateFile = "";

        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        Template template = null;

        // get the template path depending from the range of the checklist
        String checklistPropertyPrefix = "";
        // Only PHASE1 sets this flag, and it selects "Step1" recommendations further down. Every
        // other type, including PHASE1_ELIGIBILITY, gets "Step2" recommendations.
        Boolean isStep1 = false;
        // This mapping must stay identical to the one in createPdfFromChecklistHtml, because the
        // PDF step derives its output directory and file name from the same prefix.
        if (checklistType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey())) {
            checklistPropertyPrefix = "checklists_Phase1_Eligibility";
            context.put("fileHeading", "Phase1 Eligibility Check");
        } else if (checklistType.equals(ChecklistTypes.PHASE1.getKey())) {
            checklistPropertyPrefix = "checklists_Phase1_Assessment";
            context.put("fileHeading", "Phase1 Assessment Check");
            isStep1 = true;
        } else if (checklistType.equals(ChecklistTypes.ELIGIBILITY.getKey())) {
            checklistPropertyPrefix = "checklists_Eligibility";
            context.put("fileHeading", "Eligibility Check");
        } else if (checklistType.equals(ChecklistTypes.EVALUATION.getKey())) {
            checklistPropertyPrefix = "checklists_Assessment";
            context.put("fileHeading", "Assessment Check");
            isStep1 = false;
        } else if (checklistType.equals(ChecklistTypes.FLC.getKey())) {
            checklistPropertyPrefix = "checklists_FLC";
            context.put("fileHeading", "FLC Check");
        } else if (checklistType.equals(ChecklistTypes.JTS.getKey())) {
            checklistPropertyPrefix = "checklists_JTS";
            context.put("fileHeading", "JTS Check");
        } else {
            return null;
        }

        // check if quality assessment checklist
        Boolean showCategorizedComments = false;
        // A missing or unreadable "showCategorizedQualityAssessmentComments" setting counts as
        // false rather than aborting the print.
        try {
            showCategorizedComments = commonsConfigurationFactoryBean.getConfiguration().getBoolean("showCategorizedQualityAssessmentComments");
        } catch (Exception e) {
            showCategorizedComments = false;
        }

        // The categorised assessment template "checklists_Assessment.file" is used only for
        // EVALUATION and PHASE1 checklists, and only when the NWE setting or the flag above is on.
        // All other cases use "template.file2".
        if ((applicationSettings.isNWE() || showCategorizedComments) && (checklistType.equals(ChecklistTypes.EVALUATION.getKey()) || checklistType.equals(ChecklistTypes.PHASE1.getKey()))) {
            templateFile = this.commonsConfigurationFactoryBean.getConfiguration().getString("checklists_Assessment.file");
        } else {
            templateFile = this.commonsConfigurationFactoryBean.getConfiguration().getString("template.file2");
        }

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());

        } catch (ResourceNotFoundException rnfe) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    "couldn't find the template" + rnfe, printPdfDTO.getAppDTO().getProject().getId());
        } catch (ParseErrorException pee) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), pee.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
        } catch (MethodInvocationException mie) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), mie.getStackTrace().toString(),
                    printPdfDTO.getAppDTO().getProject().getId());
        } catch (Exception e) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), e, printPdfDTO.getAppDTO().getProject().getId());
        }
        
        //calculate weighted values
        this.calculateChecklistWeightedValues(printPdfDTO.getProject().getApplicationCall().getChecklists());

        // The checklists reachable through "object" carry the weighted values just computed, so
        // the template can show per-answer and per-checklist totals.
        context.put("object", printPdfDTO);
        DecimalFormat numberFormatter = getDecimalFormatter();
        context.put("decimal", numberFormatter);
        context.put("SortTool", new SortTool());
        // Uses printPdfDTO.getProject(), not the project inside getAppDTO(), so both must be set
        // for this print.
        context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(printPdfDTO.getProject().getStart(), printPdfDTO.getProject().getEnd()));

        context.put("dataCache", dataCache);
        // put in the recommendations
        List<RecommendationDTO> allRecommendations = projectService.getRecommendationsForProject(printPdfDTO.getProject().getId());
        // Recommendations are chosen by substring: a category containing "Step1" is kept for step
        // 1 prints, and one containing "Step2" otherwise. A category with neither is dropped.
        List<RecommendationDTO> recommendations = new ArrayList<RecommendationDTO>();
        for (RecommendationDTO recommendationDTO : allRecommendations) {
            if (isStep1 && recommendationDTO.getCategory().indexOf("Step1") != -1) {
                recommendations.add(recommendationDTO);
            } else if (!isStep1 && recommendationDTO.getCategory().indexOf("Step2") != -1) {
                recommendations.add(recommendationDTO);
            }
        }
        context.put("recommendations", recommendations);

        StringWriter stringWriter = new StringWriter();
        try {
            // A NoSuchElementException for "<prefix>.pathIntermediate" is only printed; merging
            // continues since this method writes no file.
            this.createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString(checklistPropertyPrefix + ".pathIntermediate")
                    + File.separator + printPdfDTO.getUserId());
        } catch (NoSuchElementException nsee) {
            nsee.printStackTrace();
        }
        template.merge(context, stringWriter);

        return stringWriter;
    }

    /**
     * Creates a PDF from the given HTML-Code and stores it in specified path
     * 
     * @param printPdfDTO
     * @param stringWriter
     */
    @Override
    public String createPdfFromChecklistHtml(PrintPdfDTO printPdfDTO, StringWriter stringWriter, String checklistType) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(stringWriter.toString());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }
        String checklistPropertyPrefix = "";
        if (checklistType.equals(ChecklistTypes.PHASE1_ELIGIBILITY.getKey())) {
            checklistPropertyPrefix = "checklists_Phase1_Eligibility";
        } else if (checklistType.equals(ChecklistTypes.PHASE1.getKey())) {
            checklistPropertyPrefix = "checklists_Phase1_Assessment";
        } else if (checklistType.equals(ChecklistTypes.ELIGIBILITY.getKey())) {
            checklistPropertyPrefix = "checklists_Eligibility";
        } else if (checklistType.equals(ChecklistTypes.EVALUATION.getKey())) {
            checklistPropertyPrefix = "checklists_Assessment";
        } else if (checklistType.equals(ChecklistTypes.FLC.getKey())) {
            checklistPropertyPrefix = "checklists_FLC";
        } else if (checklistType.equals(ChecklistTypes.JTS.getKey())) {
            checklistPropertyPrefix = "checklists_JTS";
        } else {
            return "";
        }
        // propertyFound records whether the type-specific path could be looked up and its
        // directory created. When it could not, the file name is built on the generic "pdf.path"
        // instead.
        Boolean propertyFound = false;
        try {
            this.createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString(checklistPropertyPrefix + ".path") + File.separator
                    + printPdfDTO.getUserId());

            propertyFound = true;
        } catch (Exception e) {
            propertyFound = false;
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePdfPath = "";
        if (propertyFound) {
            filePdfPath = commonsConfigurationFactoryBean.getConfiguration().getString(checklistPropertyPrefix + ".path");
        } else {
            filePdfPath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
        }

        try {
            String path = filePdfPath + File.separator + printPdfDTO.getUserId() + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString(checklistPropertyPrefix + ".filename") + "_"
                    + printPdfDTO.getProject().getProjectid() + "_" + toFileNamePart(printPdfDTO.getProject().getAcronym()) + "_" + printat + ".pdf";
            OutputStream outputStream = new FileOutputStream(path);

            renderer.createPDF(outputStream);
            renderer.finishPDF();
            out.flush();
            out.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the notification letter for a project from the notification type and decision. It
     * saves the merged HTML to a file and stores it as the project's step 1 or step 2 decision
     * letter, marked as not sent. The project comes from the application DTO when present,
     * otherwise from printPdfDTO.getProject(). Nothing is produced when no "<letter>.file"
     * template key can be read.
     */
    @Override
    public void printNotification(PrintPdfDTO printPdfDTO, String notificationType, String decision) {
        // get the project from the printPdfDTO -> apply form is null
        ProjectDTO projectDTO = null;
        if (printPdfDTO.getAppDTO() != null && printPdfDTO.getAppDTO().getProject() != null)
            projectDTO = printPdfDTO.getAppDTO().getProject();
        else
            projectDTO = printPdfDTO.getProject();
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String printLanguage = printPdfDTO.getLanguage();

        // vm stuff
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();

        // general stuff for all different notifications
        context.put("project", projectDTO);
        context.put("dataCache", dataCache);
        context.put("language", printLanguage);
        context.put("printDate", new Date());
        DecimalFormat decimal = getDecimalFormatter();
        context.put("decimal", decimal);
        context.put("date", new DateTool());
        context.put("localeCreator", new LocaleCreator());
        // Only whole months are provided here; unlike the caller-path createHTML, no leftover day
        // count is put in the context.
        context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(projectDTO.getStart(), projectDTO.getEnd()));

        // put in the current officer
        UserDTO officer = getOfficerInCharge(projectDTO.getId());
        context.put("Officer", officer);

        // different files for different notifications
        Template template = null;
        String templateFile = "";
        String property = "";

        // select the correct notification letter file
        Boolean isStep1 = false;
        // The notification type and decision strings select the configuration prefix for template,
        // directory and file name. Decisions are compared exactly, so "approved" would not match
        // "Approved".
        if (notificationType.equals(NotificationTypes.INELIGIBLE_PHASE1.getType())) {
            property = "phase1Ineligible";
            isStep1 = true;
        } else if (notificationType.equals(NotificationTypes.DECISION_PHASE1.getType())) {
            // An unknown decision only shows an error message; property stays "" and the method
            // carries on with the key ".file".
            if (decision.equals("Approved")) {
                property = "phase1Approved";
                isStep1 = true;
            } else if (decision.equals("Rejected")) {
                property = "phase1Rejected";
                isStep1 = true;
            } else
                Utils.showErrorMessage("Error: Step 1 Decision unknown.");
        } else if (notificationType.equals(NotificationTypes.INELIGIBLE_PHASE2.getType())) {
            property = "phase2Ineligible";
        } else if (notificationType.equals(NotificationTypes.DECISION_PHASE2.getType())) {
            if (decision.equals("Approved")) {
                property = "phase2Approved";
                // Only an approved step 2 letter gets the total eligible and ERDF budgets, taken
                // from printPdfDTO.
                context.put("TotalEligible", printPdfDTO.getTotalEligibleBudget());
                context.put("TotalERDF", printPdfDTO.getTotalERDFBudget());
            } else if (decision.equals("Rejected")) {
                property = "phase2Rejected";
            } else if (decision.equals("Referred Back")) {
                property = "phase2ReferredBack";
            } else if (decision.equals("Postponed")) {
                // "Postponed" deliberately shares the referred-back letter, and
                // printNotificationToPdf maps it the same way, so both find the same path keys.
                property = "phase2ReferredBack";
            } else
                Utils.showErrorMessage("Error: Step 2 Decision unknown.");
        } else
            Utils.showErrorMessage("Error: Notification type unknown.");

        // put in the recommendations
        List<RecommendationDTO> allRecommendations = projectService.getRecommendationsForProject(printPdfDTO.getProject().getId());
        List<RecommendationDTO> recommendations = new ArrayList<RecommendationDTO>();
        for (RecommendationDTO recommendationDTO : allRecommendations) {
            if (isStep1 && recommendationDTO.getCategory().indexOf("Step1") != -1) {
                recommendations.add(recommendationDTO);
            } else if (!isStep1 && recommendationDTO.getCategory().indexOf("Step2") != -1) {
                recommendations.add(recommendationDTO);
            }
        }
        context.put("recommendations", recommendations);

        // A missing template key is treated as "no letter configured for this notification", and
        // the method returns without writing a file or saving a letter.
        try {
            templateFile = commonsConfigurationFactoryBean.getConfiguration().getString(property + ".file");
        } catch (Exception e) {
            // Property not in config file -> no letter template for notification has been configured.
            return;
        }

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) { // couldn't find the template
            rnfe.printStackTrace();
        } catch (ParseErrorException pee) { // syntax error: problem parsing the template
            pee.printStackTrace();
        } catch (MethodInvocationException mie) { // something invoked in the template
            // threw an exception
            mie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));

        StringWriter strWrt = new StringWriter();
        Boolean propertyFound = false;
        // When "<letter>.path" cannot be read or its directory not created, the letter goes to the
        // generic "pdf.path". Only the type-specific directory is created in this block.
        try {
            this.createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString(property + ".path") + File.separator
                    + printPdfDTO.getUserId());
            propertyFound = true;
        } catch (NoSuchElementException nsee) {
            propertyFound = false;
        } catch (Exception e) {
            e.printStackTrace();
            propertyFound = false;
        }

        String pdfPath = "";
        if (propertyFound)
            pdfPath = commonsConfigurationFactoryBean.getConfiguration().getString(property + ".path");
        else
            pdfPath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");

        template.merge(context, strWrt);

        // The file name uses the numeric project id and the sanitised acronym, for example
        // "<filename>_42_My_Project_<timestamp>.html".
        File resFile = new File(pdfPath + File.separator + printPdfDTO.getUserId() + File.separator
                + commonsConfigurationFactoryBean.getConfiguration().getString(property + ".filename") + "_" + projectDTO.getId() + "_"
                + toFileNamePart(projectDTO.getAcronym()) + "_" + printat + ".html");
        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // finally, saving the decision letter
        DecisionLetterDTO decisionLetter = new DecisionLetterDTO();
        // Decision letters are kept in a map keyed by step, so a project has at most one letter
        // per step. Printing again overwrites that letter's HTML and resets it to not sent,
        // instead of adding a second letter.
        Map<String, DecisionLetterDTO> decisionLetters = projectService.getDecisionLettersForProject(projectDTO.getId());
        if (isStep1) {
            if (decisionLetters.containsKey(DecisionLetterTypes.STEP1.getKey())) {
                decisionLetter = decisionLetters.get(DecisionLetterTypes.STEP1.getKey());
                decisionLetter.setHtmlcontent(strWrt.toString());
                decisionLetter.setSent(false);
                decisionLetters.put(DecisionLetterTypes.STEP1.getKey(), decisionLetter);
            } else {
                // A new letter is linked to the project and tagged with its step before it is put
                // into the map.
                decisionLetter.setProject(projectDTO);
                decisionLetter.setStep(DecisionLetterTypes.STEP1.getKey());
                decisionLetter.setHtmlcontent(strWrt.toString());
                decisionLetter.setSent(false);
                decisionLetters.put(DecisionLetterTypes.STEP1.getKey(), decisionLetter);
            }
        } else {
            if (decisionLetters.containsKey(DecisionLetterTypes.STEP2.getKey())) {
                decisionLetter = decisionLetters.get(DecisionLetterTypes.STEP2.getKey());
                decisionLetter.setHtmlcontent(strWrt.toString());
                decisionLetter.setSent(false);
                decisionLetters.put(DecisionLetterTypes.STEP2.getKey(), decisionLetter);
            } else {
                decisionLetter.setProject(projectDTO);
                decisionLetter.setStep(DecisionLetterTypes.STEP2.getKey());
                decisionLetter.setHtmlcontent(strWrt.toString());
                decisionLetter.setSent(false);
                decisionLetters.put(DecisionLetterTypes.STEP2.getKey(), decisionLetter);
            }
        }
        projectDTO.setDecisionLetters(decisionLetters);
        // All of the project's decision letters are saved together, including the unchanged one of
        // the other step.
        projectService.saveDecisionLetters(new ArrayList<DecisionLetterDTO>(projectDTO.getDecisionLetters().values()));
    }

    /**
     * prints a notification object to pdf.
     */
    @Override
    public String printNotificationToPdf(PrintPdfDTO printPdfDTO, String notificationType, String decision, String html) {
        // differentiate notification -> get the path
        String property = "";
        // Must map types and decisions the same way as printNotification to find the same path and
        // filename keys. As there, "Postponed" uses the referred-back letter. Failures return ""
        // as well.
        if (notificationType.equals(NotificationTypes.INELIGIBLE_PHASE1.getType())) {
            property = "phase1Ineligible";
        } else if (notificationType.equals(NotificationTypes.DECISION_PHASE1.getType())) {
            if (decision.equals("Approved")) {
                property = "phase1Approved";
            } else if (decision.equals("Rejected")) {
                property = "phase1Rejected";
            } else {
                Utils.showErrorMessage("Error: Step 1 Decision unknown.");
                return "";
            }
        } else if (notificationType.equals(NotificationTypes.INELIGIBLE_PHASE2.getType())) {
            property = "phase2Ineligible";
        } else if (notificationType.equals(NotificationTypes.DECISION_PHASE2.getType())) {
            if (decision.equals("Approved")) {
                property = "phase2Approved";
            } else if (decision.equals("Rejected")) {
                property = "phase2Rejected";
            } else if (decision.equals("Referred Back")) {
                property = "phase2ReferredBack";
            } else if (decision.equals("Postponed")) {
                property = "phase2ReferredBack";
            } else {
                Utils.showErrorMessage("Error: Step 2 Decision unknown.");
                return "";
            }
        } else {
            Utils.showErrorMessage("Error: Notification type unknown.");
            return "";
        }
        // The stamp is taken after the type mapping, so an unknown type or decision returns ""
        // without creating any directory.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        Boolean propertyFound = false;
        try {
            this.createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration().getString(property + ".path") + File.separator
                    + printPdfDTO.getUserId());
            propertyFound = true;
        } catch (NoSuchElementException nsee) {
            propertyFound = false;
        } catch (Exception e) {
            e.printStackTrace();
            propertyFound = false;
        }

        String pdfPath = "";
        if (propertyFound)
            pdfPath = commonsConfigurationFactoryBean.getConfiguration().getString(property + ".path");
        else
            pdfPath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");

        // The HTML passed in is rendered directly; it does not have to come from
        // printNotification, but the path keys must match the same letter kind.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(html);
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The file name uses printPdfDTO.getProject() for the id and acronym, even when the
            // application DTO holds a project as well.
            String path = pdfPath + File.separator + printPdfDTO.getUserId() + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString(property + ".filename") + "_" + printPdfDTO.getProject().getId() + "_"
                    + toFileNamePart(printPdfDTO.getProject().getAcronym()) + "_" + printat + ".pdf";
            OutputStream outputStream = new FileOutputStream(path);

            renderer.createPDF(outputStream);
            renderer.finishPDF();
            out.flush();
            out.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 
     * @param printPdfDTO
     * @param notificationType
     * @param decision
     * @param html
     * @param name to give for the file
     * @return StreamedContent
     */
    @Override
    public StreamedContent getNotificationPdf(PrintPdfDTO printPdfDTO, String notificationType, String decision, String html, String name) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(html);
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            renderer.createPDF(outputStream);
            renderer.finishPDF();
            // The PDF bytes are copied into an independent input stream before the output stream
            // is closed, so the returned content stays readable after this method ends.
            InputStream is = new ByteArrayInputStream(outputStream.toByteArray());
            StreamedContent file = new DefaultStreamedContent(is, "application/pdf", name + ".pdf");
            outputStream.flush();
            outputStream.close();
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method for calculating the difference between two Dates in months.
     * 
     * @param start Date
     * @param end Date
     * @return int Integer value of the difference
     */
    private int calculateMonthsBetweenTwoDates(Date start, Date end) {
        DateTime hstart = new DateTime(start);
        DateTime hend = new DateTime(end);
        hend = hend.plusDays(1);
        Period p = new Period(hstart, hend, PeriodType.yearMonthDay());
        return p.getYears() * 12 + p.getMonths();
    }

    /**
     * Method for calculating left behind days between two Dates.
     * 
     * @param start Date
     * @param end Date
     * @return int Integer value of the difference
     */
    public int calculateLeftoverDaysBetweenTwoDates(Date start, Date end) {
        DateTime hstart = new DateTime(start);
        DateTime hend = new DateTime(end);
        hend = hend.plusDays(1);
        Period p = new Period(hstart, hend, PeriodType.yearMonthDay());
        return p.getDays();
    }

    /**
     * gets the current Officer in Charge/ Desk Officer for the project
     * 
     * @param projectId
     * @return officerDTO
     */
    private UserDTO getOfficerInCharge(Integer projectId) {
        return projectService.getOfficerInCharge(projectId);
    }

    /**
     * print the final report and store it
     * 
     * @param printPdfDTO
     * @return String path
     */
    @Override
    public String printFinalReport(PrintPdfDTO printPdfDTO) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // vm stuff
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();

        // access the resources
        Template template = null;
        String templateFile = "";

        // A missing "finalReport.file" key means the installation has no final report template,
        // and the caller gets "".
        try {
            templateFile = commonsConfigurationFactoryBean.getConfiguration().getString("finalReport.file");
        } catch (NoSuchElementException nsee) {
            // Property not in config file -> no template-file for final report has been configured.
            return "";
        }

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) { // couldn't find the template
            rnfe.printStackTrace();
        } catch (ParseErrorException pee) { // syntax error: problem parsing the template
            pee.printStackTrace();
        } catch (MethodInvocationException mie) { // something invoked in the template
            // threw an exception
            mie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // access some stuff for the report
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        context.put("date", new DateTool());
        context.put("localeCreator", new LocaleCreator());

        // access the object
        context.put("finalReport", printPdfDTO.getFinalReport());
        context.put("language", printPdfDTO.getLanguage());

        // set the filepath
        String filePath = "";
        // access the properties -> for those, this file can be placed onto
        Boolean propertyFound = false;
        // propertyFound remembers which branch ran, so the file names below use the same id as the
        // directory created here: project id with "finalReport.path", user id with "pdf.path".
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("finalReport.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getFinalReport().getProject().getId());
            propertyFound = true;
        } catch (NoSuchElementException nsee) {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
            propertyFound = false;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // create the HTML
        StringWriter strWrt = new StringWriter();
        template.merge(context, strWrt);

        // create the HTML-file
        Integer usedIdForFilePath = propertyFound ? printPdfDTO.getFinalReport().getProject().getId() : printPdfDTO.getUserId();
        File resFile = new File(filePath + File.separator + usedIdForFilePath + File.separator
                + commonsConfigurationFactoryBean.getConfiguration().getString("finalReport.filename") + "_"
                + String.valueOf(printPdfDTO.getFinalReport().getProject().getProjectid()) + "_" + toFileNamePart(printPdfDTO.getFinalReport().getProject().getAcronym())
                + "_" + printat + ".html");

        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // create the pdf
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(strWrt.toString());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = filePath + File.separator + usedIdForFilePath + File.separator
                + commonsConfigurationFactoryBean.getConfiguration().getString("finalReport.filename") + "_"
                + printPdfDTO.getFinalReport().getProject().getProjectid() + "_" + toFileNamePart(printPdfDTO.getFinalReport().getProject().getAcronym()) + "_" + printat
                + ".pdf";
        try {
            OutputStream outputStream = new FileOutputStream(path);

            renderer.createPDF(outputStream);
            renderer.finishPDF();
            out.flush();
            out.close();

            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Method for printing the programme report to a html-String
     * 
     * @param printPdfDTO
     * @return
     */
    @Override
    public StringWriter printProgrammeHTML(PrintPdfDTO printPdfDTO, List<ProjectDTO> projects, List<OutputIndicatorDTO> outputIndicators, List<BigDecimal> decimalValues,
            Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumOhoiQuantityPerOutputIndicator, Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumAchievementsPerOutputIndicator,
            Set<String> possibleDimensions, List<String> interventionCategoryKeys, Map<String, List<BigDecimal>> budgetValuesPerKey,
            Map<String, List<BigDecimal>> priorityAxisBudget, Map<String, List<BigDecimal>> priorityAxisTotalAmounts, List<ResultIndicatorDTO> resultIndicators, List<Integer> programmeYears) {

        // the current date is for the filename only
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // vm stuff
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();

        // access the resources
        Template template = null;
        String templateFile = "";

        // Unlike the final report, a missing template key here is only printed, and loading
        // continues with an empty template name.
        try {
            templateFile = commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.file");
        } catch (NoSuchElementException nsee) {
            // Property not in config file -> no template-file for programme report has been configured.
            nsee.printStackTrace();
        }

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) { // couldn't find the template
            rnfe.printStackTrace();
        } catch (ParseErrorException pee) { // syntax error: problem parsing the template
            pee.printStackTrace();
        } catch (MethodInvocationException mie) { // something invoked in the template
            // threw an exception
            mie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // access some stuff for the report
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        context.put("date", new DateTool());
        context.put("localeCreator", new LocaleCreator());

        // access the object
        context.put("language", printPdfDTO.getLanguage());
        // The programme comes from the application DTO, and its id also names the output directory
        // and file below.
        context.put("programme", printPdfDTO.getAppDTO().getProgramme());

        // put in sortTool
        context.put("SortTool", new SortTool());
        // put in decimal-formatter
        DecimalFormat decimal = getDecimalFormatter();
        context.put("decimal", decimal);

        // access list of indicators
        context.put("resultIndicators", resultIndicators);
        // access map with output indicators and values
        context.put("outputIndicatorValues", sumOhoiQuantityPerOutputIndicator);
        context.put("outputIndicatorValues3", sumAchievementsPerOutputIndicator);

        // provide data for budget values
        context.put("totalPartnerOutside", decimalValues.get(0));
        // decimalValues must hold at least four entries: 0 and 2 are amounts, 1 and 3 the totals
        // they are compared against; a zero total gives no share (null), as in the report's view.
        // Four places are kept before the multiplication, so 1 of 3 gives 0.3333 and then
        // 33.3300.
        context.put("totalPartnerPerc", decimalValues.get(1) != null && decimalValues.get(1).compareTo(BigDecimal.ZERO) != 0 ? decimalValues.get(0).divide(decimalValues.get(1), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)) : null);
        context.put("maApprovedOut", decimalValues.get(2));
        context.put("maApprovedPerc", decimalValues.get(3) != null && decimalValues.get(3).compareTo(BigDecimal.ZERO) != 0 ? decimalValues.get(2).divide(decimalValues.get(3), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)) : null);

        // access list of intervention category keys
        context.put("interventionCategoryKeys", interventionCategoryKeys);

        // access list of possible dimensions
        context.put("possibleDimensions", possibleDimensions);
        // access map with budget values
        context.put("BudgetValuesPerKey", budgetValuesPerKey);
        // access map with investment priorities per priority axis and budget values
        context.put("PriorityAxisBudget", priorityAxisBudget);
        // access map with priority axis and budget total values
        context.put("PriorityAxisTotalValues", priorityAxisTotalAmounts);

        // access years
        context.put("programmeYears", programmeYears);

        // set the filepath
        String filePath = "";
        // access the properties -> for those, this file can be placed onto
        Boolean propertyFound = false;
        // propertyFound records which branch ran, so the .html name below uses the directory
        // layout that matches it.
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getAppDTO().getProgramme().getId());
            propertyFound = true;
        } catch (NoSuchElementException nsee) {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
            this.createDirectoryIfNeeded(filePath + File.separator + "programmeReports" + File.separator + printPdfDTO.getAppDTO().getProgramme().getId());
            propertyFound = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create the HTML
        StringWriter strWrt = new StringWriter();
        template.merge(context, strWrt);

        // create the HTML-file
        String fileIntermediatePath = "";
        // With the dedicated key the HTML is saved next to the PDFs; otherwise it goes to the
        // generic "intermediate.path" under "programmeReports"/<programme id>.
        fileIntermediatePath = propertyFound ? commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.path") : commonsConfigurationFactoryBean
                .getConfiguration().getString("intermediate.path");

        File resFile = null;

        if (propertyFound) {
            resFile = new File(fileIntermediatePath + File.separator + printPdfDTO.getAppDTO().getProgramme().getId() + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.filename") + "_"
                    + String.valueOf(printPdfDTO.getAppDTO().getProgramme().getId()) + "_" + printat + ".html");
        } else {
            resFile = new File(fileIntermediatePath + File.separator + "programmeReports" + File.separator + printPdfDTO.getAppDTO().getProgramme().getId()
                    + File.separator + commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.filename") + "_"
                    + String.valueOf(printPdfDTO.getAppDTO().getProgramme().getId()) + "_" + printat + ".html");
        }

        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strWrt;
    }

    /**
     * Method for printing the HTML-String to a PDF-File
     */
    @Override
    public String printProgrammeToPdf(PrintPdfDTO printPdfDTO, StringWriter stringWriter) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(stringWriter.toString());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the filepath
        String filePath = "";
        // access the properties -> for those, this file can be placed onto
        Boolean propertyFound = false;
        // The directory is resolved after layout. A failure other than a missing key is only
        // printed, and the path is then built from whatever filePath holds.
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getAppDTO().getProgramme().getId());
            propertyFound = true;
        } catch (NoSuchElementException nsee) {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
            this.createDirectoryIfNeeded(filePath + File.separator + "programmeReports" + File.separator + printPdfDTO.getAppDTO().getProgramme().getId());
            propertyFound = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = "";
        if (propertyFound)
            path = filePath + File.separator + printPdfDTO.getAppDTO().getProgramme().getId() + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.filename") + "_" + printPdfDTO.getAppDTO().getProgramme().getId()
                    + "_" + printat + ".pdf";
        else
            path = filePath + File.separator + "programmeReports" + File.separator + printPdfDTO.getAppDTO().getProgramme().getId() + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString("programmeReport.filename") + "_" + printPdfDTO.getAppDTO().getProgramme().getId()
                    + "_" + printat + ".pdf";
        try {

            OutputStream outputStream = new FileOutputStream(path);

            renderer.createPDF(outputStream);

            renderer.finishPDF();

            out.flush();
            out.close();

            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 
     * @see at.plot.eMS.services.html2pdf.IPrintPdfService#printFlcCertificateHTML(at.plot.eMS.commons.dto.composite.PrintPdfDTO)
     */
    @Override
    public StringWriter printFlcCertificateHTML(PrintPdfDTO printPdfDTO) {
        // the current date is for the filename only
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // vm stuff
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());

        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");

        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path", commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        ve.setProperty("file.resource.loader.cache", commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        ve.init();

        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();

        // access the resources
        Template template = null;
        String templateFile = "";

        try {
            templateFile = commonsConfigurationFactoryBean.getConfiguration().getString("flcCertificate.templateFile");
        } catch (NoSuchElementException nsee) {
            // Property not in config file -> no template-file for FLC certificate has been configured.
            nsee.printStackTrace();
        }

        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) { // couldn't find the template
            rnfe.printStackTrace();
        } catch (ParseErrorException pee) { // syntax error: problem parsing the template
            pee.printStackTrace();
        } catch (MethodInvocationException mie) { // something invoked in the template
            // threw an exception
            mie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // access some stuff for the report
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        context.put("date", new DateTool());
        context.put("localeCreator", new LocaleCreator());
        context.put("SortTool", new SortTool()); // put in sortTool
        context.put("decimal", getDecimalFormatter());

        // put objects into context
        context.put("object", printPdfDTO);

        // set the filepath
        String filePath = "";
        // access the properties
        try {
            // "flcCertificate.pathIntermediate" is preferred, with a per-user directory. Without
            // it the shared "intermediate.path" is used, and only that base directory is created.
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("flcCertificate.pathIntermediate");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
        } catch (NoSuchElementException nsee) {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path");
            this.createDirectoryIfNeeded(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create the HTML
        StringWriter strWrt = new StringWriter();
        template.merge(context, strWrt);

        // create the HTML-file
        File resFile = new File(filePath + File.separator + printPdfDTO.getUserId() + File.separator + printPdfDTO.getAppDTO().getProject().getId() + "_"
                + printat + ".html");

        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strWrt;
    }

    /**
     * 
     * @see at.plot.eMS.services.html2pdf.IPrintPdfService#printFlcCertificateToPdf(at.plot.eMS.commons.dto.composite.PrintPdfDTO, java.io.StringWriter)
     */
    @Override
    public String printFlcCertificateToPdf(PrintPdfDTO printPdfDTO, StringWriter writer) {

        if (printPdfDTO == null || writer == null) {
            return "";
        }

        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(writer.toString());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set the filepath
        String filePath = "";
        // access the properties -> for those, this file can be placed onto
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("flcCertificate.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
        } catch (NoSuchElementException nsee) {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
            this.createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The file-name stem is read with the FLC_CERTIFICATE constant's key plus ".filename", and
        // the project code joins the programme prefix and project id as in createPdfFromHtml.
        String filename = commonsConfigurationFactoryBean.getConfiguration().getString(PdfPrintConstants.FLC_CERTIFICATE.getKey() + ".filename");
        String projectCode = dataCache.getProgramme().getProjectidPrefix() + printPdfDTO.getAppDTO().getProject().getProjectid();
        String acro = printPdfDTO.getAppDTO().getProject().getAcronym();
        acro = (acro == null) ? "" : acro;

        acro = acro.replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_")
                .replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

        String path = filePath + File.separator + printPdfDTO.getUserId() + File.separator + filename + "_" + projectCode + "_" + acro + "_" + printat + ".pdf";
        
        try {
            OutputStream outputStream = new FileOutputStream(path);

            renderer.createPDF(outputStream);

            renderer.finishPDF();

            out.flush();
            out.close();

            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Computes a weighted value for every answer, stores it on the answer, and sums the answer
     * values into the checklist's weighted value. The lists are modified in place, and the result
     * is read through the DTO by the checklist template. Question types not listed in the switch
     * contribute zero.
     */
    private void calculateChecklistWeightedValues(List<ChecklistDTO> checklists) {
        for (ChecklistDTO checklist : checklists) {
            BigDecimal resultChecklist = BigDecimal.ZERO;
            for (QuestionDTO question : checklist.getQuestions()) {
                for (AnswerDTO answer : question.getAnswers()) {
                    BigDecimal resultAnswer = new BigDecimal(0);
                    switch (question.getType()) {
                        case "number":
                            // Number answers use the double value; a null value counts as zero
                            // through the Double overload of getWeightedValue.
                            resultAnswer = getWeightedValue(answer.getValueDouble(), question.getMax(), question.getWeight());
                            break;
                        case "rating":
                            // Rating and slider answers use the integer value, scaled against the
                            // question's max and weight in the same way.
                            resultAnswer = getWeightedValue(new BigDecimal(answer.getValueInt()), question.getMax(), question.getWeight());
                            break;
                        case "slider":
                            resultAnswer = getWeightedValue(new BigDecimal(answer.getValueInt()), question.getMax(), question.getWeight());
                            break;
                        case "yesno":
                            // Yes/no answers are all-or-nothing: a true answer earns the full
                            // weight, anything else earns zero, and a missing or zero weight
                            // always earns zero.
                            if (question.getWeight() == null || question.getWeight() == 0)
                                resultAnswer = BigDecimal.ZERO;
                            else {
                                if (answer.isValueboolean())
                                    resultAnswer = new BigDecimal(1).multiply(new BigDecimal(question.getWeight()));
                                else
                                    resultAnswer = new BigDecimal(0).multiply(new BigDecimal(question.getWeight()));
                            }
                            break;
                        case "tristate":
                            // Control-risk checklists score the tristate value inversely: "2"
                            // gives zero, "1" the full weight, and any other value half the
                            // weight. For example, weight 5 gives 2.5. A non-null state is
                            // required here because equals is called on it.
                            if (checklist.getType().equals(ChecklistTypes.CONTROL_RISK.getKey())) {
                                if (question.getWeight() == null || question.getWeight() == 0)
                                    resultAnswer = BigDecimal.ZERO;
                                else {
                                    String state = answer.getValueTri();
                                    if (state.equals("2"))
                                        resultAnswer = BigDecimal.ZERO;
                                    else if (state.equals("1"))
                                        resultAnswer = new BigDecimal(question.getWeight());
                                    else
                                        resultAnswer = new BigDecimal(.5 * question.getWeight());
                                }
                            } else {
                                // Other checklists give the full weight only for "1"; "0", null
                                // and any other value score zero.
                                String state = answer.getValueTri();
                                if (state == null)
                                    resultAnswer = new BigDecimal(0);
                                else if (new String("1").equals(state))
                                    resultAnswer = BigDecimal.ONE.multiply(new BigDecimal(question.getWeight()));
                                else if (new String("0").equals(state))
                                    resultAnswer = BigDecimal.ZERO;
                                else
                                    resultAnswer = new BigDecimal(0);
                            }
                            break;
                    }
                    answer.setWeightedValue(resultAnswer);
                    // The running total is updated whenever the answer value is non-null, so each
                    // answer of each question is counted once.
                    if (resultAnswer != null)
                        resultChecklist = resultChecklist.add(resultAnswer);
                }
            }
            checklist.setWeightedValue(resultChecklist);
        }
    }

    /**
     * Makes an acronym usable inside a file name. Null becomes "", and every path separator,
     * wildcard, quote, angle bracket, colon, pipe, percent sign, space and dot becomes "_". For
     * example, "A:B c" becomes "A_B_c".
     */
    private String toFileNamePart(String acro) {
        acro = (acro == null) ? "" : acro;
        return acro.replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_")
                .replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");
    }

    /**
     * Converts the double exactly with new BigDecimal(double), so 0.1 first becomes its full
     * binary expansion. The next overload then rounds it to the configured places.
     */
    private BigDecimal getWeightedValue(Double value, Integer max, Integer weight) {
        BigDecimal result = BigDecimal.ZERO;
        if (value != null)
            result = new BigDecimal(value);
        return getWeightedValue(result, max, weight);
    }

    /**
     * Rounds the value to the configured places, divides by max with the same scale and rounding
     * mode, then multiplies by weight. For example, with 2 places, value 3, max 5 and weight 10
     * give 3.00 / 5 = 0.60 and then 6.00. A null or zero max or weight returns zero, and also
     * avoids dividing by zero.
     */
    private BigDecimal getWeightedValue(BigDecimal value, Integer max, Integer weight) {
        BigDecimal result = value.setScale(applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
        if (max == null || max == 0 || weight == null || weight == 0) {
            return new BigDecimal(0);
        } else {
            result = result.divide(new BigDecimal(max), applicationSettings.getRoundingPlaces(), applicationSettings.getRoundingMode());
            return result.multiply(new BigDecimal(weight));
        }
    }

}
