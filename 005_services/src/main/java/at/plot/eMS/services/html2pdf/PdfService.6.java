package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;

import com.lowagie.text.DocumentException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Component("pdfService")
public class PdfService implements IPdfService {

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    @Autowired
    II18n i18n;

    private VelocityContext       context;
    private Template              template;

    /**
     * Schreibt die Standardtexte fuer die PDF-Ausgabe,
     * <br>solange der Testschalter noch nicht auf "correct" steht
     */
    @Override
    public void checkPdfCommons(String defLanguage){
        // The defaults below are written only while the test switch does not read "correct". Once
        // it is set, this method writes nothing.
        if(checkPdfTestswitch(defLanguage).equals("correct")){
            String uiPdfRoot = "PdfDef" +".";
            String uiPdfPart = "Commons";
            String uiPdfSubPart = "Pdf";
        }
        else{
            String uiPdfRoot = "PdfDef" +".";
            String uiPdfPart = "Commons";
            String uiPdfSubPart = "Pdf";
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "Chapter", "PART");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "month", "month");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalEuFunds", "Total EU funds");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "erdfEquivalent", "ERDF equivalent");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "total", "Total");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "subTotalForPartnersOutside", "sub-total for partners outside (the Union part of) the programme area ");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "total", "Total\t"); // Achtung ein Tabulator am Ende
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noLeadingPartner", "no leading partner declared");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noProjectPartner", "no project partner declared");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noAssociatedPartner", "no associated project partner declared");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "no", "no");
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "yes", "yes");


            //Zuletzt den Testschalter als Zeichen dass alles OK ist
            setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "testswitch", "correct");
        }

    }

    public Date refDate(String datestring) {
        if (hasText(datestring)) {
            Calendar cal = Calendar.getInstance();
            // Expects "yyyy-MM-dd" at fixed positions; a shorter string throws. The month is
            // converted to Calendar's zero-based month. The time of day stays the current time.
            cal.set(Integer.parseInt(datestring.substring(0, 4)), Integer.parseInt(datestring.substring(5, 7)) - 1, Integer.parseInt(datestring.substring(8, 10)));
            Date ret = cal.getTime();
            return ret;
        } else {
            return new Date();
        }
    }

    /**
     * uiRoot and uiPart are joined without a dot, so uiRoot must end with one. For example,
     * "PdfDef." + "Commons" + ".Pdf" + ".total" gives "PdfDef.Commons.Pdf.total".
     */
    public String getLabel(String printLanguage, String uiRoot, String uiPart, String uiSubPart, String key) {
        String labelKey = uiRoot;
        labelKey += uiPart;
        if (hasText(uiSubPart)) {
            labelKey += "." + uiSubPart;
        }
        if (hasText(key)) {
            labelKey += "." + key;
        }
        //Programm Abfrage
        String result = i18n.getLabel(labelKey, printLanguage);
        return result;
    }

    /**
     * Um Texte zu Umbrechen
     */
    public String getLabel(String printLanguage, String uiRoot, String uiPart, String uiSubPart, String key, int br) {
        String labelKey = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, key);
        // The br argument is ignored: the chunk width is always 255, whatever the caller passes.
        br = 255;
        int len = labelKey.length();
        int beg = 0;
        int pos = br;
        String ext = "";
        // A space is inserted after every full 255-character chunk. A 600-character label becomes
        // 255 + " " + 255 + " " + 90, 602 characters in all. A label of exactly 255 characters is
        // returned unchanged.
        while (len > br) {
            ext += labelKey.substring(beg, pos);
            ext += " ";
            beg += br;
            len -= br;
            pos += br;
        }
        if (len > 0) {
            ext += labelKey.substring(beg, labelKey.length());
        }
        String result = ext;
        return result;
    }

    public String getTeasedString(String key, int br) {
        String labelKey = key;
        // A null or empty input yields a single space, not an empty string.
        if (!hasText(key)) return " ";
        int len = labelKey.length();
        int beg = 0;
        br = 255;
        int pos = br;
        String ext = "";
        while (len > br) {
            ext += labelKey.substring(beg, pos);
            ext += " ";
            beg += br;
            len -= br;
            pos += br;
        }
        if (len > 0) {
            ext += labelKey.substring(beg, labelKey.length());
        }
        String result = ext;
        return result;
    }

    public String getPdfLabel(String printLanguage, String uiCommonsPdf, String key) {
        String labelKey = uiCommonsPdf;
        if (hasText(key)) {
            labelKey += "." + key;
        }
        //Programm Abfrage
        String result = i18n.getLabel(labelKey, printLanguage);
        return result;
    }

    private String checkPdfTestswitch(String lang) {
        String labelKey = "Commons.Pdf.testswitch.TB.label";
        //Programm Abfrage
        String result = i18n.getValue(labelKey, lang, 0);
        return result;
    }

    public boolean hasText(String param) {
        if (param == null || param.equals("")) return false;
        return true;
    }

    /**
     * Result is whole months plus the day difference times 3/100. For 2020-01-10 to 2020-03-20:
     * 0*12 + 2 + 11*3/100 = 2.33. A later day-of-month in from gives a negative day part:
     * 2020-01-20 to 2020-03-10 gives 2 - 0.27 = 1.73. A null date counts as now.
     */
    private double diffMonth(Date from, Date to) {
        if (from == null) from = new Date();
        if (to == null) to = new Date();
        String fromText = showDate(from), toText = showDate(to);
        String vj = fromText.substring(0, 4), vm = fromText.substring(5, 7), vd = fromText.substring(8, 10);
        String bj = toText.substring(0, 4), bm = toText.substring(5, 7), bd = toText.substring(8, 10);
        int aa = 12;
        int dj = (Integer.parseInt(bj) - Integer.parseInt(vj)) * aa;
        int dm = Integer.parseInt(bm) - Integer.parseInt(vm);
        // The +1 counts both the first and the last day.
        int dd = Integer.parseInt(bd) - Integer.parseInt(vd) + 1;
        double dk = 0;
        switch (dd) {
            case 30:
            case 31:
                dk = 100;
                break;
            default:
                break;
        }

        dk = dd * 3;
        double rest = dk / 100;

        double ret = dj + dm + rest;
        return ret;
    }

    private String showDate(Date date) {
        if (date == null) return " ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String aString = sdf.format(date);

        return aString;
    }

    private String showMonth(Date date) {
        if (date == null) return " ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String aString = sdf.format(date);

        return aString;
    }

    public String setPdfValues(String uiPdfRoot, String uiPdfPart, String uiPdfSubPart, String defLanguage, String key, String value) {
        String labelKey = uiPdfRoot;
        labelKey += uiPdfPart;
        if (hasText(uiPdfSubPart)) {
            labelKey += "." + uiPdfSubPart;
        }
        if (hasText(key)) {
            labelKey += "." + key;
        }
        //Programm Abfrage
        String result = i18n.setElementLabel(labelKey, defLanguage, value);
        return result;
    }

    /**
     * Empty or null values are shown as "---".
     */
    private String getString(String value) {
        if (!this.hasText(value)) {
            return "---";
        }
        return value;
    }

    private void createDirectoryIfNeeded(String directoryName) {
        File theDir = new File(directoryName);

        // mkdirs also creates missing parent directories. An existing directory is left as is.
        if (!theDir.exists()) {
            // ggf. das Verzeichniss wird erzeugt
            theDir.mkdirs();
        }
    }

    private boolean isInList(Date beg, Date end, Date start, Date finish) {
        boolean inlist = false;

        // An interval is excluded only when it lies entirely before beg or entirely after end.
        // Touching a boundary still counts as inside. Null dates throw.
        if (start.before(beg) && finish.before(beg)) {
            inlist = false;
        } else if (start.after(end) && finish.after(end)) {
            inlist = false;
        } else {
            inlist = true;
        }
        return inlist;
    }

    /**
     * Zahlen runden
     */
    private String showBigDec(BigDecimal value) {
        if (value != null) {
            // CEILING rounds toward positive infinity: 1.231 gives 1.24 and -1.239 gives -1.23.
            // Separators follow the default locale. A null value prints as a single space.
            BigDecimal scaled = value.setScale(2, RoundingMode.CEILING);

            DecimalFormat df;
            df = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance());

            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            df.setGroupingSize(3);

            String ret = df.format(scaled);
            return ret;
        } else {
            return " ";
        }
    }

    /**
     * UnionErdfAmount dividieren durch ErdfAmount
     */
    private String calcERDFPercentage(ApplicationDTO appDTO) {
        BigDecimal nominator = new BigDecimal(0);
        if (appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount() != null) {
            nominator = appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount();
        }
        BigDecimal denominator = new BigDecimal(0);
        // The ERDF total is read only when the activities-outside amount is set. Otherwise the
        // denominator stays zero and the result is empty.
        if (appDTO.getProject().getActivitiesoutside().getActivitiesOutsideAmount() != null) {
            denominator = ((PB_EntryDTO) appDTO.getPbudget().getCofinSourceAmounts().get("ERDF")).getTotal();
        }
        // A denominator below 0.00001, including zero and negatives, gives an empty string instead
        // of a division.
        if (denominator != null && denominator.compareTo(BigDecimal.ZERO) != 0 && denominator.compareTo(new BigDecimal(.00001)) >= 0) {
            // Divides to 5 decimals, then scales to percent, then rounds up to 4 significant
            // digits. For 1234.5 / 10000: 0.12345 becomes 12.34500, which rounds to 12.35.
            BigDecimal result = nominator.divide(denominator, 5, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
            // This branch returns a comma decimal, while the normal path uses BigDecimal.toString
            // with a point.
            if (result.compareTo(new BigDecimal(.00001)) < 0) return "0,00";
            result.setScale(4, RoundingMode.CEILING);
            return "" + result.round(new MathContext(4, RoundingMode.CEILING)).toString();
        }
        return "";
    }

    private void prepMainOutput(ApplicationDTO appDTO, List<OutputIndicatorDTO> outputIndicators, Map<Integer, BigDecimal> targetMap, Map<Integer, List<OutputDTO>> outputMap) {
        //Erst alle auf Nul setzen
        for (OutputIndicatorDTO item : outputIndicators) {
            targetMap.put(item.getId(), BigDecimal.ZERO);
        }

        for (WorkpackageDTO wp : appDTO.getProject().getWorkpackages()) {
            for (OutputDTO outp : wp.getOutputs()) {

                for (OutputHasOutputIndicatorDTO ohoi : outp.getOutputHasOutputIndicators()) {
                    if (!outputMap.containsKey(ohoi.getOutputIndicatorId())) {
                        outputMap.put(ohoi.getOutputIndicatorId(), new LinkedList<OutputDTO>());
                    }

                    boolean exists = false;
                    for (OutputDTO item : outputMap.get(ohoi.getOutputIndicatorId())) {
                        if (item.getId() == outp.getId()) {
                            exists = true;
                            break;
                        }
                    }

                    // Workpackage number and label are written onto the output DTO itself, the
                    // first time it is listed for an indicator.
                    if (!exists) {
                        outp.setWpNumber(wp.getNumber());
                        outp.setWpLabel(wp.getWpNumberLabel());
                        outputMap.get(ohoi.getOutputIndicatorId()).add(outp);
                    }

                    // Every indicator referenced by an output must already be seeded from
                    // outputIndicators. Otherwise get returns null and the add fails. Quantities
                    // are summed for every link, even when the output is already listed.
                    targetMap.put(ohoi.getOutputIndicatorId(), targetMap.get(ohoi.getOutputIndicatorId()).add(ohoi.getQuantity()));
                }

            }
        }
    }


    /**
     * Uses the template and context left in the fields by setupContext, so setupContext must run
     * before each merge.
     */
    private String createHTML() {
        StringWriter writer = new StringWriter();
        template.merge(context, writer);

        return writer.toString();
    }

    @Override
    public String projectToHTML(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO) {
        setupContext(appDTO, templatePath, printPdfDTO);

        return createHTML();
    }

    private void createPdfByHtml(PrintPdfDTO printPdfDTO) {
        // Timestamps have one-second resolution. Printing the same document for the same user and
        // project within one second yields the same path, and FileOutputStream overwrites the
        // earlier file.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        // The HTML is cleaned into well-formed markup first, because ITextRenderer parses its
        // input as XML.
        TagNode node = cleaner.clean(printPdfDTO.getHtml());
        try {
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();

        try {
            renderer.setDocumentFromString(new String(out.toByteArray()));
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String filePath = "";
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");

            // Each user gets a subdirectory under the configured pdf.path.
            createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String acro = printPdfDTO.getAppDTO().getProject().getAcronym();
        acro = (acro == null) ? "" : acro;
        // Characters that are invalid in file names on common file systems, plus space and dot,
        // become underscores. For example, "A/B v1.0" becomes "A_B_v1_0". A null acronym becomes
        // empty.
        acro = acro.replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_").replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

        String projectCode = dataCache.getProgramme().getProjectidPrefix() + printPdfDTO.getAppDTO().getProject().getProjectid();
        projectCode = (projectCode == null) ? "" : projectCode;

        String path = "";
        String fileName = "";

        if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey())) {
            PartnerDTO partner = printPdfDTO.getAppDTO().getPpreport().getPartner();
            PartnerprogressreportDTO report = printPdfDTO.getAppDTO().getPpreport();
            // Partnername wie das Akronym fuer den Dateinamen bereinigen
            String partnerName = String.valueOf(partner.getName()).replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_").replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

            // Gives prefix_code_acronym_partner_Period_n_timestamp.pdf. A null partner name
            // becomes "null" through String.valueOf.
            fileName = String.format("%s_%s_%s_%s_Period_%s_%s.pdf", commonsConfigurationFactoryBean.getConfiguration().getString("partnerProgressReport.filename"), projectCode, acro, partnerName, report.getPeriod().getPeriodNumber(), new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
            path = filePath + File.separator + printPdfDTO.getUserId() + File.separator + fileName;
        } else {
            String prefix = "";

            if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.FLC_CERTIFICATE.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("flcCertificate.filename");
            } else if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.FLC_REPORT.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("flcReport.filename");
            } else if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("projectProgressReport.filename");
            } else {
                return;
            }

            // Gives prefix_projectid_acronym_timestamp.pdf. Here the raw project id is used,
            // without the programme prefix.
            path = filePath + File.separator + printPdfDTO.getUserId() + File.separator + prefix + "_" + printPdfDTO.getAppDTO().getProject().getProjectid() + "_" + acro + "_" + printat + ".pdf";
        }

        try {

            OutputStream outputStream = new FileOutputStream(path);
            renderer.createPDF(outputStream);
            renderer.finishPDF();
            outputStream.close();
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
}
