/*
 * Renders a subsidy contract as HTML and then as a PDF. contractToHTML first registers English
 * default texts with the i18n service. It then fills a Velocity context with translated labels and
 * with project, partner, additional-text and budget values, merges the configured template into a
 * StringWriter and saves a copy as an HTML file. createPdfFromHtml takes that writer, cleans the
 * markup with HtmlCleaner, lays it out with ITextRenderer and writes the PDF into a per-user
 * directory, returning its path or an empty string. contractToHTML sets the shared applicationDTO
 * field before anything else, and getLabel reads the call id from it, so getLabel only works after
 * a contractToHTML call.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import com.lowagie.text.DocumentException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.ToolManager;
import org.apache.velocity.tools.generic.DateTool;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * This class provides the PDF service for the subsidy contract: the contract is
 * rendered to HTML with a Velocity template and then converted to PDF.
 */
@Component("contractService")
public class SubsidyContractService implements ISubsidyContractService {

    /**
     * Source of the project's additional texts; their answers in the print language feed the
     * question blocks built in contractToHTML.
     */
    @Autowired
    private IProjectService projectService;

    /**
     * Configuration holding the template location and cache settings, the CSS font, the PDF and
     * intermediate HTML directories and the PDF file name prefix.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    /**
     * Used both to read translated labels (getValue, getLabel) and to register default label texts
     * (setElementLabel).
     */
    @Autowired
    private II18n i18n;

    /**
     * Supplies the legal status list and the project's partners.
     */
    @Autowired
    private IPartnerService partnerService;

    @Autowired
    private IOpService iopService;

    /**
     * Supplies the NUTS level-0 list that turns the first two characters of a partner's NUTS id
     * into a country label.
     */
    @Autowired
    private IDataCache dataCache;

    /**
     * Its character encoding is used for reading the template, for Velocity output, for the
     * intermediate HTML file and for both directions of the HTML-to-PDF byte round trip, so these
     * stay consistent.
     */
    @Autowired
    protected IApplicationSettings applicationSettings;

    /**
     * Set at the start of every contractToHTML call and read by getLabel for the call id; getLabel
     * dereferences it, so it throws a NullPointerException if no contractToHTML call has yet run
     * on this instance. Because contractToHTML is synchronized, two renders on one instance cannot
     * interleave and swap the field midway.
     */
    private ApplicationDTO applicationDTO;

    /**
     * Builds the contract HTML in one pass: it configures a Velocity engine, registers default
     * labels and puts labels and values into the context section by section (identification,
     * partner list, contract budget, summary and question blocks, partner details, budget tables,
     * text, date). It then merges the template and writes an intermediate HTML copy. The returned
     * writer holds the merged HTML and is the input createPdfFromHtml expects.
     */
    @Override
    public synchronized StringWriter contractToHTML(PrintPdfDTO printPdfDTO) {

        ApplicationDTO appDTO = printPdfDTO.getAppDTO();
        // Must happen before any getLabel call below, because getLabel takes the call id from this
        // field rather than from a parameter.
        applicationDTO = appDTO;

        ProjectDTO projectDTO = appDTO.getProject();
        String uiRoot = "";
        String uiPart = "";
        String uiSubPart = "";
        String uiCommonsPdf = "";
        String templateFile = "";
        // Default texts are registered in this language and it is handed to the template as
        // "language"; the label lookups themselves all use printLanguage.
        String defLanguage = "EN";
        String printLanguage = printPdfDTO.getLanguage();
        SumObject app = new SumObject();
        boolean fillTiff = false;
        // Chunk widths for the wrapping overloads of getLabel, getPdfLabel and getTeasedString: a
        // string longer than the width gets a space after every full chunk. Width 9 is used for
        // the source-table headings and width 12 for the partner-table headings and cells.
        int teas1 = 9;
        int teas2 = 12;
        List<NutsDTO> nutsList = new ArrayList<NutsDTO>();
        // Grid of budget figures. Columns 1..8 are total, co-financing rate, automatic public,
        // other public, public, private, total contribution and total eligible; column 0 stays
        // unused. Rows 0..2 hold one co-financing source each, row 3 is the sum of all, row 4 is
        // the ERDF equivalent, row 5 is row 3 plus row 4, row 6 is the subtotal for partners
        // outside and row 7 is the partner table total. The layout leaves room for three source
        // rows before the sum row.
        BigDecimal[][] amount = new BigDecimal[10][10];
        // Every cell starts at zero, so the running add() calls below never start from null and
        // untouched cells format as 0.00.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                amount[i][j] = new BigDecimal(0);
            }
        }
        // Legal statuses by id, fetched with the programme's allowautomaticpublic setting; used
        // for the partner status column and also passed whole to the template as VaLegMap.
        Map<Integer, LegalstatusDTO> legMap = new HashMap<Integer, LegalstatusDTO>();
        for (LegalstatusDTO dto : partnerService.getLegalStatusList(appDTO.getProgramme().getAllowautomaticpublic())) {
            legMap.put(dto.getId(), dto);
        }
        // Names of the co-financing sources. Only indices 0..2 are filled; the output loop reads
        // 0..5, and hasText skips the null slots.
        String pjub[] = new String[9];
        // Display strings for the partner-table subtotal and total rows. Only indices 3..9 are
        // filled, from grid columns 1..7; the other slots stay null and are skipped when the
        // context keys are written.
        String subTotal[] = new String[11];
        String total[] = new String[11];
        ArrayList<SumObject> addTif = new ArrayList<SumObject>();
        // Fetched once and reused for both the partner list and the role split, so both keep the
        // order the service returns.
        List<PartnerDTO> partnerDTOs = partnerService.getAllProjectPartner(projectDTO.getId());

        // define the velocity engine and get the template
        VelocityEngine ve = new VelocityEngine();
        ve.setProperty("input.encoding", applicationSettings.getVmCharacterEncoding());
        ve.setProperty("output.encoding", applicationSettings.getVmCharacterEncoding());
        // The Velocity log location is only set when configured; otherwise the engine keeps its
        // own default.
        String velogDir = commonsConfigurationFactoryBean.getConfiguration().getString("velogDir");
        if (velogDir != null) {
            ve.setProperty("runtime.log", velogDir);
        }

        // A file resource loader rooted at template.path, so contractTemplate.file below is
        // resolved relative to that directory.
        ve.setProperty("resource.loader", "file");
        ve.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
        ve.setProperty("file.resource.loader.path",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.path"));
        // Template caching and the modification check interval are taken from configuration as
        // strings.
        ve.setProperty("file.resource.loader.cache",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.cache"));
        ve.setProperty("file.resource.loader.modificationCheckInterval",
                commonsConfigurationFactoryBean.getConfiguration().getString("template.modificationCheckInterval"));
        // All properties have to be set before init, since the engine reads its configuration when
        // it is initialised.
        ve.init();

        // check the pdf labels and insert them if needed
        checkPdfLabels(defLanguage);
        checkPdfCommons(defLanguage);
        // Always has text, so the block near the end that merges the template and writes the
        // intermediate HTML always runs.
        String testswitch = "ON";

        // add a velocity tool manager
        ToolManager tm = new ToolManager();
        tm.setVelocityEngine(ve);
        Context context = tm.createContext();

        // useful stuff
        context.put("appDTO", appDTO);
        context.put("project", projectDTO);
        context.put("language", defLanguage);
        context.put("date", new DateTool());
        context.put("localeCreator", new LocaleCreator());
        // Uses the default locale with exactly two decimals; for example 1234.5 becomes "1,234.50"
        // under an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        context.put("decimal", format);

        // uiRoot ends with a dot because getLabel appends uiPart directly: getLabel(lang,
        // "application.pdf.", "contract", "projectIdentification", "projectTitle") looks up
        // "application.pdf.contract.projectIdentification.projectTitle.label".
        uiRoot = "application.pdf.";
        uiCommonsPdf = "Commons.Pdf";
        uiPart = "contract";
        Template template = null;
        // The template name is relative to the loader path. Each load failure is only logged, with
        // the specific Velocity exceptions caught before the general one, and the method carries
        // on with template left null.
        templateFile = commonsConfigurationFactoryBean.getConfiguration().getString("contractTemplate.file");
        try {
            template = ve.getTemplate(templateFile, applicationSettings.getVmCharacterEncoding());
        } catch (ResourceNotFoundException rnfe) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    "couldn't find the template" + rnfe, projectDTO.getId());
        } catch (ParseErrorException pee) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    pee.getStackTrace().toString(), projectDTO.getId());
        } catch (MethodInvocationException mie) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(),
                    mie.getStackTrace().toString(), projectDTO.getId());
        } catch (Exception e) {
            LogUtil.errorLog(LogUtil.ERROR, printPdfDTO.getUsername(), this.getClass().getName(), e,
                    projectDTO.getId());
        }

        // project identification
        uiSubPart = "projectIdentification";
        // An empty key yields the section heading key, here
        // "application.pdf.contract.projectIdentification.label".
        String header11 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        // Font path and name for the template's CSS, so the PDF can use a font that covers the
        // characters of every print language.
        context.put("utf8font", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.path"));
        context.put("utf8fontName", commonsConfigurationFactoryBean.getConfiguration().getString("cssfont.name"));
        context.put("header11", header11);

        // The sub-programme and priority rows are only put when the ids are set; otherwise the
        // template finds no value for these keys.
        if (projectDTO.getSubprogrammeId() != null) {
            context.put("LaProjIdSubProg",
                    getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "subProgramme")));
            context.put("VaProjIdSubProg", getString(projectDTO.getSubprogrammeId().toString()));
        }
        if (projectDTO.getPriorityAxisId() != null) {
            context.put("LaProjIdProgPrio",
                    getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "programmePriority")));
            context.put("VaProjIdProgPrio", getString(projectDTO.getProgrammePriority()));
        }
        context.put("LaProjIdProgPrioSpecObj",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "specificObjective")));
        context.put("VaProjIdProgPrioSpecObj", getString(projectDTO.getProgrammePrioritySpecificObjective()));
        context.put("LaProjIdProjAcronym",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "projectAcronym")));
        context.put("VaProjIdProjAcronym", getString(projectDTO.getAcronym()));
        context.put("LaProjIdProjTitle", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "projectTitle")));
        context.put("VaProjIdProjTitle", getString(projectDTO.getTitle()));
        context.put("LaProjIdProjNumber",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "projectNumber")));
        context.put("VaProjIdProjNumber", getString(String.valueOf(projectDTO.getProjectPrefix())));
        context.put("LaProjIdNameLPO", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "nameOfLead")));
        // Provisional value; it is replaced by the first lead partner's name once the partners
        // have been split by role.
        context.put("VaProjIdNameLPO", getString(projectDTO.getLeadPartner()));
        context.put("LaProjIdNameLPOEng",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "nameOfLeadEngl")));
        // The label carries the duration inline, e.g. "Project duration 23.93 month" when
        // calcMonth yields 23.93.
        context.put("LaProjIdProjDuration",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "projectDuration")) + " " + calcMonth(projectDTO.getStart(), projectDTO.getEnd()) + " " + getPdfLabel(printLanguage, uiCommonsPdf, "month", appDTO));

        context.put("LaProjIdStartDate", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "startDate")));
        // showDate formats with "yyyy-MM-dd HH-mm-ss", so the start and end values also show their
        // time of day.
        context.put("VaProjIdStartDate", getString(showDate(projectDTO.getStart())));
        context.put("LaProjIdEndDate", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "endDate")));
        context.put("VaProjIdEndDate", getString(showDate(projectDTO.getEnd())));

        // additional texts (TIFFs)
        app = new SumObject();
        app.setHb1("add11");
        context.put("TabAdd11", getString("add11"));
        app.setHb2("11 1 Q");
        app.setHb3("11 1 A");
        app.setHb4("11 2 Q");
        app.setHb5("11 2 A");
        app.setHb6("11 3 Q");
        app.setHc1("11 3 A");
        addTif.add(app);

        // partner list
        uiPart = "contract";
        uiSubPart = "partnerList";
        String header2 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("header2", header2);
        // The heading row is put separately as PartnerListH and the data rows as PartnerList, one
        // row per partner in service order.
        List<SumObject> partnerList = new ArrayList<SumObject>();
        SumObject sumObj = new SumObject();
        sumObj.setHc1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerName"));
        sumObj.setHc2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "street"));
        sumObj.setHc3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "housenumber"));
        sumObj.setHc4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "postalcode"));
        sumObj.setHc5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "city"));
        sumObj.setHc6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "leadPartner"));
        partnerList.add(sumObj);
        context.put("PartnerListH", partnerList);
        partnerList = new ArrayList<SumObject>();
        for (PartnerDTO p : partnerDTOs) {
            sumObj = new SumObject();
            sumObj.setHc1(p.getName());
            sumObj.setHc2(p.getStreet());
            sumObj.setHc3(p.getHousenumber());
            sumObj.setHc4(p.getPostalcode());
            sumObj.setHc5(p.getCity());
            // Only the lead partner role "LP" gets the "X" marker; other rows leave that slot
            // unset.
            if (p.getRole().equals("LP")) {
                sumObj.setHc6("X");
            }
            partnerList.add(sumObj);
        }

        context.put("PartnerList", partnerList);

        // contract budget
        uiPart = "contract";
        uiSubPart = "contractBudget";
        String header3 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("header3", header3);
        context.put("LaContractBudget",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "contractbudget")));
        context.put("VaContractBudget", getString(projectDTO.getContractbudget()));

        uiPart = "contract";
        uiSubPart = "text";
        // collect the additional texts in the print language
        List<String> tiffs0 = new ArrayList<String>();
        List<String> tiffs1 = new ArrayList<String>();
        int ta = 0;
        List<AdditionaltextDTO> addList = new ArrayList<AdditionaltextDTO>(
                projectService.getAdditionalTextByProjectId(projectDTO.getId()));
        // Flattens the additional texts in the print language into two parallel lists: tiffs0
        // holds each text's idkey and tiffs1 its answer, so index i in one matches index i in the
        // other, and ta counts the pairs. Since ta always equals the list size, add(ta, ...)
        // appends. Empty answers are replaced by "no Answer given" at once.
        for (AdditionaltextDTO a : addList) {
            List<AdditionaltextMlcDTO> amList = a.getAdditionaltextMlcList();
            for (AdditionaltextMlcDTO aml : amList) {
                if (aml.getLanguage().equals(printLanguage)) {
                    tiffs0.add(ta, a.getIdkey());
                    tiffs1.add(ta, aml.getText());
                    if (!hasText(aml.getText())) {
                        tiffs1.set(ta, "no Answer given");
                    }
                    ta++;
                }
            }
        }

        // When several summaries share the print language the last one wins; when none does, the
        // new empty DTO stays selected. Either way a summary without text is shown as "no Answer
        // given".
        ProjectsummaryMlcDTO projectsummaryMlcDTO = new ProjectsummaryMlcDTO();
        List<ProjectsummaryMlcDTO> projectsummaryMlcDTOs = projectDTO.getProjectsummaryMlcs();
        String uikey = "additionalTIF.";
        for (ProjectsummaryMlcDTO ps : projectsummaryMlcDTOs) {
            if (ps.getLanguage().equals(printLanguage)) {
                projectsummaryMlcDTO = ps;
            }
        }
        if (hasText(projectsummaryMlcDTO.getProjectsummary())) {
            context.put("VaShortOverview", getString(projectsummaryMlcDTO.getProjectsummary()));
        } else {
            context.put("VaShortOverview", getString("no Answer given"));
        }

        // Block A2 reads the question labels "additionalTIF.A2.Q1" to "additionalTIF.A2.Q3" and
        // pairs them with answers stored under the idkeys "A2.Q1" to "A2.Q3". The block is kept in
        // addTif only if at least one pair was found.
        app = new SumObject();
        fillTiff = false;
        String a2 = "A2";
        String qu1 = i18n.getLabel(uikey + a2 + ".Q1", printLanguage);
        String qu2 = i18n.getLabel(uikey + a2 + ".Q2", printLanguage);
        String qu3 = i18n.getLabel(uikey + a2 + ".Q3", printLanguage);
        app = new SumObject();
        fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, a2, qu1, qu2, qu3);
        if (fillTiff) {
            app.setHb1("add12");
            addTif.add(app);
        }
        context.put("LabAdd12", getString("add12"));

        uiSubPart = "projectBudgetSummary";
        String header13 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("header13", header13);

        context.put("VaLegMap", legMap);

        // partner sections and their additional texts
        ArrayList<PartnerDTO> lPartner = new ArrayList<PartnerDTO>();
        ArrayList<PartnerDTO> pPartner = new ArrayList<PartnerDTO>();
        ArrayList<PartnerDTO> aPartner = new ArrayList<PartnerDTO>();
        ArrayList<PartnerMlcDTO> lpMlcList = new ArrayList<PartnerMlcDTO>();
        ArrayList<PartnerMlcDTO> ppMlcList = new ArrayList<PartnerMlcDTO>();
        ArrayList<PartnerMlcDTO> apMlcList = new ArrayList<PartnerMlcDTO>();
        context.put("LabAddLp", getString("addLp"));
        context.put("LabAddPp", getString("addPp"));
        context.put("LabAddAp", getString("addAp"));

        uiPart = "projectPartners";
        uiSubPart = "";
        context.put("header2", header2);

        // partner details header
        uiSubPart = "projectPartner";
        context.put("LaPartnerRole",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerRoleInTheProject")));
        context.put("LaPartnerName", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerName")));
        context.put("LaPartnerNameEngl",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerNameEngl")));
        context.put("LaAbbreviation", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "abbreviation")));
        context.put("LaDepartment", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "department")));
        context.put("LaNutsId0", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "nutsId0")));
        context.put("LaNutsId2", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "nutsId2")));
        context.put("LaNutsId3", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "nutsId3")));
        // The address label sits one level deeper, so the sub-part is switched for that one key
        // and then set back.
        uiSubPart = "projectPartner.address";
        context.put("LaAdress", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "streetPostalcodeEtc")));
        uiSubPart = "projectPartner";
        context.put("LaWeb", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "homePage")));
        context.put("LaAssimilatedPartner",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "assimilatedPartner")));
        context.put("LaVatnumber", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "vatNumber")));
        context.put("LaOtheridentifyer",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "otherNationalIdentifyingNumber")));
        context.put("LaTypeofotheridentifyer",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "typeOfIdentifyingNumber")));
        context.put("LaPartnertypeId", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "typeOfPartner")));
        context.put("LaOtherpartnertype",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "pleaseExplainOther")));
        context.put("LaCofinancingsourceId",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "coFinancingSource")));
        context.put("LaCofinancingPercent",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "coFinancing%")));
        // An empty key gives the heading of the sub-part itself, e.g.
        // "application.pdf.projectPartners.projectPartner.legalRepresentative.label".
        uiSubPart = "projectPartner.legalRepresentative";
        context.put("LaLegalrep", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "")));
        uiSubPart = "projectPartner.contactPerson";
        context.put("LaContact", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "")));
        // Read while the sub-part is still contactPerson, so the key is
        // "application.pdf.projectPartners.projectPartner.contactPerson.legalStatus.label".
        context.put("LaLegalstatus", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "legalStatus")));
        uiSubPart = "projectPartner";
        context.put("LaRecovervat", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "recoverVat")));
        context.put("LaExperience", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "experiences")));
        context.put("LaBenefit", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "benefit")));
        context.put("LaProgExperience",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "otherInternationalProjects")));
        context.put("LaPartnersRole", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnersRole")));
        context.put("LaBenefitForProj",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "benefitForProject")));
        context.put("LaProjPartnerAssociation",
                getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "projPartnerAsso")));
        // Question set "B" serves every partner role; the answers are searched under idkeys such
        // as "B.Q1_P7" for partner id 7.
        String b = "B";
        // Rows of partner id and name, built for lead and project partners only; associated
        // partners are not added.
        List<SumObject> hssp = new ArrayList<SumObject>();
        Iterator<PartnerDTO> pIt = partnerDTOs.iterator();
        // Each partner is routed by its role string, and roles other than LP, PP and AP land in no
        // list. For each of the partner's text entries in the print language a question block is
        // built, and every role names its block "addLp" followed by the partner id.
        while (pIt.hasNext()) {
            PartnerDTO pdto = new PartnerDTO();
            pdto = pIt.next();
            if (pdto.getRole().equals("LP")) {
                lPartner.add(pdto);
                SumObject su = new SumObject();
                su.setHb1(String.valueOf(pdto.getId()));
                su.setHb2(pdto.getName());
                hssp.add(su);
                for (PartnerMlcDTO el : pdto.getMlcList()) {
                    if (el.getLanguage().equals(printLanguage)) {

                        lpMlcList.add(el);
                        app = new SumObject();
                        fillTiff = false;
                        qu1 = i18n.getLabel(uikey + b + ".Q1", printLanguage);
                        qu2 = i18n.getLabel(uikey + b + ".Q2", printLanguage);
                        qu3 = i18n.getLabel(uikey + b + ".Q3", printLanguage);
                        fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta, fillTiff, qu1, qu2, qu3, b, el);
                        if (fillTiff) {
                            app.setHb1("addLp" + el.getPartnerId());
                            addTif.add(app);
                        }
                    }
                }
            } else {
                if (pdto.getRole().equals("PP")) {
                    pPartner.add(pdto);
                    SumObject su = new SumObject();
                    su.setHb1(String.valueOf(pdto.getId()));
                    su.setHb2(pdto.getName());
                    hssp.add(su);
                    for (PartnerMlcDTO el : pdto.getMlcList()) {
                        if (el.getLanguage().equals(printLanguage)) {
                            ppMlcList.add(el);
                            app = new SumObject();
                            fillTiff = false;
                            qu1 = i18n.getLabel(uikey + b + ".Q1", printLanguage);
                            qu2 = i18n.getLabel(uikey + b + ".Q2", printLanguage);
                            qu3 = i18n.getLabel(uikey + b + ".Q3", printLanguage);
                            fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta, fillTiff, qu1, qu2, qu3, b, el);
                            if (fillTiff) {
                                app.setHb1("addLp" + el.getPartnerId());
                                addTif.add(app);
                            }
                        }
                    }
                } else {
                    if (pdto.getRole().equals("AP")) {
                        aPartner.add(pdto);
                        for (PartnerMlcDTO el : pdto.getMlcList()) {
                            if (el.getLanguage().equals(printLanguage)) {
                                apMlcList.add(el);
                                app = new SumObject();
                                fillTiff = false;
                                qu1 = i18n.getLabel(uikey + b + ".Q1", printLanguage);
                                qu2 = i18n.getLabel(uikey + b + ".Q2", printLanguage);
                                qu3 = i18n.getLabel(uikey + b + ".Q3", printLanguage);
                                fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta, fillTiff, qu1, qu2, qu3, b, el);
                                if (fillTiff) {
                                    app.setHb1("addLp" + el.getPartnerId());
                                    addTif.add(app);
                                }
                            }
                        }
                    }
                }
            }
        }
        context.put("TabHssp", hssp);
        // The first lead partner, in service order, supplies the lead-partner names shown in the
        // identification section.
        if (lPartner.size() > 0) {
            context.put("VaProjIdNameLPO", lPartner.get(0).getName());
            context.put("VaProjIdNameLPOEng", lPartner.get(0).getNameEngl());
        }

        // project budget summary
        uiPart = "projectSummary";
        uiSubPart = "projectBudgetSummary";
        context.put("LaProgCofinance", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "programmCoFinancing")));
        context.put("LaContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "contribution")));
        // The teas1 overloads wrap these headings; "Co-financing source (fund)" with width 9
        // becomes "Co-financ ing sourc e (fund)".
        context.put("LaTotalBudget", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalBudget", teas1)));
        context.put("LaCofinancingSource", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "fundingSource", teas1)));
        context.put("LaAmount", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "amount", teas1)));
        context.put("LaCofinancingRate", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "fundingRate(%)", teas1)));
        context.put("LaPublicContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "publicCoFinancing")));
        context.put("LaPrivateContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "privateCoFinancing", teas1)));
        context.put("LaTotalContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalCoFinancing", teas1)));
        context.put("LaAutomPublicContrib", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "AutomPublicContrib", teas1)));
        context.put("LaOtherPublicContrib", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "OtherPublicContrib", teas1)));
        context.put("LaTotalPublicContrib", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "TotalPublicContrib", teas1)));

        // The first three sources fill amount rows 0..2 in the iteration order of the
        // getCofinSources2() values; further sources have no row and count only in row 3. A
        // source with no amount entry gets a blank PB_EntryDTO.
        List<CofinancingsourceDTO> xfund1 = new ArrayList<>(appDTO.getPbudget().getCofinSources2().values());
        // Position of the current source in the iteration; it decides whether the source gets its
        // own row 0..2.
        int si0 = 0;
        for (CofinancingsourceDTO cdto : xfund1) {
            // The amounts map is keyed by the source's id and is fetched again for each source.
            Map<String, PB_EntryDTO> mapcsa = appDTO.getPbudget().getCofinSourceAmounts();
            PB_EntryDTO entry = mapcsa.get(cdto.getId());
            if (entry == null) {
                entry = new PB_EntryDTO();
            }
            if (si0 < 3) {
                pjub[si0] = cdto.getCofinancingsource();
                amount[si0][1] = entry.getTotal();
                amount[si0][2] = entry.getCofinRate();
                amount[si0][3] = entry.getAutomaticPublicContribution();
                amount[si0][4] = entry.getOtherPublicContribution();
                amount[si0][5] = entry.getPublicContribution();
                amount[si0][6] = entry.getPrivateContribution();
                amount[si0][7] = entry.getTotalContribution();
                amount[si0][8] = entry.getTotalEligible();
            }
            // Row 3 sums every column of every source except the rate (column 2), because summed
            // rates have no meaning.
            amount[3][1] = amount[3][1].add(entry.getTotal());
            amount[3][3] = amount[3][3].add(entry.getAutomaticPublicContribution());
            amount[3][4] = amount[3][4].add(entry.getOtherPublicContribution());
            amount[3][5] = amount[3][5].add(entry.getPublicContribution());
            amount[3][6] = amount[3][6].add(entry.getPrivateContribution());
            amount[3][7] = amount[3][7].add(entry.getTotalContribution());
            amount[3][8] = amount[3][8].add(entry.getTotalEligible());
            si0 += 1;
        }

        // The ERDF equivalent fills row 4 from a single entry; a missing entry becomes a blank
        // PB_EntryDTO.
        PB_EntryDTO erdf_entry = appDTO.getPbudget().geteRDFequivalent();
        if (erdf_entry == null) {
            erdf_entry = new PB_EntryDTO();
        }
        amount[4][1] = erdf_entry.getTotal();
        amount[4][2] = erdf_entry.getCofinRate();
        amount[4][3] = erdf_entry.getAutomaticPublicContribution();
        amount[4][4] = erdf_entry.getOtherPublicContribution();
        amount[4][5] = erdf_entry.getPublicContribution();
        amount[4][6] = erdf_entry.getPrivateContribution();
        amount[4][7] = erdf_entry.getTotalContribution();
        amount[4][8] = erdf_entry.getTotalEligible();
        context.put("VaFund", "FUND");

        context.put("LaTotalEUFunds", getString(getPdfLabel(printLanguage, uiCommonsPdf, "totalEuFunds", teas1, appDTO)));
        context.put("LaERDFequivalent", getString(getPdfLabel(printLanguage, uiCommonsPdf, "erdfEquivalent", teas1, appDTO)));
        context.put("LaTotal", getString(getPdfLabel(printLanguage, uiCommonsPdf, "total", teas1, appDTO)));

        // Row 5 adds rows 3 and 4 column by column, except the rate column 2, which keeps its
        // initial zero.
        amount[5][1] = amount[3][1].add(amount[4][1]);
        amount[5][3] = amount[3][3].add(amount[4][3]);
        amount[5][4] = amount[3][4].add(amount[4][4]);
        amount[5][5] = amount[3][5].add(amount[4][5]);
        amount[5][6] = amount[3][6].add(amount[4][6]);
        amount[5][7] = amount[3][7].add(amount[4][7]);
        amount[5][8] = amount[3][8].add(amount[4][8]);

        // Rows 0..5 go to the template under "VaAmount" plus the row digit and the column digit.
        // For example, the grand total of column 1 in row 5 becomes VaAmount51 and the first
        // source name becomes VaAmount00. Rows 6 and 7 are not written here.
        for (int i = 0; i < 6; i++) {
            if (hasText(pjub[i])) {
                context.put("VaAmount" + String.valueOf(i) + "0", pjub[i]);
            }
            for (int j = 1; j < 9; j++) {
                if (hasText(String.valueOf(amount[i][j]))) {
                    if (showBigDec(amount[i][j]) != "0.00") {
                        context.put("VaAmount" + String.valueOf(i) + String.valueOf(j), showBigDec(amount[i][j]));
                    }
                }
            }
        }

        // The partner-table headings are wrapped at 12 characters instead of 9.
        context.put("LaPartnerNumber", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partner", teas2)));
        context.put("LaPartnerAbbreviation", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerAbbreviation", teas2)));
        context.put("LaCountry", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "country", teas2)));
        // Same context key as in the source-table section above, so this partner-table value
        // replaces the earlier one; the same holds for LaPrivateContribution and
        // LaTotalContribution below.
        context.put("LaCofinancingRate", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "coFinancingRate(%)", teas2)));
        context.put("LaPercentTotal", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "ofTotal", teas2)));
        context.put("La2PublicContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "publicContribution", teas2)));
        context.put("LaPrivateContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "privateContribution", teas2)));
        context.put("LaTotalContribution", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalContribution", teas2)));
        context.put("La2TotalBudget", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalEligibleBudget", teas2)));
        context.put("LaPartnerStatus", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partnerStatus", teas2)));
        // Rows 6 and 7 are zeroed again before accumulating. In these two rows the columns have
        // their own meaning: 1 total co-financing, 3 percent of total, 4 public, 5 private, 6
        // total contribution, 7 total eligible; column 2 is never added to.
        amount[6][1] = new BigDecimal(0);
        amount[6][2] = new BigDecimal(0);
        amount[6][3] = new BigDecimal(0);
        amount[6][4] = new BigDecimal(0);
        amount[6][5] = new BigDecimal(0);
        amount[6][6] = new BigDecimal(0);
        amount[6][7] = new BigDecimal(0);
        amount[6][8] = new BigDecimal(0);
        amount[7][1] = new BigDecimal(0);
        amount[7][2] = new BigDecimal(0);
        amount[7][3] = new BigDecimal(0);
        amount[7][4] = new BigDecimal(0);
        amount[7][5] = new BigDecimal(0);
        amount[7][6] = new BigDecimal(0);
        amount[7][7] = new BigDecimal(0);
        amount[7][8] = new BigDecimal(0);
        nutsList = dataCache.getNuts0List();
        // Rows of the partner budget table: lead partners first, then project partners; associated
        // partners do not appear.
        ArrayList<SumObject> hfs = new ArrayList<SumObject>();
        sumObj = new SumObject();
        Iterator<PartnerDTO> lIter = lPartner.iterator();
        while (lIter.hasNext()) {
            PartnerDTO pdto = lIter.next();
            sumObj.setHb1(getTeasedString(pdto.getName(), teas2));
            sumObj.setHb2(getTeasedString(pdto.getAbbreviation(), teas2));
            String x = "";
            // The country is the label of the NUTS level-0 entry whose id equals the first two
            // characters of the partner's NUTS id; the last match wins and no match leaves an
            // empty string.
            for (NutsDTO nu : nutsList) {
                if (nu.getId().equals(pdto.getNuts_id().substring(0, 2))) {
                    x = nu.getNutsLabel();
                }
            }
            sumObj.setHb3(getTeasedString(x, teas2));
            // Budget entry looked up by partner id; a partner without one gets a blank entry.
            PB_EntryDTO entry = appDTO.getPbudget().getPb_partners().get(pdto.getId());
            if (entry == null) {
                entry = new PB_EntryDTO();
            }
            // Each cell is formatted for display and, where it counts towards the total, added to
            // row 7; the rate is shown with " %" but never summed.
            sumObj.setHb4(showBigDec(entry.getTotalCofin()));
            amount[7][1] = amount[7][1].add(entry.getTotalCofin());
            sumObj.setHb5(showBigDec(entry.getCofinRate()) + " %");
            sumObj.setHb6(showBigDec(entry.getPercentOfTotalBL()) + " %");
            amount[7][3] = amount[7][3].add(entry.getPercentOfTotalBL());
            sumObj.setHc1(showBigDec(entry.getPublicContribution()));
            amount[7][4] = amount[7][4].add(entry.getPublicContribution());
            sumObj.setHc2(showBigDec(entry.getPrivateContribution()));
            amount[7][5] = amount[7][5].add(entry.getPrivateContribution());
            sumObj.setHc3(showBigDec(entry.getTotalContribution()));
            amount[7][6] = amount[7][6].add(entry.getTotalContribution());
            sumObj.setHc4(showBigDec(entry.getTotalEligible()));
            amount[7][7] = amount[7][7].add(entry.getTotalEligible());
            // Status text comes from legMap via the partner's legal status id, wrapped at 12
            // characters.
            sumObj.setHc5(getTeasedString(legMap.get(pdto.getLegalstatus_id()).getLegalstatus(), teas2));
            hfs.add(sumObj);
        }
        Iterator<PartnerDTO> pIter = pPartner.iterator();
        while (pIter.hasNext()) {
            PartnerDTO pdto = pIter.next();
            // A fresh row object per project partner, so each table row keeps its own values.
            sumObj = new SumObject();
            sumObj.setHb1(getTeasedString(pdto.getName(), teas2));
            sumObj.setHb2(getTeasedString(pdto.getAbbreviation(), teas2));
            String x = "";
            for (NutsDTO nu : nutsList) {
                if (nu.getId().equals(pdto.getNuts_id().substring(0, 2))) {
                    x = nu.getNutsLabel();
                }
            }
            sumObj.setHb3(getTeasedString(x, teas2));
            PB_EntryDTO entry = appDTO.getPbudget().getPb_partners().get(pdto.getId());
            if (entry == null) {
                entry = new PB_EntryDTO();
            }
            sumObj.setHb4(showBigDec(entry.getTotalCofin()));
            amount[7][1] = amount[7][1].add(entry.getTotalCofin());
            sumObj.setHb5(showBigDec(entry.getCofinRate()) + " %");
            sumObj.setHb6(showBigDec(entry.getPercentOfTotalBL()) + " %");
            amount[7][3] = amount[7][3].add(entry.getPercentOfTotalBL());
            sumObj.setHc1(showBigDec(entry.getPublicContribution()));
            amount[7][4] = amount[7][4].add(entry.getPublicContribution());
            sumObj.setHc2(showBigDec(entry.getPrivateContribution()));
            amount[7][5] = amount[7][5].add(entry.getPrivateContribution());
            sumObj.setHc3(showBigDec(entry.getTotalContribution()));
            amount[7][6] = amount[7][6].add(entry.getTotalContribution());
            sumObj.setHc4(showBigDec(entry.getTotalEligible()));
            amount[7][7] = amount[7][7].add(entry.getTotalEligible());
            sumObj.setHc5(getTeasedString(legMap.get(pdto.getLegalstatus_id()).getLegalstatus(), teas2));
            hfs.add(sumObj);
        }
        context.put("hfs", hfs);
        // Totals for partners outside the programme area, read under the key "ERDF e"; a missing
        // entry becomes blank. Its values go both into row 6, shown as the subtotal, and into row
        // 7, so the total row covers lead partners, project partners and this subtotal.
        PB_EntryDTO ppedto = appDTO.getPbudget().getCofinOutsideTotal().get("ERDF e");
        if (ppedto == null) {
            ppedto = new PB_EntryDTO();
        }
        amount[6][1] = amount[6][1].add(ppedto.getTotalCofin());
        amount[6][4] = amount[6][4].add(ppedto.getPublicContribution());
        amount[6][5] = amount[6][5].add(ppedto.getPrivateContribution());
        amount[6][6] = amount[6][6].add(ppedto.getTotalContribution());
        amount[6][7] = amount[6][7].add(ppedto.getTotalEligible());

        amount[7][1] = amount[7][1].add(ppedto.getTotalCofin());
        amount[7][4] = amount[7][4].add(ppedto.getPublicContribution());
        amount[7][5] = amount[7][5].add(ppedto.getPrivateContribution());
        amount[7][6] = amount[7][6].add(ppedto.getTotalContribution());
        amount[7][7] = amount[7][7].add(ppedto.getTotalEligible());

        // Grid columns 1..7 map to display slots 3..9, which become the context keys
        // VaSpp3..VaSpp9 and VaTpp3..VaTpp9; for example a total eligible sum of 1500 in
        // amount[7][7] becomes VaTpp9 = "1500.00". Slot 4 shows the never-summed column 2 as 0.00,
        // and subtotal slot 5 stays 0.00 because the outside entry adds no percentage.
        subTotal[3] = showBigDec(amount[6][1]);
        subTotal[4] = showBigDec(amount[6][2]);
        subTotal[5] = showBigDec(amount[6][3]);
        subTotal[6] = showBigDec(amount[6][4]);
        subTotal[7] = showBigDec(amount[6][5]);
        subTotal[8] = showBigDec(amount[6][6]);
        subTotal[9] = showBigDec(amount[6][7]);

        total[3] = showBigDec(amount[7][1]);
        total[4] = showBigDec(amount[7][2]);
        total[5] = showBigDec(amount[7][3]);
        total[6] = showBigDec(amount[7][4]);
        total[7] = showBigDec(amount[7][5]);
        total[8] = showBigDec(amount[7][6]);
        total[9] = showBigDec(amount[7][7]);
        context.put("LaSubTotal", getString(getPdfLabel(printLanguage, uiCommonsPdf, "subTotalForPartnersOutside", appDTO)));

        // Slots 0..2 and 10 are null and skipped, so the template only sees keys 3..9.
        for (int i = 0; i < 11; i++) {
            if (hasText(subTotal[i])) {
                context.put("VaSpp" + String.valueOf(i), getString(String.valueOf(subTotal[i])));
            }

        }
        context.put("La2Total", getString(getPdfLabel(printLanguage, uiCommonsPdf, "total", appDTO)));

        for (int i = 0; i < 11; i++) {
            if (hasText(total[i])) {
                context.put("VaTpp" + String.valueOf(i), getString(String.valueOf(total[i])));
            }

        }

        // contract text
        uiPart = "contract";
        uiSubPart = "text";
        String header4 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("header4", header4);
        context.put("LaText", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "text")));
        context.put("VaText", getString(projectDTO.getContracttext()));

        // date
        uiPart = "contract";
        uiSubPart = "date";
        String header5 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("header5", header5);
        context.put("LaDate", getString(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "date")));
        // The contract date is the moment of rendering, in showDate's format.
        context.put("VaDate", getString(showDate(new Date())));

        // setup the html

        uiPart = "contract";
        uiSubPart = "contractHeader";
        String contractHeader = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");
        context.put("contractHeader", contractHeader);

        // print to the output html
        StringWriter strWrt = new StringWriter();
        // Timestamp, to the second, used in the intermediate HTML file name.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The per-user PDF directory is created here because createPdfFromHtml writes into it
        // without creating it.
        createDirectoryIfNeeded(
                commonsConfigurationFactoryBean.getConfiguration().getString("contractPdf.path")
                        + File.separator + printPdfDTO.getUserId()
        );
        // The template is merged into strWrt only inside this block, so the returned writer holds
        // HTML because testswitch always has text. The same HTML is then saved in the user's
        // intermediate directory.
        if (hasText(testswitch)) {
            createDirectoryIfNeeded(
                    commonsConfigurationFactoryBean.getConfiguration().getString("contractIntermediate.path")
                            + File.separator + printPdfDTO.getUserId()
            );
            // merge template and model to create text content string
            template.merge(context, strWrt);
            // File name pattern "<projectId>_<timestamp>_result.html" inside the user's
            // intermediate directory.
            File resFile = new File(
                    commonsConfigurationFactoryBean.getConfiguration().getString("contractIntermediate.path")
                            + File.separator + printPdfDTO.getUserId() + File.separator + String.valueOf(projectDTO.getId())
                            + "_" + printat + "_" + "result" + ".html");

            FileOutputStream fileStream;
            // Write errors are only printed; the merged HTML is still returned in strWrt.
            try {
                fileStream = new FileOutputStream(resFile);
                OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
                writer.write(strWrt.toString());
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The caller hands this writer to createPdfFromHtml.
        return strWrt;
    }

    // create pdf from html
    @Override
    public String createPdfFromHtml(PrintPdfDTO printPdfDTO, StringWriter strWrt) {
        ProjectDTO projectDTO = printPdfDTO.getAppDTO().getProject();
        // A fresh timestamp, independent of the one in the intermediate HTML file name.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        // Cleaning turns the possibly malformed HTML into a tag tree that the serializer can write
        // out as well-formed markup.
        TagNode node = cleaner.clean(strWrt.toString());

        try {
            // Serialised in the configured encoding; an error is only printed, and rendering
            // continues with whatever bytes were written.
            new CompactHtmlSerializer(props).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();
        try {
            // The bytes are decoded with the encoding used by the serializer above.
            renderer.setDocumentFromString(new String(out.toByteArray(), applicationSettings.getVmCharacterEncoding()));
            // Layout has to run before createPDF; parse and layout errors are only printed.
            renderer.layout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // create a pdf file from the renderer
        try {
            // The PDF path is
            // "<contractPdf.path>/<userId>/<contract.filename>_<projectId>_<acronym>_<timestamp>.pdf".
            String userDir = commonsConfigurationFactoryBean.getConfiguration().getString("contractPdf.path")
                    + File.separator + printPdfDTO.getUserId();
            String path = userDir + File.separator
                    + commonsConfigurationFactoryBean.getConfiguration().getString("contract.filename") + "_" + projectDTO.getId() + "_" + projectDTO.getAcronym()
                    + "_" + printat + ".pdf";
            // The acronym is free text, so the file's canonical parent must be exactly the user
            // directory. An acronym such as "x/y", or one containing "..", places the file
            // elsewhere and is rejected with FileNotFoundException, which the catch below turns
            // into an empty result.
            if (!isDirectlyInside(new File(path), new File(userDir))) {
                throw new FileNotFoundException(path);
            }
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

        // Reached after any caught failure; an empty string means no PDF was written at a known
        // path.
        return "";
    }

    /**
     * Registers the English default text of every contract label under keys
     * "PdfDef.application.pdf.contract.<subPart>.<key>", without the ".label" suffix that getLabel
     * appends. An empty sub-part or key drops that segment; for example the summary heading is
     * registered as "PdfDef.application.pdf.contract.projectSummary". The values returned by
     * setPdfValues are ignored.
     */
    private void checkPdfLabels(String defLanguage) {
        String uiPdfRoot = "PdfDef." + "application" + "." + "pdf" + ".";
        String uiPdfPart = "contract";
        String uiPdfSubPart = "";

        uiPdfSubPart = "contractHeader";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "HARMONISED IMPLEMENTATION TOOLS FOR ETC PROGRAMMES - eMS");

        uiPdfSubPart = "projectIdentification";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "Project identification ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "subProgramme", "Sub-programme  ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "programmePriority", "Programme priority    ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "specificObjective", "Programme priority specific objective");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "projectAcronym", "Project acronym  ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "projectTitle", "Project  title");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "projectNumber", "Project number     AGL (consist of: Programme abbreviation + consecutive number. Eg NWE1). Table Programme Name and programme abbreviation");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "nameOfLead", "Name of the lead partner organisation/original language ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "nameOfLeadEngl", "Name of the lead partner organisation/English ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "projectDuration", "Project duration ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "startDate", "Start date ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "endDate", "End date");

        uiPdfSubPart = "partnerList";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "List of Partner");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "partnerName", "Partner");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "street", "Street");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "housenumber", "Housenumber");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "postalcode", "Postalcode");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "city", "City");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "leadPartner", "Lead Partner");

        uiPdfSubPart = "projectSummary";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "Project summary");
        // With an empty sub-part these two keys sit directly under the contract part, e.g.
        // "PdfDef.application.pdf.contract.programmCoFinancing".
        uiPdfSubPart = "";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "projectBudgetSummary", "Project budget summary");

        uiPdfSubPart = "projectBudgetSummary";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "contribution", "CONTRIBUTION");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalBudget", "TOTAL ELIGIBLE BUDGET");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "fundingSource", "Co-financing source (fund)");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "amount", "Amount");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "fundingRate(%)", "Co-financing rate (%)");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "publicCoFinancing", "Public contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "privateCoFinancing", "Private contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalCoFinancing", "Total contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "AutomPublicContrib", "Automatic public contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "OtherPublicContrib", "Other public contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "TotalPublicContrib", "Total public contribution");

        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "partner", "Partner Number");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "partnerAbbreviation", "Partner Abbreviation");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "country", "Country");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "coFinancingRate(%)", " co-financing rate (%)");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "ofTotal", "% of total ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "publicContribution", "Public contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "privateContribution", "Private contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalContribution", "Total contribution");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "partnerStatus", "Partner Status");

        uiPdfSubPart = "text";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "Text");

        uiPdfSubPart = "date";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "", "Date");

    }

    /**
     * Registers the shared texts under "PdfDef.Commons.Pdf.<key>" in the default language, e.g.
     * "PdfDef.Commons.Pdf.month"; getPdfLabel looks up keys of the form "Commons.Pdf.<key>.label".
     */
    private void checkPdfCommons(String defLanguage) {
        String uiPdfRoot = "PdfDef.";
        String uiPdfPart = "Commons";
        String uiPdfSubPart = "Pdf";
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "Chapter", "PART");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "month", "month");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "totalEuFunds", "Total EU funds");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "erdfEquivalent", "ERDF equivalent");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "total", "Total");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "subTotalForPartnersOutside", "sub-total for partners outside (the Union part of) the programme area ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "total", "Total ");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noLeadingPartner", "no leading partner declared");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noProjectPartner", "no project partner declared");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "noAssociatedPartner", "no associated project partner declared");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "no", "no");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "yes", "yes");
        setPdfValues(uiPdfRoot, uiPdfPart, uiPdfSubPart, defLanguage, "testswitch", "correct");

    }

    /*********************** helper functions for templates ****************************************************************/
    public Date refDate(String datestring) {
        if (hasText(datestring)) {
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.parseInt(datestring.substring(0, 4)),
                    Integer.parseInt(datestring.substring(5, 7)) - 1,
                    Integer.parseInt(datestring.substring(8, 10))
            );
            return cal.getTime();
        } else {
            return new Date();
        }
    }

    /**
     * Builds the key uiRoot + uiPart, then ".subPart" and ".key" only when each has text, then
     * ".label", and looks it up for printLanguage and the stored application's call id. For
     * example ("EN", "application.pdf.", "contract", "date", "") gives
     * "application.pdf.contract.date.label".
     */
    public String getLabel(String printLanguage, String uiRoot, String uiPart, String uiSubPart, String key) {
        String labelKey = uiRoot;
        labelKey = labelKey + uiPart;
        if (hasText(uiSubPart)) {
            labelKey = labelKey + ".";
            labelKey = labelKey + uiSubPart;
        }
        if (hasText(key)) {
            labelKey = labelKey + ".";
            labelKey = labelKey + key;
        }
        return i18n.getValue(labelKey + ".label", printLanguage, applicationDTO.getCallId());
    }

    /**
     * Wraps the looked-up label by inserting a space after every full chunk of br characters; br
     * must be positive. With br 9, a 26-character label becomes chunks of 9, 9 and 8 separated by
     * spaces. A label whose length is an exact multiple of br gets no trailing space, and an empty
     * label yields an empty string.
     */
    public String getLabel(String printLanguage, String uiRoot, String uiPart, String uiSubPart, String key, int br) {
        String labelKey = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, key);
        int len = labelKey.length();
        int beg = 0;
        int pos = br;
        String ext = "";
        // Each pass copies one full chunk followed by a space; the loop stops once at most br
        // characters remain, and the rest is appended without a space.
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
        return ext;
    }

    /**
     * Same chunking as the wrapping getLabel, applied to the given text itself, e.g. with width 12
     * a 30-character partner name becomes 12 + space + 12 + space + 6 characters.
     */
    public String getTeasedString(String key, int br) {
        String labelKey = key;
        int len = labelKey.length();
        int beg = 0;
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
        return ext;
    }

    /**
     * Builds "<uiCommonsPdf>.<key>.label", e.g. "Commons.Pdf.month.label", and looks it up with
     * the call id of the given application rather than the stored field.
     */
    public String getPdfLabel(String printLanguage, String uiCommonsPdf, String key, ApplicationDTO appDTO) {
        String labelKey = uiCommonsPdf;
        if (hasText(key)) {
            labelKey = labelKey + ".";
            labelKey = labelKey + key;
        }
        return i18n.getValue(labelKey + ".label", printLanguage, appDTO.getCallId());
    }

    /**
     * Wrapping variant of getPdfLabel, using the same chunking as the wrapping getLabel.
     */
    public String getPdfLabel(String printLanguage, String uiCommonsPdf, String key, int br, ApplicationDTO appDTO) {
        String labelKey = getPdfLabel(printLanguage, uiCommonsPdf, key, appDTO);
        int len = labelKey.length();
        int beg = 0;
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
        return ext;
    }

    /**
     * Only null and the empty string count as no text; a string of spaces counts as text.
     */
    public boolean hasText(String param) {
        if (param == null) {
            return false;
        } else if (param.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * reference the time calculation
     **/
    private String calcMonth(Date from, Date to) {
        if (from == null) {
            from = new Date();
        }
        if (to == null) {
            to = new Date();
        }
        return String.valueOf(diffMonth(from, to));
    }

    /**
     * Calculates the Months
     **/

    private double diffMonth(Date from, Date to) {
        if (from == null) {
            from = new Date();
        }
        if (to == null) {
            to = new Date();
        }
        String fromText = showDate(from);
        String toText = showDate(to);
        // Fixed positions in the "yyyy-MM-dd HH-mm-ss" text: year 0..3, month 5..6, day 8..9.
        String vj = fromText.substring(0, 4);
        String vm = fromText.substring(5, 7);
        String vd = fromText.substring(8, 10);
        String bj = toText.substring(0, 4);
        String bm = toText.substring(5, 7);
        String bd = toText.substring(8, 10);
        int monthsInYear = 12;
        int dj = Integer.parseInt(bj) - Integer.parseInt(vj);
        dj = dj * monthsInYear;
        int dm = Integer.parseInt(bm) - Integer.parseInt(vm);
        // The +1 counts both the start and the end day, so the 1st to the 31st counts 31 days.
        int dd = Integer.parseInt(bd) - Integer.parseInt(vd) + 1;
        double dk = 0;
        switch (dd) {
            case 31:
            case 30:
                dk = 100;
                break;
            default:
                break;
        }
        // The day part ends up as dd x 3 hundredths of a month.
        dk = dd * 3;
        double rest = dk / 100;
        return dj + dm + rest;
    }

    /**
     * Formats an amount with exactly two decimals using the default locale's symbols and no
     * grouping; null gives a single space, which hasText treats as text.
     */
    private String showBigDec(BigDecimal value) {
        if (value != null) {
            // CEILING rounds towards positive infinity, so 12.341 becomes 12.35 while -12.349
            // becomes -12.34.
            BigDecimal scaled = value.setScale(2, RoundingMode.CEILING);
            // The pattern has no grouping separator, so 1234567.8 prints as "1234567.80", with the
            // decimal separator of the default locale.
            DecimalFormat df = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance());
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            return df.format(scaled);
        } else {
            return " ";
        }

    }

    /**
     * Hyphens are used in the time part as well, e.g. "... 14-05-09"; diffMonth relies on the
     * fixed positions of this format.
     */
    public String showDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return sdf.format(date);
    }

    /**
     * Year and month only, e.g. "yyyy-MM".
     */
    public String showMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    /**
     * Builds the key like getLabel but without the ".label" suffix and returns whatever
     * i18n.setElementLabel returns for storing the value in the given language.
     */
    public String setPdfValues(String uiPdfRoot, String uiPdfPart, String uiPdfSubPart, String defLanguage, String key, String value) {
        String labelKey = uiPdfRoot;
        labelKey = labelKey + uiPdfPart;
        if (hasText(uiPdfSubPart)) {
            labelKey = labelKey + ".";
            labelKey = labelKey + uiPdfSubPart;
        }
        if (hasText(key)) {
            labelKey = labelKey + ".";
            labelKey = labelKey + key;
        }
        return i18n.setElementLabel(labelKey, defLanguage, value);
    }

    /**
     * Replaces null with "---" so the template never prints an empty cell for a missing value; an
     * empty string is passed through unchanged.
     */
    private String getString(String value) {
        if (value == null) {
            return "---";
        }
        return value;
    }

    /**
     * Canonical paths resolve ".." segments and links, so the check holds only when the file's
     * real immediate parent is the real directory; a file at the root has no parent and fails.
     */
    private boolean isDirectlyInside(File file, File directory) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(directory.getCanonicalFile());
    }

    /**
     * mkdirs also creates missing parent directories; its result is not checked, so a failed
     * creation surfaces only when a file is later written there.
     */
    private void createDirectoryIfNeeded(String directoryName) {
        File theDir = new File(directoryName);
        if (!theDir.exists()) {
            LogUtil.informationLog(LogUtil.INFO, 5, "NO USER", this.getClass().getName(),
                    "createDirectoryIfNeeded(String directoryName)", "creating directory: " + directoryName, null);
            theDir.mkdirs();
        }
    }

    /**
     * For each of Q1..Q3 whose question label has text, scans the first ta idkeys for
     * "<b>.Qn_P<partnerId>" and on a match stores the question and answer in the block's slots (Q1
     * hb2/hb3, Q2 hb4/hb5, Q3 hb6/hc1). A later duplicate idkey overwrites an earlier one. Returns
     * true if any question matched, starting from the passed fillTiff.
     */
    private boolean checkAddTifPartner(SumObject app, List<String> tiffs0, List<String> tiffs1, int ta, boolean fillTiff, String qu1, String qu2, String qu3, String b, PartnerMlcDTO el) {
        if (hasText(qu1)) {
            for (int i = 0; i < ta; i++) {
                // For set "B" and partner id 7 this compares with "B.Q1_P7".
                if (tiffs0.get(i).equals(b + ".Q1" + "_P" + el.getPartnerId())) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHb3("no Answer given");
                    }
                }
            }
        }

        if (hasText(qu2)) {
            for (int i = 0; i < ta; i++) {
                if (tiffs0.get(i).equals(b + ".Q2" + "_P" + el.getPartnerId())) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHb5("no Answer given");
                    }
                }
            }
        }

        if (hasText(qu3)) {
            for (int i = 0; i < ta; i++) {
                if (tiffs0.get(i).equals(b + ".Q3" + "_P" + el.getPartnerId())) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }

    /**
     * Same pairing as checkAddTifPartner for a project-level set, with idkeys "<a1>.Q1" to
     * "<a1>.Q3", e.g. "A2.Q2". A question whose label has no text is skipped even when an answer
     * exists.
     */
    private boolean checkAddTif(SumObject app, List<String> tiffs0, List<String> tiffs1, int ta, boolean fillTiff, String
            a1, String qu1, String qu2, String qu3) {
        if (hasText(qu1)) {
            for (int i = 0; i < ta; i++) {
                if (tiffs0.get(i).equals(a1 + ".Q1")) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHb3("no Answer given");
                    }
                }
            }
        }

        if (hasText(qu2)) {
            for (int i = 0; i < ta; i++) {
                if (tiffs0.get(i).equals(a1 + ".Q2")) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHb5("no Answer given");
                    }
                }
            }
        }

        if (hasText(qu3)) {
            for (int i = 0; i < ta; i++) {
                if (tiffs0.get(i).equals(a1 + ".Q3")) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if (!hasText(tiffs1.get(i))) {
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }

}
