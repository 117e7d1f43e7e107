package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionDTO;
import at.plot.eMS.commons.dto.basic.MacroregionalstrategyContributionMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectcontextMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectfocusMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsDTO;
import at.plot.eMS.commons.dto.basic.ProjectprincipalsMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectrelevanceMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectsummaryMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.db.entity.Indicativebudget;
import at.plot.eMS.db.entity.MacroregionalstrategyContribution;
import at.plot.eMS.db.entity.MacroregionalstrategyContributionMlc;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectcontextMlc;
import at.plot.eMS.db.entity.Projectfocus;
import at.plot.eMS.db.entity.Projectprincipals;
import at.plot.eMS.db.entity.Projectrelevance;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.ProjectsummaryMlc;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Timeslot;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Loads and saves the sections of a project. Each load fills the passed DTO in place and returns
 * the same object; each save writes one section and logs an audit entry only when a user id is
 * given.
 */
@Service(value="projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

  @Override
  @Transactional(readOnly = true)
  public String loadProjetContrattext(ProjectDTO projectDTO) {
    // The project must exist, because the result is used without a null check.
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    return project.getContracttext();
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjetContract(ProjectDTO projectDTO) {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    projectDTO.setContracttext(project.getContracttext());
    projectDTO.setContractBody(project.getContractBody());
    projectDTO.setContractbudget(project.getContractbudget());
    projectDTO.setContactprinted(project.getContactprinted());
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectSummary(ProjectDTO projectDTO) throws Exception {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    Map<String, ProjectsummaryMlcDTO> projectsummaries;
    // The cache comparator orders the keys only when every content language has a summary.
    // Otherwise the keys fall back to natural String order.
    if (project.getProjectsummaryMlcs().size() == dataCache.getContentLanguageDTOs().size()) {
      projectsummaries = new TreeMap<String, ProjectsummaryMlcDTO>(dataCache.getTreemapcomparator());
    } else {
      projectsummaries = new TreeMap<String, ProjectsummaryMlcDTO>();
    }

    for (ProjectsummaryMlc item : project.getProjectsummaryMlcs()) {
      projectsummaries.put(item.getId().getLanguage(), dTOMapperService.createProjectsummaryDTO(item));
    }

    projectDTO.setProjectsummaryMlcs(projectsummaries);
    if (project.getSubprogramme() != null) {
      projectDTO.setSubprogrammeId(project.getSubprogramme().getId());
    } else {
      projectDTO.setSubprogrammeId(null);
    }

    // The priority axis and the specific objective must be set on the stored project. The
    // subprogramme is optional.
    projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
    projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
    projectDTO.setAcronym(project.getAcronym());
    projectDTO.setTitle(project.getTitle());
    projectDTO.setStart(project.getStart());
    projectDTO.setEnd(project.getEnd());
    // A null flag on the entity is reported as false.
    if (project.getPreparecostsPayed() != null) {
      projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
    } else {
      projectDTO.setPreparecostsPayed(false);
    }

    projectDTO.setVersion(project.getVersion());

    projectDTO.setRecalculate(project.getRecalculate());
    projectDTO.setLeadPartner(project.getLeadPartner());
    projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());

    projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
    projectDTO.setEstimatedduration(project.getEstimatedduration());

    projectDTO.setWorkpackages(new LinkedList<WorkpackageDTO>());
    for (Workpackage wp : project.getWorkpackages()) {
      projectDTO.getWorkpackages().add(dTOMapperService.createWorkpackageDTOForOutput(wp));
    }
    // The DTO holds a single indicative budget, so when there are several, only the last one in
    // iteration order remains.
    for (Indicativebudget indicativebudget : project.getIndicativebudgets()) {
      projectDTO.setIndicativebudget(dTOMapperService.createIndicativebudget(indicativebudget));
    }

    // A null postponed flag is reported as false.
    if (project.getPostponed() != null) {
      projectDTO.setPostponed(project.getPostponed());
    } else {
      projectDTO.setPostponed(false);
    }
    projectDTO.setPostponedDate(project.getPostponedDate());
    projectDTO.setPostponedFinDate(project.getPostponedFinDate());
    projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectSummary(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = projectDAO.findByID(Project.class, projectDTO.getId());
    // Each summary gets this project's id before it is mapped, so every row is stored under this
    // project.
    for (ProjectsummaryMlcDTO projectsummaryDTO : projectDTO.getProjectsummaryMlcs()) {
      projectsummaryDTO.setProjectId(projectDTO.getId());
      projectsummaryDAO.save(entityMapperService.createProjectsummaryEntity(projectsummaryDTO, project));
    }

    // Related entities are passed as references that carry only an id. A null subprogramme id
    // clears the link.
    Subprogramme sub = null;
    if (projectDTO.getSubprogrammeId() != null) {
      sub = new Subprogramme();
      sub.setId(projectDTO.getSubprogrammeId());
    }
    PriorityAxis paxis = new PriorityAxis();
    paxis.setId(projectDTO.getPriorityAxisId());

    SpecificObjective spec = new SpecificObjective();
    spec.setId(projectDTO.getSpecificObjectiveId());

    project.setSubprogramme(sub);
    project.setPriorityAxis(paxis);
    project.setSpecificObjective(spec);
    project.setAcronym(projectDTO.getAcronym());
    project.setTitle(projectDTO.getTitle());
    project.setStart(projectDTO.getStart());
    project.setEnd(projectDTO.getEnd());
    project.setPreparecostsPayed(projectDTO.getPreparecostsPayed());
    project.setEstimatedduration(projectDTO.getEstimatedduration());

    // A timeslot is linked only when both the timeslot and its id are present. Otherwise the link
    // is cleared.
    if (projectDTO.getTimeslot() != null && projectDTO.getTimeslot().getId() != null) {
      Timeslot timeslot = new Timeslot();
      timeslot.setId(projectDTO.getTimeslot().getId());
      project.setTimeslot(timeslot);
    } else {
      project.setTimeslot(null);
    }

    // The version is read after the save, so the returned DTO carries whatever version the save
    // left on the entity.
    projectDAO.save(project);
    projectDTO.setVersion(project.getVersion());

    // Every entity produced from the budget DTO is tied to this project before it is saved.
    if (projectDTO.getIndicativebudget() != null) {
      projectDTO.getIndicativebudget().setProjectId(projectDTO.getId());
      Set<Indicativebudget> indicativebudgetSet = entityMapperService.createIndicativebudget(projectDTO.getIndicativebudget());
      for (Indicativebudget entity : indicativebudgetSet) {
        entity.setProject(project);
        indicativebudgetDAO.save(entity);
      }
      projectDTO.getIndicativebudget();
    }
    boolean saveit;
    // Workpackage dates are normalised by type. saveit records whether anything changed, and only
    // changed workpackages are written back.
    for (WorkpackageDTO workpackageDTO : projectDTO.getWorkpackages()) {
      saveit = false;
      // getType() must not be null for any submitted workpackage, since equals is called on it
      // directly.
      if (workpackageDTO.getType().equals(applicationSettings.getWptyp1())) {
        // For this type a missing end takes the project start, and a missing start then takes that
        // end. With both missing, start and end become the project start.
        if (workpackageDTO.getEnd() == null) {
          workpackageDTO.setEnd(projectDTO.getStart());
          saveit = true;
        }
        if (workpackageDTO.getStart() == null) {
          workpackageDTO.setStart(workpackageDTO.getEnd());
          saveit = true;
        }
        // When this workpackage's dates change, the first period numbered 0 gets the same start
        // and end. Only periods listed in the DTO are searched, and a period id with no stored row
        // is skipped.
        if (saveit && workpackageDTO.getId() != null) {
          // the period with number 0 follows the dates of this workpackage
          for (PeriodDTO item : projectDTO.getPeriods()) {
            if (item.getPeriodNumber() == 0) {
              Period period = periodDAO.findByID(Period.class, item.getId());
              if (period != null) {
                period.setStart(workpackageDTO.getStart());
                period.setEnd(workpackageDTO.getEnd());
                periodDAO.save(period);
              }
              break;
            }
          }
        }
      } else {
        // Workpackages of this type are forced to span exactly the project's start and end.
        // Missing dates are filled first so that the equals checks below have a value to call on.
        if (workpackageDTO.getType().equals(applicationSettings.getWptyp2())) {
          if (workpackageDTO.getEnd() == null) {
            workpackageDTO.setEnd(projectDTO.getEnd());
            saveit = true;
          }
          if (workpackageDTO.getStart() == null) {
            workpackageDTO.setStart(projectDTO.getStart());
            saveit = true;
          }
          if (!workpackageDTO.getEnd().equals(projectDTO.getEnd())) {
            workpackageDTO.setEnd(projectDTO.getEnd());
            saveit = true;
          }
          if (!workpackageDTO.getStart().equals(projectDTO.getStart())) {
            workpackageDTO.setStart(projectDTO.getStart());
            saveit = true;
          }
        }
      }
      // Only workpackages that already have an id are touched, and only their start and end are
      // copied onto the stored entity. New workpackages are not created here.
      if (saveit && workpackageDTO.getId() != null) {
        workpackageDTO.setProject(dTOMapperService.createProjectForChildren(project));
        Workpackage wp = workpackageDAO.findByID(Workpackage.class, workpackageDTO.getId());
        if (wp != null) {
          wp.setStart(workpackageDTO.getStart());
          wp.setEnd(workpackageDTO.getEnd());
          workpackageDAO.save(wp);
        }
      }
    }
    // No audit entry is written when userId is null.
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_SUMMARY");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectRelevance(ProjectDTO projectDTO) throws Exception {
    Projectrelevance projectrelevance = projectrelevanceDAO.findByProjectID(projectDTO.getId());
    if (projectrelevance != null) {
      projectDTO.setProjectrelevances(dTOMapperService.createProjectrelevanceDTO(projectrelevance));
    }
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectRelevance(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {

    Projectrelevance projectrelevance;

    // The parent row is saved before its language rows so that its id can be stamped on each of
    // them.
    projectrelevance = entityMapperService.createProjectrelevanceEntity(projectDTO.getProjectrelevances());
    projectrelevance.setProject(entityMapperService.createProjectForChildren(projectDTO));
    projectrelevanceDAO.save(projectrelevance);
    for (ProjectrelevanceMlcDTO item : projectDTO.getProjectrelevances().getProjectrelevanceMlcs()) {
      item.setProjectrelevanceId(projectrelevance.getId());
      projectrelevanceMlcDAO.save(entityMapperService.createProjectrelevanceMlcEntity(item, projectrelevance));
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_RELEVANCE");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectFocus(ProjectDTO projectDTO) throws Exception {
    Projectfocus projectfocus = projectfocusDAO.findByProjectID(projectDTO.getId());
    if (projectfocus != null) {
      projectDTO.setProjectfocuses(dTOMapperService.createProjectfocusDTO(projectfocus));
    }
    projectDTO.setProjectspecificObjectives(getProjectspecificObjectives(projectDTO.getId()));
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectFocus(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // The focus row is saved before its language rows so that its id is available to them.
    Projectfocus projectfocus = entityMapperService.createProjectfocusEntity(projectDTO.getProjectfocuses());
    projectfocus.setProject(project);
    projectfocusDAO.save(projectfocus);
    for (ProjectfocusMlcDTO projectfocusMlcDTO : projectDTO.getProjectfocuses().getProjectfocusMlcs()) {
      projectfocusMlcDTO.setProjectfocusId(projectfocus.getId());
      projectfocusMlcDAO.save(entityMapperService.createProjectfocusMlcEntity(projectfocusMlcDTO, projectfocus));
    }
    // Each objective is saved before its language rows. Its new id is written back to the DTO, so
    // a later save of the same DTO reuses the row.
    for (ProjectspecificObjectiveDTO projectspecificObjectiveDTO : projectDTO.getProjectspecificObjectives()) {
      projectspecificObjectiveDTO.setProject(dTOMapperService.createProjectForChildren(project));
      ProjectspecificObjective projectspecificObjective = entityMapperService.createProjectspecificObjectiveEntity(projectspecificObjectiveDTO, project);
      projectspecificojbectiveDAO.save(projectspecificObjective);
      projectspecificObjectiveDTO.setId(projectspecificObjective.getId());
      for (ProjectspecificObjectiveMlcDTO projectspecificObjectiveMlcDTO : projectspecificObjectiveDTO.getProjectspecificObjectiveMlcs()) {
        projectspecificObjectiveMlcDTO.setProjectspecificObjectiveId(projectspecificObjective.getId());
        projectspecificobjectivemlcDAO.save(entityMapperService.createProjectspecificObjectiveMlcEntity(projectspecificObjectiveMlcDTO, projectspecificObjective));
      }
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_FOCUS");
    }
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO loadProjectContext(ProjectDTO projectDTO) throws Exception {
    // Context keys are always ordered by the cache comparator, whichever languages are present.
    Map<String, ProjectcontextMlcDTO> projectcontexts = new TreeMap<String, ProjectcontextMlcDTO>(dataCache.getTreemapcomparator());
    for (ProjectcontextMlc item : projectcontextDAO.findByProjectID(projectDTO.getId())) {
      projectcontexts.put(item.getId().getLanguage(), dTOMapperService.createProjectcontextDTO(item));
    }
    projectDTO.setProjectcontexts(projectcontexts);

    List<MacroregionalstrategyContributionDTO> macroregionalstrategyContributions = new ArrayList<MacroregionalstrategyContributionDTO>();
    for (MacroregionalstrategyContribution item : macroregionalstrategyContributionDAO.findAllfromProject(projectDTO.getId())) {
      macroregionalstrategyContributions.add(dTOMapperService.createMacroregionalstrategyContributionDTO(item));
    }
    // Contributions are returned in the cache comparator's order, not the order the DAO returned
    // them.
    Collections.sort(macroregionalstrategyContributions, dataCache.getMacrostratcomparator());
    projectDTO.setMacroregionalstrategyContributions(macroregionalstrategyContributions);

    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveProjectContext(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    for (ProjectcontextMlcDTO item : projectDTO.getProjectcontexts()) {
      item.setProjectId(projectDTO.getId());
      projectcontextDAO.save(entityMapperService.createProjectcontextEntity(item));
    }
    // Submitted contributions are keyed by strategy id. If two share a strategy, the later one
    // wins.
    Map<Integer, MacroregionalstrategyContributionDTO> involvedMRSs = new TreeMap<Integer, MacroregionalstrategyContributionDTO>();
    //Saving macroregional results

    for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : projectDTO.getMacroregionalstrategyContributions()) {
      macroregionalstrategyContributionDTO.setProject(projectDTO);
      involvedMRSs.put(macroregionalstrategyContributionDTO.getMacroregionalstrategy().getId(), macroregionalstrategyContributionDTO);
    }
    // Stored contributions are reconciled against the submission. Strategies no longer submitted
    // are deleted, with their language rows removed before the parent. Strategies still present
    // have their language rows updated in place.
    for (MacroregionalstrategyContribution macroregionalstrategyContribution : macroregionalstrategyContributionDAO.findAllfromProject(projectDTO.getId())) {
      if (!involvedMRSs.containsKey(macroregionalstrategyContribution.getMacroregionalstrategy().getId())) {
        for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
          macroregionalstrategyContributionMlcDAO.delete(macroregionalstrategyContributionMlc);
        }
        macroregionalstrategyContributionDAO.delete(macroregionalstrategyContribution);
      } else {
        // Only language rows that already exist are updated. A submitted language without a stored
        // row is not added, and a stored row with no matching language is saved unchanged.
        for (MacroregionalstrategyContributionMlc macroregionalstrategyContributionMlc : macroregionalstrategyContribution.getMacroregionalstrategyContributionMlcs()) {
          for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : involvedMRSs.get(macroregionalstrategyContribution.getMacroregionalstrategy().getId()).getMacroregionalstrategyContributionMlcs()) {
            if (macroregionalstrategyContributionMlc.getId().getLanguage().equals(macroregionalstrategyContributionMlcDTO.getLanguage())) {
              macroregionalstrategyContributionMlc.setDescription(macroregionalstrategyContributionMlcDTO.getDescription());
              break;
            }
          }
          macroregionalstrategyContributionMlcDAO.save(macroregionalstrategyContributionMlc);
        }
      }
      // Handled strategies are dropped from the map, so after this loop it holds only strategies
      // that have no stored contribution yet.
      involvedMRSs.remove(macroregionalstrategyContribution.getMacroregionalstrategy().getId());
    }
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // Each remaining strategy is inserted as a new contribution. The parent is saved first so its
    // id exists before its language rows are saved.
    for (MacroregionalstrategyContributionDTO macroregionalstrategyContributionDTO : involvedMRSs.values()) {
      macroregionalstrategyContributionDTO.setProject(projectDTO);
      MacroregionalstrategyContribution macroregionalstrategyContribution = entityMapperService.createMacroregionalstrategyContributionEntity(macroregionalstrategyContributionDTO, project);
      macroregionalstrategyContributionDAO.save(macroregionalstrategyContribution);
      macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
      macroregionalstrategyContributionDTO.setId(macroregionalstrategyContribution.getId());
      for (MacroregionalstrategyContributionMlcDTO macroregionalstrategyContributionMlcDTO : macroregionalstrategyContributionDTO.getMacroregionalstrategyContributionMlcs()) {
        macroregionalstrategyContributionMlcDTO.setMacroregionalstrategyContributionId(macroregionalstrategyContribution.getId());
        macroregionalstrategyContributionMlcDAO.save(entityMapperService.createMacroregionalstrategyContributionMlcEntity(macroregionalstrategyContributionMlcDTO, macroregionalstrategyContribution));
      }
    }

    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "PROJECT_CONTEXT");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadHorizontalPrinciples(ProjectDTO projectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) throws Exception {
    List<ProjectprincipalsDTO> projectprincipals = new ArrayList<ProjectprincipalsDTO>();
    for (Projectprincipals item : projectprincipalsDAO.findAllfromProject(projectDTO.getId())) {
      projectprincipals.add(dTOMapperService.createProjectprincipalsDTO(item, contributiontypeList));
    }
    // Principles are returned in the cache comparator's order.
    Collections.sort(projectprincipals, dataCache.getProjprincipalcomparator());
    projectDTO.setProjectprincipals(projectprincipals);
    return projectDTO;
  }

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ProjectDTO saveHorizontalPrinciples(ProjectDTO projectDTO, String userName, Integer userId) throws Exception {
    Project project = entityMapperService.createProjectForChildren(projectDTO);

    // Each principle is saved before its language rows, and its id is written back to the DTO for
    // later saves.
    for (ProjectprincipalsDTO projectprincipalsDTO : projectDTO.getProjectprincipals()) {
      projectprincipalsDTO.setProject(dTOMapperService.createProjectForChildren(project));
      Projectprincipals projectprincipals = entityMapperService.createProjectprincipalsEntity(projectprincipalsDTO, project);
      projectprincipalsDAO.save(projectprincipals);
      projectprincipalsDTO.setId(projectprincipals.getId());
      for (ProjectprincipalsMlcDTO projectprincipalsMlcDTO : projectprincipalsDTO.getProjectprincipalsMlcs()) {
        projectprincipalsMlcDTO.setProjectprincipalsId(projectprincipals.getId());
        projectprincipalsMlcDAO.save(entityMapperService.createProjectprincipalsMlcEntity(projectprincipalsMlcDTO, projectprincipals));
      }
    }
    if (userId != null) {
      logAudit(userName, userId, projectDTO.getTitle(), projectDTO.getId(), null, null, "SAVE", "HORIZ_PRINCIPLES");
    }
    return projectDTO;
  }

  @Override
  @Transactional(readOnly = true)
  public ProjectDTO loadProjectTargetgroups(ProjectDTO projectDTO) throws Exception {
    List<ProjecttargetgroupDTO> projecttargetgroups = new ArrayList<ProjecttargetgroupDTO>();
    for (Projecttargetgroup item : projecttargetgroupDAO.findByProjectId(projectDTO.getId())) {
      projecttargetgroups.add(dTOMapperService.createProjecttargetgroupDTO(item));
    }
    projectDTO.setProjecttargetgroups(projecttargetgroups);
    return projectDTO;
  }

}
