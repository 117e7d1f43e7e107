package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ActivitiesoutsideMlcDTO;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.BudgetLineMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DescriptionMlcDTO;
import at.plot.eMS.commons.dto.basic.FundDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ResultIndicatorDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Fund;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlc;
import at.plot.eMS.db.entity.ProjectspecificObjectiveMlcId;
import at.plot.eMS.db.entity.ResultIndicator;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.services.interfaces.IProjectService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.faces.context.FacesContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean "projectService". The DAOs, mappers, dataCache and logAudit used here are not
 * declared in this class.
 */
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

    /**
     * Builds a new project DTO and its entity, fills one empty text entry per language for each
     * text section, audits CREATE and returns the DTO with the generated ids.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectDTO createEmptyProject(final List<LanguageDTO> languagelist, final Integer callId, final Integer timeslotId, final Boolean isTest, final Map<Integer, ContributionTypeDTO> contributiontypeList, final Integer programmeId, final Integer userId, final String userName) {
        final ProjectDTO projectDTO = dTOMapperService.createEmptyProjectDTO(languagelist, contributiontypeList);

        // A null isTest is stored as false.
        if (isTest != null) {
            projectDTO.setTest(isTest);
        } else {
            projectDTO.setTest(false);
        }
        if (callId != null) {
            // Cached calls are used first, and the database is queried only on a miss. An unknown
            // callId leaves whatever call createEmptyProjectDTO set.
            if (dataCache.getApplicationcalls().containsKey(callId)) {
                projectDTO.setApplicationCall(dataCache.getApplicationcalls().get(callId));
            } else {
                Applicationcall appcall = applicationcallDAO.findByID(Applicationcall.class, callId);
                if (appcall != null) {
                    projectDTO.setApplicationCall(dTOMapperService.createApplicationCallDTO(appcall));

                }
            }
            // A null, zero or negative timeslotId means the project gets no timeslot.
            if (timeslotId != null && timeslotId > 0) {
                final Timeslot timeslot = timeslotDAO.findByID(Timeslot.class, timeslotId);
                if (timeslot != null) {
                    projectDTO.setTimeslot(dTOMapperService.createTimeslotDTO(timeslot));
                    // A found timeslot overrides the call's start, end and first-step deadline on
                    // this project's call DTO. An unknown timeslot leaves the call dates as they
                    // were.
                    projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
                    projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
                    projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot()
                            .getFirstStepDeadline());

                }
            }
        }
        final List<ResultIndicator> resultindicatorList = resultIndicatorDAO.findAll(ResultIndicator.class);
        // The first row findAll returns becomes the default result indicator. With none in the
        // database, an empty DTO stands in so the focus is never without one.
        if (resultindicatorList.size() > 0) {
            projectDTO.getProjectfocuses().setResultIndicator(dTOMapperService.createResultIndicatorDTO(resultindicatorList.get(0)));
        } else {
            projectDTO.getProjectfocuses().setResultIndicator(new ResultIndicatorDTO());
        }

        final Project project = entityMapperService.createProjectEntity(projectDTO);
        final ProjectHasUser projectHasUser = new ProjectHasUser();
        projectHasUser.setRoleInProject(Projectroles.APPLICANT.getKey());

        // The generated id and project number are copied back before the per-language maps are
        // built, because those texts are keyed by project.getId().
        projectDTO.setId(project.getId());
        projectDTO.setProjectid(project.getProjectid());

        // Keyed by language id in the cache's comparator order. A duplicated language id keeps
        // only the last entry.
        final Map<String, DescriptionMlcDTO> descriptionMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            final DescriptionMlcDTO descriptionMlcDTO = new DescriptionMlcDTO(project.getId(), d.getLanguageId());
            descriptionMlcs.put(d.getLanguageId(), descriptionMlcDTO);
        }
        projectDTO.setDescriptionMlcs(descriptionMlcs);

        final Map<String, ProjectsummaryMlcDTO> projectsummaryMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            final ProjectsummaryMlcDTO projectsummaryDTO = new ProjectsummaryMlcDTO(project.getId(), d.getLanguageId());
            projectsummaryMlcs.put(d.getLanguageId(), projectsummaryDTO);
        }
        projectDTO.setProjectsummaryMlcs(projectsummaryMlcs);

        final Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Relies on createProjectEntity having given the project at least one relevance; with
            // an empty set, next() throws NoSuchElementException and the whole creation rolls
            // back. The language texts hang off the relevance id, not the project id.
            final ProjectrelevanceMlcDTO projectrelevanceDTO = new ProjectrelevanceMlcDTO(project.getProjectrelevances().iterator().next().getId(), d.getLanguageId());
            projectrelevanceMlcs.put(d.getLanguageId(), projectrelevanceDTO);
        }
        projectDTO.getProjectrelevances().setProjectrelevanceMlcs(projectrelevanceMlcs);

        final Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Context texts start as empty strings rather than null.
            final ProjectcontextMlcDTO projectcontextDTO = new ProjectcontextMlcDTO(project.getId(), null, d.getLanguageId(), "", "", "");
            projectcontexts.put(d.getLanguageId(), projectcontextDTO);
        }
        projectDTO.setProjectcontexts(projectcontexts);

        final Map<String, ActivitiesoutsideMlcDTO> activitiesoutsides = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Same precondition as the relevance texts: the entity must already hold one
            // activities-outside record, whose id keys these texts.
            final ActivitiesoutsideMlcDTO activitiesoutsideDTO = new ActivitiesoutsideMlcDTO(project.getActivitiesoutsides().iterator().next().getId(), d.getLanguageId(), "");
            activitiesoutsides.put(d.getLanguageId(), activitiesoutsideDTO);
        }
        projectDTO.getActivitiesoutside().setActivitiesoutsidesMlc(activitiesoutsides);

        final Map<String, ProjectfocusMlcDTO> projectfocusMlcs = new TreeMap<>(dataCache.getTreemapcomparator());
        for (LanguageDTO d : languagelist) {
            // Same precondition again: the texts are keyed by the first project focus's id, so an
            // empty focus set aborts creation.
            final ProjectfocusMlcDTO projectfocusMlcDTO = new ProjectfocusMlcDTO(project.getProjectfocuses().iterator().next().getId(), d.getLanguageId());
            projectfocusMlcs.put(d.getLanguageId(), projectfocusMlcDTO);
        }
        projectDTO.getProjectfocuses().setProjectfocusMlcs(projectfocusMlcs);

        // Creation is always audited, unlike the child operations below, which log only when a
        // user id is given.
        logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "CREATE", "PROJECT");
        return projectDTO;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer userId, boolean loadCost) {
        // Uses the logged-in user's approval roles.
        return getApplicationOverview(userId, loadCost, true);
    }

    /**
     * Approval roles of the current user widen which projects of userId the DAO returns.
     */
    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer userId, boolean loadCost, boolean useLoggedInUser) {
        final List<ApplicationOverviewEntryDTO> applications = new LinkedList<>();
        boolean approveallowed = false;
        boolean approve1allowed = false;
        // Only the logged-in user's roles unlock the approval views. With useLoggedInUser false,
        // both approval flags stay false whatever userId is passed.
        if (useLoggedInUser) {
            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_PROJECT_PHASE1")) {
                approve1allowed = true;
            }
            if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole("APPROVE_PROJECT")) {
                approveallowed = true;
            }
        }
        // FacesContext is read here even when useLoggedInUser is false, so this method needs an
        // active JSF request. The test-project privilege always comes from the logged-in user.
        List<Project> projects = projectDAO.findByUserId(userId, approve1allowed, approveallowed, FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));

        for (Project project : projects) {
            applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, loadCost));
        }
        return applications;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ApplicationOverviewEntryDTO> getApplicationOverview(Integer callId, Integer timeslotId) {
        // All projects of a call and timeslot, always with cost loaded.
        final List<ApplicationOverviewEntryDTO> applications = new LinkedList<>();
        List<Project> projects = projectDAO.getAllProjects(callId, timeslotId);

        for (Project project : projects) {
            applications.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
        }
        return applications;
    }

    @Override
    @Transactional(readOnly = true)
    public ApplicationOverviewEntryDTO getApplicationOE(Integer projectId) {
        // An unknown projectId returns an empty entry, never null.
        ApplicationOverviewEntryDTO application = new ApplicationOverviewEntryDTO();
        Project project = projectDAO.findByID(Project.class, projectId);
        if (project != null) {
            application = dTOMapperService.createApplicationOverviewEntryDTO(project, true);
        }
        return application;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public ProjectspecificObjectiveDTO createprojectspecificObjective(final List<LanguageDTO> languageList, final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        ProjectspecificObjectiveDTO projectspecificObjectiveDTO = new ProjectspecificObjectiveDTO();
        // The next number is fetched per project before the save, so each new objective gets the
        // following number in its project.
        projectspecificObjectiveDTO.setNumber(projectspecificojbectiveDAO.getNextPsoNumber(projectDTO.getId()));
        projectspecificObjectiveDTO.setProject(projectDTO);
        Project project = entityMapperService.createProjectEntity(projectDTO);
        ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
        projectspecificojbectiveDAO.save(projectspecificObjective);

        // Id and version are copied from the saved entity so later removal or update calls can
        // pass them back.
        projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
        projectspecificObjectiveDTO.setVersion(projectspecificObjective.getVersion());

        for (LanguageDTO languageDTO : languageList) {
            ProjectspecificObjectiveMlc projectspecificObjectiveMlc = new ProjectspecificObjectiveMlc();
            // One empty text row per language is saved, keyed by the composite of objective id and
            // language id.
            projectspecificObjectiveMlc.setId(new ProjectspecificObjectiveMlcId(projectspecificObjective.getId(), languageDTO.getLanguageId()));
            projectspecificobjectivemlcDAO.save(projectspecificObjectiveMlc);

            projectspecificObjectiveDTO.getProjectspecificObjectiveMlcsMap().put(languageDTO.getLanguageId(), new ProjectspecificObjectiveMlcDTO(projectspecificObjective.getId(), languageDTO.getLanguageId()));
        }

        // Audit is written only when a user id is given.
        if (byUserId != null) {
            logAudit(byUserName, byUserId, project.getTitle(), project.getId(), null, null, "SAVE", "PROJECTSPECIFICOBJECTIVE - " + projectspecificObjective.getId());
        }
        return projectspecificObjectiveDTO;

    }

    @Override
    @Transactional(readOnly = true)
    public Integer loadProjectSpecificObjectiveVersion(Integer psoId) {
        return projectspecificojbectiveDAO.getVersionById(psoId);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removeprojectspecificObjective(final ProjectspecificObjectiveDTO projectivespecificObjectiveDTO, final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        ProjectspecificObjective projectspecificObjective = new ProjectspecificObjective();
        projectspecificObjective.setProject(entityMapperService.createProjectEntity(projectDTO));
        projectspecificObjective.setId(projectivespecificObjectiveDTO.getId());
        // The entity is built from the DTO rather than loaded, so it carries the id and version
        // the caller last saw.
        projectspecificObjective.setVersion(projectivespecificObjectiveDTO.getVersion());
        // Communication objectives and language texts are deleted before the objective itself, so
        // no dependent rows still point at it when it goes.
        for (Integer comObjId : projectivespecificObjectiveDTO.getCommunicationobjectives()) {
            communicationobjectiveDAO.deleteCommObj(comObjId);
        }
        for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectivespecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
            projectspecificobjectivemlcDAO.delete(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));

        }

        projectspecificojbectiveDAO.delete(projectspecificObjective);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "REMOVE", "PROJECTSPECIFICOBJECTIVE - " + projectspecificObjective.getId());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResultIndicatorDTO> getAllResultIndicator() {
        final List<ResultIndicatorDTO> resultIndicatorList = new LinkedList<>();
        for (ResultIndicator ri : resultIndicatorDAO.findAll(ResultIndicator.class)) {
            resultIndicatorList.add(dTOMapperService.createResultIndicatorDTO(ri));
        }
        return resultIndicatorList;
    }

    @Override
    @Transactional(readOnly = true)
    public List<ResultIndicatorDTO> getObjectiveResultIndicator(Integer specObjId) {
        final List<ResultIndicatorDTO> resultIndicatorList = new LinkedList<>();
        for (ResultIndicator ri : resultIndicatorDAO.findObjectiveResultIndicator(specObjId)) {
            resultIndicatorList.add(dTOMapperService.createResultIndicatorDTO(ri));
        }
        return resultIndicatorList;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean resHasSpecificObjective(Integer resultIndicatorId, Integer specObjId) {
        return resultIndicatorDAO.resHasSpecificObjective(resultIndicatorId, specObjId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<InstitutionDTO> getAllInstitutions() {
        List<Institutions> institutions = institutionsDAO.findAll(Institutions.class);
        List<InstitutionDTO> institiutionsDTOs = new LinkedList<>();
        for (Institutions institution : institutions) {
            institiutionsDTOs.add(dTOMapperService.createInstitutionDTO(institution));
        }
        return institiutionsDTOs;
    }

    @Override
    @Transactional(readOnly = true)
    public Map<Integer, BigDecimal> getAllInstitutionsTotal(Integer startYear, Integer endYear) {
        // LinkedHashMap keeps the institutions in findAll order. Each value is whatever findTotals
        // returns for the year range.
        Map<Integer, BigDecimal> totals = new LinkedHashMap<>();

        List<Institutions> institutions = institutionsDAO.findAll(Institutions.class);
        for (Institutions institution : institutions) {
            totals.put(institution.getId(), taBudgetDAO.findTotals(institution.getId(), startYear, endYear));
        }
        return totals;
    }

    @Override
    @Transactional(readOnly = true)
    public List<FundDTO> getAllFunds() {
        List<Fund> funds = fundDAO.findAll(Fund.class);
        List<FundDTO> fundDTOs = new LinkedList<>();
        for (Fund fund : funds) {
            fundDTOs.add(dTOMapperService.createFundDTO(fund));
        }
        return fundDTOs;
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public PeriodDTO createNewPeriodDTO(final ProjectDTO projectDTO, final Integer byUserId, final String byUserName) {
        // Start, end and reporting all default to the current moment.
        return createNewPeriodDTO(projectDTO, new Date(), new Date(), new Date(), byUserId, byUserName);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public PeriodDTO createNewPeriodDTO(final ProjectDTO projectDTO, final Date start, final Date end, final Date reporting, final Integer byUserId, final String byUserName) {

        // The number is fetched before the period is saved. Duration starts at 0 months.
        int periodNumber = periodDAO.getNewPeriodNumber(projectDTO.getId());

        Period period = new Period();
        period.setProject(entityMapperService.createProjectForChildren(projectDTO));
        period.setDurationmonths(0);
        period.setStart(start);
        period.setEnd(end);
        period.setReporting(reporting);
        period.setPeriodNumber(periodNumber);

        periodDAO.save(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectDTO.getTitle(), projectDTO.getId(), null, null, "ADD", "PERIOD " + period.getId());
        }
        return dTOMapperService.createPeriodDTO(period);
    }

    private void updatePeriodNumber(int projectId, Integer removednumber) {
        periodDAO.updateNumbers(projectId, removednumber);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removePeriodDTO(PeriodDTO periodDTO, final Integer projectID, final String projectTitle, final Integer byUserId, final String byUserName) {
        Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(periodDTO.getProject()));
        // Budget overview, budget and simplified-budget rows of the period go first, so nothing
        // still refers to the period when it is deleted.
        budgetoverviewDAO.deleteAllPeriod(periodDTO.getId());
        budgetDAO.deleteAllBudgetofPeriod(periodDTO.getId());
        simplifiedBudgetDAO.deleteAllForPeriod(periodDTO.getId());
        Integer removedNumber = period.getPeriodNumber();
        periodDAO.delete(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PERIOD " + periodDTO.getId());
        }

        // Renumbering runs last and uses the number read before the delete, so the remaining
        // periods close the gap that period left.
        updatePeriodNumber(periodDTO.getProject().getId(), removedNumber);
    }

    /**
     * Same deletion as removePeriodDTO, but the other periods keep their numbers, so a gap can
     * remain in the sequence.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void removePeriodDTONoUpdate(PeriodDTO periodDTO, final Integer projectID, final String projectTitle, final Integer byUserId, final String byUserName) {
        Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(periodDTO.getProject()));
        budgetoverviewDAO.deleteAllPeriod(periodDTO.getId());
        budgetDAO.deleteAllBudgetofPeriod(periodDTO.getId());

        periodDAO.delete(period);
        if (byUserId != null) {
            logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", "PERIOD " + periodDTO.getId());
        }

    }

    @Override
    @Transactional(readOnly = true)
    public List<String> getBudgetLineLabels(List<BudgetLineDTO> budgetLines, String language) {

        final List<String> blLabelList = new ArrayList<>();

        // The requested language passes through checkLanguage before matching.
        language = checkLanguage(language);

        // at most one label per budget line: the first one in the requested language
        for (BudgetLineDTO budgetLineDTO : budgetLines) {
            for (BudgetLineMlcDTO budgetLineMlcDTO : budgetLineDTO.getBudgetLineMlcDTO().values()) {
                if (language.equals(budgetLineMlcDTO.getLanguage())) {
                    blLabelList.add(budgetLineMlcDTO.getLabel());
                    break;
                }
            }
        }

        return blLabelList;
    }

}
