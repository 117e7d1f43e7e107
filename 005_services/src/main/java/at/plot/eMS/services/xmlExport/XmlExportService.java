/*
 * Builds an XML export of the cached programme's projects and application calls, writes it to a
 * timestamped file under a per-programme directory, and can upload that file to a server over
 * FTPS. The work is done only when the quartz.cronTriggerProgXML.enabled setting is true: init
 * reads that flag once, and generateProgrammeXML reloads the FTP settings at the start of every
 * run. Projects and calls come from the project and call services, lookups come from the data
 * cache, and budget figures come from the budget calculation service. The DOM is built in memory
 * with createElement, serialised with indentation, saved, and then sent only if every FTP setting
 * could be read.
 */
package at.plot.eMS.services.xmlExport;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.InvestmentPrioritiesDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IInvestmentPrioritiesDAO;
import at.plot.eMS.db.entity.InvestmentPriorities;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IDTOMapperService;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.annotation.PostConstruct;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Spring bean; the FTP fields and the two Boolean flags are instance state shared by init and each
 * export run.
 */
@Service("xmlExportService")
public class XmlExportService {
    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IProjectService projectService;
    @Autowired
    private ICallService callService;
    @Autowired
    private ICalculateBudgetService calculateBudgetService;
    @Autowired
    private IInvestmentPrioritiesDAO investmentPrioritiesDAO;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;
    @Autowired
    private IDTOMapperService dtoMapperService;

    /**
     * FTP connection settings, filled by getFtpProperties from the quartz.cronTriggerProgXML.*
     * keys and read only during the upload step.
     */
    private String ftpServer;
    private String ftpUsername;
    private String ftpPassword;
    private String ftpWorkingDir;
    private int ftpPort;

    /**
     * Set once by init; false when the enabled key is missing or unreadable, and every export run
     * returns at once while it is false.
     */
    private Boolean keepXMLGenerationEnabled;

    /**
     * True only when every FTP key was read without an exception; the upload after the file is
     * written is skipped otherwise.
     */
    private Boolean ftpPropertiesFound;

    /**
     * Runs once after injection; any exception while logging or reading the enabled flag disables
     * generation and returns before FTP settings are read.
     */
    @PostConstruct
    public void init() {
        try {
            LogUtil.informationLog(LogUtil.INFO, 5, "NO USER"
                    , this.getClass().getName(), "init()", "Starting XML-Generation-Job", null);

            //check if generation is enabled
            this.keepXMLGenerationEnabled = commonsConfigurationFactoryBean.getConfiguration().getBoolean("quartz.cronTriggerProgXML.enabled");

        } catch (Exception e) {
            this.keepXMLGenerationEnabled = false;
            return;
        }

        // FTP settings are loaded here only when generation is enabled, and they are reloaded at
        // the start of each run anyway.
        if (this.keepXMLGenerationEnabled) {
            getFtpProperties();
        }


    }


    /**
     * Synchronized so that two runs never share one DOM build or write the same output folder at
     * once. Any exception before or during the file write ends the run; it is only printed, and no
     * upload happens. Errors during the upload are logged separately and do not affect the saved
     * file.
     */
    @Transactional(readOnly = true)
    public synchronized void generateProgrammeXML() {

        if (this.keepXMLGenerationEnabled == false) return;
        // Rereading the settings on each run means changed FTP values are used without a restart.
        getFtpProperties();

        try {
            // create document
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();

            //Get   projects and calls
            List<ProjectDTO> projects = projectService.getProjectsForXMLExport(new ArrayList<>(Arrays.asList(ProjectState.CONTRACTED.getKey(), ProjectState.FINALIZED.getKey())), false);
            // Calls are taken from the values of the call map, so their order follows that map's
            // iteration order.
            List<ApplicationCallDTO> calls = new ArrayList<>(callService.createApplicationCallMap(false).values());

            ProgrammeDTO programme = dataCache.getProgramme();

            SimpleDateFormat dateFormat;
            // Dates are written as ISO calendar dates, for example 2020-03-15.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            //decimal formatting
            DecimalFormat decimalFormatter = (DecimalFormat) NumberFormat.getNumberInstance();
            // The number format follows the JVM default locale and uses no grouping. Minimum and
            // maximum fraction digits are both set to the configured decimal places, so with 2
            // places 1234.5 becomes 1234.50, with the locale's decimal separator.
            decimalFormatter.setGroupingUsed(false);
            decimalFormatter.setMaximumFractionDigits(applicationSettings.getDecimalPlaces());
            decimalFormatter.setMinimumFractionDigits(applicationSettings.getDecimalPlaces());

            // Whole-number formatter for partner co-funding. DecimalFormat rounds half-even by
            // default, so 850.5 becomes 850 and 851.5 becomes 852.
            DecimalFormat intFormatter = (DecimalFormat) NumberFormat.getNumberInstance();
            intFormatter.setGroupingUsed(false);
            intFormatter.setMaximumFractionDigits(0);


            // orders EN before all other languages
            Comparator<String> languageComparator = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Only EN is ranked; every other pair compares equal, and because
                    // Collections.sort is stable, non-EN languages keep their key-set order after
                    // EN.
                    if (o1.equals("EN") && !o2.equals("EN")) {
                        return -1;
                    }
                    if (!o1.equals("EN") && o2.equals("EN")) {
                        return 1;
                    }
                    return 0;
                }
            };

            // order of the cofinancing sources
            Comparator<String> cofinComparator = dataCache.getCofinComparator();


            Element rootElement = doc.createElement("programme");
            doc.appendChild(rootElement);

            rootElement.appendChild(createElement(doc, "programme_name", programme.getTitle()));
            // The period element is written when either year is set; a missing year prints as
            // null, for example "2014 - null".
            if ((programme.getFirstYear() != null) || (programme.getLastYear() != null)) {
                rootElement.appendChild(createElement(doc, "period", programme.getFirstYear() + " - " + programme.getLastYear()));
            }

            // projects
            Element projectsNode = doc.createElement("projects");

            for (ProjectDTO project : projects) {

                // Projects without partners are left out of the export completely, because the
                // partner loop and the co-funding sums need at least one partner.
                if (project.getPartners().size() == 0) {
                    continue;
                }

                Element projectNode = doc.createElement("project");

                // The acronym is the programme prefix joined to the project id with no separator.
                projectNode.appendChild(createElement(doc, "acronym", programme.getProjectidPrefix() + project.getProjectid()));
                projectNode.appendChild(createElement(doc, "call_serial_number", project.getApplicationCall().getId().toString()));
                if (project.getTitle() != null && !project.getTitle().isEmpty())
                    projectNode.appendChild(createElement(doc, "name_en", project.getTitle()));


                //Description
                List<String> langs = new ArrayList<>(project.getProjectsummaryMlcMap().keySet());
                // Sorting puts EN first so that it is written before the two other-language slots
                // can fill. Example: keys DE, EN, HU, SK with all summaries filled give
                // description_en, then DE as description_other_lang_1, HU as
                // description_other_lang_2, and SK is dropped because the counter reaches 3.
                Collections.sort(langs, languageComparator);
                Integer counter = 1;
                Map<String, ProjectsummaryMlcDTO> projSummMlc = project.getProjectsummaryMlcMap();
                for (String lang : langs) {
                    // An empty or null summary does not use up a slot, and EN never advances the
                    // counter, so at most one EN element and two other-language elements are
                    // written.
                    if (counter <= 2 && projSummMlc.get(lang).getProjectsummary() != null && !projSummMlc.get(lang).getProjectsummary().isEmpty()) {
                        if (lang.equals("EN")) {
                            projectNode.appendChild(createElement(doc, "description_" + lang.toLowerCase(), projSummMlc.get(lang).getProjectsummary()));
                        } else {
                            projectNode.appendChild(createElement(doc, "description_other_lang_" + counter, projSummMlc.get(lang).getProjectsummary()));
                            counter++;
                        }
                    }
                }

                // The result indicator name is read without null checks on the focus or indicator
                // objects, so both must be present for every exported project.
                if (project.getProjectfocuses().getResultIndicator().getName() != null && !project.getProjectfocuses().getResultIndicator().getName().isEmpty())
                    projectNode.appendChild(createElement(doc, "results_en", project.getProjectfocuses().getResultIndicator().getName()));


                // execution of the programme results
                langs = new ArrayList<>(project.getProjectfocuses().getProjectfocusMlcsMap().keySet());
                // Same EN-first rule and two-slot limit as the descriptions, applied to the
                // programme result texts of the project focus.
                Collections.sort(langs, languageComparator);
                counter = 1;
                Map<String, ProjectfocusMlcDTO> focusMlc = project.getProjectfocuses().getProjectfocusMlcsMap();
                for (String lang : langs) {
                    if (counter <= 2 && focusMlc.get(lang).getProgrammeResult() != null && !focusMlc.get(lang).getProgrammeResult().isEmpty()) {
                        if (lang.equals("EN")) {
                            projectNode.appendChild(createElement(doc, "expected_outputs_" + lang.toLowerCase(), focusMlc.get(lang).getProgrammeResult()));
                        } else {
                            projectNode.appendChild(createElement(doc, "expected_outputs_other_lang_" + counter, focusMlc.get(lang).getProgrammeResult()));
                            counter++;
                        }
                    }
                }

                // The investment priority is looked up through the specific objective; when the
                // objective has no priority id, the helper returns null and both contribution
                // elements below are skipped.
                SpecificObjectiveDTO soDTO = dataCache.getSpecificObjective(project.getSpecificObjectiveId());
                InvestmentPrioritiesDTO investment = getInvestmentPriority(soDTO.getInvestmentPrioritiesId());
                if (soDTO.getName() != null && !soDTO.getName().isEmpty())
                    projectNode.appendChild(createElement(doc, "contrib_specific_obj", soDTO.getName()));
                if (investment != null) {
                    if (investment.getName() != null && !investment.getName().isEmpty())
                        projectNode.appendChild(createElement(doc, "contrib_ERDF_obj", investment.getName()));
                    if (investment.getThemativeObjective().getName() != null && !investment.getThemativeObjective().getName().isEmpty())
                        projectNode.appendChild(createElement(doc, "contrib_IPA_II_obj", investment.getThemativeObjective().getName()));
                }

                //website
                projectNode.appendChild(createElement(doc, "website", null));
                // Start and end dates are formatted without null checks, so every exported project
                // needs both dates.
                projectNode.appendChild(createElement(doc, "project_start_date", dateFormat.format(project.getStart())));
                projectNode.appendChild(createElement(doc, "project_end_date", dateFormat.format(project.getEnd())));


                String amount;
                // Budget overview rows are indexed by their id key; the calculation service
                // receives this map in each call below, with project, partner or work package ids
                // picking the level.
                Map<String, BudgetOverviewDTO> budgetOverviewDTOs = new HashMap<>();
                for (BudgetOverviewDTO budgetOverviewDTO : projectService.loadAllBudgetOverviewDTOForProject(project.getId(), false)) {
                    budgetOverviewDTOs.put(budgetOverviewDTO.getIdKey(), budgetOverviewDTO);
                }

                //budget
                BudgetOverviewDTO budgetOverviewDTO = calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOs, project.getId(), null, null, null, null, null);

                // A missing project total is written as zero in the configured format, for example
                // 0.00 with 2 places.
                if (budgetOverviewDTO.getAmount() == null) {
                    amount = decimalFormatter.format(0L);
                } else {
                    amount = decimalFormatter.format(budgetOverviewDTO.getAmount());
                }
                projectNode.appendChild(createElement(doc, "budget", amount));


                // eu funding
                Map<String, BigDecimal> fundAmounts = new HashMap<>();
                // Each partner's EU share is its budget times its co-financing rate divided by
                // 100, summed per co-financing source. Example: partners on the same source with
                // 1000 at 85 and 2000 at 80 give 850 + 1600 = 2450. Dividing by 100 always gives
                // an exact BigDecimal, so this division cannot throw for a non-terminating result.
                for (PartnerDTO partner : project.getPartners()) {
                    BudgetOverviewDTO budgetOverviewPartnerCofinance = this.calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOs, project.getId(), partner.getId(), null, null, null, null);

                    if (fundAmounts.containsKey(partner.getCofinancingsource_id())) {
                        BigDecimal soFar = fundAmounts.get(partner.getCofinancingsource_id());
                        BigDecimal add = budgetOverviewPartnerCofinance.getAmount().multiply(partner.getCofinancingrate()).divide(BigDecimal.valueOf(100L));
                        soFar = soFar.add(add);
                        fundAmounts.put(partner.getCofinancingsource_id(), soFar);
                    } else {
                        fundAmounts.put(partner.getCofinancingsource_id(), budgetOverviewPartnerCofinance.getAmount().multiply(partner.getCofinancingrate()).divide(BigDecimal.valueOf(100L)));
                    }
                }

                // eu_funding is the sum over all sources. Partners whose source id is null are
                // gathered under a null key and still count toward it.
                BigDecimal total = BigDecimal.ZERO;
                for (BigDecimal entry : fundAmounts.values()) {
                    BigDecimal totalSoFar = total;
                    totalSoFar = totalSoFar.add(entry);
                    total = totalSoFar;
                }

                projectNode.appendChild(createElement(doc, "eu_funding", decimalFormatter.format(total)));

                //contrib ERDF \ IPAII \ ENI
                List<String> funds = new ArrayList<>(Arrays.asList("ERDF", "IPAII", "ENI"));
                // The three fund names are ordered by the cached co-financing comparator, so the
                // flag elements follow the programme's source order.
                Collections.sort(funds, cofinComparator);

                // Each flag is 1 when some partner's source id equals the fund name exactly,
                // because containsKey is case-sensitive. IPAII is written as ipa_II, and the
                // others as their lowercase name, such as erdf or eni.
                for (String fund : funds) {
                    if (fund.equalsIgnoreCase("ipaii")) {
                        projectNode.appendChild(createElement(doc, "ipa_II", fundAmounts.containsKey(fund) ? "1" : "0"));
                    } else if (!fund.equalsIgnoreCase("erdfe")) {
                        projectNode.appendChild(createElement(doc, fund.toLowerCase(), fundAmounts.containsKey(fund) ? "1" : "0"));
                    }
                }

                // macroregional strategies
                Collections.sort(project.getMacroregionalstrategyContributions(), dataCache.getMacrostratcomparator());
                // Contributions are keyed by strategy title; a later contribution with the same
                // title replaces an earlier one, which does not change the flags.
                Map<String, MacroregionalstrategyContributionDTO> strategies = new LinkedHashMap<>();
                for (MacroregionalstrategyContributionDTO dto : project.getMacroregionalstrategyContributions()) {
                    strategies.put(dto.getStrategyTitle(), dto);
                }
                // Every known strategy gets an element named by its abbreviation, so the set of
                // elements is the same for every project and only the 1 or 0 value differs. The
                // abbreviation must be a valid XML element name.
                List<MacroregionalstrategyDTO> macroregionalstrategies = projectService.loadAllMacroregionalstrategysWithoutRelationship();
                for (MacroregionalstrategyDTO macro : macroregionalstrategies) {
                    if (strategies.containsKey(macro.getTitle())) {

                        projectNode.appendChild(createElement(doc, macro.getAbbreviation(), "1"));

                    } else {
                        projectNode.appendChild(createElement(doc, macro.getAbbreviation(), "0"));
                    }
                }


                //infrastrucure costs
                BigDecimal inf = BigDecimal.ZERO;
                // Adds up the budget overview amount of each work package; with no work packages
                // the value stays 0 in the configured format.
                for (WorkpackageDTO wpDTO : project.getWorkpackages()) {
                    BudgetOverviewDTO budgetOverviewWpDTO = this.calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOs, project.getId(), null, wpDTO.getId(), null, null, null);
                    inf = inf.add(budgetOverviewWpDTO.getAmount());
                }
                projectNode.appendChild(createElement(doc, "infrastructure_cost", decimalFormatter.format(inf)));


                //project_status

                String status = "";
                // The export asks for CONTRACTED and FINALIZED projects, so any state other than
                // FINALIZED is reported as Ongoing.
                if (project.getProjectstatus().equals(ProjectState.FINALIZED.getKey())) {
                    status = "Closed";
                } else {
                    status = "Ongoing";
                }
                projectNode.appendChild(createElement(doc, "project_status", status));

                // partners
                Element partners = doc.createElement("partners");

                // Partners are sorted in place on the project's own list by the cached comparator
                // before they are written.
                Collections.sort(project.getPartners(), dataCache.getPartnercomparator());

                // iterate partners
                for (PartnerDTO partner : project.getPartners()) {
                    Element partnerNode = doc.createElement("partner");


                    String type = "";

                    // Role mapping: LP becomes 1, AP becomes 3, and any other role, including an
                    // unknown one, becomes 2. A null role throws here.
                    if (partner.getRole().equals("LP")) {
                        type = "1";
                    } else if (partner.getRole().equals("AP")) {
                        type = "3";
                    } else {
                        type = "2";
                    }
                    partnerNode.appendChild(createElement(doc, "partner_type", type));
                    partnerNode.appendChild(createElement(doc, "institution_name", partner.getFlcinstitutionDTO().getName()));


                    // Only the EN entry supplies the department; partners without a non-empty EN
                    // department get no department element.
                    for (Map.Entry<String, PartnerMlcDTO> mlc : partner.getMlcListMap().entrySet()) {
                        if (mlc.getKey().equals("EN")) {
                            if (mlc.getValue().getDepartment() != null && !mlc.getValue().getDepartment().isEmpty())
                                partnerNode.appendChild(createElement(doc, "department", mlc.getValue().getDepartment()));
                        }
                    }

                    // The first two characters of the NUTS id are the country key. A NUTS id that
                    // is null or shorter than two characters, like an unknown country code, gives
                    // an empty country element.
                    String countryCode = (partner.getNuts_id() != null && partner.getNuts_id().length() >= 2) ? partner.getNuts_id().substring(0, 2) : "";
                    // The two-letter key is looked up in the cached NUTS map, and the label of the
                    // matching entry becomes the country name.
                    String country = dataCache.getNutsMap().containsKey(countryCode) ? dataCache.getNutsMap().get(countryCode).getNutsLabel() : "";
                    partnerNode.appendChild(createElement(doc, "country", country));
                    if (partner.getWeb() != null && !partner.getWeb().isEmpty())
                        partnerNode.appendChild(createElement(doc, "url", partner.getWeb()));
                    if (partner.getStreet() != null && !partner.getStreet().isEmpty())
                        partnerNode.appendChild(createElement(doc, "street", partner.getStreet()));
                    // Postcode and town are always written, as empty elements when null, while
                    // url, street and NUT3 appear only when they have a value.
                    partnerNode.appendChild(createElement(doc, "postcode", partner.getPostalcode()));
                    partnerNode.appendChild(createElement(doc, "town", partner.getCity()));
                    if (partner.getNuts_id() != null && !partner.getNuts_id().isEmpty())
                        partnerNode.appendChild(createElement(doc, "NUT3", partner.getNuts_id()));

                    // The same partner-level amount used for eu_funding is written here at full
                    // decimal precision.
                    BudgetOverviewDTO budgetOverviewDTOPartner = this.calculateBudgetService.getBudgetOverviewDTO(budgetOverviewDTOs, project.getId(), partner.getId(), null, null, null, null);
                    BigDecimal partnerAmount = budgetOverviewDTOPartner.getAmount();
                    partnerNode.appendChild(createElement(doc, "partner_budget", decimalFormatter.format(partnerAmount)));
                    // The legal status id is expected to exist in the cached map; an id with no
                    // map entry throws while the status is read.
                    if (partner.getLegalstatus_id() != null)
                        partnerNode.appendChild(createElement(doc, "public_private", dataCache.getLegalstatMap().get(partner.getLegalstatus_id()).getLegalstatus()));

                    // The partner co-funding is computed again per partner, for example 1000 at 85
                    // percent gives 850, written as an integer.
                    BigDecimal partnerAmountCoFund = partnerAmount.multiply(partner.getCofinancingrate()).divide(BigDecimal.valueOf(100L));

                    // The element name comes from the source id in lower case, for example
                    // partner_cofund_erdf; IPAII uses partner_cofund_ipa_II, and a source id equal
                    // to ERDFE in any case writes no co-funding element.
                    if (partner.getCofinancingsource_id() != null && !partner.getCofinancingsource_id().isEmpty()) {
                        if (partner.getCofinancingsource_id().equalsIgnoreCase("ipaii")) {
                            partnerNode.appendChild(createElement(doc, "partner_cofund_ipa_II", intFormatter.format(partnerAmountCoFund)));

                        } else if (!partner.getCofinancingsource_id().equalsIgnoreCase("erdfe")) {

                            partnerNode.appendChild(createElement(doc, "partner_cofund_" + partner.getCofinancingsource_id().toLowerCase(), intFormatter.format(partnerAmountCoFund)));
                        }
                    }

                    partners.appendChild(partnerNode);
                }

                //add partner to project

                projectNode.appendChild(partners);

                // add project to projects
                projectsNode.appendChild(projectNode);
            }
            // The projects container is added to the root even when no project qualified, which
            // gives an empty projects element.
            rootElement.appendChild(projectsNode);

            // calls
            Element callsNode = doc.createElement("calls");

            for (ApplicationCallDTO call : calls) {

                Element callNode = doc.createElement("call");

                callNode.appendChild(createElement(doc, "serial_number", call.getId().toString()));
                callNode.appendChild(createElement(doc, "call_start_date", dateFormat.format(call.getStart())));
                callNode.appendChild(createElement(doc, "call_end_date", dateFormat.format(call.getEnd())));
                // The call budget is always written as the fixed text 0; only id and dates come
                // from the call.
                callNode.appendChild(createElement(doc, "call_budget", "0"));

                callsNode.appendChild(callNode);
            }
            // add call to rootElement
            rootElement.appendChild(callsNode);

            // write the DOM as indented XML to a file

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The indent amount is a property of the Xalan-based JDK transformer; without it,
            // indentation may add line breaks but no spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            DOMSource source = new DOMSource(doc);

            String filePath = "";
            try {
                // Falls back to the pdf.path setting when reading xml.path throws
                // NoSuchElementException; other exceptions reach the outer catch.
                filePath = commonsConfigurationFactoryBean.getConfiguration().getString("xml.path");
            } catch (NoSuchElementException nsee) {
                filePath = commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path");
            }

            // The second-resolution timestamp keeps files from separate runs apart, for example
            // ProgrammeExport_ABC_20200315_143000.xml with ABC standing for the cleaned
            // abbreviation.
            String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String filename = "ProgrammeExport_" + Utils.createSaveText(programme.getAbbreviation()) + "_" + printat + ".xml";

            // The file goes into a subfolder named after the programme id below the configured
            // base path.
            File resFile = new File(filePath + File.separator + programme.getId() + File.separator + filename);

            // The folder must exist before the stream opens, because FileOutputStream fails when
            // the parent directory is missing.
            createDirectoryIfNeeded(filePath + File.separator + programme.getId());

            // The stream is closed in finally, so the file handle is released even when
            // transformation fails; the upload reads the file again only after this.
            FileOutputStream fos = new FileOutputStream(resFile);
            try {
                StreamResult result = new StreamResult(fos);
                transformer.transform(source, result);
            } finally {
                fos.close();
            }


            if (ftpPropertiesFound) {
                // The false argument selects explicit FTPS: the client connects in plain FTP and
                // then negotiates TLS, rather than starting with TLS.
                FTPSClient client = new FTPSClient(false);

                FileInputStream fis = null;

                try {
                    LogUtil.informationLog(LogUtil.INFO, 5, "NO USER"
                            , this.getClass().getName(), "generateProgrammeXML()", "Trying to upload generated xml-File to ftp://" + ftpServer + ftpWorkingDir + " (port: " + ftpPort + ")", null);
                    client.connect(ftpServer, ftpPort);

                    // The greeting reply code is checked before login; a non-2xx reply logs an
                    // error and ends the run with the local file already saved.
                    int reply = client.getReplyCode();
                    if (!FTPReply.isPositiveCompletion(reply)) {
                        LogUtil.informationLog(LogUtil.ERROR, 5, "NO USER"
                                , this.getClass().getName(), "generateProgrammeXML()", "FTP connect to host failed (host: " + ftpServer + ", port: " + ftpPort, null);
                        return;
                    }
                    if (client.login(ftpUsername, ftpPassword)) {
                        // PBSZ 0 is sent before PROT P as the FTPS standard requires, switching
                        // the data channel to encrypted transfer. Passive mode has the client open
                        // the data connection, which works across most firewalls.
                        client.execPBSZ(0L);
                        client.execPROT("P");
                        client.enterLocalPassiveMode();
                        // The working directory is changed only when one is configured; otherwise
                        // the file is stored in the login directory.
                        if (ftpWorkingDir != null && !ftpWorkingDir.isEmpty()) {
                            client.changeWorkingDirectory(ftpWorkingDir);
                        }

                        fis = new FileInputStream(resFile);
                        // The remote file keeps the local file name; the storeFile result is not
                        // checked, so a refused store is not logged.
                        client.storeFile(filename, fis);
                        fis.close();
                        client.logout();
                    } else {
                        LogUtil.informationLog(LogUtil.ERROR, 5, "NO USER"
                                , this.getClass().getName(), "generateProgrammeXML()", "FTP Login failed", null);
                    }
                    client.disconnect();
                } catch (Exception e) {
                    // Upload failures are logged and printed but never rethrown, so the run still
                    // counts as finished with the local file in place.
                    LogUtil.errorLog(LogUtil.ERROR, "NO USER", getClass().getName(), e, null);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a null value into an empty text node, so the element is always written, as with
     * website, which is always empty.
     */
    private Element createElement(Document doc, String name, String value) {
        Element element = doc.createElement(name);
        value = (value != null) ? value : "";
        element.appendChild(doc.createTextNode(value));
        return element;
    }

    /**
     * A null id returns null without touching the DAO; otherwise the entity found by id is mapped
     * to a DTO.
     */
    @Transactional(readOnly = true)
    private InvestmentPrioritiesDTO getInvestmentPriority(Integer id) {
        if (id != null) {
            InvestmentPriorities entity = this.investmentPrioritiesDAO.findByID(InvestmentPriorities.class, id);
            return dtoMapperService.createInvestmentPrioritiesDTO(entity);
        }

        return null;
    }


    /**
     * All five keys are read in order, and the first failure sets ftpPropertiesFound to false.
     * Fields read before that failure keep their new values, but they are not used because the
     * upload checks the flag.
     */
    private void getFtpProperties() {
        try {
            this.ftpServer = commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerProgXML.ftpServer");
            this.ftpUsername = commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerProgXML.ftpUsername");
            this.ftpPassword = commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerProgXML.ftpPassword");
            this.ftpWorkingDir = commonsConfigurationFactoryBean.getConfiguration().getString("quartz.cronTriggerProgXML.ftpWorkingDirectory");
            this.ftpPort = commonsConfigurationFactoryBean.getConfiguration().getInt("quartz.cronTriggerProgXML.ftpPort");
            // Reached only when every setting, including the integer port, was read without an
            // exception.
            this.ftpPropertiesFound = true;
        } catch (Exception e) {
            this.ftpPropertiesFound = false;
            e.printStackTrace();
        }


    }

    /**
     * Creates the directory and any missing parents when the path does not exist; the result of
     * mkdirs is not checked, so a failure shows up only when the file is opened.
     */
    private void createDirectoryIfNeeded(String directoryName) {
        File theDir = new File(directoryName);
        // if the directory does not exist, create it
        if (!theDir.exists()) {
            LogUtil.informationLog(LogUtil.INFO, 5, "NO USER", this.getClass().getName(), "createDirectoryIfNeeded(String directoryName)", "creating directory: " + directoryName, null);
            theDir.mkdirs();
        }
    }


}
