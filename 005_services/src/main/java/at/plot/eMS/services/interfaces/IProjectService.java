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
 * Service contract for project reads, writes and copies. Most methods exchange DTOs, but several
 * take or return db.entity classes such as User, Partner, Period, Subbudgetline and
 * Communicationobjectivetype. Changing those entities therefore affects callers of this interface
 * as well.
 */
public interface IProjectService extends IEMSGlobalService {

    public List<ProjectDTO> getUserRelevantProjectsForMail(Integer userId);


    public List<ProjectDTO> getAllRelevantProjectsForMail();

    String getPrefix();
    
    ProjectDTO getProjectbyId(Integer ProjectId, Map<Integer, ContributionTypeDTO> contributionTypeMap, String projectDetail, Integer userId);

    /**
     * This has the same parameter list as getProjectbyId, so swapping the two at a call site still
     * compiles. The choice between them rests on the name alone.
     */
    ProjectDTO getAcceptedProjectOf(Integer ProjectId, Map<Integer, ContributionTypeDTO> contributionTypeMap, String projectDetail, Integer userId) ;

    public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives(Integer projectId);

    public List<SpecificObjectiveDTO> getSpecificObjectives();

    public Map<String, List<CommunicationobjectivetypeMlcDTO>> getCommobjtypeMap();

    /**
     * This returns entities keyed by Integer, whereas getCommobjtypeMap returns DTO lists keyed by
     * String.
     */
    public Map<Integer, Communicationobjectivetype> getCommobjtypeEntityList();

    public List<OutputIndicatorDTO> getAllOutputIndicatorList();

    public Map<Integer, OutputIndicatorDTO> getOutputIndicatorMap(Integer projectId);

    public Map<Integer, OutputIndicatorDTO> getAllOutputIndicatorMap();

    OutputDTO createOutput(Integer outputIndicatorId, List<LanguageDTO> allLanguages, OutputIndicatorDTO outputIndicators);

    List<TargetgroupDTO> getTargetgroups();

    PriorityAxisDTO getPriorityAxis(Integer paxisId);

    public void savePeriods(ProjectDTO projectDTO);

    PeriodDTO savePeriod(PeriodDTO parsedPeriodDto, ProjectDTO projectDTO, Integer applicationCallId, String period);

    public void removePeriodAndModifyLast(PeriodDTO period, ProjectDTO projectDTO, Integer applicationCallId, String period2);

    void updateProjectTargetGroups(List<ProjecttargetgroupDTO> projectTargetgroups, ProjectDTO projectDTO);

    /**
     * This and the other section load and save methods below declare throws Exception. Every
     * caller must catch or rethrow a checked Exception, even if an implementation never throws
     * one.
     */
    public ProjectDTO loadProjectSummary(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectSummary(final ProjectDTO projectDTO, final String projectDetail,
                                         final Integer applicationCallId) throws Exception;

    public ProjectDTO loadProjectRelevance(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectRelevance(final ProjectDTO projectDTO, final String projectDetail,
                                           final Integer applicationCallId) throws Exception;

    public ProjectDTO loadProjectFocus(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectFocus(final ProjectDTO projectDTO, final String projectDetail,
                                       final Integer applicationCallId) throws Exception;

    public ProjectDTO loadProjectContext(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectContext(final ProjectDTO projectDTO, final String projectDetail, final Integer applicationCallId) throws Exception;

    public ProjectDTO loadHorizontalPrinciples(final ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributionTypeMap) throws Exception;

    public ProjectDTO saveHorizontalPrinciples(final ProjectDTO projectDTO, final String projectDetail, final Integer applicationCallId) throws Exception;

    public ProjectDTO loadProjectTargetgroups(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveProjectTargetgroups(final ProjectDTO projectDTO, final String projectDetail,
                                              final Integer applicationCallId) throws Exception;

    public ProjectDTO loadActivitiesOutside(final ProjectDTO projectDTO) throws Exception;

    public ProjectDTO saveActivitiesOutside(final ProjectDTO projectDTO, final String projectDetail,
                                            final Integer applicationcallId) throws Exception;

    public ProjectDTO saveProject(final ProjectDTO projectDTO, final String user, final Integer applicationcallId) throws Exception;

    public void saveContract(final ProjectDTO projectDTO) throws Exception;

    public ProjectcontactDTO saveContact(ProjectcontactDTO contactDTO);

    public StartupdataDTO saveStartupdata(StartupdataDTO startupdataDTO);

    public List<ProjectcontactDTO> getAllProjectContactDTO(final Integer projectId);

    public List<ProjectcontactDTO> getProjectContactDTOFor(Integer projectId, String projectDetail);

    public List<StartupdataDTO> getAllStartupdataDTO(final Integer projectId);

    /**
     * This declares throws Exception, unlike createEmptyProject, so callers of the two differ in
     * their exception handling.
     */
    public ProjectDTO saveEmptyProject(ProjectDTO projectDTO, List<LanguageDTO> allLanguages,
                                       Integer ApplicationcallId, Map<Integer, ContributionTypeDTO> contributionTypeMap, Integer userId, Integer userLanguageId, String selectedApplicationCall) throws Exception;

    ProjectDTO createEmptyProject(List<LanguageDTO> allLanguages, Integer userId, Integer ApplicationcallId, Boolean verified, Map<Integer, ContributionTypeDTO> contributionTypeMap, Integer defaultSubprogId, Integer userLanguageId, String selectedApplicationCall);

    /**
     * getApplicationOverview has five overloads, chosen only by the static types of the arguments.
     * A bare null first argument followed by one boolean matches the Integer, String and
     * List<String> versions alike and does not compile, so such a call must cast the null to pick
     * one.
     */
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(final Integer ApplicationcallId, final boolean getAll);

    /**
     * An int or Integer second argument selects this overload over the boolean one. A literal true
     * or false never reaches it.
     */
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(final Integer ApplicationcallId, final Integer userId);

    public ProjectspecificObjectiveDTO createprojectspecificObjective(List<LanguageDTO> allLanguages,
                                                                      ProjectDTO projectDTO, Integer userId, String userName);

    public void removeprojectspecificObjective(ProjectspecificObjectiveDTO projectspecificObjectiveDTO,
                                               ProjectDTO projectDTO, Integer userId, String userName);

    public List<ResultIndicatorDTO> getAllResultIndicator();

    public List<ResultIndicatorDTO> getObjectiveResultIndicator(Integer objectiveId);

    public boolean resHasSpecificObjective(final Integer resultIndicator,
                                           final Integer subprogrammObjectiveId);

    public List<InstitutionDTO> getAllInstitutions();

    public InstitutionDTO getOneInstitution(InstitutionDTO institutionDTO);

    Map<Integer, BigDecimal> getAllInstitutionsTotal(Integer ApplicationcallId, Integer sum);

    public List<FundDTO> getAllFunds();

    public PeriodDTO createNewPeriodDTO(ProjectDTO projectDTO, Integer applicationCallId, String project);

    /**
     * periodStart, periodEnd and substractBDay are three positional Date parameters. A swapped
     * pair still compiles.
     */
    PeriodDTO createNewPeriodDTO(ProjectDTO projectDTO, Date periodStart, Date periodEnd, Date substractBDay, Integer applicationCallId, String period);

    public void removePeriodDTO(PeriodDTO period, Integer projectId, String period2, Integer budgetlineId, String type);

    /**
     * This has the same parameters as removePeriodDTO, so the compiler cannot tell a wrong choice
     * between the two.
     */
    public void removePeriodDTONoUpdate(PeriodDTO period, Integer projectId, String period2, Integer budgetlineId, String type);

    List<String> getBudgetLineLabels(List<BudgetLineDTO> budgetLines, String projectDetail);

    /**
     * The nested list returned here has the exact type saveTalist accepts, so a result can be
     * edited and passed straight back.
     */
    List<List<TaBudgetDTO>> createTalist(List<Integer> ids, List<Integer> bllIds, Integer pId);

    /**
     * The result type matches the parameter of saveTaExpenditureList.
     */
    List<List<TaExpenditureDTO>> createTaExpenditureList(List<Integer> ids, Integer bllIds, Integer period,Integer pId);

    public void saveTalist(List<List<TaBudgetDTO>> newTalist);

    public void saveTaExpenditureList(List<List<TaExpenditureDTO>> newTaExpenditureList);

    public List<Integer> getBudgetLineIdList(List<BudgetLineDTO> budgetLines);

    /**
     * projectId is a primitive int. Passing a null Integer throws NullPointerException during
     * unboxing at the call site, before any implementation runs. The same holds for every other
     * int parameter in this interface.
     */
    public List<AttachmentDTO> getAttachmentsByProjectId(int projectId, boolean active);

    public void saveAttachments(AttachmentDTO newAttachment, Integer userId, String attachments, String path, Integer projectId);

    public void saveSuAttachments(StartupdataattachmentDTO newAttachment, Startupdata startUpdata, Integer userId, String attachments, String path, Integer projectId);

    public void deleteAttachment(AttachmentDTO deleteAttachment, Integer userId, String attachments, String path, Integer projectId);

    public HashMap<Integer, CommactivityDTO> createCommactivityMap();

    public void setChecked(String campaign, Integer userId, String attachments, String path, Integer projectId);

    public void deleteBudget(Integer id);

    void saveTotalProjectBudget(List<BudgetOverviewDTO> itemIds);

    void saveAttachmentMlc(AttachmentDTO newAttachment);

    void saveAdditionaltext(List<AdditionaltextDTO> additionaltexts, String projectDetail);

    List<AdditionaltextDTO> getAdditionalTextByProjectId(Integer pId);

    Map<String, AdditionaltextDTO> getAdditionalTextMapByProjectId(Integer projectId);

    /**
     * updateDate, addDate and removeDate are positional booleans of the same type, and the
     * compiler cannot catch a swapped pair. The returned map has the same key and value types as
     * the one passed in.
     */
    public Map<String, AdditionaltextDTO> saveAdditionaltexts(Map<String, AdditionaltextDTO> additionaltextMap, boolean updateDate, boolean addDate, boolean removeDate);

    List<PartnerDTO> getBudgetOPartner(Integer partnerId);

    Map<String, CofinancingsourceDTO> getCofinancingsources();

    Map<String, CofinancingsourceDTO> getAllCofinSources();

    List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForProject(Integer projectId, Boolean active);

    Map<String, CofinancingsourceDTO> getNonEquivalentCofinancingsources();

    /**
     * This returns User entities. getAssignedUserDTOs gives the DTO form for the same projectId.
     */
    List<User> getAssignedUsers(Integer projectId);

    List<UserDTO> getAssignedUserDTOs(Integer projectId);

    boolean saveUserAssignment(String userAssingment, Integer prerole, String addPartner, Integer addProject, String role);

    boolean removeUserAssignment(Integer role, Integer prolproject, String models, Integer model, String controllers);

    void changeWPDate(WorkpackageDTO workpackageDTO);

    BigDecimal getTaCofinrate(Integer projectId);

    void removeOutput(Integer oid, Integer pid, Integer id, String s, Integer v, String tablename);

    void logAuditPS(String systemQualifier, Integer pId, String user, Integer userLanguageId, Integer userVersion, Integer id, String powercraft, String audit);

    void removeAdditionalTexts(List<AdditionaltextDTO> selectedAdditionalText);
    
    /**
     * Counts come back as boxed Long. Assigning a null result to a primitive long throws
     * NullPointerException.
     */
    Long getWpBudgetCount(Integer wpId);

    Long getPartnerBudgetCount(Integer partnerId);

    Long getPeriodBudgetCount(Integer periodId);
    
    /**
     * The budget calculation service is supplied with each call rather than held by this
     * interface. Each caller decides which ICalculateBudgetService does the computation.
     */
    ProjectBudgetDTO createProjectBudget(ApplicationDTO applicationDTO, ICalculateBudgetService calculateBudgetService);

    FlcDTO getFlcDTOByPartnerId(Integer partnerId);

    FlcDTO saveFLC(FlcDTO flcDTO);

    StateaidDTO saveStateaid(StateaidDTO stateaidDTO);

    List<StateaidDTO> getStateaidDTOByPartnerAndStartupData(PartnerDTO partnerDTO, Integer startupDataId);

    ChangerequestDTO saveChangeRequest(ChangerequestDTO changerequestDTO);

    ProjectDTO copyProjectDTO(ProjectDTO projectDTO);

    void copyProjectSpheres(Integer projectId, ProjectDTO projectDTO);

    void copySupplementaryMlc(ProjectDTO oProjectDTO, ProjectDTO nProjectDTO, Map<Integer, Startupdata> startupdataMap);

    void copyProjectContact(Integer projectId, ProjectDTO nProjectDTO, Map<Integer, Partner> oPartners);

    void copyFlcs(Integer projectId, PartnerDTO nPartnerDTO);

    void copyStateAid(Integer projectId, PartnerDTO nPartnerDTO, Map<Integer, Startupdata> startupdataMap);

    /**
     * The returned map has the type copyBudget takes as oSubbudgetlines. A caller can therefore
     * run this first and pass its result on.
     */
    Map<Integer, Subbudgetline> copySubbudgetLine(Integer projectId, ProjectDTO nProjectDTO, Map<Integer, Partner> oPartners);

    /**
     * This takes four Integer-keyed entity maps. oSubbudgetlines has the type that
     * copySubbudgetLine returns.
     */
    void copyBudget(Integer projectId, ProjectDTO nProjectDTO, Map<Integer, Period> oPeriods, Map<Integer, Subbudgetline> oSubbudgetlines, Map<Integer, Workpackage> oWorkpackages, Map<Integer, Partner> oPartners);

    Map<Integer, PriorityAxisDTO> getAllPaxisMap();

    Map<Integer, SpecificObjectiveDTO> getAllSpecObjMap();

    Map<Integer, SubprogrammDTO> getAllSubProgMap();

    Integer getNextAttachmentNr(Integer projectId, boolean active);

    Map<Integer, MeasurementUnitDTO> getAllMeasureMap();

    Map<Integer, UnitTypeDTO> getAllUnitTypeMap();

    Map<Integer, StaffTypeDTO> getAllStaffTypeMap();

    Long getPartnerFlcCount(Integer partnerId);

    Long getPartnerStateaidsCount(Integer partnerId);

    Integer getVersionById(Integer projectId);

    /**
     * This overloads the no-argument getSpecificObjectives. A single argument, even null, always
     * selects this version.
     */
    List<SpecificObjectiveDTO> getSpecificObjectives(Integer callId);

    List<ChecklistDTO> getAllCallChecklists(Integer callId, String userLanguage);

    void setHash(ProjectDTO projectDTO, String projectDetail,
                 Integer version);

    List<String> getBudgetCubeFilteritem(final String filter);

    MdxReportDTO saveMdx(MdxReportDTO mdxDTO);

    void deleteMdx(MdxReportDTO mdxDTO);

    List<MdxReportDTO> getMdxReportsbyUsers(Integer userId);

    MdxReportDTO getReport(Integer id);

    String getProjectStateById(Integer projectId);

    ApplicationCallDTO getCallById(Integer callId);

    ProjectDTO initProjectById(Integer projectId);

    void setRecalculateProject(Integer projectId, boolean recalc);

    ProjectDTO loadProjectBudgetStuff(ProjectDTO projectDTO);

    PeriodDTO loadPeriod(Integer periodId);

    Integer loadPeriodVersion(Integer periodId);

    CertificateDTO getCertificateById(Integer certificateId, Boolean version);

    Integer loadProjectSpecificObjectiveVersion(Integer projectId);

    String loadProjetContrattext(ProjectDTO projectDTO);

    boolean hasLeadUser(Integer projectId);
    
    User getLeadUser(Integer projectId);

    String getLeadUserName(Integer projectId);

    boolean declareLeadPartnerToProject(String projectDetail, Integer userId, boolean leadPartnerLegalManagementConfirmation);
    
    void removeOutputHasOutputIndicator(Integer outputIndicatorId, Integer outputIndicatorId1, Integer outputIndicatorId2, String username, Integer vId, String table);

    List<ProjectDTO> getProjects(boolean active);

    List<ChangecategoryDTO> loadAllChangeCategories();

    /**
     * setAttachmentsAllowed is overloaded on its first parameter type: Integer, CertificateDTO,
     * ProgressreportDTO and PartnerprogressreportDTO. A bare null first argument is ambiguous and
     * does not compile.
     */
    void setAttachmentsAllowed(Integer projectId, boolean allowAddAttachment);

    void updateUserHasProject(Integer userId, Integer projectId);

    void removeDeclareLeadPartnerToProject(Integer userId);

    ProjectDTO loadProjetContract(ProjectDTO projectDTO);

    List<CostOverviewDTO> getCostOverviews(Integer projectId);

    void saveRecommendationcondition(ProjectDTO  projectDTO);

    String loadRecommendationcondition(Integer projektId);

    ProjectDTO setLP(ProjectDTO  projectDTO, PartnerDTO leadPartner);

    List<ChangerequestDTO> loadAllChangeRequestsByProjectId(Integer projectId);

    void updateChangecategories(Integer changerequestId, List<Integer> categoryIds);

    List<ChangecategoryDTO> loadChangeCategories(Integer changerequestId);

    Date loadDateMcDecision(Integer projektId);

    void updateDateMcDecision(Integer decisionDateId, Date vId);

    ProjectDTO loadReportProjectData(ProjectDTO projectDTO);

    List<ChecklistDTO> getAllProjectChecklists(Integer projectId);

    /**
     * This overloads getAllProjectChecklists with an extra userLanguage. A one-argument call
     * always resolves to the version without it.
     */
    List<ChecklistDTO> getAllProjectChecklists(Integer projectId, String userLanguage);

    ApplicationOverviewEntryDTO getApplicationOE(Integer projectId);

    boolean isUserBookmarked(Integer userId, Integer projectId);

    void bookmark(Integer userId, Integer projectId);

    void unbookmark(Integer userId, Integer projectId);

    List<ApplicationOverviewEntryDTO> getBookmarks(Integer userId);

    List<ApplicationOverviewEntryDTO> getApplicationOverview(String callId, boolean admin);

    List<ApplicationOverviewEntryDTO> getApplicationOverview(List<String> callId, boolean all);

    List<MeasurementUnitDTO> getMeasurementUnits();

    List<ApplicationOverviewEntryDTO> getApprovedUnderCondtion(boolean all);

    List<ApplicationOverviewEntryDTO> getFLCPartnerProjects(Integer callId,boolean active);

    List<ProjectHasUserDTO> getProjectHasUsers(Integer projectId);

    void associateLeadPartner(UserDTO userDTO, PartnerDTO partnerDTO, Integer projectId2);

    String loadCondition(Integer projektId);

    void saveCondition(ProjectDTO projectDTO);

    List<ProjectIdeaDTO> getProjectIdeas();

    List<ProjectIdeaDTO> getProjectIdeasForUser(UserDTO userDTO);

    ProjectIdeaDTO saveProjectIdea(ProjectIdeaDTO projectIdeaDTO);

    void deleteProjectIdea(ProjectIdeaDTO projectIdeaDTO);

    IdeaPartnerDTO saveIdeaPartner(IdeaPartnerDTO ideaPartnerDTO);

    void deleteIdeaPartner(IdeaPartnerDTO ideaPartnerDTO);

    List<RisklikelihoodDTO> getRisklikelihoods();

    List<RiskimpactDTO> getRiskimpacts();

    List<RiskDTO> getRisks(ProjectDTO projectDTO);

    RiskDTO saveRisk(RiskDTO riskDTO, Integer vId, String project, Integer programId, String controller);

    RiskMlcDTO saveRiskMlc(RiskMlcDTO riskMlcDTO);

    void deleteRisk(RiskDTO riskDTO, Integer vId, String project, Integer programId, String controller);

    List<StrategicpartnershipMlcDTO> getStrategicpartnershipMlcs(ProjectDTO projectDTO);

    StrategicpartnershipMlcDTO saveStrategicpartnershipMlc(StrategicpartnershipMlcDTO strategicpartnershipMlc, Integer vId, String project, Integer programId, String controller);

    /**
     * The result has the same shape as StateAidMap: Integer keys mapped to lists of StateaidDTO.
     */
    Map<Integer, List<StateaidDTO>> saveStateaids(Map<Integer, List<StateaidDTO>> StateAidMap, List<PartnerDTO> partnerDTOList, Integer callId);

    void removeStateaid(StateaidDTO stateaidDTO);

    List<InterventionCategoryDTO> getInterventionCategories();

    List<InterventionCategoryDTO>  getInterventionCategoriesFromStartupdata(StartupdataDTO startupdataDTO);

    List<InterventionCategoryDTO>  getInterventionCategoriesFromProjectAxis(int priorityaxisId);

    StateaidAttachmentDTO saveStateaidAttachment(StateaidAttachmentDTO stateaidAttachmentDTO);

    void deleteStateaidAttachment(StateaidAttachmentDTO stateaidAttachmentDTO);

    void fillOutputs(Integer projectId, Map<Integer, OutputDTO> outputMap, List<OutputHasOutputIndicatorDTO> outputHasOutputIndicatorList);

    List<OutputHasOutputIndicatorDTO> saveOutputHasOutputIndicators(List<OutputHasOutputIndicatorDTO> outputHasOutputIndicatorList);

    Date loadMcAprDate(Integer projektId);

    void updateMcAprDate(Integer aprDateId, Date vId);

    Date loadMcConditionalAprDate(Integer projektId);

    void updateMcConditionalAprDate(Integer conditionalAprDateId, Date vId);

    /**
     * aprDate and conditionalAprDate share the type Date, so their order is enforced only by
     * position.
     */
    void setApprovalDates(Integer decisionId, Date aprDate, Date conditionalAprDate);

    StartupdataattachmentDTO saveStartupAttachment(StartupdataattachmentDTO startupdataAttachment);

    void deleteStartupAttachment(StartupdataattachmentDTO startupdataAttachment);

    List<OutputtypeDTO> getOutputTypes();

    OutputattachmentsDTO saveOutputattachment(OutputattachmentsDTO outputattachmentsDTO);

    void deleteOutputattachment(OutputattachmentsDTO outputattachmentsDTO);

    List<ProjectDTO> getProjectsWithProjectId(int projectId);

    List<ChangerequestDTO> getChangeRequestsForIds(List<Integer> list);

    Map<String, Map<String, FundMlcDTO>> loadFundMlcMap();

    boolean reportsExist(Integer projectId);

    /**
     * Every map here holds entities keyed by Integer, except oRiskimpacts, which maps Integer to
     * Integer.
     */
    ProjectDTO copyReports(ProjectDTO nDTO, Integer period, Map<Integer, Partner> oPartners, Map<Integer, Period> oPeriods, Map<Integer, Workpackage> oWorkpackages, Map<Integer, Activity> oActivityies, Map<Integer, Deliverable> oDeliverables, Map<Integer, Output> oOutputs, Map<Integer, Privatecontribution> oPrivatecontributions, Map<Integer, Projecttargetgroup> oProjecttargetegroups, Map<Integer, Integer> oRiskimpacts, String period2, Integer nDTO2);

    List<ProjectBudgetExportDTO> getBudgetsForProject(int ProjectId);

    List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer spId, boolean spDto, boolean aa);

    void openAnswers(Integer projectId, Integer priorityAxisId, Integer checklistId, Integer checklistId1, Integer assId, Integer returnSection);

    void updateAnswers(Integer projectId, Project finalProject1);

    /**
     * The returned StringWriter is the type fundingDecisionToPdf takes as its second argument. Any
     * HTML it needs must therefore be produced by this method first.
     */
    StringWriter fundingDecisionToHtml(PrintPdfDTO printPdf, String language);

    String fundingDecisionToPdf(PrintPdfDTO printPdf, StringWriter stringWriter);

    void payPreparationCosts(Integer projectId);

    List<Integer> getProjectsAssignedToUser(Integer userId);

    void saveOfficerAssignments(Map<Integer, Boolean> officerAssignments, Integer userId);

    void setAsOfficer(Integer projectId, Integer userId);

    void unsetOfficer(Integer projectId, Integer userId);

    List<ApplicationOverviewEntryDTO> getAssignedApplicationsForUser(Integer userId);

    List<HpcontributionlevelDTO> getHpContributionlevelList();

    /**
     * The result is a Set, so each receiver id appears at most once. Merging the JS, MA and CA
     * sets with addAll also keeps each id once.
     */
    Set<Integer> getJSMessageReceivers();

    Set<Integer> getMAMessageReceivers();

    Set<Integer> getCAMessageReceivers();

    UserDTO getOfficerInCharge(Integer projectId);

    List<ProjectDTO> getProjectsForProgrammeReport(boolean sdfd);

    Integer getOutputIndicatorId(Integer outputId);

    BigDecimal getSumMaApprovedForProgrammeReport(Boolean finalReport);

    BigDecimal getSumTotalForProgrammeReport(Boolean finalReport);

    void projectHistoryUpdateChangerequest(int id, Date submitted);

    void projectHistoryUpdateProject(int projectId, String title, String acronym, String grantagreementNumber, Date startDate, String refNumber, String endDate2, Date endDate, Integer crNumber, Date valueOf);

    List<RecommendationDTO> getRecommendationsForProject(Integer ProjectId);

    void saveDecisionLetters(List<DecisionLetterDTO> decisionLetterDTOList);

    void saveDecisionLetter(DecisionLetterDTO decisionLetterDTO);

    Map<String, DecisionLetterDTO> getDecisionLettersForProject(Integer projectId);

    String getProjectTitleById(Integer projectId);

    List<ChangerequestDTO> getChangeRequestForProject(Integer projectId, boolean active);

    Integer getPeriodIdFromPartnerprogressreport(Integer partnerProgressReportId);

    List<ProjectDTO> getProjectsForXMLExport(List<String> callIds, boolean getall);

    List<DecisionLetterDTO> getDecisionLettersForOverview();

    List<DecisionLetterDTO> getDecisionLettersForSendOverview(String state);

    List<ProjectDTO> getProjectsForNotificationOverview(List<Integer> integers);

    UserDTO getApplicantForProject(Integer projectId);

    OutputIndicatorDTO getOutputIndicator(int outputId);

    UserDTO getLeadUserDTO(Integer pid);

    List<ApplicationOverviewEntryDTO> getPostponedApplicationOverview();

    List<ProjectDTO> getProjectsForContactList();

    List<String> getSelectedColumnsByUserId(Integer userId, String type);

    void updateSelectedColumnsByUserId(Integer userId, String appCome, String displayNames);

    void setAttachmentsAllowed(CertificateDTO certificateDTO, boolean allowFutureAttachments);

    void setAttachmentsAllowed(ProgressreportDTO progressreportDTO, boolean allowFutureAttachments);

    void setAttachmentsAllowed(PartnerprogressreportDTO partnerprogressreportDTO, boolean allowFutureAttachments);

    StartupdataMlcDTO saveStartupdataMlc(StartupdataMlcDTO startupdataMlcDTO);

    boolean handoverProjectToLeadPartner(Integer projectId, String user, Integer pId);

    List<ProjectSphereDTO> getProjectSpheresFromProject(Integer pId);

    ProjectSphereDTO saveProjectSphere(ProjectSphereDTO psDTO);

    void deleteProjectSphere(ProjectSphereDTO psDTO);

    void deleteProjecttargetgroup(Integer targetgroupId);

    ProjecttargetgroupDTO saveProjecttargetgroup(ProjecttargetgroupDTO targetgroupDTO);

    UserDTO getProjectUser(Integer partnerId, String partner);

    List<ChangerequestDTO> getNotApprovedChangerequest();

    Map<Integer, ProjectDTO> getProjectsByIds(List<Integer> integers, Boolean spDto, Map<Integer, ContributionTypeDTO> conttypeMap);

    List<PurchaseOfLandDTO> getPurchaseOfLandForProject(Integer projectId);

    void savePurchasesOfLand(ProjectDTO projectDTO);

    void deletePurchaseOfLand(PurchaseOfLandDTO purchaseOfLandDTO);

    BigDecimal getSumPrivateContributionForProjects(List<Integer> integers);

    void saveProjectSpeheres(ProjectDTO projectDTO, List<NutsDTO> nutsDTOList);

    List<File> getFilesForDocumentPrint(File file);

    List<PartnerDTO> getPartnersForProject(int projectId);

    List<TypeOfFinancingDTO> getTypeOfFinancingList();

    List<PcStatusDTO> getPcStatusList();

    List<ProfitDTO> getAllProfits();

    List<SimplifiedBudgetDTO> getAllForProject(int id);

    void saveSimplifiedBudget(SimplifiedBudgetInfo sbd);
}
