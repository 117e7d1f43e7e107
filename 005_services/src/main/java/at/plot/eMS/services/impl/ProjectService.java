package at.plot.eMS.services.impl;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.commons.dto.basic.CommunicationobjectivetypeMlcDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.LanguageDTO;
import at.plot.eMS.commons.dto.basic.OutputDTO;
import at.plot.eMS.commons.dto.basic.OutputIndicatorDTO;
import at.plot.eMS.commons.dto.basic.OutputMlcDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.ProjectspecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.TargetgroupDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IDecisionlettersDAO;
import at.plot.eMS.db.dao.interfaces.IRecommendationDAO;
import at.plot.eMS.db.dao.interfaces.IRoleHasUserprivilegeDAO;
import at.plot.eMS.db.dao.interfaces.IThemativeObjectiveDAO;
import at.plot.eMS.db.dao.interfaces.IUserHasRoleDAO;
import at.plot.eMS.db.entity.Applicationcall;
import at.plot.eMS.db.entity.Communicationobjectivetype;
import at.plot.eMS.db.entity.CommunicationobjectivetypeMlc;
import at.plot.eMS.db.entity.OutputIndicator;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Programme;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectspecificObjective;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Targetgroup;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	private static final long serialVersionUID = -1068832536481458808L;
	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	@Autowired
	private IUserHasRoleDAO userHasRoleDAO;
	@Autowired
	private IRoleHasUserprivilegeDAO roleHasUserPrivilegeDAO;
	@Autowired
	private IThemativeObjectiveDAO themativeObjectiveDAO;
	@Autowired
	private IRecommendationDAO recommendationDAO;
	@Autowired
	private IDecisionlettersDAO decisionLetterDAO;

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getUserRelevantProjectsForMail(Integer userId) {
		// Test projects are included only when the current user has the SHOW_TEST_PROJECT role.
		// This needs a current FacesContext, so it works only inside a JSF request.
		List<Project> projects = projectDAO.findByUserId(userId, false, false,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		List<ProjectDTO> projectDTOs = new ArrayList<ProjectDTO>();
		for (Project project : projects) {
			projectDTOs.add(dTOMapperService.createProjectDTOforMail(project));
		}
		return projectDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getAllRelevantProjectsForMail() {
		// Test projects are included under the same role check, which also needs a JSF request.
		List<Project> projects = projectDAO
				.getAllProjects(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		List<ProjectDTO> projectDTOs = new ArrayList<ProjectDTO>();
		for (Project project : projects) {
			projectDTOs.add(dTOMapperService.createProjectDTOforMail(project));
		}
		return projectDTOs;
	}

	/**
	 * get the variable project prefix of the programme
	 * 
	 * @return project id prefix of the programme or empty string
	 */
	@Override
	@Transactional(readOnly = true)
	public String getPrefix() {
		// If there is no programme for the configured id, or it has no prefix, an empty string is
		// returned, never null.
		Programme programme = (Programme) this.programmeDAO.findByID(Programme.class, applicationSettings.getProgrammeId());
		if (programme != null && programme.getProjectidPrefix() != null)
			return programme.getProjectidPrefix();
		else
			return "";
	}

	/**
	 * rollbackFor Exception makes checked exceptions roll back too. By default Spring rolls back
	 * only on unchecked ones.
	 */
	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProjectDTO getProjectbyId(Integer projectId, Map<Integer, ContributionTypeDTO> contributiontypeList, String userName, Integer userId) {
		Project project = this.projectDAO.loadProjectById(projectId);
		ProjectDTO projectDTO = dTOMapperService.createProjectDTO(project, contributiontypeList);
		projectDTO.setPartners(getAllProjectPartner(projectId));
		projectDTO.setProjectSpheres(getProjectSpheresFromProject(projectId));
		projectDTO.setPurchaseOfLands(getPurchaseOfLandForProject(projectId));
		// Every load writes an audit entry, even though nothing is changed.
		logAudit(userName, userId, projectDTO.getTitle(), projectId, null, null, "LOAD", "PROJECT");
		// The info message is shown only in the development stage.
		if (Utils.isDevelopmentStage())
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Project loaded", "Project loaded"));
		return projectDTO;
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public ProjectDTO getAcceptedProjectOf(Integer projectId, Map<Integer, ContributionTypeDTO> contributiontypeList, String userName, Integer userId) {
		// Returns null when no accepted project is found. Unlike getProjectbyId, only the partners
		// are added, not spheres or purchases of land.
		Project project = this.projectDAO.loadAcceptedProjectOf(projectId,
				FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()));
		if (project == null)
			return null;
		ProjectDTO projectDTO = dTOMapperService.createProjectDTO(project, contributiontypeList);
		projectDTO.setPartners(getAllProjectPartner(projectId));
		logAudit(userName, userId, projectDTO.getTitle(), projectId, null, null, "LOAD", "PROJECT");
		if (Utils.isDevelopmentStage())
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Project loaded", "Project loaded"));
		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO initProjectById(Integer projectId) {
		ProjectDTO projectDTO = new ProjectDTO();
		// The project must exist: the result is dereferenced below without a null check.
		Project project = (Project) this.projectDAO.findByID(Project.class, projectId);
		projectDTO.setId(projectId);
		projectDTO.setProjectid(project.getProjectid());
		projectDTO.setVersion(project.getVersion());
		projectDTO.setProjectstatus(project.getProjectstatus());
		projectDTO.setApplicationCall(dTOMapperService.createApplicationCallDTO(project.getApplicationcall()));
		if (project.getTimeslot() != null) {
			projectDTO.setTimeslot(dTOMapperService.createTimeslotDTO(project.getTimeslot()));
			// The timeslot is set first because its dates are read back from it. They replace the
			// call's start, end and first-step deadline on this DTO only.
			projectDTO.getApplicationCall().setStart(projectDTO.getTimeslot().getStart());
			projectDTO.getApplicationCall().setEnd(projectDTO.getTimeslot().getEnd());
			projectDTO.getApplicationCall().setFirstStepDeadline(projectDTO.getTimeslot().getFirstStepDeadline());
		}
		projectDTO.setRecalculate(project.getRecalculate());
		projectDTO.setStart(project.getStart());
		projectDTO.setEnd(project.getEnd());
		projectDTO.setSubmission(project.getSubmission());
		// A null flag in the entity is reported as false. The postponed flag below is handled the
		// same way.
		if (project.getPreparecostsPayed() != null)
			projectDTO.setPreparecostsPayed(project.getPreparecostsPayed());
		else
			projectDTO.setPreparecostsPayed(false);
		projectDTO.setTitle(project.getTitle());
		projectDTO.setAcronym(project.getAcronym());
		projectDTO.setAttachmentsenabled(project.getAttachmentsenabled());
		// The project must have a priority axis, since its id is read without a check.
		projectDTO.setPriorityAxisId(project.getPriorityAxis().getId());
		List<ProjectHasUserDTO> projectHasUsers = new ArrayList<ProjectHasUserDTO>();
		for (ProjectHasUser item : project.getProjectHasUsers()) {
			projectHasUsers.add(dTOMapperService.createProjectHasUserDTO(item));
			// If several users hold the applicant role, the last one in iteration order becomes
			// the name. The lead partner works the same way.
			if (item.getRoleInProject().equalsIgnoreCase(Projectroles.APPLICANT.getKey())) {
				projectDTO.setLeadApplicantName(item.getUser().getUsername());
			}
			if (item.getRoleInProject().equalsIgnoreCase(Projectroles.LEADPARTNER.getKey())) {
				projectDTO.setLeadPartnerName(item.getUser().getUsername());
			}
		}
		// Sorting happens after all entries are collected, using the shared comparator from the
		// data cache.
		Collections.sort(projectHasUsers, this.dataCache.getProjusercomparator());
		projectDTO.setProjectHasUsers(projectHasUsers);
		projectDTO.setFinalreportenabled(project.getFinalreportenabled());
		if (project.getPostponed() != null)
			projectDTO.setPostponed(project.getPostponed());
		else
			projectDTO.setPostponed(false);
		projectDTO.setPostponedDate(project.getPostponedDate());
		projectDTO.setPostponedFinDate(project.getPostponedFinDate());
		projectDTO.setPostponedOrignalId(project.getPostponedOrignalId());
		// Only the first focus is mapped, and which one comes first depends on the collection's
		// iteration order.
		if (project.getProjectfocuses().size() > 0)
			projectDTO.setProjectfocuses(dTOMapperService.createProjectfocusDTO(project.getProjectfocuses().iterator().next()));
		return projectDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProjectStateById(Integer projectId) {
		String state = this.projectDAO.getState(projectId);
		return state;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getVersionById(Integer projectId) {
		Integer versionId = this.projectDAO.getVersionById(projectId);
		return versionId;
	}

	@Override
	@Transactional(readOnly = true)
	public ApplicationCallDTO getCallById(Integer callId) {
		return dTOMapperService.createApplicationCallDTO((Applicationcall) this.applicationcallDAO.findByID(Applicationcall.class, callId));
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectspecificObjectiveDTO> getProjectspecificObjectives(Integer projectID) {
		List<ProjectspecificObjectiveDTO> psobjectiveDTOs = new LinkedList<ProjectspecificObjectiveDTO>();
		for (ProjectspecificObjective psobj : this.projectspecificojbectiveDAO.getAllFromProject(projectID))
			psobjectiveDTOs.add(dTOMapperService.createProjectspecificObjectiveDTO(psobj));
		return psobjectiveDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SpecificObjectiveDTO> getSpecificObjectives() {
		List<SpecificObjectiveDTO> specificObjectiveDTOs = new LinkedList<SpecificObjectiveDTO>();
		List<SpecificObjective> specificObjectives = this.specificObjectiveDAO.findAll(SpecificObjective.class);
		for (SpecificObjective specificObjective : specificObjectives) {
			// The lazy target groups are initialized while the read-only transaction is still
			// open, so they can be used after the session closes.
			Hibernate.initialize(specificObjective.getTargetgroups());
			specificObjectiveDTOs.add(dTOMapperService.createSpecificObjectiveDTO(specificObjective));
		}
		return specificObjectiveDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, List<CommunicationobjectivetypeMlcDTO>> getCommobjtypeMap() {
		// Results are grouped by language. The TreeMap keeps the languages sorted, and each list
		// keeps the DAO's order.
		Map<String, List<CommunicationobjectivetypeMlcDTO>> commobjtypeList = new TreeMap<String, List<CommunicationobjectivetypeMlcDTO>>();
		List<CommunicationobjectivetypeMlc> communicationobjectivetypemlcs = this.communicationobjectivetypemlcDAO
				.findAll(CommunicationobjectivetypeMlc.class);
		for (CommunicationobjectivetypeMlc communicationobjectivetypemlc : communicationobjectivetypemlcs) {
			CommunicationobjectivetypeMlcDTO communicationobjectivetypeMlcDTO = dTOMapperService
					.createCommunicationobjectivetypeMlcDTO(communicationobjectivetypemlc);
			String key = communicationobjectivetypeMlcDTO.getLanguage();
			if (!commobjtypeList.containsKey(key))
				commobjtypeList.put(key, new LinkedList<CommunicationobjectivetypeMlcDTO>());
			commobjtypeList.get(key).add(communicationobjectivetypeMlcDTO);
		}
		return commobjtypeList;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, Communicationobjectivetype> getCommobjtypeEntityList() {
		List<Communicationobjectivetype> communicationobjectivetypes = this.communicationobjectivetypeDAO.findAll(Communicationobjectivetype.class);
		// Returns entities rather than DTOs, keyed and sorted by id.
		Map<Integer, Communicationobjectivetype> communicationobjectivetypeMap = new TreeMap<Integer, Communicationobjectivetype>();
		for (Communicationobjectivetype communicationobjectivetype : communicationobjectivetypes)
			communicationobjectivetypeMap.put(communicationobjectivetype.getId(), communicationobjectivetype);
		return communicationobjectivetypeMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<OutputIndicatorDTO> getAllOutputIndicatorList() {
		List<OutputIndicatorDTO> outputindicatorDTOs = new LinkedList<OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAll(OutputIndicator.class))
			outputindicatorDTOs.add(dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, OutputIndicatorDTO> getAllOutputIndicatorMap() {
		// The LinkedHashMap keeps the DAO's order. If an id appears twice, the later indicator
		// replaces the earlier one.
		Map<Integer, OutputIndicatorDTO> outputindicatorDTOs = new LinkedHashMap<Integer, OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAll(OutputIndicator.class))
			outputindicatorDTOs.put(outp.getId(), dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, OutputIndicatorDTO> getOutputIndicatorMap(Integer specobjId) {
		Map<Integer, OutputIndicatorDTO> outputindicatorDTOs = new LinkedHashMap<Integer, OutputIndicatorDTO>();
		for (OutputIndicator outp : this.outputindicatorDAO.findAllBySpoId(specobjId))
			outputindicatorDTOs.put(outp.getId(), dTOMapperService.createOutputIndicatorDTO(outp));
		return outputindicatorDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public OutputIndicatorDTO getOutputIndicator(int outputIndicatorId) {
		// Returns null when the id is unknown.
		OutputIndicator oi = (OutputIndicator) this.outputindicatorDAO.findByID(OutputIndicator.class, outputIndicatorId);
		if (oi != null)
			return dTOMapperService.createOutputIndicatorDTO(oi);
		else
			return null;
	}

	/**
	 * One entry per language, in list order, each with an empty description rather than null.
	 */
	private List<OutputMlcDTO> createoutputMlcs(List<LanguageDTO> languageList) {
		List<OutputMlcDTO> outputMlcs = new LinkedList<OutputMlcDTO>();
		for (LanguageDTO lang : languageList) {
			OutputMlcDTO outputmlcDTO = new OutputMlcDTO();
			outputmlcDTO.setLanguage(lang.getLanguageId());
			outputmlcDTO.setDescription("");
			outputMlcs.add(outputmlcDTO);
		}
		return outputMlcs;
	}

	@Override
	public OutputDTO createOutput(Integer workpackageId, List<LanguageDTO> languageList, OutputIndicatorDTO oi) {
		OutputDTO outputDTO = new OutputDTO();
		outputDTO.setWorkpackageId(workpackageId);
		// A new output gets number -1. Its descriptions come from the language list.
		outputDTO.setNumber(-1);
		outputDTO.setOutputMlcs(createoutputMlcs(languageList));
		return outputDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public List<TargetgroupDTO> getTargetgroups() {
		List<TargetgroupDTO> targetgroupDTOs = new LinkedList<TargetgroupDTO>();
		for (Targetgroup target : this.targetgroupDAO.findAll(Targetgroup.class)) {
			// The lazy specific objectives are initialized inside the transaction for use after it
			// ends.
			Hibernate.initialize(target.getSpecificObjectives());
			targetgroupDTOs.add(dTOMapperService.createTargetgroupDTO(target));
		}
		return targetgroupDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public PriorityAxisDTO getPriorityAxis(Integer priorId) {
		PriorityAxis axis = this.priorityAxisDAO.getPriorityAxis(priorId);
		return dTOMapperService.createPriorityAxisDTO(axis);
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public void savePeriods(ProjectDTO projectDTO) {
		for (PeriodDTO periodDTO : projectDTO.getPeriods()) {
			// A new project stub is built for each period. Every period in the list is saved, and
			// no audit entry is written.
			Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(projectDTO));
			this.periodDAO.save(period);
		}
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public PeriodDTO savePeriod(PeriodDTO periodDTO, ProjectDTO project, Integer byUserId, String byUserName) {
		Period period = entityMapperService.createPeriodEntity(periodDTO, entityMapperService.createProjectForChildren(project));
		this.periodDAO.save(period);
		// The generated id is copied back, so the returned DTO can be used for later updates.
		periodDTO.setId(period.getId());
		// An audit entry is written only when a user id is given.
		if (byUserId != null)
			logAudit(byUserName, byUserId, project.getTitle(), project.getId(), null, null, "SAVE", new StringBuilder("PERIOD ").append(period.getId()).toString());
		return periodDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer loadPeriodVersion(Integer periodId) {
		return this.periodDAO.getVersionById(periodId);
	}

	@Override
	@Transactional(readOnly = true)
	public PeriodDTO loadPeriod(Integer periodId) {
		Period period = (Period) this.periodDAO.findByID(Period.class, periodId);
		// A missing period gives an empty DTO, not null.
		if (period == null)
			return new PeriodDTO();
		return dTOMapperService.createPeriodDTO(period);
	}

	@Override
	@Transactional(rollbackFor = { Exception.class })
	public void updateProjectTargetGroups(List<ProjecttargetgroupDTO> projecttargetgroups, ProjectDTO projectDTO) {
		// The parent is a stub carrying only id and version. It serves as the foreign-key
		// reference for new target groups, so no full project is loaded.
		Project project = new Project();
		project.setId(projectDTO.getId());
		project.setVersion(projectDTO.getVersion());
		// Stored groups of this project, keyed by id. Every entry still left here after the loop
		// is deleted, so every kept group must be removed from this map.
		Map<Integer, Projecttargetgroup> existing_pgts = new TreeMap<Integer, Projecttargetgroup>();
		for (Projecttargetgroup projecttargetgroup : this.projecttargetgroupDAO.findByProjectId(projectDTO.getId()))
			existing_pgts.put(projecttargetgroup.getId(), projecttargetgroup);
		for (ProjecttargetgroupDTO projecttargetgroupDTO : projecttargetgroups)
			if (projecttargetgroupDTO.getId() == null) {
				Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
				this.projecttargetgroupDAO.save(projecttargetgroup);
				for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
					// This reads the id generated by the save above, so the parent must be saved
					// before its language entries.
					projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
					this.projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
				}
			} else if (!existing_pgts.containsKey(projecttargetgroupDTO.getId())) {
				Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
				this.projecttargetgroupDAO.save(projecttargetgroup);
				for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs()) {
					projecttargetgroupMlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
					this.projecttargetgroupMlcDAO.save(entityMapperService.createProjecttargetgroupMlcEntity(projecttargetgroupMlcDTO, projecttargetgroup));
				}
			} else {
				Projecttargetgroup projecttargetgroup = existing_pgts.get(projecttargetgroupDTO.getId());
				// On a group that already exists, only the target value is taken from the DTO. The
				// other fields keep their stored values.
				projecttargetgroup.setTargetvalue(projecttargetgroupDTO.getTargetvalue());
				this.projecttargetgroupDAO.save(projecttargetgroup);
				// update the specification of the first DTO entry with a matching language
				for (ProjecttargetgroupMlc projecttargetgroupMlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
					// The break leaves only this inner loop. A stored language entry with no DTO
					// of the same language keeps its old specification.
					for (ProjecttargetgroupMlcDTO projecttargetgroupMlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcs())
						if (projecttargetgroupMlcDTO.getLanguage().equals(projecttargetgroupMlc.getId().getLanguage())) {
							projecttargetgroupMlc.setTargetgroupspecification(projecttargetgroupMlcDTO.getTargetgroupspecification());
							this.projecttargetgroupMlcDAO.save(projecttargetgroupMlc);
							break;
						}
				}
				// Removing the id here keeps this group out of the deletion pass below. If one id
				// appears twice in the list, the second copy finds no entry and is inserted as a
				// new row.
				existing_pgts.remove(projecttargetgroupDTO.getId());
			}
		// target groups no longer present in the list are deleted
		for (Projecttargetgroup projecttargetgroup : existing_pgts.values()) {
			// Language entries are deleted before their group, because they refer to it.
			for (ProjecttargetgroupMlc projecttargetgroupMlc : projecttargetgroup.getProjecttargetgroupMlcs())
				this.projecttargetgroupMlcDAO.delete(projecttargetgroupMlc);
			this.projecttargetgroupDAO.delete(projecttargetgroup);
		}
	}

}
