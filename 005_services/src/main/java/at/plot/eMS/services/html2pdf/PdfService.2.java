package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivityMlcDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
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
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.services.context.ApplicationSettings;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.II18n;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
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

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.SortTool;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component "pdfService". It fills the Velocity context and picks the template for printing
 * an application as PDF.
 */
@Component("pdfService")
public class PdfService implements IPdfService {

	@Autowired
	IProjectService projectService;
	@Autowired
	IPartnerService partnerService;

	@Autowired
	private ICalculateBudgetService calculateBudgetService;
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired
	private IDataCache dataCache;
	@Autowired
	private IApplicationSettings applicationSettings;
	@Autowired
	II18n i18n;

	/**
	 * Set by setupContext on every call. It stays null when no template could be loaded.
	 */
	private Template template;

	/**
	 * Replaced by each setupContext call with the project of the ApplicationDTO passed in.
	 */
	private ProjectDTO project;

	/**
	 * A new context is created on every setupContext call. It holds the keys of the last call.
	 */
	private VelocityContext context;

	// fills the velocity context with the data that the pdf template prints
	private void setupContext(ApplicationDTO appDTO, String templatePath, PrintPdfDTO printPdfDTO) {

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

		int h1counter = 0;
		int h2counter = 0;
		int h3counter = 0;
		int h4counter = 0;

		int activcount = 0;
		int delivcount = 0;
		int teas2 = 12;
		int teas3 = 18;

		String qu1 = "";
		String qu2 = "";
		String qu3 = "";

		final Calendar xnow = new GregorianCalendar();
		SumObject sumObj;

		xnow.getTimeInMillis();
		String templateFile = "";
		String defLanguage = "EN";
		String printLanguage = printPdfDTO.getLanguage();

		SumObject app = new SumObject();
		ArrayList<SumObject> pMaOut = new ArrayList<SumObject>();
		ArrayList<SumObject> addTif = new ArrayList<SumObject>();

		project = appDTO.getProject();

		// pass the checklists of the print request on to the application call
		project.getApplicationCall().setChecklists(printPdfDTO.getChecklists());

		List<PartnerDTO> partners = project.getPartners();

		ProjectsummaryMlcDTO projectsummaryMlcDTO = null;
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

		List<ProjectprincipalsDTO> projectprincipals = new ArrayList<ProjectprincipalsDTO>();
		projectprincipals.addAll(project.getProjectprincipals());

		List<PeriodDTO> periods = project.getPeriods();
		List<WorkpackageDTO> workpackages = project.getWorkpackages();

		List<PeriodDTO> budgetPeriodList = appDTO.getPbudget().getPeriods();

		SumObject graph = new SumObject();

		int peh = budgetPeriodList.size();
		int wph = workpackages.size();

		graph.setHt1(" ");
		graph.setHt2("S");
		graph.setHt3(" ");
		graph.setHt4("S");

		// wph and peh are the workpackage count and the budget period count. Above four, each one
		// sets a marker on graph, matching the above four split of the per workpackage and per
		// period tables. Those tables copy the markers onto their rows.
		if (wph > 4) {
			graph.setHt1("A5");
		}
		if (peh > 4) {
			graph.setHt3("A6");
		}

		List<MacroregionalstrategyContributionDTO> strategyList = new ArrayList<MacroregionalstrategyContributionDTO>();
		strategyList.addAll(project.getMacroregionalstrategyContributions());

		// Maps legal status id to its DTO, from the list for the programme's allowautomaticpublic
		// setting. The partner rows and the partner budget below look every legal status up here.
		Map<Integer, LegalstatusDTO> legMap = new HashMap<Integer, LegalstatusDTO>();

		for (LegalstatusDTO dto : partnerService
				.getLegalStatusList(appDTO.getProgramme().getAllowautomaticpublic())) {
			legMap.put(dto.getId(), dto);
		}

		List<ProjectspecificObjectiveMlcDTO> psoList = new ArrayList<>();
		List<NutsDTO> nutsList = new ArrayList<NutsDTO>();

		// prepare the velocity engine
		VelocityEngine ve = new VelocityEngine();
		// Templates are read and written with the same encoding setting. getTemplate below passes
		// the setting again.
		ve.setProperty("input.encoding",
				applicationSettings.getVmCharacterEncoding());
		ve.setProperty("output.encoding",
				applicationSettings.getVmCharacterEncoding());

		String velogDir = commonsConfigurationFactoryBean.getConfiguration()
				.getString("velogDir");

		// Without velogDir, Velocity keeps its default log setting.
		if (velogDir != null) {
			ve.setProperty("runtime.log", velogDir);
		}

		ve.setProperty("resource.loader", "file");
		ve.setProperty("file.resource.loader.class",
				FileResourceLoader.class.getName());

		// Both values come from the configuration as strings. With caching on, the loader checks a
		// template file for changes at most once per modificationCheckInterval seconds.
		ve.setProperty("file.resource.loader.cache",
				commonsConfigurationFactoryBean.getConfiguration().getString(
						"template.cache"));
		ve.setProperty(
				"file.resource.loader.modificationCheckInterval",
				commonsConfigurationFactoryBean.getConfiguration().getString(
						"template.modificationCheckInterval"));

		// check if the original template is used, else just use the path
		String templateFolder;
		// A given templatePath must have a parent folder. Paths.getParent() returns null for a
		// bare file name, and toString() would then throw. That folder becomes the only path the
		// file loader searches.
		if (templatePath == null || templatePath.isEmpty()) {
			templateFolder = commonsConfigurationFactoryBean
					.getConfiguration().getString("template.path");
		} else {
			templateFolder = Paths.get(templatePath).getParent().toString();
		}

		ve.setProperty("file.resource.loader.path",
				templateFolder);
		
		// Velocity reads its properties in init(), so every setProperty call has to come before
		// this line.
		ve.init();

		checkPdfLabels(defLanguage);
		checkPdfCommons(defLanguage);

		context = new VelocityContext();
		context.put("appDTO", appDTO);
		context.put("now", new Date());

		List<ProjectSphereDTO> projectSpheres = projectService.getProjectSpheresFromProject(project.getId());
		// The spheres are loaded through projectService and set on the project, so the template
		// reads them through "project".
		project.setProjectSpheres(projectSpheres);

		context.put("project", project);
		context.put("date", new DateTool());
		context.put("localeCreator", new LocaleCreator());


		// convenience for reports/templates
		addWorkpackagesToVelocityContext(context, appDTO);
		addWorkpackageTypesToVelocityContext(context);
		addPartnersToVelocityContext(context, appDTO);
		addOutputIndicatorMapToVelocityContext(context);

		context.put("utf8font", commonsConfigurationFactoryBean
				.getConfiguration().getString("cssfont.path"));
		context.put("utf8fontName", commonsConfigurationFactoryBean
				.getConfiguration().getString("cssfont.name"));
		context.put("suInfo", printPdfDTO.getSupplementaryInformation());

		uiRoot = "application.pdf.";
		uiCommonsPdf = "Commons.Pdf";
		template = null;

		String pdfTemplatePath = commonsConfigurationFactoryBean
				.getConfiguration().getString("template.path");

		// pick the template file: a given path wins, else a language specific
		// file, else the default file in the default language
		if (printPdfDTO.getPropertyString() == null) {
			// A language template is named by prefixing the language code to the file name; for
			// example, "DE" + template.file. If no such file exists under template.path, the plain
			// template.file is used and printLanguage falls back to "EN". Every label and text
			// picked below then follows that language.
			if (templatePath == null || templatePath.isEmpty()) {
				templateFile = printLanguage
						+ commonsConfigurationFactoryBean.getConfiguration()
						.getString("template.file");

				// This check looks under template.path, the same folder the loader searches in
				// this branch.
				File testTemplate = new File(pdfTemplatePath + "/" + templateFile);

				if (testTemplate.isFile() == false) {
					templateFile = commonsConfigurationFactoryBean
							.getConfiguration().getString("template.file");
					printLanguage = defLanguage;
				}
			} else {
				templateFile = Paths.get(templatePath).getFileName().toString();
			}
		} else if (templatePath != null && !templatePath.isEmpty()) {
			templateFile = Paths.get(templatePath).getFileName().toString();
		} else {
			// With a property string, the file name comes from that configuration key instead of
			// template.file. The language prefix and the fallback to "EN" work as above.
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
			// Only a missing file gets a second try, with template.file, and printLanguage is not
			// reset in that case. Parse errors and other errors are only logged, so template stays
			// null.
			template = ve.getTemplate(templateFile,
					applicationSettings.getVmCharacterEncoding());

		} catch (ResourceNotFoundException rnfe) {
			String user = "NO USER";
			if (printPdfDTO != null)
				user = printPdfDTO.getUsername();
			LogUtil.errorLog(
					LogUtil.ERROR,
					user,
					this.getClass().getName(),
					"couldn't find the template for language " + printLanguage
							+ " " + rnfe, project.getId());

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

		context.put("language", printLanguage);

		String uikey = "additionalTIF.";
		// amount is a grid indexed [row][column]. Every cell is set to zero below, so add() never
		// meets a null cell. Rows 0 to 2 hold one cofinancing source each, row 3 their sum, row 4
		// the ERDF equivalent, and row 5 is row 3 plus row 4. Columns 1 to 8 are total, rate,
		// automatic public, other public, public, private, total contribution and total eligible.
		// Rows 6 and 7 get their own column layout further down.
		BigDecimal[][] amount = new BigDecimal[10][10];

		for (int p1 = 0; p1 < 10; p1++) {
			for (int p2 = 0; p2 < 10; p2++) {
				amount[p1][p2] = new BigDecimal(0);
			}
		}

		List<String> tiffs0 = new ArrayList<String>();
		List<String> tiffs1 = new ArrayList<String>();

		int ta = 0;

		List<AdditionaltextDTO> addList = new ArrayList<AdditionaltextDTO>();
		addList.addAll(projectService.getAdditionalTextByProjectId(project.getId()));

		// all the available additional text questions for the
		// application and its partners
		for (AdditionaltextDTO a : addList) {
			List<AdditionaltextMlcDTO> amList = a.getAdditionaltextMlcList();
			for (AdditionaltextMlcDTO aml : amList) {
				// Only texts in printLanguage count. tiffs0 holds the question key and tiffs1 the
				// answer at the same index. ta always equals the size of both lists, so add(ta,
				// ...) appends.
				if (aml != null && aml.getLanguage().equals(printLanguage)) {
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
			String sbl = "no Answer given";
			List<SubprogrammDTO> sbli = new ArrayList<SubprogrammDTO>();
			sbli.addAll(appDTO.getProgramme().getSubprogramme());
			// The last matching subprogramme wins, and an id with no match prints "no Answer
			// given". For the priority axis below, an id with no match prints an empty string.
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

		context.put("dataCache", dataCache);

		// prepare the specificObjectiveTitle
		String prioritySpecificObjective = "";
		for (SpecificObjectiveDTO specificObjective : projectService.getSpecificObjectives()) {
			// Compares by intValue, so equal ids match even when the Integer objects differ.
			if (project.getSpecificObjectiveId() != null
					&& specificObjective.getId().intValue() == project.getSpecificObjectiveId().intValue()) {
				prioritySpecificObjective = specificObjective.getName();
			}
		}
		context.put("prioritySpecificObjective", prioritySpecificObjective);

		if (project.getSpecificObjectiveId() != null) {
			context.put("VaProjIdProgPrioSpecObj", getString(project.getSpecificObjectiveId().toString()));

		} else {
			context.put("VaProjIdProgPrioSpecObj", getString("no Answer given"));
		}

		if (hasText(project.getAcronym())) {
			context.put("VaProjIdProjAcronym", getString(project.getAcronym()));
		} else {
			context.put("VaProjIdProjAcronym", getString("no Answer given"));
		}

		if (hasText(project.getTitle())) {
			context.put("VaProjIdProjTitle", getString(project.getTitle()));
		} else {
			context.put("VaProjIdProjTitle", getString("no Answer given"));
		}

		context.put("VaProjIdProjNumber", getString(String.valueOf(project
				.getProjectid())));

		// Project duration in months and days
		context.put("projectDurationMonths", calculateMonthsBetweenTwoDates(
				project.getStart(), project.getEnd()));
		context.put("projectDurationDays", calculateLeftoverDaysBetweenTwoDates(
				project.getStart(), project.getEnd()));

		// project start- and end date
		context.put("VaProjIdStartDate", getString(showDate(project.getStart())));
		context.put("VaProjIdEndDate", getString(showDate(project.getEnd())));

		boolean fillTiff = false;

		String a1 = "A1";
		qu1 = i18n.getLabel(uikey + a1 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + a1 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + a1 + ".Q3", printLanguage);
		app = new SumObject();
		fillTiff = checkAddTif(app, tiffs0, tiffs1, ta, fillTiff, a1, qu1, qu2,
				qu3);
		if (fillTiff) {
			app.setHb1("add11");
			addTif.add(app);
		}
		context.put("LabAdd11", getString("add11"));

		h2counter++;

		uiSubPart = "projectSummary";

		// When several summaries share printLanguage, the last one wins. With none, "no Answer
		// given" is shown.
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

		ArrayList<PartnerDTO> lPartner = new ArrayList<PartnerDTO>();
		ArrayList<PartnerDTO> pPartner = new ArrayList<PartnerDTO>();
		ArrayList<PartnerDTO> aPartner = new ArrayList<PartnerDTO>();

		ArrayList<PartnerMlcDTO> lpMlcList = new ArrayList<PartnerMlcDTO>();
		ArrayList<PartnerMlcDTO> ppMlcList = new ArrayList<PartnerMlcDTO>();
		ArrayList<PartnerMlcDTO> apMlcList = new ArrayList<PartnerMlcDTO>();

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

		List<SumObject> hssp = new ArrayList<SumObject>();

		Iterator<PartnerDTO> pIt = partners.iterator();
		while (pIt.hasNext()) {
			PartnerDTO pdto = new PartnerDTO();
			pdto = pIt.next();

			// The roles "LP", "PP" and "AP" fill separate lists. Any other role is skipped, and a
			// null role throws. Only lead and project partners get a TabHssp row. Any partner's
			// MLC in printLanguage may add an additional text row, keyed "addLp" + partner id for
			// all three roles.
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
						fillTiff = checkAddTifPartner(app, tiffs0, tiffs1, ta,
								fillTiff, qu1, qu2, qu3, b, el);
						if (fillTiff) {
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

		// Only the first lead partner's names are shown.
		if (lPartner.size() > 0) {
			context.put("VaProjIdNameLPO", lPartner.get(0).getName());
			context.put("VaProjIdNameLPOEng", lPartner.get(0).getNameEngl());
		}

		// FUND Cofinancing
		uiPart = "projectSummary";
		uiSubPart = "projectBudgetSummary";

		List<CofinancingsourceDTO> xfund1 = new ArrayList<CofinancingsourceDTO>();
		xfund1.addAll(appDTO.getPbudget().getCofinSources2().values());

		int si0 = 0;

		BigDecimal xnull = new BigDecimal(0);

		// Each source fills the next row, si0. Rows 3 and above are reserved for sums, so this
		// table expects at most three sources. pjub has nine slots.
		for (CofinancingsourceDTO cdto : xfund1) {

			Map<String, PB_EntryDTO> mapcsa = appDTO.getPbudget()
					.getCofinSourceAmounts();

			PB_EntryDTO entry = mapcsa.get(cdto.getId());

			// fall back to an empty entry
			if (entry == null) {
				entry = new PB_EntryDTO();
			}

			pjub[si0] = cdto.getCofinancingsource();
			amount[si0][1] = entry.getTotal();
			amount[si0][2] = entry.getCofinRate();
			amount[si0][3] = entry.getAutomaticPublicContribution();
			amount[si0][4] = entry.getOtherPublicContribution();
			amount[si0][5] = entry.getPublicContribution();
			amount[si0][6] = entry.getPrivateContribution();
			amount[si0][7] = entry.getTotalContribution();
			amount[si0][8] = entry.getTotalEligible();

			// The rate in column 2 is not summed. Rows 3 and 5 therefore keep a zero rate, and the
			// key for that cell is never set.
			amount[3][1] = amount[3][1].add(amount[si0][1]);
			amount[3][3] = amount[3][3].add(amount[si0][3]);
			amount[3][4] = amount[3][4].add(amount[si0][4]);
			amount[3][5] = amount[3][5].add(amount[si0][5]);
			amount[3][6] = amount[3][6].add(amount[si0][6]);
			amount[3][7] = amount[3][7].add(amount[si0][7]);
			amount[3][8] = amount[3][8].add(amount[si0][8]);
			si0++;
		}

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

		amount[5][1] = amount[3][1].add(amount[4][1]);
		amount[5][3] = amount[3][3].add(amount[4][3]);
		amount[5][4] = amount[3][4].add(amount[4][4]);
		amount[5][5] = amount[3][5].add(amount[4][5]);
		amount[5][6] = amount[3][6].add(amount[4][6]);
		amount[5][7] = amount[3][7].add(amount[4][7]);
		amount[5][8] = amount[3][8].add(amount[4][8]);

		// Puts rows 0 to 5 under the keys "VaAmount" + row + column. For example, row 3 column 5
		// becomes "VaAmount35", and a source name goes under "VaAmount" + row + "0". A cell that
		// shows as "0.00" is skipped, so its key is absent from the context.
		for (int p1 = 0; p1 < 6; p1++) {
			if (hasText(pjub[p1])) {
				context.put("VaAmount" + String.valueOf(p1) + "0", pjub[p1]);
			}
			for (int p2 = 1; p2 < 9; p2++) {
				if (hasText(String.valueOf(amount[p1][p2]))
						&& !showBigDec(amount[p1][p2])
								.equals("0.00")) {
					context.put("VaAmount" + String.valueOf(p1)
							+ String.valueOf(p2),
							showBigDec(amount[p1][p2]));
				}
			}
		}

		// Rows 6 and 7 are reset here and refilled with their own layout: column 1 total
		// cofinancing, 3 percent of total, 4 public, 5 private, 6 total contribution and 7 total
		// eligible.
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

		ArrayList<SumObject> hfs = new ArrayList<SumObject>();

		SumObject sumObj1 = new SumObject();
		Iterator<PartnerDTO> lIter = lPartner.iterator();
		while (lIter.hasNext()) {
			PartnerDTO pdto = lIter.next();

			sumObj1.setHb1(getTeasedString(pdto.getName(), teas2));
			sumObj1.setHb2(getTeasedString(pdto.getAbbreviation(), teas2));

			String x = "";

			// A partner's NUTS id is matched by its first two characters against the NUTS 0 list;
			// for example, "AT13" matches "AT". An id shorter than two characters throws. No match
			// leaves the column empty.
			for (NutsDTO nu : nutsList) {
				if (nu.getId().equals(pdto.getNuts_id().substring(0, 2)))
					x = nu.getNutsLabel();
			}

			sumObj1.setHb3(getTeasedString(x, teas2));

			PB_EntryDTO entry = appDTO.getPbudget().getPb_partners()
					.get(pdto.getId());

			// fall back to an empty entry
			if (entry == null) {
				entry = new PB_EntryDTO();
			}

			sumObj1.setHb4(showBigDec(entry.getTotalCofin()));
			amount[7][1] = amount[7][1].add(entry.getTotalCofin());

			sumObj1.setHb5(showBigDec(entry.getCofinRate()) + " %");
			sumObj1.setHb6(
					showBigDec(entry.getPercentOfTotalBL()) + " %");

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

			// Every lead and project partner's legal status id must be a key of legMap. Otherwise
			// get() returns null and this line throws.
			sumObj1.setHc5(getTeasedString(legMap.get(pdto.getLegalstatus_id())
					.getLegalstatus(), teas2));

			hfs.add(sumObj1);
		}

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

		context.put("hfs", hfs);

		// The cofinOutsideTotal entry under the key "ERDF e" is added to both row 6 and row 7. A
		// missing entry adds zeros.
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

		// subTotal and total use index = column + 2, so VaSpp3 to VaSpp9 and VaTpp3 to VaTpp9 hold
		// columns 1 to 7. Indexes 0 to 2 and 10 stay null, and the hasText checks below skip them.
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

		if (lPartner.size() == 0) {
			context.put("header21",
					getPdfLabel(printLanguage, uiCommonsPdf, "noLeadingPartner"));
		} else {
			uiPart = "projectPartners";
			uiSubPart = "projectPartner";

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

		String c1_3 = "C1_3";

		qu1 = i18n.getLabel(uikey + c1_3 + ".Q1", printLanguage);
		qu2 = i18n.getLabel(uikey + c1_3 + ".Q2", printLanguage);
		qu3 = i18n.getLabel(uikey + c1_3 + ".Q3", printLanguage);

		app = new SumObject();
		fillTiff = false;
		context.put("LabAdd313", getString("add313"));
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

		// The result indicator name is printed only when a focus text in printLanguage exists,
		// although the name does not come from that text.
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

		// psoList must be filled before the workpackage loop, because communication workpackages
		// pair each of its entries with their objectives.
		for (ProjectspecificObjectiveDTO pso : projectspecificObjectives) {
			for (ProjectspecificObjectiveMlcDTO el : pso
					.getProjectspecificObjectiveMlcs()) {
				if (el.getLanguage().equals(printLanguage)) {
					psoList.add(el);
				}
			}
		}

		context.put("PsoList", psoList);

		uiSubPart = "projectFocus.mainOutputs";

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

		sumObj.setHza("TH");
		// The first pMaOut row holds the column labels and is tagged "TH". prepMainOutput fills
		// targetMap and outputMap.
		pMaOut.add(sumObj);
		List<OutputIndicatorDTO> outputIndicators = new LinkedList<>();
		outputIndicators = projectService.getAllOutputIndicatorList();
		Map<Integer, BigDecimal> targetMap = new LinkedHashMap<>();// <Outputindikatorid,target>
		Map<Integer, List<OutputDTO>> outputMap = new LinkedHashMap<>();// <Outputindikatorid,Outputdtoliste>

		prepMainOutput(appDTO, outputIndicators, targetMap, outputMap);

		context.put("OutputMap", outputMap);
		context.put("TargetMap", targetMap);
		context.put("OutputIndicators", outputIndicators);
		// budgets per partner and workpackages
		Map<Integer, Map<Integer, Map<Integer, List<BigDecimal>>>> budgetsPerPartner = new HashMap<>();
		Map<Integer, Map<Integer, List<BigDecimal>>> budgetsPerWorkpackage = new HashMap<>();
		Map<Integer, List<BigDecimal>> valuesMap = new HashMap<>();
		List<BigDecimal> valuesList = new ArrayList<>();
		List<Integer> budgetLineTypesList = new ArrayList<>();
		budgetLineTypesList.add(BudgetLineTypes.STAFF.getId());
		budgetLineTypesList.add(BudgetLineTypes.OFFICE.getId());
		budgetLineTypesList.add(BudgetLineTypes.TRAVEL.getId());
		budgetLineTypesList.add(BudgetLineTypes.EXTERNAL.getId());
		budgetLineTypesList.add(BudgetLineTypes.EQUIPMENT.getId());
		budgetLineTypesList.add(BudgetLineTypes.INVESTMENT.getId());
		budgetLineTypesList.add(BudgetLineTypes.NETREVENUE.getId());

		Map<String,BudgetOverviewDTO> budgetOverviewDTOMap = appDTO.getBudgetOverviewDTOList();

		// PartnerBudgetsMap maps partner id to workpackage id to budget line type id to a list of
		// values. With 3 periods each list has 5 values. Every combination calls
		// calculateBudgetService. For example, 4 partners × 5 workpackages × 7 types × (3 + 2)
		// values make 700 calls.
		for (PartnerDTO partner : project.getPartners()) {
			budgetsPerWorkpackage = new HashMap<>();
			for (WorkpackageDTO workpackage : project.getWorkpackages()) {
				valuesMap = new HashMap<>();
				for (Integer blType : budgetLineTypesList) {
					valuesList = new ArrayList<>();
					// total first, then one value per period, then the total again
					valuesList.add(
							calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOMap,project.getId(), partner.getId(), workpackage.getId(), null, blType, null).getAmount());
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

		// Target group rows go into addTif with the marker "tabTarGrp" in Hb1, the same string
		// that is put under TabTarGrp. The specification is the last matching text in
		// printLanguage.
		for (ProjecttargetgroupDTO el : projecttargetgroups) {
			sumObj = new SumObject();

			sumObj.setHb1("tabTarGrp");
			sumObj.setHb2(el.getTargetgroup().getTargetgroup());

			for (ProjecttargetgroupMlcDTO mlc : el.getProjecttargetgroupMlcs()) {
				if (mlc.getLanguage().equals(printLanguage)) {
					sumObj.setHb3(mlc.getTargetgroupspecification());
				}
			}

			if (el.getTargetvalue() != null) {
				// RoundingMode.UP rounds away from zero, so 12.1 prints as 13 and -1.2 prints as
				// -2. A missing target value prints "0".
				sumObj.setHb4(getString(el.getTargetvalue()
						.setScale(0, RoundingMode.UP).toString()));
			} else {
				sumObj.setHb4("0");
			}

			addTif.add(sumObj);

		}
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
		String ppd = "no Answer given";

		// ppd keeps the last description in printLanguage across all principles. With none, it
		// stays "no Answer given".
		for (ProjectprincipalsDTO cdto : projectprincipals) {
			for (ProjectprincipalsMlcDTO el : cdto.getProjectprincipalsMlcs()) {
				if (el.getLanguage().equals(printLanguage)) {
					ppd = getString(el.getDescription());
				}
			}
		}

		context.put("VaProjContrib", getString(ppd));

		// Each strategy adds an addTif row with the marker "tabStrat" and an "X". TabStrat is put
		// only when at least one strategy exists.
		for (MacroregionalstrategyContributionDTO mdto : strategyList) {

			sumObj = new SumObject();
			sumObj.setHb1("tabStrat");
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
		context.put("TabHorPrinc", getString("tabHorPrinc"));

		// A principle row is added only when a title in printLanguage filled Hb2. A contribution
		// type label in printLanguage alone does not add the row.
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
			if (hasText(sumObj.getHb2())) {
				addTif.add(sumObj);
			}
		}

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

		// NumberFormat.getInstance() starts from the default locale's format. Only the first
		// character of each separator setting is used, and an empty setting throws. Equal minimum
		// and maximum fraction digits fix the number of decimals. With "." for grouping, "," for
		// decimals and 2 places, 1234.5 prints as "1.234,50".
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

		for (WorkpackageDTO wdto : workpackages) {

			// A workpackage whose type matches none of WPTYP1 to WPTYP5 is skipped. Each type
			// branch also puts its TabWpType and WpType keys.
			if (wdto.getType().equals(wp1)) {
				uiPart = "projectDescription";
				uiSubPart = "workpackage";

				String header3501 = getString(getLabel(printLanguage, uiRoot,
						uiPart, uiSubPart, "preparation"));

				context.put("header3501", header3501);

				context.put("TabWpType1", getString(wp1).trim());
				context.put("WpType1", getString("wpType1"));
				WpObject wp = new WpObject();

				uiSubPart = "workpackage";

				wp.setWpType("wpType1");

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

				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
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

				if (wdto.getNumber() != null) {
					wp.setWpWpNr(wdto.getNumber().toString());
				} else {
					// A workpackage without a number gets wph, which then counts down. Unnumbered
					// workpackages are therefore numbered downward from the workpackage count, in
					// list order. For example, with 5 workpackages, the first two unnumbered ones
					// get 5 and 4. The number is stored in the DTO and is used again by the
					// activity labels, the answer keys, the time line and the budget tables.
					wdto.setNumber(wph);
					wph--;
				}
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
							// respP ends up as the abbreviation of the last responsible partner in
							// list order. It stays empty when no partner is responsible.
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

				wp.setWpPartners(parList);
				wp.setWpRespPartner(respP);

				String aMlc = new String();
				for (WorkpackageMlcDTO mlc : wdto.getWorkpackageMlcs()) {
					if (mlc.getLanguage().equals(printLanguage)) {
						aMlc = mlc.getActivitiescontributionStrategy();
					}
				}
				wp.setWpManagStrateg(aMlc);

				uiSubPart = "workpackage.activities";

				activcount = 0;
				delivcount = 0;

				List<ActivityDTO> actL = wdto.getActivities();

				List<SumObject> manAct = new ArrayList<SumObject>();
				// These tools are put again for every management workpackage under the same keys.
				// "activities" ends up holding the list of the last such workpackage.
				context.put("date", new DateTool());
				context.put("localeCreator", new LocaleCreator());
				context.put("SortTool", new SortTool());
				context.put("activities", actL);

				for (ActivityDTO act : actL) {

					uiSubPart = "workpackage.activities";

					SumObject so = new SumObject();
					String sto = getLabel(printLanguage, uiRoot, uiPart,
							uiSubPart, "laAct");
					sto = sto + " ";
					sto = sto + String.valueOf(wdto.getNumber());
					sto = sto + ".";
					// An activity label is the "laAct" label, the workpackage number, a dot and
					// HLPCOUNT at the activity's position. A workpackage cannot have more
					// activities than HLPCOUNT has entries.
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

					for (DeliverableDTO ddto : act.getDeliverables()) {
						SumObject sod = new SumObject();

						// delivcount is reset per workpackage, not per activity, so deliverables
						// are counted across all activities of a workpackage. If activity 1 has
						// two deliverables, the first deliverable of activity 2 uses HLPCOUNT[2].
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

				String c5_2 = "C5_2";
				qu1 = i18n.getLabel(uikey + c5_2 + ".Q1", printLanguage);
				qu2 = i18n.getLabel(uikey + c5_2 + ".Q2", printLanguage);
				qu3 = i18n.getLabel(uikey + c5_2 + ".Q3", printLanguage);
				SumObject so = new SumObject();
				fillTiff = false;
				// Per workpackage answers are found by the key "C5_2.Q1_W" + the workpackage
				// number; for example, "C5_2.Q1_W3". The number is read after the countdown above,
				// so an unnumbered workpackage is matched under the number it was just given.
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

				wp.setManAct(manAct);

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

				List<SumObject> specObj = new ArrayList<SumObject>();
				for (ProjectspecificObjectiveMlcDTO pso : psoList) {

					Collection<List<CommunicationobjectiveDTO>> sList = wdto
							.getWpCommunication().getCommunicationobjectives()
							.values();

					Iterator<List<CommunicationobjectiveDTO>> ci = sList
							.iterator();
					while (ci.hasNext()) {

						List<CommunicationobjectiveDTO> vc = ci.next();

						// Only the first two communication objectives of each list are printed. A
						// row is added per project specific objective and per objective type text
						// in printLanguage. With 2 specific objectives and 3 lists of 2
						// objectives, that gives up to 12 rows. The description is the last
						// matching text in printLanguage.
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

				String c5_3 = "C5_3";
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
				wp.setWpUeProjMainOutput(getLabel(printLanguage, uiRoot,
						uiPart, uiSubPart, "Output"));
				uiSubPart = "workpackage.outputTableHeader";
				setWpUe(uiRoot, uiPart, uiSubPart, printLanguage, wp);

				List<SumObject> outList = new ArrayList<SumObject>();
				wp.setWpProjMainOutput(outList);

				List<TargetgroupDTO> hasTarg = wdto.getTargetgroups();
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
					if (outp.getOutputHasOutputIndicators() != null
							&& outp.getOutputHasOutputIndicators().size() != 0
							&& outp.getOutputHasOutputIndicators().get(0) != null) {

						// Only the first output indicator of an output is shown. An output without
						// one gets fixed placeholder texts and the current month as its delivery.
						sumObj.setHb4(((OutputHasOutputIndicatorDTO) outp
								.getOutputHasOutputIndicators().get(0))
								.getOutputIndicator());
						sumObj.setHb5("");
						sumObj.setHb6(((OutputHasOutputIndicatorDTO) outp
								.getOutputHasOutputIndicators().get(0))
								.getQuantity().toString());
						sumObj.setHc1(showMonth(((OutputHasOutputIndicatorDTO) outp
								.getOutputHasOutputIndicators().get(0))
								.getDelivery()));
					} else {

						sumObj.setHb4("output indicator");
						sumObj.setHb5("measurement unit");
						sumObj.setHb6("delivery date");
						sumObj.setHc1(showMonth(new Date()));
					}
					outList.add(sumObj);
				}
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
				String c5_5 = "C5_5";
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

				wp.setImpAct(implAct);

				impleList.add(wp);
			}
		}

		// The workpackage lists are put only when they are not empty, so an absent type has no key
		// in the context.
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
		// perList is replaced by the data rows. The time line below groups these rows, not the
		// header row put under TabPeriodsH.
		perList = new ArrayList<SumObject>();

		for (PeriodDTO tper : periods) {
			sumObj = new SumObject();

			// h4counter counts this loop from 0, so periods.get(h4counter) is the same period as
			// tper.
			sumObj.setHb1(periods.get(h4counter).getPeriodNumber().toString());
			sumObj.setHb2(String.valueOf(tper.getDurationmonths()));
			sumObj.setHb3(showDate(tper.getStart()));
			sumObj.setHb4(showDate(tper.getEnd()));
			sumObj.setHb5(showDate(tper.getReporting()));

			perList.add(sumObj);

			h4counter++;
		}

		context.put("TabPeriods", perList);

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
		String pdmlc = "no Answer given";
		// The last description in printLanguage wins. A match whose text is null puts null.
		for (DescriptionMlcDTO dmlc : project.getDescriptionMlcs()) {
			if (dmlc.getLanguage().equals(printLanguage)) {
				pdmlc = dmlc.getActivitiesOutside();
			}
		}
		context.put("VaActivitiesOutside", pdmlc);

		// The outside amounts and the percentage are put only when an outside amount exists.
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
		// Groups the period rows into time line blocks. A block takes one or two periods, and
		// takes a third only when the count left after the second is neither 4 nor 2, so the
		// periods never leave a final block of one. Worked counts: 3 periods give one block of 3,
		// 4 give 2+2, 5 give 3+2, 6 give 2+2+2 and 7 give 3+2+2. A single period still gives a
		// block of one. aktPer numbers the blocks from 1, and intPer holds how many periods the
		// current block took.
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
			// anzPer has already been reduced for the first two periods. A remainder of 4 or 2
			// splits evenly into pairs, so the block stops at two. Any other remainder takes a
			// third period here. anzPer starts from the budget period count, so these counts hold
			// when that count equals the number of project periods in perList.
			if ((anzPer != 4) && (anzPer != 2)) {
				if (ith.hasNext()) {
					s3 = ith.next();
					intPer++;
					anzPer--;
					end = refDate(s3.getHb4());
				}
			}

			// The header row sh carries the block dates, from the start of its first period to the
			// end of its last. The sub header ss carries the first seven characters of each
			// period's displayed start and end. Both carry the block number and the period count
			// as strings, and the scaling loop further down matches and switches on them.
			sh.setHb1(String.valueOf(aktPer));
			ss.setHb1(String.valueOf(aktPer));
			sh.setHb2(String.valueOf(intPer));
			ss.setHb2(String.valueOf(intPer));
			sh.setHb3(showDate(beg));
			sh.setHb4(showDate(end));
			sh.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"timeLineHeader", 19));
			sh.setHb6(s1.getHb3() + " " + "-" + " " + s1.getHb4());
			// substring(0, 7) needs showDate to return at least seven characters. A shorter or
			// empty date text throws here.
			ss.setHb3(s1.getHb3().substring(0, 7));
			ss.setHb4(s1.getHb4().substring(0, 7));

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

			planListHead.add(sh);
			planListSubHead.add(ss);

			// Every round needs new objects, because the rows just added to planListHead and
			// planListSubHead still hold these references.
			s1 = new SumObject();
			s2 = new SumObject();
			s3 = new SumObject();
			sh = new SumObject();
			ss = new SumObject();

			beg = new Date();
			end = new Date();

			intPer = 0;
		}

		// For each block, lists every workpackage, activity and deliverable that overlaps it, as
		// decided by isInList. Each range is clipped to the block: a start before the block moves
		// to its begin, and an end after it moves to its end. Rows are added in workpackage,
		// activity, deliverable order, so each activity follows its workpackage and each
		// deliverable follows its activity.
		Iterator<SumObject> itp = planListHead.iterator();
		while (itp.hasNext()) {
			SumObject sp = itp.next();
			beg = refDate(sp.getHb3());
			end = refDate(sp.getHb4());
			for (WorkpackageDTO wp : workpackages) {
				if (wp.getStart() != null) {
					// A workpackage without a number is shown as number 0 in the time line. The 0
					// is written into the DTO itself.
					if (wp.getNumber() == null) {
						wp.setNumber(0);
					}

					startWp = wp.getStart();
					finishWp = wp.getEnd();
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
						sl.setHb4(sl.getHb4() + wp.getNumber().toString());
						sl.setHb5(showDate(startWp));
						sl.setHb6(showDate(finishWp));
						sl.setHc1(showDate(beg));
						sl.setHc2(showDate(end));
						planList.add(sl);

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

								sp = new SumObject();

								sp.setHb1(sl.getHb1());
								sp.setHb2(sl.getHb2());
								sp.setHb4(getLabel(printLanguage, uiRoot,
										uiPart, uiSubPart, "laAct"));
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
								for (DeliverableDTO ddto : deliv) {
									// A deliverable has only a delivery date, so it enters as a
									// range that starts and ends on that date.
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
			// Gives each time line row three integer widths: p0 before the item, p1 for the item
			// and p2 after it, adding up to 100. A row belongs to a head when both the block
			// number and the period count match. Only rows with a start text in Hb5 get widths.
			for (SumObject st : planList) {
				if (head.getHb1() == st.getHb1()) {
					if (head.getHb2() == st.getHb2()) {
						// The base scale is 100 divided by the block length in months, as counted
						// by diffMonth. A one period block multiplies it by 3, a two period block
						// by 3/2, and a three period block keeps it. Worked: a two period block of
						// 12 months gives 100 / 12 × 1.5 = 12.5 per month. An activity that starts
						// 4 months in and lasts 2 months then gets p0 = 50, p1 = 25 and p2 = 25.
						scale = 100.0
								/ diffMonth(refDate(st.getHc1()),
										refDate(st.getHc2()));

						if (hasText(st.getHb5())) {
							switch (st.getHb2()) {
							case "1":
								scale = scale * 3.0;
								break;
							case "2":
								scale = scale / 2.0;
								scale = scale * 3.0;
								break;
							}

							// The int casts drop fractions. What they drop ends up in p2, because
							// p2 is computed as the rest of 100.
							int p0 = (int) (diffMonth(refDate(st.getHc1()),
									refDate(st.getHb5())) * scale);
							int p1 = (int) (diffMonth(refDate(st.getHb5()),
									refDate(st.getHb6())) * scale);
							// An item of zero length, such as a deliverable on a single date,
							// still gets a width of 1, taken from p2.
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

		context.put("TabTimePlanH1", planListHead);
		context.put("TabTimePlanH2", planListSubHead);
		context.put("TabPlanList", planList);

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

		h1counter++;
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;
		uiPart = "projectBudget";
		uiSubPart = "";

		List<SumObject> cofinList = new ArrayList<SumObject>();

		// Begin GCP Table

		uiSubPart = "perCofinancingSource";

		Map<String, CofinancingsourceDTO> fundsMap = appDTO.getPbudget()
				.getCofinSources();
		Map<String, List<PartnerDTO>> partnerMap = appDTO.getPbudget()
				.getCofinpartners();
		Map<String, PB_EntryDTO> totalMap = appDTO.getPbudget()
				.getCofinTotal();

		// Only sources that have partners get a block. Each block adds, in order, rows tagged TN
		// and TH, one TD row per partner, then TS with the cofinOutsideTotal entry, TT with the
		// cofinTotal entry, and BR. A missing entry prints zeros.
		for (CofinancingsourceDTO item : fundsMap.values()) {

			if (partnerMap.containsKey(item.getId())) {

				SumObject tnam = new SumObject();
				SumObject thead = new SumObject();

				createCofinHeader(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);

				// found a fund with partners

				String fund = item.getCofinancingsource();
				thead.setHb5(fund);

				thead.setHb1(thead.getHb1() + fund);
				thead.setHb6(getTeasedString(fund + thead.getHb6(), teas3));
				thead.setHc1(getTeasedString(thead.getHc1() + fund, teas3));
				thead.setHza("TH");

				tnam.setHb1(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"program"));
				tnam.setHb1(thead.getHb1());
				tnam.setHza("TN");

				cofinList.add(tnam);
				cofinList.add(thead);

				List<PartnerDTO> xp = partnerMap.get(item.getId());
				// teas3 drops to 12 here and stays there, so only the first source's header is
				// built with 18.
				teas3 = 12;

				for (PartnerDTO par : xp) {
					SumObject tdet = new SumObject();
					createCofinDetail(appDTO, tnam, par, tdet, teas2);
					tdet.setHza("TD");
					cofinList.add(tdet);
				}

				PB_EntryDTO xs = appDTO.getPbudget().getCofinOutsideTotal()
						.get(item.getId());

				// fall back to an empty entry
				if (xs == null) {
					xs = new PB_EntryDTO();
				}

				SumObject tsub = new SumObject();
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
				ttot.setHza("BR");
				cofinList.add(ttot);
			}

		}
		// End GCP Table

		context.put("TabCofin", cofinList);
		// Constant numbers for arithmetic and comparisons inside the template.
		context.put("bdZero", BigDecimal.ZERO);
		context.put("bdlOne", BigDecimal.ONE);
		context.put("bdTen", BigDecimal.TEN);
		context.put("bdHundred", new BigDecimal(100));

		uiSubPart = "perPartnerPerBudgetline";
		h2counter++;

		List<SumObject> parBlineList = new ArrayList<SumObject>();

		Map<Integer, PB_EntryDTO> parBline = appDTO.getPbudget()
				.getPb_partners();
		List<BudgetLineDTO> budgLines = appDTO.getPbudget().getBudgetlines();
		SumObject thead = new SumObject();
		int bglCount = budgLines.size();
		int netrev = BudgetLineTypes.NETREVENUE.getId();

		teas3 = 12;

		// With more than four budget lines, the header gets "P" in Ht3. Every row of the table
		// copies Ht3 and Ht4 from the header.
		if (bglCount > 4) {
			thead.setHt3("P");
		}
		thead.setHt4("S");

		thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"partner", teas3));
		thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
				"abbreviation", teas3));

		createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
				thead);

		createBudgLineHeader(teas3, printLanguage, budgLines, thead, netrev);

		thead.setHza("TH");

		parBlineList.add(thead);

		// parBline is keyed by partner id, so looking an entry up by its own partner id returns
		// the same entry. Row order follows the map's iteration order.
		for (PB_EntryDTO item : parBline.values()) {

			PB_EntryDTO pbl = parBline.get(item.getPartnerId());

			SumObject tdet = new SumObject();
			tdet.setHb2(getTeasedString(pbl.getPartnerName(), teas3));
			tdet.setHb3(pbl.getPartnerAbrv());
			tdet.setHb4(showBigDec(pbl.getTotal()));
			tdet.setHb5(showBigDec(pbl.getNetRev()));
			tdet.setHb6(showBigDec(pbl.getTotalEligible()));

			Map<Integer, BigDecimal> amap = pbl.getBlAmounts();
			List<BigDecimal> amnt = new ArrayList<BigDecimal>();

			// Amounts are collected in budgLines order, so the columns line up with the header
			// built from the same list. A budget line missing from the partner's map adds null.
			for (BudgetLineDTO gg : budgLines) {
				amnt.add(amap.get(gg.getId()));
			}

			prepBudgLine(tdet, amnt, netrev);

			tdet.setHt3(thead.getHt3());
			tdet.setHt4(thead.getHt4());
			tdet.setHza("TD");

			parBlineList.add(tdet);

		}

		List<BigDecimal> budgTotal = new ArrayList<BigDecimal>();
		// The total row takes the getBlTotal() values in the map's order, not in budgLines order.
		// Its columns line up with the header only when that map iterates in the same order.
		budgTotal.addAll(appDTO.getPbudget().getBlTotal().values());
		SumObject ttot = new SumObject();
		ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "total"));
		ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalBudget()));
		ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
				.get(appDTO.getPbudget().getNettoRevenueId())));
		ttot.setHb6(showBigDec(appDTO.getPbudget().getTotalEBudget()));

		prepBudgLine(ttot, budgTotal, netrev);

		ttot.setHt3(thead.getHt3());
		ttot.setHt4(thead.getHt4());
		ttot.setHza("TT");
		parBlineList.add(ttot);

		List<BigDecimal> budgLine = new ArrayList<BigDecimal>();
		budgLine.addAll(appDTO.getPbudget().getBlTotalPercentage().values());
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
		parBlineList.add(ttot);

		List<CofinancingsourceDTO> xfund = new ArrayList<CofinancingsourceDTO>();
		xfund.addAll(appDTO.getPbudget().getCofinSources2().values());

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
			parBlineList.add(ttot);

		}

		List<BigDecimal> euTotal = new ArrayList<BigDecimal>();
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
		// The ERDF equivalent row is tagged "TB" when prepBudgLine filled Hc1, and "TT" otherwise.
		if (ttot.getHc1() != null) {
			ttot.setHza("TB");
		} else {
			ttot.setHza("TT");
		}

		parBlineList.add(ttot);

		context.put("TabParBline", parBlineList);

		uiSubPart = "perPartnerPerPeriod";
		h2counter++;

		List<SumObject> parPerList = new ArrayList<SumObject>();

		Map<Integer, PB_EntryDTO> parPer = appDTO.getPbudget()
				.getPb_partners();
		thead = new SumObject();
		int perCount = peh;
		int pnr = 0;
		int ppr = 0;
		int dppr = 0;
		int sCount = 0;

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

		// Up to four periods fit in one table with all period columns. Five or more go to the
		// branch below, which splits the columns over several tables.
		if (perCount < 5) {
			thead = new SumObject();
			teas3 = 9;
			thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"partner", teas3));
			thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"abbreviation", teas3));

			createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead);
			pnr = perCount;

			createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead, pnr, ppr);

			thead.setHt4(graph.getHt4());

			thead.setHza("TH");

			parPerList.add(thead);

			for (PB_EntryDTO item : parPer.values()) {

				PB_EntryDTO pbr = parPer.get(item.getPartnerId());

				List<BigDecimal> amnt = new ArrayList<BigDecimal>();
				amnt.addAll(pbr.getPeriodAmounts().values());

				SumObject tdet = new SumObject();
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
			ttot.setHb5(String.valueOf(appDTO.getPbudget()
					.getPeriodTotalPercentage()
					.get(appDTO.getPbudget().getNettoRevenueId()))
					+ getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
							"percTotal"));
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

				// dintnow starts at dppr, which is 0 in this single table, so every cofinancing
				// row takes its first pnr period values.
				int dintnow = dppr;

				for (int z = 0; z < pnr; z++) {
					intperiDetail.add(periDetail.get(dintnow));
					dintnow++;
				}

				prepSumo(pnr, ttot, intperiDetail);

				ttot.setHt4(graph.getHt4());
				ttot.setHza("TT");
				parPerList.add(ttot);
			}

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"fundTotal"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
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
			ppr = pnr;
		}

		// Splits the period columns over several tables. Each round starts at period index ppr and
		// takes pnr columns, as chosen by switchWsCount from the sCount periods still open. It
		// then moves ppr to the first index not yet printed. The loop ends only when ppr reaches
		// perCount, so switchWsCount must return at least 1. Worked: 9 periods taken 4, 4 and 1 at
		// a time start at indexes 0, 4 and 8.
		if (perCount > 4) {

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
				pnr = switchWsCount(graph, thead, sCount);

				createPeriodsHeader(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead, pnr, ppr);
				thead.setHza("TH");

				parPerList.add(thead);

				int intnow = ppr;

				for (PB_EntryDTO item : parPer.values()) {

					PB_EntryDTO pbr = parPer.get(item.getPartnerId());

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

					// Takes pnr values from index ppr onward, by position. Every partner's period
					// map must therefore list its values in period order and hold at least ppr +
					// pnr entries, or get() throws.
					for (int z = 0; z < pnr; z++) {
						intamnt.add(amnt.get(intnow));
						intnow++;
					}

					prepSumo(pnr, tdet, intamnt);

					tdet.setHt3(thead.getHt3());
					tdet.setHt4(thead.getHt4());
					tdet.setHza("TD");

					parPerList.add(tdet);
				}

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
				ttot.setHb5(appDTO.getPbudget()
						.getPeriodTotalPercentage()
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

					// dppr is moved together with ppr at the end of each round, so the cofinancing
					// rows slice the same columns as the partner rows.
					int dintnow = dppr;

					for (int z = 0; z < pnr; z++) {
						intperiDetail.add(periDetail.get(dintnow));
						dintnow++;
					}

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
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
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
				ttot = new SumObject();

				ttot.setHza("BR");
				parPerList.add(ttot);
				// After the slicing loop above, intnow is ppr + pnr, so the next table starts
				// where this one ended.
				ppr = intnow;
				dppr = intnow;
			}
		}

		context.put("TabParPer", parPerList);

		uiSubPart = "perPartnerPerWp";
		h2counter++;

		List<SumObject> parWpList = new ArrayList<SumObject>();

		thead = new SumObject();
		int wpCount = wph;
		int wnr = 0;
		int wpr = 0;
		int dwpr = 0;

		Map<Integer, String> jhead = new LinkedHashMap<Integer, String>();

		// jhead maps each workpackage number to its column title: the "wp" label followed by the
		// number, then " - " and the title when the print language title is not blank. For
		// example, number 3 with the title "Pilots" gives the label, "3 - Pilots". A workpackage
		// with no text in printLanguage gets no entry. LinkedHashMap keeps the workpackages in
		// list order.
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

		// Workpackage columns are split the same way: four or fewer go in one table, and more are
		// split into chunks chosen by switchScount. wpCount is wph after the numbering pass in the
		// workpackage loop. That pass counted down once for every workpackage of types 2 to 5 that
		// arrived without a number.
		if (wpCount < 5) {
			thead = new SumObject();
			teas3 = 9;

			createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3, printLanguage,
					thead);
			wnr = wpCount;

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
					.getPeriodTotalPercentage()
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
				wnr = wpCount;

				thead = new SumObject();
				teas3 = 9;
				thead.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"partner", teas3));
				thead.setHb3(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
						"abbreviation", teas3));

				createHeaderSumme(uiRoot, uiPart, uiSubPart, teas3,
						printLanguage, thead);
				// The wnr set from wpCount above is replaced here, so the chunk width comes only
				// from switchScount. The loop needs it to return at least 1 to move wpr forward.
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
						.getPeriodTotalPercentage()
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
				wpr = intnow;
				dwpr = intnow;
			}
		}

		context.put("TabParWp", parWpList);

		uiSubPart = "perWpPerPeriod";
		h2counter++;

		List<SumObject> wpperiList = new ArrayList<SumObject>();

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
					.getPeriodTotalPercentage()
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

				prepSumo(pnr, ttot, wpperiDetail);

			}
			ttot.setHt4(thead.getHt4());
			ttot.setHza("TT");
			wpperiList.add(ttot);

			ttot = new SumObject();
			ttot.setHb2(getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"fundTotal"));
			ttot.setHb4(showBigDec(appDTO.getPbudget().getTotalEUfunds().getTotal()));
			ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
					.get(appDTO.getPbudget().getNettoRevenueId())));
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
						.getPeriodTotalPercentage()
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
				ttot.setHb5(showBigDec(appDTO.getPbudget().getBlTotal()
						.get(appDTO.getPbudget().getNettoRevenueId())));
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
		ttot.setHza("TB");
		wpBlineList.add(ttot);

		context.put("TabWpBline", wpBlineList);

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

			if (inKind.containsKey(item.getPartnerId())) {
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
		ttot.setHb3(showBigDec(appDTO.getPbudget().getCofinInkinds()
				.get(appDTO.getPbudget().geteRDF_eId())));
		ttot.setHza("TH");
		inKindList.add(ttot);

		context.put("TabInKind", inKindList);

		h1counter++;
		h2counter = 0;
		h3counter = 0;
		h4counter = 0;
		uiPart = "partnerBudget";
		uiSubPart = "";

		List<SubBudgetLineDTO> bldtoList = new ArrayList<>();
		bldtoList.addAll(partnerService.loadSubBudgetLineDTOList(project.getId()));
		context.put("subBudgetLinesList", bldtoList);

		List<SumObject> parBudList = new ArrayList<SumObject>();

		for (PartnerDTO partner : partners) {

			SumObject tEl = new SumObject();

			// h4counter counts the partners already done, so every partner after the first starts
			// with an "FB" row.
			if (h4counter > 0) {
				tEl.setHza("FB");
				parBudList.add(tEl);
			}

			uiPart = "partnerBudget";
			uiSubPart = "partnerBudget";

			h2counter = 0;

			// Section headers are built from UECOUNT[h1counter] and HLPCOUNT[h2counter]. h2counter
			// restarts at 0 for each partner and steps up for each sub section, so h1counter and
			// h2counter must stay within those arrays.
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
				// A private contribution with an unknown legal status prints a blank. A missing
				// percentage or amount prints as zero.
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
			// A partner missing from getPb_partners prints zero for its subtotals and total.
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
			// Queried with only the project and partner ids set, and all other filters null.
			BigDecimal partnerTotalEligible = parBoDTO.getAmount();
			BigDecimal partnerContributionTotal = new BigDecimal(0);
			BigDecimal programmeCoFinancingAmount = new BigDecimal(0);
			// Programme cofinancing is total eligible divided by 100, rounded to the configured
			// places and mode, and then multiplied by the rate. The partner contribution is the
			// rest. The rounding comes before the multiplication. Worked, with 2 places, HALF_UP
			// and a rate of 85: 1234.567 / 100 = 12.35, × 85 = 1049.75, which leaves a
			// contribution of 184.817. A null or zero rate leaves both amounts at 0.
			if(partner.getCofinancingrate() != null && partner.getCofinancingrate().compareTo(new BigDecimal(0)) != 0){
				programmeCoFinancingAmount = partnerTotalEligible.divide(new BigDecimal(100), applicationSettings.getRoundingPlaces().intValue(),
						applicationSettings.getRoundingMode()).multiply(partner.getCofinancingrate());
				partnerContributionTotal = partnerTotalEligible.subtract(programmeCoFinancingAmount);
			}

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

			// Only an explicit true prints the in kind block. Its description comes from the
			// partner's MLC map entry under the partner's own id, and the row is left out when
			// that entry is missing.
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
			String ptext = getLabel(printLanguage, uiRoot, uiPart, uiSubPart,
					"period");

			// A null flatStaff counts as no flat rate, so the real staff costs are listed per
			// workpackage.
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

					BudgetObj baki = checkSubBudgetlines(bldtoList, blid, paid,
							wpid, printLanguage, ptext);

					// The staff table for a workpackage is printed only when checkSubBudgetlines
					// returns rows and a budget line text.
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

								// Staff rows come in runs that share a staff function. Only the
								// first row of a run shows function, type, comments and unit type;
								// later rows show only period, units, price and total. For
								// example, rows with the functions "A", "A", "B" print the texts
								// on rows 1 and 3. A row with a null function throws on equals.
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


								tEl.setHc3(showBigDec(calculateBudgetService.getBudgetOverviewDTO(appDTO.getBudgetOverviewDTOList(),appDTO.getProject().getId(), paid, wpid, null, blid, null).getAmount()));

								tEl.setHza("TT4D");
								parBudList.add(tEl);

								// Adds one row per project period with the staff amount for this
								// partner and workpackage in that period. The rows above and below
								// both query with no period, so they show the same workpackage
								// total.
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

			// Only an explicit true selects the office flat rate. Null and false both list office
			// costs as real costs.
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
			blid = BudgetLineTypes.TRAVEL.getId();
			prepareBlinePerWp(appDTO, uiRoot, uiPart, uiSubPart, printLanguage,
					workpackages, periods, bldtoList, parBudList, blid, paid,
					ptext);

			// budget line detail External Expertise and Service

			blid = BudgetLineTypes.EXTERNAL.getId();
			// External expertise, equipment, investment and net revenue follow travel in this
			// fixed order, all with the same partner id.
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

			h4counter++;

		}

		context.put("TabParBud", parBudList);

		context.put("TabAddTif", addTif);

	}
}
