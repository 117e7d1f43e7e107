/*
 * Declares the project service contract as a Java interface that extends IEMSGlobalService. It
 * covers project loading and saving, periods, budgets, attachments, user assignments, copying,
 * reports and reference lookups. Most methods exchange DTOs from the commons packages, but several
 * take or return persistence entities from the db.entity package, so callers compile against both.
 * Each member is implicitly public and abstract, so the explicit public on some declarations
 * changes nothing. Write methods usually carry the acting user as a name and id pair, in an order
 * that varies between methods. Some results have exactly the type another method takes, so calls
 * can be chained.
 */
package at.plot.eMS.services.interfaces;

import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.AttachmentDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.CommactivityDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.FlcDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.HpcontributionlevelDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.InterventionCategoryDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputHasOutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputattachmentsDTO;
import at.plot.eMS.commons.dto.basic.OutputtypeDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PartnerprogressreportDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProgressreportDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontactDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetInfo;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.StartupdataDTO;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.StartupdataattachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidAttachmentDTO;
import at.plot.eMS.commons.dto.basic.StateaidDTO;
import at.plot.eMS.commons.dto.basic.StrategicpartnershipMlcDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.TaBudgetDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetExportDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.db.entity.Activity;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.Deliverable;
import at.plot.eMS.db.entity.Output;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;

import java.io.File;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementing class must supply these methods plus whatever IEMSGlobalService declares, since
 * no method here has a default body.
 */
public interface IProjectService extends IEMSGlobalService {

    /**
     * Takes the user as an Integer id; the variant below returns the same element type but has no
     * parameter at all.
     */
    public List<ProjectDTO> getUserRelevantProjectsForMail(Integer userId);


    public List<ProjectDTO> getAllRelevantProjectsForMail();

    String getPrefix();
    
    /**
     * Takes an Integer-keyed contribution type map, then the user's name and id.
     * getAcceptedProjectOf has the identical parameter list, so a call can switch between them
     * without changing its arguments.
     */
    ProjectDTO getProjectbyId(Integer ProjectId, Map<Integer, ContributionTypeDTO> contributionTypeMap, String userName, Integer userId);

    ProjectDTO getAcceptedProjectOf(Integer ProjectId, Map<Integer, ContributionTypeDTO> contributionTypeMap, String userName, Integer userId) ;

    public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives(Integer projectId);

    public List<SpecificObjectiveDTO> getSpecificObjectives();

    /**
     * Returns lists grouped under String keys. getCommobjtypeEntityList instead returns single
     * persistence entities in an Integer-keyed map, not a list.
     */
    public Map<String, List<CommunicationobjectivetypeMlcDTO>> getCommobjtypeMap();

    public Map<Integer, Communicationobjectivetype> getCommobjtypeEntityList();

    public List<OutputIndicatorDTO> getAllOutputIndicatorList();

    /**
     * Narrows by one Integer id. getAllOutputIndicatorMap returns the same map type with no
     * argument, and getAllOutputIndicatorList returns the same value type as a List.
     */
    public Map<Integer, OutputIndicatorDTO> getOutputIndicatorMap(Integer specobjId);

    public Map<Integer, OutputIndicatorDTO> getAllOutputIndicatorMap();

    /**
     * Takes a single OutputIndicatorDTO rather than a list, together with every language passed
     * in.
     */
    OutputDTO createOutput(Integer workpackageId, List<LanguageDTO> allLanguages, OutputIndicatorDTO outputIndicators);

    List<TargetgroupDTO> getTargetgroups();

    PriorityAxisDTO getPriorityAxis(Integer paxisId);

    /**
     * Returns nothing, so its effect shows only through the passed ProjectDTO or stored state.
     * savePeriod returns a PeriodDTO and also needs the acting user.
     */
    public void savePeriods(ProjectDTO projectDTO);

    /**
     * Takes byUserId before byUserName, the reverse of the userName, userId order used by the save
     * methods below. The types differ, so a swapped pair fails to compile.
     */
    PeriodDTO savePeriod(PeriodDTO parsedPeriodDto, ProjectDTO projectDTO, Integer byUserId, String byUserName);

    public void removePeriodAndModifyLast(PeriodDTO period, ProjectDTO projectDTO, Integer byUserId, String byUserName);

    void updateProjectTargetGroups(List<ProjecttargetgroupDTO> projectTargetgroups, ProjectDTO projectDTO);

    /**
     * Each load and save pair from here on takes and returns ProjectDTO and declares throws
     * Exception, so callers must catch or rethrow a checked exception. The save side adds the user
     * name, then the user id.
     */
    public ProjectDTO loadProjectSummary(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectSummary(final ProjectDTO projectDTO, final String userName,
                                         final Integer userId) throws Exception;

    public ProjectDTO loadProjectRelevance(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectRelevance(final ProjectDTO projectDTO, final String userName,
                                           final Integer userId) throws Exception;

    public ProjectDTO loadProjectFocus(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectFocus(final ProjectDTO projectDTO, final String userName,
                                       final Integer userId) throws Exception;

    public ProjectDTO loadProjectContext(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectContext(final ProjectDTO projectDTO, final String userName, final Integer userId) throws Exception;

    /**
     * Unlike the other loaders, this one also needs the contribution type map.
     */
    public ProjectDTO loadHorizontalPrinciples(final ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributionTypeMap) throws Exception;

    public ProjectDTO saveHorizontalPrinciples(final ProjectDTO projectDTO, final String userName, final Integer userId) throws Exception;

    public ProjectDTO loadProjectTargetgroups(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectTargetgroups(final ProjectDTO projectDTO, final String userName,
                                              final Integer userId) throws Exception;

    public ProjectDTO loadActivitiesOutside(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveActivitiesOutside(final ProjectDTO projectDTO, final String userName,
                                            final Integer userId) throws Exception;

    /**
     * The String parameter is named user rather than userName, but it keeps the
     * String-then-Integer order.
     */
    public ProjectDTO saveProject(final ProjectDTO projectDTO, final String user, final Integer userId) throws Exception;

    public void saveContract(final ProjectDTO projectDTO) throws Exception;

    /**
     * Takes no acting user and, unlike saveProject, declares no checked exception.
     */
    public ProjectcontactDTO saveContact(ProjectcontactDTO contactDTO);

    public StartupdataDTO saveStartupdata(StartupdataDTO startupdataDTO);

    public List<ProjectcontactDTO> getAllProjectContactDTO(final Integer projectId);

    /**
     * Filters by a String role. getAllProjectContactDTO takes only the project id.
     */
    public List<ProjectcontactDTO> getProjectContactDTOFor(Integer projectId, String role);

    public List<StartupdataDTO> getAllStartupdataDTO(final Integer projectId);

    /**
     * Starts from an existing ProjectDTO and declares throws Exception. createEmptyProject builds
     * from ids alone, adds timeslotId and isTest, and declares no checked exception. Both end with
     * userId, then userName.
     */
    public ProjectDTO saveEmptyProject(ProjectDTO projectDTO, List<LanguageDTO> allLanguages,
                                       Integer ApplicationcallId, Map<Integer, ContributionTypeDTO> contributionTypeMap, Integer programmeId, Integer userId, String userName) throws Exception;

    /**
     * isTest is a boxed Boolean, so a null argument compiles. Nothing in this signature fixes how
     * null is treated.
     */
    ProjectDTO createEmptyProject(List<LanguageDTO> allLanguages, Integer callId, Integer timeslotId, Boolean isTest, Map<Integer, ContributionTypeDTO> contributionTypeMap, Integer programmeId, Integer userId, String userName);

    /**
     * getApplicationOverview has five overloads: (Integer, boolean), (Integer, Integer), (String,
     * boolean), (List<String>, boolean) and (Integer, boolean, boolean). A call such as
     * getApplicationOverview(null, true) matches three of them and fails to compile, so a null
     * first argument needs a cast.
     */
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(final Integer userId, final boolean loadCost);

    /**
     * Takes two Integer ids. A call with an Integer and a boolean selects the overload above
     * instead, because a boolean cannot convert to Integer.
     */
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(final Integer ApplicationcallId, final Integer timeslotId);

    /**
     * Takes allLanguages first and userId before userName. removeprojectspecificObjective takes
     * the DTO to remove, followed by the same project and user arguments.
     */
    public ProjectspecificObjectiveDTO createprojectspecificObjective(List<LanguageDTO> allLanguages,
                                                                      ProjectDTO projectDTO, Integer userId, String userName);

    public void removeprojectspecificObjective(ProjectspecificObjectiveDTO projectspecificObjectiveDTO,
                                               ProjectDTO projectDTO, Integer userId, String userName);

    public List<ResultIndicatorDTO> getAllResultIndicator();

    /**
     * Filters by an Integer objective id. getAllResultIndicator returns the same element type
     * without any parameter.
     */
    public List<ResultIndicatorDTO> getObjectiveResultIndicator(Integer objectiveId);

    /**
     * Takes two Integer ids, result indicator first, then specific objective. A swapped pair still
     * compiles, and the result is a primitive boolean.
     */
    public boolean resHasSpecificObjective(final Integer resultIndicator,
                                           final Integer specObjId);

    public List<InstitutionDTO> getAllInstitutions();

    /**
     * Takes a whole InstitutionDTO as the lookup argument rather than an id.
     */
    public InstitutionDTO getOneInstitution(InstitutionDTO institutionDTO);

    /**
     * Takes startYear, then endYear, both Integer, and returns BigDecimal totals keyed by Integer.
     * Swapping the years still compiles.
     */
    Map<Integer, BigDecimal> getAllInstitutionsTotal(Integer startYear, Integer endYear);

    public List<FundDTO> getAllFunds();

    /**
     * This is the shorter overload of the dated variant below and takes only the project and the
     * acting user.
     */
    public PeriodDTO createNewPeriodDTO(ProjectDTO projectDTO, Integer byUserId, String byUserName);

    /**
     * periodStart, periodEnd and reporting are three positional Date parameters. A swapped
     * pair still compiles.
     */
    PeriodDTO createNewPeriodDTO(ProjectDTO projectDTO, Date periodStart, Date periodEnd, Date reporting, Integer byUserId, String byUserName);

    /**
     * removePeriodDTO and removePeriodDTONoUpdate have identical parameter lists, so a call site
     * tells them apart only by name.
     */
    public void removePeriodDTO(PeriodDTO period, Integer projectId, String projectTitle, Integer byUserId, String byUserName);

    public void removePeriodDTONoUpdate(PeriodDTO period, Integer projectId, String projectTitle, Integer byUserId, String byUserName);

    /**
     * Takes the language as a plain String and returns plain String labels.
     */
    List<String> getBudgetLineLabels(List<BudgetLineDTO> budgetLines, String language);

    /**
     * getBudgetLineIdList returns the List<Integer> type taken here as blIdList, and saveTalist
     * takes the nested list returned here, so the three calls can be chained.
     * createTaExpenditureList takes a firstYear and lastYear pair instead of a year list.
     */
    List<List<TaBudgetDTO>> createTalist(List<Integer> blIdList, List<Integer> yearList, Integer institutionId);

    List<List<TaExpenditureDTO>> createTaExpenditureList(List<Integer> blIdList, Integer firstYear, Integer lastYear,Integer institutionId);

    public void saveTalist(List<List<TaBudgetDTO>> newTalist);

    /**
     * Takes the nested list type that createTaExpenditureList returns.
     */
    public void saveTaExpenditureList(List<List<TaExpenditureDTO>> newTaExpenditureList);

    public List<Integer> getBudgetLineIdList(List<BudgetLineDTO> budgetLines);

    /**
     * projectId is a primitive int, so passing a null Integer throws NullPointerException on
     * unboxing at the call. getNextAttachmentNr takes the same jtsinternal boolean.
     */
    public List<AttachmentDTO> getAttachmentsByProjectId(int projectId, boolean jtsinternal);

    /**
     * Attachment writes take userName before userId, the reverse of the period and output
     * removals, which take byUserId first.
     */
    public void saveAttachments(AttachmentDTO newAttachment, Integer projectId, String projectTitle, String userName, Integer userId);

    /**
     * Takes a Startupdata persistence entity rather than a DTO.
     */
    public void saveSuAttachments(StartupdataattachmentDTO suAttachment, Startupdata startUpdata, Integer projectId, String projectTitle, String userName, Integer userId);

    public void deleteAttachment(AttachmentDTO deleteAttachment, Integer projectId, String projectTitle, String userName, Integer userId);

    /**
     * Declares HashMap rather than Map as its return type, so callers may rely on the concrete
     * class.
     */
    public HashMap<Integer, CommactivityDTO> createCommactivityMap();

    /**
     * state is a free String, and no enum restricts its value at compile time.
     */
    public void setChecked(String state, Integer projectId, String projectTitle, String userName, Integer userId);

    public void deleteBudget(Integer id);

    /**
     * Takes only the list, with no separate project id or user.
     */
    void saveTotalProjectBudget(List<BudgetOverviewDTO> budgetOverviewDTOList);

    void saveAttachmentMlc(AttachmentDTO newAttachment);

    /**
     * Takes a list and an idkey String. saveAdditionaltexts works instead on the String-keyed map
     * type that getAdditionalTextMapByProjectId returns.
     */
    void saveAdditionaltext(List<AdditionaltextDTO> additionaltexts, String idkey);

    List<AdditionaltextDTO> getAdditionalTextByProjectId(Integer projectId);

    Map<String, AdditionaltextDTO> getAdditionalTextMapByProjectId(Integer projectId);

    /**
     * savepartner, savewp and saveall are positional booleans of the same type, and the
     * compiler cannot catch a swapped pair. The returned map has the same key and value types as
     * the one passed in.
     */
    public Map<String, AdditionaltextDTO> saveAdditionaltexts(Map<String, AdditionaltextDTO> additionaltextMap, boolean savepartner, boolean savewp, boolean saveall);

    List<PartnerDTO> getBudgetOPartner(Integer projectId);

    /**
     * The three cofinancing source getters here take no arguments and return the same Map<String,
     * CofinancingsourceDTO> type.
     */
    Map<String, CofinancingsourceDTO> getCofinancingsources();

    Map<String, CofinancingsourceDTO> getAllCofinSources();

    /**
     * fullOverviewDTOs is a boxed Boolean, so null compiles.
     */
    List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForProject(Integer projectId, Boolean fullOverviewDTOs);

    Map<String, CofinancingsourceDTO> getNonEquivalentCofinancingsources();

    /**
     * Returns persistence User entities. getAssignedUserDTOs takes the same id and returns UserDTO
     * instead.
     */
    List<User> getAssignedUsers(Integer projectId);

    List<UserDTO> getAssignedUserDTOs(Integer projectId);

    /**
     * Identifies the user by a String name, while removeUserAssignment uses an Integer uid. Both
     * return a primitive boolean and take byUserId before byUserName.
     */
    boolean saveUserAssignment(String username, Integer projectId, String roleInProject, Integer byUserId, String byUserName);

    boolean removeUserAssignment(Integer uid, Integer projectID, String projectTitle, Integer byUserId, String byUserName);

    void changeWPDate(WorkpackageDTO workpackageDTO);

    BigDecimal getTaCofinrate(Integer institutionId);

    /**
     * Takes three Integer ids, a title, byUserId and byUserName. The four Integers share a type,
     * so a misordered call compiles.
     */
    void removeOutput(Integer outputId, Integer wpID, Integer projectID, String projectTitle, Integer byUserId, String byUserName);

    /**
     * Takes eight positional parameters with Strings and Integers interleaved, so any two of the
     * same type can be swapped without a compile error.
     */
    void logAuditPS(String userName, Integer userId, String project, Integer projectId, Integer wpId, Integer partnerId, String action, String info);

    void removeAdditionalTexts(List<AdditionaltextDTO> selectedAdditionalText);
    
    /**
     * These counts come back as boxed Long.
     */
    Long getWpBudgetCount(Integer wpId);

    Long getPartnerBudgetCount(Integer partnerId);

    Long getPeriodBudgetCount(Integer periodId);
    
    /**
     * The budget calculator is passed in on each call rather than being reachable through this
     * interface.
     */
    ProjectBudgetDTO createProjectBudget(ApplicationDTO applicationDTO, ICalculateBudgetService calculateBudgetService);

    FlcDTO getFlcDTOByPartnerId(Integer partnerId);

    FlcDTO saveFLC(FlcDTO flcDTO);

    StateaidDTO saveStateaid(StateaidDTO stateaidDTO);

    /**
     * Takes a whole PartnerDTO and an Integer startup data id.
     */
    List<StateaidDTO> getStateaidDTOByPartnerAndStartupData(PartnerDTO partnerDTO, Integer startupDataId);

    ChangerequestDTO saveChangeRequest(ChangerequestDTO changerequestDTO);

    ProjectDTO copyProjectDTO(ProjectDTO projectDTO);

    /**
     * Takes the source as an Integer projectId and the target as a ProjectDTO.
     */
    void copyProjectSpheres(Integer projectId, ProjectDTO projectDTO);

    /**
     * Takes two ProjectDTOs, oProjectDTO first, and the same Startupdata map type that
     * copyStateAid takes.
     */
    void copySupplementaryMlc(ProjectDTO oProjectDTO, ProjectDTO nProjectDTO, Map<Integer, Startupdata> startupdataMap);

    /**
     * oPartners is a Map<Integer, Partner>, the type that copySubbudgetLine, copyBudget and
     * copyReports also take for partners, so one map can be passed to all of them.
     */
    void copyProjectContact(Integer projectId, ProjectDTO nProjectDTO, Map<Integer, Partner> oPartners);

    /**
     * Takes one side as an Integer partner id and the other as a PartnerDTO. copyStateAid has the
     * same shape plus the Startupdata map.
     */
    void copyFlcs(Integer oldPartnerId, PartnerDTO nPartnerDTO);

    void copyStateAid(Integer oldPartnerId, PartnerDTO nPartnerDTO, Map<Integer, Startupdata> startupdataMap);

    /**
     * The returned map has the type copyBudget takes as subMapper. A caller can therefore
     * run this first and pass its result on.
     */
    Map<Integer, Subbudgetline> copySubbudgetLine(Integer projectId, ProjectDTO nProjectDTO, Map<Integer, Partner> oPartners);

    /**
     * This takes four Integer-keyed entity maps. subMapper has the type that
     * copySubbudgetLine returns.
     */
    void copyBudget(Integer projectId, ProjectDTO newProject, Map<Integer, Period> periodMapper, Map<Integer, Subbudgetline> subMapper, Map<Integer, Workpackage> wpMapper, Map<Integer, Partner> partnerMapper);

    /**
     * These reference lookups take no arguments and return Integer-keyed maps.
     */
    Map<Integer, PriorityAxisDTO> getAllPaxisMap();

    Map<Integer, SpecificObjectiveDTO> getAllSpecObjMap();

    Map<Integer, SubprogrammDTO> getAllSubProgMap();

    Integer getNextAttachmentNr(Integer projectId, boolean jtsinternal);

    Map<Integer, MeasurementUnitDTO> getAllMeasureMap();

    Map<Integer, UnitTypeDTO> getAllUnitTypeMap();

    Map<Integer, StaffTypeDTO> getAllStaffTypeMap();

    Long getPartnerFlcCount(Integer partnerId);

    Long getPartnerStateaidsCount(Integer partnerId);

    /**
     * This getter, loadPeriodVersion and loadProjectSpecificObjectiveVersion all return a boxed
     * Integer.
     */
    Integer getVersionById(Integer projectId);

    /**
     * Overloads the no-argument getSpecificObjectives with an Integer psoId.
     */
    List<SpecificObjectiveDTO> getSpecificObjectives(Integer psoId);

    List<ChecklistDTO> getAllCallChecklists(Integer callId, String clType);

    /**
     * Returns nothing and keeps the userName, userId order of the save methods.
     */
    void setHash(ProjectDTO projectDTO, String userName,
                 Integer userId);

    List<String> getBudgetCubeFilteritem(final String filter);

    /**
     * saveMdx returns the DTO, deleteMdx takes a whole DTO rather than an id, and getReport looks
     * one up by Integer id.
     */
    MdxReportDTO saveMdx(MdxReportDTO mdxDTO);

    void deleteMdx(MdxReportDTO mdxDTO);

    List<MdxReportDTO> getMdxReportsbyUsers(Integer userId);

    MdxReportDTO getReport(Integer id);

    String getProjectStateById(Integer projectId);

    ApplicationCallDTO getCallById(Integer callId);

    /**
     * Takes only an id, unlike getProjectbyId, which also needs the contribution map and the user.
     */
    ProjectDTO initProjectById(Integer projectId);

    /**
     * recalc is a primitive boolean, so null cannot be passed.
     */
    void setRecalculateProject(Integer projectId, boolean recalc);

    ProjectDTO loadProjectBudgetStuff(ProjectDTO projectDTO);

    PeriodDTO loadPeriod(Integer periodId);

    Integer loadPeriodVersion(Integer periodId);

    /**
     * loadFlcInstitution is a boxed Boolean.
     */
    CertificateDTO getCertificateById(Integer certificateId, Boolean loadFlcInstitution);

    Integer loadProjectSpecificObjectiveVersion(Integer psoId);

    /**
     * Returns a String, while loadProjetContract returns a ProjectDTO for the same argument type.
     */
    String loadProjetContrattext(ProjectDTO projectDTO);

    /**
     * From one Integer project id, hasLeadUser returns a primitive boolean, getLeadUser a
     * persistence User, getLeadUserName a String and getLeadUserDTO a UserDTO.
     */
    boolean hasLeadUser(Integer projectId);
    
    User getLeadUser(Integer projectId);

    String getLeadUserName(Integer projectId);

    /**
     * Takes the user by String name with a primitive initLead flag.
     * removeDeclareLeadPartnerToProject takes only the project id.
     */
    boolean declareLeadPartnerToProject(String username, Integer projectId, boolean initLead);
    
    /**
     * Has the same six-parameter shape as removeOutput, but the first Integer is named as an
     * output indicator id.
     */
    void removeOutputHasOutputIndicator(Integer outputIndicatorId, Integer wpID, Integer projectID, String projectTitle, Integer byUserId, String byUserName);

    List<ProjectDTO> getProjects(boolean showTest);

    List<ChangecategoryDTO> loadAllChangeCategories();

    /**
     * setAttachmentsAllowed has four overloads, taking an Integer id, a CertificateDTO, a
     * ProgressreportDTO or a PartnerprogressreportDTO plus a boolean. A literal null first
     * argument matches all four and needs a cast.
     */
    void setAttachmentsAllowed(Integer projectId, boolean state);

    /**
     * Takes two Integer project ids, so swapping projectId and fromProjectId compiles.
     */
    void updateUserHasProject(Integer projectId, Integer fromProjectId);

    void removeDeclareLeadPartnerToProject(Integer projectId);

    ProjectDTO loadProjetContract(ProjectDTO projectDTO);

    List<CostOverviewDTO> getCostOverviews(Integer projectId);

    void saveRecommendationcondition(ProjectDTO  projectDTO);

    String loadRecommendationcondition(Integer projektId);

    ProjectDTO setLP(ProjectDTO  projectDTO, PartnerDTO leadPartner);

    List<ChangerequestDTO> loadAllChangeRequestsByProjectId(Integer projectId);

    /**
     * Takes Integer category ids. loadChangeCategories returns DTOs for the same change request
     * id.
     */
    void updateChangecategories(Integer changerequestId, List<Integer> categoryIds);

    List<ChangecategoryDTO> loadChangeCategories(Integer changerequestId);

    /**
     * Each date getter and updater in this interface pairs one Integer project id with one Date.
     */
    Date loadDateMcDecision(Integer projektId);

    void updateDateMcDecision(Integer projectId, Date dateMcDecision);

    ProjectDTO loadReportProjectData(ProjectDTO projectDTO);

    List<ChecklistDTO> getAllProjectChecklists(Integer projectId);

    /**
     * This overloads getAllProjectChecklists with an extra clType. A one-argument call
     * always resolves to the version without it.
     */
    List<ChecklistDTO> getAllProjectChecklists(Integer projectId, String clType);

    ApplicationOverviewEntryDTO getApplicationOE(Integer projectId);

    /**
     * isUserBookmarked, bookmark and unbookmark each take projectId, then userId, both Integer, so
     * a swapped call compiles.
     */
    boolean isUserBookmarked(Integer projectId, Integer userId);

    void bookmark(Integer projectId, Integer userId);

    void unbookmark(Integer projectId, Integer userId);

    List<ApplicationOverviewEntryDTO> getBookmarks(Integer userId);

    List<ApplicationOverviewEntryDTO> getApplicationOverview(String state, boolean showTest);

    List<ApplicationOverviewEntryDTO> getApplicationOverview(List<String> states, boolean showTest);

    List<MeasurementUnitDTO> getMeasurementUnits();

    /**
     * Takes only a boolean. getFLCPartnerProjects adds a user id before it.
     */
    List<ApplicationOverviewEntryDTO> getApprovedUnderCondtion(boolean showTest);

    List<ApplicationOverviewEntryDTO> getFLCPartnerProjects(Integer userId,boolean showTest);

    List<ProjectHasUserDTO> getProjectHasUsers(Integer projectId);

    /**
     * Takes the proposed user as a UserDTO, the partner as a PartnerDTO and an Integer project id.
     */
    void associateLeadPartner(UserDTO proposedLP, PartnerDTO partnerDTO, Integer projectId);

    String loadCondition(Integer projektId);

    void saveCondition(ProjectDTO projectDTO);

    List<ProjectIdeaDTO> getProjectIdeas();

    List<ProjectIdeaDTO> getProjectIdeasForUser(UserDTO userDTO);

    /**
     * The save here returns the DTO type it is given, and the delete returns nothing. Idea
     * partners, risks, state aid attachments, startup attachments and output attachments follow
     * the same pattern.
     */
    ProjectIdeaDTO saveProjectIdea(ProjectIdeaDTO projectIdeaDTO);

    void deleteProjectIdea(ProjectIdeaDTO projectIdeaDTO);

    IdeaPartnerDTO saveIdeaPartner(IdeaPartnerDTO ideaPartnerDTO);

    void deleteIdeaPartner(IdeaPartnerDTO ideaPartnerDTO);

    List<RisklikelihoodDTO> getRisklikelihoods();

    List<RiskimpactDTO> getRiskimpacts();

    List<RiskDTO> getRisks(ProjectDTO projectDTO);

    /**
     * Takes projectID, project, byUserId and byUserName in the same order as deleteRisk and
     * saveStrategicpartnershipMlc. saveRiskMlc takes no user.
     */
    RiskDTO saveRisk(RiskDTO riskDTO, Integer projectID, String project, Integer byUserId, String byUserName);

    RiskMlcDTO saveRiskMlc(RiskMlcDTO riskMlcDTO);

    void deleteRisk(RiskDTO riskDTO, Integer projectID, String project, Integer byUserId, String byUserName);

    List<StrategicpartnershipMlcDTO> getStrategicpartnershipMlcs(ProjectDTO projectDTO);

    StrategicpartnershipMlcDTO saveStrategicpartnershipMlc(StrategicpartnershipMlcDTO strategicpartnershipMlc, Integer projectId, String project, Integer byUserId, String byUserName);

    /**
     * Returns the same Map<Integer, List<StateaidDTO>> type it receives, alongside the partners
     * and a startup id.
     */
    Map<Integer, List<StateaidDTO>> saveStateaids(Map<Integer, List<StateaidDTO>> StateAidMap, List<PartnerDTO> partners, Integer startupId);

    void removeStateaid(StateaidDTO stateaidDTO);

    List<InterventionCategoryDTO> getInterventionCategories();

    /**
     * Intervention categories come from three sources: no argument, a StartupdataDTO, or a
     * primitive int axis id that cannot take null.
     */
    List<InterventionCategoryDTO>  getInterventionCategoriesFromStartupdata(StartupdataDTO startupdataDTO);

    List<InterventionCategoryDTO>  getInterventionCategoriesFromProjectAxis(int priorityaxisId);

    StateaidAttachmentDTO saveStateaidAttachment(StateaidAttachmentDTO stateaidAttachmentDTO);

    void deleteStateaidAttachment(StateaidAttachmentDTO stateaidAttachmentDTO);

    /**
     * Returns nothing, so its effect shows only through the passed map and list or through stored
     * state.
     */
    void fillOutputs(Integer projectId, Map<Integer, OutputDTO> outputMap, List<OutputHasOutputIndicatorDTO> outputHasOutputIndicatorList);

    /**
     * Returns a list of the same type it receives.
     */
    List<OutputHasOutputIndicatorDTO> saveOutputHasOutputIndicators(List<OutputHasOutputIndicatorDTO> outputHasOutputIndicatorList);

    Date loadMcAprDate(Integer projektId);

    void updateMcAprDate(Integer projectId, Date approvalDate);

    Date loadMcConditionalAprDate(Integer projektId);

    void updateMcConditionalAprDate(Integer projectId, Date mcConditionalAprDate);

    /**
     * approvalDate and dateMcDecision share the type Date, so their order is enforced only by
     * position.
     */
    void setApprovalDates(Integer projectId, Date approvalDate, Date dateMcDecision);

    StartupdataattachmentDTO saveStartupAttachment(StartupdataattachmentDTO startupdataAttachment);

    void deleteStartupAttachment(StartupdataattachmentDTO startupdataAttachment);

    List<OutputtypeDTO> getOutputTypes();

    OutputattachmentsDTO saveOutputattachment(OutputattachmentsDTO outputattachmentsDTO);

    void deleteOutputattachment(OutputattachmentsDTO outputattachmentsDTO);

    List<ProjectDTO> getProjectsWithProjectId(int projectId);

    List<ChangerequestDTO> getChangeRequestsForIds(List<Integer> list);

    /**
     * The result is keyed by two levels of String.
     */
    Map<String, Map<String, FundMlcDTO>> loadFundMlcMap();

    boolean reportsExist(Integer projectId);

    /**
     * Every map here holds entities keyed by Integer, except psoIdMapper, which maps Integer to
     * Integer.
     */
    ProjectDTO copyReports(ProjectDTO nDTO, Integer originalProjectId, Map<Integer, Partner> partnerMapper, Map<Integer, Period> periodMapper, Map<Integer, Workpackage> wpMapper, Map<Integer, Activity> activityMapper, Map<Integer, Deliverable> deliverableMapper, Map<Integer, Output> outputMapper, Map<Integer, Privatecontribution> pcMapper, Map<Integer, Projecttargetgroup> ptargetgroupMapper, Map<Integer, Integer> psoIdMapper, String userName, Integer userId);

    /**
     * ProjectId is a primitive int.
     */
    List<ProjectBudgetExportDTO> getBudgetsForProject(int ProjectId);

    /**
     * useLoggedInUser is a second primitive boolean after loadCost, so swapping the two compiles.
     */
    List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer userId, boolean loadCost, boolean useLoggedInUser);

    /**
     * Takes six positional Integer ids, and any two can be swapped without a compile error.
     */
    void openAnswers(Integer questionId, Integer projectId, Integer certificateId, Integer progressReportId, Integer partnerReportId, Integer financeReportId);

    /**
     * The target is a persistence Project entity rather than a DTO.
     */
    void updateAnswers(Integer projectId, Project newProject);

    /**
     * Returns a StringWriter, the type fundingDecisionToPdf takes as its second argument, and both
     * take a PrintPdfDTO, so they can run in that order.
     */
    StringWriter fundingDecisionToHtml(PrintPdfDTO printPdf, String enteredText);

    String fundingDecisionToPdf(PrintPdfDTO printPdf, StringWriter stringWriter);

    void payPreparationCosts(Integer projectId);

    List<Integer> getProjectsAssignedToUser(Integer userId);

    /**
     * Values are boxed Boolean, so the map type itself admits null entries.
     */
    void saveOfficerAssignments(Map<Integer, Boolean> projectIds, Integer userId);

    void setAsOfficer(Integer projectId, Integer userId);

    void unsetOfficer(Integer projectId, Integer userId);

    List<ApplicationOverviewEntryDTO> getAssignedApplicationsForUser(Integer userId);

    List<HpcontributionlevelDTO> getHpContributionlevelList();

    /**
     * The three receiver getters return Set<Integer>, so no id repeats within one result.
     */
    Set<Integer> getJSMessageReceivers();

    Set<Integer> getMAMessageReceivers();

    Set<Integer> getCAMessageReceivers();

    UserDTO getOfficerInCharge(Integer projectId);

    List<ProjectDTO> getProjectsForProgrammeReport(boolean showTest);

    Integer getOutputIndicatorId(Integer ohoiId);

    /**
     * all is a boxed Boolean, and both programme report sums return BigDecimal.
     */
    BigDecimal getSumMaApprovedForProgrammeReport(Boolean all);

    BigDecimal getSumTotalForProgrammeReport(Boolean all);

    void projectHistoryUpdateChangerequest(int id, Date histApprovaldate);

    /**
     * Takes ten positional parameters, five Strings and three Dates among them, so many misordered
     * calls still compile. projectId is a primitive int.
     */
    void projectHistoryUpdateProject(int projectId, String histAttachmentpath, String histAttachmentdescription, String histWhodecided, Date histApprovaldate, String historyComment, String amendmendnumber, Date signatureDate, Integer histAttachmentuserId, Date histAttachmentdate);

    List<RecommendationDTO> getRecommendationsForProject(Integer ProjectId);

    /**
     * The plural save takes a list and the singular one takes a single DTO.
     * getDecisionLettersForProject returns them keyed by String.
     */
    void saveDecisionLetters(List<DecisionLetterDTO> decisionLetterDTOList);

    void saveDecisionLetter(DecisionLetterDTO decisionLetterDTO);

    Map<String, DecisionLetterDTO> getDecisionLettersForProject(Integer projectId);

    String getProjectTitleById(Integer projectId);

    List<ChangerequestDTO> getChangeRequestForProject(Integer projectId, boolean acceptedOnly);

    Integer getPeriodIdFromPartnerprogressreport(Integer partnerProgressReportId);

    /**
     * Takes the same states list and showTest pair as the List overload of getApplicationOverview.
     */
    List<ProjectDTO> getProjectsForXMLExport(List<String> states, boolean showTest);

    List<DecisionLetterDTO> getDecisionLettersForOverview();

    List<DecisionLetterDTO> getDecisionLettersForSendOverview(String step);

    List<ProjectDTO> getProjectsForNotificationOverview(List<Integer> integers);

    UserDTO getApplicantForProject(Integer projectId);

    OutputIndicatorDTO getOutputIndicator(int outputIndicatorId);

    UserDTO getLeadUserDTO(Integer projectId);

    List<ApplicationOverviewEntryDTO> getPostponedApplicationOverview();

    List<ProjectDTO> getProjectsForContactList();

    /**
     * Returns a list of Strings, while updateSelectedColumnsByUserId takes the columns as one
     * String. The signatures do not tie the two formats together.
     */
    List<String> getSelectedColumnsByUserId(Integer userId, String columnName);

    void updateSelectedColumnsByUserId(Integer userId, String columnName, String columns);

    void setAttachmentsAllowed(CertificateDTO certificateDTO, boolean state);

    void setAttachmentsAllowed(ProgressreportDTO progressreportDTO, boolean state);

    void setAttachmentsAllowed(PartnerprogressreportDTO partnerprogressreportDTO, boolean state);

    StartupdataMlcDTO saveStartupdataMlc(StartupdataMlcDTO startupdataMlcDTO);

    /**
     * Takes the user String before userId and returns a primitive boolean.
     */
    boolean handoverProjectToLeadPartner(Integer projectId, String user, Integer userId);

    List<ProjectSphereDTO> getProjectSpheresFromProject(Integer projectId);

    ProjectSphereDTO saveProjectSphere(ProjectSphereDTO psDTO);

    void deleteProjectSphere(ProjectSphereDTO psDTO);

    void deleteProjecttargetgroup(Integer targetgroupId);

    ProjecttargetgroupDTO saveProjecttargetgroup(ProjecttargetgroupDTO targetgroupDTO);

    UserDTO getProjectUser(Integer projectId, String role);

    List<ChangerequestDTO> getNotApprovedChangerequest();

    /**
     * fullProjectDTO is a boxed Boolean, and the result is keyed by Integer.
     */
    Map<Integer, ProjectDTO> getProjectsByIds(List<Integer> integers, Boolean fullProjectDTO, Map<Integer, ContributionTypeDTO> conttypeMap);

    List<PurchaseOfLandDTO> getPurchaseOfLandForProject(Integer projectId);

    void savePurchasesOfLand(ProjectDTO projectDTO);

    void deletePurchaseOfLand(PurchaseOfLandDTO purchaseOfLandDTO);

    BigDecimal getSumPrivateContributionForProjects(List<Integer> projectIds);

    /**
     * Takes a NutsDTO list alongside the project.
     */
    void saveProjectSpeheres(ProjectDTO projectDTO, List<NutsDTO> nutsDTOList);

    List<File> getFilesForDocumentPrint(File vmFolder);

    List<PartnerDTO> getPartnersForProject(int projectId);

    List<TypeOfFinancingDTO> getTypeOfFinancingList();

    List<PcStatusDTO> getPcStatusList();

    List<ProfitDTO> getAllProfits();

    /**
     * The id is a primitive int. saveSimplifiedBudget takes a SimplifiedBudgetInfo, not the list
     * returned here.
     */
    List<SimplifiedBudgetDTO> getAllForProject(int id);

    void saveSimplifiedBudget(SimplifiedBudgetInfo info);
}
