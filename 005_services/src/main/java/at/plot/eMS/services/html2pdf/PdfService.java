/*
 * Builds a printable application form for a project. setupContext reads an ApplicationDTO, looks
 * up labels through II18n and fills an Apache Velocity context with plain values and with table
 * rows held in SumObject and WpObject lists, then loads the template file. projectToPdf merges
 * that template with the context, passes the HTML through HtmlCleaner and renders it to a PDF file
 * under the configured pdf.path with ITextRenderer; in test mode it also writes a context dump and
 * the merged HTML under intermediate.path. projectToHTML returns the merged HTML instead, and
 * createPdfByHtml renders HTML handed in through PrintPdfDTO with no template at all. The
 * template, project and context fields carry state from setupContext to the render step, and
 * projectToPdf and projectToHTML are synchronized around that pair of steps.
 */
package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeMlcDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverableMlcDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.HorizontalprinciplesMlcDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageMlcDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationMlcDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentMlcDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PB_EntryDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.PdfPrintConstants;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.lowagie.text.DocumentException;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.SortTool;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * Spring component named pdfService whose collaborators are all field-injected. Every setupContext
 * call overwrites the template, project and context fields below, so only one setup-and-render
 * sequence can use them at a time; the synchronized entry points ensure this.
 */
@Component("pdfService")
public class PdfService implements IPdfService {

    /**
     * Supplies the output indicator list, the project's additional texts, the specific objectives
     * and the project spheres that are read while the context is filled.
     */
    @Autowired
    IProjectService projectService;

    /**
     * Provides the legal status list used by the partner tables and the sub-budget lines behind
     * the per-partner budget line detail.
     */
    @Autowired
    IPartnerService partnerService;

    /**
     * Answers the amount queries, keyed by project, partner, work package, period and budget line
     * type, that fill PartnerBudgetsMap and the partner budget subtotals.
     */
    @Autowired
    private ICalculateBudgetService calculateBudgetService;

    @Autowired
    private IOpService iopService;

    /**
     * Configuration source for the template folder and file names, the CSS font, the pdf.path and
     * intermediate.path output folders, the Velocity cache settings, the htmlInPdf switch and the
     * file name prefixes used by createPdfByHtml.
     */
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    /**
     * Supplies the NUTS 0 list that gives partner countries and the programme's project id prefix
     * used in generated file names. It is also handed to the template as dataCache.
     */
    @Autowired
    private IDataCache dataCache;

    /**
     * Holds the character encoding used to read templates and to serialise and decode the HTML,
     * plus the separators, decimal places and rounding used for numbers.
     */
    @Autowired
    private IApplicationSettings applicationSettings;

    /**
     * Label store. getLabel reads texts by key and language, getValue reads the test switch, and
     * setElementLabel writes the English defaults.
     */
    @Autowired
    II18n i18n;

    /**
     * State of the latest setupContext call. template is the loaded Velocity template, or null
     * when loading failed; project is the printed project; context is the filled Velocity context.
     * createPdf and createHTML read these fields afterwards.
     */
    private Template template;
    private ProjectDTO project;
    private VelocityContext context;

    /**
     * Groups the project's work packages by their type string, each list keeping project order,
     * and publishes the map as "workpackages". For example, types A, B, A map A to the first and
     * third package and B to the second.
     */
    private void addWorkpackagesToVelocityContext(VelocityContext context, ApplicationDTO applicationDTO) {
        Map<String, List<WorkpackageDTO>> wps = new HashMap<>();
        for (WorkpackageDTO workpackage : applicationDTO.getProject().getWorkpackages()) {
            String type = workpackage.getType();
            if (!wps.containsKey(type)) {
                List<WorkpackageDTO> temp = new ArrayList<WorkpackageDTO>();
                temp.add(workpackage);
                wps.put(type, temp);
            } else {
                wps.get(type).add(workpackage);
            }
        }
        context.put("workpackages", wps);
    }

    /**
     * Publishes the five work package type constants under their constant names as
     * "workpackageTypes", so the template can compare a package's type with an entry of this map.
     */
    private void addWorkpackageTypesToVelocityContext(VelocityContext context){
        Map<String, String> types = new HashMap<>();
        types.put("WPTYP1", ApplicationSettings.WPTYP1);
        types.put("WPTYP2", ApplicationSettings.WPTYP2);
        types.put("WPTYP3", ApplicationSettings.WPTYP3);
        types.put("WPTYP4", ApplicationSettings.WPTYP4);
        types.put("WPTYP5", ApplicationSettings.WPTYP5);

        context.put("workpackageTypes", types);
    }

    /**
     * Indexes every output indicator from the project service by id under "outputIndicatorMap".
     * When two indicators share an id, the later one is kept.
     */
    private void addOutputIndicatorMapToVelocityContext(VelocityContext context) {
        Map<Integer, OutputIndicatorDTO> indicatorMap = new HashMap<>();
        List<OutputIndicatorDTO> indicators = this.projectService.getAllOutputIndicatorList();
        for(OutputIndicatorDTO indicator : indicators) {
            indicatorMap.put(indicator.getId(), indicator);
        }
        context.put("outputIndicatorMap", indicatorMap);
    }

    /**
     * Indexes the partners of the application's project by id under "projectPartners". These are
     * the same partner objects the template reaches through "project".
     */
    private void addPartnersToVelocityContext(VelocityContext context, ApplicationDTO applicationDTO) {
        Map<Integer, PartnerDTO> partners = new HashMap<>();
        for(PartnerDTO partner : applicationDTO.getProject().getPartners()) {
            partners.put(partner.getId(), partner);
        }
        context.put("projectPartners", partners);
    }

    /**
     * Get the number of months between two given dates
     *
     * @param d1 The first date
     * @param d2 The second date
     * @return The number of month between the two given dates as int
     */
    public int calculateMonthsBetweenTwoDates(Date d1, Date d2) {
        // Both dates go into Joda-Time, and the end moves one day forward so the last day counts.
        // The span is then split into years, months and days, and the years are folded into
        // months. From day 15 of one month to day 20 of the next, the end becomes day 21, giving 1
        // month 6 days, so this returns 1. From day 1 of month 1 to day 31 of month 3 it returns
        // 3, with no leftover days.
        DateTime start = new DateTime(d1);
        DateTime end = new DateTime(d2);

        // the end date counts as a full day
        end = end.plusDays(1);

        Period p = new Period(start, end, PeriodType.yearMonthDay());

        return (p.getYears() * 12) + p.getMonths();
    }

    /**
     * Get the leftover days between two given dates
     *
     * @param d1 The first date
     * @param d2 The second date
     * @return The number of days left over after the whole months between the two given dates as int
     */
    public int calculateLeftoverDaysBetweenTwoDates(Date d1, Date d2) {
        // Uses the same inclusive year-month-day split as calculateMonthsBetweenTwoDates but
        // returns only the days part. For day 15 to day 20 of the next month this gives 6, so the
        // pair of methods reads 1 month and 6 days.
        DateTime start = new DateTime(d1);
        DateTime end = new DateTime(d2);

        // the end date counts as a full day
        end = end.plusDays(1);

        Period p = new Period(start, end, PeriodType.yearMonthDay());

        return p.getDays();
    }


	// fills the velocity context with the data that the pdf template prints
	private void setupContext(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO) {

		// Fills the context in the order the form is printed: identification and summary, partners
		// and budget summary, project description, work packages, periods, time line, project
		// budget tables and per-partner budgets. Each section sets uiPart and uiSubPart before its
		// getLabel calls and puts its results under fixed keys that the template reads. header51
		// to header544 are assembled in the partner budget loop near the end.
		String uiRoot = "";
		String uiPart = "";
		String uiSubPart = "";
		String uiCommonsPdf = "";
		String header51 = "";
		String header52 = "";
		String header53 = "";
		String header54 = "";
		String header541 = "";
		String header542 = "";
		String header543 = "";
		String header544 = "";

		// Section counters, advanced as headings are passed. h1counter and h2counter later index
		// PdfConstants.UECOUNT and PdfConstants.HLPCOUNT to number the partner budget headings.
		// h4counter also serves as the index of the period table loop and, in the partner budget
		// loop, marks that a partner has already been printed.
		int h1counter = 0;
		int h2counter = 0;
		int h3counter = 0;
		int h4counter = 0;

		// Indices into PdfConstants.HLPCOUNT for numbering activities and deliverables. Both reset
		// at the start of each work package, but delivcount is not reset per activity, so
		// deliverable numbers keep counting across all activities of one package.
		int activcount = 0;
		int delivcount = 0;
		// Width arguments for getTeasedString and getLabel. Both methods set the width to 255
		// before splitting, so these values do not change the printed text. teas3 is reassigned
		// several times further down.
		int teas2 = 12;
		int teas3 = 18;

		// Question labels of the current additional question group, looked up as
		// additionalTIF.<group>.Q1 to Q3 in printLanguage. checkAddTif only searches answers for
		// questions whose label has text.
		String qu1 = "";
		String qu2 = "";
		String qu3 = "";

		final Calendar xnow = new GregorianCalendar();
		SumObject sumObj;

		xnow.getTimeInMillis();
		String templateFile = "";
		// English is the fallback for two things: the default labels written by checkPdfLabels and
		// checkPdfCommons, and the template when no file exists for the requested language.
		String defLanguage = "EN";
		String printLanguage = printPdfDTO.getLanguage();

		// addTif gathers the rows published at the end as TabAddTif. It holds one row per answered
		// additional question group, tagged in Hb1 with its add key. It also holds target group,
		// macro-regional strategy and horizontal principle rows, tagged tabTarGrp, tabStrat and
		// tabHorPrinc.
		SumObject app = new SumObject();
		ArrayList<SumObject> pMaOut = new ArrayList<SumObject>();
		ArrayList<SumObject> addTif = new ArrayList<SumObject>();

		// Stored in the field because projectToPdf passes it to createPdf after this method
		// returns. The checklists of the print request are then copied onto its application call,
		// where the template can reach them.
		project = appDTO.getProject();

		// pass the checklists of the print request on to the application call
		project.getApplicationCall().setChecklists(printPdfDTO.getChecklists());

		// The partner list is walked several times in project order: once for the role split, once
		// per work package for involvement rows, and once in the partner budget loop.
		List<PartnerDTO> partners = project.getPartners();

		ProjectsummaryMlcDTO projectsummaryMlcDTO = null;
		// Each multi-language list holds entries for several languages. The loops further down
		// keep the last entry whose language equals printLanguage and fall back to "no Answer
		// given" when none matches.
		List<ProjectsummaryMlcDTO> projectsummaryMlcDTOs = project
				.getProjectsummaryMlcs();

		ProjectrelevanceMlcDTO projectrelevanceMlcDTO = null;
		List<ProjectrelevanceMlcDTO> projectrelevanceMlcDTOs = project
				.getProjectrelevances().getProjectrelevanceMlcs();

		ProjectfocusMlcDTO projectfocusMlcDTO = null;
		List<ProjectfocusMlcDTO> projectfocusMlcDTOs = project
				.getProjectfocuses().getProjectfocusMlcs();

		ProjectcontextMlcDTO projectcontextMlcDTO = null;
		List<ProjectcontextMlcDTO> projectcontextMlcDTOs = project
				.getProjectcontexts();

		List<ProjectspecificObjectiveDTO> projectspecificObjectives = project
				.getProjectspecificObjectives();

		List<ProjecttargetgroupDTO> projecttargetgroups = project.getProjecttargetgroups();

		// Copied into a new list that feeds the project contribution text and the horizontal
		// principles rows.
		List<ProjectprincipalsDTO> projectprincipals = new ArrayList<ProjectprincipalsDTO>();
		projectprincipals.addAll(project.getProjectprincipals());

		List<PeriodDTO> periods = project.getPeriods();
		List<WorkpackageDTO> workpackages = project.getWorkpackages();

		// Budget periods of the calculated budget. Their count, peh, sets the graph codes, the
		// time line grouping and the way the per-period budget tables are split; the printed
		// period list comes from project.getPeriods().
		List<PeriodDTO> budgetPeriodList = appDTO.getPbudget().getPeriods();

		SumObject graph = new SumObject();

		int peh = budgetPeriodList.size();
		// Number of work packages. The work package loop lowers it each time it gives a number to
		// an unnumbered package, and the value left after that loop becomes wpCount for the
		// per-work-package tables.
		int wph = workpackages.size();

		// graph holds layout codes that switchWsCount and switchScount copy onto the budget table
		// headers. Ht2 and Ht4 are always S; Ht1 becomes A5 with more than four work packages, and
		// Ht3 becomes A6 with more than four budget periods.
		graph.setHt1(" ");
		graph.setHt2("S");
		graph.setHt3(" ");
		graph.setHt4("S");

		if (wph > 4) {
			graph.setHt1("A5");
		}
		if (peh > 4) {
			graph.setHt3("A6");
		}

		List<MacroregionalstrategyContributionDTO> strategyList = new ArrayList<MacroregionalstrategyContributionDTO>();
		strategyList.addAll(project.getMacroregionalstrategyContributions());

		Map<Integer, LegalstatusDTO> legMap = new HashMap<Integer, LegalstatusDTO>();

		// Legal statuses indexed by id, used by the partner tables and the contribution rows. The
		// programme's allowautomaticpublic flag is passed to the partner service when the list is
		// fetched.
		for (LegalstatusDTO dto : partnerService
				.getLegalStatusList(appDTO.getProgramme().getAllowautomaticpublic())) {
			legMap.put(dto.getId(), dto);
		}

		// psoList collects the print-language entries of the project specific objectives. It is
		// published as PsoList and also drives the communication objective rows.
		List<ProjectspecificObjectiveMlcDTO> psoList = new ArrayList<>();
		List<NutsDTO> nutsList = new ArrayList<NutsDTO>();

		// prepare the velocity engine
		VelocityEngine ve = new VelocityEngine();
		// Input and output encodings both come from the application settings. The same encoding
		// later fetches the template and serialises the merged HTML.
		ve.setProperty("input.encoding",
				applicationSettings.getVmCharacterEncoding());
		ve.setProperty("output.encoding",
				applicationSettings.getVmCharacterEncoding());

		String velogDir = commonsConfigurationFactoryBean.getConfiguration()
				.getString("velogDir");

		// The Velocity runtime log file is set only when velogDir is configured; otherwise
		// Velocity keeps its own logging setup.
		if (velogDir != null) {
			ve.setProperty("runtime.log", velogDir);
		}

		// Templates are read from the file system through FileResourceLoader. Caching and the
		// modification check interval are passed as strings taken from the configuration.
		ve.setProperty("resource.loader", "file");
		ve.setProperty("file.resource.loader.class",
				FileResourceLoader.class.getName());

		ve.setProperty("file.resource.loader.cache",
				commonsConfigurationFactoryBean.getConfiguration().getString(
						"template.cache"));
		ve.setProperty(
				"file.resource.loader.modificationCheckInterval",
				commonsConfigurationFactoryBean.getConfiguration().getString(
						"template.modificationCheckInterval"));

		// check if the original template is used, else just use the path
		String templateFolder;
		// The loader path is the configured template.path when no path is given, otherwise the
		// directory of the given file. For a path ending in custom/form.vm the loader looks in
		// custom, and the file name form.vm is chosen further down.
		if (templatePath == null || templatePath.isEmpty()) {
			templateFolder = commonsConfigurationFactoryBean
					.getConfiguration().getString("template.path");
		} else {
			templateFolder = Paths.get(templatePath).getParent().toString();
		}

		ve.setProperty("file.resource.loader.path",
				templateFolder);
		
		// init runs after every property is set and before getTemplate is called; Velocity reads
		// its properties at this point.
		ve.init();

		// Writes the English default labels and the common PDF texts before any label is read
		// below. Both methods write nothing once the test switch lookup returns "correct".
		checkPdfLabels(defLanguage);
		checkPdfCommons(defLanguage);

		// A fresh context per call, kept in the field so that createPdf and createHTML merge
		// exactly what this call produced.
		context = new VelocityContext();
		context.put("appDTO", appDTO);
		context.put("now", new Date());

		// Project spheres are fetched by project id and attached to the project before it goes
		// into the context, so the template reaches them through project.
		List<ProjectSphereDTO> projectSpheres = projectService.getProjectSpheresFromProject(project.getId());
		project.setProjectSpheres(projectSpheres);

		context.put("project", project);
		context.put("date", new DateTool());
		context.put("localeCreator", new LocaleCreator());


		// convenience for reports/templates
		addWorkpackagesToVelocityContext(context, appDTO);
		// The helper maps come from the same application DTO. The output indicator map, however,
		// holds the service's full indicator list, not only the indicators this project uses.
		addWorkpackageTypesToVelocityContext(context);
		addPartnersToVelocityContext(context, appDTO);
		addOutputIndicatorMapToVelocityContext(context);

		// Path and family name of the font referenced by the template's CSS, read from the
		// cssfont.path and cssfont.name configuration entries.
		context.put("utf8font", commonsConfigurationFactoryBean
				.getConfiguration().getString("cssfont.path"));
		context.put("utf8fontName", commonsConfigurationFactoryBean
				.getConfiguration().getString("cssfont.name"));
		context.put("suInfo", printPdfDTO.getSupplementaryInformation());

		// Prefix of every key built by getLabel in this method, giving keys such as
		// application.pdf.projectBudget.perPartnerPerWp.wp.
		uiRoot = "application.pdf.";
		uiCommonsPdf = "Commons.Pdf";
		// Reset so that a failed lookup below leaves null rather than the template of an earlier
		// call.
		template = null;

		String pdfTemplatePath = commonsConfigurationFactoryBean
				.getConfiguration().getString("template.path");

		// pick the template file: a given path wins, else a language specific
		// file, else the default file in the default language
		if (printPdfDTO.getPropertyString() == null) {
			// Template choice without a property key. An empty templatePath means the configured
			// template.file prefixed with the print language: language DE and file form.vm give
			// DEform.vm, tested under template.path. A given templatePath means its file name is
			// used.
			if (templatePath == null || templatePath.isEmpty()) {
				templateFile = printLanguage
						+ commonsConfigurationFactoryBean.getConfiguration()
						.getString("template.file");

				File testTemplate = new File(pdfTemplatePath + "/" + templateFile);

				// When the language-specific file is missing on disk, the plain template.file name
				// is used and the document switches to English.
				if (testTemplate.isFile() == false) {
					templateFile = commonsConfigurationFactoryBean
							.getConfiguration().getString("template.file");
					// From here on printLanguage is EN. Every language filter below then selects
					// the English entries and every label is read in English, whatever language
					// was requested.
					printLanguage = defLanguage;
				}
			} else {
				// A given template path always wins. Only its file name is used, because its
				// folder was already set as the loader path.
				templateFile = Paths.get(templatePath).getFileName().toString();
			}
		} else if (templatePath != null && !templatePath.isEmpty()) {
			templateFile = Paths.get(templatePath).getFileName().toString();
		} else {
			// With a property key, the same language-prefix test is made, but the file name comes
			// from the configuration entry the key names instead of template.file.
			templateFile = printLanguage
					+ commonsConfigurationFactoryBean.getConfiguration()
					.getString(printPdfDTO.getPropertyString());

			File testTemplate = new File(pdfTemplatePath + "/" + templateFile);

			if (testTemplate.isFile() == false) {
				templateFile = commonsConfigurationFactoryBean
						.getConfiguration().getString(
								printPdfDTO.getPropertyString());
				printLanguage = defLanguage;
			}
		}
		try {
			// Loads and parses the chosen file with the template encoding; a missing or unparsable
			// template shows up as one of the exceptions below.
			template = ve.getTemplate(templateFile,
					applicationSettings.getVmCharacterEncoding());

		} catch (ResourceNotFoundException rnfe) {
			// The log entry names the requesting user when the print request carries one, and "NO
			// USER" otherwise.
			String user = "NO USER";
			if (printPdfDTO != null)
				user = printPdfDTO.getUsername();
			LogUtil.errorLog(
					LogUtil.ERROR,
					user,
					this.getClass().getName(),
					"couldn't find the template for language " + printLanguage
							+ " " + rnfe, project.getId());

			// Second attempt with the plain template.file, also when a property key had selected
			// another file. If this fails too, template stays null and the merge in createPdf or
			// createHTML throws.
			templateFile = commonsConfigurationFactoryBean.getConfiguration()
					.getString("template.file");
			try {
				template = ve.getTemplate(templateFile,
						applicationSettings.getVmCharacterEncoding());
			} catch (ResourceNotFoundException rnfe2) {
				LogUtil.errorLog(LogUtil.ERROR, user,
						this.getClass().getName(), "couldn't find the template"
								+ rnfe, project.getId());
			}
		} catch (ParseErrorException pee) {
			// Parse and method invocation errors are only logged. template stays null, and the
			// rest of the context is still filled.
			String user = "NO USER";
			if (printPdfDTO != null)
				user = printPdfDTO.getUsername();
			LogUtil.errorLog(LogUtil.ERROR, user, this.getClass().getName(),
					pee.getStackTrace().toString(), project.getId());

		} catch (MethodInvocationException mie) {
			String user = "NO USER";
			if (printPdfDTO != null)
				user = printPdfDTO.getUsername();
			LogUtil.errorLog(LogUtil.ERROR, user, this.getClass().getName(),
					mie.getStackTrace().toString(), project.getId());

		} catch (Exception e) {
			String user = "NO USER";
			if (printPdfDTO != null)
				user = printPdfDTO.getUsername();
			LogUtil.errorLog(LogUtil.ERROR, user, this.getClass().getName(),
					e, project.getId());
		}

		// Put after the template choice, so the template sees EN when the fallback above was
		// taken.
		context.put("language", printLanguage);

		// Label key prefix of the additional question groups; the group name and .Q1, .Q2 or .Q3
		// are appended to it.
		String uikey = "additionalTIF.";
		// Work matrix for the budget summary table. Every cell starts at zero, so the later add
		// calls always have a left operand. The use of each row and column is described where that
		// row is filled.
		BigDecimal[][] amount = new BigDecimal[10][10];

		for (int p1 = 0; p1 < 10; p1++) {
			for (int p2 = 0; p2 < 10; p2++) {
				amount[p1][p2] = new BigDecimal(0);
			}
		}

		// Parallel lists: tiffs0 holds the id key of each additional text, and tiffs1 holds its
		// print-language answer at the same index. ta counts the pairs and is the search bound
		// passed to checkAddTif and to the per-work-package question loops.
		List<String> tiffs0 = new ArrayList<String>();
		List<String> tiffs1 = new ArrayList<String>();

		int ta = 0;

		List<AdditionaltextDTO> addList = new ArrayList<AdditionaltextDTO>();
		addList.addAll(projectService.getAdditionalTextByProjectId(project.getId()));

		// all the available additional text questions for the
		// application and its partners
		for (AdditionaltextDTO a : addList) {
			// Only entries whose language equals printLanguage are taken, so a text without such
			// an entry adds nothing. A text with several matching entries adds one pair per entry.
			List<AdditionaltextMlcDTO> amList = a.getAdditionaltextMlcList();
			for (AdditionaltextMlcDTO aml : amList) {
				if (aml != null && aml.getLanguage().equals(printLanguage)) {
					// ta always equals the current list size, so these indexed inserts append to
					// the end.
					tiffs0.add(ta, a.getIdkey());
					tiffs1.add(ta, aml.getText());
					// unanswered questions get "no Answer given"
					if (!hasText(aml.getText())) {
						tiffs1.set(ta, "no Answer given");
					}
					ta += 1;
				}
			}
		}

		// pjub holds the cofinancing source names by matrix row. subTotal and total hold formatted
		// amounts at indices 3 to 9; the null entries are skipped when the VaSpp and VaTpp keys
		// are published.
		String[] pjub = new String[9];
		String[] subTotal = new String[11];
		String[] total = new String[11];

		uiCommonsPdf = "Commons.Pdf";

		// ui key is projectIdentification
		uiPart = "projectSummary";
		uiSubPart = "";

		uiSubPart = "projectIdentification";

		// Subprogramme ID
		if (project.getSubprogrammeId() != null) {
			// The subprogramme title is looked up by id among the programme's subprogrammes, and
			// the last match wins. When an id is set but nothing matches, the text stays "no
			// Answer given".
			String sbl = "no Answer given";
			List<SubprogrammDTO> sbli = new ArrayList<SubprogrammDTO>();
			sbli.addAll(appDTO.getProgramme().getSubprogramme());
			for (SubprogrammDTO sd : sbli) {
				if (sd.getId().equals(project.getSubprogrammeId())) {
					sbl = sd.getSubprogramme();
				}
			}

			context.put("VaProjIdSubProg", getString(sbl));
		} else {
			context.put("VaProjIdSubProg", getString("no Answer given"));
		}

		// PriorityAxis ID
		if (project.getPriorityAxisId() != null) {
			// Unlike the subprogramme, an unmatched priority axis id leaves an empty title, which
			// getString prints as ---.
			String prl = "";
			List<PriorityAxisDTO> prli = new ArrayList<PriorityAxisDTO>();
			prli.addAll(appDTO.getProgramme().getPriorityAxis());
			for (PriorityAxisDTO pr : prli) {
				if (pr.getId().equals(project.getPriorityAxisId())) {
					prl = pr.getTitle();
				}
			}

			context.put("VaProjIdProgPrio", getString(prl));
		} else {
			context.put("VaProjIdProgPrio", getString("no Answer given"));
		}

		// The data cache is exposed directly, so the template can make lookups of its own.
		context.put("dataCache", dataCache);

		// prepare the specificObjectiveTitle
		String prioritySpecificObjective = "";
		// Resolves the name of the project's specific objective for prioritySpecificObjective.
		// Without an id or a match it stays empty.
		for (SpecificObjectiveDTO specificObjective : projectService.getSpecificObjectives()) {
			if (project.getSpecificObjectiveId() != null
					&& specificObjective.getId().intValue() == project.getSpecificObjectiveId().intValue()) {
				prioritySpecificObjective = specificObjective.getName();
			}
		}
		context.put("prioritySpecificObjective", prioritySpecificObjective);

		if (project.getSpecificObjectiveId() != null) {
			// This key carries the specific objective id as text; the name is under
			// prioritySpecificObjective.
			context.put("VaProjIdProgPrioSpecObj", getString(project.getSpecificObjectiveId().toString()));

		} else {
			context.put("VaProjIdProgPrioSpecObj", getString("no Answer given"));
		}

		if (hasText(project.getAcronym())) {
			// Missing acronyms and titles print "no Answer given"; without this branch, getString
			// would print --- for them.
			context.put("VaProjIdProjAcronym", getString(project.getAcronym()));
		} else {
			context.put("VaProjIdProjAcronym", getString("no Answer given"));
		}

		if (hasText(project.getTitle())) {
			context.put("VaProjIdProjTitle", getString(project.getTitle()));
		} else {
			context.put("VaProjIdProjTitle", getString("no Answer given"));
		}

		// The project number is printed as text; getString would only replace empty text.
		context.put("VaProjIdProjNumber", getString(String.valueOf(project
				.getProjectid())));

		// Project duration in months and days
		context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(
				project.getStart(), project.getEnd()));
		// Duration is published as whole months plus leftover days, with the end date counting as
		// a full day, as calculateMonthsBetweenTwoDates shows.
		context.put("projectDurationDays", calculateLeftoverDaysBetweenTwoDates(
				project.getStart(), project.getEnd()));

		// project start- and end date
		context.put("VaProjIdStartDate", getString(showDate(project.getStart())));
		// Dates print as yyyy-MM-dd. A missing date becomes a single space from showDate, which
		// getString leaves unchanged because a space counts as text.
		context.put("VaProjIdEndDate", getString(showDate(project.getEnd())));

		// Set by checkAddTif when at least one answer of the current group exists. Every group
		// starts from a new SumObject and a false flag.
		boolean fillTiff = false;

		String a1 = "A1";
		// Group A1 belongs to the project identification block. Its answers are searched under the
		// keys A1.Q1 to A1.Q3 in tiffs0.
		qu1 = i18n.getLabel(uikey + a1 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + a1 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + a1 + ".Q3", printLanguage);
		app = new SumObject();
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, a1, qu1, qu2,
				qu3);
		// The row enters TabAddTif tagged add11 only when an answer was found; LabAdd11 carries
		// the same tag for the template.
		if (fillTiff) {
			app.setHb1("add11");
			addTif.add(app);
		}
		context.put("LabAdd11", getString("add11"));

		h2counter++;

		uiSubPart = "projectSummary";

		// Picks the summary in print language; when several match, the last one wins.
		for (ProjectsummaryMlcDTO ps : projectsummaryMlcDTOs) {
			if (ps.getLanguage().equals(printLanguage)) {
				projectsummaryMlcDTO = ps;
			}
		}

		if (projectsummaryMlcDTO != null && hasText(projectsummaryMlcDTO.getProjectsummary())) {
			context.put("VaShortOverview", getString(projectsummaryMlcDTO.getProjectsummary()));
		} else {
			context.put("VaShortOverview", getString("no Answer given"));
		}

		app = new SumObject();
		fillTiff = false;

		String a2 = "A2";
		qu1 = i18n.getLabel(uikey + a2 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + a2 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + a2 + ".Q3", printLanguage);

		app = new SumObject();
		// Group A2 follows the project summary and is tagged add12.
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, a2, qu1, qu2,
				qu3);
		if (fillTiff) {
			app.setHb1("add12");
			addTif.add(app);
		}
		context.put("LabAdd12", getString("add12"));
		h2counter++;

		uiSubPart = "projectBudgetSummary";

		/******************** Preparing Partner Tables *************************/

		context.put("VaLegMap", legMap);

		// Partners are split by role code. LP, PP and AP fill the lists that, when empty, are
		// replaced by the noLeadingPartner, noProjectPartner and noAssociatedPartner texts below.
		// Partners with any other role do not appear in these tables.
		ArrayList<PartnerDTO> lPartner = new ArrayList<PartnerDTO>();
		ArrayList<PartnerDTO> pPartner = new ArrayList<PartnerDTO>();
		ArrayList<PartnerDTO> aPartner = new ArrayList<PartnerDTO>();

		// Print-language detail texts of the partners in the same three groups, published beside
		// the partner lists as lpMlc, ppMlc and apMlc.
		ArrayList<PartnerMlcDTO> lpMlcList = new ArrayList<PartnerMlcDTO>();
		ArrayList<PartnerMlcDTO> ppMlcList = new ArrayList<PartnerMlcDTO>();
		ArrayList<PartnerMlcDTO> apMlcList = new ArrayList<PartnerMlcDTO>();

		// Each label key carries its own tag string, which getString passes through unchanged.
		context.put("LabAddLp", getString("addLp"));
		context.put("LabAddPp", getString("addPp"));
		context.put("LabAddAp", getString("addAp"));

		h1counter++;
		uiPart = "projectPartners";
		uiSubPart = "";
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;

		uiSubPart = "projectPartner";

		uiSubPart = "projectPartner.address";

		uiSubPart = "projectPartner.legalRepresentative";

		uiSubPart = "projectPartner";

		String b = "B";

		// One id-and-name row per lead and project partner. Associated partners get no row in
		// TabHssp.
		List<SumObject> hssp = new ArrayList<SumObject>();

		Iterator<PartnerDTO> pIt = partners.iterator();
		while (pIt.hasNext()) {
			PartnerDTO pdto = new PartnerDTO();
			pdto = pIt.next();

			if (pdto.getRole().equals("LP")) {

				// Every lead partner is collected, but only the first one fills the
				// VaProjIdNameLPO keys below.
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
						// Partner answers are matched on keys built from the partner id of the
						// language entry, such as B.Q1_P17 for partner 17.
						fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta,
								fillTiff, qu1, qu2, qu3, b, el);
						if (fillTiff) {
							// All three roles tag their rows addLp plus the partner id, so the tag
							// does not show the role.
							app.setHb1("addLp" + el.getPartnerId());
							addTif.add(app);
						}
					}
				}

			} else if (pdto.getRole().equals("PP")) {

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
						fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta,
								fillTiff, qu1, qu2, qu3, b, el);
						if (fillTiff) {
							app.setHb1("addLp" + el.getPartnerId());
							addTif.add(app);
						}
					}
				}
			} else if (pdto.getRole().equals("AP")) {
				// Associated partners get question rows like the other roles, but no row in
				// TabHssp and no row in the financing table.
				aPartner.add(pdto);
				for (PartnerMlcDTO el : pdto.getMlcList()) {
					if (el.getLanguage().equals(printLanguage)) {
						apMlcList.add(el);
						app = new SumObject();
						fillTiff = false;
						qu1 = i18n.getLabel(uikey + b + ".Q1", printLanguage);
						qu2 = i18n.getLabel(uikey + b + ".Q2", printLanguage);
						qu3 = i18n.getLabel(uikey + b + ".Q3", printLanguage);
						fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta,
								fillTiff, qu1, qu2, qu3, b, el);
						if (fillTiff) {
							app.setHb1("addLp" + el.getPartnerId());
							addTif.add(app);
						}
					}
				}
			}
		}

		context.put("TabHssp", hssp);

		// With no lead partner these keys stay unset.
		if (lPartner.size() > 0) {
			context.put("VaProjIdNameLPO", lPartner.get(0).getName());
			context.put("VaProjIdNameLPOEng", lPartner.get(0).getNameEngl());
		}

		// FUND Cofinancing
		uiPart = "projectSummary";
		uiSubPart = "projectBudgetSummary";

		// Cofinancing sources of the budget summary; each one becomes one row of the amount
		// matrix.
		List<CofinancingsourceDTO> xfund1 = new ArrayList<CofinancingsourceDTO>();
		xfund1.addAll(appDTO.getPbudget().getCofinSources2().values());

		int si0 = 0;

		BigDecimal xnull = new BigDecimal(0);

		for (CofinancingsourceDTO cdto : xfund1) {

			Map<String, PB_EntryDTO> mapcsa = appDTO.getPbudget()
					.getCofinSourceAmounts();

			// An id missing from the amounts map is replaced by a new PB_EntryDTO, whose getters
			// then supply the amounts.
			PB_EntryDTO entry = mapcsa.get(cdto.getId());

			// fall back to an empty entry
			if (entry == null) {
				entry = new PB_EntryDTO();
			}

			// Row si0 gets the source name and columns 1 to 8: total, cofinancing rate, automatic
			// public, other public, public, private, total contribution and total eligible. Rows 0
			// to 2 hold sources, because row 3 is the running sum.
			pjub[si0] = cdto.getCofinancingsource();
			amount[si0][1] = entry.getTotal();
			amount[si0][2] = entry.getCofinRate();
			amount[si0][3] = entry.getAutomaticPublicContribution();
			amount[si0][4] = entry.getOtherPublicContribution();
			amount[si0][5] = entry.getPublicContribution();
			amount[si0][6] = entry.getPrivateContribution();
			amount[si0][7] = entry.getTotalContribution();
			amount[si0][8] = entry.getTotalEligible();

			// Row 3 sums every column except the rate in column 2. Two sources with totals 100 and
			// 50 leave 150 in column 1.
			amount[3][1] = amount[3][1].add(amount[si0][1]);
			amount[3][3] = amount[3][3].add(amount[si0][3]);
			amount[3][4] = amount[3][4].add(amount[si0][4]);
			amount[3][5] = amount[3][5].add(amount[si0][5]);
			amount[3][6] = amount[3][6].add(amount[si0][6]);
			amount[3][7] = amount[3][7].add(amount[si0][7]);
			amount[3][8] = amount[3][8].add(amount[si0][8]);
			si0++;
		}

		// Row 4 holds the ERDF equivalent entry, taken from an empty entry when the budget has
		// none.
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

		// Row 5 is row 3 plus row 4, column by column; the rate column is again left out.
		amount[5][1] = amount[3][1].add(amount[4][1]);
		amount[5][3] = amount[3][3].add(amount[4][3]);
		amount[5][4] = amount[3][4].add(amount[4][4]);
		amount[5][5] = amount[3][5].add(amount[4][5]);
		amount[5][6] = amount[3][6].add(amount[4][6]);
		amount[5][7] = amount[3][7].add(amount[4][7]);
		amount[5][8] = amount[3][8].add(amount[4][8]);

		// Publishes rows 0 to 5 as VaAmount<row><column>, so row 3 column 8 becomes VaAmount38.
		// Each row's name goes under VaAmount<row>0 when the row has one; rows 3 to 5 have none.
		for (int p1 = 0; p1 < 6; p1++) {
			if (hasText(pjub[p1])) {
				context.put("VaAmount" + String.valueOf(p1) + "0", pjub[p1]);
			}
			for (int p2 = 1; p2 < 9; p2++) {
				// A value is published only when its formatted text differs from 0.00, so cells
				// showing that text leave their key unset.
				if (hasText(String.valueOf(amount[p1][p2]))
						&& !showBigDec(amount[p1][p2])
								.equals("0.00")) {
					context.put("VaAmount" + String.valueOf(p1)
							+ String.valueOf(p2),
							showBigDec(amount[p1][p2]));
				}
			}
		}

		// Rows 6 and 7 restart at zero. Row 6 collects the subtotal for partners outside the area,
		// and row 7 the total of the partner table.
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

		// NUTS 0 entries give each partner's country label; the first two characters of the
		// partner's NUTS id are matched, so AT13 matches AT.
		nutsList = dataCache.getNuts0List();

		ArrayList<SumObject> hfs = new ArrayList<SumObject>();

		SumObject sumObj1 = new SumObject();
		Iterator<PartnerDTO> lIter = lPartner.iterator();
		while (lIter.hasNext()) {
			PartnerDTO pdto = lIter.next();

			// Name, abbreviation and country go through getTeasedString, which returns a single
			// space for empty values.
			sumObj1.setHb1(getTeasedString(pdto.getName(), teas2));
			sumObj1.setHb2(getTeasedString(pdto.getAbbreviation(), teas2));

			String x = "";

			for (NutsDTO nu : nutsList) {
				if (nu.getId().equals(pdto.getNuts_id().substring(0, 2)))
					x = nu.getNutsLabel();
			}

			sumObj1.setHb3(getTeasedString(x, teas2));

			// Budget entry of the partner by id, replaced by an empty entry when missing.
			PB_EntryDTO entry = appDTO.getPbudget().getPb_partners()
					.get(pdto.getId());

			// fall back to an empty entry
			if (entry == null) {
				entry = new PB_EntryDTO();
			}

			// Row 7 has its own column order: 1 total cofinancing, 3 percent of total, 4 public, 5
			// private, 6 total contribution, 7 total eligible. The rate appears only per partner,
			// and column 2 stays zero.
			sumObj1.setHb4(showBigDec(entry.getTotalCofin()));
			amount[7][1] = amount[7][1].add(entry.getTotalCofin());

			sumObj1.setHb5(showBigDec(entry.getCofinRate()) + " %");
			sumObj1.setHb6(
					showBigDec(entry.getPercentOfTotalBL()) + " %");
			amount[7][3] = amount[7][3].add(entry.getPercentOfTotalBL());

			sumObj1.setHc1(showBigDec(entry
					.getPublicContribution()));
			amount[7][4] = amount[7][4].add(entry
					.getPublicContribution());

			sumObj1.setHc2(showBigDec(entry
					.getPrivateContribution()));
			amount[7][5] = amount[7][5].add(entry
					.getPrivateContribution());

			sumObj1.setHc3(showBigDec(entry
					.getTotalContribution()));
			amount[7][6] = amount[7][6].add(entry
					.getTotalContribution());

			sumObj1.setHc4(showBigDec(entry.getTotalEligible()));
			amount[7][7] = amount[7][7].add(entry.getTotalEligible());

			// The legal status label comes from legMap through the partner's legal status id.
			sumObj1.setHc5(getTeasedString(legMap.get(pdto.getLegalstatus_id())
					.getLegalstatus(), teas2));

			hfs.add(sumObj1);
		}

		// Project partners follow the lead partners in hfs, each in a new row object.
		Iterator<PartnerDTO> pIter = pPartner.iterator();
		while (pIter.hasNext()) {
			PartnerDTO pdto = pIter.next();

			sumObj1 = new SumObject();
			sumObj1.setHb1(getTeasedString(pdto.getName(), teas2));
			sumObj1.setHb2(getTeasedString(pdto.getAbbreviation(), teas2));

			String x = "";

			for (NutsDTO nu : nutsList) {
				if (nu.getId().equals(pdto.getNuts_id().substring(0, 2)))
					x = nu.getNutsLabel();
			}

			sumObj1.setHb3(getTeasedString(x, teas2));

			PB_EntryDTO entry = appDTO.getPbudget().getPb_partners()
					.get(pdto.getId());

			if (entry == null) {
				entry = new PB_EntryDTO();
			}

			sumObj1.setHb4(showBigDec(entry.getTotalCofin()));
			amount[7][1] = amount[7][1].add(entry.getTotalCofin());

			sumObj1.setHb5(showBigDec(entry.getCofinRate())
					+ " %");

			sumObj1.setHb6(showBigDec(entry.getPercentOfTotalBL())
					+ " %");
			amount[7][3] = amount[7][3].add(entry.getPercentOfTotalBL());

			sumObj1.setHc1(showBigDec(entry.getPublicContribution()));
			amount[7][4] = amount[7][4].add(entry.getPublicContribution());

			sumObj1.setHc2(showBigDec(entry.getPrivateContribution()));
			amount[7][5] = amount[7][5].add(entry.getPrivateContribution());

			sumObj1.setHc3(showBigDec(entry.getTotalContribution()));
			amount[7][6] = amount[7][6].add(entry.getTotalContribution());

			sumObj1.setHc4(showBigDec(entry.getTotalEligible()));
			amount[7][7] = amount[7][7].add(entry.getTotalEligible());

			sumObj1.setHc5(getTeasedString(legMap.get(pdto.getLegalstatus_id())
					.getLegalstatus(), teas2));

			hfs.add(sumObj1);
		}

		// hfs holds one financing row per lead and project partner with name, abbreviation,
		// country, amounts and legal status.
		context.put("hfs", hfs);

		// The entry stored under the key "ERDF e" in the outside totals feeds row 6 and is also
		// added to row 7.
		PB_EntryDTO ppedto = appDTO.getPbudget().getCofinOutsideTotal()
				.get("ERDF e");

		// fall back to an empty entry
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

		// subTotal and total receive the formatted columns 1 to 7 of rows 6 and 7 at indices 3 to
		// 9. Column 2, never added to here, prints as zero.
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

		// Publishes VaSpp3 to VaSpp9 and VaTpp3 to VaTpp9; the null entries at the other indices
		// are skipped.
		for (int p1 = 0; p1 < 11; p1++) {
			if (hasText(subTotal[p1])) {
				context.put("VaSpp" + String.valueOf(p1),
						getString(String.valueOf(subTotal[p1])));
			}
		}

		for (int p1 = 0; p1 < 11; p1++) {
			if (hasText(total[p1])) {
				context.put("VaTpp" + String.valueOf(p1),
						getString(String.valueOf(total[p1])));
			}
		}

		// Without lead partners only header21 is set, from the common label noLeadingPartner.
		// Otherwise lPartners and lpMlc are published and header21 stays unset; project and
		// associated partners follow the same pattern.
		if (lPartner.size() == 0) {
			context.put("header21",
					getPdfLabel(printLanguage, uiCommonsPdf, "noLeadingPartner"));
		} else {
			uiPart = "projectPartners";
			uiSubPart = "projectPartner";

			// The lead partner objects and their print-language texts go to the template as
			// separate lists.
			context.put("lPartners", lPartner);
			context.put("lpMlc", lpMlcList);

		}

		h2counter++;

		if (pPartner.size() == 0) {
			context.put("header22",
					getPdfLabel(printLanguage, uiCommonsPdf, "noProjectPartner"));
		} else {
			uiPart = "projectPartners";
			uiSubPart = "projectPartner";

			context.put("pPartners", pPartner);
			context.put("ppMlc", ppMlcList);
		}

		h2counter++;

		if (aPartner.size() == 0) {
			context.put("header23", getPdfLabel(printLanguage, uiCommonsPdf,
					"noAssociatedPartner"));
		} else {
			uiPart = "projectPartners";
			uiSubPart = "projectPartner";

			context.put("aPartners", aPartner);
			context.put("apMlc", apMlcList);

		}

		h1counter++;
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;
		uiPart = "projectDescription";
		uiSubPart = "";

		uiSubPart = "projectRelevance";

		// Relevance answers in print language. Each of the three fields falls back to "no Answer
		// given" on its own.
		for (ProjectrelevanceMlcDTO pr : projectrelevanceMlcDTOs) {
			if (pr.getLanguage().equals(printLanguage)) {
				projectrelevanceMlcDTO = pr;
			}
		}

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getTerritorialChallenges())) {
			context.put("VaAnswer311", projectrelevanceMlcDTO.getTerritorialChallenges());
		} else {
			context.put("VaAnswer311", "no Answer given");
		}

		h3counter++;

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getProjectApproach())) {
			context.put("VaAnswer312", projectrelevanceMlcDTO.getProjectApproach());
		} else {
			context.put("VaAnswer312", "no Answer given");
		}

		h3counter++;

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getCooperationReason())) {
			context.put("VaAnswer313", projectrelevanceMlcDTO.getCooperationReason());
		} else {
			context.put("VaAnswer313", "no Answer given");
		}

		// Group C1_3 follows the cooperation reason and is tagged add313.
		String c1_3 = "C1_3";

		qu1 = i18n.getLabel(uikey + c1_3 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c1_3 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c1_3 + ".Q3", printLanguage);

		app = new SumObject();
		fillTiff = false;
		context.put("LabAdd313", getString("add313"));
		// checkAddTif scans all ta pairs for the keys C1_3.Q1 to C1_3.Q3, and the last match of
		// each key wins.
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c1_3, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add313");
			addTif.add(app);
		}

		h3counter++;

		uiSubPart = "cooperationCriteria";

		// unanswered cooperation criteria get "no Answer given"
		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getCoopcritDevelopmentDesc())) {
			// The criteria texts go through getString, while the relevance answers above are put
			// in unchanged.
			context.put("VaCoopcritDevelopmentDesc", getString(projectrelevanceMlcDTO.getCoopcritDevelopmentDesc()));
		} else {
			context.put("VaCoopcritDevelopmentDesc", "no Answer given");
		}

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getCoopcritImplementationDesc())) {
			context.put("VaCoopcritImplementationDesc", getString(projectrelevanceMlcDTO.getCoopcritImplementationDesc()));
		} else {
			context.put("VaCoopcritImplementationDesc", "no Answer given");
		}

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getCoopcritStaffingDesc())) {
			context.put("VaCoopcritStaffingDesc", getString(projectrelevanceMlcDTO.getCoopcritStaffingDesc()));
		} else {
			context.put("VaCoopcritStaffingDesc", "no Answer given");
		}

		if (projectrelevanceMlcDTO != null && hasText(projectrelevanceMlcDTO.getCoopcritFinancesDesc())) {
			context.put("VaCoopcritFinancesDesc", getString(projectrelevanceMlcDTO.getCoopcritFinancesDesc()));
		} else {
			context.put("VaCoopcritFinancesDesc", "no Answer given");
		}

		// Group C1_4 closes the cooperation criteria and is tagged add314.
		String c1_4 = "C1_4";

		qu1 = i18n.getLabel(uikey + c1_4 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c1_4 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c1_4 + ".Q3", printLanguage);

		app = new SumObject();
		fillTiff = false;
		context.put("LabAdd314", getString("add314"));
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c1_4, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add314");
			addTif.add(app);
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "projectFocus";

		// Focus text in print language, with the last match winning. It supplies the main
		// objective, main result, durability and transferability answers.
		for (ProjectfocusMlcDTO pf : projectfocusMlcDTOs) {
			if (pf.getLanguage().equals(printLanguage)) {
				projectfocusMlcDTO = pf;
			}
		}

		if (projectfocusMlcDTO != null && hasText(projectfocusMlcDTO.getMainObjective())) {
			context.put("VaMainObjective", getString(projectfocusMlcDTO.getMainObjective()));
		} else {
			context.put("VaMainObjective", "no Answer given");
		}

		// The result indicator name is printed only when an indicator is set and a print-language
		// focus text exists; the name itself is the same in every language.
		if (project.getProjectfocuses().getResultIndicator() != null) {
			if (projectfocusMlcDTO != null && hasText(project.getProjectfocuses().getResultIndicator().getName())) {
				context.put("VaProgrammeResult", getString(project.getProjectfocuses().getResultIndicator().getName()));
			} else {
				context.put("VaProgrammeResult", "no Answer given");
			}
		} else {
			context.put("VaProgrammeResult", "no Answer given");
		}

		if (projectfocusMlcDTO != null && hasText(projectfocusMlcDTO.getProgrammeResult())) {
			context.put("VaProjectMainResult", getString(projectfocusMlcDTO.getProgrammeResult()));
		} else {
			context.put("VaProjectMainResult", "no Answer given");
		}

		// Group C2_1 follows the programme result and is tagged add3214.
		String c2_1 = "C2_1";

		qu1 = i18n.getLabel(uikey + c2_1 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c2_1 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c2_1 + ".Q3", printLanguage);

		app = new SumObject();
		fillTiff = false;
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c2_1, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add3214");
			addTif.add(app);
		}
		context.put("LabAdd3214", getString("add3214"));

		// Collects the print-language entries of all project specific objectives in project order;
		// the communication work package rows below reuse them.
		for (ProjectspecificObjectiveDTO pso : projectspecificObjectives) {
			for (ProjectspecificObjectiveMlcDTO el : pso
					.getProjectspecificObjectiveMlcs()) {
				if (el.getLanguage().equals(printLanguage)) {
					psoList.add(el);
				}
			}
		}

		// PsoList holds the language entries themselves, not the objective DTOs.
		context.put("PsoList", psoList);

		uiSubPart = "projectFocus.mainOutputs";

		// Header row of the main outputs table. getLabel replaces the widths passed here with 255,
		// so they do not shorten the labels.
		sumObj = new SumObject();

		sumObj.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"programmeOutputIndicators", 17));
		sumObj.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"programmeOutputIndicatorTargets", 17));
		sumObj.setHd4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"projectTargetSum", 17));
		sumObj.setHd5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"measurmentUnit", 17));

		// Projectmain Output Value
		sumObj.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"projectMainOutputQuantification", 15));
		sumObj.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"projectMainOutputNumber", 14));
		sumObj.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"projectMainOutputTitle", 14));

		// This header, tagged TH, is the only row in pMaOut, which is published as VapMaOut.
		sumObj.setHza("TH");
		pMaOut.add(sumObj);
		// outputIndicators is replaced by the service's full list. prepMainOutput then fills
		// targetMap with indicator id to summed quantity and outputMap with indicator id to the
		// linked outputs; both maps keep insertion order.
		List<OutputIndicatorDTO> outputIndicators = new LinkedList<>();
		outputIndicators = projectService.getAllOutputIndicatorList();
		Map<Integer, BigDecimal> targetMap = new LinkedHashMap<>();// <Outputindikatorid,target>
		Map<Integer, List<OutputDTO>> outputMap = new LinkedHashMap<>();// <Outputindikatorid,Outputdtoliste>

		prepMainOutput(appDTO, outputIndicators, targetMap, outputMap);

		// OutputMap and TargetMap are keyed by indicator id, so the template can walk
		// OutputIndicators and look each one up.
		context.put("OutputMap", outputMap);
		context.put("TargetMap", targetMap);
		context.put("OutputIndicators", outputIndicators);
		// budgets per partner and workpackages
		Map<Integer, Map<Integer, Map<Integer, List<BigDecimal>>>> budgetsPerPartner = new HashMap<>();
		// PartnerBudgetsMap nests partner id, then work package id, then budget line type id, down
		// to a list of amounts.
		Map<Integer, Map<Integer, List<BigDecimal>>> budgetsPerWorkpackage = new HashMap<>();
		Map<Integer, List<BigDecimal>> valuesMap = new HashMap<>();
		List<BigDecimal> valuesList = new ArrayList<>();
		// Budget line types in a fixed order: staff, office, travel, external, equipment,
		// investment and net revenue. Each type gets its own amount list.
		List<Integer> budgetLineTypesList = new ArrayList<>();
		budgetLineTypesList.add(BudgetLineTypes.STAFF.getId());
		budgetLineTypesList.add(BudgetLineTypes.OFFICE.getId());
		budgetLineTypesList.add(BudgetLineTypes.TRAVEL.getId());
		budgetLineTypesList.add(BudgetLineTypes.EXTERNAL.getId());
		budgetLineTypesList.add(BudgetLineTypes.EQUIPMENT.getId());
		budgetLineTypesList.add(BudgetLineTypes.INVESTMENT.getId());
		budgetLineTypesList.add(BudgetLineTypes.NETREVENUE.getId());

		// Precomputed overview entries that the budget service searches for every query below.
		Map<String,BudgetOverviewDTO> budgetOverviewDTOMap = appDTO.getBudgetOverviewDTOList();

		// The loops make partners × work packages × 7 types × (periods + 2) queries; 3 partners, 4
		// packages and 3 periods make 420 lookups.
		for (PartnerDTO partner : project.getPartners()) {
			budgetsPerWorkpackage = new HashMap<>();
			for (WorkpackageDTO workpackage : project.getWorkpackages()) {
				valuesMap = new HashMap<>();
				for (Integer blType : budgetLineTypesList) {
					valuesList = new ArrayList<>();
					// total first, then one value per period, then the total again
					valuesList.add(
							calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOMap,project.getId(), partner.getId(), workpackage.getId(), null, blType, null).getAmount());
					// One amount per project period, in the order of project.getPeriods(), placed
					// between the two queries made without a period.
					for (PeriodDTO period : project.getPeriods()) {
						valuesList.add(calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOMap, project.getId(), partner.getId(),
												workpackage.getId(), period.getId(), blType, null).getAmount());
					}
					valuesList.add(calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOMap, project.getId(), partner.getId(),
											workpackage.getId(), null, blType, null).getAmount());
					valuesMap.put(blType, valuesList);
				}
				budgetsPerWorkpackage.put(workpackage.getId(), valuesMap);
			}
			budgetsPerPartner.put(partner.getId(), budgetsPerWorkpackage);
		}
		context.put("PartnerBudgetsMap", budgetsPerPartner);
		context.put("VapMaOut", pMaOut);

		h3counter++;
		uiSubPart = "targetGroups";

		// Each target group becomes a TabAddTif row tagged tabTarGrp, holding the group name, its
		// print-language specification and the target value.
		for (ProjecttargetgroupDTO el : projecttargetgroups) {
			sumObj = new SumObject();

			sumObj.setHb1("tabTarGrp");
			sumObj.setHb2(el.getTargetgroup().getTargetgroup());

			for (ProjecttargetgroupMlcDTO mlc : el.getProjecttargetgroupMlcs()) {
				if (mlc.getLanguage().equals(printLanguage)) {
					sumObj.setHb3(mlc.getTargetgroupspecification());
				}
			}

			// Target values are rounded up to whole numbers, so 12.1 becomes 13. A missing value
			// prints 0.
			if (el.getTargetvalue() != null) {
				sumObj.setHb4(getString(el.getTargetvalue()
						.setScale(0, RoundingMode.UP).toString()));
			} else {
				sumObj.setHb4("0");
			}

			addTif.add(sumObj);

		}
		// TabTarGrp holds the tag string used in Hb1 of the target group rows.
		context.put("TabTarGrp", "tabTarGrp");
		h3counter++;
		uiSubPart = "durability";

		if (projectfocusMlcDTO != null && hasText(projectfocusMlcDTO.getDurability())) {
			context.put("VaDurability", getString(projectfocusMlcDTO.getDurability()));
		} else {
			context.put("VaDurability", "no Answer given");
		}

		h3counter++;
		uiSubPart = "transferability";

		if (projectfocusMlcDTO != null && hasText(projectfocusMlcDTO.getTransferability())) {
			context.put("VaTransferability", getString(projectfocusMlcDTO.getTransferability()));
		} else {
			context.put("VaTransferability", "no Answer given");
		}

		String c2_4 = "C2_4";

		qu1 = i18n.getLabel(uikey + c2_4 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c2_4 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c2_4 + ".Q3", printLanguage);

		app = new SumObject();
		fillTiff = false;
		context.put("LabAdd324", getString("add324"));
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c2_4, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add324");
			addTif.add(app);
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "projectContext";
		// Principal description in print language; the last match over all principals wins.
		// Without one the text stays "no Answer given".
		String ppd = "no Answer given";

		for (ProjectprincipalsDTO cdto : projectprincipals) {
			for (ProjectprincipalsMlcDTO el : cdto.getProjectprincipalsMlcs()) {
				if (el.getLanguage().equals(printLanguage)) {
					ppd = getString(el.getDescription());
				}
			}
		}

		// ppd has already been through getString, so this second call changes nothing.
		context.put("VaProjContrib", getString(ppd));

		// Each macro-regional strategy contribution becomes a TabAddTif row tagged tabStrat,
		// holding its title, an X and the print-language description.
		for (MacroregionalstrategyContributionDTO mdto : strategyList) {

			sumObj = new SumObject();
			sumObj.setHb1("tabStrat");
			// Put inside the loop, so TabStrat exists only when there is at least one strategy
			// contribution.
			context.put("TabStrat", getString("tabStrat"));

			sumObj.setHb2(mdto.getMacroregionalstrategy().getTitle());
			sumObj.setHb3("X");

			for (MacroregionalstrategyContributionMlcDTO mlc : mdto.getMacroregionalstrategyContributionMlcs()) {
				if (mlc.getLanguage().equals(printLanguage)) {
					sumObj.setHb4(mlc.getDescription());
				}
			}

			addTif.add(sumObj);

		}

		h3counter++;
		uiSubPart = "synergies";

		// Project context text in print language; it supplies the synergies and knowledge answers.
		for (ProjectcontextMlcDTO pc : projectcontextMlcDTOs) {
			if (pc.getLanguage().equals(printLanguage)) {
				projectcontextMlcDTO = pc;
			}
		}

		if (projectcontextMlcDTO != null && hasText(projectcontextMlcDTO.getSynergies())) {
			context.put("VaProjSynergie", getString(projectcontextMlcDTO.getSynergies()));
		} else {
			context.put("VaProjSynergie", "no Answer given");
		}

		h3counter++;
		uiSubPart = "knowledge";

		if (projectcontextMlcDTO != null && hasText(projectcontextMlcDTO.getKnowledge())) {
			context.put("VaProjKnowledge", getString(projectcontextMlcDTO.getKnowledge()));
		} else {
			context.put("VaProjKnowledge", "no Answer given");
		}

		// Group C3_3 follows the knowledge answer and is tagged add333.
		String c3_3 = "C3_3";

		context.put("LabAdd333", getString("add333"));
		app = new SumObject();
		qu1 = i18n.getLabel(uikey + c3_3 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c3_3 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c3_3 + ".Q3", printLanguage);
		fillTiff = false;
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c3_3, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add333");
			addTif.add(app);
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "horizontalPrinciples";
		// TabHorPrinc is set even when no principle row is added below.
		context.put("TabHorPrinc", getString("tabHorPrinc"));

		// Horizontal principle rows tagged tabHorPrinc. Hb1 to Hb4 are set only when the principle
		// has a text in print language, and Hb5 carries the contribution type label.
		for (ProjectprincipalsDTO hp : projectprincipals) {
			sumObj = new SumObject();
			for (HorizontalprinciplesMlcDTO hdto : hp.getHorizontalprinciple().getHorizontalprinciplesMlcDTOs()) {
				if (hdto.getLanguage().equals(printLanguage)) {
					sumObj.setHb1("tabHorPrinc");
					sumObj.setHb2(getString(hp.getContributiontype()
							.getDescription()));
					sumObj.setHb3(getString(hdto.getTitle()));
					sumObj.setHb4(getString(hdto.getDescription()));
				}
			}
			for (ContributionTypeMlcDTO cdto : hp.getContributiontype()
					.getContributiontypeMlcs()) {
				if (cdto.getLanguage().equals(printLanguage)) {
					sumObj.setHb5(getString(cdto.getLabel()));
				}
			}
			// getString never returns empty text, so Hb2 has text exactly when a print-language
			// principle text was found. Principles without one are left out.
			if (hasText(sumObj.getHb2())) {
				addTif.add(sumObj);
			}
		}

		// Group C4 closes the horizontal principles and is tagged add4.
		String c4 = "C4";

		app = new SumObject();
		context.put("LabAdd4", getString("add4"));
		qu1 = i18n.getLabel(uikey + c4 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c4 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c4 + ".Q3", printLanguage);
		fillTiff = false;
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c4, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add4");
			addTif.add(app);
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "workpackage";

		// One WpObject per work package, sorted into lists by type and published as TabPrepa,
		// TabManag, TabInves, TabImple and TabCommu.
		ArrayList<WpObject> prepaList = new ArrayList<WpObject>();
		ArrayList<WpObject> managList = new ArrayList<WpObject>();
		ArrayList<WpObject> invesList = new ArrayList<WpObject>();
		ArrayList<WpObject> impleList = new ArrayList<WpObject>();
		ArrayList<WpObject> commuList = new ArrayList<WpObject>();

		String wp1 = ApplicationSettings.WPTYP1;
		String wp2 = ApplicationSettings.WPTYP2;
		String wp3 = ApplicationSettings.WPTYP3;
		String wp4 = ApplicationSettings.WPTYP4;
		String wp5 = ApplicationSettings.WPTYP5;

		// Number format for the template under "decimal". The separators are the first characters
		// of the configured strings, and the fraction digits are fixed. With separators . and ,
		// and 2 places, 1234.5 prints as 1.234,50.
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		DecimalFormatSymbols formatSymbols = format.getDecimalFormatSymbols();
		// grouping and decimal separator from the application settings
		formatSymbols.setGroupingSeparator(applicationSettings
				.getThousandSeparator().charAt(0));
		formatSymbols.setDecimalSeparator(applicationSettings
				.getDecimalSeparator().charAt(0));
		format.setDecimalFormatSymbols(formatSymbols);

		format.setMaximumFractionDigits(applicationSettings.getDecimalPlaces());
		format.setMinimumFractionDigits(applicationSettings.getDecimalPlaces());

		context.put("decimal", format);

		// Each package is compared with all five type constants in turn, and its type decides
		// which block builds its WpObject.
		for (WorkpackageDTO wdto : workpackages) {

			if (wdto.getType().equals(wp1)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				// The preparation heading is read for each preparation package and published as
				// header3501.
				String header3501 = getString(getLabel(printLanguage, uiRoot,
						uiPart, uiSubPart, "preparation"));

				context.put("header3501", header3501);

				// TabWpTypeN holds the type constant as trimmed text and WpTypeN holds the tag
				// string. Both are set only when a package of that type exists.
				context.put("TabWpType1", getString(wp1).trim());
				context.put("WpType1", getString("wpType1"));
				WpObject wp = new WpObject();

				uiSubPart = "workpackage";

				wp.setWpType("wpType1");

				// Preparation packages get their number and title headings from labels, not from
				// the package number.
				wp.setWpUeWpNr(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "wpNr"));
				wp.setWpWpNr(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"wpPreparation"));
				wp.setWpUeTitle(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "wpProjPreparation"));

				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						wp.setWpTitle(mlc.getTitle());
					}
				}

				wp.setWpUeStartDate(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "wpStartMonth"));

				// Start and end print as yyyy-MM; a missing date leaves the field unset.
				if (wdto.getStart() != null) {
					wp.setWpStartDate(showMonth(wdto.getStart()));
				}
				wp.setWpUeEndDate(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "wpEndMonth"));
				if (wdto.getEnd() != null) {
					wp.setWpEndDate(showMonth(wdto.getEnd()));
				}
				wp.setWpUeBudget(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "budget"));
				if (wdto.getBudget() != null) {
					wp.setWpBudget(String.valueOf(wdto.getBudget()));
				}

				boolean rePa;

				// Partner involvement of a preparation package. Each project partner gets a row
				// with its abbreviation, and Hb2 becomes X when the partner's id is among the
				// package's partner ids.
				List<Integer> x = wdto.getWpPreparation().getPartnerIds();
				List<SumObject> parList = new ArrayList<SumObject>();

				Iterator<PartnerDTO> iit = partners.iterator();
				while (iit.hasNext()) {
					PartnerDTO pdto = iit.next();
					SumObject so = new SumObject();
					so.setHb1(pdto.getAbbreviation());
					rePa = false;
					Iterator<Integer> iterator = x.iterator();
					while (iterator.hasNext()) {
						Integer pInt = iterator.next();
						rePa = false;
						if (pInt == pdto.getId()) {
							so.setHb2("X");
							rePa = true;
						}
					}
					if (rePa == false) {
						parList.add(so);
					}
				}

				wp.setWpPartners(parList);

				// The print-language activities and contribution strategy text serves as the
				// package's summary description.
				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				// An empty String is the default here, so a package without a print-language entry
				// gets empty text rather than null.
				wp.setWpSummaryDescrPre(aMlc);

				prepaList.add(wp);
			}

			if (wdto.getType().equals(wp2)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				context.put("TabWpType2", getString(wp2).trim());
				context.put("WpType2", getString("wpType2"));
				WpObject wp = new WpObject();

				uiSubPart = "workpackage";

				wp.setWpType("wpType2");

				// An unnumbered package gets the current wph, and wph is then lowered. With 6
				// packages, the first unnumbered one becomes 6 and the next one 5.
				if (wdto.getNumber() != null) {
					wp.setWpWpNr(wdto.getNumber().toString());
				} else {
					wdto.setNumber(wph);
					wph--;
				}
				// The management package's title is the wpManagement label, not a stored title.
				wp.setWpTitle(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"wpManagement"));

				if (wdto.getStart() != null) {
					wp.setWpStartDate(showMonth(wdto.getStart()));
				}
				if (wdto.getEnd() != null) {
					wp.setWpEndDate(showMonth(wdto.getEnd()));
				}
				if (wdto.getBudget() != null) {
					wp.setWpBudget(String.valueOf(wdto.getBudget()));
				}

				boolean rePa;
				String respP = new String();

				// Management involvement rows: a partner listed on the package gets X, and the
				// responsible partner's abbreviation is kept in respP.
				List<WpManagementHasPartnerDTO> x = wdto.getWpManagement()
						.getWpManagementHasPartners();
				List<SumObject> parList = new ArrayList<SumObject>();

				Iterator<PartnerDTO> iit = partners.iterator();
				while (iit.hasNext()) {
					PartnerDTO pdto = iit.next();
					SumObject so = new SumObject();
					so.setHb1(pdto.getAbbreviation());
					rePa = false;
					Iterator<WpManagementHasPartnerDTO> iterator = x.iterator();
					while (iterator.hasNext()) {
						WpManagementHasPartnerDTO mP = iterator.next();
						rePa = false;
						if (mP.getPartnerId() == pdto.getId()) {
							so.setHb2("X");
							if (mP.getResponsible()) {
								respP = pdto.getAbbreviation();
								rePa = true;
							}
						}
					}
					if (rePa == false) {
						parList.add(so);
					}
				}

				// respP keeps the last responsible partner found, and stays empty when none is
				// marked.
				wp.setWpPartners(parList);
				wp.setWpRespPartner(respP);

				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				// The management strategy text is the package's print-language activities and
				// contribution strategy.
				wp.setWpManagStrateg(aMlc);

				// Activity and deliverable rows share one list, manAct, with each activity
				// followed by its deliverables.
				uiSubPart = "workpackage.activities";

				activcount = 0;
				delivcount = 0;

				// Activities are printed in list order; activcount follows that order.
				List<ActivityDTO> actL = wdto.getActivities();

				List<SumObject> manAct = new ArrayList<SumObject>();
				// These entries are put again for every management package, so "activities" ends
				// up holding the list of the last management package.
				context.put("date", new DateTool());
				context.put("localeCreator", new LocaleCreator());
				context.put("SortTool", new SortTool());
				context.put("activities", actL);

				for (ActivityDTO act : actL) {

					uiSubPart = "workpackage.activities";

					SumObject so = new SumObject();
					// Activity label: the laAct label, a space, the package number, a dot and the
					// HLPCOUNT entry at activcount.
					String sto = getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "laAct");
					sto = sto + " ";
					sto = sto + String.valueOf(wdto.getNumber());
					sto = sto + ".";
					sto = sto + PdfConstants.HLPCOUNT[activcount];
					so.setHb1(sto);

					for (ActivityMlcDTO mlc : act.getActivityMlcs()) {
						if (mlc.getId().getLanguage().equals(printLanguage)) {
							so.setHb2(mlc.getTitle());
							so.setHb6(mlc.getDescription());
						}
					}

					so.setHb3(showDate(act.getStart()));
					so.setHb4(showDate(act.getEnd()));

					if (act.getBudget() != null) {
						so.setHb5(String.valueOf(act.getBudget()));
					}

					uiSubPart = "workpackage.activities";

					so.setHc1(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "activityTitle", 18));
					so.setHc2(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "startDate", 13));
					so.setHc3(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "endDate", 13));
					so.setHc4(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "indicativeBudget", 15));
					so.setHc5("F");

					manAct.add(so);

					// Deliverable label: the package number, the HLPCOUNT entry at activcount and
					// the HLPCOUNT entry at delivcount, joined by dots.
					for (DeliverableDTO ddto : act.getDeliverables()) {
						SumObject sod = new SumObject();

						String stod = String.valueOf(wdto.getNumber());
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[activcount];
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[delivcount];

						sod.setHb1(stod);

						for (DeliverableMlcDTO mlc : ddto.getDeliverableMlcs()) {
							if (mlc.getId().getLanguage()
									.equals(printLanguage)) {
								sod.setHb2(mlc.getTitle());
								sod.setHb3(mlc.getDescription());
							}
						}

						uiSubPart = "workpackage.activities.deliverables";

						sod.setHb4(String.valueOf(ddto.getTargetvalue()));
						sod.setHb5(showMonth(ddto.getDeliverydate()));

						sod.setHc1(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "title", 18));
						sod.setHc2(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "description", 13));
						sod.setHc3(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "targetValue", 13));
						sod.setHc4(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "deliveryMonth", 15));
						sod.setHc5("F");

						manAct.add(sod);
						delivcount++;
					}
					activcount++;
				}

				// Package-specific question group C5_2. Answers are keyed with the package number,
				// so package 2 uses C5_2.Q1_W2, with the question in Hc5 and the answer in Hc1.
				String c5_2 = "C5_2";
				qu1 = i18n.getLabel(uikey + c5_2 + ".Q1", printLanguage);
				qu2 = i18n.getLabel(uikey + c5_2 + ".Q2", printLanguage);
				qu3 = i18n.getLabel(uikey + c5_2 + ".Q3", printLanguage);
				SumObject so = new SumObject();
				fillTiff = false;
				// Unlike checkAddTif, which fills one row per group, each question here gets its
				// own row in the activity list.
				if (hasText(qu1)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_2 + ".Q1" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu1);
							so.setHc1(tiffs1.get(i));
						}
					}
				}

				if (fillTiff) {
					manAct.add(so);
				}

				so = new SumObject();

				if (hasText(qu2)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_2 + ".Q2" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu2);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					manAct.add(so);

				so = new SumObject();
				if (hasText(qu3)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_2 + ".Q3" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu3);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					manAct.add(so);

				// The activity list, including any question rows, is stored on the WpObject for
				// the template.
				wp.setManAct(manAct);

				// managList keeps the order in which management packages appear in the project.
				managList.add(wp);
			}

			if (wdto.getType().equals(wp3)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				context.put("TabWpType3", getString(wp3).trim());
				context.put("WpType3", getString("wpType3"));
				WpObject wp = new WpObject();

				uiSubPart = "workpackage";

				wp.setWpType("wpType3");

				if (wdto.getNumber() != null) {
					wp.setWpWpNr(wdto.getNumber().toString());
				} else {
					wdto.setNumber(wph);
					wph--;
				}

				wp.setWpTitle(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"wpCommunication"));

				if (wdto.getStart() != null) {
					wp.setWpStartDate(showMonth(wdto.getStart()));
				}
				if (wdto.getEnd() != null) {
					wp.setWpEndDate(showMonth(wdto.getEnd()));
				}
				if (wdto.getBudget() != null) {
					wp.setWpBudget(String.valueOf(wdto.getBudget()));
				}

				boolean rePa;
				String respP = new String();

				List<WpCommunicationHasPartnerDTO> x = wdto
						.getWpCommunication().getWpCommunicationHasPartners();
				List<SumObject> parList = new ArrayList<SumObject>();

				Iterator<PartnerDTO> iit = partners.iterator();
				while (iit.hasNext()) {
					PartnerDTO pdto = iit.next();
					SumObject so = new SumObject();
					so.setHb1(pdto.getAbbreviation());
					rePa = false;
					Iterator<WpCommunicationHasPartnerDTO> iterator = x
							.iterator();
					while (iterator.hasNext()) {
						WpCommunicationHasPartnerDTO cP = iterator.next();
						rePa = false;
						if (cP.getPartnerId() == pdto.getId()) {
							so.setHb2("X");
							if (cP.getResponsible()) {
								respP = pdto.getAbbreviation();
								rePa = true;
							}
						}
					}
					if (rePa == false) {
						parList.add(so);
					}
				}

				wp.setWpPartners(parList);
				wp.setWpRespPartner(respP);

				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				wp.setWpSummaryDescrCom(aMlc);

				// Communication objective rows. For each project specific objective, the first and
				// second objective of each list in the communication objectives map give a row
				// with the objective title, the print-language type label and the description.
				List<SumObject> specObj = new ArrayList<SumObject>();
				for (ProjectspecificObjectiveMlcDTO pso : psoList) {

					Collection<List<CommunicationobjectiveDTO>> sList = wdto
							.getWpCommunication().getCommunicationobjectives()
							.values();

					Iterator<List<CommunicationobjectiveDTO>> ci = sList
							.iterator();
					while (ci.hasNext()) {

						List<CommunicationobjectiveDTO> vc = ci.next();

						// A row is added only when its type has a print-language label; a list
						// with more than two entries contributes only its first two.
						if (vc.size() > 0) {
							List<CommunicationobjectivetypeMlcDTO> mlctList = vc
									.get(0).getCommunicationobjectivetype()
									.getCommunicationobjectivetypeMlcs();
							List<CommunicationobjectiveMlcDTO> mlcList = vc
									.get(0).getCommunicationobjectiveMlcs();
							SumObject so = new SumObject();

							for (CommunicationobjectiveMlcDTO mlc : mlcList) {

								if (mlc.getLanguage().equals(printLanguage)) {

									so.setHb3(mlc.getDescription());

								}
							}

							for (CommunicationobjectivetypeMlcDTO mlct : mlctList) {
								if (mlct.getLanguage().equals(printLanguage)) {
									so.setHb2(mlct.getLabel());

									so.setHb1(pso.getTitle());

									specObj.add(so);
								}
							}
						}
						if (vc.size() > 1) {
							List<CommunicationobjectivetypeMlcDTO> mlctList = vc
									.get(1).getCommunicationobjectivetype()
									.getCommunicationobjectivetypeMlcs();
							List<CommunicationobjectiveMlcDTO> mlcList = vc
									.get(1).getCommunicationobjectiveMlcs();
							SumObject so = new SumObject();

							for (CommunicationobjectiveMlcDTO mlc : mlcList) {

								if (mlc.getLanguage().equals(printLanguage)) {

									so.setHb3(mlc.getDescription());

								}
							}

							for (CommunicationobjectivetypeMlcDTO mlct : mlctList) {
								if (mlct.getLanguage().equals(printLanguage)) {
									so.setHb2(mlct.getLabel());

									so.setHb1(pso.getTitle());

									specObj.add(so);
								}
							}
						}

					}
				}

				// The objective rows are stored on the WpObject as its specific objective table.
				wp.setWpProjSpecObj(specObj);

				uiSubPart = "workpackage.activities";

				activcount = 0;
				delivcount = 0;

				List<ActivityDTO> actL = wdto.getActivities();
				List<SumObject> commAct = new ArrayList<SumObject>();

				for (ActivityDTO act : actL) {

					uiSubPart = "workpackage.activities";

					SumObject so = new SumObject();
					String sto = getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "laAct");
					sto = sto + " ";
					sto = sto + String.valueOf(wdto.getNumber());
					sto = sto + ".";
					sto = sto + PdfConstants.HLPCOUNT[activcount];
					so.setHb1(sto);

					for (ActivityMlcDTO mlc : act.getActivityMlcs()) {
						if (mlc.getId().getLanguage().equals(printLanguage)) {
							so.setHb2(mlc.getTitle());
							so.setHb6(mlc.getDescription());
						}
					}

					so.setHb3(showDate(act.getStart()));
					so.setHb4(showDate(act.getEnd()));

					if (act.getBudget() != null) {
						so.setHb5(String.valueOf(act.getBudget()));
					}

					// Communication activities carry no column labels, only F in Hc5; management
					// and investment activities also get labels in Hc1 to Hc4.
					so.setHc5("F");

					commAct.add(so);

					for (DeliverableDTO ddto : act.getDeliverables()) {
						SumObject sod = new SumObject();

						String stod = String.valueOf(wdto.getNumber());
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[activcount];
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[delivcount];

						sod.setHb1(stod);

						for (DeliverableMlcDTO mlc : ddto.getDeliverableMlcs()) {
							if (mlc.getId().getLanguage()
									.equals(printLanguage)) {
								sod.setHb2(mlc.getTitle());
								sod.setHb3(mlc.getDescription());
							}
						}

						uiSubPart = "workpackage.activities.deliverables";

						sod.setHb4(String.valueOf(ddto.getTargetvalue()));
						sod.setHb5(showMonth(ddto.getDeliverydate()));

						sod.setHc5("F");

						commAct.add(sod);
						delivcount++;
					}
					activcount++;
				}

				// Group C5_3 uses the same per-package keys as C5_2; package 3 gives C5_3.Q2_W3.
				String c5_3 = "C5_3";
				qu1 = i18n.getLabel(uikey + c5_3 + ".Q1", printLanguage);
				qu2 = i18n.getLabel(uikey + c5_3 + ".Q2", printLanguage);
				qu3 = i18n.getLabel(uikey + c5_3 + ".Q3", printLanguage);
				SumObject so = new SumObject();
				fillTiff = false;
				if (hasText(qu1)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_3 + ".Q1" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu1);
							so.setHc1(tiffs1.get(i));
						}
					}
				}

				if (fillTiff)
					commAct.add(so);

				so = new SumObject();

				if (hasText(qu2)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_3 + ".Q2" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu2);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					commAct.add(so);

				so = new SumObject();

				if (hasText(qu3)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_3 + ".Q3" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu3);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					commAct.add(so);

				// Communication rows are stored in the WpObject's communication activity list.
				wp.setComAct(commAct);

				commuList.add(wp);
			}

			if (wdto.getType().equals(wp4)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				context.put("TabWpType4", getString(wp4).trim());
				context.put("WpType4", getString("wpType4"));
				WpObject wp = new WpObject();

				wp.setWpType("wpType4");

				if (wdto.getNumber() != null) {
					wp.setWpWpNr(wdto.getNumber().toString());
				} else {
					wdto.setNumber(wph);
					wph--;
				}

				// The title comes only from a print-language entry whose id equals the package id.
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						if (mlc.getId() == wdto.getId()) {
							wp.setWpTitle(mlc.getTitle());
						}
					}
				}

				if (wdto.getStart() != null) {
					wp.setWpStartDate(showMonth(wdto.getStart()));
				}
				if (wdto.getEnd() != null) {
					wp.setWpEndDate(showMonth(wdto.getEnd()));
				}
				if (wdto.getBudget() != null) {
					wp.setWpBudget(String.valueOf(wdto.getBudget()));
				}

				boolean rePa;
				String respP = new String();

				// Investment involvement works like management: listed partners get X, and respP
				// holds the responsible one.
				List<WpInvestmentHasPartnerDTO> ihp = wdto.getWpInvestment()
						.getWpInvestmentHasPartners();
				List<SumObject> parList = new ArrayList<SumObject>();

				Iterator<PartnerDTO> iit = partners.iterator();
				while (iit.hasNext()) {
					PartnerDTO pdto = iit.next();
					SumObject so = new SumObject();
					so.setHb1(pdto.getAbbreviation());
					rePa = false;
					Iterator<WpInvestmentHasPartnerDTO> iterator = ihp
							.iterator();
					while (iterator.hasNext()) {
						WpInvestmentHasPartnerDTO iP = iterator.next();
						rePa = false;
						if (iP.getPartnerId() == pdto.getId()) {
							so.setHb2("X");
							if (iP.getResponsible()) {
								respP = pdto.getAbbreviation();
								rePa = true;
							}
						}
					}
					if (rePa == false) {
						parList.add(so);
					}
				}

				// Involvement rows and the responsible partner follow, with a label heading for
				// the responsible partner column.
				wp.setWpPartners(parList);

				wp.setWpUeRespPartner(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "wpResponsiblePartner"));
				wp.setWpRespPartner(respP);

				wp.setWpUeSummaryDescrInv("summaryDescriptionInvestment");
				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				wp.setWpSummaryDescrInv(aMlc);

				uiSubPart = "workpackage.durability";

				// Investment details come from the print-language entry: justification, location,
				// documentation, risks, ownership, target group involvement and the two reuse
				// texts. Each goes through getString, so empty ones print ---.
				List<WpInvestmentMlcDTO> invMlcList = wdto.getWpInvestment()
						.getWpInvestmentMlcs();

				for (WpInvestmentMlcDTO mlc : invMlcList) {
					if (mlc.getLanguage().equals(printLanguage)) {
						uiSubPart = "workpackage";

						wp.setWpJustification(getString(mlc.getJustification()));
						wp.setWpLocation(getString(mlc.getLocation()));
						wp.setWpInvestmentDocu(getString(mlc.getDocumentation()));
						wp.setWpRisks(getString(mlc.getRisk()));
						wp.setWpOwnership(getString(mlc.getOwnership()));
						wp.setWpTargetgroupInvolve(getString(mlc
								.getTargetgroupinvolvement()));
						wp.setWpReuse(getString(mlc.getReuse()));
						wp.setWpExternalReuse(getString(mlc.getExternalreuse()));
						wp.setWpTargetgroupInvolve(getString(mlc
								.getTargetgroupinvolvement()));
					}
				}

				uiSubPart = "workpackage";
				// The output headings come from the outputTableHeader labels through setWpUe;
				// investment packages get an empty output list.
				wp.setWpUeProjMainOutput(getLabel(printLanguage, uiRoot,
						uiPart, uiSubPart, "Output"));
				uiSubPart = "workpackage.outputTableHeader";
				setWpUe(uiRoot, uiPart, uiSubPart, printLanguage, wp);

				List<SumObject> outList = new ArrayList<SumObject>();
				wp.setWpProjMainOutput(outList);

				List<TargetgroupDTO> hasTarg = wdto.getTargetgroups();
				// The package's target groups are handed over as DTOs for the template to print.
				wp.setWpTargetgroupUse(hasTarg);

				uiSubPart = "workpackage.activities";

				activcount = 0;
				delivcount = 0;

				List<ActivityDTO> actL = wdto.getActivities();
				List<SumObject> inveAct = new ArrayList<SumObject>();

				for (ActivityDTO act : actL) {

					uiSubPart = "workpackage.activities";

					SumObject so = new SumObject();
					String sto = getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "laAct");
					sto = sto + " ";
					sto = sto + String.valueOf(wdto.getNumber());
					sto = sto + ".";
					sto = sto + PdfConstants.HLPCOUNT[activcount];
					so.setHb1(sto);

					for (ActivityMlcDTO mlc : act.getActivityMlcs()) {
						if (mlc.getId().getLanguage().equals(printLanguage)) {
							so.setHb2(mlc.getTitle());
							so.setHb6(mlc.getDescription());
						}
					}

					so.setHb3(showDate(act.getStart()));
					so.setHb4(showDate(act.getEnd()));

					if (act.getBudget() != null) {
						so.setHb5(String.valueOf(act.getBudget()));
					}

					so.setHc1(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "activityTitle", 18));
					so.setHc2(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "startDate", 13));
					so.setHc3(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "endDate", 13));
					so.setHc4(getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "indicativeBudget", 15));
					so.setHc5("F");

					inveAct.add(so);

					for (DeliverableDTO ddto : act.getDeliverables()) {
						SumObject sod = new SumObject();

						String stod = String.valueOf(wdto.getNumber());
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[activcount];
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[delivcount];

						sod.setHb1(stod);

						for (DeliverableMlcDTO mlc : ddto.getDeliverableMlcs()) {
							if (mlc.getId().getLanguage()
									.equals(printLanguage)) {
								sod.setHb2(mlc.getTitle());
								sod.setHb3(mlc.getDescription());
							}
						}

						uiSubPart = "workpackage.activities.deliverables";

						sod.setHb4(String.valueOf(ddto.getTargetvalue()));
						sod.setHb5(showMonth(ddto.getDeliverydate()));

						sod.setHc1(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "title", 18));
						sod.setHc2(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "description", 13));
						sod.setHc3(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "targetValue", 13));
						sod.setHc4(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "deliveryMonth", 15));
						sod.setHc5("F");

						inveAct.add(sod);
						delivcount++;
					}
					activcount++;
				}

				// Group C5_4 holds the per-package questions of investment packages, keyed like
				// C5_4.Q1_W4.
				String c5_4 = "C5_4";
				qu1 = i18n.getLabel(uikey + c5_4 + ".Q1", printLanguage);
				qu2 = i18n.getLabel(uikey + c5_4 + ".Q2", printLanguage);
				qu3 = i18n.getLabel(uikey + c5_4 + ".Q3", printLanguage);
				SumObject so = new SumObject();
				fillTiff = false;
				if (hasText(qu1)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_4 + ".Q1" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu1);
							so.setHc1(tiffs1.get(i));
						}
					}
				}

				if (fillTiff)
					inveAct.add(so);

				so = new SumObject();

				if (hasText(qu2)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_4 + ".Q2" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu2);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					inveAct.add(so);

				so = new SumObject();

				if (hasText(qu3)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_4 + ".Q3" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu3);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					inveAct.add(so);

				// Investment activity rows and their question rows are stored on the WpObject.
				wp.setInvAct(inveAct);

				invesList.add(wp);
			}

			if (wdto.getType().equals(wp5)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				context.put("TabWpType5", getString(wp5).trim());
				context.put("WpType5", getString("wpType5"));
				WpObject wp = new WpObject();

				wp.setWpType("wpType5");

				if (wdto.getNumber() != null) {
					wp.setWpWpNr(wdto.getNumber().toString());
				} else {
					wdto.setNumber(wph);
					wph--;
				}
				// Implementation packages take their title the same way as investment packages.
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {

						if (mlc.getId() == wdto.getId()) {
							wp.setWpTitle(mlc.getTitle());
						}
					}
				}

				if (wdto.getStart() != null) {
					wp.setWpStartDate(showMonth(wdto.getStart()));
				}
				if (wdto.getEnd() != null) {
					wp.setWpEndDate(showMonth(wdto.getEnd()));
				}
				if (wdto.getBudget() != null) {
					wp.setWpBudget(String.valueOf(wdto.getBudget()));
				}

				boolean rePa;
				String respP = new String();

				List<WpImplementationHasPartnerDTO> ihp = wdto
						.getWpImplementation().getWpImplementationHasPartners();
				List<SumObject> parList = new ArrayList<SumObject>();

				Iterator<PartnerDTO> iit = partners.iterator();
				while (iit.hasNext()) {
					PartnerDTO pdto = iit.next();
					SumObject so = new SumObject();
					so.setHb1(pdto.getAbbreviation());
					rePa = false;
					Iterator<WpImplementationHasPartnerDTO> iterator = ihp
							.iterator();
					while (iterator.hasNext()) {
						WpImplementationHasPartnerDTO iP = iterator.next();
						rePa = false;
						if (iP.getPartnerId() == pdto.getId()) {
							so.setHb2("X");
							if (iP.getResponsible()) {
								respP = pdto.getAbbreviation();
								rePa = true;
							}
						}
					}
					if (rePa == false) {
						parList.add(so);
					}
				}

				// The involvement rows and the responsible partner follow the same pattern as for
				// the other types.
				wp.setWpPartners(parList);
				wp.setWpRespPartner(respP);

				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				wp.setWpSummaryDescrImp(aMlc);

				uiSubPart = "workpackage";
				uiSubPart = "workpackage.durability";

				// Implementation details are the target group involvement and the two reuse texts,
				// each printed as --- when empty.
				List<WpImplementationMlcDTO> impMlcList = wdto
						.getWpImplementation().getWpImplementationMlcs();
				for (WpImplementationMlcDTO mlc : impMlcList) {
					if (mlc.getLanguage().equals(printLanguage)) {
						wp.setWpTargetgroupInvolve(getString(mlc
								.getTargetgroupinvolvement()));
						wp.setWpReuse(getString(mlc.getReuse()));
						wp.setWpExternalReuse(getString(mlc.getExternalreuse()));
						wp.setWpTargetgroupInvolve(getString(mlc
								.getTargetgroupinvolvement()));
					}
				}

				uiSubPart = "workpackage";
				uiSubPart = "workpackage.outputTableHeader";

				List<SumObject> outList = new ArrayList<SumObject>();

				for (OutputDTO outp : wdto.getOutputs()) {

					sumObj = new SumObject();
					// The output number is the package number, a dot and the output number, such
					// as 3.2.
					sumObj.setHb1(String.valueOf(wdto.getNumber()));
					sumObj.setHb1(sumObj.getHb1() + ".");
					sumObj.setHb1(sumObj.getHb1()
							+ String.valueOf(outp.getNumber()));

					for (OutputMlcDTO mlc : outp.getOutputMlcs()) {
						if (mlc.getLanguage().equals(printLanguage)) {
							if (mlc.getOutputId() == outp.getId()) {
								sumObj.setHb3(mlc.getDescription());
							}
						}
					}
					// Indicator, quantity and delivery month come from the output's first
					// indicator link; the measurement unit stays empty.
					if (outp.getOutputHasOutputIndicators() != null
							&& outp.getOutputHasOutputIndicators().size() != 0
							&& outp.getOutputHasOutputIndicators().get(0) != null) {

						sumObj.setHb4(outp
								.getOutputHasOutputIndicators().get(0)
								.getOutputIndicator());
						sumObj.setHb5("");
						sumObj.setHb6(outp
								.getOutputHasOutputIndicators().get(0)
								.getQuantity().toString());
						sumObj.setHc1(showMonth(outp
								.getOutputHasOutputIndicators().get(0)
								.getDelivery()));
					} else {

						// Without an indicator link, placeholder texts are printed and the
						// delivery month is the current month.
						sumObj.setHb4("output indicator");
						sumObj.setHb5("measurement unit");
						sumObj.setHb6("delivery date");
						sumObj.setHc1(showMonth(new Date()));
					}
					outList.add(sumObj);
				}
				// Implementation outputs replace any earlier output list on this WpObject.
				wp.setWpProjMainOutput(outList);

				List<TargetgroupDTO> hasTarg = wdto.getTargetgroups();
				wp.setWpTargetgroupUse(hasTarg);

				uiSubPart = "workpackage.activities";

				activcount = 0;
				delivcount = 0;

				List<ActivityDTO> actL = wdto.getActivities();
				List<SumObject> implAct = new ArrayList<SumObject>();

				for (ActivityDTO act : actL) {

					uiSubPart = "workpackage.activities";

					SumObject so = new SumObject();
					String sto = getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "laAct");
					sto = sto + " ";
					sto = sto + String.valueOf(wdto.getNumber());
					sto = sto + ".";
					sto = sto + PdfConstants.HLPCOUNT[activcount];
					so.setHb1(sto);

					for (ActivityMlcDTO mlc : act.getActivityMlcs()) {
						if (mlc.getId().getLanguage().equals(printLanguage)) {
							so.setHb2(mlc.getTitle());
							so.setHb6(mlc.getDescription());
						}
					}

					so.setHb3(showDate(act.getStart()));
					so.setHb4(showDate(act.getEnd()));

					if (act.getBudget() != null) {
						so.setHb5(String.valueOf(act.getBudget()));
					}

					so.setHc5("F");

					implAct.add(so);

					for (DeliverableDTO ddto : act.getDeliverables()) {
						SumObject sod = new SumObject();

						String stod = String.valueOf(wdto.getNumber());
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[activcount];
						stod = stod + ".";
						stod = stod + PdfConstants.HLPCOUNT[delivcount];

						sod.setHb1(stod);

						for (DeliverableMlcDTO mlc : ddto.getDeliverableMlcs()) {
							if (mlc.getId().getLanguage()
									.equals(printLanguage)) {
								sod.setHb2(mlc.getTitle());
								sod.setHb3(mlc.getDescription());
							}
						}

						uiSubPart = "workpackage.activities.deliverables";

						sod.setHb4(String.valueOf(ddto.getTargetvalue()));
						sod.setHb5(showMonth(ddto.getDeliverydate()));
						sod.setHc5("F");

						implAct.add(sod);
						delivcount++;
					}
					activcount++;
				}
				// Group C5_5 holds the per-package questions of implementation packages, keyed
				// like C5_5.Q3_W5.
				String c5_5 = "C5_5";
				qu1 = i18n.getLabel(uikey + c5_5 + ".Q1", printLanguage);
				qu2 = i18n.getLabel(uikey + c5_5 + ".Q2", printLanguage);
				qu3 = i18n.getLabel(uikey + c5_5 + ".Q3", printLanguage);
				SumObject so = new SumObject();
				fillTiff = false;
				if (hasText(qu1)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_5 + ".Q1" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu1);
							so.setHc1(tiffs1.get(i));
						}
					}
				}

				if (fillTiff)
					implAct.add(so);

				so = new SumObject();

				if (hasText(qu2)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_5 + ".Q2" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu2);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					implAct.add(so);

				so = new SumObject();

				if (hasText(qu3)) {
					for (int i = 0; i < ta; i++) {
						if (tiffs0.get(i).equals(
								c5_5 + ".Q3" + "_W"
										+ String.valueOf(wdto.getNumber()))) {
							fillTiff = true;
							so.setHc5(qu3);
							so.setHc1(tiffs1.get(i));
						}
					}
				}
				if (fillTiff)
					implAct.add(so);

				// Implementation activity rows and their question rows are stored on the WpObject.
				wp.setImpAct(implAct);

				impleList.add(wp);
			}
		}

		// The type lists are published only when they are not empty, so the template can test
		// whether each key exists.
		if (prepaList.size() > 0) {
			context.put("TabPrepa", prepaList);
		}
		if (managList.size() > 0) {
			context.put("TabManag", managList);
		}
		if (invesList.size() > 0) {
			context.put("TabInves", invesList);
		}
		if (impleList.size() > 0) {
			context.put("TabImple", impleList);
		}
		if (commuList.size() > 0) {
			context.put("TabCommu", commuList);
		}

		uiPart = "projectDescription";
		uiSubPart = "periodList";

		// TabPeriodsH holds a single header row with the period column labels.
		List<SumObject> perList = new ArrayList<SumObject>();

		sumObj = new SumObject();

		sumObj.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"periodNumber"));
		sumObj.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"duration_months"));
		sumObj.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"startDate"));
		sumObj.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"endDate"));
		sumObj.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"reportingDate"));

		perList.add(sumObj);

		context.put("TabPeriodsH", perList);

		h4counter = 0;
		perList = new ArrayList<SumObject>();

		for (PeriodDTO tper : periods) {
			sumObj = new SumObject();

			// h4counter moves in step with the loop, so periods.get(h4counter) is the current
			// period.
			sumObj.setHb1(periods.get(h4counter).getPeriodNumber().toString());
			sumObj.setHb2(String.valueOf(tper.getDurationmonths()));
			sumObj.setHb3(showDate(tper.getStart()));
			sumObj.setHb4(showDate(tper.getEnd()));
			sumObj.setHb5(showDate(tper.getReporting()));

			perList.add(sumObj);

			h4counter++;
		}

		// TabPeriods holds one row per project period: number, months, and the start, end and
		// reporting dates as yyyy-MM-dd. The time line below is grouped from these rows.
		context.put("TabPeriods", perList);

		// Group C5_1 follows the period list and is tagged add351.
		String c5_1 = "C5_1";

		context.put("LabAdd351", getString("add351"));
		qu1 = i18n.getLabel(uikey + c5_1 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c5_1 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c5_1 + ".Q3", printLanguage);
		app = new SumObject();
		fillTiff = false;
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c5_1, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add351");
			addTif.add(app);
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "activitiesOutside";
		// Text of the activities outside the programme area. A print-language entry replaces the
		// default even when its text is null.
		String pdmlc = "no Answer given";
		for (DescriptionMlcDTO dmlc : project.getDescriptionMlcs()) {
			if (dmlc.getLanguage().equals(printLanguage)) {
				pdmlc = dmlc.getActivitiesOutside();
			}
		}
		context.put("VaActivitiesOutside", pdmlc);

		// The outside budget keys are set only when an outside amount exists; the percentage comes
		// from calcERDFPercentage.
		if (project.getActivitiesoutside().getActivitiesOutsideAmount() != null) {
			context.put("VaTotalBudgetActivitiesEur",
					showBigDec(project.getActivitiesoutside()
							.getActivitiesOutsideAmount()));
			context.put(
					"VaIndicativeEur",
					showBigDec(project.getActivitiesoutside()
							.getOutsideUnionErdfAmount()));

			String c6perc = calcERDFPercentage(appDTO);

			context.put("VaPercentIndicativeEur", getString(c6perc));
		}

		h2counter++;
		h3counter = 0;

		uiSubPart = "timeLine";

		List<SumObject> planListHead = new ArrayList<SumObject>();
		List<SumObject> planListSubHead = new ArrayList<SumObject>();
		List<SumObject> planList = new ArrayList<SumObject>();

		// aktPer numbers the time line blocks, intPer counts the periods in the current block, and
		// anzPer counts the periods still to place.
		int aktPer = 0;
		int intPer = 0;
		int anzPer = peh;
		boolean inlist;

		SumObject s1 = new SumObject();
		SumObject s2 = new SumObject();
		SumObject s3 = new SumObject();
		SumObject sh = new SumObject();
		SumObject ss = new SumObject();

		Date beg = new Date();
		Date end = new Date();
		Date startWp;
		Date finishWp;
		Date startAc;
		Date finishAc;
		Date startDe;
		Date finishDe;

		// group the periods into time line blocks of up to three periods
		Iterator<SumObject> ith = perList.iterator();
		// Groups the period rows into blocks of up to three periods. anzPer starts at peh, the
		// number of budget periods.
		while (ith.hasNext()) {
			aktPer++;
			s1 = ith.next();
			intPer++;
			anzPer--;
			beg = refDate(s1.getHb3());
			end = refDate(s1.getHb4());
			if (ith.hasNext()) {
				s2 = ith.next();
				intPer++;
				anzPer--;
				end = refDate(s2.getHb4());
			}
			// A third period is taken only when anzPer is neither 4 nor 2 after the second, so the
			// tail splits into blocks of two. 5 periods give 3+2, 4 give 2+2, 6 give 2+2+2 and 7
			// give 3+2+2.
			if ((anzPer != 4) && (anzPer != 2)) {
				if (ith.hasNext()) {
					s3 = ith.next();
					intPer++;
					anzPer--;
					end = refDate(s3.getHb4());
				}
			}

			// The head row sh gets the block number, period count, block start and end, and the
			// heading label. The sub-head ss gets the block number and count.
			sh.setHb1(String.valueOf(aktPer));
			ss.setHb1(String.valueOf(aktPer));
			sh.setHb2(String.valueOf(intPer));
			ss.setHb2(String.valueOf(intPer));
			sh.setHb3(showDate(beg));
			sh.setHb4(showDate(end));
			sh.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"timeLineHeader", 19));
			// The ranges of the block's periods go into Hb6, Hc1 and Hc2 of the head; the sub-head
			// gets the same ranges cut to yyyy-MM.
			sh.setHb6(s1.getHb3() + " " + "-" + " " + s1.getHb4());
			ss.setHb3(s1.getHb3().substring(0, 7));
			ss.setHb4(s1.getHb4().substring(0, 7));

			// A block of two fills the second range, and a block of three fills the second and
			// third.
			if (intPer == 2) {
				sh.setHc1(s2.getHb3() + " " + "-" + " " + s2.getHb4());
				ss.setHb5(s2.getHb3().substring(0, 7));
				ss.setHb6(s2.getHb4().substring(0, 7));
			}
			if (intPer == 3) {
				sh.setHc1(s2.getHb3() + " " + "-" + " " + s2.getHb4());
				ss.setHb5(s2.getHb3().substring(0, 7));
				ss.setHb6(s2.getHb4().substring(0, 7));
				sh.setHc2(s3.getHb3() + " " + "-" + " " + s3.getHb4());
				ss.setHc1(s3.getHb3().substring(0, 7));
				ss.setHc2(s3.getHb4().substring(0, 7));
			}

			// Head and sub-head lists run in parallel, one entry per block.
			planListHead.add(sh);
			planListSubHead.add(ss);

			// Fresh objects for each block keep the rows of different blocks independent.
			s1 = new SumObject();
			s2 = new SumObject();
			s3 = new SumObject();
			sh = new SumObject();
			ss = new SumObject();

			beg = new Date();
			end = new Date();

			intPer = 0;
		}

		Iterator<SumObject> itp = planListHead.iterator();
		while (itp.hasNext()) {
			SumObject sp = itp.next();
			beg = refDate(sp.getHb3());
			end = refDate(sp.getHb4());
			// Work packages without a start date are left out of the time line.
			for (WorkpackageDTO wp : workpackages) {
				if (wp.getStart() != null) {
					// An unnumbered package shown here gets number 0.
					if (wp.getNumber() == null) {
						wp.setNumber(0);
					}

					startWp = wp.getStart();
					finishWp = wp.getEnd();
					// Each package overlapping the block is clipped to it: an earlier start
					// becomes the block start and a later end the block end.
					inlist = isInList(beg, end, startWp, finishWp);
					if (inlist) {
						if (startWp.before(beg)) {
							startWp = beg;
						}
						if (finishWp.after(end)) {
							finishWp = end;
						}

						SumObject sl = new SumObject();

						sl.setHb1(sp.getHb1());
						sl.setHb2(sp.getHb2());
						sl.setHb4(getLabel(printLanguage, uiRoot, uiPart,
								uiSubPart, "laWP"));
						// The package label is the laWP label followed by the package number.
						sl.setHb4(sl.getHb4() + wp.getNumber().toString());
						sl.setHb5(showDate(startWp));
						sl.setHb6(showDate(finishWp));
						sl.setHc1(showDate(beg));
						sl.setHc2(showDate(end));
						planList.add(sl);

						// Activities of a shown package are tested and clipped against the same
						// block.
						List<ActivityDTO> actL = new ArrayList<ActivityDTO>();
						actL.addAll(wp.getActivities());
						for (ActivityDTO adto : actL) {
							startAc = adto.getStart();
							finishAc = adto.getEnd();

							inlist = isInList(beg, end, startAc, finishAc);
							if (inlist) {
								if (startAc.before(beg)) {
									startAc = beg;
								}
								if (finishAc.after(end)) {
									finishAc = end;
								}

								// sp is reused for the activity row; the block bounds were already
								// read from the head.
								sp = new SumObject();

								sp.setHb1(sl.getHb1());
								sp.setHb2(sl.getHb2());
								sp.setHb4(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "laAct"));
								// Activity label: the laAct label, the package number, a dot and
								// the activity number.
								sp.setHb4(sp.getHb4() + wp.getNumber().toString());
								sp.setHb4(sp.getHb4() + ".");
								sp.setHb4(sp.getHb4() + adto.getNumber().toString());
								sp.setHb5(showDate(startAc));
								sp.setHb6(showDate(finishAc));
								sp.setHc1(showDate(beg));
								sp.setHc2(showDate(end));
								planList.add(sp);

								List<DeliverableDTO> deliv = new ArrayList<DeliverableDTO>();
								deliv.addAll(adto.getDeliverables());
								// Deliverables have a single delivery date that serves as both
								// start and end, so each appears only in the block that contains
								// that date.
								for (DeliverableDTO ddto : deliv) {
									startDe = ddto.getDeliverydate();
									finishDe = ddto.getDeliverydate();

									inlist = isInList(beg, end, startDe,
											finishDe);
									if (inlist) {
										if (startDe.before(beg)) {
											startDe = beg;
										}
										if (finishDe.after(end)) {
											finishDe = end;
										}

										sp = new SumObject();

										sp.setHb1(sl.getHb1());
										sp.setHb2(sl.getHb2());
										sp.setHb4(getLabel(printLanguage,
												uiRoot, uiPart, uiSubPart,
												"laDeliv"));
										sp.setHb4(sp.getHb4()
												+ wp.getNumber().toString());
										sp.setHb4(sp.getHb4() + ".");
										sp.setHb4(sp.getHb4()
												+ adto.getNumber().toString());
										// Deliverable label: the laDeliv label, then package,
										// activity and deliverable numbers joined by dots.
										sp.setHb4(sp.getHb4() + ".");
										sp.setHb4(sp.getHb4()
												+ ddto.getNumber().toString());
										sp.setHb5(showDate(startDe));
										sp.setHb6(showDate(finishDe));
										sp.setHc1(showDate(beg));
										sp.setHc2(showDate(end));
										planList.add(sp);
									}
								}
							}
						}
					}
				}
			}
		}

		double scale = 0.00;

		// now calculate the line percentage

		for (SumObject head : planListHead) {
			// Computes bar percentages for the rows of this head. scale is 100 divided by the
			// block length that diffMonth gives.
			for (SumObject st : planList) {
				if (head.getHb1() == st.getHb1()) {
					if (head.getHb2() == st.getHb2()) {
						scale = 100.0
								/ diffMonth(refDate(st.getHc1()),
										refDate(st.getHc2()));

						if (hasText(st.getHb5())) {
							// Blocks of one period are scaled by 3, blocks of two by 1.5, and
							// blocks of three keep 100 over the block length.
							switch (st.getHb2()) {
							case "1":
								scale = scale * 3.0;
								break;
							case "2":
								scale = scale / 2.0;
								scale = scale * 3.0;
								break;
							}

							// p0 is the offset before the bar, p1 the bar itself (at least 1) and
							// p2 the rest up to 100. A block from day 1 of month 1 to day 30 of
							// month 6 has length 5.9 and scale about 16.95; a bar from day 1 of
							// month 1 to day 31 of month 3 then gets p0 0, p1 49 and p2 51.
							int p0 = (int) (diffMonth(refDate(st.getHc1()),
									refDate(st.getHb5())) * scale);
							int p1 = (int) (diffMonth(refDate(st.getHb5()),
									refDate(st.getHb6())) * scale);
							if (p1 == 0) {
								p1 = 1;
							}
							int p2 = 100 - p0 - p1;

							st.setHb3(String.valueOf(p0));
							st.setHc3(String.valueOf(p1));
							st.setHc4(String.valueOf(p2));
						}
					}
				}
			}
		}

		// The three time line lists go to the template; every row carries its block number in Hb1
		// and its block's period count in Hb2.
		context.put("TabTimePlanH1", planListHead);
		context.put("TabTimePlanH2", planListSubHead);
		context.put("TabPlanList", planList);

		// Group C7 closes the time line and is tagged add37.
		String c7 = "C7";
		app = new SumObject();
		context.put("LabAdd37", getString("add37"));
		qu1 = i18n.getLabel(uikey + c7 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c7 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c7 + ".Q3", printLanguage);
		app = new SumObject();
		fillTiff = false;
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, c7, qu1,
				qu2, qu3);
		if (fillTiff) {
			app.setHb1("add37");
			addTif.add(app);
		}

		// The counters and the label section restart for the project budget part.
		h1counter++;
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;
		uiPart = "projectBudget";
		uiSubPart = "";

		List<SumObject> cofinList = new ArrayList<SumObject>();

		// Begin GCP Table

		uiSubPart = "perCofinancingSource";

		// Cofinancing table per fund. Only funds with partners get rows, in this order: name,
		// header, one detail row per partner, outside subtotal, total and a break, tagged TN, TH,
		// TD, TS, TT and BR.
		Map<String, CofinancingsourceDTO> fundsMap = appDTO.getPbudget()
				.getCofinSources();
		Map<String, List<PartnerDTO>> partnerMap = appDTO.getPbudget()
				.getCofinpartners();
		Map<String, PB_EntryDTO> totalMap = appDTO.getPbudget()
				.getCofinTotal();

		for (CofinancingsourceDTO item : fundsMap.values()) {

			if (partnerMap.containsKey(item.getId())) {

				SumObject tnam = new SumObject();
				SumObject thead = new SumObject();

				// Header labels come from createCofinHeader; the fund name is then added to Hb1,
				// Hb6 and Hc1.
				createCofinHeader(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);

				// found a fund with partners

				String fund = item.getCofinancingsource();
				// Hb5 of the header carries the bare fund name.
				thead.setHb5(fund);

				thead.setHb1(thead.getHb1() + fund);
				thead.setHb6(getTeasedString(fund + thead.getHb6(), teas3));
				thead.setHc1(getTeasedString(thead.getHc1() + fund, teas3));
				thead.setHza("TH");

				tnam.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"program"));
				tnam.setHb1(thead.getHb1());
				tnam.setHza("TN");

				// The name row copies the header's Hb1, which is the programme label followed by
				// the fund name.
				cofinList.add(tnam);
				cofinList.add(thead);

				List<PartnerDTO> xp = partnerMap.get(item.getId());
				// teas3 becomes 12 after the first fund, but the detail rows use teas2 throughout.
				teas3 = 12;

				for (PartnerDTO par : xp) {
					SumObject tdet = new SumObject();
					createCofinDetail(appDTO, tnam, par, tdet, teas2);
					tdet.setHza("TD");
					cofinList.add(tdet);
				}

				// The fund's outside subtotal and total are looked up by fund id, with empty
				// entries when missing; Hb6 shows -- in both rows.
				PB_EntryDTO xs = appDTO.getPbudget().getCofinOutsideTotal()
						.get(item.getId());

				// fall back to an empty entry
				if (xs == null) {
					xs = new PB_EntryDTO();
				}

				SumObject tsub = new SumObject();
				// Subtotal and total rows repeat the name text in Hb1, like the detail rows.
				tsub.setHb1(tnam.getHb1());
				tsub.setHb2(getPdfLabel(printLanguage, uiCommonsPdf,
						"subTotalForPartnersOutside"));
				tsub.setHb5(showBigDec(xs.getTotalCofin()));
				tsub.setHb6("--");
				tsub.setHc1(showBigDec(xs.getPercentOfTotalBL())
						+ " %");
				tsub.setHc2(showBigDec(xs.getPublicContribution()));
				tsub.setHc3(showBigDec(xs.getPrivateContribution()));
				tsub.setHc4(showBigDec(xs.getTotalContribution()));
				tsub.setHc5(showBigDec(xs.getTotalEligible()));

				tsub.setHza("TS");
				cofinList.add(tsub);

				PB_EntryDTO xt = totalMap.get(item.getId());

				// fall back to an empty entry
				if (xt == null) {
					xt = new PB_EntryDTO();
				}

				SumObject ttot = new SumObject();
				ttot.setHb1(tnam.getHb1());
				// The total label is the common Commons.Pdf.total text, not a section label.
				ttot.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "total"));
				ttot.setHb5(showBigDec(xt.getTotalCofin()));
				ttot.setHb6("--");
				ttot.setHc1(showBigDec(xt.getPercentOfTotalBL())
						+ " %");
				ttot.setHc2(showBigDec(xt.getPublicContribution()));
				ttot.setHc3(showBigDec(xt.getPrivateContribution()));
				ttot.setHc4(showBigDec(xt.getTotalContribution()));
				ttot.setHc5(showBigDec(xt.getTotalEligible()));

				ttot.setHza("TT");
				cofinList.add(ttot);

				ttot = new SumObject();
				// The break row closes one fund's block before the next fund starts.
				ttot.setHza("BR");
				cofinList.add(ttot);
			}

		}
		// End GCP Table

		context.put("TabCofin", cofinList);
		// BigDecimal constants that the template uses for arithmetic and comparisons.
		context.put("bdZero", BigDecimal.ZERO);
		context.put("bdlOne", BigDecimal.ONE);
		context.put("bdTen", BigDecimal.TEN);
		context.put("bdHundred", new BigDecimal(100));

		uiSubPart = "perPartnerPerBudgetline";
		h2counter++;

		List<SumObject> parBlineList = new ArrayList<SumObject>();

		// Per partner per budget line table: a header, one row per partner entry, then total,
		// percentage, one row per cofinancing source, the EU fund total and the ERDF equivalent.
		Map<Integer, PB_EntryDTO> parBline = appDTO.getPbudget()
				.getPb_partners();
		List<BudgetLineDTO> budgLines = appDTO.getPbudget().getBudgetlines();
		SumObject thead = new SumObject();
		int bglCount = budgLines.size();
		int netrev = BudgetLineTypes.NETREVENUE.getId();

		teas3 = 12;

		// Ht3 becomes P when there are more than four budget lines, and Ht4 is always S. The data
		// and total rows copy both from the header.
		if (bglCount > 4) {
			thead.setHt3("P");
		}
		thead.setHt4("S");

		// Partner and abbreviation headings, then the three total columns from createHeaderSumme.
		thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"partner", teas3));
		thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"abbreviation", teas3));

		createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
				thead);

		// Budget line headings: the print-language labels of every line except net revenue, placed
		// in the same slots prepBudgLine uses for the amounts.
		createBudgLineHeader(teas3, printLanguage, budgLines, thead, netrev);

		thead.setHza("TH");

		parBlineList.add(thead);

		// Each entry is fetched again by its partner id. Amounts follow the order of budgLines,
		// with null where a partner has no amount for a line.
		for (PB_EntryDTO item : parBline.values()) {

			PB_EntryDTO pbl = parBline.get(item.getPartnerId());

			SumObject tdet = new SumObject();
			// The partner name is shortened through getTeasedString; the abbreviation is printed
			// as stored.
			tdet.setHb2(getTeasedString(pbl.getPartnerName(), teas3));
			tdet.setHb3(pbl.getPartnerAbrv());
			tdet.setHb4(showBigDec(pbl.getTotal()));
			tdet.setHb5(showBigDec(pbl.getNetRev()));
			tdet.setHb6(showBigDec(pbl.getTotalEligible()));

			Map<Integer, BigDecimal> amap = pbl.getBlAmounts();
			List<BigDecimal> amnt = new ArrayList<BigDecimal>();

			for (BudgetLineDTO gg : budgLines) {
				amnt.add(amap.get(gg.getId()));
			}

			// Line amounts are placed by prepBudgLine; total budget, net revenue and eligible
			// total sit in Hb4 to Hb6.
			prepBudgLine(tdet, amnt, netrev);

			tdet.setHt3(thead.getHt3());
			tdet.setHt4(thead.getHt4());
			tdet.setHza("TD");

			parBlineList.add(tdet);

		}

		// Line totals in the map's value order, placed through prepBudgLine like the partner rows.
		List<BigDecimal> budgTotal = new ArrayList<BigDecimal>();
		budgTotal.addAll(appDTO.getPbudget().getBlTotal().values());
		SumObject ttot = new SumObject();
		// The total row reads the budget's overall, net revenue and eligible totals.
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
				.get(appDTO.getPbudget().getNettoRevenueId())));
		// The eligible total comes from getTotalEBudget.
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

		prepBudgLine(ttot, budgTotal, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		parBlineList.add(ttot);

		List<BigDecimal> budgLine = new ArrayList<BigDecimal>();
		// Line percentages in the map's value order, placed like the amounts.
		budgLine.addAll(appDTO.getPbudget().getBlTotalPercentage().values());
		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"percTotal"));
		// The total column always prints the literal 100,00 %; the other cells append the
		// percTotal label to the number.
		ttot.setHb4("100,00 %");
		ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotalPercentage()
				.get(appDTO.getPbudget().getNettoRevenueId()))
				+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudgetPercentage())
				+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));

		prepBudgLine(ttot, budgLine, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		parBlineList.add(ttot);

		List<CofinancingsourceDTO> xfund = new ArrayList<CofinancingsourceDTO>();
		xfund.addAll(appDTO.getPbudget().getCofinSources2().values());

		// One row per cofinancing source: total, net revenue amount and eligible total of the
		// source, followed by its line amounts.
		for (CofinancingsourceDTO cdto : xfund) {

			ttot = new SumObject();
			ttot.setHb2(cdto.getCofinancingsource());
			ttot.setHb4(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getTotal()));
			// The net revenue cell reads the source's line amount under the budget's net revenue
			// id.
			ttot.setHb5(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getTotalEligible()));

			PB_EntryDTO entry = appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId());
			List<BigDecimal> budgDetail = new ArrayList<BigDecimal>();
			// Line amounts of the source in its map's value order.
			budgDetail.addAll(entry.getBlAmounts().values());

			prepBudgLine(ttot, budgDetail, netrev);

			ttot.setHt3(thead.getHt3());
			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			parBlineList.add(ttot);

		}

		List<BigDecimal> euTotal = new ArrayList<BigDecimal>();
		// EU fund totals per line, in the map's value order.
		euTotal.addAll(appDTO.getPbudget().getTotalEUfunds().getBlAmounts()
				.values());
		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"fundTotal"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
				.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
				.getTotalEligible()));

		prepBudgLine(ttot, euTotal, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		parBlineList.add(ttot);

		List<BigDecimal> erdfEqui = new ArrayList<BigDecimal>();
		// ERDF equivalent amounts per line, in the map's value order.
		erdfEqui.addAll(appDTO.getPbudget().geteRDFequivalent().getBlAmounts()
				.values());
		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"erdfEqui"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getTotal()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getTotalEligible()));

		prepBudgLine(ttot, erdfEqui, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		// The ERDF equivalent row is tagged TB when prepBudgLine placed five or more values, the
		// only case that sets Hc1, and TT otherwise.
		if (ttot.getHc1() != null) {
			ttot.setHza("TB");
		} else {
			ttot.setHza("TT");
		}

		parBlineList.add(ttot);

		context.put("TabParBline", parBlineList);

		uiSubPart = "perPartnerPerPeriod";
		h2counter++;

		// Per partner per period table. Up to four periods fit in one block; with more, the loop
		// below prints blocks of up to seven periods, each with its own header and totals.
		List<SumObject> parPerList = new ArrayList<SumObject>();

		Map<Integer, PB_EntryDTO> parPer = appDTO.getPbudget()
				.getPb_partners();
		thead = new SumObject();
		int perCount = peh;
		int pnr = 0;
		int ppr = 0;
		int dppr = 0;
		int sCount = 0;

		// Period totals, percentages, EU fund amounts and ERDF equivalent amounts, as lists
		// indexed by period position so they can be sliced per block.
		List<BigDecimal> periTotal = new ArrayList<BigDecimal>();
		periTotal.addAll(appDTO.getPbudget().getPeriodTotal().values());

		List<BigDecimal> periLine = new ArrayList<BigDecimal>();
		periLine.addAll(appDTO.getPbudget().getPeriodTotalPercentage()
				.values());

		List<BigDecimal> euPerTotal = new ArrayList<BigDecimal>();
		euPerTotal.addAll(appDTO.getPbudget().getTotalEUfunds()
				.getPeriodAmounts().values());

		List<BigDecimal> erdfPerEqui = new ArrayList<BigDecimal>();
		erdfPerEqui.addAll(appDTO.getPbudget().geteRDFequivalent()
				.getPeriodAmounts().values());

		// Single block: each list is passed whole, and prepSumo takes its first perCount values.
		if (perCount < 5) {
			thead = new SumObject();
			teas3 = 9;
			thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"partner", teas3));
			thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"abbreviation", teas3));

			createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead);
			// pnr is the number of period columns in this block, here all periods.
			pnr = perCount;

			// Column headings are period 1 up to pnr, since ppr is 0.
			createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead, pnr, ppr);

			// The header copies Ht4 from graph, which is always S.
			thead.setHt4(graph.getHt4());

			thead.setHza("TH");

			parPerList.add(thead);

			for (PB_EntryDTO item : parPer.values()) {

				// Each entry is looked up again by its partner id before its period amounts are
				// read.
				PB_EntryDTO pbr = parPer.get(item.getPartnerId());

				List<BigDecimal> amnt = new ArrayList<BigDecimal>();
				amnt.addAll(pbr.getPeriodAmounts().values());

				SumObject tdet = new SumObject();
				// The partner name uses width 9, which getTeasedString replaces with 255.
				tdet.setHb2(getTeasedString(pbr.getPartnerName(), teas3));
				tdet.setHb3(pbr.getPartnerAbrv());
				tdet.setHb4(showBigDec(pbr.getTotal()));
				tdet.setHb5(showBigDec(pbr.getNetRev()));
				tdet.setHb6(showBigDec(pbr.getTotalEligible()));

				prepSumo(perCount, tdet, amnt);

				tdet.setHt4(graph.getHt4());
				tdet.setHza("TD");
				parPerList.add(tdet);
			}
			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"total"));
			// Net revenue is the budget's line total under the net revenue id.
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

			prepSumo(pnr, ttot, periTotal);

			ttot.setHt4(graph.getHt4());
			ttot.setHza("TT");
			parPerList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"percTotal"));
			ttot.setHb4("100,00 %");
			// Here the net revenue percentage is joined as BigDecimal.toString instead of going
			// through showBigDec.
			ttot.setHb5(String.valueOf(appDTO.getPbudget()
					.getBlTotalPercentage()
					.get(appDTO.getPbudget().getNettoRevenueId()))
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));
			// The eligible total percentage goes through showBigDec and then gets the percTotal
			// label.
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudgetPercentage())
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));

			prepSumo(pnr, ttot, periLine);

			ttot.setHt4(graph.getHt4());
			ttot.setHza("TT");
			parPerList.add(ttot);

			for (CofinancingsourceDTO cdto : xfund) {

				ttot = new SumObject();
				ttot.setHb2(cdto.getCofinancingsource());
				ttot.setHb4(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getTotalEligible()));

				PB_EntryDTO entry = appDTO.getPbudget().getCofinSourceAmounts()
						.get(cdto.getId());
				List<BigDecimal> periDetail = new ArrayList<BigDecimal>();
				periDetail.addAll(entry.getPeriodAmounts().values());

				List<BigDecimal> intperiDetail = new ArrayList<BigDecimal>();

				int dintnow = dppr;

				// Source rows are sliced from dppr, which is 0 in this branch.
				for (int z = 0; z < pnr; z++) {
					intperiDetail.add(periDetail.get(dintnow));
					dintnow++;
				}

				// Only the first pnr values of the slice are placed.
				prepSumo(pnr, ttot, intperiDetail);

				ttot.setHt4(graph.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);
			}

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"fundTotal"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getTotalEligible()));

			prepSumo(pnr, ttot, euPerTotal);

			ttot.setHt4(graph.getHt4());
			ttot.setHza("TT");
			parPerList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"erdfEqui"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotalEligible()));

			prepSumo(pnr, ttot, erdfPerEqui);

			ttot.setHt4(graph.getHt4());
			ttot.setHza("TT");
			parPerList.add(ttot);
			// Records that every period has been printed.
			ppr = pnr;
		}

		if (perCount > 4) {

			// Each pass prints one block. sCount periods remain; switchWsCount caps the block at
			// seven and sets the header's layout codes; ppr then advances by the block size. 9
			// periods print periods 1 to 7, then 8 and 9.
			while (ppr < perCount) {
				sCount = perCount - ppr;
				thead = new SumObject();
				teas3 = 9;
				thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"partner", teas3));
				thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"abbreviation", teas3));

				createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);
				// pnr becomes the block size, and the header receives Ht3 and Ht4 from graph as
				// switchWsCount decides.
				pnr = switchWsCount(graph, thead, sCount);

				createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead, pnr, ppr);
				// Every block starts with its own header row.
				thead.setHza("TH");

				parPerList.add(thead);

				// intnow walks the slice for each partner row and ends at ppr + pnr, the first
				// period of the next block.
				int intnow = ppr;

				for (PB_EntryDTO item : parPer.values()) {

					PB_EntryDTO pbr = parPer.get(item.getPartnerId());

					// The full period list of the partner is sliced below to this block.
					List<BigDecimal> amnt = new ArrayList<BigDecimal>();
					amnt.addAll(pbr.getPeriodAmounts().values());

					SumObject tdet = new SumObject();
					tdet.setHb2(getTeasedString(pbr.getPartnerName(), teas3));
					tdet.setHb3(pbr.getPartnerAbrv());
					tdet.setHb4(showBigDec(pbr.getTotal()));
					tdet.setHb5(showBigDec(pbr.getNetRev()));
					tdet.setHb6(showBigDec(pbr.getTotalEligible()));

					List<BigDecimal> intamnt = new ArrayList<BigDecimal>();
					intnow = ppr;

					for (int z = 0; z < pnr; z++) {
						intamnt.add(amnt.get(intnow));
						intnow++;
					}

					// Detail rows copy the header's layout codes.
					prepSumo(pnr, tdet, intamnt);

					tdet.setHt3(thead.getHt3());
					tdet.setHt4(thead.getHt4());
					tdet.setHza("TD");

					parPerList.add(tdet);
				}

				// The summary rows slice the same period range from their own lists.
				List<BigDecimal> intperiTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> intperiLine = new ArrayList<BigDecimal>();
				List<BigDecimal> inteuPerTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> interdfPerEqui = new ArrayList<BigDecimal>();

				intnow = ppr;

				for (int z = 0; z < pnr; z++) {
					intperiTotal.add(periTotal.get(intnow));
					intperiLine.add(periLine.get(intnow));
					inteuPerTotal.add(euPerTotal.get(intnow));
					interdfPerEqui.add(erdfPerEqui.get(intnow));
					intnow++;
				}

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"total"));
				// Totals in Hb4 to Hb6 are the overall figures, repeated in every block.
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

				prepSumo(pnr, ttot, intperiTotal);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));
				ttot.setHb4("100,00 %");
				// The net revenue percentage is joined as raw BigDecimal text, as in the
				// single-block branch.
				ttot.setHb5(appDTO.getPbudget()
						.getBlTotalPercentage()
						.get(appDTO.getPbudget().getNettoRevenueId())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getTotalEBudgetPercentage())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));

				prepSumo(pnr, ttot, intperiLine);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);

				for (CofinancingsourceDTO cdto : xfund) {

					ttot = new SumObject();
					ttot.setHb2(cdto.getCofinancingsource());
					ttot.setHb4(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotal()));
					ttot.setHb5(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
					ttot.setHb6(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotalEligible()));

					PB_EntryDTO entry = appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId());
					List<BigDecimal> periDetail = new ArrayList<BigDecimal>();
					periDetail.addAll(entry.getPeriodAmounts().values());

					List<BigDecimal> intperiDetail = new ArrayList<BigDecimal>();

					int dintnow = dppr;

					for (int z = 0; z < pnr; z++) {
						intperiDetail.add(periDetail.get(dintnow));
						dintnow++;
					}

					// Source rows use the dppr slice, which moves together with ppr.
					prepSumo(pnr, ttot, intperiDetail);

					ttot.setHt3(thead.getHt3());
					ttot.setHt4(thead.getHt4());
					ttot.setHza("TT");
					parPerList.add(ttot);
				}

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"fundTotal"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getTotalEligible()));

				prepSumo(pnr, ttot, inteuPerTotal);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"erdfEqui"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotalEligible()));

				prepSumo(pnr, ttot, interdfPerEqui);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);
				// A break row separates this block from the next one.
				ttot = new SumObject();

				ttot.setHza("BR");
				parPerList.add(ttot);
				// Both offsets move to the first period of the next block.
				ppr = intnow;
				dppr = intnow;
			}
		}

		context.put("TabParPer", parPerList);

		uiSubPart = "perPartnerPerWp";
		h2counter++;

		List<SumObject> parWpList = new ArrayList<SumObject>();

		thead = new SumObject();
		// wph after the work package loop, lowered once for each package that loop numbered; it
		// sizes the per-work-package tables.
		int wpCount = wph;
		int wnr = 0;
		int wpr = 0;
		int dwpr = 0;

		// Column headings per work package number: the wp label plus the number, with " - " and
		// the print-language title appended when the title has text. Package 2 titled Pilot gives
		// the wp label, 2, " - Pilot".
		Map<Integer, String> jhead = new LinkedHashMap<Integer, String>();

		for (WorkpackageDTO wdto : workpackages) {
			for (WorkpackageMlcDTO wmlc : wdto.getWorkpackageMlcs()) {
				if (wmlc.getLanguage().equals(printLanguage)) {
					jhead.put(
							wdto.getNumber(),
							getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
									"wp", teas3)
									+ String.valueOf(wdto.getNumber()));
					if (wmlc != null && wmlc.getTitle() != null
							&& !wmlc.getTitle().trim().isEmpty()) {
						jhead.put(
								wdto.getNumber(),
								(jhead.get(wdto.getNumber()) + " - "
										+ wmlc.getTitle()));
					}
				}
			}
		}

		// Work package totals, percentages, EU fund and ERDF equivalent amounts by position,
		// sliced like the period lists.
		List<BigDecimal> wpTotal = new ArrayList<BigDecimal>();
		wpTotal.addAll(appDTO.getPbudget().getWpTotal().values());

		List<BigDecimal> wpPerc = new ArrayList<BigDecimal>();
		wpPerc.addAll(appDTO.getPbudget().getWpTotalPercentage().values());

		List<BigDecimal> euWpTotal = new ArrayList<BigDecimal>();
		euWpTotal.addAll(appDTO.getPbudget().getTotalEUfunds()
				.getWpAmounts().values());

		List<BigDecimal> erdfPerWp = new ArrayList<BigDecimal>();
		erdfPerWp.addAll(appDTO.getPbudget().geteRDFequivalent()
				.getWpAmounts().values());

		// Up to four work packages fit in one table; more are split by the loop below into blocks
		// of up to seven, like the period tables.
		if (wpCount < 5) {
			thead = new SumObject();
			teas3 = 9;

			createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead);
			// wnr is the number of package columns; createWpHeader reads them from jhead starting
			// at wpr.
			wnr = wpCount;

			// The headings skip key 0 when no preparation package exists, so the columns start at
			// package 1.
			createWpHeader(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead, wnr, wpr, jhead);

			thead.setHt2(graph.getHt2());
			thead.setHza("TH");
			parWpList.add(thead);

			for (PB_EntryDTO item : parPer.values()) {
				PB_EntryDTO pbr = parPer.get(item.getPartnerId());

				List<BigDecimal> amnt = new ArrayList<BigDecimal>();
				amnt.addAll(pbr.getWpAmounts().values());

				SumObject tdet = new SumObject();
				tdet.setHb2(getTeasedString(pbr.getPartnerName(), teas3));
				tdet.setHb3(pbr.getPartnerAbrv());
				tdet.setHb4(showBigDec(pbr.getTotal()));
				tdet.setHb5(showBigDec(pbr.getNetRev()));
				tdet.setHb6(showBigDec(pbr.getTotalEligible()));

				prepSumo(wnr, tdet, amnt);
				tdet.setHt2(graph.getHt2());
				tdet.setHza("TD");
				parWpList.add(tdet);
			}
			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"total"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

			prepSumo(wnr, ttot, wpTotal);

			ttot.setHt2(graph.getHt2());
			ttot.setHza("TT");
			parWpList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"percTotal"));
			ttot.setHb4("100,00 %");
			ttot.setHb5(appDTO.getPbudget()
					.getBlTotalPercentage()
					.get(appDTO.getPbudget().getNettoRevenueId())
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));
			ttot.setHb6(showBigDec(appDTO.getPbudget()
					.getTotalEBudgetPercentage())
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));

			prepSumo(wnr, ttot, wpPerc);

			ttot.setHt2(graph.getHt2());
			ttot.setHza("TT");
			parWpList.add(ttot);

			for (CofinancingsourceDTO cdto : xfund) {

				ttot = new SumObject();
				ttot.setHb2(cdto.getCofinancingsource());
				ttot.setHb4(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId()).getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getTotalEligible()));

				ProjectBudgetDTO ea = appDTO.getPbudget();
				Map<String, PB_EntryDTO> eamap = ea.getCofinSourceAmounts();

				PB_EntryDTO entry = eamap.get(cdto.getId());
				List<BigDecimal> wpDetail = new ArrayList<BigDecimal>();
				wpDetail.addAll(entry.getWpAmounts().values());

				List<BigDecimal> intwpDetail = new ArrayList<BigDecimal>();

				int dintnow = dwpr;

				for (int z = 0; z < wnr; z++) {
					intwpDetail.add(wpDetail.get(dintnow));
					dintnow++;
				}

				prepSumo(wnr, ttot, intwpDetail);

				ttot.setHt2(graph.getHt2());
				ttot.setHza("TT");
				parWpList.add(ttot);
			}

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"fundTotal"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getTotalEligible()));

			prepSumo(wnr, ttot, euWpTotal);

			ttot.setHt2(graph.getHt2());
			ttot.setHza("TT");
			parWpList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"erdfEqui"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotalEligible()));

			prepSumo(wnr, ttot, erdfPerWp);

			ttot.setHt2(graph.getHt2());
			ttot.setHza("TT");
			parWpList.add(ttot);
			wpr = wnr;

		}

		if (wpCount > 4) {

			int wsCount = wpCount;

			while (wpr < wpCount) {

				wsCount = wpCount - wpr;
				// This value is replaced by switchScount just below, which caps it at seven.
				wnr = wpCount;

				thead = new SumObject();
				teas3 = 9;
				thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"partner", teas3));
				thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"abbreviation", teas3));

				createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);
				// switchScount copies Ht1 and Ht2 from graph, where the period tables use Ht3 and
				// Ht4.
				wnr = switchScount(graph, thead, wsCount);

				createWpHeader(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
						thead, wnr, wpr, jhead);

				thead.setHza("TH");

				parWpList.add(thead);
				int intnow = wpr;

				for (PB_EntryDTO item : parPer.values()) {

					PB_EntryDTO pbr = parPer.get(item.getPartnerId());

					List<BigDecimal> amnt = new ArrayList<BigDecimal>();
					amnt.addAll(pbr.getWpAmounts().values());

					List<BigDecimal> intamnt = new ArrayList<BigDecimal>();

					intnow = wpr;

					for (int z = 0; z < wnr; z++) {
						intamnt.add(amnt.get(intnow));
						intnow++;
					}

					SumObject tdet = new SumObject();
					tdet.setHb2(getTeasedString(pbr.getPartnerName(), teas3));
					tdet.setHb3(pbr.getPartnerAbrv());
					tdet.setHb4(showBigDec(pbr.getTotal()));
					tdet.setHb5(showBigDec(pbr.getNetRev()));
					tdet.setHb6(showBigDec(pbr.getTotalEligible()));

					prepSumo(wnr, tdet, intamnt);

					tdet.setHt1(thead.getHt1());
					tdet.setHt2(thead.getHt2());
					tdet.setHza("TD");
					parWpList.add(tdet);
				}

				List<BigDecimal> intwpTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> intwpLine = new ArrayList<BigDecimal>();
				List<BigDecimal> inteuWpTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> interdfWpEqui = new ArrayList<BigDecimal>();

				intnow = wpr;

				for (int z = 0; z < wnr; z++) {
					intwpTotal.add(wpTotal.get(intnow));
					intwpLine.add(wpPerc.get(intnow));
					inteuWpTotal.add(euWpTotal.get(intnow));
					interdfWpEqui.add(erdfPerWp.get(intnow));
					intnow++;
				}

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"total"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

				prepSumo(wnr, ttot, intwpTotal);

				ttot.setHt1(thead.getHt1());
				ttot.setHt2(thead.getHt2());
				ttot.setHza("TT");
				parWpList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));
				ttot.setHb4("100,00 %");
				ttot.setHb5(appDTO.getPbudget()
						.getBlTotalPercentage()
						.get(appDTO.getPbudget().getNettoRevenueId())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getTotalEBudgetPercentage())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));

				prepSumo(wnr, ttot, intwpLine);

				ttot.setHt1(thead.getHt1());
				ttot.setHt2(thead.getHt2());
				ttot.setHza("TT");
				parWpList.add(ttot);

				for (CofinancingsourceDTO cdto : xfund) {

					ttot = new SumObject();
					ttot.setHb2(cdto.getCofinancingsource());
					ttot.setHb4(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotal()));
					ttot.setHb5(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
					ttot.setHb6(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotalEligible()));

					ProjectBudgetDTO ea = appDTO.getPbudget();
					Map<String, PB_EntryDTO> eamap = ea.getCofinSourceAmounts();

					PB_EntryDTO entry = eamap.get(cdto.getId());
					List<BigDecimal> wpDetail = new ArrayList<BigDecimal>();
					wpDetail.addAll(entry.getWpAmounts().values());

					List<BigDecimal> intwpDetail = new ArrayList<BigDecimal>();

					int dintnow = dwpr;

					for (int z = 0; z < wnr; z++) {
						intwpDetail.add(wpDetail.get(dintnow));
						dintnow++;
					}

					prepSumo(wnr, ttot, intwpDetail);

					ttot.setHt1(thead.getHt1());
					ttot.setHt2(thead.getHt2());
					ttot.setHza("TT");
					parWpList.add(ttot);
				}

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"fundTotal"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getTotalEligible()));

				prepSumo(wnr, ttot, inteuWpTotal);

				ttot.setHt1(thead.getHt1());
				ttot.setHt2(thead.getHt2());
				ttot.setHza("TT");
				parWpList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"erdfEqui"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotalEligible()));

				prepSumo(wnr, ttot, interdfWpEqui);

				ttot.setHt1(thead.getHt1());
				ttot.setHt2(thead.getHt2());
				ttot.setHza("TT");
				parWpList.add(ttot);

				ttot = new SumObject();
				ttot.setHza("BR");
				parWpList.add(ttot);
				// Moves on to the next block of work packages.
				wpr = intnow;
				dwpr = intnow;
			}
		}

		context.put("TabParWp", parWpList);

		uiSubPart = "perWpPerPeriod";
		h2counter++;

		List<SumObject> wpperiList = new ArrayList<SumObject>();

		// Per work package per period table. Rows are the budget's work package entries, labelled
		// through jhead by their work package number.
		Map<Integer, PB_EntryDTO> wpPer = appDTO.getPbudget().getPb_wps();
		thead = new SumObject();
		int wpperCount = peh;
		pnr = 0;
		ppr = 0;
		dppr = 0;

		List<BigDecimal> wpperiTotal = new ArrayList<BigDecimal>();
		wpperiTotal.addAll(appDTO.getPbudget().getPeriodTotal().values());

		List<BigDecimal> wpperiLine = new ArrayList<BigDecimal>();
		wpperiLine.addAll(appDTO.getPbudget().getPeriodTotalPercentage()
				.values());

		List<BigDecimal> wpeuPerTotal = new ArrayList<BigDecimal>();
		wpeuPerTotal.addAll(appDTO.getPbudget().getTotalEUfunds()
				.getPeriodAmounts().values());

		List<BigDecimal> wperdfPerEqui = new ArrayList<BigDecimal>();
		wperdfPerEqui.addAll(appDTO.getPbudget().geteRDFequivalent()
				.getPeriodAmounts().values());

		if (wpperCount < 5) {
			thead = new SumObject();
			teas3 = 9;
			thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"wpNumber", teas3));
			createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead);
			pnr = wpperCount;

			createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead, pnr, ppr);

			thead.setHt4(graph.getHt4());

			thead.setHza("TH");

			wpperiList.add(thead);

			for (PB_EntryDTO item : wpPer.values()) {

				List<BigDecimal> amnt = new ArrayList<BigDecimal>();
				amnt.addAll(item.getPeriodAmounts().values());

				SumObject tdet = new SumObject();
				// Row labels use width 18; a package without a jhead entry gives a single space.
				tdet.setHb2(getTeasedString(jhead.get(item.getWpNumber()), 18));
				tdet.setHb4(showBigDec(item.getTotal()));
				tdet.setHb5(showBigDec(item.getNetRev()));
				tdet.setHb6(showBigDec(item.getTotalEligible()));

				prepSumo(pnr, tdet, amnt);

				tdet.setHt4(thead.getHt4());
				tdet.setHza("TD");

				wpperiList.add(tdet);

			}
			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"total"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

			prepSumo(pnr, ttot, wpperiTotal);

			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpperiList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"percTotal"));
			ttot.setHb4("100,00 %");
			ttot.setHb5(appDTO.getPbudget()
					.getBlTotalPercentage()
					.get(appDTO.getPbudget().getNettoRevenueId())
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));
			ttot.setHb6(showBigDec(appDTO.getPbudget()
					.getTotalEBudgetPercentage())
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));

			prepSumo(pnr, ttot, wpperiLine);

			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpperiList.add(ttot);

			for (CofinancingsourceDTO cdto : xfund) {

				ttot = new SumObject();
				ttot.setHb2(cdto.getCofinancingsource());
				ttot.setHb4(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId()).getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getCofinSourceAmounts().get(cdto.getId())
						.getTotalEligible()));

				PB_EntryDTO entry = appDTO.getPbudget().getCofinSourceAmounts()
						.get(cdto.getId());
				List<BigDecimal> wpperiDetail = new ArrayList<BigDecimal>();
				wpperiDetail.addAll(entry.getPeriodAmounts().values());

				// In the single-block branch the source rows pass the whole period list, and
				// prepSumo takes the first pnr values.
				prepSumo(pnr, ttot, wpperiDetail);

				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				wpperiList.add(ttot);
			}

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"fundTotal"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
					.getTotalEligible()));

			prepSumo(pnr, ttot, wpeuPerTotal);

			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpperiList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"erdfEqui"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
					.getTotalEligible()));

			prepSumo(pnr, ttot, wperdfPerEqui);

			ttot.setHt3(thead.getHt3());
			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpperiList.add(ttot);
		}

		int wsCount = wpperCount;

		if (wpperCount > 4) {

			while (ppr < wpperCount) {

				wsCount = wpperCount - ppr;
				thead = new SumObject();
				teas3 = 9;
				thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"wpNumber", teas3));

				createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);
				pnr = switchWsCount(graph, thead, wsCount);

				createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead, pnr, ppr);

				thead.setHza("TH");

				wpperiList.add(thead);
				int intnow = ppr;

				for (PB_EntryDTO item : wpPer.values()) {

					List<BigDecimal> amnt = new ArrayList<BigDecimal>();
					amnt.addAll(item.getPeriodAmounts().values());

					intnow = ppr;
					List<BigDecimal> intamnt = new ArrayList<BigDecimal>();

					for (int z = 0; z < pnr; z++) {
						intamnt.add(amnt.get(intnow));
						intnow++;
					}

					SumObject tdet = new SumObject();
					tdet.setHb2(getTeasedString(jhead.get(item.getWpNumber()),
							18));
					tdet.setHb4(showBigDec(item.getTotal()));
					tdet.setHb5(showBigDec(item.getNetRev()));
					tdet.setHb6(showBigDec(item.getTotalEligible()));

					prepSumo(pnr, tdet, intamnt);

					tdet.setHt3(thead.getHt3());
					tdet.setHt4(thead.getHt4());
					tdet.setHza("TD");

					wpperiList.add(tdet);
				}

				List<BigDecimal> intperiTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> intperiLine = new ArrayList<BigDecimal>();
				List<BigDecimal> inteuPerTotal = new ArrayList<BigDecimal>();
				List<BigDecimal> interdfPerEqui = new ArrayList<BigDecimal>();

				intnow = ppr;

				for (int z = 0; z < pnr; z++) {
					intperiTotal.add(wpperiTotal.get(intnow));
					intperiLine.add(wpperiLine.get(intnow));
					inteuPerTotal.add(wpeuPerTotal.get(intnow));
					interdfPerEqui.add(wperdfPerEqui.get(intnow));
					intnow++;
				}

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"total"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

				prepSumo(pnr, ttot, intperiTotal);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				wpperiList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));
				ttot.setHb4("100,00 %");
				ttot.setHb5(appDTO.getPbudget()
						.getBlTotalPercentage()
						.get(appDTO.getPbudget().getNettoRevenueId())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));
				ttot.setHb6(showBigDec(appDTO.getPbudget()
						.getTotalEBudgetPercentage())
						+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
								"percTotal"));

				prepSumo(pnr, ttot, intperiLine);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				wpperiList.add(ttot);

				for (CofinancingsourceDTO cdto : xfund) {

					ttot = new SumObject();
					ttot.setHb2(cdto.getCofinancingsource());
					ttot.setHb4(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotal()));
					ttot.setHb5(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
					ttot.setHb6(showBigDec(appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId())
							.getTotalEligible()));

					PB_EntryDTO entry = appDTO.getPbudget()
							.getCofinSourceAmounts().get(cdto.getId());
					List<BigDecimal> wpperiDetail = new ArrayList<BigDecimal>();
					wpperiDetail.addAll(entry.getPeriodAmounts().values());

					List<BigDecimal> intwpperiDetail = new ArrayList<BigDecimal>();

					int dintnow = dppr;

					for (int z = 0; z < pnr; z++) {
						intwpperiDetail.add(wpperiDetail.get(dintnow));
						dintnow++;
					}

					prepSumo(pnr, ttot, intwpperiDetail);

					ttot.setHt3(thead.getHt3());
					ttot.setHt4(thead.getHt4());
					ttot.setHza("TT");
					wpperiList.add(ttot);
				}
				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"fundTotal"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
						.getTotalEligible()));

				prepSumo(pnr, ttot, inteuPerTotal);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				wpperiList.add(ttot);

				ttot = new SumObject();
				ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"erdfEqui"));
				ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotal()));
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
				ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
						.getTotalEligible()));

				prepSumo(pnr, ttot, interdfPerEqui);

				ttot.setHt3(thead.getHt3());
				ttot.setHt4(thead.getHt4());
				ttot.setHza("TT");
				wpperiList.add(ttot);

				ttot = new SumObject();
				ttot.setHza("BR");
				wpperiList.add(ttot);
				ppr = intnow;
				dppr = intnow;
			}
		}

		context.put("TabWpPer", wpperiList);

		// Per work package per budget line table. It reuses the heading layout and the total,
		// percentage, EU fund and ERDF equivalent lists built for the partner table.
		uiSubPart = "perWpPerBudgetline";
		h2counter++;

		List<SumObject> wpBlineList = new ArrayList<SumObject>();
		bglCount = budgLines.size();
		netrev = BudgetLineTypes.NETREVENUE.getId();

		Map<Integer, PB_EntryDTO> wpBline = appDTO.getPbudget().getPb_wps();
		thead = new SumObject();

		teas3 = 12;

		if (bglCount > 4) {
			thead.setHt3("P");
		}
		thead.setHt4("S");

		thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"wpNumber", teas3));

		createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
				thead);

		createBudgLineHeader(teas3, printLanguage, budgLines, thead, netrev);

		thead.setHza("TH");

		wpBlineList.add(thead);

		for (PB_EntryDTO item : wpBline.values()) {

			SumObject tdet = new SumObject();
			tdet.setHb2(getTeasedString(jhead.get(item.getWpNumber()), teas3));
			tdet.setHb4(showBigDec(item.getTotal()));
			tdet.setHb5(showBigDec(item.getNetRev()));
			tdet.setHb6(showBigDec(item.getTotalEligible()));

			Map<Integer, BigDecimal> amap = item.getBlAmounts();
			List<BigDecimal> amnt = new ArrayList<BigDecimal>();

			for (BudgetLineDTO gg : budgLines) {
				amnt.add(amap.get(gg.getId()));
			}

			prepBudgLine(tdet, amnt, netrev);

			tdet.setHt3(thead.getHt3());
			tdet.setHt4(thead.getHt4());
			tdet.setHza("TD");

			wpBlineList.add(tdet);

		}

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
				.get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

		prepBudgLine(ttot, budgTotal, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		wpBlineList.add(ttot);

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"percTotal"));
		ttot.setHb4("100,00 %");
		ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotalPercentage()
				.get(appDTO.getPbudget().getNettoRevenueId()))
				+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudgetPercentage())
				+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"percTotal"));

		prepBudgLine(ttot, budgLine, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		wpBlineList.add(ttot);

		for (CofinancingsourceDTO cdto : xfund) {

			ttot = new SumObject();
			ttot.setHb2(cdto.getCofinancingsource());
			ttot.setHb4(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
			ttot.setHb6(showBigDec(appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId()).getTotalEligible()));

			PB_EntryDTO entry = appDTO.getPbudget().getCofinSourceAmounts()
					.get(cdto.getId());
			List<BigDecimal> budgDetail = new ArrayList<BigDecimal>();
			budgDetail.addAll(entry.getBlAmounts().values());

			prepBudgLine(ttot, budgDetail, netrev);

			ttot.setHt3(thead.getHt3());
			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpBlineList.add(ttot);

		}

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"fundTotal"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().getTotalEUfunds()
				.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEUfunds()
				.getTotalEligible()));

		prepBudgLine(ttot, euTotal, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		wpBlineList.add(ttot);

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"erdfEqui"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getTotal()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getBlAmounts().get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().geteRDFequivalent()
				.getTotalEligible()));

		prepBudgLine(ttot, erdfEqui, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		// Here the ERDF equivalent row is always tagged TB.
		ttot.setHza("TB");
		wpBlineList.add(ttot);

		context.put("TabWpBline", wpBlineList);

		// In-kind table: one row per partner entry whose cofinancing source has an in-kind amount
		// and whose partner is marked in-kind, then total, 100 %, one row per source, the EU fund
		// total and the ERDF equivalent.
		uiSubPart = "inkindContribution";
		h2counter++;

		List<SumObject> inKindList = new ArrayList<SumObject>();

		Map<String, BigDecimal> inKind = appDTO.getPbudget().getCofinInkinds();
		thead = new SumObject();
		thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"partner"));
		thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"amount"));

		thead.setHza("TH");

		inKindList.add(thead);

		for (PB_EntryDTO item : parPer.values()) {

			PB_EntryDTO pbr = parPer.get(item.getPartnerId());

			// Both conditions are needed; Boolean.TRUE.equals treats a null in-kind flag as false.
			if (inKind.containsKey(item.getCofinSourceId()) && Boolean.TRUE.equals(pbr.getInkind())) {
				SumObject tdet = new SumObject();
				tdet.setHb2(pbr.getPartnerName());
				tdet.setHd1(showBigDec(pbr.getIndkindAmount()));
				tdet.setHza("TD");
				inKindList.add(tdet);
			}
		}

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
		ttot.setHb3(showBigDec(appDTO.getPbudget().getInkindTotal()));
		ttot.setHza("TH");
		inKindList.add(ttot);

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"percTotal"));
		ttot.setHb3("100,00 %");
		ttot.setHza("TH");
		inKindList.add(ttot);

		for (CofinancingsourceDTO cdto : xfund1) {

			ttot = new SumObject();
			ttot.setHb2(cdto.getCofinancingsource());
			ttot.setHb3(showBigDec(appDTO.getPbudget().getCofinInkinds()
					.get(cdto.getId())));
			ttot.setHza("TD");
			inKindList.add(ttot);
		}

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"fundTotal"));
		ttot.setHb3(showBigDec(appDTO.getPbudget().getTotalEUInkinds()));
		ttot.setHza("TH");
		inKindList.add(ttot);

		ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"erdfEqui"));
		// The ERDF equivalent in-kind amount is read under the budget's eRDF_e id.
		ttot.setHb3(showBigDec(appDTO.getPbudget().getCofinInkinds()
				.get(appDTO.getPbudget().geteRDF_eId())));
		ttot.setHza("TH");
		inKindList.add(ttot);

		context.put("TabInKind", inKindList);

		// Partner budget part. h1counter is now 4, and the loop prints one block per partner in
		// project order.
		h1counter++;
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;
		uiPart = "partnerBudget";
		uiSubPart = "";

		// Sub-budget lines of the project, loaded once; checkSubBudgetlines searches them per
		// partner, work package and budget line type.
		List<SubBudgetLineDTO> bldtoList = new ArrayList<>();
		bldtoList.addAll(partnerService.loadSubBudgetLineDTOList(project.getId()));
		context.put("subBudgetLinesList", bldtoList);

		List<SumObject> parBudList = new ArrayList<SumObject>();

		for (PartnerDTO partner : partners) {

			SumObject tEl = new SumObject();

			// h4counter counts printed partners, so every partner after the first starts with a
			// row tagged FB.
			if (h4counter > 0) {
				tEl.setHza("FB");
				parBudList.add(tEl);
			}

			uiPart = "partnerBudget";
			uiSubPart = "partnerBudget";

			h2counter = 0;

			// Heading number: the UECOUNT entry for this part, a dot, the HLPCOUNT entry for the
			// sub-section and the section label. h2counter goes 0, 1, 2 and 3 for header51 to
			// header54.
			header51 = PdfConstants.UECOUNT[h1counter].toString();
			header51 = header51 + ".";
			header51 = header51 + PdfConstants.HLPCOUNT[h2counter].toString();
			header51 = header51 + " ";
			header51 = header51
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"namePartnerOrganisation"));
			tEl.setHb2(getString(partner.getName()));
			tEl.setHza("TH");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"partnerId"));
			tEl.setHb2(partner.getPartnerNumber().toString());
			tEl.setHza("TH");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"legalStatus"));
			// The partner's own legal status label, looked up by id.
			tEl.setHb2(getString(legMap.get(partner.getLegalstatus_id())
					.getLegalstatus()));
			tEl.setHza("TH");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
			"typeOfPartner"));
			tEl.setHb2(partner.getTypeOfPartner());
			tEl.setHza("TH");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"cofinancingSource"));
			// The cofinancing source name is taken from the budget's sources through the partner's
			// source id.
			tEl.setHb2(appDTO.getPbudget().getCofinSources()
					.get(partner.getCofinancingsource_id())
					.getCofinancingsource());
			tEl.setHza("TH");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"outside"));

			// a partner without a value for insideProgramarea counts as inside the programme area
			if(partner.getInsideProgramarea() != null && partner.getInsideProgramarea() == false){
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "yes"));
			} else {
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "no"));
			}
			tEl.setHza("TH");
			parBudList.add(tEl);

			uiSubPart = "partnerBudget";

			tEl = new SumObject();
			tEl.setHza("BR");
			parBudList.add(tEl);
			tEl = new SumObject();
			tEl.setHb1(getString(header51));
			tEl.setHza("HE");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getString(" "));
			tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"amount"));
			tEl.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"cofinancingRate"));
			tEl.setHza("TH1");
			parBudList.add(tEl);

			// Programme cofinancing, contribution and eligible total of the partner come from its
			// budget entry, or from an empty entry when missing.
			PB_EntryDTO ed = appDTO.getPbudget().getPb_partners()
					.get(partner.getId());

			// fall back to an empty entry
			if (ed == null) {
				ed = new PB_EntryDTO();
			}

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"programmeCofinancing"));
			tEl.setHb2(showBigDec(ed.getProgramCofinancing()));
			tEl.setHb3(showBigDec(ed.getCofinRate()));
			tEl.setHt3(getString(" "));
			tEl.setHza("TD1");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"partnerContribution"));
			tEl.setHb2(showBigDec(ed.getTotalContribution()));
			tEl.setHza("TD1");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"partnerTotalEligibleBudget"));
			tEl.setHb2(showBigDec(ed.getTotalEligible()));
			tEl.setHt3(getString("F"));
			tEl.setHza("TD1");
			parBudList.add(tEl);

			// Origin of contribution: one row per private contribution source, then public and
			// private subtotals and the total.
			uiSubPart = "partnerContribution";
			h2counter++;

			header52 = PdfConstants.UECOUNT[h1counter].toString();
			header52 = header52 + ".";
			header52 = header52 + PdfConstants.HLPCOUNT[h2counter].toString();
			header52 = header52 + " ";
			header52 = header52
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");

			tEl = new SumObject();
			tEl.setHza("BR");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getString(header52));
			tEl.setHza("HE");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"source"));
			tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"legalStatus"));
			tEl.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"percent"));
			tEl.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"amount"));
			tEl.setHza("TH2");
			parBudList.add(tEl);

			List<PrivateContributionDTO> ed1 = partner.getPrivatecontributions();
			for (PrivateContributionDTO item : ed1) {

				tEl = new SumObject();
				tEl.setHb1(getString(item.getSource()));
				// An unknown legal status prints a space; a missing percentage or amount prints
				// zero.
				if (legMap.get(item.getLegalstatusId()) != null) {
					tEl.setHb2(getString(legMap.get(item.getLegalstatusId())
							.getLegalstatus()));

				} else {
					tEl.setHb2(getString(" "));
				}
				if (item.getPercentageContribution() != null) {
					tEl.setHb3(showBigDec(item.getPercentageContribution()));
				} else {
					tEl.setHb3(showBigDec(xnull));
				}

				if (item.getAmount() != null) {
					tEl.setHb4(showBigDec(item.getAmount()));
				} else {
					tEl.setHb4(showBigDec(xnull));
				}

				tEl.setHza("TD2");
				parBudList.add(tEl);

			}

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"subTotalPublic"));
			// Each subtotal reads the partner entry again and prints zero when it is missing.
			if (appDTO.getPbudget().getPb_partners().get(partner.getId()) != null) {
				tEl.setHb3(showBigDec(appDTO.getPbudget().getPb_partners()
						.get(partner.getId())
						.getPublicContributionPercentage()));
			} else {
				tEl.setHb3(showBigDec(xnull));
			}

			if (appDTO.getPbudget().getPb_partners().get(partner.getId()) != null) {
				tEl.setHb4(showBigDec(appDTO.getPbudget().getPb_partners()
						.get(partner.getId()).getPublicContribution()));
			} else {
				tEl.setHb4(showBigDec(xnull));
			}

			tEl.setHza("TT2");
			parBudList.add(tEl);

			tEl = new SumObject();

			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"subTotalPrivate"));
			if (appDTO.getPbudget().getPb_partners().get(partner.getId()) != null) {
				tEl.setHb3(showBigDec(appDTO.getPbudget().getPb_partners()
						.get(partner.getId())
						.getPrivateContributionPercentage()));
			} else {
				tEl.setHb3(showBigDec(xnull));
			}

			if (appDTO.getPbudget().getPb_partners().get(partner.getId()) != null) {
				tEl.setHb4(showBigDec(appDTO.getPbudget().getPb_partners()
						.get(partner.getId()).getPrivateContribution()));
			} else {
				tEl.setHb4(showBigDec(xnull));
			}

			tEl.setHt3(getString(" "));
			tEl.setHza("TT2");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"total"));

			// The total row always states 100,00 %.
			tEl.setHb3(getTeasedString("100,00 %", teas2));

			if (appDTO.getPbudget().getPb_partners().get(partner.getId()) != null) {
				tEl.setHb4(showBigDec(appDTO.getPbudget().getPb_partners()
						.get(partner.getId()).getTotalContribution()));
			} else {
				tEl.setHb4(showBigDec(xnull));
			}

			tEl.setHza("TT2");
			parBudList.add(tEl);

			BudgetOverviewDTO parBoDTO = calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(), partner.getId(), null, null, null, null);
			BigDecimal partnerTotalEligible = parBoDTO.getAmount();
			BigDecimal partnerContributionTotal = new BigDecimal(0);
			BigDecimal programmeCoFinancingAmount = new BigDecimal(0);
			// Programme cofinancing is total eligible multiplied by the rate and divided by 100,
			// rounded to the configured places and mode. The partner contribution is the rest.
			// Worked, with 2 places, HALF_UP and a rate of 85: 1234.567 × 85 / 100 = 1049.38195,
			// rounded 1049.38, which leaves a contribution of 185.187. A null or zero rate leaves
			// both amounts at 0.
			if(partner.getCofinancingrate() != null && partner.getCofinancingrate().compareTo(new BigDecimal(0)) != 0){
				programmeCoFinancingAmount = partnerTotalEligible.multiply(partner.getCofinancingrate()).divide(new BigDecimal(100),
						applicationSettings.getRoundingPlaces().intValue(), applicationSettings.getRoundingMode());
				partnerContributionTotal = partnerTotalEligible.subtract(programmeCoFinancingAmount);
			}

			// The partner contribution computed just above is printed under the targetValue label
			// as a row tagged TS.
			tEl = new SumObject();
			tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"targetValue"));
			tEl.setHb4(showBigDec(partnerContributionTotal));
			tEl.setHza("TS");
			parBudList.add(tEl);

			// in kind contributions

			uiSubPart = "inkindContribution";
			h2counter++;

			header53 = PdfConstants.UECOUNT[h1counter].toString();
			header53 = header53 + ".";
			header53 = header53 + PdfConstants.HLPCOUNT[h2counter].toString();
			header53 = header53 + " ";
			header53 = header53
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");

			tEl = new SumObject();
			tEl.setHza("BR");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getString(header53));
			tEl.setHza("HE");
			parBudList.add(tEl);

			// In-kind block. With the in-kind flag set it adds a free text row, a yes row, a
			// heading and, when a detail entry exists for the partner id, the description and
			// amount; otherwise it adds a single no row.
			if (partner.getInkind() != null && partner.getInkind()) {

				tEl = new SumObject();

				tEl.setHb1(getString("free text ??? "));
				tEl.setHza("TEF");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "anyIncluded"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "yes"));
				tEl.setHza("TEI");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "description"));
				tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "totalAmount"));
				tEl.setHza("TH3");
				parBudList.add(tEl);

				if (partner.getMlcListMap().get(partner.getId()) != null) {

					tEl = new SumObject();
					tEl.setHb1(partner.getMlcListMap().get(partner.getId())
							.getInkindDescription());
					tEl.setHb2(showBigDec(partner.getIndkindAmount()));
					tEl.setHza("TD3");
					parBudList.add(tEl);
				}

			} else {
				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart,
						uiSubPart, "anyIncluded"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "no"));
				tEl.setHza("TEI");
				parBudList.add(tEl);
			}

			// budget line table
			uiSubPart = "partnerBudget.budgetLine";
			// Budget line part: staff costs first, then office and administration, then travel,
			// external, equipment, investment and net revenue through prepareBlinePerWp.
			h2counter++;

			header54 = PdfConstants.UECOUNT[h1counter].toString();
			header54 = header54 + ".";
			header54 = header54 + PdfConstants.HLPCOUNT[h2counter].toString();
			header54 = header54 + " ";
			header54 = header54
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "");

			tEl = new SumObject();
			tEl.setHza("BR");
			parBudList.add(tEl);

			int blid = 0;
			int paid = 0;
			int wpid = 0;
			// ptext is the period label placed before each period number in the detail rows.
			String ptext = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"period");

			// Real staff costs, when the flat rate flag is null or false. For each work package
			// this prints staff rows from the sub-budget lines, a sub-total, one amount per period
			// and a total.
			if (partner.getFlatStaff() == null || partner.getFlatStaff() == false) {
				tEl = new SumObject();
				tEl.setHb1(getString(header54));
				tEl.setHza("HE");
				parBudList.add(tEl);

				header541 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"staffCosts");

				tEl = new SumObject();
				tEl.setHb1(getString(header541));
				tEl.setHza("HE");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"usingStaffFlatRate"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "no"));
				tEl.setHza("TEI");
				parBudList.add(tEl);

				for (WorkpackageDTO wdto : workpackages) {

					blid = BudgetLineTypes.STAFF.getId();
					paid = partner.getId();
					wpid = wdto.getId();

					// checkSubBudgetlines returns null when the partner has no staff entries in
					// this package, and the package is then skipped.
					BudgetObj baki = checkSubBudgetlines(bldtoList, blid, paid,
							wpid, printLanguage, ptext);

					if (baki != null) {
						if (baki.getSumObjList() != null) {
							if (baki.getBudgetLineMlcDto() != null) {
								tEl = new SumObject();
								tEl.setHza("BR");
								parBudList.add(tEl);
								tEl = new SumObject();
								tEl.setHb1(getString(baki.getBudgetLineMlcDto()
										.getLabel()));
								tEl.setHb2(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "description"));
								tEl.setHb5(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "unitType"));
								// The package column shows the wp label plus the package number.
								tEl.setHb6(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "wp")
										+ wdto.getNumber().toString());
								tEl.setHza("TH4A");
								parBudList.add(tEl);

								tEl = new SumObject();
								tEl.setHb2(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "staffFunction"));
								tEl.setHb3(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "typeOfStaff"));
								tEl.setHb4(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "comments"));
								tEl.setHb6(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "period"));
								tEl.setHc1(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "noOfUnits"));
								tEl.setHc2(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "price"));
								tEl.setHc3(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "total"));
								tEl.setHza("TH4D");
								parBudList.add(tEl);

								// Function, type, comments and unit appear only on the first row
								// of a run with the same function. checkSubBudgetlines never sets
								// Hb3 to Hb5, so those cells print ---.
								String oldFunc = "";
								for (int ir = 0; ir < baki.getSumObjList()
										.size(); ir++) {
									tEl = new SumObject();
									if (!baki.getSumObjList().get(ir).getHb2()
											.equals(oldFunc)) {
										tEl.setHb2(getString(baki
												.getSumObjList().get(ir)
												.getHb2()));
										oldFunc = baki.getSumObjList().get(ir)
												.getHb2();
										tEl.setHb3(getString(baki
												.getSumObjList().get(ir)
												.getHb3()));
										tEl.setHb4(getString(baki
												.getSumObjList().get(ir)
												.getHb4()));
										tEl.setHb5(getString(baki
												.getSumObjList().get(ir)
												.getHb5()));
									}
									tEl.setHb6(baki.getSumObjList().get(ir)
											.getHb6());
									tEl.setHc1(baki.getSumObjList().get(ir)
											.getHc1());
									tEl.setHc2(baki.getSumObjList().get(ir)
											.getHc2());
									tEl.setHc3(baki.getSumObjList().get(ir)
											.getHc3());
									tEl.setHza("TD4D");
									parBudList.add(tEl);
								}

								tEl = new SumObject();
								tEl.setHb1(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "subTotal"));


								// This sub-total and the TOTAL row below come from the same query
								// without a period.
								tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));

								tEl.setHza("TT4D");
								parBudList.add(tEl);

								// One row per project period, labelled with the period label and
								// the period number.
								int pco = 0;
								for (PeriodDTO per : periods) {
									tEl = new SumObject();
									tEl.setHb1(getLabel(printLanguage, uiRoot,
											uiPart, uiSubPart, "period")
											+ periods.get(pco)
													.getPeriodNumber());


									tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(), paid,
													wpid, periods.get(pco).getId(), blid, null).getAmount()));

									tEl.setHza("TT4D");
									parBudList.add(tEl);
									pco++;
								}

								tEl = new SumObject();
								tEl.setHb1(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "btotal"));


								tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(),paid,wpid,null,blid, null).getAmount()));

								tEl.setHza("TT4D");
								parBudList.add(tEl);

								tEl = new SumObject();
								tEl.setHza("BR");
								parBudList.add(tEl);

							}
						}
					}
				}
			} else {
				// Flat-rate staff: a yes row, the partner's staff rate and the flat rate heading,
				// with no detail rows.
				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"usingStaffFlatRate"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "yes"));
				tEl.setHza("TEI");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"flatRate"));
				tEl.setHb2(showBigDec(partner.getBudStaffRate()));
				tEl.setHza("TH3");
				parBudList.add(tEl);

				header541 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"staffCostsHead");

				tEl = new SumObject();
				tEl.setHb1(getString(header541));
				tEl.setHza("HE");
				parBudList.add(tEl);

				wnr = 0;
				wpr = 0;
				dwpr = 0;
				parBoDTO = calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(),partner.getId(),null,null,null,null);

			}

			header542 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"officeAdministration");

			tEl = new SumObject();
			tEl.setHza("BR");
			parBudList.add(tEl);

			tEl = new SumObject();
			tEl.setHb1(getString(header542));
			tEl.setHza("HE");
			parBudList.add(tEl);

			// Office and administration. With the flat rate flag true: a yes row, the partner's
			// office rate and the flat rate heading. Otherwise: the real costs heading and a no
			// row. No detail rows are printed for this line.
			if (partner.getFlatOffice() != null && partner.getFlatOffice() == true) {
				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"usingFlatRate"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "yes"));
				tEl.setHza("TEI");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"flatRate"));
				tEl.setHb2(showBigDec(partner.getBudOfficeRate()));
				tEl.setHza("TH3");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHza("BR");
				parBudList.add(tEl);

				header544 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"officeAdministrationFlat");

				tEl = new SumObject();
				tEl.setHb1(getString(header544));
				tEl.setHza("HE");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHza("BR");
				parBudList.add(tEl);

			} else {

				header543 = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"officeAdministrationReal");

				tEl = new SumObject();
				tEl.setHza("BR");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getString(header543));
				tEl.setHza("HE");
				parBudList.add(tEl);

				tEl = new SumObject();
				tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"usingFlatRate"));
				tEl.setHb2(getPdfLabel(printLanguage, uiCommonsPdf, "no"));
				tEl.setHza("TEI");
				parBudList.add(tEl);

			}

			// budget line detail Travel
			paid = partner.getId();
			// The remaining budget lines share one layout, printed per work package by
			// prepareBlinePerWp with the partnerBudget.budgetLine labels.
			blid = BudgetLineTypes.TRAVEL.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			// budget line detail External Expertise and Service

			blid = BudgetLineTypes.EXTERNAL.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			blid = BudgetLineTypes.EQUIPMENT.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			blid = BudgetLineTypes.INVESTMENT.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			blid = BudgetLineTypes.NETREVENUE.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			// Records that a partner has been printed, so the next one starts with an FB row.
			h4counter++;

		}

		context.put("TabParBud", parBudList);

		// TabAddTif is published last, after every section has added its rows.
		context.put("TabAddTif", addTif);

	}

	/**
	 * Chooses between the two PDF routes. A print request carrying both a document type and HTML
	 * is rendered directly; anything else is built from the template with test mode ON, which also
	 * makes createPdf write the context dump and the merged HTML. synchronized stops another call
	 * from replacing project, context or template between setup and render.
	 */
	@Override
	public synchronized void projectToPdf(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO, String outputName) {
		if(printPdfDTO.getDocumentType() !=null && printPdfDTO.getHtml() != null){
			createPdfByHtml(printPdfDTO);
		} else {
			setupContext(appDTO, templatePath, printPdfDTO);
			createPdf("ON", project, context, template, printPdfDTO, outputName);
		}
	}
		
	
	/**
	 * Adds the detail rows of one budget line for one partner, work package by work package: a
	 * heading row TH4C naming the line and the package, a column header TH4G, one TD4G row per
	 * budget entry, a sub-total, one row per period, a total and a break. Packages without entries
	 * add nothing.
	 */
	private void prepareBlinePerWp(ApplicationDTO appDTO, String uiRoot, String uiPart, String uiSubPart, String printLanguage, List<WorkpackageDTO> lwp, List<PeriodDTO> lpa, List<SubBudgetLineDTO> bldtoList, List<SumObject> parBudList, int blid, int paid,
			String ptext){
		SumObject tEl = null;
		BudgetObj baki = null;
		for(WorkpackageDTO wdto : lwp){
			int wpid = wdto.getId();
			baki = checkSubBudgetlines(bldtoList, blid, paid, wpid, printLanguage, ptext);
			// The heading needs entries and a language label; a line without a print-language
			// label is skipped.
			if(baki!= null && baki.getSumObjList() != null && baki.getBudgetLineMlcDto() != null){
				 tEl = new SumObject();
				 tEl.setHb1(getString(baki.getBudgetLineMlcDto().getLabel()));
				 tEl.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "description"));
				 tEl.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "unitType"));
				 // Preparation packages are headed with the preparation label, other packages with
				 // the wp label and their number.
				 if(ApplicationSettings.WPTYP1.equals(wdto.getType()))
					 tEl.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "preparation"));
				 else
					 tEl.setHb6(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "wp")).concat(wdto.getNumber().toString()));
				 tEl.setHza("TH4C");
				 parBudList.add(tEl);
				 
				 tEl = new SumObject();
				 tEl.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period"));
				 tEl.setHc1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "noOfUnits"));
				 tEl.setHc2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "price"));
				 tEl.setHc3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
				 tEl.setHza("TH4G");
				 parBudList.add(tEl);

				 // Description and unit appear only on the first row of a run with the same
				 // description.
				 String oldFunc = "";
				 for(int ir=0; ir<baki.getSumObjList().size();ir++){
					 tEl = new SumObject();
					 if(!baki.getSumObjList().get(ir).getHb2().equals(oldFunc)){
						 tEl.setHb2(getString(baki.getSumObjList().get(ir).getHb2()));
						 tEl.setHb5(getString(baki.getSumObjList().get(ir).getHb5()));
						 oldFunc = baki.getSumObjList().get(ir).getHb2();
					 }
					 tEl.setHb6(baki.getSumObjList().get(ir).getHb6());
					 tEl.setHc1(baki.getSumObjList().get(ir).getHc1());
					 tEl.setHc2(baki.getSumObjList().get(ir).getHc2());
					 tEl.setHc3(baki.getSumObjList().get(ir).getHc3());
					 tEl.setHza("TD4G");
					 parBudList.add(tEl);
				 }
				 
				 tEl = new SumObject();
				 tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "subTotal"));
				 // Sub-total and total come from the same query without a period, so they print
				 // the same amount.
				 tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));
				 tEl.setHza("TT4D");
				 parBudList.add(tEl);
				 
				 int pco = 0;
				 for(PeriodDTO per : lpa){
					 tEl = new SumObject();
					 tEl.setHb1(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")) + lpa.get(pco).getPeriodNumber());
					 tEl.setHc3(this.showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, lpa.get(pco).getId(), blid, null).getAmount()));
					 tEl.setHza("TT4D");
					 parBudList.add(tEl);
					 pco++;
				 }
				 
				 tEl = new SumObject();
				 tEl.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "btotal"));
				 tEl.setHc3(this.showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(), appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));
				 tEl.setHza("TT4D");
				 parBudList.add(tEl);
				 
				 tEl = new SumObject();
				 tEl.setHza("BR");
				 parBudList.add(tEl);
			}
		}
	}	
	
	/**
	 * Block size for the period tables: the remaining count, up to seven. It copies Ht4 from
	 * graph, plus Ht3 for five or more. More than seven remaining, or zero, returns 7 and copies
	 * only Ht3.
	 */
	private int switchWsCount(SumObject graph, SumObject thead, int wsCount) {
		int pnr = 0;

		switch (wsCount) {
		case 1:
			pnr = 1;
			thead.setHt4(graph.getHt4());
			break;
		case 2:
			pnr = 2;
			thead.setHt4(graph.getHt4());
			break;
		case 3:
			pnr = 3;
			thead.setHt4(graph.getHt4());
			break;
		case 4:
			pnr = 4;
			thead.setHt4(graph.getHt4());
			break;
		case 5:
			pnr = 5;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		case 6:
			pnr = 6;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		case 7:
			pnr = 7;
			thead.setHt3(graph.getHt3());
			thead.setHt4(graph.getHt4());
			break;
		default:
			pnr = 7;
			thead.setHt3(graph.getHt3());
			break;
		}
		return pnr;
	}

	/**
	 * Same rule for work package blocks, with Ht2 in place of Ht4 and Ht1 in place of Ht3; 10
	 * remaining packages give a block of 7.
	 */
	private int switchScount(SumObject graph, SumObject thead, int wsCount) {
		int wnr = 0;

		switch (wsCount) {
		case 1:
			wnr = 1;
			thead.setHt2(graph.getHt2());
			break;
		case 2:
			wnr = 2;
			thead.setHt2(graph.getHt2());
			break;
		case 3:
			wnr = 3;
			thead.setHt2(graph.getHt2());
			break;
		case 4:
			wnr = 4;
			thead.setHt2(graph.getHt2());
			break;
		case 5:
			wnr = 5;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		case 6:
			wnr = 6;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		case 7:
			wnr = 7;
			thead.setHt1(graph.getHt1());
			thead.setHt2(graph.getHt2());
			break;
		default:
			wnr = 7;
			thead.setHt1(graph.getHt1());
			break;
		}
		return wnr;
	}
 
	/**
	 * Fills up to seven column headings, Hc1 to Hc6 and Hd1, with the period label and consecutive
	 * numbers from ppr + 1; unused columns get a space. ppr 7 and pt 2 give Period 8 and Period 9,
	 * and the rest blank.
	 */
	private void createPeriodsHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead, int pt, int ppr){
		int pNr = ppr+1;
		 
		 if(pt > 0) {
			 thead.setHc1(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc1(" ");
		 }
		 if(pt > 1) {
			 thead.setHc2(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc2(" ");
		 }
		 if(pt > 2) {
			 thead.setHc3(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc3(" ");
		 }
		 if(pt > 3) {
			 thead.setHc4(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc4(" ");
		 }
		 if(pt > 4) {
			 thead.setHc5(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc5(" ");
		 }
		 if(pt > 5) {
			 thead.setHc6(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
			 pNr++;
		 } else {
			 thead.setHc6(" ");
		 }
		 if(pt > 6) {
			 thead.setHd1(getTeasedString(String.valueOf(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "period")).concat(String.valueOf(pNr)), teas3));
		 } else {
			 thead.setHd1(" ");
		 }
	}
	
	/**
	 * Column headings from jhead by work package number, starting at wpr, in the same seven slots
	 * as createPeriodsHeader. A number missing from jhead gives a space through getTeasedString.
	 */
	private void createWpHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead, int pt, int wpr, Map<Integer, String>jhead){
		int wpNr = wpr;	

		//Skip index 0 when there is no preparation work package
		if(jhead.get(0) == null && wpNr == 0 )
			wpNr++;

		 // With keys 1 to 4, wpr 0 and pt 4, Hc1 to Hc4 get packages 1 to 4 and the other three
		 // slots a space.
		 if(pt > 0) {
			 thead.setHc1(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc1(" ");
		 }
		 if(pt > 1) {
			 thead.setHc2(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc2(" ");
		 }
		 if(pt > 2) {
			 thead.setHc3(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc3(" ");
		 }
		 if(pt > 3) {
			 thead.setHc4(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc4(" ");
		 }
		 if(pt > 4) {
			 thead.setHc5(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc5(" ");
		 }
		 if(pt > 5) {
			 thead.setHc6(getTeasedString(jhead.get(wpNr), teas3));
			 wpNr++;
		 } else {
			 thead.setHc6(" ");
		 }
		 if(pt > 6) {
			 thead.setHd1(getTeasedString(jhead.get(wpNr), teas3));
		 } else {
			 thead.setHd1(" ");
		 }
	}

	
	/**
	 * Collects one row per budget entry of the given line type, partner and work package across
	 * all sub-budget lines. Staff lines show the staff function (a space when missing), other
	 * lines the description, then the period label and number, units, price per unit and total.
	 * The print-language label of the matching line is stored alongside.
	 */
	private BudgetObj checkSubBudgetlines(List<SubBudgetLineDTO> bldtoList, int blid, int paid, int wpid, String plang, String ptext){
		boolean target = false;
		BudgetObj boj = new BudgetObj();
		List<SumObject> tsList = new ArrayList<SumObject>();
		 
		// target is reset for every sub-budget line and every entry; ids are compared with equals
		// against the boxed int arguments.
		for(SubBudgetLineDTO bu: bldtoList) {
			target = false;
			if(bu.getBudgetLineDTO().getId().equals(blid))
				target = true;
			if(target == true) {
					for(BudgetDTO b: bu.getBudgetDTOList()) {
						target = false;
						if(b.getPartnerId().equals(paid))
							target = true;
						if(target == true) {
							target = false;
							if(b.getWorkpackageId().equals(wpid))
								target = true;
						}
						//one row per budget entry of this partner and work package
						if(target == true) {
							
							boj.setBudgetLineMlcDto(bu.getBudgetLineDTO().getBudgetLineMlcDTO().get(plang));
							SumObject sumo = new SumObject();
							// The STAFF id is compared through intValue because blid is an int.
							if(blid == BudgetLineTypes.STAFF.getId().intValue()) {
								if(bu.getStaffFunction()== null)
									sumo.setHb2(" ");
								else
									sumo.setHb2(bu.getStaffFunction());
							} else {
								sumo.setHb2(bu.getDescription());
							}
							sumo.setHb6(String.valueOf(ptext).concat(String.valueOf(b.getPeriod().getPeriodNumber())));
							sumo.setHc1(showBigDec(b.getUnits()));
							sumo.setHc2(showBigDec(b.getAmountperunit()));
							sumo.setHc3(showBigDec(b.getTotal()));
							tsList.add(sumo);
						}
					}
			}
		}
		//No matching entries: nothing to print
		if(tsList.size() > 0) {
			// The label entry of the last matching line is the one kept with the rows.
			boj.setSumObjList(tsList);
			return boj;
		} else {
			return null;
		}
    }

	/**
	 * Fills one cofinancing detail row from the partner's budget entry: name, abbreviation and
	 * country shortened by getTeasedString, then the amounts through showBigDec, and the two
	 * percentages followed by %.
	 */
	private void createCofinDetail(ApplicationDTO appDTO, SumObject tnam, PartnerDTO par, SumObject tdet, int teas3) {
		 tdet.setHb1(tnam.getHb1());
		 tdet.setHb2(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getPartnerName(), teas3));
		 tdet.setHb3(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getPartnerAbrv(), teas3));
		 tdet.setHb4(getTeasedString(appDTO.getPbudget().getPb_partners().get(par.getId()).getCountry(), teas3));
		 tdet.setHb5(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalCofin()));
		 tdet.setHb6(String.valueOf(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getCofinRate())).concat(" %"));
		 tdet.setHc1(String.valueOf(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPercentOfTotalBL())).concat(" %"));
		 tdet.setHc2(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPublicContribution()));
		 tdet.setHc3(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getPrivateContribution()));
		 tdet.setHc4(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalContribution()));
		 tdet.setHc5(showBigDec(appDTO.getPbudget().getPb_partners().get(par.getId()).getTotalEligible()));
	}
	
	/**
	 * Heading labels of the cofinancing table from the current section; Hb5 is left free for the
	 * fund name.
	 */
	private void createCofinHeader(String uiRoot, String uiPart, String uiSubPart, int teas3, String printLanguage, SumObject thead) {
		 thead.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "program"));
		 thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "partner", teas3));
		 thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "abbreviation", teas3));
		 thead.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "country", teas3));
		 thead.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "coFinancingRate(%)"));
		 thead.setHc1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "ofTotal"));
		 thead.setHc2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "publicContribution", teas3));
		 thead.setHc3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "privateContribution", teas3));
		 thead.setHc4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalContribution", teas3));
		 thead.setHc5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalEligibleBudget", teas3));
	}
	
	/**
	 * Headings for the budget line columns: the print-language labels of every line except net
	 * revenue. They are placed only when every counted line had a label. Up to four lines go into
	 * Hd2 to Hd5; five to ten go into Hc1 to Hc6 and Hd1 to Hd4; more than ten place nothing.
	 */
	private void createBudgLineHeader(int teas3, String printLanguage, List<BudgetLineDTO> budgLines, SumObject sumo, int netrev) {
		int hi = 0;
		List<String> headers = new ArrayList<String>();
		for(BudgetLineDTO jg:budgLines) {
			if(jg != null && jg.getId().intValue() !=  netrev) {
				BudgetLineDTO blDTOhi = jg;
				if(blDTOhi != null) {
					if(blDTOhi.getBudgetLineMlcDTO() != null) {
						if(blDTOhi.getBudgetLineMlcDTO().get(printLanguage) != null) {
							headers.add(getTeasedString(blDTOhi.getBudgetLineMlcDTO().get(printLanguage).getLabel(), teas3));
						}
					}
				}
				hi++;
			}
		}
		// When any counted line lacked a label, headers.size() differs from hi and the row gets no
		// line headings at all.
		if(hi == 1 && headers.size()==hi)
			sumo.setHd2(headers.get(0));
		if(hi == 2 && headers.size()==hi){
			sumo.setHd2(headers.get(0));
			sumo.setHd3(headers.get(1));	
		}
		if(hi == 3 && headers.size()==hi){
			sumo.setHd2(headers.get(0));	
			sumo.setHd3(headers.get(1));
			sumo.setHd4(headers.get(2));
		}
		if(hi == 4 && headers.size()==hi){
			sumo.setHd2(headers.get(0));
			sumo.setHd3(headers.get(1));
			sumo.setHd4(headers.get(2));
			sumo.setHd5(headers.get(3));
		}
		if(hi == 5 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
		}
		if(hi == 6 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
		}
		if(hi == 7 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
		}
		if(hi == 8 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
		}
		if(hi == 9 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
			sumo.setHd3(headers.get(8));
		}
		if(hi == 10 && headers.size()==hi){
			sumo.setHc1(headers.get(0));
			sumo.setHc2(headers.get(1));
			sumo.setHc3(headers.get(2));
			sumo.setHc4(headers.get(3));
			sumo.setHc5(headers.get(4));
			sumo.setHc6(headers.get(5));
			sumo.setHd1(headers.get(6));
			sumo.setHd2(headers.get(7));
			sumo.setHd3(headers.get(8));
			sumo.setHd4(headers.get(9));
		}
	}

    /**
     * Labels of the total budget, net revenue and total eligible budget columns, placed in Hb4 to
     * Hb6 of every budget table header.
     */
    private void createHeaderSumme(String uiRoot, String uiPart, String uiSubPart, int br, String printLanguage, SumObject thead) {

        thead.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalBudget", br));
        thead.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "netRevenue", br));
        thead.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalEligibleBudget", br));
    }


    /**
     * Places the first count values of aList into Hc1 to Hc6 and Hd1, for a count of 1 to 7. Any
     * other count places nothing, and the list needs at least count values.
     */
    private void prepSumo(int gurstigerWer, SumObject längsterWer, List<BigDecimal> aList) {
        int count = gurstigerWer;
        if (count == 1) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
        }

        if (count == 2) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
        }

        if (count == 3) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
        }

        if (count == 4) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
        }

        if (count == 5) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
        }

        if (count == 6) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
            längsterWer.setHc6(showBigDec(aList.get(5)));
        }

        if (count == 7) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
            längsterWer.setHc6(showBigDec(aList.get(5)));
            längsterWer.setHd1(showBigDec(aList.get(6)));
        }
    }

    /**
     * Places budget line amounts in the slots createBudgLineHeader uses: up to four values go into
     * Hd2 to Hd5, five to ten into Hc1 to Hc6 and Hd1 to Hd4, in list order.
     */
    private void prepBudgLine(SumObject sumo, List<BigDecimal> aList, int netrev) {
        List<BigDecimal> values = new ArrayList<BigDecimal>();

        int count = 0;
        for (BigDecimal b : aList) {
            values.add(b);
            count++;
        }

        // When the number of values equals the net revenue type id, the count drops by one and the
        // last value is not placed.
        if (count == netrev) {
            count--;
        }

        if (count == 1) {
            sumo.setHd2(showBigDec(values.get(0)));
        }

        if (count == 2) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
        }

        if (count == 3) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
            sumo.setHd4(showBigDec(values.get(2)));
        }

        if (count == 4) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
            sumo.setHd4(showBigDec(values.get(2)));
            sumo.setHd5(showBigDec(values.get(3)));
        }

        if (count == 5) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));

        }


        if (count == 6) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));

        }


        if (count == 7) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));

        }


        if (count == 8) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));

        }

        if (count == 9) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));
            sumo.setHd3(showBigDec(values.get(8)));

        }

        if (count == 10) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));
            sumo.setHd3(showBigDec(values.get(8)));
            sumo.setHd4(showBigDec(values.get(9)));

        }
    }


    /**
     * Merges the prepared template with the context into a string and writes test output when
     * testswitch has text. The string then passes through HtmlCleaner and is rendered to
     * <pdf.path>/<userId>/<name>.pdf with ITextRenderer. Write errors are printed with their stack
     * trace, and the method returns normally.
     */
    private void createPdf(String testswitch, ProjectDTO project, VelocityContext context, Template template, PrintPdfDTO printPdfDTO, String outputName) {

        StringWriter strWrt = new StringWriter();

        // A null additional text would otherwise enter the context dump file name as the text
        // null.
        if(printPdfDTO.getAdditionalText()==null){
            printPdfDTO.setAdditionalText("");
        }
        // Time stamp in yyyyMMdd_HHmmss format for the context dump name.
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // namedPath is /<userId>/<outputName>, or /<userId>/ without a name. requireInside rejects
        // a user id or name that would lead outside pdf.path, and in test mode outside
        // intermediate.path.
        String namedPath = File.separator + printPdfDTO.getUserId() + File.separator
                + ((outputName != null && !outputName.isEmpty()) ? outputName : "");
        requireInside(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"), namedPath + ".pdf");
        if (hasText(testswitch)) {
            requireInside(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"), namedPath + ".html");
        }

        // The user's folder under pdf.path is created before any file is written there.
        createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration()
                .getString("pdf.path")+File.separator+ printPdfDTO.getUserId());

        // test mode: dump the template context to the intermediate folder
        if(hasText(testswitch)){
            // Test mode: the context is dumped to
            // <intermediate.path>/<userId>/<projectId>_<timestamp><additionalText>_context.html.
            createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+File.separator+ printPdfDTO.getUserId());

            File conFile=new File(commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+File.separator+ printPdfDTO.getUserId()+File.separator+String.valueOf(project.getId())+"_"+printat+ printPdfDTO.getAdditionalText()+"_"+"context"+".html");
        try {
            BufferedWriter writer = new BufferedWriter( new FileWriter( conFile));

            // Table keys are written one row per line as key;[Hb1];[Hb2];...;[Hza]; every other
            // key as key;value;.
            for (Object keyObj: context.internalGetKeys()) {
                String key= (String) keyObj;
                Object value=context.get((String) keyObj);

                if(
                     key.equals("TabAddTif")||
                     key.equals("TabHssp")||
                     key.equals("TabPeriodsH")||
                     key.equals("TabPeriods")||
                     key.equals("TabParBud")||
                     key.equals("TabCofin")||
                     key.equals("TabParPer")||
                     key.equals("TabParWp")||
                     key.equals("TabWpPer")||
                     key.equals("TabWpBline")||
                     key.equals("TabInKind")||
                     key.equals("TabParBline")|| key.equals("TabPlanList")|| key.equals("TabTimePlanH1")||
                     key.equals("TabTimePlanH2")
                ){
                    // setupContext stores each of these keys as an ArrayList of SumObject, which
                    // this cast relies on.
                    ArrayList<SumObject> rows=(ArrayList<SumObject>)value;

                    for(SumObject add : rows){
                        writer.append( key+";[");
                        writer.append( add.getHb1());
                        writer.append( "];[");
                        writer.append( add.getHb2());
                        writer.append( "];[");
                        writer.append( add.getHb3());
                        writer.append( "];[");
                        writer.append( add.getHb4());
                        writer.append( "];[");
                        writer.append( add.getHb5());
                        writer.append( "];[");
                        writer.append( add.getHb6());
                        writer.append( "];[");
                        writer.append( add.getHc1());
                        writer.append( "];[");
                        writer.append( add.getHc2());
                        writer.append( "];[");
                        writer.append( add.getHc3());
                        writer.append( "];[");
                        writer.append( add.getHc4());
                        writer.append( "];[");
                        writer.append( add.getHc5());
                        writer.append( "];[");
                        writer.append( add.getHc6());
                        writer.append( "];[");
                        writer.append( add.getHd1());
                        writer.append( "];[");
                        writer.append( add.getHd2());
                        writer.append( "];[");
                        writer.append( add.getHd3());
                        writer.append( "];[");
                        writer.append( add.getHd4());
                        writer.append( "];[");
                        writer.append( add.getHd5());
                        writer.append( "];[");
                        writer.append( add.getHt1());
                        writer.append( "];[");
                        writer.append( add.getHt2());
                        writer.append( "];[");
                        writer.append( add.getHt3());
                        writer.append( "];[");
                        writer.append( add.getHt4());
                        writer.append( "];[");
                        writer.append( add.getHza());
                        writer.append( "];"
                        );
                        writer.newLine();
                    }
                }
                else{

                    writer.append( key+";"+value+ ";");
                    writer.newLine();
                }
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
                e.printStackTrace();
        }

        }

        // The merge uses the template and context from setupContext; a null template from a failed
        // lookup makes it throw here.
        template.merge(context, strWrt);



        // test mode: write the merged HTML to the intermediate folder
        if(hasText(testswitch)){
        // Test mode: the merged HTML goes to intermediate.path, named <outputName>.html or
        // AF_<prefix><projectid>_<acronym>_<timestamp>.html.
        String acro = project.getAcronym();
        if (acro == null) {
            acro = "";
        }
        // Characters special in file names, spaces and dots become underscores, so A/B C.1 becomes
        // A_B_C_1.
        acro=acro.replace("/","_").replace("\\","_").replace("?","_").replace("%","_").replace("*","_").replace(":","_").replace("|","_").replace("\"","_").replace("<","_").replace(">","_").replace(" ","_").replace(".","_");

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");


        String htmlPath = File.separator+printPdfDTO.getUserId();

        if (outputName != null && !outputName.isEmpty()) {
            htmlPath=htmlPath+File.separator+ outputName + ".html";
        } else {
            htmlPath=htmlPath+File.separator + "AF_" + dataCache.getProgramme().getProjectidPrefix() + project.getProjectid() + "_" + acro + "_" + format.format(new Date()) + ".html";
        }

            File resFile = new File(commonsConfigurationFactoryBean.getConfiguration()
                        .getString("intermediate.path")+htmlPath);

        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            // Written in the template encoding.
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();


            String oldPath = commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+htmlPath;
            String newPath = commonsConfigurationFactoryBean.getConfiguration()
                    .getString("pdf.path")+htmlPath;

            // With htmlInPdf true and different folders, a copy of the HTML goes to the same
            // relative path under pdf.path.
            Boolean htmlInPdf = commonsConfigurationFactoryBean.getConfiguration().getBoolean("htmlInPdf");
            if (htmlInPdf == null) {
                htmlInPdf = false;
            }

            if (htmlInPdf && !oldPath.equals(newPath)) {
                copyResultHtmlToPdfFolder(oldPath, newPath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        // HtmlCleaner turns the merged output into well-formed markup, which is serialised
        // compactly in the template encoding.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();

        TagNode node = cleaner.clean(strWrt.toString());

        try {
            (new CompactHtmlSerializer(props)).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();
        // Decoding uses the serialiser's encoding, so characters survive the byte round trip;
        // layout runs before createPDF, as ITextRenderer requires.
        renderer.setDocumentFromString(new String(out.toByteArray(), Charset.forName(applicationSettings.getVmCharacterEncoding())));
        renderer.layout();


        try {
            String acro = project.getAcronym();
            if (acro == null) {
                acro = "";
            }
            acro=acro.replace("/","_").replace("\\","_").replace("?","_").replace("%","_").replace("*","_").replace(":","_").replace("|","_").replace("\"","_").replace("<","_").replace(">","_").replace(" ","_").replace(".","_");

            // PDF name: <outputName>.pdf when a name is given, otherwise
            // AF_<prefix><projectid>_<acronym>_<timestamp>.pdf, in the user's folder.
            String filepath = commonsConfigurationFactoryBean.getConfiguration()
            .getString("pdf.path")+ File.separator+printPdfDTO.getUserId();

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            if (outputName != null && !outputName.isEmpty()) {
                filepath=filepath+File.separator+ outputName + ".pdf";
            } else {
                filepath=filepath+File.separator + "AF_" + dataCache.getProgramme().getProjectidPrefix() + project.getProjectid() + "_" + acro + "_" + format.format(new Date()) + ".pdf";
            }
            OutputStream outputStream = new FileOutputStream(filepath);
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
     * Resolves both paths with getCanonicalPath, which removes . and .. parts, and requires the
     * target to start with the base plus a separator. /data/pdf/42/../../etc/x.pdf resolves to
     * /data/etc/x.pdf and is rejected. A resolution error is rethrown as IllegalArgumentException.
     */
    private static void requireInside(String baseDir, String relativePath) {
        try {
            String base = new File(baseDir + File.separator).getCanonicalPath();
            // The trailing separator stops a sibling folder such as /data/pdf2 from passing as
            // inside /data/pdf.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(baseDir + relativePath).getCanonicalPath();
            if (!target.startsWith(base)) {
                throw new IllegalArgumentException("Invalid output path: " + relativePath);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid output path: " + relativePath, e);
        }
    }

    /**
     * Copies the intermediate HTML to newPath line by line. FileReader and FileWriter use the
     * platform default charset, and newLine writes the platform line separator.
     */
    private void copyResultHtmlToPdfFolder(String oldPath, String newPath) {
        File newFile = new File(newPath);
        if (newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {
            File oldFile = new File(oldPath);
            BufferedReader reader = new BufferedReader(new FileReader(oldFile));
            BufferedWriter writer = new BufferedWriter(new FileWriter(newFile));
            try {
                // copies every line except the first one
                boolean first = true;
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!first) {
                        writer.append(line);
                        writer.newLine();
                    }
                    first = false;
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column labels of a work package's main output table, read from the current label section.
     */
    private void setWpUe(String uiRoot, String uiPart, String uiSubPart, String printLanguage, WpObject wp) {
        wp.setWpUeMainOutput(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "mainOutput"));
        wp.setWpUeMainOutpDescr(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "description"));
        wp.setWpUeMainOutpIndicator(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "outputIndicator"));
        wp.setWpUeMainOutpMeasureUnit(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "measurementUnit"));
        wp.setWpUeMainOutpQuantify(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "quantity"));
        wp.setWpUeMainOutpDeliveryDate(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "delivery"));
    }

    /**
     * Reads one partner's answers for question group baseName under keys like B.Q2_P17. Q1 fills
     * Hb2 and Hb3, Q2 fills Hb4 and Hb5, and Q3 fills Hb6 and Hc1 with question and answer; only
     * questions whose label has text are searched. Returns true when any answer matched, otherwise
     * the fillTiff passed in.
     */
    private boolean checkAddTifPartner(SumObject app, List<String> tiffs0, List<String> tiffs1, int tiffSize, boolean fillTiff, String qu1, String qu2, String qu3, String baseName, PartnerMlcDTO partner) {
        if (hasText(qu1)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q1_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb3("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu2)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q2_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb5("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu3)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q3_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }

    /**
     * Same as checkAddTifPartner for project-level groups, with keys baseName.Q1 to baseName.Q3.
     * Within the tiffSize pairs the last match of a key wins, and an empty answer is shown as "no
     * Answer given".
     */
    private boolean checkAddTif(SumObject app, List<String> tiffs0, List<String> tiffs1, int tiffSize, boolean fillTiff, String baseName, String qu1, String qu2, String qu3) {
        if (hasText(qu1)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q1")) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb3("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu2)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q2")) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb5("no Answer given");
                    }

                }
            }
        }
        if (hasText(qu3)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q3")) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }


	/**
	 * Sets the English default labels of the PDF sections (project summary, partners,
	 * description, budget and partner budget) unless the testswitch reports "correct".
	 */
	@Override
	public void checkPdfLabels(String defLanguage) {

		// if the testswitch is "correct" the labels are not set again
		if (checkPdfTestswitch(defLanguage).equals("correct")) {
			String uiroot = "PdfDef.application.pdf.";
			String uiPart = "projectSummary";
			String uiSubPart = "";
		} else {

			// Default texts are written through setPdfValues under
			// PdfDef.application.pdf.<part>.<sub>.<key> in defLanguage, giving keys such as
			// PdfDef.application.pdf.projectSummary.projectIdentification.startDate.
			String uiroot = "PdfDef.application.pdf.";
			String uiPart = "projectSummary";

			String uiSubPart = "";

			// Kopfeintrag projectSummary
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project summary");

			/// ## ab hier alle Felder Project Identification

			uiSubPart = "projectIdentification";

			// Kopfeintrag Project Identification
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project identification ");
			// Setzen der ProjectIdentification Label
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subProgramme", "Sub-programme \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmePriority", "Programme priority\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "specificObjective", "Programme priority specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectAcronym", "Project acronym \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectTitle", "Project  title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectNumber", "Project number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nameOfLead", "Name of the lead partner organisation/original language ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nameOfLeadEngl", "Name of the lead partner organisation/English ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectDuration", "Project duration ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start date ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End date");

			/// ## ab hier alle Felder Project Summary

			uiSubPart = "projectSummary";

			// setzen des Kopfeintrag Projektsummary
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project summary");

			String projectSummaryString = "Please give a short overview of the project and describe";
			projectSummaryString = projectSummaryString + "\t -\tthe common challenge of the programme area you are jointly tackling in your project;";
			projectSummaryString = projectSummaryString + "\t -\tthe main overall objective of the project and the expected change your project will make to the current situation;";
			projectSummaryString = projectSummaryString + "\t -\tthe main outputs you will produce and who will benefit from them;";
			projectSummaryString = projectSummaryString + "\t -\tthe approach you plan to take and why is cross-border/transnational approach needed";
			projectSummaryString = projectSummaryString + "\t -\twhat is new/original about it";
			projectSummaryString = projectSummaryString + "\t -\tIt has to be written in the style of a press release.  (ComGroup)";
			projectSummaryString = projectSummaryString + "  -  Transnational added value \u2013 Why do you work in a transnational setting? (ComGroup)";

			// Setzen der Projektsummary label
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "shortOverview", projectSummaryString);

			// ##ab hier Felder PROGRAMME CO-FINANCING
			uiSubPart = "";

			// Setzen des Eintrags
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");

			// ##ab hier Felder Project Budget Summary
			// Setzen des Eintrags
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectBudgetSummary", "Project budget summary");

			// ##ab hier Felder weiterer Eintrag zu Budget Summary

			uiSubPart = "projectBudgetSummary";

			// Written under sub part projectBudgetSummary; the earlier call with an empty sub part
			// wrote the same key without that segment.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmCoFinancing", "PROGRAMME CO-FINANCING");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "contribution", "CONTRIBUTION");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundingSource", "Co-financing source (fund)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundingRate(%)", "Co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicCoFinancing", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateCoFinancing", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalCoFinancing", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "AutomPublicContrib", "Automatic public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "OtherPublicContrib", "Other public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "TotalPublicContrib", "Total public contribution");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerAbbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "country", "Country");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingRate(%)", " co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotal", "% of total ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicContribution", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateContribution", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalContribution", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerStatus", "Partner Status");

			// ###Ab hier Felder Project Partners----------------------------
			uiPart = "projectPartners";
			uiSubPart = "";

			// Kopfeintrag Project Partners
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project partners");

			// Project partner -------------------------------------------
			uiSubPart = "projectPartner";
			// An empty key writes the section heading itself, under
			// PdfDef.application.pdf.projectPartners.projectPartner.
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project partner ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerRoleInTheProject", "Partner role in the project\tActive or Not");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerName", "Name of organisation in original language\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerNameEngl", "Name of organisation in English\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Abbreviation of organisation \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "department", "Department/unit/division\t");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId0", "Address (country \u2013 NUTS 0) NUTS 0 (table: NUTS 0  regions in Europe, only those countries that are inside the programme area ; including field \u2018other\u2019 )");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId2", "Region (NUTS 2)    NUTS 2 (depending the NUTS 0 chosen), only those NUTS 2 which are inside the programme area, including field  \u2018other\u2019 ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "nutsId3", "Sub-region (NUTS 3)    NUTS 3 (depending the NUTS 2 chosen), only those NUTS 3 which are inside the programme area, including field  \u2018other\u2019 ");

			// hier jetzt nochmal projectPartner.address -uiSubPart aufzaehlen
			uiSubPart = "projectPartner.address";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "streetPostalcodeEtc", "street, Postalcode, City, etc.");

			// Weitere Labels zu Project Partner
			uiSubPart = "projectPartner";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "homePage", "Home page\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "assimilatedPartner", "Assimilated partner \tYes / No  ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "vatNumber", "VAT number (if applicable)\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "otherNationalIdentifyingNumber", "Other national identifying number (if no VAT number is not provided) \t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfIdentifyingNumber", "Type of identifying number (e.g. registry number, tax no) ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfPartner", "Type of partner\t");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "pleaseExplainOther", "(if \u2018other\u2019 is selected in the previous field): Please explain \u2018other\u2019     ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingSource", "Co-financing source  ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancing%", "Co-financing % \t");

			// wieder mit projectPartner.legalRepresentative aufzaehlen
			uiSubPart = "projectPartner.legalRepresentative";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Legal representative\tname");

			// wieder mit projectPartner.contactPerson aufzaehlen
			uiSubPart = "projectPartner.contactPerson";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Contact person\tname");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status\t public/private ");

			// und wieder mit projectPartner aufzaehlen
			uiSubPart = "projectPartner";

			String longProjectPartnerString = "Is your organisation entitled to recover VAT based on national legislation for the activities ";
			longProjectPartnerString = longProjectPartnerString + "implemented in the project? \tNo/yes/partly ";
			longProjectPartnerString = longProjectPartnerString + "If partly  explain how: Comment";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "recoverVat", longProjectPartnerString);
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "experiences", "Which are the organisation\u2019s experiences and thematic competences and experiences relevant for the project?    ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "benefit", "What is the benefit for the organisation from participating in the project?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "otherInternationalProjects", "If applicable, describe the organisation\u2019s experience in participating in and/or managing EU co-financed projects or other international projects.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnersRole", "Partner\u2019s role in the project");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "benefitForProject", "Benefits for the project");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projPartnerAsso", "Project Partner to which the this partner is associated\t");

			// Kopfeintrag PROJECT DESCRIPTION
			// ##Ab hier PROJECT DESCRIPTION --------------
			uiPart = "projectDescription";
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project description");

			// Project relevance.
			uiSubPart = "projectRelevance";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project relevance ");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "territorialChallenge", "What are the common territorial challenges that will be tackled by the project  Please describe the relevance of your project for the programme area in terms of common challenges and/or joint assets addressed?");

			// langer String dazu
			String longString = "What is the project\u2019s approach in addressing these common challenges and/or joint assets and what is new about the approach the project takes? ";
			longString = longString + "Please describe new solutions that will be developed during the project and/or existing solutions that will be adopted and implemented during the project lifetime and in what way the approach goes beyond existing practice in the sector/programme area/participating countries.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectApproach", longString);

			// langer String
			String longString4 = "Why is cross-border/transnational cooperation needed to achieve the project\u2019s objectives and result?";
			longString4 = longString4 + "Please explain why the project goals cannot be efficiently reached acting only on a national/regional/local level and/or describe what benefits the project partners/target groups/project area gain in taking a cross-border / transnational approach.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cooperationReason", longString4);

			String longString5 = "Please select all cooperation criteria that apply to your project and describe how you will fulfil them.Cooperation criteria ";
			longString5 = longString5 + "Please select all that applies to your project";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cooperationCriteria", longString5);

			// beschreibt eintraege zu cooperation criteria
			uiSubPart = "cooperationCriteria";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Cooperation criteria");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritDevelopmentDesc", "Joint Development");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritImplementationDesc", "Joint Implementation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritStaffingDesc", "Joint Staffing");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coopcritFinancesDesc", "Joint Financing");

			// Kopfeintrag und danach folgende LabelEintraege des Project Focus
			uiSubPart = "projectFocus";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project focus");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectObjectives", "Project objectives, expected result and main outputs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmePrioritySpecificObjective", "Programme priority specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOverallObjectiveHeader", "Project main overall objective");

			String longString3 = "What is the main overall objective of the project and how does it link to the programme\u2019s objective?";
			longString3 = longString3 + "Specify one project main objective and describe its contribution to the programme priority specific objective.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOverallObjective", longString3);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeResultHeader", "Programme result ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeResult", "Select one programme result indicator your project will contribute to.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainResultHeader", "Project main result ");

			String longString2 = "What is are the project\u2019s main results and how does it they link to the programme result indicator? ";
			longString2 = longString2 + "Specify your one or more  project\u2019s main result and describe its their contribution to the programme result indicator.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainResult", longString2);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesHeader", "Project overall objectives ");

			String longString6 = "Which are the specific objectives the project will be working towards? ";
			longString6 = longString6 + "Define max. 3 project specific objectives.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectives", longString6);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesTitle", "Title of specific objective");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectOverallObjectivesExplanation", "Please provide a short explanation on the defined specific objectives");

			String longString7 = "Project main outputs ";
			longString7 = longString7 + "Overview table on project outputs as defined in the work plan ";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputs", longString7);

			uiSubPart = "projectFocus.mainOutputs";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeOutputIndicators", "Programme output indicators (s)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeOutputIndicatorTargets", "Programme output indicator targets");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectTargetSum", "Project Target Sum");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "measurmentUnit", "Measurment Unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputQuantification", "Project  main output quantification (target)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputNumber", "Project  main output number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectMainOutputTitle", "Project  main output (title)");

			// Target Groups
			// Kopfeintrag und danach folgende LabelEintraege zu Target Groups
			uiSubPart = "targetGroups";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Target groups");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetGroups", "Target group/-s");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Please further specify the target group/s (e.g., bilingual elementary schools, environmental experts, etc.).");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Target value Please indicate the size of the target group you will reach. ");

			// Durability of project outputs and results --------------------
			uiSubPart = "durability";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Durability of project outputs and results");

			String longString8 = "How  does will the project ensure that project outputs and result/s have a lasting effect beyond project duration? ";
			longString8 = longString8 + "Please describe concrete measures (including institutional structures, financial resources, etc.) taken ";
			longString8 = longString8 + "during and after project implementation to ensure and/or strengthen the durability of the project\u2019s outputs and results. ";
			longString8 = longString8 + "Explain how outputs will be further used once the project has been finalised and, iIf relevant, explain who will be responsible and/or who will be the owner of results and outputs.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "durability", longString8);

			// Transferability-
			uiSubPart = "transferability";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Transferability of project outputs and results");

			String longString9 = "How does will the project ensure that project outputs and results are applicable and replicable by other organisations/regions/countries outside of the current partnership? ";
			longString9 = longString9 + "Please describe to what extent it will be possible to transfer the outputs and results to other organisations/regions/countries outside of the current partnership.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "transferability", longString9);

			// ##Project Context
			uiSubPart = "projectContext";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project context");

			String longString10 = "Is the project part ofHow does the project contribute wider strategies and policies? ";
			longString10 = longString10 + "Please describe the project\u2019s contribution to relevant strategies and policies; in particular, those concerning the project or programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectContext", longString10);
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicateHeader", "Macro-regional strategy contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicate", "Indicate if the project contributes to a macro-regional strategy  and describe in what way.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "strategy", "Strategy");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");

			// ## Synergien
			uiSubPart = "synergies";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "What are the synergies with other past or current EU and other -projects or EU-initiatives the project makes use of?");

			// ## Knowledge
			uiSubPart = "knowledge";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "How does the project make use of build on available knowledge?");

			// ##horizontal principles
			uiSubPart = "horizontalPrinciples";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Horizontal principles");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "horizontalPrinciples", "Please indicate which type of contribution to horizontal principles applies to the project, and justify the choice.");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrinc", "Horizontal principles");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincType", "Type of contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincDescription", "Description of the contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincSustainable", "Sustainable development");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincEqualOpportunities", "Equal opportunities and non-discrimination");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "HorPrincEquality", "Equality between men and women");

			// GO ON WITH WORKPACKAGE zuerst "work package list"---------------------------
			uiSubPart = "workpackage";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageList", "Workpackage List");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListNumber", "Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListTitle", "Title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListType", "Type");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListStart", "Start");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workpackageListEnd", "End");

			// Workplan
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "workplan", "Work plan per work packages");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Type: Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "management", "Type: Management");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "communication", "Type: Communication");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "investment", "Type: Investment");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "implementation", "Type: Implementation");

			// Preparation-----------------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNr", "WP Nr");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpTitle", "WP title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpStartMonth", "WP start date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpEndMonth", "WP end date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "budget", "WP Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "autoBudget", "");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpTitle", "WP title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpPreparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpProjPreparation", "Project Preparation");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpManagement", "Project management");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpCommunication", "Communication activities");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnersinvolvement", "Partners\u2019 involvement");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpResponsiblePartner", "WP responsible partner");

			// partners Involvement (Name, Role, Abbreviation)
			uiSubPart = "workpackage.partnersInvolvement";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "name", "Name");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "role", "Role");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Abbreviation");

			uiSubPart = "workpackage";

			// Type management
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescription", "Summary description and objective of the work package");

			String longString12 = "Describe how the management on the strategic and operational level will be carried out in the project, specifically: ";
			longString12 = longString12 + "-structure, responsibilities and procedures for the day-to-day management and co-ordination;";
			longString12 = longString12 + "-communication within the partnership;";
			longString12 = longString12 + "-reporting and evaluation procedures;";
			longString12 = longString12 + "-risk and quality management";
			longString12 = longString12 + "-Indicate whether the management is foreseen to be externalised";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activitiesContributionStrategy", longString12);

			// Type communication---------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "strategyHeader", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionCommunication", "Summary description and objectives of the work package including explanation of how will partners be involved.of activities carried out and contribution of each partner.");

			// Type investment
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionInvestment", "Summary description and objective of the work package including explanation of how will partners be involved (who will do what). Investment description including technical specification and quantification.");

			// Type implementation---------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "summaryDescriptionImplementation", "Summary description and objectives of the work package including explanation of how will partners be involved.of activities carried out and contribution of each partner.");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "projectObjectives", "Project specific objectives");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "communmicationObjectives", "Communication objectives What can communications do to reach a specific project objective?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "approachTactics", "Approach/Tactics How do you plan to reach the communication objective?");

			// justification
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "justificationHeader", "Justification");

			String longString13 = "Explain the need for investment to achieve project objectives and results. Describe clearly the cross-border relevance of the investment.Describe who is benefiting (e.g. partners, regions, end-users etc.) from this investment and in what way. ";
			longString13 = longString13 + "In case of pilot investment, please clarify which problem it tackles, which findings you expect from it, how it can be replicated and how the experience coming from it will be used for the benefit of the programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "justification", longString13);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "locationHeader", "Location  of the investment");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "location", "Location of the physical investment  Drop-down menu (NUTS3 codes + whole programme area)");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "riskHeader", "Risk associated with the investment");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "risk", "Description of the risks associated with the investment, go/no-go decisions, etc. (if any)");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "documentationHeader", "Investment documentation");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "documentation", "Please list all technical requirements and permissions (e.g. building permits) required for the investment according to the respective national legislation.  In case they are already available attach them to this application form, otherwise indicate when do you expect them to be available.");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ownershipHeader", "Ownership");

			String longStringOwner = "- Who owns the site where the investment is located? ";
			longStringOwner = longStringOwner + "- Who will retain ownership of the investment at the end of the project? ";
			longStringOwner = longStringOwner + "- Who will take care of maintenance of the investment? How will this be done?";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ownership", longStringOwner);

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outputTableHeader", "");

			uiSubPart = "workpackage.outputTableHeader";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "mainOutput", "Project main output");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Describe your project main output ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outputIndicator", "Choose a programme output indicator to which the project main output will contribute");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "measurementUnit", "Measurement unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "quantity", "Quantify your contribution ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "delivery", "Delivery date");

			uiSubPart = "workpackage";

			// Deliverables as a list ------------------
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "Output", "Please describe project main outputs that will be delivered based on the activities carried out in this work package. For each project main output a programme output indicator should be chosen. Please note that they need to have the same measurement unit.");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroups", "Targetgroups per main Output");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroup", "Targetgroup");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroupUse", "Who will use the main outputs?");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetgroupinvolvement", "How will you involve target groups (and other stakeholders) in the development of the project main outputs?");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");

			// Durability and transferability of main outputs
			uiSubPart = "workpackage.durability";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Durability  and transferability  of main outputs");

			// reuse:-------------------
			String longStringReuse = "How will the project main outputs be further used once the project has been finalised? ";
			longStringReuse = longStringReuse + "Please describe concrete measures (including eg institutional structures, financial sources etc) taken during and after project implementation to ensure the durability of the project main outputs. ";
			longStringReuse = longStringReuse + "If relevant, please explain who will be responsible and/or the owner of the output. ";
			longStringReuse = longStringReuse + "NB. Take note of rules governing ownership of outputs linked to investments (items of infrastructure) in line with Art 71 CPR.";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "reuse", longStringReuse);

			// externalreuse:---------------------
			String longStringExReuse = "How will the project ensure that the project outputs are applicable and replicable by other organisations/regions/countries outside of the current partnership? ";
			longStringExReuse = longStringExReuse + "Please describe to what extent it will be possible to transfer the outputs to other organisations/regions/countries outside of the current partnership.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "externalreuse", longStringExReuse);

			// workpackage Work Activities/-------------------
			uiSubPart = "workpackage.activities";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Please describe activities and deliverables within the work package");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activityTitle", "Activity title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "indicativeBudget", "Indicative budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");

			// activity -> deliverables
			uiSubPart = "workpackage.activities.deliverables";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "title", "Deliverable Title");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description of deliverable");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Target value");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "deliveryMonth", "Delivery month");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laDeliv", "Delivery");

			// Periods--------------------
			uiSubPart = "periodList";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Periods");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "periodNumber", "Period Number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "duration_months", "Duration (month)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "startDate", "Start Date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "endDate", "End Date");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "reportingDate", "Reporting Date");

			// Activities outside the Union part of the programme area-------------
			uiSubPart = "activitiesOutside";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Activities outside the Union part of the programme area");

			String longStringActOut = "If applicable, please list activities to be carried out outside (the Union part of) the programme area. Describe how these activities will benefit the programme area.";
			longStringActOut = longStringActOut + "What is the added value of activities to be carried out outside (the Union part of) programme area? If applicable, please list the relevant activities and describe how they will benefit the programme area.";

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "activitiesOutside", longStringActOut);
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "Total budget of activities to be carried out outside (the Union part of) the programme area (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundIndicative", " (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotalIndicative", "% of total (indicative)");

			// Timeline
			uiSubPart = "timeLine";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Indicative time plan ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineHeader", "Work packages and activities");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP1", "Period 1");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP2", "Period 2");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "timeLineP3", "Period 3");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laWP", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laAct", "Activity");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "laDeliv", "Delivery");

			// ## PROJECT BUDGET
			uiPart = "projectBudget";
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project Budget");

			uiSubPart = "perCofinancingSource";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", " Project budget per co-financing source (fund) - breakdown per partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "program", "Programme co-financing -");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "country", "Country");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "coFinancingRate(%)", " co-financing rate (%)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "ofTotal", "% of total ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "publicContribution", "Public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "privateContribution", "Private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalContribution", "Total contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");

			uiSubPart = "perPartnerPerBudgetline";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per budget line");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perPartnerPerPeriod";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perPartnerPerWp";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per partner/ per WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "abbreviation", "Partner Abbreviation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "WP ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perWpPerPeriod";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per WP/ per period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNumber", "WP number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "Worpackage ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "perWpPerBudgetline";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Project budget - overview per WP/ per budget line");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wpNumber", "WP number");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "Worpackage ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalBudget", "TOTAL BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "(Net revenue)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalEligibleBudget", "TOTAL ELIGIBLE BUDGET");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			uiSubPart = "inkindContribution";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "In-kind contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partner", "Partner");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percTotal", "% of Total Budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "fundTotal", "Total EU funds");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "erdfEqui", "ERDF equivalent");

			// ##PARTNER BUDGET ----------------------
			uiPart = "partnerBudget";
			uiSubPart = "";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner Budget");

			uiSubPart = "partnerBudget";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner budget");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "namePartnerOrganisation", "Name of partner organisation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerId", "Partner ID");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfPartner", "Type of partner ");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cofinancingSource", "Co-financing source");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "outside", "Outside (the Union part of) the programme area");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "cofinancingRate", "Co-financing Rate");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "programmeCofinancing", "Programme co-financing");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerContribution", "Partner contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerTotalEligibleBudget", "PARTNER TOTAL ELIGIBLE BUDGET");

			uiSubPart = "partnerContribution";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Origin of partner contribution (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "source", "Source of contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "legalStatus", "Legal status");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "percent", "\t% of total partner contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "amount", "Amount");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPublic", "sub-total public contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPrivate", "sub-total private contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "targetValue", "Partner Total Target Value");

			uiSubPart = "inkindContribution";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "In-kind contribution");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "anyIncluded", "Is there any in-kind contribution included in the project budget for this partner?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "totalAmount", "Total amount (indicative)");

			uiSubPart = "partnerBudget.budgetLine";
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "", "Partner budget - breakdown per budget line (indicative)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffCostsHead", "Staff costs - flat rate (up to 20% of direct costs)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "usingStaffFlatRate", "Are you using the flat rate for staff costs?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffCosts", "Staff costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "description", "Description");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "staffFunction", "Staff function");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "typeOfStaff", "Type of staff");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "comments", "Comments");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "unitType", "Unit type");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "preparation", "Preparation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "noOfUnits", "No. of units");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "price", "Price per unit");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "total", "Total");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "wp", "WP");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "period", "Period");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "btotal", "TOTAL");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotal", "Sub-total ");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministration", "Office and administration  costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "usingFlatRate", "Are you using the flat rate for administration costs?");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "flatRate", "The rate of the flat rate is");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministrationReal", "Office and administration  costs - real costs");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministration", "Office and administration");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "officeAdministrationFlat", "Office and administration - flat rate (up to 15% of staff costs)");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "travelAccommodation", "Travel and accommodation");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "external", "External expertise and services");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "equipment", "Equipment");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "netRevenue", "Net revenue");
			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "subTotalPerPeriod", "partner sub-total eligible budget per Period");

			setPdfValues(uiroot, uiPart, uiSubPart, defLanguage, "partnerTotalEligibleBudget", "PARTNER TOTAL ELIGIBLE BUDGET");
		}
	}

    /**
     * Schreibt die Standardtexte fuer die PDF-Ausgabe,
     * <br>solange der Testschalter noch nicht auf "correct" steht
     */
    @Override
    public void checkPdfCommons(String defLanguage){
        // Writes the common texts under PdfDef.Commons.Pdf.<key>, with the testswitch entry set to
        // correct last of all. When checkPdfTestswitch already returns correct, nothing is
        // written.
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

    /**
     * Parses yyyy-MM-dd text by fixed positions into a Calendar that keeps the current time of
     * day; null or empty text gives the current moment. Shorter text, such as the single space
     * showDate returns for a null date, makes substring throw.
     */
    public Date refDate(String datestring) {
        if (hasText(datestring)) {
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.parseInt(datestring.substring(0, 4)), Integer.parseInt(datestring.substring(5, 7)) - 1, Integer.parseInt(datestring.substring(8, 10)));
            return cal.getTime();
        } else {
            return new Date();
        }
    }

    /**
     * Joins uiRoot, uiPart and the non-empty sub part and key with dots, then looks the result up
     * in printLanguage. application.pdf., projectBudget, an empty sub part and total give
     * application.pdf.projectBudget.total.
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
        return i18n.getLabel(labelKey, printLanguage);
    }

    /**
     * Um Texte zu Umbrechen
     */
    public String getLabel(String printLanguage, String uiRoot, String uiPart, String uiSubPart, String key, int br) {
        // Looks the label up and inserts a space after each full block of 255 characters; br is
        // set to 255 first. A 600-character label becomes 255 characters, a space, 255 more, a
        // space and the last 90.
        String labelKey = getLabel(printLanguage, uiRoot, uiPart, uiSubPart, key);
        br = 255;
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
     * Applies the same 255-character splitting to any text. Null or empty text returns a single
     * space, which prints as an empty cell.
     */
    public String getTeasedString(String key, int br) {
        String labelKey = key;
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
        return ext;
    }

    /**
     * Common label lookup: uiCommonsPdf plus the key, such as Commons.Pdf.yes, in printLanguage.
     */
    public String getPdfLabel(String printLanguage, String uiCommonsPdf, String key) {
        String labelKey = uiCommonsPdf;
        if (hasText(key)) {
            labelKey += "." + key;
        }
        //Programm Abfrage
        return i18n.getLabel(labelKey, printLanguage);
    }

    /**
     * Reads the value of Commons.Pdf.testswitch.TB.label in the given language with index 0;
     * checkPdfLabels and checkPdfCommons compare it with "correct".
     */
    private String checkPdfTestswitch(String lang) {
        String labelKey = "Commons.Pdf.testswitch.TB.label";
        //Programm Abfrage
        return i18n.getValue(labelKey, lang, 0);
    }

    /**
     * Only null and the empty string count as having no text; a single space has text.
     */
    public boolean hasText(String param) {
        if (param == null || param.equals("")) return false;
        return true;
    }

    /**
     * Time line length between two dates in months: whole months from years and months, plus (day
     * difference + 1) × 3 / 100; null dates mean now. Day 1 of month 1 to day 31 of month 3 gives
     * 2 + 0.93 = 2.93.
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

        return dj + dm + rest;
    }

    /**
     * Returns yyyy-MM-dd text, or a single space for null; refDate and diffMonth parse this format
     * back by position.
     */
    private String showDate(Date date) {
        if (date == null) return " ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Returns yyyy-MM text for month columns, or a single space for null.
     */
    private String showMonth(Date date) {
        if (date == null) return " ";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    /**
     * Writes value under a key built the same way as getLabel's and returns what the i18n service
     * returns.
     */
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
        return i18n.setElementLabel(labelKey, defLanguage, value);
    }

    /**
     * Replaces null or empty text with ---, so cells never print blank.
     */
    private String getString(String value) {
        if (!this.hasText(value)) {
            return "---";
        }
        return value;
    }

    /**
     * mkdirs also creates missing parent folders, such as a new user folder under pdf.path.
     */
    private void createDirectoryIfNeeded(String directoryName) {
        File theDir = new File(directoryName);

        if (!theDir.exists()) {
            // ggf. das Verzeichniss wird erzeugt
            theDir.mkdirs();
        }
    }

    /**
     * True unless both dates lie before beg or both lie after end, so a span that straddles or
     * covers the block counts. The comparison is strict, so a date equal to a bound is inside.
     */
    private boolean isInList(Date beg, Date end, Date start, Date finish) {
        boolean inlist = false;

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
        // Two decimals, rounded with CEILING toward positive infinity: 2.001 prints 2.01 and
        // -2.009 prints -2.00. The decimal symbol comes from the default locale; null prints a
        // single space.
        if (value != null) {
            BigDecimal scaled = value.setScale(2, RoundingMode.CEILING);

            DecimalFormat df;
            df = new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance());

            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            df.setGroupingSize(3);

            return df.format(scaled);
        } else {
            return " ";
        }
    }

    /**
     * UnionErdfAmount dividieren durch ErdfAmount
     */
    private String calcERDFPercentage(ApplicationDTO appDTO) {
        // Share of the outside-area ERDF amount in the ERDF total, in percent: the quotient to 5
        // places HALF_UP, times 100, rounded to 4 significant digits with CEILING. 1234 of 10000
        // gives 12.34; 1 of 3 gives 33.333, rounded up to 33.34. Results below 0.00001 give 0,00;
        // a missing outside amount or a zero total gives an empty string.
        BigDecimal nominator = new BigDecimal(0);
        if (appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount() != null) {
            nominator = appDTO.getProject().getActivitiesoutside().getOutsideUnionErdfAmount();
        }
        BigDecimal denominator = new BigDecimal(0);
        if (appDTO.getProject().getActivitiesoutside().getActivitiesOutsideAmount() != null) {
            denominator = appDTO.getPbudget().getCofinSourceAmounts().get("ERDF").getTotal();
        }
        if (denominator != null && denominator.compareTo(BigDecimal.ZERO) != 0 && denominator.compareTo(new BigDecimal(.00001)) >= 0) {
            BigDecimal result = nominator.divide(denominator, 5, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
            if (result.compareTo(new BigDecimal(.00001)) < 0) return "0,00";
            result.setScale(4, RoundingMode.CEILING);
            return "" + result.round(new MathContext(4, RoundingMode.CEILING)).toString();
        }
        return "";
    }

    private void prepMainOutput(ApplicationDTO appDTO, List<OutputIndicatorDTO> outputIndicators, Map<Integer, BigDecimal> targetMap, Map<Integer, List<OutputDTO>> outputMap) {
        //Erst alle auf Nul setzen
        for (OutputIndicatorDTO item : outputIndicators) {
            // Every indicator's target starts at zero, so the additions below have a left operand.
            targetMap.put(item.getId(), BigDecimal.ZERO);
        }

        for (WorkpackageDTO wp : appDTO.getProject().getWorkpackages()) {
            for (OutputDTO outp : wp.getOutputs()) {

                // Each indicator link adds the output to that indicator's list once, matched by
                // output id, after stamping the output with its package number and label. The
                // link's quantity is added to the target. Two outputs linked to indicator 7 with
                // quantities 3 and 5 give target 8 and a list of both; one output linked twice is
                // listed once but both quantities count.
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

                    if (!exists) {
                        outp.setWpNumber(wp.getNumber());
                        outp.setWpLabel(wp.getWpNumberLabel());
                        outputMap.get(ohoi.getOutputIndicatorId()).add(outp);
                    }

                    targetMap.put(ohoi.getOutputIndicatorId(), targetMap.get(ohoi.getOutputIndicatorId()).add(ohoi.getQuantity()));
                }

            }
        }
    }


    /**
     * Merges the template stored by the last setupContext with its context and returns the HTML.
     */
    private String createHTML() {
        StringWriter writer = new StringWriter();
        template.merge(context, writer);

        return writer.toString();
    }

    /**
     * HTML route without rendering, synchronized for the same shared fields as projectToPdf.
     */
    @Override
    public synchronized String projectToHTML(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO) {
        setupContext(appDTO, templatePath, printPdfDTO);

        return createHTML();
    }

    /**
     * Renders HTML carried by the print request. HtmlCleaner's output is serialised and decoded in
     * the template encoding, laid out by ITextRenderer and written to <pdf.path>/<userId>/ under a
     * name chosen by document type. Layout errors are only printed, and writing is still
     * attempted.
     */
    private void createPdfByHtml(PrintPdfDTO printPdfDTO) {
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        TagNode node = cleaner.clean(printPdfDTO.getHtml());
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

        String filePath = "";
        try {
            filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");

            createDirectoryIfNeeded(filePath + File.separator + printPdfDTO.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The acronym and, for partner reports, the partner name get the same underscore
        // replacement as in createPdf.
        String acro = printPdfDTO.getAppDTO().getProject().getAcronym();
        acro = (acro == null) ? "" : acro;
        acro = acro.replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_").replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

        // The project code is the programme's project id prefix joined with the project id.
        String projectCode = dataCache.getProgramme().getProjectidPrefix() + printPdfDTO.getAppDTO().getProject().getProjectid();
        projectCode = (projectCode == null) ? "" : projectCode;

        String path = "";
        String fileName = "";

        if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.PARTNER_PROGRESS_REPORT.getKey())) {
            PartnerDTO partner = printPdfDTO.getAppDTO().getPpreport().getPartner();
            PartnerprogressreportDTO report = printPdfDTO.getAppDTO().getPpreport();
            // Partnername wie das Akronym fuer den Dateinamen bereinigen
            String partnerName = String.valueOf(partner.getName()).replace("/", "_").replace("\\", "_").replace("?", "_").replace("%", "_").replace("*", "_").replace(":", "_").replace("|", "_").replace("\"", "_").replace("<", "_").replace(">", "_").replace(" ", "_").replace(".", "_");

            // Partner progress report name: the configured prefix, project code, acronym, partner
            // name, Period_<number> and the time stamp, joined by underscores.
            fileName = String.format("%s_%s_%s_%s_Period_%s_%s.pdf", commonsConfigurationFactoryBean.getConfiguration().getString("partnerProgressReport.filename"), projectCode, acro, partnerName, report.getPeriod().getPeriodNumber(), new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
            path = filePath + File.separator + printPdfDTO.getUserId() + File.separator + fileName;
        } else {
            String prefix = "";

            // FLC certificate, FLC report and project progress report differ only in the
            // configured prefix, and their names use the bare project id. Any other document type
            // returns without writing a file.
            if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.FLC_CERTIFICATE.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("flcCertificate.filename");
            } else if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.FLC_REPORT.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("flcReport.filename");
            } else if (printPdfDTO.getDocumentType().equals(PdfPrintConstants.PROJECT_PROGRESS_REPORT.getKey())) {
                prefix = commonsConfigurationFactoryBean.getConfiguration().getString("projectProgressReport.filename");
            } else {
                return;
            }

            path = filePath + File.separator + printPdfDTO.getUserId() + File.separator + prefix + "_" + printPdfDTO.getAppDTO().getProject().getProjectid() + "_" + acro + "_" + printat + ".pdf";
        }

        try {

            // The file stream is opened only after the name is fixed and is closed after
            // finishPDF.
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
