/*
 * Holds slow-changing reference data and hands it out to the rest of the application. This
 * includes languages, NUTS regions, partner types, budget lines, priority axes, status maps and
 * conversion rates, plus one shared comparator for each DTO type that callers sort.
 * constructDataCache fills everything once when the Spring bean is created, in a fixed order. The
 * programme and the languages come first, because the default-language lookups, the language-order
 * comparators and the NUTS area maps read them. The comparators come next, then the NUTS data, the
 * lookup maps and the priority-axis funds. Getters return the cached instances rather than copies.
 * loadNuts, loadFunds, loadPaxisFunds, reloadProgramme and addNewConversionrates each replace only
 * their own part later, and getConversionrate reparses a CSV source on a cache miss.
 */
package at.plot.eMS.services.context;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.basic.AchievementlevelDTO;
import at.plot.eMS.commons.dto.basic.ActivityDTO;
import at.plot.eMS.commons.dto.basic.ActivitystatusDTO;
import at.plot.eMS.commons.dto.basic.AnswerDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.AudittypeDTO;
import at.plot.eMS.commons.dto.basic.BudgetDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectiveDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DeliverableDTO;
import at.plot.eMS.commons.dto.basic.DeliverablestatusDTO;
import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.HpcontributionlevelDTO;
import at.plot.eMS.commons.dto.basic.InstallmentDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.LegalstatusDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.OutputachievementlevelDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasActivityDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasDeliverableDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasOutputDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportHasWorkpackageDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisHasFundDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.basic.ProgrammeHasNutsDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporthorizontalprincDTO;
import at.plot.eMS.commons.dto.basic.ProgressreporttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.QuestionDTO;
import at.plot.eMS.commons.dto.basic.RecovervatDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.SubtypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.TimeslotDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.TypeOfPaymentDTO;
import at.plot.eMS.commons.dto.basic.TypeofpartnerDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageStatusDTO;
import at.plot.eMS.commons.dto.basic.WpCommunicationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpImplementationHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpInvestmentHasPartnerDTO;
import at.plot.eMS.commons.dto.basic.WpManagementHasPartnerDTO;
import at.plot.eMS.commons.dto.calls.CallOverviewEntryDTO;
import at.plot.eMS.commons.dto.composite.EvaluateDTO;
import at.plot.eMS.commons.dto.helper.Nuts0DTO;
import at.plot.eMS.commons.enums.BudgetLineTypes;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.exception.CurrencyConversionException;
import at.plot.eMS.services.csv.CSVParserService;
import at.plot.eMS.services.dto.RoleHasUserPrivDto;
import at.plot.eMS.services.helper.TreeMapComparator;
import at.plot.eMS.services.interfaces.ICallService;
import at.plot.eMS.services.interfaces.IOpService;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Store non-transient information.
 */
@Component(value = "dataCache")
public class DataCache implements IDataCache {

    /**
     * Supplies the programme id used to build the NUTS tree and the allowed upload types, and
     * receives the number of content languages once they are loaded.
     */
    @Autowired
    IApplicationSettings applicationSettings;

    /**
     * Source of languages, NUTS lookups, partner types and subtypes, legal statuses, VAT recovery
     * entries, contribution types, staff types and budget lines.
     */
    @Autowired
    IPartnerService partnerService;

    /**
     * Source of co-financing sources, target groups, unit and staff type maps, communication data,
     * intervention categories, output types, fund texts and the priority-axis and
     * specific-objective maps.
     */
    @Autowired
    IProjectService projectService;

    @Autowired
    ICallService callService;

    /**
     * Source of the programme, the NUTS lists per level, the output indicators and the
     * priority-axis/fund links.
     */
    @Autowired
    IOpService opService;

    /**
     * Source of accounting years, conversion rates, achievement levels, the four report status
     * maps, audit types and types of payment.
     */
    @Autowired
    IReportService reportService;

    /**
     * Called by getConversionrate when a requested rate is not cached.
     */
    @Autowired
    CSVParserService csvParserService;

    /**
     * Id of the first content language flagged as default content, or the empty string when none
     * is flagged; set by setDefaultLang.
     */
    private String contentDefaultLanguage;
    private String guiDefaultLanguage;
    /**
     * Keyed by language id. With access order false the LinkedHashMap keeps insertion order.
     * constructDataCache replaces this initial empty instance with the service's map, so the order
     * is whatever the service produced, and that order drives the default-language search and the
     * language-based comparators.
     */
    private Map<String, LanguageDTO> contentLanguageDTOs = new LinkedHashMap<>(16, 0.75f, false);
    private Map<String, LanguageDTO> guiLanguageDTOs = new LinkedHashMap<>(16, 0.75f,
            false);
    private List<HpcontributionlevelDTO> hpcontributionlevelList = new LinkedList<>();
    private List<TargetgroupDTO> targetgroupList = new LinkedList<>();
    private List<StaffTypeDTO> stafftypeList = new LinkedList<>();
    private Map<Integer, StaffTypeDTO> stafftypeMap = new LinkedHashMap<>();
    private List<UnitTypeDTO> unittypeList = new LinkedList<>();
    private Map<Integer, UnitTypeDTO> unittypeMap = new LinkedHashMap<>();
    private Map<String, List<CommunicationobjectivetypeMlcDTO>> comobjtypeMlcMap = new TreeMap<>();
    private List<CommactivityDTO> commactivityList = new ArrayList<>();
    private List<MacroregionalstrategyDTO> mrsList = new ArrayList<>();
    private Map<Integer, TypeofpartnerDTO> typeofPartnerMap = new LinkedHashMap<>();
    private List<TypeofpartnerDTO> typeofPartnerList = new LinkedList<>();
    /**
     * Subtype lists per type-of-partner id, with one entry for each type in typeofPartnerList,
     * filled in constructDataCache.
     */
    private Map<Integer, List<SubtypeofpartnerDTO>> subTypeofPartnerMap = new LinkedHashMap<>();
    /**
     * NUTS tree built for the programme id in the application settings; rebuilt by loadNuts.
     */
    private Hashtable<String, Nuts0DTO> nutsTree = new Hashtable<String, Nuts0DTO>();
    private Hashtable<String, NutsDTO> nutsCountries = new Hashtable<>();
    private Map<String, NutsDTO> nutsMap = new LinkedHashMap<>();

    private Map<String, Map<String, FundMlcDTO>> fundMlcMap = new LinkedHashMap<>();

    // Nuts lists per level
    private List<NutsDTO> nuts0List = new LinkedList<>();
    /**
     * Each level list comes from opService.getNutsWithLevel. The four lists together are the pool
     * that createProgrammeAreaNuts and createProgrammeAreaNuts0 search.
     */
    private List<NutsDTO> nuts1List = new LinkedList<>();
    private List<NutsDTO> nuts2List = new LinkedList<>();
    private List<NutsDTO> nuts3List = new LinkedList<>();

    private List<ProfitDTO> profitList = new LinkedList<>();

    // Status Maps
    private Map<Integer, WorkpackageStatusDTO> wpstatusMap;
    /**
     * The four status maps have no initial value, so they are null until constructDataCache has
     * run.
     */
    private Map<Integer, ActivitystatusDTO> actstatusMap;
    private Map<Integer, DeliverablestatusDTO> delstatusMap;
    private Map<Integer, OutputachievementlevelDTO> outstatusMap;
    private Map<String, RecovervatDTO> recovervatMap = new LinkedHashMap<>();
    private Map<String, CofinancingsourceDTO> cofinMap = new LinkedHashMap<>();
    private Map<Integer, LegalstatusDTO> legalstatMap = new LinkedHashMap<>();
    /**
     * Application calls keyed by id, loaded with createApplicationCallMap(true).
     */
    private Map<Integer, ApplicationCallDTO> applicationcalls = new LinkedHashMap<>();
    private Map<Integer, ContributionTypeDTO> contributionTypeMap = new LinkedHashMap<>();

    // Comparators
    private Comparator<String> treemapcomparator;
    /**
     * Every comparator field is null until constructDataCache assigns it. Each call to
     * constructDataCache replaces them all with new instances.
     */
    private Comparator<DeliverableDTO> deliverablecomparator;
    private Comparator<ActivityDTO> activitycomparator;
    private Comparator<OutputDTO> outputcomparator;
    private Comparator<OutputMlcDTO> outputMlcComparator;
    private Comparator<PartnerDTO> partnercomparator;
    private Comparator<ProjectspecificObjectiveDTO> pspecobjcomparator;
    private Comparator<CommunicationobjectiveDTO> commobjcomparator;
    private Comparator<WorkpackageDTO> wpComparator;
    private Comparator<PeriodDTO> periodcomparator;
    private Comparator<TargetgroupDTO> targetgroupComparator;
    private Comparator<ProjecttargetgroupDTO> projtgcomparator;
    private Comparator<MacroregionalstrategyContributionDTO> macrostratcomparator;
    private Comparator<MacroregionalstrategyContributionMlcDTO> macrostratMlccomparator;
    private Comparator<ProjectprincipalsDTO> projprincipalcomparator;
    private Comparator<ProjectHasUserDTO> projusercomparator;
    private Comparator<AttachmentDTO> attachmentcomparator;
    private Comparator<AttachmentDTO> attachmentcomparatorName;
    private Comparator<StartupdataattachmentDTO> suAttachmentcomparatorName;
    private Comparator<BudgetDTO> budgetcomparator;
    private Comparator<StateaidDTO> stateaidcomparator;
    private Comparator<InterventionCategoryDTO> icatcomparator;
    /**
     * Plain Integer order with nulls last, for sorting id keys.
     */
    private Comparator<Integer> idcomparator;
    private Comparator<ContributionTypeDTO> contributionTypeComparator;
    private Comparator<ProgressreportDTO> progressreportComparator;
    private Comparator<ProgressreporttargetgroupDTO> progressreportTargetGroupComparator;
    private Comparator<PartnerprogressreportDTO> partnerprogressreportComparator;
    private Comparator<CertificateDTO> certificatePartnerComparator;
    private Comparator<PartnerprogressreportHasDeliverableDTO> partnerprogressreportHasDeliverableComparator;
    private Comparator<PartnerprogressreportHasActivityDTO> partnerprogressreportHasActivityComparator;
    private Comparator<PartnerprogressreportHasWorkpackageDTO> partnerprogressreportHasWorkpackageComparator;
    private Comparator<PartnerprogressreportHasProjecttargetgroupDTO> partnerprogressreportHasProjecttargetgroup;
    private Comparator<PartnerprogressreportHasOutputDTO> partnerprogressreportHasOutput;
    private Comparator<OutputHasOutputIndicatorDTO> outputHasOutputIndicatorComparator;
    private Comparator<UserDTO> userComparator;
    // comparator for report roles
    private Comparator<String> reportRoleComparator;
    /**
     * Orders role assignments by the label of their user privilege.
     */
    private Comparator<RoleHasUserPrivDto> roleHasUserComparator;
    private Comparator<EvaluateDTO> evaluateComparator;
    private Comparator<ChecklistDTO> checklistComparator;
    private Comparator<QuestionDTO> questionComparator;
    private Comparator<AnswerDTO> answerComparator;
    /**
     * Built near the end of constructDataCache. It reads the cofinMap field on every compare, so a
     * later loadFunds changes its ordering at once.
     */
    private Comparator<String> cofinComparator;
    private Comparator<CallOverviewEntryDTO> callOverviewEntryComparator;
    private Comparator<TimeslotDTO> timeslotComparator;
    private Comparator<ProgressreporthorizontalprincDTO> progressreporthorizontalprincsComparator;
    private Comparator<InstallmentDTO> installmentComparator;
    private Comparator<ChangerequestDTO> crComparator;
    private Comparator<PrivateContributionDTO> pcComparator;
    private Comparator<WpManagementHasPartnerDTO> wpManhPComparator;
    private Comparator<WpImplementationHasPartnerDTO> wpImplhPComparator;
    private Comparator<WpInvestmentHasPartnerDTO> wpInvhPComparator;
    private Comparator<WpCommunicationHasPartnerDTO> wpComhPComparator;
    private Comparator<FinanceReportDTO> financereportDateComparator;

    private List<OutputtypeDTO> outputTypes;
    private List<BudgetLineDTO> budgetLineList;
    /**
     * Every budget line keyed by id. budgetLineMapWithoutNetRevenue holds the same entries except
     * the net-revenue line.
     */
    private Map<Integer, BudgetLineDTO> budgetLineMap;
    private Map<Integer, BudgetLineDTO> budgetLineMapWithoutNetRevenue;

    // maps and lists for different kinds of information
    private Map<Integer, PriorityAxisDTO> prioAxisMap;
    /**
     * Specific objectives keyed by id. The lookups and getTargetgroupsForSpecificObjective read
     * it; a null id simply misses, because it is a HashMap.
     */
    private Map<Integer, SpecificObjectiveDTO> specObjMap;
    private List<AchievementlevelDTO> achievementlevelDTOs;
    private Map<Integer, MeasurementUnitDTO> measurementUnitMap;
    private Map<String, NutsDTO> programmeAreaNuts; // Nuts of the programme
                                                    // area, keyed by NUTS id
    private Map<String, NutsDTO> programmeAreaNuts0;
    private List<InterventionCategoryDTO> interventionCategories;
    /**
     * Accounting years keyed by id, in the order the report service lists them.
     */
    private Map<Integer, AccountingYearDTO> accountingYears;
    // [month] -> ([currency] -> [conversionrate])
    private Map<String, Map<String, BigDecimal>> conversionrates;
    /**
     * Output indicators keyed by id, in the order opService returns them.
     */
    private Map<Integer, OutputIndicatorDTO> outputIndicatorsMap;
    private Map<Integer, TypeOfPaymentDTO> typeOfPaymentsMap;
    private List<AudittypeDTO> audittypes;
    private List<TypeOfFinancingDTO> typeOfFinancingList;
    private List<PcStatusDTO> pcStatusList;
    /**
     * Loaded first in constructDataCache. createProgrammeAreaNuts reloads it only while it is
     * null, and reloadProgramme replaces it outright.
     */
    private ProgrammeDTO programme;
    /**
     * Fund name to a map of priority-axis id to link entry. Only the first entry seen for each
     * fund/axis pair is kept.
     */
    private Map<String, Map<Integer, PriorityAxisHasFundDTO>> priorityAxisHasFundMap;

    /**
     * The cache is first filled when the bean is created, so every service it uses must be ready
     * by then.
     */
    @PostConstruct
    public void init() {
        // An exception thrown by any service here propagates out of the PostConstruct callback,
        // and Spring then fails to create the bean.
        constructDataCache();
    }

    /**
     * Rebuilds the whole cache and may be called again after start-up. The order of steps matters.
     * The programme must be loaded before loadNuts so the area maps can be built without another
     * fetch. contentLanguageDTOs must be set before setDefaultLang and the treemap comparator read
     * it. The comparators only refer to fields when they compare, so building them before the maps
     * they read is fine.
     */
    @Override
    public void constructDataCache() {
        // ProgrammeConfiguration
        programme = opService.getProgramme();
        // Languages
        contentLanguageDTOs = partnerService.getLanguagesOrdered(false, true);
        // GUI languages are a separate map from content languages; setGuiDefaultLang and
        // inGuiLanguages read this one.
        guiLanguageDTOs = partnerService.getLanguagesOrdered(true, false);
        // Both default lookups must run after the maps above are replaced, since they scan the new
        // maps.
        setDefaultLang();
        setGuiDefaultLang();
        // Receives a new list copied from the content language values in map order. A later
        // replacement of contentLanguageDTOs does not reach this comparator until
        // constructDataCache runs again.
        treemapcomparator = new TreeMapComparator<>(new ArrayList<>(contentLanguageDTOs.values()));

        // Ascending activity number with null numbers last, and two nulls equal. Example: numbers
        // 3, null, 1 sort to 1, 3, null.
        activitycomparator = new Comparator<ActivityDTO>() {
            @Override
            public int compare(ActivityDTO a1, ActivityDTO a2) {
                if (a1.getNumber() == null) {
                    return a2.getNumber() == null ? 0 : 1;
                }
                if (a2.getNumber() == null) {
                    return -1;
                }
                // Unboxed int subtraction; the sign gives the order.
                return a1.getNumber() - a2.getNumber();
            }
        };

        // Same null-last ascending order as activitycomparator, applied to deliverable numbers.
        deliverablecomparator = new Comparator<DeliverableDTO>() {
            @Override
            public int compare(DeliverableDTO d1, DeliverableDTO d2) {
                if (d1.getNumber() == null) {
                    return d2.getNumber() == null ? 0 : 1;
                }
                if (d2.getNumber() == null) {
                    return -1;
                }
                return d1.getNumber() - d2.getNumber();
            }
        };

        // Same null-last ascending order, applied to output numbers.
        outputcomparator = new Comparator<OutputDTO>() {
            @Override
            public int compare(OutputDTO o1, OutputDTO o2) {
                if (o1.getNumber() == null) {
                    return o2.getNumber() == null ? 0 : 1;
                }
                if (o2.getNumber() == null) {
                    return -1;
                }
                return o1.getNumber() - o2.getNumber();
            }
        };

        // Project-specific objectives by id ascending, with missing ids last.
        pspecobjcomparator = new Comparator<ProjectspecificObjectiveDTO>() {
            @Override
            public int compare(ProjectspecificObjectiveDTO p1, ProjectspecificObjectiveDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };

        // Orders by id ascending without a null check, so both objectives need an id.
        commobjcomparator = new Comparator<CommunicationobjectiveDTO>() {
            @Override
            public int compare(CommunicationobjectiveDTO c1, CommunicationobjectiveDTO c2) {
                return c1.getId() - c2.getId();
            }
        };

        // Uses compareTo rather than subtraction; a null id sorts after every real id.
        idcomparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer id1, Integer id2) {
                if (id1 == null) {
                    return id2 == null ? 0 : 1;
                }
                if (id2 == null) {
                    return -1;
                }
                return id1.compareTo(id2);
            }
        };

        // Periods by period number through compareTo, with missing numbers last. Example: 2, null,
        // 1 sort to 1, 2, null.
        periodcomparator = new Comparator<PeriodDTO>() {
            @Override
            public int compare(PeriodDTO p1, PeriodDTO p2) {
                if (p1.getPeriodNumber() == null) {
                    return p2.getPeriodNumber() == null ? 0 : 1;
                }
                if (p2.getPeriodNumber() == null) {
                    return -1;
                }
                return p1.getPeriodNumber().compareTo(p2.getPeriodNumber());
            }
        };

        // Work packages by number ascending, with missing numbers last.
        wpComparator = new Comparator<WorkpackageDTO>() {
            @Override
            public int compare(WorkpackageDTO w1, WorkpackageDTO w2) {
                if (w1.getNumber() == null) {
                    return w2.getNumber() == null ? 0 : 1;
                }
                if (w2.getNumber() == null) {
                    return -1;
                }
                return w1.getNumber() - w2.getNumber();
            }
        };

        // Project target groups by id ascending, with missing ids last.
        projtgcomparator = new Comparator<ProjecttargetgroupDTO>() {
            @Override
            public int compare(ProjecttargetgroupDTO p1, ProjecttargetgroupDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };

        // Target groups by id ascending, with missing ids last.
        // getTargetgroupsForSpecificObjective uses its own name-based order instead.
        targetgroupComparator = new Comparator<TargetgroupDTO>() {
            @Override
            public int compare(TargetgroupDTO t1, TargetgroupDTO t2) {
                if (t1.getId() == null) {
                    return t2.getId() == null ? 0 : 1;
                }
                if (t2.getId() == null) {
                    return -1;
                }
                return t1.getId() - t2.getId();
            }
        };

        // Macro-regional strategy contributions by id ascending, with missing ids last.
        macrostratcomparator = new Comparator<MacroregionalstrategyContributionDTO>() {
            @Override
            public int compare(MacroregionalstrategyContributionDTO m1, MacroregionalstrategyContributionDTO m2) {
                if (m1.getId() == null) {
                    return m2.getId() == null ? 0 : 1;
                }
                if (m2.getId() == null) {
                    return -1;
                }
                return m1.getId() - m2.getId();
            }
        };

        // Orders language variants by the orderid of their content language, not by the language
        // code. Example: if language A has orderid 1 and B has orderid 2, an entry in B sorts
        // after one in A. A null language sorts last. Every non-null language must be a key of
        // contentLanguageDTOs.
        macrostratMlccomparator = new Comparator<MacroregionalstrategyContributionMlcDTO>() {
            @Override
            public int compare(MacroregionalstrategyContributionMlcDTO m1, MacroregionalstrategyContributionMlcDTO m2) {
                if (m1.getLanguage() == null) {
                    return m2.getLanguage() == null ? 0 : 1;
                }
                if (m2.getLanguage() == null) {
                    return -1;
                }
                // Reads the contentLanguageDTOs field at compare time, so it follows whatever map
                // constructDataCache last loaded.
                return contentLanguageDTOs.get(m1.getLanguage()).getOrderid()
                        - contentLanguageDTOs.get(m2.getLanguage()).getOrderid();
            }
        };

        // Project principals by id ascending, with missing ids last.
        projprincipalcomparator = new Comparator<ProjectprincipalsDTO>() {
            @Override
            public int compare(ProjectprincipalsDTO p1, ProjectprincipalsDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };

        // Project memberships by user id ascending, with missing user ids last.
        projusercomparator = new Comparator<ProjectHasUserDTO>() {
            @Override
            public int compare(ProjectHasUserDTO p1, ProjectHasUserDTO p2) {
                if (p1.getUserId() == null) {
                    return p2.getUserId() == null ? 0 : 1;
                }
                if (p2.getUserId() == null) {
                    return -1;
                }
                return p1.getUserId() - p2.getUserId();
            }
        };

        // Attachments by id ascending, with missing ids last.
        attachmentcomparator = new Comparator<AttachmentDTO>() {
            @Override
            public int compare(AttachmentDTO a1, AttachmentDTO a2) {
                if (a1.getId() == null) {
                    return a2.getId() == null ? 0 : 1;
                }
                if (a2.getId() == null) {
                    return -1;
                }
                return a1.getId() - a2.getId();
            }
        };

        // File name in String.compareTo order, which is case-sensitive, so "Zeta.pdf" sorts before
        // "alpha.pdf". Missing names sort last.
        attachmentcomparatorName = new Comparator<AttachmentDTO>() {
            @Override
            public int compare(AttachmentDTO a1, AttachmentDTO a2) {
                if (a1.getFilename() == null) {
                    return a2.getFilename() == null ? 0 : 1;
                }
                if (a2.getFilename() == null) {
                    return -1;
                }
                return a1.getFilename().compareTo(a2.getFilename());
            }
        };

        // Same file-name order as attachmentcomparatorName, for start-up data attachments.
        suAttachmentcomparatorName = new Comparator<StartupdataattachmentDTO>() {
            @Override
            public int compare(StartupdataattachmentDTO a1, StartupdataattachmentDTO a2) {
                if (a1.getFilename() == null) {
                    return a2.getFilename() == null ? 0 : 1;
                }
                if (a2.getFilename() == null) {
                    return -1;
                }
                return a1.getFilename().compareTo(a2.getFilename());
            }
        };

        // Groups by role: LP first, then any role other than LP or AP (for example PP), then AP.
        // Within a group it sorts by partner number, with missing numbers first. Example: AP#2,
        // PP#3, LP#1, PP#none sort to LP#1, PP#none, PP#3, AP#2. Both partners need a non-null
        // role.
        partnercomparator = new Comparator<PartnerDTO>() {
            @Override
            public int compare(PartnerDTO p1, PartnerDTO p2) {
                if (p1.getRole().equals("LP")) {
                    if (p2.getRole().equals("LP")) {
                        if (p1.getPartnerNumber() == null) {
                            // Within a role group a null partner number sorts before numbered
                            // partners, the opposite of most comparators in this class.
                            return p2.getPartnerNumber() == null ? 0 : -1;
                        }
                        if (p2.getPartnerNumber() == null) {
                            return 1;
                        }
                        return p1.getPartnerNumber() - p2.getPartnerNumber();
                    } else {
                        // p1 LP, p2 AP or PP
                        return -1;
                    }
                }
                // From here on p1 is not LP, so an LP p2 always comes first.
                if (p2.getRole().equals("LP")) {
                    return 1;
                }
                if (p1.getRole().equals("AP")) {
                    if (p2.getRole().equals("AP")) {
                        if (p1.getPartnerNumber() == null) {
                            return p2.getPartnerNumber() == null ? 0 : -1;
                        }
                        if (p2.getPartnerNumber() == null) {
                            return 1;
                        }
                        return p1.getPartnerNumber() - p2.getPartnerNumber();
                    }
                    // p1 AP, p2 PP
                    return 1;
                }
                // From here on p1 is not AP, so p1 is in the middle group and sorts before an AP.
                if (p2.getRole().equals("AP")) {
                    // p1 PP, p2 AP
                    return -1;
                }
                // both PP
                if (p1.getPartnerNumber() == null) {
                    return p2.getPartnerNumber() == null ? 0 : -1;
                }
                if (p2.getPartnerNumber() == null) {
                    return 1;
                }
                return p1.getPartnerNumber() - p2.getPartnerNumber();
            }
        };

        // Budgets by id ascending, with missing ids last.
        budgetcomparator = new Comparator<BudgetDTO>() {
            @Override
            public int compare(BudgetDTO b1, BudgetDTO b2) {
                if (b1.getId() == null) {
                    return b2.getId() == null ? 0 : 1;
                }
                if (b2.getId() == null) {
                    return -1;
                }
                return b1.getId() - b2.getId();
            }
        };

        // Sorts by the id of the linked partner. A missing partner sorts last, and after that a
        // partner without an id sorts last.
        stateaidcomparator = new Comparator<StateaidDTO>() {
            @Override
            public int compare(StateaidDTO s1, StateaidDTO s2) {
                if (s1.getPartner() == null) {
                    return s2.getPartner() == null ? 0 : 1;
                }
                if (s2.getPartner() == null) {
                    return -1;
                }
                if (s1.getPartner().getId() == null) {
                    return s2.getPartner().getId() == null ? 0 : 1;
                }
                if (s2.getPartner().getId() == null) {
                    return -1;
                }
                return s1.getPartner().getId() - s2.getPartner().getId();
            }
        };

        // Intervention categories by name in String order, with missing names last.
        icatcomparator = new Comparator<InterventionCategoryDTO>() {
            @Override
            public int compare(InterventionCategoryDTO i1, InterventionCategoryDTO i2) {
                if (i1.getName() == null) {
                    return i2.getName() == null ? 0 : 1;
                }
                if (i2.getName() == null) {
                    return -1;
                }
                return i1.getName().compareTo(i2.getName());
            }
        };

        // Puts the entry whose description is exactly "neutral" first, then orders the rest by id
        // with missing ids last. Example: ids 4, 2 and a neutral id 7 sort to 7, 2, 4.
        contributionTypeComparator = new Comparator<ContributionTypeDTO>() {
            @Override
            public int compare(ContributionTypeDTO c1, ContributionTypeDTO c2) {
                if ("neutral".equals(c1.getDescription())) {
                    return "neutral".equals(c2.getDescription()) ? 0 : -1;
                }
                if ("neutral".equals(c2.getDescription())) {
                    return 1;
                }
                if (c1.getId() == null) {
                    return c2.getId() == null ? 0 : 1;
                }
                if (c2.getId() == null) {
                    return -1;
                }
                return c1.getId() - c2.getId();
            }
        };

        // Progress-report target groups by the id of their project target group, with missing ids
        // last.
        progressreportTargetGroupComparator = new Comparator<ProgressreporttargetgroupDTO>() {
            @Override
            public int compare(ProgressreporttargetgroupDTO p1, ProgressreporttargetgroupDTO p2) {
                if (p1.getProjecttargetgroupID() == null) {
                    return p2.getProjecttargetgroupID() == null ? 0 : 1;
                }
                if (p2.getProjecttargetgroupID() == null) {
                    return -1;
                }
                return p1.getProjecttargetgroupID() - p2.getProjecttargetgroupID();
            }
        };

        // Progress reports by id ascending, with missing ids last.
        progressreportComparator = new Comparator<ProgressreportDTO>() {
            @Override
            public int compare(ProgressreportDTO p1, ProgressreportDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };

        // Partner progress reports by id ascending, with missing ids last.
        partnerprogressreportComparator = new Comparator<PartnerprogressreportDTO>() {
            @Override
            public int compare(PartnerprogressreportDTO p1, PartnerprogressreportDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };

        // Orders certificates by partner number, with missing numbers last. The certificate number
        // breaks ties only when both partner numbers are missing. Two certificates with the same
        // partner number compare as equal. Each certificate needs a non-null PartnerDTO.
        certificatePartnerComparator = new Comparator<CertificateDTO>() {
            @Override
            public int compare(CertificateDTO c1, CertificateDTO c2) {
                if (c1.getPartnerDTO().getPartnerNumber() == null) {
                    if (c2.getPartnerDTO().getPartnerNumber() == null) {
                        // sort by certNumber
                        if (c1.getCertNumber() == null) {
                            return c2.getCertNumber() == null ? 0 : 1;
                        }

                        if (c2.getCertNumber() == null) {
                            return -1;
                        }

                        return c1.getCertNumber() - c2.getCertNumber();
                    }

                    return 1;
                }

                if (c2.getPartnerDTO().getPartnerNumber() == null) {
                    return -1;
                }

                return c1.getPartnerDTO().getPartnerNumber() - c2.getPartnerDTO().getPartnerNumber();
            }
        };
        // Links by deliverable id ascending, with missing ids last.
        partnerprogressreportHasDeliverableComparator = new Comparator<PartnerprogressreportHasDeliverableDTO>() {
            @Override
            public int compare(PartnerprogressreportHasDeliverableDTO p1, PartnerprogressreportHasDeliverableDTO p2) {
                if (p1.getDeliverableId() == null) {
                    return p2.getDeliverableId() == null ? 0 : 1;
                }
                if (p2.getDeliverableId() == null) {
                    return -1;
                }
                return p1.getDeliverableId() - p2.getDeliverableId();
            }
        };
        // Links by activity id ascending, with missing ids last.
        partnerprogressreportHasActivityComparator = new Comparator<PartnerprogressreportHasActivityDTO>() {
            @Override
            public int compare(PartnerprogressreportHasActivityDTO p1, PartnerprogressreportHasActivityDTO p2) {
                if (p1.getActivityId() == null) {
                    return p2.getActivityId() == null ? 0 : 1;
                }
                if (p2.getActivityId() == null) {
                    return -1;
                }
                return p1.getActivityId() - p2.getActivityId();
            }
        };
        // Links by their own id ascending, not by work package id.
        partnerprogressreportHasWorkpackageComparator = new Comparator<PartnerprogressreportHasWorkpackageDTO>() {
            @Override
            public int compare(PartnerprogressreportHasWorkpackageDTO p1, PartnerprogressreportHasWorkpackageDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };
        // Links by project target group id ascending, with missing ids last.
        partnerprogressreportHasProjecttargetgroup = new Comparator<PartnerprogressreportHasProjecttargetgroupDTO>() {
            @Override
            public int compare(PartnerprogressreportHasProjecttargetgroupDTO p1,
                    PartnerprogressreportHasProjecttargetgroupDTO p2) {
                if (p1.getProjecttargetgroupId() == null) {
                    return p2.getProjecttargetgroupId() == null ? 0 : 1;
                }
                if (p2.getProjecttargetgroupId() == null) {
                    return -1;
                }
                return p1.getProjecttargetgroupId() - p2.getProjecttargetgroupId();
            }
        };
        // Links by their own id ascending, with missing ids last.
        partnerprogressreportHasOutput = new Comparator<PartnerprogressreportHasOutputDTO>() {
            @Override
            public int compare(PartnerprogressreportHasOutputDTO p1, PartnerprogressreportHasOutputDTO p2) {
                if (p1.getId() == null) {
                    return p2.getId() == null ? 0 : 1;
                }
                if (p2.getId() == null) {
                    return -1;
                }
                return p1.getId() - p2.getId();
            }
        };
        // Indicator links by their orderid, with missing orderids last.
        outputHasOutputIndicatorComparator = new Comparator<OutputHasOutputIndicatorDTO>() {
            @Override
            public int compare(OutputHasOutputIndicatorDTO o1, OutputHasOutputIndicatorDTO o2) {
                if (o1.getOrderid() == null) {
                    return o2.getOrderid() == null ? 0 : 1;
                }
                if (o2.getOrderid() == null) {
                    return -1;
                }
                return o1.getOrderid() - o2.getOrderid();
            }
        };

        // Same language-orderid order as macrostratMlccomparator, for output texts; each non-null
        // language must be in contentLanguageDTOs.
        outputMlcComparator = new Comparator<OutputMlcDTO>() {
            @Override
            public int compare(OutputMlcDTO o1, OutputMlcDTO o2) {
                if (o1.getLanguage() == null) {
                    return o2.getLanguage() == null ? 0 : 1;
                }
                if (o2.getLanguage() == null) {
                    return -1;
                }
                return contentLanguageDTOs.get(o1.getLanguage()).getOrderid()
                        - contentLanguageDTOs.get(o2.getLanguage()).getOrderid();
            }
        };

        // Treats id 0 as unset and sorts such users last; all other users are ordered by id
        // ascending.
        userComparator = new Comparator<UserDTO>() {
            @Override
            public int compare(UserDTO u1, UserDTO u2) {
                if (u1.getId() == 0) {
                    return u2.getId() == 0 ? 0 : 1;
                }
                if (u2.getId() == 0) {
                    return -1;
                }
                return u1.getId() - u2.getId();
            }
        };

        // Ranks report roles by their ReportControlRole keys in the fixed order PP, FLC, LP, JS,
        // MA. Null roles sort last, and any role not in the list sorts after all listed ones.
        // Example: MA, PP, JS sort to PP, JS, MA.
        reportRoleComparator = new Comparator<String>() {
            @Override
            public int compare(String r1, String r2) {
                if (r1 == null) {
                    return r2 == null ? 0 : 1;
                }
                if (r2 == null) {
                    return -1;
                }

                if (r1.equals(r2)) {
                    return 0;
                }

                // Each pair of checks strips off one role. The order of these blocks therefore
                // defines the rank, and inserting a role means adding a pair at its position.
                if (r1.equals(ReportControlRole.PP.getKey())) {
                    return -1;
                }

                if (r2.equals(ReportControlRole.PP.getKey())) {
                    return 1;
                }

                if (r1.equals(ReportControlRole.FLC.getKey())) {
                    return -1;
                }

                if (r2.equals(ReportControlRole.FLC.getKey())) {
                    return 1;
                }

                if (r1.equals(ReportControlRole.LP.getKey())) {
                    return -1;
                }

                if (r2.equals(ReportControlRole.LP.getKey())) {
                    return 1;
                }

                if (r1.equals(ReportControlRole.JS.getKey())) {
                    return -1;
                }

                if (r2.equals(ReportControlRole.JS.getKey())) {
                    return 1;
                }

                if (r1.equals(ReportControlRole.MA.getKey())) {
                    return -1;
                }

                if (r2.equals(ReportControlRole.MA.getKey())) {
                    return 1;
                }

                return -1;
            }
        };

        // Compares privilege labels in String order. A missing DTO, privilege or label puts the
        // entry last.
        roleHasUserComparator = new Comparator<RoleHasUserPrivDto>() {
            @Override
            public int compare(RoleHasUserPrivDto r1, RoleHasUserPrivDto r2) {

                if (r1 == null || r1.getUserprivilege() == null || r1.getUserprivilege().getLabel() == null) {
                    return (r2 == null || r2.getUserprivilege() == null || r2.getUserprivilege().getLabel() == null)
                            ? 0
                            : 1;
                }

                if (r2 == null || r2.getUserprivilege() == null || r2.getUserprivilege().getLabel() == null) {
                    return -1;
                }

                return r1.getUserprivilege().getLabel().compareTo(r2.getUserprivilege().getLabel());
            }
        };

        // Checklists by orderid through compareTo, with missing orderids last.
        checklistComparator = new Comparator<ChecklistDTO>() {
            @Override
            public int compare(ChecklistDTO c1, ChecklistDTO c2) {
                if (c1.getOrderid() == null) {
                    return c2.getOrderid() == null ? 0 : 1;
                }
                if (c2.getOrderid() == null) {
                    return -1;
                }
                return c1.getOrderid().compareTo(c2.getOrderid());
            }
        };

        // Three-level order: checklist id, then orderid, then question id. A null sorts last at
        // each level. The id is used only when both orderids are null, so equal non-null orderids
        // in one checklist compare as equal. Example: two questions in checklist 5 with orderids 2
        // and 1 sort as 1, 2.
        questionComparator = new Comparator<QuestionDTO>() {
            @Override
            public int compare(QuestionDTO o1, QuestionDTO o2) {
                if (o1.getChecklistID() == null) {
                    if (o2.getChecklistID() != null) {
                        return 1;
                    }
                } else {
                    if (o2.getChecklistID() == null) {
                        return -1;
                    }
                    if (!o1.getChecklistID().equals(o2.getChecklistID())) {
                        return o1.getChecklistID() - o2.getChecklistID();
                    }
                }

                if (o1.getOrderid() == null) {
                    if (o2.getOrderid() != null) {
                        return 1;
                    }
                    if (o1.getId() == null) {
                        return (o2.getId() == null) ? 0 : 1;
                    }
                    if (o2.getId() == null) {
                        return -1;
                    }
                    return (o1.getId() - o2.getId());
                }

                if (o2.getOrderid() == null) {
                    return -1;
                }

                return o1.getOrderid() - o2.getOrderid();
            }
        };

        // Four-level order: checklist id, then question orderid, then question id, then the
        // evaluation's own id. A null sorts last at every level, and each level is reached only
        // when the earlier ones are equal.
        evaluateComparator = new Comparator<EvaluateDTO>() {
            @Override
            public int compare(EvaluateDTO o1, EvaluateDTO o2) {
                if (o1.getChecklistID() == null) {
                    if (o2.getChecklistID() != null) {
                        return 1;
                    }
                } else {
                    if (o2.getChecklistID() == null) {
                        return -1;
                    }
                    if (!o1.getChecklistID().equals(o2.getChecklistID())) {
                        return o1.getChecklistID() - o2.getChecklistID();
                    }
                }

                if (o1.getQuestionorderid() == null) {
                    if (o2.getQuestionorderid() != null) {
                        return 1;
                    }
                } else {
                    if (o2.getQuestionorderid() == null) {
                        return -1;
                    }
                    if (!o1.getQuestionorderid().equals(o2.getQuestionorderid())) {
                        return o1.getQuestionorderid() - o2.getQuestionorderid();
                    }
                }

                if (o1.getQuestionID() == null) {
                    if (o2.getQuestionID() != null) {
                        return 1;
                    }
                } else {
                    if (o2.getQuestionID() == null) {
                        return -1;
                    }
                    if (!o1.getQuestionID().equals(o2.getQuestionID())) {
                        return o1.getQuestionID() - o2.getQuestionID();
                    }
                }
                if (o1.getId() == null) {
                    return (o2.getId() == null) ? 0 : 1;
                }
                if (o2.getId() == null) {
                    return -1;
                }
                return (o1.getId() - o2.getId());
            }
        };

        // Answers by question id with nulls last; answers to the same question fall back to their
        // own id.
        answerComparator = new Comparator<AnswerDTO>() {
            @Override
            public int compare(AnswerDTO o1, AnswerDTO o2) {
                if (o1.getQuestionID() == null) {
                    if (o2.getQuestionID() == null) {
                        return 0;
                    }
                    return 1;
                }
                if (o2.getQuestionID() == null) {
                    return -1;
                }
                if (!o1.getQuestionID().equals(o2.getQuestionID())) {
                    return o1.getQuestionID() - o2.getQuestionID();
                }
                if (o1.getId() == null) {
                    return (o2.getId() == null) ? 0 : 1;
                }
                if (o2.getId() == null) {
                    return -1;
                }
                return (o1.getId() - o2.getId());
            }
        };

        // Call overview entries by timeslot start. An entry with no timeslot or no start sorts
        // last.
        callOverviewEntryComparator = new Comparator<CallOverviewEntryDTO>() {

            @Override
            public int compare(CallOverviewEntryDTO c1, CallOverviewEntryDTO c2) {
                if (c1.getTimeslot() == null || c1.getTimeslot().getStart() == null) {
                    return (c2.getTimeslot() != null && c2.getTimeslot().getStart() != null) ? 1 : 0;
                }
                if (c2.getTimeslot() == null || c2.getTimeslot().getStart() == null) {
                    return -1;
                }
                return (c1.getTimeslot().getStart().compareTo(c2.getTimeslot().getStart()));
            }
        };

        // Null timeslots sort last; non-null timeslots are compared by number, which must be set.
        timeslotComparator = new Comparator<TimeslotDTO>() {

            @Override
            public int compare(TimeslotDTO t1, TimeslotDTO t2) {
                if (t1 == null) {
                    return (t2 == null) ? 0 : 1;
                }
                if (t2 == null) {
                    return -1;
                }
                return (t1.getNumber().compareTo(t2.getNumber()));
            }

        };
        // Null entries sort last; the rest are compared by id, which must be set.
        progressreporthorizontalprincsComparator = new Comparator<ProgressreporthorizontalprincDTO>() {

            @Override
            public int compare(ProgressreporthorizontalprincDTO hp1, ProgressreporthorizontalprincDTO hp2) {
                if (hp1 == null) {
                    return (hp2 == null) ? 0 : 1;
                }
                if (hp2 == null) {
                    return -1;
                }
                return (hp1.getId().compareTo(hp2.getId()));
            }

        };
        // Null installments sort last; the rest are compared by number, which must be set.
        installmentComparator = new Comparator<InstallmentDTO>() {

            @Override
            public int compare(InstallmentDTO i1, InstallmentDTO i2) {
                if (i1 == null) {
                    return (i2 == null) ? 0 : 1;
                }
                if (i2 == null) {
                    return -1;
                }
                return (i1.getNumber().compareTo(i2.getNumber()));
            }

        };

        // Null change requests sort last; the rest are compared by id, which must be set.
        crComparator = new Comparator<ChangerequestDTO>() {

            @Override
            public int compare(ChangerequestDTO c1, ChangerequestDTO c2) {
                if (c1 == null) {
                    return (c2 == null) ? 0 : 1;
                }
                if (c2 == null) {
                    return -1;
                }
                return (c1.getId().compareTo(c2.getId()));
            }

        };

        // Partner contributions (ispartner true) come before the others, and a null flag counts as
        // false. Two partner contributions are ordered by partner number when both partners and
        // numbers are present, otherwise by source. Non-partner contributions are ordered by
        // source, which must be non-null.
        pcComparator = new Comparator<PrivateContributionDTO>() {

            @Override
            public int compare(PrivateContributionDTO c1, PrivateContributionDTO c2) {
                if (c1 == null) {
                    return (c2 == null) ? 0 : 1;
                }
                if (c2 == null) {
                    return -1;
                }
                if (Boolean.TRUE.equals(c1.getIspartner()) && Boolean.TRUE.equals(c2.getIspartner())) {
                    if (c1.getPartner() != null && c2.getPartner() != null && c1.getPartner().getPartnerNumber() != null
                            && c2.getPartner().getPartnerNumber() != null) {
                        return (c1.getPartner().getPartnerNumber().compareTo(c2.getPartner().getPartnerNumber()));
                    }
                    return c1.getSource().compareTo(c2.getSource());
                }
                if (Boolean.TRUE.equals(c1.getIspartner())) {
                    return -1;
                }
                if (Boolean.TRUE.equals(c2.getIspartner())) {
                    return 1;
                }
                return c1.getSource().compareTo(c2.getSource());
            }

        };

        // Null entries sort last; the rest are compared by partner id, which must be set. The next
        // three comparators repeat this for the other work-package kinds.
        wpManhPComparator = new Comparator<WpManagementHasPartnerDTO>() {

            @Override
            public int compare(WpManagementHasPartnerDTO w1, WpManagementHasPartnerDTO w2) {
                if (w1 == null) {
                    return (w2 == null) ? 0 : 1;
                }
                if (w2 == null) {
                    return -1;
                }
                return (w1.getPartnerId().compareTo(w2.getPartnerId()));
            }

        };

        wpImplhPComparator = new Comparator<WpImplementationHasPartnerDTO>() {

            @Override
            public int compare(WpImplementationHasPartnerDTO w1, WpImplementationHasPartnerDTO w2) {
                if (w1 == null) {
                    return (w2 == null) ? 0 : 1;
                }
                if (w2 == null) {
                    return -1;
                }
                return (w1.getPartnerId().compareTo(w2.getPartnerId()));
            }

        };

        wpInvhPComparator = new Comparator<WpInvestmentHasPartnerDTO>() {

            @Override
            public int compare(WpInvestmentHasPartnerDTO w1, WpInvestmentHasPartnerDTO w2) {
                if (w1 == null) {
                    return (w2 == null) ? 0 : 1;
                }
                if (w2 == null) {
                    return -1;
                }
                return (w1.getPartnerId().compareTo(w2.getPartnerId()));
            }

        };

        wpComhPComparator = new Comparator<WpCommunicationHasPartnerDTO>() {

            @Override
            public int compare(WpCommunicationHasPartnerDTO w1, WpCommunicationHasPartnerDTO w2) {
                if (w1 == null) {
                    return (w2 == null) ? 0 : 1;
                }
                if (w2 == null) {
                    return -1;
                }
                return (w1.getPartnerId().compareTo(w2.getPartnerId()));
            }

        };

        // Finance reports by the submission date of their progress report. A missing report,
        // progress report or date sorts last.
        financereportDateComparator = new Comparator<FinanceReportDTO>() {
            @Override
            public int compare(FinanceReportDTO fr1, FinanceReportDTO fr2) {
                if (fr1 == null || fr1.getProgressreport() == null || fr1.getProgressreport().getDatSubmitted() == null) {
                    return (fr2 == null || fr2.getProgressreport() == null
                            || fr2.getProgressreport().getDatSubmitted() == null) ? 0 : 1;
                }
                if (fr2 == null || fr2.getProgressreport() == null || fr2.getProgressreport().getDatSubmitted() == null) {
                    return -1;
                }
                return fr1.getProgressreport().getDatSubmitted().compareTo(fr2.getProgressreport().getDatSubmitted());
            }
        };

        // The programme is already loaded at the top of this method, so the area-NUTS builders
        // inside do not fetch it again.
        loadNuts();

        recovervatMap = partnerService.getAllRecovervat();
        cofinMap = projectService.getAllCofinSources();
        legalstatMap = partnerService.getAllLegalStats();
        contributionTypeMap = partnerService.getAllContributionTypes();
        hpcontributionlevelList = projectService.getHpContributionlevelList();
        targetgroupList = projectService.getTargetgroups();
        stafftypeList = partnerService.loadStaffTypeList();
        stafftypeMap = projectService.getAllStaffTypeMap();
        unittypeList = projectService.loadUnitTypeList();
        unittypeMap = projectService.getAllUnitTypeMap();
        comobjtypeMlcMap = projectService.getCommobjtypeMap();
        // Copies the values of the service's map into a list, in that map's iteration order.
        commactivityList = new ArrayList<>(projectService.createCommactivityMap().values());
        mrsList = projectService.loadAllMacroregionalstrategysWithoutRelationship();

        typeofPartnerList = partnerService.getParTypeList();
        typeofPartnerMap = partnerService.getParTypeMap();
        // A new map on each rebuild, with one service call per partner type in the order of
        // typeofPartnerList.
        subTypeofPartnerMap = new LinkedHashMap<>();
        profitList = projectService.getAllProfits();
        for (TypeofpartnerDTO item : typeofPartnerList) {
            subTypeofPartnerMap.put(item.getId(), partnerService.getParSubTypeList(item.getId()));
        }

        budgetLineList = partnerService.loadBudgetLineList();
        budgetLineMap = new HashMap<>();
        budgetLineMapWithoutNetRevenue = new HashMap<>();
        for (BudgetLineDTO bldto : budgetLineList) {
            budgetLineMap.put(bldto.getId(), bldto);
            // Every budget line needs a non-null key. Example: lines keyed STAFF and NETREVENUE
            // both go into budgetLineMap, but only STAFF goes into budgetLineMapWithoutNetRevenue.
            if (!bldto.getKey().equals(BudgetLineTypes.NETREVENUE.getKey())) {
                budgetLineMapWithoutNetRevenue.put(bldto.getId(), bldto);
            }
        }
        applicationcalls = callService.createApplicationCallMap(true);

        // Hands the number of content languages to the application settings; it is 0 if the
        // service returned no languages.
        applicationSettings.setLanguagesContentCount(contentLanguageDTOs.size());

        prioAxisMap = projectService.getAllPaxisMap();

        accountingYears = new LinkedHashMap<>();
        // Keyed by id, so if two years share an id the later one replaces the earlier.
        for (AccountingYearDTO ayDTO : reportService.getAllAccountingYears()) {
            accountingYears.put(ayDTO.getId(), ayDTO);
        }

        specObjMap = new HashMap<>();
        // Indexing the objectives by id here is what getSpecObjLabel, getSpecificObjective and
        // getTargetgroupsForSpecificObjective rely on.
        List<SpecificObjectiveDTO> tmp_specObjList = projectService.getSpecificObjectives();
        for (SpecificObjectiveDTO soDTO : tmp_specObjList) {
            specObjMap.put(soDTO.getId(), soDTO);
        }

        // getConversionrate reads this map first, and addNewConversionrates replaces it later.
        conversionrates = reportService.getConversionratesMap();

        achievementlevelDTOs = reportService.getAllAchievmentlevel();

        wpstatusMap = reportService.getWpStatusMap();
        actstatusMap = reportService.getActStatusMap();
        delstatusMap = reportService.getDelStatusMap();
        outstatusMap = reportService.getOutStatusMap();

        measurementUnitMap = projectService.getAllMeasureMap();

        interventionCategories = projectService.getInterventionCategories();

        outputTypes = projectService.getOutputTypes();

        fundMlcMap = projectService.loadFundMlcMap();

        audittypes = reportService.getAudittypes();

        typeOfFinancingList = projectService.getTypeOfFinancingList();

        pcStatusList = projectService.getPcStatusList();

        outputIndicatorsMap = new LinkedHashMap<>();
        // Keyed by indicator id, so a repeated id keeps the last indicator.
        for (OutputIndicatorDTO outputIndicator : opService.getAllOutputIndicators()) {
            outputIndicatorsMap.put(outputIndicator.getId(), outputIndicator);
        }

        // Orders co-financing source codes by the order value of their cofinMap entry. Equal codes
        // compare as 0. A null code, a code not in cofinMap or an entry without an order sorts
        // last. Example: codes X with order 2 and Y with order 1 sort to Y, X.
        cofinComparator = new Comparator<String>() {
            @Override
            public int compare(String c1, String c2) {
                if (c1 == null) {
                    return (c2 == null) ? 0 : 1;
                }
                if (c2 == null) {
                    return -1;
                }
                if (c1.equals(c2)) {
                    return 0;
                }
                Integer cofinOrder1 = null;
                if (cofinMap.containsKey(c1)) {
                    cofinOrder1 = cofinMap.get(c1).getOrder();
                }
                Integer cofinOrder2 = null;
                if (cofinMap.containsKey(c2)) {
                    cofinOrder2 = cofinMap.get(c2).getOrder();
                }
                if (cofinOrder1 == null) {
                    return (cofinOrder2 == null) ? 0 : 1;
                }
                if (cofinOrder2 == null) {
                    return -1;
                }
                return cofinOrder1.compareTo(cofinOrder2);
            }
        };

        // Runs last so that the fund links come from the current opService data.
        loadPaxisFunds();

        typeOfPaymentsMap = new LinkedHashMap<>();
        // Types of payment keyed by id, in the order the report service lists them.
        for(TypeOfPaymentDTO typeOfPayment : reportService.getAllTypesOfPayments()) {
        	typeOfPaymentsMap.put(typeOfPayment.getId(), typeOfPayment);
        }
    }

    /**
     * Refreshes every NUTS structure and rebuilds both programme-area maps from the current
     * programme field. If the programme has changed, call reloadProgramme first, because the
     * builders fetch it only when it is null.
     */
    @Override
    public void loadNuts() {
        nutsTree = partnerService.createNutsTree(applicationSettings.getProgrammeId());
        nutsCountries = partnerService.getNutsCountryList();
        nutsMap = partnerService.getAllNutsMap();

        // Nuts level lists
        nuts0List = opService.getNutsWithLevel(0);
        nuts1List = opService.getNutsWithLevel(1);
        nuts2List = opService.getNutsWithLevel(2);
        nuts3List = opService.getNutsWithLevel(3);
        // Must follow the four level lists, because both builders search their combined contents.
        programmeAreaNuts = createProgrammeAreaNuts();
        programmeAreaNuts0 = createProgrammeAreaNuts0();
    }

    /**
     * Refreshes only cofinMap. cofinComparator reads the field on each compare, so it uses the new
     * orders at once.
     */
    @Override
    public void loadFunds() {
        cofinMap = projectService.getAllCofinSources();
    }

    /**
     * Groups the links by fund name, then by priority-axis id. The field is first set to a new
     * empty map and then filled.
     */
    @Override
    public void loadPaxisFunds() {
        priorityAxisHasFundMap = new HashMap<>();
        for (PriorityAxisHasFundDTO cur : opService.getAllPriorityAxisHasFund()) {
            // Each link needs a fund; its name is the outer key.
            String fund = cur.getFund().getName();
            if (!priorityAxisHasFundMap.containsKey(fund)) {
                priorityAxisHasFundMap.put(fund, new HashMap<Integer, PriorityAxisHasFundDTO>());
            }

            Map<Integer, PriorityAxisHasFundDTO> perFund = priorityAxisHasFundMap.get(fund);
            // The first link for a fund/axis pair wins, and later duplicates are ignored.
            if (!perFund.containsKey(cur.getPriorityAxisId())) {
                perFund.put(cur.getPriorityAxisId(), cur);
            }
        }
    }

    /**
     * Collects every NUTS region that is the same as, an ancestor of or a descendant of a
     * programme region, matched by id prefix. Example for programme region AB12: AB (shorter, so
     * AB12 is cut to AB), AB1 and AB123 are included, while AB13 is not.
     */
    private Map<String, NutsDTO> createProgrammeAreaNuts() {
        List<NutsDTO> allNuts = new ArrayList<>();
        allNuts.addAll(nuts0List);
        allNuts.addAll(nuts1List);
        allNuts.addAll(nuts2List);
        allNuts.addAll(nuts3List);
        List<NutsDTO> programmeAreaNuts = new ArrayList<>();
        Map<String, NutsDTO> programmeAreaNutsMap = new HashMap<>();
        // Fetches the programme only when none is cached. With no programme the result is an empty
        // map.
        if (programme == null) {
            programme = opService.getProgramme();
        }
        if (programme == null) {
            return programmeAreaNutsMap;
        }
        for (ProgrammeHasNutsDTO nut : programme.getProgrammeHasNutses()) {
            programmeAreaNuts.add(nut.getNuts());
        }
        for (NutsDTO pNut : programmeAreaNuts) {
            for (NutsDTO aNut : allNuts) {
                String id = pNut.getId();
                // A positive diff means the candidate id is shorter. The programme id is then cut
                // to the candidate's length, so a prefix match finds ancestors; longer candidates
                // match as descendants.
                int diff = (id.length() - aNut.getId().length());
                if (diff > 0) {
                    id = id.substring(0, id.length() - diff);
                }
                if (aNut.getId().startsWith(id)) {
                    // Keyed by NUTS id, so regions reached from several programme regions appear
                    // once.
                    programmeAreaNutsMap.put(aNut.getId(), aNut);
                }
            }
        }
        return programmeAreaNutsMap;
    }

    /**
     * Same prefix matching as createProgrammeAreaNuts, but only level-0 regions are kept. Example:
     * programme region AB12 yields only AB, the country it belongs to.
     */
    private Map<String, NutsDTO> createProgrammeAreaNuts0() {
        List<NutsDTO> allNuts = new ArrayList<>();
        allNuts.addAll(nuts0List);
        allNuts.addAll(nuts1List);
        allNuts.addAll(nuts2List);
        allNuts.addAll(nuts3List);
        List<NutsDTO> programmeAreaNuts = new ArrayList<>();
        Map<String, NutsDTO> programmeAreaNutsMap = new HashMap<>();
        if (programme == null) {
            programme = opService.getProgramme();
        }
        if (programme == null) {
            return programmeAreaNutsMap;
        }
        for (ProgrammeHasNutsDTO nut : programme.getProgrammeHasNutses()) {
            programmeAreaNuts.add(nut.getNuts());
        }
        for (NutsDTO pNut : programmeAreaNuts) {
            for (NutsDTO aNut : allNuts) {
                String id = pNut.getId();
                int diff = (id.length() - aNut.getId().length());
                if (diff > 0) {
                    id = id.substring(0, id.length() - diff);
                }
                if (aNut.getId().startsWith(id) && aNut.getNutsLevel() == 0) {
                    programmeAreaNutsMap.put(aNut.getId(), aNut);
                }
            }
        }
        return programmeAreaNutsMap;
    }

    /**
     * Takes the first language flagged as default content, in map order. The result is the empty
     * string when no language is flagged or the map is empty.
     */
    private void setDefaultLang() {
        contentDefaultLanguage = "";
        for (LanguageDTO languageDTO : contentLanguageDTOs.values()) {
            if (languageDTO.getDefaultcontent()) {
                contentDefaultLanguage = languageDTO.getLanguageId();
                break;
            }
        }
    }

    @Override
    public boolean inContentLanguages(String language) {
        return contentLanguageDTOs.containsKey(language);
    }

    /**
     * Same search as setDefaultLang, but over the GUI languages and their default flag.
     */
    private void setGuiDefaultLang() {
        guiDefaultLanguage = "";
        for (LanguageDTO languageDTO : guiLanguageDTOs.values()) {
            if (languageDTO.getDefault_()) {
                guiDefaultLanguage = languageDTO.getLanguageId();
                break;
            }
        }
    }

    /**
     * Returns the cached map instance, not a copy.
     */
    @Override
    public Map<String, LanguageDTO> getContentLanguageDTOs() {
        return contentLanguageDTOs;
    }

    @Override
    public Map<String, LanguageDTO> getGuiLanguageDTOs() {
        return guiLanguageDTOs;
    }

    @Override
    public Hashtable<String, Nuts0DTO> getNutsTree() {
        return nutsTree;
    }

    @Override
    public Hashtable<String, NutsDTO> getNutsCountries() {
        return nutsCountries;
    }

    @Override
    public Comparator<String> getTreemapcomparator() {
        return treemapcomparator;
    }

    @Override
    public String getContentDefaultLanguage() {
        return contentDefaultLanguage;
    }

    @Override
    public String getGuiDefaultLanguage() {
        return guiDefaultLanguage;
    }

    @Override
    public Map<Integer, ApplicationCallDTO> getApplicationcalls() {
        return applicationcalls;
    }

    @Override
    public Comparator<DeliverableDTO> getDeliverablecomparator() {
        return deliverablecomparator;
    }

    @Override
    public Comparator<ActivityDTO> getActivitycomparator() {
        return activitycomparator;
    }

    @Override
    public Comparator<ProjectspecificObjectiveDTO> getPspecobjcomparator() {
        return pspecobjcomparator;
    }

    @Override
    public Comparator<PartnerDTO> getPartnercomparator() {
        return partnercomparator;
    }

    @Override
    public Comparator<CommunicationobjectiveDTO> getCommobjcomparator() {
        return commobjcomparator;
    }

    @Override
    public Comparator<OutputDTO> getOutputcomparator() {
        return outputcomparator;
    }

    @Override
    public Comparator<OutputMlcDTO> getOutputMlcComparator() {
        return outputMlcComparator;
    }

    @Override
    public Comparator<PeriodDTO> getPeriodcomparator() {
        return periodcomparator;
    }

    @Override
    public Comparator<ProjecttargetgroupDTO> getProjtgcomparator() {
        return projtgcomparator;
    }

    @Override
    public Comparator<MacroregionalstrategyContributionDTO> getMacrostratcomparator() {
        return macrostratcomparator;
    }

    @Override
    public Comparator<MacroregionalstrategyContributionMlcDTO> getMacrostratMlccomparator() {
        return macrostratMlccomparator;
    }

    @Override
    public Comparator<ProjectprincipalsDTO> getProjprincipalcomparator() {
        return projprincipalcomparator;
    }

    @Override
    public Comparator<ProjectHasUserDTO> getProjusercomparator() {
        return projusercomparator;
    }

    @Override
    public Comparator<AttachmentDTO> getAttachmentcomparator() {
        return attachmentcomparator;
    }

    @Override
    public Comparator<BudgetDTO> getBudgetcomparator() {
        return budgetcomparator;
    }

    @Override
    public Comparator<StateaidDTO> getStateaidcomparator() {
        return stateaidcomparator;
    }

    @Override
    public Map<String, NutsDTO> getNutsMap() {
        return nutsMap;
    }

    @Override
    public Map<String, RecovervatDTO> getRecovervatMap() {
        return recovervatMap;
    }

    @Override
    public Map<String, CofinancingsourceDTO> getCofinMap() {
        return cofinMap;
    }

    @Override
    public Map<Integer, LegalstatusDTO> getLegalstatMap() {
        return legalstatMap;
    }

    @Override
    public Map<Integer, TypeofpartnerDTO> getTypeofPartnerMap() {
        return typeofPartnerMap;
    }

    @Override
    public List<TypeofpartnerDTO> getTypeofPartnerList() {
        return typeofPartnerList;
    }

    @Override
    public Map<Integer, ContributionTypeDTO> getContributionTypeMap() {
        return contributionTypeMap;
    }

    @Override
    public Map<Integer, BudgetLineDTO> getBudgetLineMap() {
        return budgetLineMap;
    }

    @Override
    public Map<Integer, BudgetLineDTO> getBudgetLineMapWithoutNetRevenue() {
        return budgetLineMapWithoutNetRevenue;
    }

    @Override
    public Comparator<Integer> getIdcomparator() {
        return idcomparator;
    }

    @Override
    public Comparator<ContributionTypeDTO> getContributionTypeComparator() {
        return contributionTypeComparator;
    }

    @Override
    public Comparator<WorkpackageDTO> getWpComparator() {
        return wpComparator;
    }

    @Override
    public Comparator<PartnerprogressreportHasDeliverableDTO> getPartnerprogressreportHasDeliverableComparator() {
        return partnerprogressreportHasDeliverableComparator;
    }

    @Override
    public Comparator<PartnerprogressreportHasActivityDTO> getPartnerprogressreportHasActivityComparator() {
        return partnerprogressreportHasActivityComparator;
    }

    @Override
    public Comparator<PartnerprogressreportHasWorkpackageDTO> getPartnerprogressreportHasWorkpackageComparator() {
        return partnerprogressreportHasWorkpackageComparator;
    }

    @Override
    public Comparator<PartnerprogressreportHasProjecttargetgroupDTO> getPartnerprogressreportHasProjecttargetgroup() {
        return partnerprogressreportHasProjecttargetgroup;
    }

    @Override
    public Comparator<PartnerprogressreportHasOutputDTO> getPartnerprogressreportHasOutput() {
        return partnerprogressreportHasOutput;
    }

    @Override
    public List<TargetgroupDTO> getTargetgroupList() {
        return targetgroupList;
    }

    @Override
    public List<BudgetLineDTO> getBudgetLineList() {
        return budgetLineList;
    }

    @Override
    public List<StaffTypeDTO> getStafftypeList() {
        return stafftypeList;
    }

    @Override
    public Map<Integer, StaffTypeDTO> getStafftypeMap() {
        return stafftypeMap;
    }

    @Override
    public List<UnitTypeDTO> getUnittypeList() {
        return unittypeList;
    }

    @Override
    public Map<Integer, UnitTypeDTO> getUnittypeMap() {
        return unittypeMap;
    }

    @Override
    public Map<String, List<CommunicationobjectivetypeMlcDTO>> getComobjtypeMlcMap() {
        return comobjtypeMlcMap;
    }

    @Override
    public List<CommactivityDTO> getCommactivityList() {
        return commactivityList;
    }

    @Override
    public List<MacroregionalstrategyDTO> getMrsList() {
        return mrsList;
    }

    @Override
    public Map<Integer, List<SubtypeofpartnerDTO>> getSubTypeofPartnerMap() {
        return subTypeofPartnerMap;
    }

    /**
     * Unknown type ids get a new empty list rather than null, so callers can iterate without a
     * check.
     */
    @Override
    public List<SubtypeofpartnerDTO> getSubTypeofPartnerList(Integer typeofPartnerId) {
        if (subTypeofPartnerMap.containsKey(typeofPartnerId)) {
            return subTypeofPartnerMap.get(typeofPartnerId);
        }
        return new ArrayList<SubtypeofpartnerDTO>();
    }

    @Override
    public List<NutsDTO> getNuts0List() {
        return nuts0List;
    }

    @Override
    public List<NutsDTO> getNuts2List() {
        return nuts2List;
    }

    @Override
    public List<NutsDTO> getNuts3List() {
        return nuts3List;
    }

    @Override
    public Comparator<PartnerprogressreportDTO> getPartnerprogressreportComparator() {
        return partnerprogressreportComparator;
    }

    @Override
    public Comparator<ProgressreportDTO> getProgressreportComparator() {
        return progressreportComparator;
    }

    @Override
    public Comparator<OutputHasOutputIndicatorDTO> getOutputHasOutputIndicatorComparator() {
        return outputHasOutputIndicatorComparator;
    }

    @Override
    public Comparator<CertificateDTO> getCertificatePartnerComparator() {
        return certificatePartnerComparator;
    }

    @Override
    public Comparator<UserDTO> getUserComparator() {
        return userComparator;
    }

    @Override
    public Comparator<String> getReportRoleComparator() {
        return reportRoleComparator;
    }

    @Override
    public Comparator<AttachmentDTO> getAttachmentcomparatorName() {
        return attachmentcomparatorName;
    }

    @Override
    public Comparator<RoleHasUserPrivDto> getRoleHasUserComparator() {
        return roleHasUserComparator;
    }

    @Override
    public Comparator<InterventionCategoryDTO> getIcatcomparator() {
        return icatcomparator;
    }

    /**
     * An unknown id gives the empty string rather than null.
     */
    @Override
    public String getPrioAxisLabel(Integer prioAxisId) {
        PriorityAxisDTO paDTO = prioAxisMap.get(prioAxisId);
        if (paDTO == null) {
            return "";
        }
        return paDTO.getTitle();
    }

    /**
     * An unknown or null id gives the empty string, since specObjMap is a HashMap.
     */
    @Override
    public String getSpecObjLabel(Integer specObjId) {
        SpecificObjectiveDTO soDTO = specObjMap.get(specObjId);
        if (soDTO == null) {
            return "";
        }
        return soDTO.getName();
    }

    /**
     * Looks in the cached month map first. On a miss it runs the CSV parser and looks again,
     * reading the field anew so that a rate stored while parsing is found. It throws
     * CurrencyConversionException if parsing fails or the rate is still absent. The Spring
     * annotation rolls back on any exception, checked ones included.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BigDecimal getConversionrate(String currencyId, String month) throws CurrencyConversionException {
        // retrieve bigdecimal for month with conversionratesId
        if (conversionrates != null && conversionrates.containsKey(month)) {
            BigDecimal result = conversionrates.get(month).get(currencyId);
            if (result != null) {
                return result;
            }
        }

        // reload conversionrate values
        try {
            csvParserService.parse();
        } catch (IOException | ParseException e) {
            // Parse failures are wrapped in the domain exception without their cause.
            throw new CurrencyConversionException();
        }

        // retrieve bigdecimal for month with conversionratesId
        if (conversionrates != null && conversionrates.containsKey(month)) {
            BigDecimal result = conversionrates.get(month).get(currencyId);
            if (result != null) {
                return result;
            }
        }

        // The rate is unknown even after reparsing.
        throw new CurrencyConversionException();
    }

    /**
     * Replaces the rate map with at most two months: the greatest other month key in String order
     * and the given month. Example: a map with M1, M2 and M3, given new rates for M3, keeps M2 and
     * the new M3. Null or empty input leaves the cache unchanged. conversionrates must already be
     * loaded, since it is copied.
     */
    @Override
    public void addNewConversionrates(String month, Map<String, BigDecimal> newConversionrates) {
        if (newConversionrates == null || newConversionrates.isEmpty()) {
            return;
        }

        // copy old conversionrates
        Map<String, Map<String, BigDecimal>> conversionratesTemp = new HashMap<>(conversionrates);

        // drop the entry of this month
        conversionratesTemp.remove(month);

        // The keys are month strings, so "last" here means the greatest key in String sort order.
        List<String> keys = new ArrayList<>(conversionratesTemp.keySet());

        // keep only the last of the other months
        if (keys.size() > 1) {
            Collections.sort(keys);
            for (int i = 0; i < keys.size() - 1; i++) {
                conversionratesTemp.remove(keys.get(i));
            }
        }

        // update
        conversionratesTemp.put(month, newConversionrates);

        // set
        conversionrates = conversionratesTemp;
    }

    /**
     * Lists the GUI language ids in map order and adds "ADM" for users in role MG_MULTILANGUAGE or
     * ADMIN. It reads the JSF FacesContext, so it only works during a JSF request.
     */
    @Override
    public ArrayList<String> getConfiguredLanguagesGuiWithAdminOption() {
        Set<String> languages = getGuiLanguageDTOs().keySet();
        ArrayList<String> lang = new ArrayList<>();
        lang.addAll(languages);
        if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("MG_MULTILANGUAGE")
                || FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")) {
            lang.add("ADM");
        }
        return lang;
    }

    /**
     * Returns null for an unknown id.
     */
    @Override
    public SpecificObjectiveDTO getSpecificObjective(Integer specObjId) {
        if (specObjMap.containsKey(specObjId)) {
            return specObjMap.get(specObjId);
        }
        return null;
    }

    @Override
    public boolean inGuiLanguages(String language) {
        return guiLanguageDTOs.containsKey(language);
    }

    @Override
    public List<AchievementlevelDTO> getAchievementlevelDTOs() {
        return achievementlevelDTOs;
    }

    @Override
    public Comparator<ProgressreporttargetgroupDTO> getProgressreportTargetGroupComparator() {
        return progressreportTargetGroupComparator;
    }

    @Override
    public Map<Integer, WorkpackageStatusDTO> getWpstatusMap() {
        return wpstatusMap;
    }

    @Override
    public Map<Integer, ActivitystatusDTO> getActstatusMap() {
        return actstatusMap;
    }

    @Override
    public Map<Integer, DeliverablestatusDTO> getDelstatusMap() {
        return delstatusMap;
    }

    @Override
    public Map<Integer, OutputachievementlevelDTO> getOutstatusMap() {
        return outstatusMap;
    }

    @Override
    public Comparator<QuestionDTO> getQuestionComparator() {
        return questionComparator;
    }

    @Override
    public Comparator<ChecklistDTO> getChecklistComparator() {
        return checklistComparator;
    }

    @Override
    public Comparator<EvaluateDTO> getEvaluateComparator() {
        return evaluateComparator;
    }

    @Override
    public Comparator<AnswerDTO> getAnswerComparator() {
        return answerComparator;
    }

    @Override
    public Map<Integer, MeasurementUnitDTO> getMeasurementUnitMap() {
        return measurementUnitMap;
    }

    @Override
    public List<NutsDTO> getNuts1List() {
        return nuts1List;
    }

    @Override
    public Map<String, NutsDTO> getProgrammeAreaNuts() {
        return programmeAreaNuts;
    }

    @Override
    public Map<String, NutsDTO> getProgrammeAreaNuts0() {
        return programmeAreaNuts0;
    }

    @Override
    public List<InterventionCategoryDTO> getInterventionCategories() {
        return interventionCategories;
    }

    @Override
    public Comparator<String> getCofinComparator() {
        return cofinComparator;
    }

    @Override
    public Comparator<StartupdataattachmentDTO> getSuAttachmentcomparatorName() {
        return suAttachmentcomparatorName;
    }

    @Override
    public List<OutputtypeDTO> getOutputTypes() {
        return outputTypes;
    }

    @Override
    public Comparator<CallOverviewEntryDTO> getCallOverviewEntryComparator() {
        return callOverviewEntryComparator;
    }

    @Override
    public Comparator<TimeslotDTO> getTimeslotComparator() {
        return timeslotComparator;
    }

    @Override
    public Map<String, Map<String, FundMlcDTO>> getFundMlcMap() {
        return fundMlcMap;
    }

    @Override
    public Comparator<ProgressreporthorizontalprincDTO> getProgressreporthorizontalprincsComparator() {
        return progressreporthorizontalprincsComparator;
    }

    @Override
    public List<HpcontributionlevelDTO> getHpcontributionlevelList() {
        return hpcontributionlevelList;
    }

    @Override
    public List<AudittypeDTO> getAudittypes() {
        return audittypes;
    }

    @Override
    public List<TypeOfFinancingDTO> getTypeOfFinancingList() {
        return typeOfFinancingList;
    }

    @Override
    public List<PcStatusDTO> getPcStatusList() {
        return pcStatusList;
    }

    @Override
    public ProgrammeDTO getProgramme() {
        return programme;
    }

    /**
     * Replaces only the programme. The programme-area NUTS maps keep their old contents until
     * loadNuts runs.
     */
    @Override
    public void reloadProgramme() {
        programme = opService.getProgramme();
    }

    @Override
    public Comparator<InstallmentDTO> getInstallmentComparator() {
        return installmentComparator;
    }

    @Override
    public Comparator<TargetgroupDTO> getTargetgroupComparator() {
        return targetgroupComparator;
    }

    @Override
    public Comparator<ChangerequestDTO> getCrComparator() {
        return crComparator;
    }

    @Override
    public Map<Integer, PriorityAxisDTO> getPriorityAxisMap() {
        return prioAxisMap;
    }

    @Override
    public Map<Integer, AccountingYearDTO> getAccountingYearsMap() {
        return accountingYears;
    }

    @Override
    public Map<Integer, OutputIndicatorDTO> getOutputIndicatorsMap() {
        return outputIndicatorsMap;
    }

    @Override
    public Comparator<PrivateContributionDTO> getPcComparator() {
        return pcComparator;
    }

    @Override
    public Comparator<WpManagementHasPartnerDTO> getWpManhPComparator() {
        return wpManhPComparator;
    }

    @Override
    public Comparator<WpImplementationHasPartnerDTO> getWpImplhPComparator() {
        return wpImplhPComparator;
    }

    @Override
    public Comparator<WpInvestmentHasPartnerDTO> getWpInvhPComparator() {
        return wpInvhPComparator;
    }

    @Override
    public Comparator<WpCommunicationHasPartnerDTO> getWpComhPComparator() {
        return wpComhPComparator;
    }

    @Override
    public Map<Integer, TypeOfPaymentDTO> getTypeOfPaymentsMap() {
        return typeOfPaymentsMap;
    }

    /**
     * Returns null when the fund name or the priority-axis id has no entry.
     */
    @Override
    public PriorityAxisHasFundDTO getPriorityAxisHasFund(Integer paxisId, String fund) {
        if (!priorityAxisHasFundMap.containsKey(fund)) {
            return null;
        }
        if (!priorityAxisHasFundMap.get(fund).containsKey(paxisId)) {
            return null;
        }
        return priorityAxisHasFundMap.get(fund).get(paxisId);
    }

    @Override
    public Comparator<FinanceReportDTO> getFinancereportDateComparator() {
        return financereportDateComparator;
    }

    /**
     * For a non-null id it returns that objective's target groups. With a null id, or when the
     * objective has none, it falls back to the cached targetgroupList, sorts that list in place
     * and returns it. The id must be a key of specObjMap.
     */
    @Override
    public List<TargetgroupDTO> getTargetgroupsForSpecificObjective(final Integer specificObjectiveId) {
        Map<Integer, TargetgroupDTO> result = new LinkedHashMap<>();
        Map<Integer, Map<Integer, TargetgroupDTO>> temp = new LinkedHashMap<>();
        for (SpecificObjectiveDTO objective : specObjMap.values()) {
            Map<Integer, TargetgroupDTO> current = new LinkedHashMap<Integer, TargetgroupDTO>();
            temp.put(objective.getId(), current);
            for (TargetgroupDTO target : objective.getTargetgroups()) {
                current.put(target.getId(), target);
            }
        }
        if (specificObjectiveId != null) {
            // The per-objective map is found through the objective's own id, taken from
            // specObjMap.
            result.putAll(temp.get(specObjMap.get(specificObjectiveId).getId()));
        }
        List<TargetgroupDTO> resultList = !result.isEmpty() ? new ArrayList<>(result.values()) : targetgroupList;
        Collections.sort(resultList, new Comparator<TargetgroupDTO>() {
            @Override
            public int compare(TargetgroupDTO o1, TargetgroupDTO o2) {
                if (o1.getTargetgroup() == null && o2.getTargetgroup() != null) {
                    return -1;
                }
                if (o1.getTargetgroup() != null && o2.getTargetgroup() == null) {
                    return 1;
                }
                if (o1.getTargetgroup() == null && o2.getTargetgroup() == null) {
                    return 0;
                }
                // Compares in lower case after folding ä, ü and ö to a, u and o, so umlaut names
                // sort among plain letters. Example: "Über" becomes "uber" and sorts between "Tal"
                // and "Vier". Null names sort first.
                String a = o1.getTargetgroup().toLowerCase().replace("ä", "a").replace("ü", "u").replace("ö", "o");
                String b = o2.getTargetgroup().toLowerCase().replace("ä", "a").replace("ü", "u").replace("ö", "o");
                return a.compareTo(b);
            }
        });
        return resultList;
    }

    @Override
    public List<ProfitDTO> getProfitList() {
        return profitList;
    }

    @Override
    public String getUploadAllowedTypes() {
        // Delegates to the application settings on each call, so nothing is cached here.
        return applicationSettings.getUploadAllowedTypes();
    }
}
