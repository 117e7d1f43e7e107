package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.IdeaPartnerDTO;
import at.plot.eMS.commons.dto.basic.InstitutionDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectIdeaDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.RecommendationDTO;
import at.plot.eMS.commons.dto.basic.RiskDTO;
import at.plot.eMS.commons.dto.basic.RiskMlcDTO;
import at.plot.eMS.commons.dto.basic.RiskimpactDTO;
import at.plot.eMS.commons.dto.basic.RisklikelihoodDTO;
import at.plot.eMS.commons.dto.basic.TaExpenditureDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.db.dao.interfaces.IRecommendationDAO;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Ideapartner;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Projectidea;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Recommendation;
import at.plot.eMS.db.entity.Risk;
import at.plot.eMS.db.entity.RiskMlc;
import at.plot.eMS.db.entity.Riskimpact;
import at.plot.eMS.db.entity.Risklikelihood;
import at.plot.eMS.db.entity.TaExpenditure;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IProjectService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import javax.faces.context.FacesContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Project-level service operations; each public method runs in its own transaction, and writes
 * roll back on any exception when rollbackFor = Exception.class is set.
 */
@Service("projectService")
public class ProjectService  extends EMSGlobalService implements IProjectService {
	@Autowired 
	private IRecommendationDAO recommendationDAO;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveRecommendationcondition(ProjectDTO project) {
		// The project is saved before its recommendations; one transaction covers both, so a
		// failing recommendation rolls back the project too.
		Project projEntity = entityMapperService.createProjectEntity(project);
		projectDAO.save(projEntity);
		for (RecommendationDTO recommendationDTO: project.getRecommendations()) {
			Recommendation entity = entityMapperService.createRecommendationEntity(recommendationDTO);
			recommendationDAO.save(entity);
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveCondition(ProjectDTO project) {
		projectDAO.saveCondition(project.getId(), project.getCondition());
	}

	@Override
	@Transactional(readOnly = true)
	public String loadRecommendationcondition(Integer id) {
		Project project = projectDAO.findByID(Project.class, id);
		// A missing project yields an empty string, but an existing project with no condition
		// yields whatever the getter returns, which may be null.
		if(project == null)
			return "";
		return project.getRecommendationcondition();
	}

	@Override
	@Transactional(readOnly = true)
	public String loadCondition(Integer id) {
		Project project = projectDAO.findByID(Project.class, id);
		if(project == null)
			return "";
		return project.getFundingcondition();
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public ProjectDTO setLP(ProjectDTO project, PartnerDTO partnerDTO) {
		// A null partner clears the lead partner on both the DTO and the stored project.
		if(partnerDTO == null) {
			project.setLeadPartner("");
			project.setLeadPartnerEngl("");
			project.setCountryLeadPartner("");

			projectDAO.updateLeadPartner(project.getId(), "", "", "");
		}
		else {
			project.setLeadPartner(partnerDTO.getName());
			project.setLeadPartnerEngl(partnerDTO.getNameEngl());

			String region = partnerDTO.getNuts_id();
			// The lead partner's NUTS id is stored as its country/region.
			project.setCountryLeadPartner(partnerDTO.getNuts_id());

			projectDAO.updateLeadPartner(project.getId(), partnerDTO.getName(), partnerDTO.getNameEngl(), region);
		}
		
		
		// The same DTO instance is returned after being modified in place.
		return project;
	}



	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateChangecategories(Integer id,
			List<Integer> ids) {
		projectDAO.updateChangecategories(id, ids);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangecategoryDTO> loadChangeCategories(Integer id) {
		List<ChangecategoryDTO> ccs = new LinkedList<>();
		for(Changecategory item: projectDAO.loadChangeCategories(id)) {
			ccs.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
		}
		return ccs;
	}

	@Override
	@Transactional(readOnly = true)
	public Date loadDateMcDecision(Integer projectID) {
		return projectDAO.loadDateMcDecision(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateDateMcDecision(Integer projectId, Date dateMcDecision) {
		projectDAO.updateDateMcDecision(projectId, dateMcDecision);
	}

	@Override
	@Transactional(readOnly = true)
	public Date loadMcAprDate(Integer projectID) {
		return projectDAO.loadMcAprDate(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateMcAprDate(Integer projectId, Date approvalDate) {
		projectDAO.updateMcAprDate(projectId, approvalDate);

	}

	@Override
	@Transactional(readOnly = true)
	public Date loadMcConditionalAprDate(Integer projectID) {
		return projectDAO.loadMcConditionalAprDate(projectID);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void updateMcConditionalAprDate(Integer projectId, Date mcConditionalAprDate) {
		projectDAO.updateMcConditionalAprDate(projectId, mcConditionalAprDate);

	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void setApprovalDates(Integer projectId, Date approvalDate, Date dateMcDecision) {
		// Both dates are written in one transaction, so either both change or neither does.
		projectDAO.updateMcAprDate(projectId, approvalDate);
		projectDAO.updateDateMcDecision(projectId, dateMcDecision);
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO loadReportProjectData(ProjectDTO projectDTO) {

		// Null input, a missing id or an unknown project all return the argument unchanged.
		if (projectDTO == null) {
			return projectDTO;
		}

		if (projectDTO.getId() == null) {
			return projectDTO;
		}

		Project project = projectDAO.findByID(Project.class, projectDTO.getId());

		if (project == null) {
			return projectDTO;
		}

		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setCountryLeadPartner(project.getRegionLeadPartner());
		projectDTO.setLeadPartner(project.getLeadPartner());
		projectDTO.setLeadPartnerEngl(project.getLeadPartnerEngl());

		// When the project has no specific objective or priority axis, the DTO's previous ids are
		// kept.
		if (project.getSpecificObjective() != null) {
			projectDTO.setSpecificObjectiveId(project.getSpecificObjective().getId());
		}

		if (project.getPriorityAxis() != null) {
			projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		}

		List<ProjectspecificObjectiveDTO> projectspecificObjectives = new LinkedList<>();

		for (ProjectspecificObjective d : project.getProjectspecificObjectives()){
			projectspecificObjectives.add(dTOMapperService.createProjectspecificObjectiveDTO(d));
		}

		// Sorted with the shared comparator from dataCache so report order matches other views.
		Collections.sort(projectspecificObjectives, dataCache.getPspecobjcomparator());

		projectDTO.setProjectspecificObjectives(projectspecificObjectives);

		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public InstitutionDTO getOneInstitution(InstitutionDTO institutionDTO) {
		// institutionDTO must not be null; an unknown id yields null.
		Institutions institution = institutionsDAO.findByID(Institutions.class, institutionDTO.getId());
		return institution == null ? null : dTOMapperService.createInstitutionDTO(institution);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public List<List<TaExpenditureDTO>> createTaExpenditureList(List<Integer> blIdList, final Integer firstYear, final Integer lastYear, final Integer institutionId) {
		List<List<TaExpenditureDTO>> taList = new ArrayList<>();

		int sizeX = blIdList.size();
		// One column per budget line, each holding duration*12 monthly cells ordered year by year;
		// year firstYear+j, month k sits at index j*12 + (k-1), so with a three-year range a
		// column has 36 cells and month 3 of the second year is at index 14.
		int sizeY = (lastYear - firstYear) + 1;

		//create the list filled with empty TaExpenditureDTO objects
		for(int i = 0; i < sizeX; i++) {

			List<TaExpenditureDTO> column = new ArrayList<>();

			for(int j = 0; j < sizeY; j++) {
				for(int k = 1; k <= 12; k++) {
					TaExpenditureDTO taExpenditureDTO = new TaExpenditureDTO();
					taExpenditureDTO.setAmount(BigDecimal.ZERO);

					InstitutionDTO institution = new InstitutionDTO();
					institution.setId(institutionId);
					taExpenditureDTO.setInstitution(institution);

					BudgetLineDTO budgetlineDTO = new BudgetLineDTO();
					budgetlineDTO.setId(blIdList.get(i));
					taExpenditureDTO.setBudgetline(budgetlineDTO);

					taExpenditureDTO.setYear(firstYear + j);
					taExpenditureDTO.setMonth(k);

					column.add(taExpenditureDTO);
				}
			}

			taList.add(column);
		}

		//set all TaExpenditureDTO sub objects from the DB
		List<TaExpenditure> taExpenditures = taExpenditureDAO.findByInstitutionId(institutionId);
		int posX;
		int posY;
		int count = 0;
		int duration = lastYear - firstYear + 1;

		for(TaExpenditure taExpenditure: taExpenditures) {
			// indexOf returns the first match, so a budget line id listed twice only ever fills
			// its first column.
			posX = blIdList.indexOf((taExpenditure.getBudgetline().getId()));
			// The count advances for every stored row, skipped ones included, so row n goes to
			// slot n mod (duration*12) of its budget line's column; with 24 slots, the row with
			// count 25 lands in slot 1. The slot therefore follows the order findByInstitutionId
			// returns. If lastYear is one less than firstYear, duration is 0 and any returned row
			// makes this modulo throw ArithmeticException.
			posY = count % (duration * 12);

			//if the budgetline is not in the given list, posX has no valid mapping --> skip this taExpenditure
			if(posX >= 0 && posY >= 0) {
				taList.get(posX).set(posY, dTOMapperService.createTaExpenditureDTO(taExpenditure));
			}
			count ++;
		}
		return taList;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void saveTaExpenditureList(List<List<TaExpenditureDTO>> taExpenditureList) {
		for(List<TaExpenditureDTO> taExpenditureDTOs: taExpenditureList) {
			for(TaExpenditureDTO taExpenditureDTO: taExpenditureDTOs) {
				//if the amount is NULL, the stored entry is deleted
				boolean correctAmount = false;
				try {
					// Used only as a probe: a null amount throws NullPointerException here, and
					// any exception leaves correctAmount false.
					taExpenditureDTO.getAmount().floatValue();
					correctAmount = true;
				} catch (Exception e) {
				}

				// The entity is built before the amount check because a blank cell still needs its
				// id for the delete below.
				TaExpenditure taExpenditure = entityMapperService.createTaExpenditureEntity(taExpenditureDTO);

				if(correctAmount) {
					taExpenditureDAO.save(taExpenditure);
				}
				else if(taExpenditure.getId() != null) {
					taExpenditureDAO.delete(taExpenditure);
				}

			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<MeasurementUnitDTO> getMeasurementUnits() {
		List<MeasurementUnitDTO> measurementUnitDTOs = new ArrayList<>();

		List<MeasurementUnit> measurementUnits = measurementUnitDAO.findAll(MeasurementUnit.class);

		for (MeasurementUnit measurementUnit : measurementUnits) {
			measurementUnitDTOs.add(dTOMapperService.createMeasurementUnitDTO(measurementUnit));
		}
		return measurementUnitDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public boolean isUserBookmarked(Integer projectId, Integer userId) {
		return projectHasUserDAO.isUserBookmarked(projectId, userId);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void bookmark(Integer id, Integer userId) {
		ProjectHasUser phu = new ProjectHasUser();
		Project project = projectDAO.findByID(Project.class, id);
		// An unknown project or user makes this a silent no-op.
		if(project == null)
			return;
		User user = userDAO.findByID(User.class, userId);
		if(user == null)
			return;
		phu.setProject(project);
		phu.setUser(user);
		phu.setRoleInProject(Projectroles.BOOKMARK.getKey());
		projectHasUserDAO.save(phu);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void unbookmark(Integer id, Integer userId) {
		projectHasUserDAO.unbookmark(id, userId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getBookmarks(Integer userId) {

		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(userId == null)
			return aoentries;

		// FacesContext.getCurrentInstance() returns null outside a JSF request, so this and
		// getPostponedApplicationOverview must be called within one. Test projects are included
		// only when the user holds SHOW_TEST_PROJECT.
		List<Project> projects = projectDAO.findBookmarked(userId,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getPostponedApplicationOverview() {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		List<Project> projects = projectDAO.getPostponedApplications(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview(final String key, boolean showTest) {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		// A null key or state list yields an empty list without querying.
		if(key == null)
			return aoentries;

		List<Project> projects = projectDAO.findByState(key, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApplicationOverview(List<String> states, boolean showTest) {
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(states == null)
			return aoentries;

		List<Project> projects = projectDAO.findByStates(states, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getApprovedUnderCondtion(boolean showTest){
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		List<Project> projects = projectDAO.getApprovedUnderCondition(showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicationOverviewEntryDTO> getFLCPartnerProjects(Integer userId, boolean showTest){
		List<ApplicationOverviewEntryDTO> aoentries = new LinkedList<>();
		if(userId == null)
			return aoentries;

		List<Project> projects = projectDAO.getFLCPartnerProjects(userId, showTest);
		for(Project project: projects) {
			aoentries.add(dTOMapperService.createApplicationOverviewEntryDTO(project, true));
		}
		return aoentries;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectHasUserDTO> getProjectHasUsers(Integer id) {
		List<ProjectHasUserDTO> phus = new LinkedList<>();
		for(ProjectHasUser item: projectHasUserDAO.findByProject(id)) {
			phus.add(dTOMapperService.createProjectHasUserDTO(item));
		}
		return phus;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void associateLeadPartner(UserDTO proposedLP, PartnerDTO leadPartner, Integer projectId) {
		//check if leadPartner is available
		if(proposedLP == null || leadPartner == null || proposedLP.getId() < 1 || leadPartner.getId() == null)
			return;
		//check if user is already project partner contact (independently who), if not user can be associated
		long count = partnerHasUserDAO.getByPartnerUserRoleCount(leadPartner.getId() , proposedLP.getId(), ReportControlRole.PP.getKey());
		if(count < 1) {
			//create the entry
			Partner partner = partnerDAO.findByID(Partner.class, leadPartner.getId());
			User user = userDAO.findByID(User.class, proposedLP.getId());
			if(partner == null || user == null)
				return;

			PartnerHasUser phu = new PartnerHasUser();
			phu.setPartner(partner);
			phu.setUser(user);
			phu.setRole(ReportControlRole.PP.getKey());
			partnerHasUserDAO.save(phu);

			// check if this user is already project partner of the same project, eventually create the entry in PROJECT_HAS_USER table
			if(projectId != null) {
				// projectId is only used for this count; the new row below takes its project from
				// the partner.
				long countPHU = projectHasUserDAO.getByProjectUserRoleCount(projectId , proposedLP.getId(), Projectroles.PROJECTPARTNER.getKey());
				if(countPHU < 1) {
					ProjectHasUser pohu = new ProjectHasUser();
					// Takes the project from the partner, not from projectId.
					pohu.setProject(partner.getProject());
					pohu.setUser(user);
					pohu.setRoleInProject(Projectroles.PROJECTPARTNER.getKey());
					projectHasUserDAO.save(pohu);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectIdeaDTO> getProjectIdeas() {
		List<ProjectIdeaDTO> projectIdeaDTOs = new ArrayList<>();

		for(Projectidea projectIdea : this.projectIdeaDAO.findAll(Projectidea.class)) {
			projectIdeaDTOs.add(dTOMapperService.createProjectIdeaDTO(projectIdea));
		}

		return projectIdeaDTOs;
	}

	@Override
	@Transactional
	public ProjectIdeaDTO saveProjectIdea(ProjectIdeaDTO projectIdeaDTO) {
		Projectidea projectIdea = entityMapperService.createProjectIdeaEntity(projectIdeaDTO);
		this.projectIdeaDAO.save(projectIdea);
		// The result is built from the saved entity, not from the input DTO.
		return dTOMapperService.createProjectIdeaDTO(projectIdea);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectIdeaDTO> getProjectIdeasForUser(UserDTO userDTO){
		List<ProjectIdeaDTO> projectIdeas = new ArrayList<>();
		
		for(Projectidea projectIdea : this.projectIdeaDAO.getUsersProjectIdeas(userDTO)) {
			projectIdeas.add(dTOMapperService.createProjectIdeaDTO(projectIdea));
		}
		return projectIdeas;
	}
	
	@Override
	@Transactional
	public void deleteProjectIdea(ProjectIdeaDTO projectIdeaDTO) {
		
		// Idea partners are removed before the idea so no partner row is left pointing at a
		// deleted idea; a null partner list throws NullPointerException.
		for(IdeaPartnerDTO partner: projectIdeaDTO.getIdeaPartners()) {
			deleteIdeaPartner(partner);
		}
		Projectidea projectIdea = entityMapperService.createProjectIdeaEntity(projectIdeaDTO);
		this.projectIdeaDAO.delete(projectIdea);
	}

	@Override
	@Transactional
	public IdeaPartnerDTO saveIdeaPartner(IdeaPartnerDTO ideaPartnerDTO) {
		Ideapartner ideaPartner = entityMapperService.createIdeapartnerEntity(ideaPartnerDTO);
		this.ideapartnerDAO.save(ideaPartner);
		return dTOMapperService.createIdeaPartnerDTO(ideaPartner);
	}

	@Override
	@Transactional
	public void deleteIdeaPartner(IdeaPartnerDTO ideaPartnerDTO) {
		Ideapartner ideaPartner = entityMapperService.createIdeapartnerEntity(ideaPartnerDTO);
		this.ideapartnerDAO.delete(ideaPartner);
	}

	@Override
	@Transactional(readOnly = true)
	public List<RisklikelihoodDTO> getRisklikelihoods() {
		List<RisklikelihoodDTO> dtos = new ArrayList<>();

		for(Risklikelihood risklikelihood : this.risklikelihoodDAO.findAll(Risklikelihood.class)) {
			dtos.add(dTOMapperService.createRisklikelihoodDTO(risklikelihood));
		}

		return  dtos;
	}

	@Override
	@Transactional(readOnly = true)
	public List<RiskimpactDTO> getRiskimpacts() {
		List<RiskimpactDTO> dtos = new ArrayList<>();

		for(Riskimpact riskimpact : this.riskimpactDAO.findAll(Riskimpact.class)) {
			dtos.add(dTOMapperService.createRiskimpactDTO(riskimpact));
		}

		return  dtos;
	}

	@Override
	@Transactional(readOnly = true)
	public List<RiskDTO> getRisks(ProjectDTO project) {
		List<RiskDTO> riskDTOs = new ArrayList<>();

		for(Risk risk : this.riskDAO.getRisksFromProject(project.getId())) {
			riskDTOs.add(dTOMapperService.createRiskDTO(risk));
		}
		return  riskDTOs;
	}

	@Override
	@Transactional
	public RiskDTO saveRisk(RiskDTO riskDTO, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
		Risk risk =  entityMapperService.createRiskEntity(riskDTO);
		this.riskDAO.save(risk);

		if(byUserId != null) {
			// Audited only when the acting user's id is known; the entry uses the risk id, which
			// is read after saving.
			logAudit(byUserName, byUserId,	projectTitle, projectID, null, null, "SAVE", new StringBuilder("PROJECTRISK - ").append(risk.getId()).toString());
		}

		return dTOMapperService.createRiskDTO(risk);
	}

	@Override
	@Transactional
	public RiskMlcDTO saveRiskMlc(RiskMlcDTO riskMlcDTO) {
		RiskMlc riskMlc = entityMapperService.createRiskMlcEntity(riskMlcDTO);
		this.riskMlcDAO.save(riskMlc);
		return dTOMapperService.createRiskMlcDTO(riskMlc);
	}
}
