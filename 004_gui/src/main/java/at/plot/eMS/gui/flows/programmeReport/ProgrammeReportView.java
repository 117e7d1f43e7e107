/*
 * Backs the programme report page. It loads the cached programme, lets the user choose a date
 * range, and computes the report figures: headline totals, cumulative output-indicator sums per
 * year, budget rows per intervention-category key, and budget rows per priority axis and fund. All
 * computation runs in prepareTableValues. createTables and printProgramme call it only while
 * rangeChanged is set; init sets that flag and each valid dateChanged sets it again. The results
 * stay in fields that the page reads through getters and that the HTML print service receives.
 * Printing has two steps: printProgramme renders HTML into htmlInput, then printToPdf converts it
 * to a PDF, streams it as a download and clears both fields.
 */
package at.plot.eMS.gui.flows.programmeReport;

import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.InvoiceDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasInterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.ThemativeObjectiveDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.flows.filebrowser.FacesUtils;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.html2pdf.IPrintPdfService;
import at.plot.eMS.services.interfaces.ICalculateBudgetService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;
import at.plot.eMS.services.xmlExport.XmlExportService;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.event.CloseEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Registered under the name "programmeReportView" in the scope named "view", so the cached table
 * values and the initialized flag last as long as that scope's instance, not just one request.
 */
@Scope(value = "view")
@Component("programmeReportView")
public class ProgrammeReportView {

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IPrintPdfService printPdfService;

    @Autowired
    private IUserSession userSession;

    @Autowired
    private IUiConfig uiConfig;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private ICalculateBudgetService iCalculateBudgetService;

    @Autowired
    private IReportService reportService;

    @Autowired
    private XmlExportService xmlExportService;

    /**
     * Programme from the data cache. init sorts its priority axes by id, and prepareTableValues
     * sorts its funds and each axis's funds by fund id, so the report shows rows in id order.
     */
    private ProgrammeDTO programme;

    /**
     * Rendered HTML from printProgramme. A non-null value is the precondition for printToPdf, and
     * printToPdf and exitDialog reset it to null.
     */
    private String htmlInput;
    /**
     * Set only at the end of a successful init, so repeated init calls on the same instance do
     * nothing after the first one.
     */
    private boolean initialized = false;
    /**
     * Projects keyed by id, built in prepareTableValues. It stays null until the first
     * computation, so printProgramme depends on rangeChanged being true after init.
     */
    private Map<Integer, ProjectDTO> projects;
    /**
     * Loaded once in init. prepareTableValues computes one per-year map for each entry, in this
     * list's order.
     */
    private List<OutputIndicatorDTO> outputIndicators;
    /**
     * Print settings (programme, language, user id) built by printProgramme and consumed once by
     * printToPdf, which then clears it.
     */
    private PrintPdfDTO printDTO;
    /**
     * Controls whether the page shows the tables. createTables sets it to true, and every
     * dateChanged sets it back to false until the tables are built again.
     */
    private Boolean showTables;
    /**
     * Inclusive-looking but used as exclusive bounds: every date filter below requires a value
     * strictly after fromDate and strictly before toDate.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Dirty flag. While true, the cached table values no longer match fromDate/toDate and
     * prepareTableValues must run before they are shown or printed.
     */
    private Boolean rangeChanged;

    // values for billboard, to be calculated when date changes:
    // 0 = total partner outside, 1 = total partner, 2 = MA approved outside, 3 = MA approved all
    private List<BigDecimal> decimalValues;


    // values for operations table, to be calculated when date changes
    private Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumOhoiQuantityPerOutputIndicator;
    /**
     * Same shape as the quantity map but summed from progress-report achievements; each inner map
     * goes from year to cumulative value.
     */
    private Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumAchievementsPerOutputIndicator;

    //values for programme table, to be calculated when date changes
    private Set<String> possibleDimensions; //distinct values for interCat dimensions
    private List<String> interventionCategoryKeys; //keys consisting of paxis, interCats, fund, nuts and thematic objective
    private Map<String, List<BigDecimal>> budgetValuesPerKey; // 0 = total eligible, 1 = private contribution, 2 = public eligible, 3 = total eligible expenditure, 4 = no of proj
    /**
     * Keys here are "priorityAxisId;fundName", built in calculatePriorityAxisBudget and looked up
     * again by findPrioBudgetElement.
     */
    private Map<String, List<BigDecimal>> priorityAxisBudget; // 0 = total eligible, 1 = private contribution, 2 = public eligible, 3 = total eligible expenditure, 4 = no of proj
    /**
     * Keyed by fund name plus "TOTAL". The list layout is shifted by one against the budget maps:
     * 0 = fund amount, 1 = total eligible, 2 = private contribution, 3 = public eligible, 4 =
     * total eligible expenditure, 5 = no of proj.
     */
    private Map<String, List<BigDecimal>> priorityAxisTotalAmounts;
    /**
     * Reloaded from the project service on each table computation; no date filter is applied to it
     * here.
     */
    private List<ResultIndicatorDTO> resultIndicators;
    /**
     * Year columns of the tables. init fills it from the programme's first and last year;
     * prepareTableValues replaces it with the years of fromDate and toDate.
     */
    private List<Integer> programmeYears;

    //values for output indicator table
    private Map<String, List<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>> outputIndicatorValues;

    //values for performance framework table
    private List<List<BigDecimal>> decimalValuesList;

    /**
     * False after a rejected date range, so the page can react to the failed validation; init and
     * each accepted range set it back to true.
     */
    private Boolean dateValidationSuccess;

    /**
     * init view
     */
    public void init() {
        // Guards against re-initialising on later calls within the same scope instance, which
        // would reset the user's chosen dates and drop computed values.
        if (initialized) {
            return;
        }

        this.programme = dataCache.getProgramme();

        // Without a programme the method returns before initialized is set, so a later call tries
        // again; all other fields keep their defaults (mostly null).
        if (this.programme == null) {
            return;
        } else {
            // Sorts the priority-axis list returned by the programme in place, ascending by id, by
            // subtracting int ids; e.g. ids 5 and 2 give 3, so axis 2 comes first.
            Collections.sort(this.programme.getPriorityAxis(), new Comparator<PriorityAxisDTO>() {
                @Override
                public int compare(PriorityAxisDTO p1, PriorityAxisDTO p2) {
                    return p1.getId().intValue() - p2.getId().intValue();
                }
            });
        }

        htmlInput = null;
        this.outputIndicators = this.projectService.getAllOutputIndicatorList();
        this.showTables = false;

        // standard: from = 01.01.[firstYear of programme], to = 31.12.[lastYear of programme]
        String fromString = new StringBuilder().append("01.01.").append(programme.getFirstYear()).toString();
        String toString = new StringBuilder().append("31.12.").append(programme.getLastYear()).toString();

        // Builds the default range from the programme years, e.g. first year 2014 and last year
        // 2020 give 01.01.2014 to 31.12.2020.
        try {
            this.fromDate = DateUtils.parseDate(fromString, "dd.MM.yyyy");
            this.toDate = DateUtils.parseDate(toString, "dd.MM.yyyy");
        } catch (ParseException pe) {
            // If parsing fails, both bounds fall back to the current time. This gives a range of
            // almost zero length in which the strict date filters match practically nothing.
            pe.printStackTrace();
            this.fromDate = new Date();
            this.toDate = new Date();
        }

        // Forces the first createTables or printProgramme call to compute all table values.
        this.rangeChanged = true;

        // date dependent values:
        //for billboard values
        this.decimalValues = null;

        //for operations table
        this.sumOhoiQuantityPerOutputIndicator = null;
        this.sumAchievementsPerOutputIndicator = null;

        // programme table values
        this.possibleDimensions = null;
        this.interventionCategoryKeys = null;
        this.budgetValuesPerKey = null;
        this.priorityAxisBudget = null;
        this.priorityAxisTotalAmounts = null;
        this.resultIndicators = null;
        // The loop uses the programme's own year bounds; the value is temporary, because
        // prepareTableValues rebuilds the list from the chosen range.
        this.programmeYears = new ArrayList<Integer>();
        for (int i = this.programme.getFirstYear(); i <= this.programme.getLastYear().intValue(); i++) {
            this.programmeYears.add(Integer.valueOf(i));
        }

        // output indicator table
        this.outputIndicatorValues = null;

        //performance framwork table
        this.decimalValuesList = null;

        // init starts with a valid default range, so the validation state begins as successful.
        this.dateValidationSuccess = true;
        initialized = true;
    }

    /**
     * Builds the print settings, recomputes the tables if the range changed, and renders the
     * report HTML into htmlInput from all cached values; it relies on init having run, since it
     * reads programme and projects.
     */
    public void printProgramme() {

        this.printDTO = createPrintPdfDTO();

        // Skips the costly recomputation when the cached values already match the current range.
        if (this.rangeChanged) {
            prepareTableValues();
        }

        // Passes a new list of the project map's values, so the renderer gets every loaded project
        // once, including old versions from declined change requests.
        this.htmlInput = this.printPdfService.printProgrammeHTML(this.printDTO, new ArrayList<ProjectDTO>(this.projects.values()), this.outputIndicators, this.decimalValues, this.sumOhoiQuantityPerOutputIndicator, this.sumAchievementsPerOutputIndicator, this.possibleDimensions, this.interventionCategoryKeys, this.budgetValuesPerKey, this.priorityAxisBudget, this.priorityAxisTotalAmounts, this.resultIndicators, this.programmeYears).toString();
    }

    /**
     * Second printing step: turns the HTML from printProgramme into a PDF and streams it to the
     * current response as a download.
     */
    public void printToPdf() {
        // Does nothing unless printProgramme ran since the last print or dialog close; each
        // successful run consumes both fields.
        if (this.htmlInput == null || this.printDTO == null) {
            return;
        }
        StringWriter strWrt = new StringWriter();
        strWrt.append(this.htmlInput);

        // The returned value is a file path; the download starts only when the service returns
        // one.
        String path = this.printPdfService.printProgrammeToPdf(this.printDTO, strWrt);
        if (path != null && path != "") {
            HttpServletResponse response = (HttpServletResponse) FacesContext.getCurrentInstance().getExternalContext().getResponse();
            FacesUtils.download(path, response);
        }
        // Resetting both fields means another PDF needs a fresh printProgramme call.
        htmlInput = null;
        printDTO = null;
    }

    private PrintPdfDTO createPrintPdfDTO() {
        PrintPdfDTO printPdfDTO = new PrintPdfDTO();
        ApplicationDTO appDTO = new ApplicationDTO();
        appDTO.setProgramme(this.programme);
        printPdfDTO.setAppDTO(appDTO);
        printPdfDTO.setLanguage(this.userSession.getLanguage());
        printPdfDTO.setUserId(this.userSession.getUserId());
        return printPdfDTO;
    }

    /**
     * Discards the rendered HTML when the dialog closes; printDTO stays set, but printToPdf still
     * returns early because htmlInput is null.
     */
    public void exitDialog(CloseEvent event) {
        htmlInput = null;
    }

    /**
     * Triggers the programme XML export and reports it with an info message that uses the same
     * label as summary and detail.
     */
    public void generateXML() {
        this.xmlExportService.generateProgrammeXML();

        FacesContext facesContext = FacesContext.getCurrentInstance();
        facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig.getValue("programme.programmeReport.XMLGenerated.label"),
                uiConfig.getValue("programme.programmeReport.XMLGenerated.label")));
    }

    /**
     * Computes the table values only if the range changed since the last computation, then makes
     * the tables visible.
     */
    public void createTables() {
        if (this.rangeChanged) {
            prepareTableValues();
        }
        this.showTables = true;
    }

    /**
     * Validates a new date range; on success it only marks the cache stale and hides the tables,
     * and the actual recomputation waits for createTables or printProgramme.
     */
    public void dateChanged() {
        // Both dates must be set and fromDate strictly earlier; equal dates are rejected too.
        if (this.fromDate == null || this.toDate == null || !this.fromDate.before(this.toDate)) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_WARN, uiConfig.getValue("programme.programmeReport.fromDateHasToBeBeforeToDate.label"),
                    uiConfig.getValue("programme.programmeReport.fromDateHasToBeBeforeToDate.label")));
            // rangeChanged is left untouched here, so the values computed for the last valid range
            // stay cached.
            this.dateValidationSuccess = false;
            this.showTables = false;
            return;
        }
        this.dateValidationSuccess = true;
        this.showTables = false;
        this.rangeChanged = true;
    }

    /**
     * Computes every date-dependent table value from fromDate/toDate: headline totals, the project
     * set, per-indicator yearly output sums, intervention-category budget rows, and per-axis and
     * per-fund budget rows. It ends by clearing rangeChanged.
     */
    private void prepareTableValues() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.fromDate);
        // Field 1 of Calendar is YEAR. Only the years of the two dates define the year columns,
        // while the full dates still filter deliveries, reports, periods and invoices.
        Integer firstYear = Integer.valueOf(calendar.get(1));
        calendar.setTime(this.toDate);
        Integer lastYear = Integer.valueOf(calendar.get(1));
        // The boolean argument selects the "outside" variant (false) or the "all" variant (true),
        // which decimalValues stores at fixed positions; these totals do not depend on the chosen
        // range.
        BigDecimal maApprovedOutside = this.projectService.getSumMaApprovedForProgrammeReport(false);
        BigDecimal maApprovedAll = this.projectService.getSumMaApprovedForProgrammeReport(true);
        BigDecimal totalPartnerOutside = this.projectService.getSumTotalForProgrammeReport(false);
        BigDecimal totalPartner = this.projectService.getSumTotalForProgrammeReport(true);
        this.decimalValues = new ArrayList<BigDecimal>();
        // Null sums become zero so that every index of decimalValues holds a number, which the
        // performance-framework divisions below rely on.
        this.decimalValues.add(totalPartnerOutside != null ? totalPartnerOutside : BigDecimal.ZERO);
        this.decimalValues.add(totalPartner != null ? totalPartner : BigDecimal.ZERO);
        this.decimalValues.add(maApprovedOutside != null ? maApprovedOutside : BigDecimal.ZERO);
        this.decimalValues.add(maApprovedAll != null ? maApprovedAll : BigDecimal.ZERO);

        // load the old projects of not approved changerequests whose declined status is contracted or finalized
        List<ChangerequestDTO> notApprovedCRs = this.projectService.getNotApprovedChangerequest();
        // A set, because several declined change requests can point at the same old project, which
        // should be loaded only once.
        Set<Integer> projectIdsToLoad = new HashSet<Integer>();

        for (ChangerequestDTO cr : notApprovedCRs) {
            if (ProjectState.CONTRACTED.getKey().equals(cr.getStatusCrDeclined()) || ProjectState.FINALIZED.getKey().equals(cr.getStatusCrDeclined())) {
                // Only change requests whose declined status is contracted or finalized
                // contribute, and the old project version is the one taken.
                projectIdsToLoad.add(cr.getProjectByProjectOld().getId());
            }
        }

        // The old project versions go into the map first, which matters for the merge below.
        this.projects = projectService.getProjectsByIds(new ArrayList<Integer>(projectIdsToLoad), false, null);

        // Test projects are included only when the current user has the SHOW_TEST_PROJECT role.
        List<ProjectDTO> projectsList = this.projectService.getProjectsForProgrammeReport(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
        for (ProjectDTO project : projectsList) {
            // An id already in the map keeps the old version loaded above, so the report project
            // list cannot replace it.
            if (!this.projects.containsKey(project.getId())) {
                this.projects.put(project.getId(), project);
            }
        }
        // The working list is rebuilt from the map, so each project id appears exactly once in all
        // later calculations.
        projectsList = new ArrayList<ProjectDTO>(this.projects.values());
        // Linked maps keep the order of outputIndicators, which the two output-indicator groups
        // below inherit.
        this.sumOhoiQuantityPerOutputIndicator = new LinkedHashMap<OutputIndicatorDTO, Map<Integer, BigDecimal>>();
        this.sumAchievementsPerOutputIndicator = new LinkedHashMap<OutputIndicatorDTO, Map<Integer, BigDecimal>>();
        for (OutputIndicatorDTO oi : this.outputIndicators) {
            this.sumOhoiQuantityPerOutputIndicator.put(oi, calculateOutputSumForYear(projectsList, firstYear, lastYear,
                    oi.getId()));
            this.sumAchievementsPerOutputIndicator.put(oi, calculateAchievementsPerYear(projectsList, firstYear,
                    lastYear, oi.getId()));
        }
        // Groups the two per-indicator maps under display labels. Insertion order puts the
        // forecast group before the actual-achievement group.
        this.outputIndicatorValues = new LinkedHashMap<String, List<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>>();
        List<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>> values = new ArrayList<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>();
        for (Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>> entry : this.sumOhoiQuantityPerOutputIndicator
                .entrySet()) {
            values.add(entry);
        }
        this.outputIndicatorValues.put("Selected operations [forecast provided by beneficiaries]", values);
        values = new ArrayList<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>();
        for (Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>> entry : this.sumAchievementsPerOutputIndicator
                .entrySet()) {
            values.add(entry);
        }
        this.outputIndicatorValues
                .put("Fully implemented operations [actual achievement] = all projects that passed the last date of implementation",
                        values);
        // Indexes the axes by id for the key generation, which needs to look up each key's
        // thematic objectives.
        Map<Integer, PriorityAxisDTO> paxisMap = new HashMap<Integer, PriorityAxisDTO>();
        for (PriorityAxisDTO prioAxis : this.programme.getPriorityAxis()) {
            paxisMap.put(prioAxis.getId(), prioAxis);
        }
        // A TreeSet gives sorted, distinct dimensions; its size sets how many merge passes
        // generateIntCatKeys runs, and zero dimensions yield no keys at all.
        this.possibleDimensions = new TreeSet<String>();
        for (PriorityAxisDTO prioAxis : paxisMap.values()) {
            for (PriorityAxisHasInterventionCategoryDTO pahic : prioAxis.getPriorityAxisHasInterventionCategories()) {
                if (!this.possibleDimensions.contains(pahic.getInterventionCategoryDimension())) {
                    this.possibleDimensions.add(pahic.getInterventionCategoryDimension());
                }
            }
        }
        // The result map has a single entry: the list of row keys mapped to the project ids for
        // each key.
        Map<List<String>, Map<String, List<Integer>>> generationResult = generateIntCatKeys(projectsList,
                Integer.valueOf(this.possibleDimensions.size()), paxisMap);
        Map<String, List<Integer>> projectIdsPerKey = new HashMap<String, List<Integer>>();
        // Unpacks that single entry; with an empty result, interventionCategoryKeys keeps its
        // previous value and projectIdsPerKey stays empty.
        for (Map.Entry<List<String>, Map<String, List<Integer>>> entry : generationResult.entrySet()) {
            this.interventionCategoryKeys = entry.getKey();
            projectIdsPerKey = entry.getValue();
        }
        // Lets the budget calculation check project membership and read periods by id.
        Map<Integer, ProjectDTO> projectMap = new HashMap<Integer, ProjectDTO>();
        for (ProjectDTO project : projectsList) {
            projectMap.put(project.getId(), project);
        }
        // Gives each row key its five budget figures, in the order documented on
        // budgetValuesPerKey.
        this.budgetValuesPerKey = calculateBudgetForKeys(projectIdsPerKey, projectMap);

        Map<Integer, Set<Integer>> projectIdsPerPrioAxis = new HashMap<Integer, Set<Integer>>();
        for (PriorityAxisDTO prioAxis : this.programme.getPriorityAxis()) {
            for (ProjectDTO project : projectsList) {
                if (prioAxis.getId().equals(project.getPriorityAxisId())) {
                    if (projectIdsPerPrioAxis.containsKey(prioAxis.getId())) {
                        projectIdsPerPrioAxis.get(prioAxis.getId()).add(project.getId());
                    } else {
                        Set<Integer> newProjectIds = new HashSet<Integer>(Arrays.asList(new Integer[]{project.getId()}));
                        projectIdsPerPrioAxis.put(prioAxis.getId(), newProjectIds);
                    }
                }
            }
        }
        // set funds sorted in priority axis
        List<PriorityAxisDTO> sortedPrioAxis = new LinkedList<PriorityAxisDTO>();
        // Copies each axis's funds into a list, sorts them by fund id and stores them back as a
        // LinkedHashSet, which keeps that order for the axis budget loops and the rendered tables.
        for (PriorityAxisDTO prioAxis : this.programme.getPriorityAxis()) {
            List<PriorityAxisHasFundDTO> fundDtos = new LinkedList<PriorityAxisHasFundDTO>(
                    prioAxis.getPriorityAxisHasFundDTOs());
            Collections.sort(fundDtos, new Comparator<PriorityAxisHasFundDTO>() {
                @Override
                public int compare(PriorityAxisHasFundDTO o1, PriorityAxisHasFundDTO o2) {
                    return o1.getFund().getId().intValue() - o2.getFund().getId().intValue();
                }
            });
            prioAxis.setPriorityAxisHasFundDTOs(new LinkedHashSet<PriorityAxisHasFundDTO>(fundDtos));
            sortedPrioAxis.add(prioAxis);
        }
        // The new list keeps the axis order from init, since it is filled by iterating the already
        // sorted list.
        this.programme.setPriorityAxis(sortedPrioAxis);

        // Sorts the programme's fund list in place by id, in the same way as the axis funds.
        Collections.sort(this.programme.getFunds(), new Comparator<FundDTO>() {
            @Override
            public int compare(FundDTO o1, FundDTO o2) {
                return o1.getId().intValue() - o2.getId().intValue();
            }
        });

        // keys: priorityAxisId;fund name
        this.priorityAxisBudget = calculatePriorityAxisBudget(projectsList, this.programme.getPriorityAxis());
        // keys: fund name, plus TOTAL for the sum over all funds
        this.priorityAxisTotalAmounts = calculatePriorityAxisTotalValues(this.priorityAxisBudget, this.programme
                .getPriorityAxis());
        // After the budget rows ("axisId;fundName" keys) and the per-fund totals (fund names plus
        // "TOTAL") are computed, result indicators are reloaded for this computation.
        this.resultIndicators = projectService.getAllResultIndicator();
        // From here on the year columns follow the chosen range, e.g. 15.03.2016 to 10.02.2018
        // gives 2016, 2017 and 2018.
        this.programmeYears = new ArrayList<Integer>();

        for (int i = firstYear; i <= lastYear; i++) {
            this.programmeYears.add(Integer.valueOf(i));
        }

        // One performance-framework row: [outside partner total, its percentage of the partner
        // total, outside MA approved, its percentage of all MA approved]. E.g. 250 of 1000 gives
        // 250/1000 = 0.2500 at scale 4, times 100 = 25.0000.
        this.decimalValuesList = new ArrayList<List<BigDecimal>>();
        List<BigDecimal> tempList = new ArrayList<BigDecimal>();
        tempList.add(this.decimalValues.get(0));
        // A zero denominator stores null as the percentage instead of dividing, which would throw.
        if (this.decimalValues.get(1) != null && this.decimalValues.get(1).compareTo(BigDecimal.ZERO) != 0) {
            tempList.add(this.decimalValues.get(0)
                    .divide(this.decimalValues.get(1), 4, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100)));
        } else {
            tempList.add(null);
        }
        tempList.add(this.decimalValues.get(2));
        if (this.decimalValues.get(3) != null && this.decimalValues.get(3).compareTo(BigDecimal.ZERO) != 0) {
            tempList.add(this.decimalValues.get(2)
                    .divide(this.decimalValues.get(3), 4, RoundingMode.HALF_UP)
                    .multiply(new BigDecimal(100)));
        } else {
            tempList.add(null);
        }
        this.decimalValuesList.add(tempList);
        // Cleared only after every step succeeded; if anything throws, the flag stays set and the
        // next call recomputes.
        this.rangeChanged = false;
    }

    /**
     * Sums planned output quantities for one indicator into the end year of each project, then
     * makes the sums cumulative. E.g. years 2015 to 2017 and one project ending in 2016 with
     * matching quantities 3 and 2 give {2015:0, 2016:5, 2017:0}, which becomes {0, 5, 5}.
     */
    private Map<Integer, BigDecimal> calculateOutputSumForYear(List<ProjectDTO> projects, Integer firstYear, Integer lastYear, Integer outputIndicatorId) {
        Map<Integer, BigDecimal> resultMap = new HashMap<Integer, BigDecimal>();
        int i;

        // Pre-filling every year with zero keeps the year columns complete and gives
        // calculateCumulativeYearValues the consecutive keys it needs.
        for (i = firstYear.intValue(); i <= lastYear.intValue(); i++) {
            resultMap.put(Integer.valueOf(i), BigDecimal.ZERO);
        }

        // A new formatter per call, since SimpleDateFormat keeps internal state while formatting.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        Integer year = Integer.valueOf(0);
        for (ProjectDTO project : projects) {
            BigDecimal resultPerProject = BigDecimal.ZERO;
            try {
                // A missing end date makes format throw, and year 0 then keeps the project out of
                // every column.
                year = Integer.parseInt(df.format(project.getEnd()));
            } catch (Exception e) {
                // no usable end date
                year = 0;
            }
            // Only projects ending within the chosen year span are counted, whatever their
            // delivery dates are.
            if (resultMap.containsKey(year)) {

                // get the quantity per wp
                for (WorkpackageDTO wp : project.getWorkpackages()) {
                    BigDecimal resultPerWp = BigDecimal.ZERO;
                    for (OutputDTO output : wp.getOutputs()) {
                        for (OutputHasOutputIndicatorDTO ohoi : output.getOutputHasOutputIndicators()) {
                            if (ohoi.getDelivery() != null) {

                                // The delivery must lie strictly inside the range, so deliveries
                                // dated exactly at fromDate or toDate are excluded. The output and
                                // indicator ids must also match the current output and the
                                // requested indicator.
                                if (this.fromDate.before(ohoi.getDelivery()) && this.toDate.after(ohoi.getDelivery())
                                        && ohoi.getOutputId() == output.getId()
                                        && ohoi.getOutputIndicatorId() == outputIndicatorId.intValue()) {
                                    resultPerWp = resultPerWp.add(ohoi.getQuantity());
                                }

                            }
                        }
                    }
                    // Work-package sums are added up per project, and each project's total goes
                    // into its end-year column below.
                    resultPerProject = resultPerProject.add(resultPerWp);
                }

                // put sum per project to sum per year
                BigDecimal resultYearSoFar = resultMap.get(year);
                resultYearSoFar = resultYearSoFar.add(resultPerProject);
                resultMap.put(year, resultYearSoFar);
            }
        }

        // add cumulative years values
        resultMap = calculateCumulativeYearValues(resultMap, firstYear);
        // The returned map holds cumulative values, i.e. each year includes all earlier years in
        // the range.
        return resultMap;
    }

    /**
     * Sums reported achievements for one indicator into each project's end year and makes the
     * result cumulative, like calculateOutputSumForYear but reading progress reports instead of
     * planned deliveries.
     */
    private Map<Integer, BigDecimal> calculateAchievementsPerYear(List<ProjectDTO> projects, Integer firstYear,
            Integer lastYear, Integer outputIndicatorId) {
        Map<Integer, BigDecimal> result = new HashMap<Integer, BigDecimal>();
        int i;
        for (i = firstYear.intValue(); i <= lastYear.intValue(); i++) {
            result.put(Integer.valueOf(i), BigDecimal.ZERO);
        }
        // These accumulators are reset inside the loops, so their starting values here do not
        // carry over between projects or periods.
        BigDecimal sumPerPeriod = BigDecimal.ZERO;
        BigDecimal sumPerProject = BigDecimal.ZERO;
        BigDecimal sumPerYearSoFar = BigDecimal.ZERO;
        Integer year = Integer.valueOf(0);
        Integer oiId = Integer.valueOf(0);
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        for (ProjectDTO project : projects) {
            sumPerProject = BigDecimal.ZERO;
            try {
                year = Integer.parseInt(df.format(project.getEnd()));
            } catch (Exception e) {
                year = 0;
            }
            // As with outputs, projects whose end year is outside the span or unknown are skipped
            // entirely.
            if (result.containsKey(year)) {

                for (PeriodDTO period : project.getPeriods()) {
                    sumPerPeriod = BigDecimal.ZERO;
                    for (ProgressreportDTO progressReport : period.getProgressreportDTOs()) {
                        // Only reports with a submission date strictly inside the range count;
                        // unsubmitted reports have no date and are ignored.
                        if (progressReport.getJsDatSubmitted() != null
                                && this.fromDate.before(progressReport.getJsDatSubmitted())
                                && this.toDate.after(progressReport.getJsDatSubmitted())) {
                            for (ProgressreportHasOutputDTO prho : progressReport.getProgressreportHasOutputs().values()) {

                                // The indicator id is resolved through the service for each report
                                // output entry, one call per entry.
                                oiId = projectService.getOutputIndicatorId(prho.getOutputHasOutputIndicatorId());
                                // The entry must belong to this report, refer to the requested
                                // indicator (compared null-safely with Objects.equals) and carry
                                // an achievement.
                                if (prho.getProgressreportId() == progressReport.getId()
                                        && Objects.equals(oiId, outputIndicatorId) && prho.getAchievement() != null) {
                                    sumPerPeriod = sumPerPeriod.add(prho.getAchievement());
                                }

                            }
                        }
                    }
                    sumPerProject = sumPerProject.add(sumPerPeriod);
                }

                sumPerYearSoFar = result.get(year);
                sumPerYearSoFar = sumPerYearSoFar.add(sumPerProject);
                result.put(year, sumPerYearSoFar);
            }
        }
        // The cumulative pass needs every year from firstYear present, which the pre-fill loop
        // guarantees.
        result = calculateCumulativeYearValues(result, firstYear);
        return result;
    }

    /**
     * Turns per-year values into running totals in place and returns the same map. E.g. {2015:1,
     * 2016:2, 2017:4} becomes {1, 3, 7}. Every year except firstYear needs its previous year as a
     * key, which both callers ensure by filling all years.
     */
    private Map<Integer, BigDecimal> calculateCumulativeYearValues(Map<Integer, BigDecimal> values, Integer firstYear) {
        // Ascending order matters: each year adds the previous year's value after that one has
        // already been made cumulative.
        SortedSet<Integer> sortedYears = new TreeSet<Integer>(values.keySet());
        for (Integer yearKey : sortedYears) {
            if (!yearKey.equals(firstYear)) {

                values.put(
                        yearKey,
                        values.get(yearKey).add(values.get(Integer.valueOf(yearKey
                                .intValue() - 1))));
            }
        }
        return values;
    }

    /**
     * Builds the intervention-category row keys. Phase 1 encodes each project's axis, categories
     * and partner fund/NUTS; phase 2 expands them into one key per category id; phase 3 merges
     * keys differing only in category dimension; phase 4 appends thematic objectives. Final keys
     * look like "3;A12_B7;F1;N1;T". The returned single-entry map pairs the key list with the
     * project ids for each key.
     */
    private Map<List<String>, Map<String, List<Integer>>> generateIntCatKeys(List<ProjectDTO> projects,
            Integer dimensionCount, Map<Integer, PriorityAxisDTO> priorityAxises) {
        // Project key ("axis;categories;") mapped to partner key ("fund;nuts;") mapped to the
        // project ids sharing both.
        Map<String, Map<String, List<Integer>>> keyValues = new HashMap<String, Map<String, List<Integer>>>();

        Map<String, Set<String>> intCatsPerDimension = new HashMap<String, Set<String>>();
        // Maps each generated key to its project ids; it is updated through every phase and
        // returned as the ids for each final key.
        Map<String, List<Integer>> budgetPerProjectKey = new HashMap<String, List<Integer>>();
        for (ProjectDTO project : projects) {
            String projectKey = "";

            // Every project key starts with the project's priority axis id.
            projectKey = new StringBuilder().append(projectKey).append(project.getPriorityAxisId()).append(";")
                    .toString();

            // Reset per project, so each project's categories are grouped on their own.
            intCatsPerDimension = new HashMap<String, Set<String>>();
            for (StartupdataDTO data : project.getStartupdataDTOs()) {
                // Categories come from the project's startup data via the service and are grouped
                // by dimension; the sets collapse duplicate ids.
                for (InterventionCategoryDTO interCat : projectService.getInterventionCategoriesFromStartupdata(data)) {

                    if (intCatsPerDimension.containsKey(interCat.getDimension())) {
                        intCatsPerDimension.get(interCat.getDimension()).add(interCat.getId());
                    } else {
                        intCatsPerDimension.put(interCat.getDimension(), new HashSet<String>(Arrays
                                .asList(new String[]{interCat.getId()})));
                    }
                }
            }
            Boolean keyChanged = Boolean.valueOf(true);
            String keyChangedAddition = "";
            Boolean first = Boolean.valueOf(true);
            Boolean intCatFound = Boolean.valueOf(false);
            // Writes one "dimension:" segment per dimension, separated by "&", with every id
            // followed by "_". E.g. dimension A with id 12 and B with id 7 gives "3;A:12_&B:7_".
            // Hash ordering leaves the order of dimensions and ids unfixed.
            for (String dimension : intCatsPerDimension.keySet()) {
                keyChanged = Boolean.valueOf(true);
                for (String intCatId : intCatsPerDimension.get(dimension)) {
                    if (keyChanged.booleanValue()) {
                        keyChangedAddition = first.booleanValue() ? new StringBuilder().append(dimension).append(":")
                                .toString() : new StringBuilder().append("&").append(dimension).append(":").toString();
                        projectKey = new StringBuilder().append(projectKey).append(keyChangedAddition).toString();
                        keyChanged = Boolean.valueOf(false);
                        first = Boolean.valueOf(false);
                    }
                    projectKey = new StringBuilder().append(projectKey).append(intCatId).append("_").toString();
                    intCatFound = Boolean.valueOf(true);
                }
            }

            // "xxx" marks a project without any category, so later splitting still finds a second
            // segment.
            projectKey = new StringBuilder().append(projectKey).append(intCatFound.booleanValue() ? ";" : "xxx;")
                    .toString();
            // Each partner adds its own fund/NUTS combination, so one project can fall under
            // several partner keys.
            for (PartnerDTO partner : project.getPartners()) {
                String partnerKey = ""; //new key for every partner! every partner is own budget
                partnerKey = new StringBuilder().append(partnerKey).append(partner.getCofinancingsource_id())
                        .append(";").toString(); //fund
                partnerKey = new StringBuilder().append(partnerKey).append(partner.getNuts_id()).append(";") //nuts region
                        .toString();

                // Adds the project id under the project and partner key, creating maps or lists as
                // needed and skipping an id already listed.
                if (keyValues.containsKey(projectKey)) {
                    if (keyValues.get(projectKey).containsKey(partnerKey)) {
                        if (!keyValues.get(projectKey).get(partnerKey).contains(project
                                .getId())) {
                            keyValues.get(projectKey)
                                    .get(partnerKey).add(project.getId());
                        }
                        continue;
                    }
                    keyValues.get(projectKey).put(partnerKey, new ArrayList<Integer>(Arrays.asList(new Integer[]{project.getId()})));
                    continue;
                }
                Map<String, List<Integer>> newValueMap = new HashMap<String, List<Integer>>();
                newValueMap.put(partnerKey, new ArrayList<Integer>(Arrays.asList(new Integer[]{project.getId()})));
                keyValues.put(projectKey, newValueMap);
            }
        }

        // Phase 2: splits each project key and expands it into one key per category id, combined
        // with each of its partner keys.
        Set<String> resultKeys = new HashSet<String>();
        for (Map.Entry<String, Map<String, List<Integer>>> keyValuesEntry : keyValues.entrySet()) {
            String tempKey = "";

            // A key such as "3;A:12_&B:7_;" splits into ["3", "A:12_&B:7_"]; String.split drops
            // the trailing empty part.
            String[] projectKeySplitted = keyValuesEntry.getKey().split(";");

            // paxis
            tempKey = new StringBuilder().append(tempKey).append(projectKeySplitted[0]).append(";").toString();

            // interCats
            if (!projectKeySplitted[1].equals("xxx")) {
                // "&" means several dimensions, and each "dimension:ids" part is expanded
                // separately.
                if (projectKeySplitted[1].indexOf("&") != -1) {
                    String[] intCats = projectKeySplitted[1].split("&");
                    int length = intCats.length;
                    for (int i = 0; i < length; i++) {
                        String intCat = intCats[i];
                        String[] intCatSplitted = intCat.split(":");

                        // "12_" splits into ["12"], so each id becomes its own key, e.g.
                        // "3;A12;F1;N1;" with the dimension written directly before the id.
                        if (intCatSplitted[1].indexOf("_") != -1) {
                            String[] intCatIdsSplitted = intCatSplitted[1].split("_");
                            int length1 = intCatIdsSplitted.length;
                            for (int i1 = 0; i1 < length1; i1++) {
                                String intCatId = intCatIdsSplitted[i1];
                                String tempKeyToAdd = tempKey;
                                tempKeyToAdd = new StringBuilder().append(tempKeyToAdd).append(intCatSplitted[0])
                                        .append(intCatId).append(";").toString();

                                for (Map.Entry<String, List<Integer>> partnerKeysEntry : keyValuesEntry.getValue()
                                        .entrySet()) {
                                    String tempKeyToAddWithIntCat = tempKeyToAdd;
                                    tempKeyToAddWithIntCat = new StringBuilder().append(tempKeyToAddWithIntCat)
                                            .append(partnerKeysEntry.getKey()).toString();
                                    resultKeys.add(tempKeyToAddWithIntCat);
                                    // Keys from different projects can coincide, so the ids are
                                    // merged into an existing list instead of replacing it.
                                    addProjectIdsToKey(budgetPerProjectKey, tempKeyToAddWithIntCat,
                                            partnerKeysEntry.getValue());
                                }
                            }

                        } else {
                            String tempKeyToAdd = tempKey;
                            tempKeyToAdd = new StringBuilder().append(tempKeyToAdd).append(intCatSplitted[0])
                                    .append(intCatSplitted[1]).append(";").toString();

                            for (Map.Entry<String, List<Integer>> partnerKeysEntry : keyValuesEntry.getValue().entrySet()) {
                                String tempKeyToAddWithIntCat = tempKeyToAdd;
                                tempKeyToAddWithIntCat = new StringBuilder().append(tempKeyToAddWithIntCat)
                                        .append(partnerKeysEntry.getKey()).toString();
                                resultKeys.add(tempKeyToAddWithIntCat);
                                addProjectIdsToKey(budgetPerProjectKey, tempKeyToAddWithIntCat,
                                        partnerKeysEntry.getValue());
                            }
                        }
                    }
                } else {
                    //just one interCat for this paxis
                    String[] intCatSplitted = projectKeySplitted[1].split(":");

                    // Single-dimension case, expanded in the same way as each part above.
                    if (intCatSplitted[1].indexOf("_") != -1) {
                        String[] intCatIdsSplitted = intCatSplitted[1].split("_");
                        int length = intCatIdsSplitted.length;
                        for (int i = 0; i < length; i++) {
                            String intCatId = intCatIdsSplitted[i];
                            String tempKeyToAdd = tempKey;
                            tempKeyToAdd = new StringBuilder().append(tempKeyToAdd).append(intCatSplitted[0])
                                    .append(intCatId).append(";").toString();

                            for (Map.Entry<String, List<Integer>> partnerKeysEntry : keyValuesEntry.getValue()
                                    .entrySet()) {
                                String tempKeyToAddWithIntCat = tempKeyToAdd;
                                tempKeyToAddWithIntCat = new StringBuilder().append(tempKeyToAddWithIntCat)
                                        .append(partnerKeysEntry.getKey()).toString();
                                resultKeys.add(tempKeyToAddWithIntCat);
                                addProjectIdsToKey(budgetPerProjectKey, tempKeyToAddWithIntCat,
                                        partnerKeysEntry.getValue());
                            }
                        }

                    } else {
                        String tempKeyToAdd = tempKey;
                        tempKeyToAdd = new StringBuilder().append(tempKeyToAdd).append(intCatSplitted[0])
                                .append(intCatSplitted[1]).append(";").toString();

                        for (Map.Entry<String, List<Integer>> partnerKeysEntry : keyValuesEntry.getValue()
                                .entrySet()) {
                            String tempKeyToAddWithIntCat = tempKeyToAdd;
                            tempKeyToAddWithIntCat = new StringBuilder().append(tempKeyToAddWithIntCat)
                                    .append(partnerKeysEntry.getKey()).toString();
                            resultKeys.add(tempKeyToAddWithIntCat);
                            addProjectIdsToKey(budgetPerProjectKey, tempKeyToAddWithIntCat,
                                    partnerKeysEntry.getValue());
                        }
                    }

                }
            } else {
                // Projects without categories keep "xxx" as category segment, e.g. "3;xxx;F1;N1;".
                // Each axis has only one such project key, so the ids are stored directly.
                tempKey = new StringBuilder().append(tempKey).append(projectKeySplitted[1]).append(";").toString();
                for (Map.Entry<String, List<Integer>> partnerKeysEntry : keyValuesEntry.getValue().entrySet()) {
                    String tempKeyToAdd = tempKey;

                    tempKeyToAdd = new StringBuilder().append(tempKeyToAdd).append(partnerKeysEntry.getKey())
                            .toString();
                    resultKeys.add(tempKeyToAdd);
                    budgetPerProjectKey.put(tempKeyToAdd, partnerKeysEntry.getValue());
                }
            }

        }

        // condense the keys to reduce double information

        List<String> result = new ArrayList<String>();
        // Phase 3 runs one merge pass per programme dimension, so a row can collect up to one
        // category from each dimension. Keys merge when axis, fund and NUTS match but the
        // category's first character (its dimension) differs. E.g. "3;A12;F1;N1;" and
        // "3;B7;F1;N1;" become "3;A12_B7;F1;N1", with both id lists united.
        for (int i = 0; i < dimensionCount.intValue(); i++) {
            List<String> tempResult = new ArrayList<String>();
            // The first pass starts from the expanded keys; later passes work on the previous
            // pass's output.
            if (i == 0) {

                Map<String, Boolean> resultKeysWithNotMergedFlag = new HashMap<String, Boolean>();
                for (String key : resultKeys) {
                    resultKeysWithNotMergedFlag.put(key, Boolean.valueOf(true));
                }

                // All keys start in the result, and each merge swaps the pair for the merged key.
                tempResult.addAll(resultKeys);
                for (String key : resultKeys) {
                    String[] splittedKey = key.split(";");
                    for (Map.Entry<String, Boolean> keyToCompare : resultKeysWithNotMergedFlag.entrySet()) {
                        String[] splittedKeyToCompare = keyToCompare.getKey().split(";");

                        // condition for merging: same paxis, fund and nuts, but different interCat dimension
                        if (splittedKey[0].equals(splittedKeyToCompare[0])
                                && splittedKey[2].equals(splittedKeyToCompare[2])
                                && splittedKey[3].equals(splittedKeyToCompare[3])
                                && !splittedKey[1].substring(0, 1).equals(splittedKeyToCompare[1].substring(0, 1))) {
                            // Merging with an "xxx" key keeps only the real category, e.g.
                            // "3;xxx;F1;N1;" and "3;A12;F1;N1;" give "3;A12;F1;N1". Merged keys
                            // carry no trailing ";", but they still split into four parts.
                            String comparedKey;
                            if (splittedKey[1].equals("xxx")) {
                                comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                        .append(splittedKeyToCompare[1]).append(";").append(splittedKey[2]).append(";")
                                        .append(splittedKey[3]).toString();
                            } else if (splittedKeyToCompare[1].equals("xxx")) {
                                comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                        .append(splittedKey[1]).append(";").append(splittedKey[2]).append(";")
                                        .append(splittedKey[3]).toString();
                            } else {
                                comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                        .append(splittedKey[1]).append("_").append(splittedKeyToCompare[1]).append(";")
                                        .append(splittedKey[2]).append(";").append(splittedKey[3]).toString();
                            }

                            // Both keys must still be unmerged, so each key joins at most one
                            // merge per pass. A key compared with itself never passes the
                            // dimension check.
                            if (keyToCompare.getValue().booleanValue()
                                    && resultKeysWithNotMergedFlag.get(key).booleanValue()) {
                                tempResult.add(comparedKey);
                                tempResult.remove(key);
                                tempResult.remove(keyToCompare.getKey());
                                resultKeysWithNotMergedFlag.put(key, Boolean.valueOf(false));
                                resultKeysWithNotMergedFlag.put(keyToCompare.getKey(), Boolean.valueOf(false));

                                // transfer project ids to new key
                                List<Integer> newProjectIdsList = new ArrayList<Integer>();
                                // A set unites both id lists without duplicates before they move
                                // to the merged key; the two old keys are dropped.
                                Set<Integer> mergedProjectIds = new HashSet<Integer>();
                                mergedProjectIds.addAll(budgetPerProjectKey.get(key));
                                mergedProjectIds.addAll(budgetPerProjectKey.get(keyToCompare.getKey()));
                                newProjectIdsList.addAll(mergedProjectIds);
                                budgetPerProjectKey.put(comparedKey, newProjectIdsList);
                                budgetPerProjectKey.remove(key);
                                budgetPerProjectKey.remove(keyToCompare.getKey());
                            }
                        }
                    }
                }
                // The merged list becomes the input of the next pass.
                result = new ArrayList<String>();
                result.addAll(tempResult);
            } else {

                // Later passes also have to handle keys that already hold several categories
                // joined by "_".
                Map<String, Boolean> resultKeysWithNotMergedFlag = new HashMap<String, Boolean>();
                for (String key : result) {
                    resultKeysWithNotMergedFlag.put(key, Boolean.valueOf(true));
                }

                tempResult.addAll(result);
                for (String key : result) {
                    String[] splittedKey = key.split(";");
                    for (Map.Entry<String, Boolean> keyToCompare : resultKeysWithNotMergedFlag.entrySet()) {
                        String[] splittedKeyToCompare = keyToCompare.getKey().split(";");
                        // condition for merging: same paxis, fund and nuts, but different interCat dimension
                        if (splittedKey[0].equals(splittedKeyToCompare[0])
                                && splittedKey[2].equals(splittedKeyToCompare[2])
                                && splittedKey[3].equals(splittedKeyToCompare[3])
                                && !splittedKey[1].substring(0, 1).equals(splittedKeyToCompare[1].substring(0, 1))) {

                            // no more than 1 interCat: interCats can be compared just all for themselves
                            if (splittedKey[1].indexOf("_") == -1 && splittedKeyToCompare[1].indexOf("_") == -1) {
                                // Both keys hold a single category, so the first-pass rule applies
                                // unchanged.
                                String comparedKey;
                                if (splittedKey[1].equals("xxx")) {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKeyToCompare[1]).append(";").append(splittedKey[2])
                                            .append(";").append(splittedKey[3]).toString();
                                } else if (splittedKeyToCompare[1].equals("xxx")) {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKey[1]).append(";").append(splittedKey[2]).append(";")
                                            .append(splittedKey[3]).toString();
                                } else {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKey[1]).append("_").append(splittedKeyToCompare[1])
                                            .append(";").append(splittedKey[2]).append(";").append(splittedKey[3])
                                            .toString();
                                }

                                if (keyToCompare.getValue().booleanValue()
                                        && resultKeysWithNotMergedFlag.get(key).booleanValue()) {
                                    tempResult.add(comparedKey);
                                    tempResult.remove(key);
                                    tempResult.remove(keyToCompare.getKey());
                                    resultKeysWithNotMergedFlag.put(key, Boolean.valueOf(false));
                                    resultKeysWithNotMergedFlag.put(keyToCompare.getKey(), Boolean.valueOf(false));

                                    // transfer project ids to new key
                                    List<Integer> newProjectIdsList = new ArrayList<Integer>();
                                    Set<Integer> mergedProjectIds = new HashSet<Integer>();
                                    mergedProjectIds.addAll(budgetPerProjectKey.get(key));
                                    mergedProjectIds.addAll(budgetPerProjectKey.get(keyToCompare.getKey()));
                                    newProjectIdsList.addAll(mergedProjectIds);
                                    budgetPerProjectKey.put(comparedKey, newProjectIdsList);
                                    budgetPerProjectKey.remove(key);
                                    budgetPerProjectKey.remove(keyToCompare.getKey());
                                }
                                // Skips the multi-category checks below, which are only meant for
                                // keys holding several categories.
                                continue;
                            }

                            // at least one key holds more than 1 interCat:
                            // merge only if no interCat dimension occurs in both keys

                            Boolean matchFound = Boolean.valueOf(false);
                            // Stays empty unless one of the cases below allows a merge; an empty
                            // value blocks the merge at the end.
                            String comparedKey = "";

                            // 1st for interCats: first interCat has more than 1 interCat
                            if (splittedKey[1].indexOf("_") != -1 && splittedKeyToCompare[1].indexOf("_") == -1) {
                                // The outer key holds several categories. It merges only if none
                                // of them shares a dimension letter with the other key, e.g.
                                // "A12_B7" with "C4" gives "A12_B7_C4".
                                String[] splittedInterCats = splittedKey[1].split("_");
                                int length = splittedInterCats.length;
                                for (int i1 = 0; i1 < length; i1++) {
                                    String interCat = splittedInterCats[i1];
                                    if (interCat.substring(0, 1).equals(splittedKeyToCompare[1].substring(0, 1))) {
                                        matchFound = Boolean.valueOf(true);
                                        break;
                                    }
                                }

                                if (!matchFound.booleanValue()) {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKey[1]).append("_").append(splittedKeyToCompare[1])
                                            .append(";").append(splittedKey[2]).append(";").append(splittedKey[3])
                                            .toString();
                                }
                            }

                            // 2nd for interCats: second interCat has more than 1 interCat
                            if (splittedKey[1].indexOf("_") == -1 && splittedKeyToCompare[1].indexOf("_") != -1) {
                                String[] splittedInterCats = splittedKeyToCompare[1].split("_");
                                int length = splittedInterCats.length;
                                for (int i1 = 0; i1 < length; i1++) {
                                    String interCat = splittedInterCats[i1];
                                    if (interCat.substring(0, 1).equals(splittedKeyToCompare[1].substring(0, 1))) {
                                        matchFound = Boolean.valueOf(true);
                                        break;
                                    }
                                }

                                if (!matchFound.booleanValue()) {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKey[1]).append("_").append(splittedKeyToCompare[1])
                                            .append(";").append(splittedKey[2]).append(";").append(splittedKey[3])
                                            .toString();
                                }
                            }

                            // 3rd for interCats: both interCategories have more than 1 interCat
                            if (splittedKey[1].indexOf("_") != -1 && splittedKeyToCompare[1].indexOf("_") != -1) {
                                // Both keys hold several categories. The nested loops stop at the
                                // first shared dimension letter, and only a fully disjoint pair
                                // merges.
                                String[] splittedInterCats1 = splittedKey[1].split("_");
                                String[] splittedInterCats2 = splittedKeyToCompare[1].split("_");

                                int length = splittedInterCats1.length;
                                int length1 = splittedInterCats2.length;
                                for (int i1 = 0; i1 < length; i1++) {
                                    String interCatKey1 = splittedInterCats1[i1];
                                    for (int i2 = 0; i2 < length1; i2++) {
                                        String interCatKey2 = splittedInterCats2[i2];
                                        if (interCatKey1.substring(0, 1).equals(interCatKey2.substring(0, 1))) {
                                            matchFound = Boolean.valueOf(true);
                                            break;
                                        }
                                    }
                                    if (matchFound.booleanValue()) {
                                        break;
                                    }
                                }

                                if (!matchFound.booleanValue()) {
                                    comparedKey = new StringBuilder().append(splittedKey[0]).append(";")
                                            .append(splittedKey[1]).append("_").append(splittedKeyToCompare[1])
                                            .append(";").append(splittedKey[2]).append(";").append(splittedKey[3])
                                            .toString();
                                }
                            }

                            // Same bookkeeping as the earlier passes: both keys must be unmerged,
                            // the pair is replaced in the result and the id lists are united.
                            if (!comparedKey.equals("") && keyToCompare.getValue().booleanValue()
                                    && resultKeysWithNotMergedFlag.get(key).booleanValue()) {
                                tempResult.add(comparedKey);
                                tempResult.remove(key);
                                tempResult.remove(keyToCompare.getKey());
                                resultKeysWithNotMergedFlag.put(key, Boolean.valueOf(false));
                                resultKeysWithNotMergedFlag.put(keyToCompare.getKey(), Boolean.valueOf(false));

                                // transfer project ids to new key
                                List<Integer> newProjectIdsList = new ArrayList<Integer>();
                                Set<Integer> mergedProjectIds = new HashSet<Integer>();
                                mergedProjectIds.addAll(budgetPerProjectKey.get(key));
                                mergedProjectIds.addAll(budgetPerProjectKey.get(keyToCompare.getKey()));
                                newProjectIdsList.addAll(mergedProjectIds);
                                budgetPerProjectKey.put(comparedKey, newProjectIdsList);
                                budgetPerProjectKey.remove(key);
                                budgetPerProjectKey.remove(keyToCompare.getKey());
                            }
                        }
                    }
                }
                // The result of this pass becomes the input of the next pass.
                result = new ArrayList<String>();
                result.addAll(tempResult);
            }
        }

        // append the thematic objectives of the priority axis to every key, "xxx" if there is none
        List<String> tempResult = new ArrayList<String>();
        // Phase 4: each key is copied once for each thematic objective of its axis, and the axis
        // id is read from the key's first segment.
        for (String key : result) {
            Integer prioAxisId = Integer.valueOf(key.substring(0, key.indexOf(";")));
            PriorityAxisDTO axis = priorityAxises.get(prioAxisId);

            String keySaveForBudgetRemove = key;
            // Unmerged keys still end with ";" while merged keys do not; trimming makes both forms
            // take the appended segment the same way.
            if (key.charAt(key.length() - 1) == ';') {
                key = key.substring(0, key.length() - 1);
            }

            Boolean prioHasThemativeObj = Boolean.valueOf(false);
            // Each objective key gets the same project ids, so a project counts in every objective
            // row of its axis.
            for (ThemativeObjectiveDTO thema : axis.getThemativeObjectives()) {
                if (thema.getName() != null && !thema.getName().equals("")) {

                    String tempKeyThema = new StringBuilder().append(key).append(";").append(thema.getName())
                            .toString();
                    tempResult.add(tempKeyThema);
                    budgetPerProjectKey.put(tempKeyThema, budgetPerProjectKey.get(keySaveForBudgetRemove));
                } else {
                    // An objective without a name gets "xxx" (with a trailing ";") in place of the
                    // name.
                    String tempKeyThema = new StringBuilder().append(key).append(";xxx").append(";").toString();
                    tempResult.add(tempKeyThema);
                    budgetPerProjectKey.put(tempKeyThema, budgetPerProjectKey.get(keySaveForBudgetRemove));
                }
                prioHasThemativeObj = Boolean.valueOf(true);
            }
            // The key without an objective is removed, so only final keys remain in the id map.
            budgetPerProjectKey.remove(keySaveForBudgetRemove);
            // An axis without objectives still yields one row, marked "xxx" in the objective
            // position.
            if (!prioHasThemativeObj.booleanValue()) {
                String tempKeyThema = new StringBuilder().append(key).append(";xxx").toString();
                tempResult.add(tempKeyThema);
                budgetPerProjectKey.put(tempKeyThema, budgetPerProjectKey.get(keySaveForBudgetRemove));
                budgetPerProjectKey.remove(keySaveForBudgetRemove);
            }
        }
        result = new ArrayList<String>();
        result.addAll(tempResult);

        // The key list and the id map are returned together in a single-entry map.
        Map<List<String>, Map<String, List<Integer>>> resultMap = new HashMap<List<String>, Map<String, List<Integer>>>();
        resultMap.put(result, budgetPerProjectKey);
        return resultMap; // interventionCategoryKeys are here result
    }

    /**
     * Merges project ids into a key's list without duplicates. A new key gets a copy of the list,
     * so later additions to it do not change the caller's list.
     */
    private void addProjectIdsToKey(Map<String, List<Integer>> idsPerKey, String key, List<Integer> projectIds) {
        List<Integer> existing = idsPerKey.get(key);
        if (existing == null) {
            idsPerKey.put(key, new ArrayList<Integer>(projectIds));
            return;
        }
        for (Integer id : projectIds) {
            if (!existing.contains(id)) {
                existing.add(id);
            }
        }
    }

    /**
     * Computes the five figures for each row key: eligible amounts from budget periods lying fully
     * inside the range, private contribution from the service, public eligible as the difference,
     * verified invoice amounts inside the range, and the number of projects.
     */
    private Map<String, List<BigDecimal>> calculateBudgetForKeys(Map<String, List<Integer>> projectIdsPerKey,
            Map<Integer, ProjectDTO> projectMap) {
        Map<String, List<BigDecimal>> result = new HashMap<String, List<BigDecimal>>();

        for (Map.Entry<String, List<Integer>> entry : projectIdsPerKey.entrySet()) {
            List<BigDecimal> values = new ArrayList<BigDecimal>(); //0 = total eligible, 1 = private contribution, 2 = public eligible, 3 = total eligible expenditure, 4 = no of proj
            BigDecimal totalElig = BigDecimal.ZERO;
            BigDecimal privCon = BigDecimal.ZERO;
            BigDecimal pubElig = BigDecimal.ZERO;
            BigDecimal totalEligExpen = BigDecimal.ZERO;
            BigDecimal count = BigDecimal.ZERO;
            List<BudgetOverviewDTO> dtos = new ArrayList<BudgetOverviewDTO>();

            for (Integer projectId : entry.getValue()) {

                //calculate total amount period wise
                if (projectMap.containsKey(projectId)) {
                    // Budget overviews are loaded per project and key, so a project under several
                    // keys is loaded once per key.
                    dtos = this.projectService.loadAllBudgetOverviewDTOForProject(projectId, false);
                    // Indexed by id key for the budget service's lookup.
                    Map<String, BudgetOverviewDTO> budgetOverviewMap = new HashMap<String, BudgetOverviewDTO>();
                    for (BudgetOverviewDTO budgetOverviewDTO : dtos) {
                        budgetOverviewMap.put(budgetOverviewDTO.getIdKey(), budgetOverviewDTO);
                    }

                    ProjectDTO project = projectMap.get(projectId);
                    for (PeriodDTO period : project.getPeriods()) {
                        // Only periods lying fully inside the range count: start strictly after
                        // fromDate and end strictly before toDate. Periods missing either date are
                        // skipped.
                        if (period.getStart() == null || !this.fromDate.before(period.getStart())
                                || period.getEnd() == null || !this.toDate.after(period.getEnd())) {
                            continue;
                        }
                        // The service selects this project's overview for the given period from
                        // the indexed map.
                        BudgetOverviewDTO overview = iCalculateBudgetService.getBudgetOverviewDTO(budgetOverviewMap,
                                projectId, null, null, period.getId(), null, null);

                        totalElig = totalElig.add(overview.getAmount());
                    }
                }

                //calculate total paid amount
                for (InvoiceDTO invoice : this.reportService.getInvoicesForProject(projectId, false)) {
                    // Invoices are summed for every id of the key, also for ids not in projectMap.
                    // An invoice counts only if verified and dated strictly inside the range.
                    if (invoice.getLpVerified() && invoice.getInvoiceDate() != null
                            && this.fromDate.before(invoice.getInvoiceDate())
                            && this.toDate.after(invoice.getInvoiceDate())) {
                        totalEligExpen = totalEligExpen.add(invoice.getLpAmountapproved());
                    }
                }
            }
            // The private contribution comes from one service call over all ids of the key; no
            // date range is passed to it.
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                privCon = this.projectService.getSumPrivateContributionForProjects(entry.getValue());
            }
            // Public eligible = total eligible - private, e.g. 1000 - 150 = 850.
            pubElig = totalElig.subtract(privCon);
            // Counts the ids listed for the key, which are duplicate-free.
            count = new BigDecimal(entry.getValue().size());
            // Order matches the layout documented on budgetValuesPerKey.
            values.add(totalElig);
            values.add(privCon);
            values.add(pubElig);
            values.add(totalEligExpen);
            values.add(count);
            result.put(entry.getKey(), values);
        }
        return result;
    }

    /**
     * Builds one row per priority axis and fund, keyed "axisId;fundName". It covers the axis's
     * projects that have at least one partner for that fund and applies the same period and
     * invoice rules as calculateBudgetForKeys.
     */
    private Map<String, List<BigDecimal>> calculatePriorityAxisBudget(List<ProjectDTO> projects,
            List<PriorityAxisDTO> priorityAxises) {
        Map<String, List<BigDecimal>> result = new HashMap<String, List<BigDecimal>>();
        String key;
        for (PriorityAxisDTO prioAxis : priorityAxises) {
            for (PriorityAxisHasFundDTO pahf : prioAxis.getPriorityAxisHasFundDTOs()) {
                // The key joins the axis id and the fund name; findPrioBudgetElement builds the
                // same string to read these rows.
                key = new StringBuilder().append(prioAxis.getId()).append(";").append(pahf.getFund().getName())
                        .toString();
                List<BigDecimal> values = new ArrayList<BigDecimal>(); //0 = total eligible, 1 = private contribution, 2 = public eligible, 3 = total eligible expenditure, 4 = no of proj
                BigDecimal totalElig = BigDecimal.ZERO;
                BigDecimal privCon = BigDecimal.ZERO;
                BigDecimal pubElig = BigDecimal.ZERO;
                BigDecimal totalEligExpen = BigDecimal.ZERO;
                BigDecimal count = BigDecimal.ZERO;
                List<Integer> projectIds = new ArrayList<Integer>();
                for (ProjectDTO project : projects) {
                    if (prioAxis.getId().equals(project.getPriorityAxisId())) {

                        //check if project has the same fund as the priority axis has-fund
                        Boolean projectHasFund = Boolean.valueOf(false);
                        // A project belongs to the fund when any partner's cofinancing source
                        // equals the fund name.
                        for (PartnerDTO partner : project.getPartners()) {
                            if (((pahf.getFund().getName()).equals(partner.getCofinancingsource_id()))) {
                                projectHasFund = Boolean.valueOf(true);
                                break;
                            }
                        }

                        // A project with partners in two funds is counted in both fund rows of its
                        // axis.
                        if (projectHasFund) {
                            List<BudgetOverviewDTO> dtos = this.projectService.loadAllBudgetOverviewDTOForProject(
                                    project.getId(), false);
                            Map<String, BudgetOverviewDTO> budgetOverviewMap = new HashMap<String, BudgetOverviewDTO>();
                            for (BudgetOverviewDTO budgetOverviewDTO : dtos) {
                                budgetOverviewMap.put(budgetOverviewDTO.getIdKey(), budgetOverviewDTO);
                            }

                            //calculate total amount period wise
                            for (PeriodDTO period : project.getPeriods()) {
                                if (period.getStart() == null || !this.fromDate.before(period.getStart())
                                        || period.getEnd() == null || !this.toDate.after(period.getEnd())) {
                                    continue;
                                }
                                BudgetOverviewDTO overview = iCalculateBudgetService.getBudgetOverviewDTO(
                                        budgetOverviewMap, project.getId(), null, null, period.getId(), null, null);

                                totalElig = totalElig.add(overview.getAmount());
                            }

                            //calculate total paid amount
                            for (InvoiceDTO invoice : this.reportService.getInvoicesForProject(project.getId(), false)) {
                                if (invoice.getLpVerified() && invoice.getInvoiceDate() != null
                                        && this.fromDate.before(invoice.getInvoiceDate())
                                        && this.toDate.after(invoice.getInvoiceDate())) {
                                    totalEligExpen = totalEligExpen.add(invoice.getLpAmountapproved());
                                }
                            }
                            // The count is the number of projects that passed the fund check, not
                            // the number of partners.
                            count = count.add(BigDecimal.ONE);
                            projectIds.add(project.getId());
                        }
                    }
                }

                // Without matching projects the private contribution stays zero, so public
                // eligible equals total eligible.
                if (projectIds != null && projectIds.size() > 0) {
                    privCon = this.projectService.getSumPrivateContributionForProjects(projectIds);
                }
                pubElig = totalElig.subtract(privCon);
                values.add(totalElig);
                values.add(privCon);
                values.add(pubElig);
                values.add(totalEligExpen);
                values.add(count);
                result.put(key, values);
            }
        }
        return result;
    }

    /**
     * Aggregates the axis rows per fund and adds a TOTAL row. Each fund's programmed amount is
     * prepended to its figures, shifting all indexes by one (see priorityAxisTotalAmounts).
     */
    private Map<String, List<BigDecimal>> calculatePriorityAxisTotalValues(Map<String, List<BigDecimal>> lines,
            List<PriorityAxisDTO> priorityAxises) {
        Map<String, List<BigDecimal>> result = new HashMap<String, List<BigDecimal>>();
        Map<String, BigDecimal> totalFundingAmounts = new HashMap<String, BigDecimal>();
        Set<String> possibleFunds = new HashSet<String>();

        // Adds up each fund's programmed amount over all axes, e.g. 400 on axis 1 and 600 on axis
        // 2 give 1000 for that fund.
        for (PriorityAxisDTO priorityAxisDTO : priorityAxises) {
            for (PriorityAxisHasFundDTO pahf : priorityAxisDTO.getPriorityAxisHasFundDTOs()) {
                possibleFunds.add(pahf.getFund().getName());
                if (totalFundingAmounts.containsKey(pahf.getFund().getName())) {
                    BigDecimal valueSoFar = totalFundingAmounts.get(pahf.getFund().getName());
                    if (valueSoFar == null) {
                        valueSoFar = BigDecimal.ZERO;
                    }
                    valueSoFar = valueSoFar.add(pahf.getAmount());
                    totalFundingAmounts.put(pahf.getFund().getName(), valueSoFar);
                } else {
                    // The first amount seen for a fund starts the sum, with null treated as zero.
                    BigDecimal valueSoFar = pahf.getAmount() != null ? pahf.getAmount() : BigDecimal.ZERO;
                    totalFundingAmounts.put(pahf.getFund().getName(), valueSoFar);
                }
            }
        }

        for (String fund : possibleFunds) {
            BigDecimal totalElig = BigDecimal.ZERO;
            BigDecimal privCon = BigDecimal.ZERO;
            BigDecimal pubElig = BigDecimal.ZERO;
            BigDecimal totalEligExpen = BigDecimal.ZERO;
            BigDecimal count = BigDecimal.ZERO;
            List<BigDecimal> values = new ArrayList<BigDecimal>(); //0 = fund amount, 1 = total eligible, 2 = private contribution, 3 = public eligible, 4 = total eligible expenditure, 5 = no of proj

            // Row keys split into [axisId, fundName], and only rows of the current fund are
            // summed.
            for (Map.Entry<String, List<BigDecimal>> entry : lines.entrySet()) {
                String[] keySplitted = entry.getKey().split(";");
                if (keySplitted[1].equals(fund)) {
                    for (int i = 0; i < entry.getValue().size(); i++) {

                        // Nulls are replaced with zero in the caller's lists, so this changes
                        // priorityAxisBudget itself.
                        if (entry.getValue().get(i) == null) {
                            entry.getValue().set(i, BigDecimal.ZERO);
                        }
                        // Index 2 (public eligible) is skipped because it is recomputed from the
                        // sums below.
                        switch (i) {
                            case 0:
                                totalElig = totalElig.add(entry.getValue().get(i));
                                break;
                            case 1:
                                privCon = privCon.add(entry.getValue().get(i));
                                break;
                            case 3:
                                totalEligExpen = totalEligExpen.add(entry.getValue().get(i));
                                break;
                            case 4:
                                count = count.add(entry.getValue().get(i));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Recomputed as total minus private, in the same way as in the axis rows.
            pubElig = totalElig.subtract(privCon);
            values.add(totalFundingAmounts.get(fund));
            values.add(totalElig);
            values.add(privCon);
            values.add(pubElig);
            values.add(totalEligExpen);
            values.add(count);
            result.put(fund, values);
        }

        // total row values
        BigDecimal totalFundings = BigDecimal.ZERO;
        // The TOTAL row adds up the per-fund rows built above, in the shifted six-value layout.
        BigDecimal totalElig = BigDecimal.ZERO;
        BigDecimal privCon = BigDecimal.ZERO;
        BigDecimal pubElig = BigDecimal.ZERO;
        BigDecimal totalEligExpen = BigDecimal.ZERO;
        BigDecimal count = BigDecimal.ZERO;
        List<BigDecimal> values = new ArrayList<BigDecimal>(); //0 = fund amount, 1 = total eligible, 2 = private contribution, 3 = public eligible, 4 = total eligible expenditure, 5 = no of proj
        // result does not yet contain TOTAL, so the total is not added into itself.
        for (Map.Entry<String, List<BigDecimal>> entry : result.entrySet()) {
            for (int i = 0; i < entry.getValue().size(); i++) {

                // This also turns null fund amounts into zero, so get(0) is a number for every
                // fund row that calculatePrioTotalPercentage reads.
                if (entry.getValue().get(i) == null) {
                    entry.getValue().set(i, BigDecimal.ZERO);
                }
                switch (i) {
                    case 0:
                        totalFundings = totalFundings.add(entry.getValue().get(i));
                        break;
                    case 1:
                        totalElig = totalElig.add(entry.getValue().get(i));
                        break;
                    case 2:
                        privCon = privCon.add(entry.getValue().get(i));
                        break;
                    // Public eligible is again recomputed instead of being summed.
                    case 3:
                        break;
                    case 4:
                        totalEligExpen = totalEligExpen.add(entry.getValue().get(i));
                        break;
                    case 5:
                        count = count.add(entry.getValue().get(i));
                        break;
                    default:
                        break;
                }
            }
        }
        pubElig = totalElig.subtract(privCon);
        values.add(totalFundings);
        values.add(totalElig);
        values.add(privCon);
        values.add(pubElig);
        values.add(totalEligExpen);
        values.add(count);
        // The total row sits in the same map under the key "TOTAL".
        result.put("TOTAL", values);
        return result;
    }

    /**
     * Reads one figure of an axis/fund row by index (0 to 4 in the budget layout); as a percentage
     * it divides by fundAmount. E.g. 1234.5 against 5000 gives 0.2469 at scale 4, i.e. 24.6900. It
     * returns zero for unknown rows or a zero fund amount and requires prepareTableValues to have
     * run.
     */
    public BigDecimal findPrioBudgetElement(Integer prioAxisId, String fund, Integer valueListNumber,
            Boolean isPercentage, BigDecimal fundAmount) {
        String key = new StringBuilder().append(prioAxisId).append(";").append(fund).toString();
        if (this.priorityAxisBudget.containsKey(key)) {
            BigDecimal amount = this.priorityAxisBudget.get(key).get(valueListNumber);
            if (isPercentage.booleanValue()) {
                if (fundAmount.compareTo(BigDecimal.ZERO) != 0) {
                    return amount.divide(fundAmount, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
                }
                return BigDecimal.ZERO;
            }
            return amount;
        }

        return BigDecimal.ZERO;
    }

    /**
     * Share of a per-fund figure in that fund's programmed amount, using the shifted layout, e.g.
     * valueListNumber 1 for total eligible: 750 against 1000 gives 75.0000. It returns zero for an
     * unknown fund or a zero amount.
     */
    public BigDecimal calculatePrioTotalPercentage(String fund, Integer valueListNumber) {
        if (this.priorityAxisTotalAmounts.containsKey(fund)
                && this.priorityAxisTotalAmounts.get(fund).get(0)
                .compareTo(BigDecimal.ZERO) != 0) {
            return this.priorityAxisTotalAmounts.get(fund).get(valueListNumber)
                    .divide(this.priorityAxisTotalAmounts.get(fund).get(0), 4,
                            RoundingMode.HALF_UP).multiply(new BigDecimal(100));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the category id for a dimension from a row key's second segment, e.g.
     * "3;A12_B7;F1;N1;T" with "B" gives "7". It gives "" when no category has that dimension. Only
     * the first character is compared, so only a one-character dimension can match.
     */
    public String interventionCategoryDimensionValue(String key, String dimension) {
        String[] parts;
        String intCatString = key.split(";")[1];
        if (intCatString.indexOf("_") != -1) {
            for (int length = (parts = intCatString.split("_")).length, i = 0; i < length; i++) {
                String part = parts[i];
                if (part.substring(0, 1).equals(dimension)) {
                    return part.substring(1, part.length());
                }
            }
            return "";
        }
        if (intCatString.substring(0, 1).equals(dimension)) {
            return intCatString.substring(1, intCatString.length());
        }

        return "";
    }

    /**
     * Exposes the cached programme, whose axes and funds are sorted by id after init and each
     * computation.
     */
    public ProgrammeDTO getProgramme() {
        return this.programme;
    }

    public void setProgramme(ProgrammeDTO programme) {
        this.programme = programme;
    }

    public String getHtmlInput() {
        return this.htmlInput;
    }

    public void setHtmlInput(String htmlInput) {
        this.htmlInput = htmlInput;
    }

    public Boolean getShowTables() {
        return this.showTables;
    }

    public void setShowTables(Boolean showTables) {
        this.showTables = showTables;
    }

    public Date getFromDate() {
        return this.fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return this.toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Stays null until prepareTableValues has run once.
     */
    public Map<Integer, ProjectDTO> getProjects() {
        return this.projects;
    }

    public void setProjects(Map<Integer, ProjectDTO> projects) {
        this.projects = projects;
    }

    public List<OutputIndicatorDTO> getOutputIndicators() {
        return this.outputIndicators;
    }

    public void setOutputIndicators(List<OutputIndicatorDTO> outputIndicators) {
        this.outputIndicators = outputIndicators;
    }

    public List<BigDecimal> getDecimalValues() {
        return this.decimalValues;
    }

    public void setDecimalValues(List<BigDecimal> decimalValues) {
        this.decimalValues = decimalValues;
    }

    public Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> getSumOhoiQuantityPerOutputIndicator() {
        return this.sumOhoiQuantityPerOutputIndicator;
    }

    public void setSumOhoiQuantityPerOutputIndicator(
            Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumOhoiQuantityPerOutputIndicator) {
        this.sumOhoiQuantityPerOutputIndicator = sumOhoiQuantityPerOutputIndicator;
    }

    public Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> getSumAchievementsPerOutputIndicator() {
        return this.sumAchievementsPerOutputIndicator;
    }

    public void setSumAchievementsPerOutputIndicator(
            Map<OutputIndicatorDTO, Map<Integer, BigDecimal>> sumAchievementsPerOutputIndicator) {
        this.sumAchievementsPerOutputIndicator = sumAchievementsPerOutputIndicator;
    }

    public Set<String> getPossibleDimensions() {
        return this.possibleDimensions;
    }

    public void setPossibleDimensions(Set<String> possibleDimensions) {
        this.possibleDimensions = possibleDimensions;
    }

    public List<String> getInterventionCategoryKeys() {
        return this.interventionCategoryKeys;
    }

    public void setInterventionCategoryKeys(List<String> interventionCategoryKeys) {
        this.interventionCategoryKeys = interventionCategoryKeys;
    }

    public Map<String, List<BigDecimal>> getBudgetValuesPerKey() {
        return this.budgetValuesPerKey;
    }

    public void setBudgetValuesPerKey(Map<String, List<BigDecimal>> budgetValuesPerKey) {
        this.budgetValuesPerKey = budgetValuesPerKey;
    }

    /**
     * Values use the shifted six-position layout and include the "TOTAL" key.
     */
    public Map<String, List<BigDecimal>> getPriorityAxisTotalAmounts() {
        return this.priorityAxisTotalAmounts;
    }

    public void setPriorityAxisTotalAmounts(Map<String, List<BigDecimal>> priorityAxisTotalAmounts) {
        this.priorityAxisTotalAmounts = priorityAxisTotalAmounts;
    }

    public List<ResultIndicatorDTO> getResultIndicators() {
        return this.resultIndicators;
    }

    public void setResultIndicators(List<ResultIndicatorDTO> resultIndicators) {
        this.resultIndicators = resultIndicators;
    }

    /**
     * Holds the programme's years after init and the chosen range's years after each computation.
     */
    public List<Integer> getProgrammeYears() {
        return this.programmeYears;
    }

    public void setProgrammeYears(List<Integer> programmeYears) {
        this.programmeYears = programmeYears;
    }

    public Map<String, List<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>> getOutputIndicatorValues() {
        return this.outputIndicatorValues;
    }

    public void setOutputIndicatorValues(
            Map<String, List<Map.Entry<OutputIndicatorDTO, Map<Integer, BigDecimal>>>> outputIndicatorValues) {
        this.outputIndicatorValues = outputIndicatorValues;
    }

    /**
     * Holds a single performance-framework row whose percentage positions can be null when a
     * denominator was zero.
     */
    public List<List<BigDecimal>> getDecimalValuesList() {
        return this.decimalValuesList;
    }

    public void setDecimalValuesList(List<List<BigDecimal>> decimalValuesList) {
        this.decimalValuesList = decimalValuesList;
    }

    /**
     * False after dateChanged rejected a range, until a valid range is entered.
     */
    public Boolean getDateValidationSuccess() {
        return this.dateValidationSuccess;
    }

    public void setDateValidationSuccess(Boolean dateValidationSuccess) {
        this.dateValidationSuccess = dateValidationSuccess;
    }
}
