package at.plot.eMS.services.impl;
import at.plot.eMS.commons.dto.basic.CertificateDTO;
import at.plot.eMS.commons.dto.basic.ChangecategoryDTO;
import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.MdxReportDTO;
import at.plot.eMS.commons.dto.basic.MeasurementUnitDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.SpecificObjectiveDTO;
import at.plot.eMS.commons.dto.basic.StaffTypeDTO;
import at.plot.eMS.commons.dto.basic.SubprogrammDTO;
import at.plot.eMS.commons.dto.basic.UnitTypeDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Answer;
import at.plot.eMS.db.entity.Budget;
import at.plot.eMS.db.entity.Certificate;
import at.plot.eMS.db.entity.Changecategory;
import at.plot.eMS.db.entity.Checklist;
import at.plot.eMS.db.entity.CostOverview;
import at.plot.eMS.db.entity.Flc;
import at.plot.eMS.db.entity.Mdxreport;
import at.plot.eMS.db.entity.MeasurementUnit;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Period;
import at.plot.eMS.db.entity.PriorityAxis;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.Projectcontact;
import at.plot.eMS.db.entity.SpecificObjective;
import at.plot.eMS.db.entity.Stafftype;
import at.plot.eMS.db.entity.Startupdata;
import at.plot.eMS.db.entity.Stateaid;
import at.plot.eMS.db.entity.StateaidAttachment;
import at.plot.eMS.db.entity.Subbudgetline;
import at.plot.eMS.db.entity.Subprogramme;
import at.plot.eMS.db.entity.Unittype;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.Workpackage;
import at.plot.eMS.services.interfaces.IProjectService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyProjectContact(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Partner> partnerMapper) {
		List<Projectcontact> contacts = projectcontactDAO.getAllProjectContactByProjectId(oldProjectId);
		// Only id and version are set, which is enough to reference the new project from each
		// contact without loading it.
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Projectcontact item : contacts) {
			Projectcontact pc = new Projectcontact();
			pc.setId(null);
			pc.setProject(project);
			pc.setCity(item.getCity());
			pc.setEmail(item.getEmail());
			pc.setHousenumber(item.getHousenumber());
			pc.setInstitution(item.getInstitution());
			pc.setLastname(item.getLastname());
			pc.setMobile(item.getMobile());
			pc.setName(item.getName());
			pc.setNuts(item.getNuts());
			pc.setPostalcode(item.getPostalcode());
			pc.setRole(item.getRole());
			pc.setSex(item.getSex());
			pc.setStreet(item.getStreet());
			pc.setTel(item.getTel());
			pc.setUrl(item.getUrl());
			// Contacts without a partner or with a non-positive partner id stay unlinked. A
			// partner id that is missing from partnerMapper also ends up as null.
			if (item.getPartner() != null && item.getPartner().getId() != null && item.getPartner().getId() > 0) {
				pc.setPartner(partnerMapper.get(item.getPartner().getId()));
			}
			else {
				pc.setPartner(null);
			}
			projectcontactDAO.save(pc);
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyFlcs(Integer oldPartnerId, PartnerDTO newPartnerDTO) {
		// A partner has at most one FLC here; when there is none, nothing is written.
		Flc flc = flcDAO.getFlcByPartnerId(oldPartnerId);
		Partner newPartner = new Partner();
		newPartner.setId(newPartnerDTO.getId());
		newPartner.setVersion(newPartnerDTO.getVersion());
		if (flc != null) {
			Flc newFlc = new Flc();
			newFlc.setFlcId(null);
			newFlc.setPartner(newPartner);
			newFlc.setAccepted(flc.getAccepted());
			newFlc.setAcceptedBy(flc.getAcceptedBy());
			newFlc.setApprovingdocumentpath(flc.getApprovingdocumentpath());
			newFlc.setCity(flc.getCity());
			newFlc.setHousenumber(flc.getHousenumber());
			newFlc.setInstitutionname(flc.getInstitutionname());
			newFlc.setLastname(flc.getLastname());
			newFlc.setName(flc.getName());
			newFlc.setNuts(flc.getNuts());
			newFlc.setPostalcode(flc.getPostalcode());
			newFlc.setSex(flc.getSex());
			newFlc.setStreet(flc.getStreet());
			newFlc.setEmail(flc.getEmail());
			newFlc.setTelephone(flc.getTelephone());
			flcDAO.save(newFlc);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjects(boolean showTest) {
		List<ProjectDTO> result = new ArrayList<>();
		List<Project> projects = projectDAO.getProjects(showTest);
		for (Project project : projects) {
			result.add(dTOMapperService.createProjectDTOforFlcInstitution(project));
		}
		return result;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public List<SpecificObjectiveDTO> getSpecificObjectives(Integer psoId) {
		List<SpecificObjectiveDTO> so = new LinkedList<>();
		for (SpecificObjective item : specificObjectiveDAO.getSpecificObjectives(psoId)) {
			so.add(dTOMapperService.createSpecificObjectiveDTO(item));
		}
		return so;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyStateAid(Integer oldPartnerId, PartnerDTO newPartnerDTO, Map<Integer, Startupdata> stupMapper) {
		Stateaid staid = stateaidDAO.getStateaidDTOByPartner(oldPartnerId);
		Partner newPartner = new Partner();
		newPartner.setId(newPartnerDTO.getId());
		newPartner.setVersion(newPartnerDTO.getVersion());
		// The state aid is copied only when its start-up data has a counterpart in stupMapper;
		// otherwise neither the aid nor its attachments are copied.
		if (staid != null && staid.getStartupdata() != null && stupMapper.get(staid.getStartupdata().getId()) != null) {
			Stateaid newaid = new Stateaid();
			newaid.setId(null);
			newaid.setPartner(newPartner);
			newaid.setStartupdata(stupMapper.get(staid.getStartupdata().getId()));
			newaid.setRelevantActivities(staid.getRelevantActivities());
			newaid.setComment(staid.getComment());
			newaid.setDeMinimis(staid.getDeMinimis());
			newaid.setGber(staid.getGber());
			newaid.setGberArticle(staid.getGberArticle());
			newaid.setOther(staid.getOther());
			newaid.setAidIntensity(staid.getAidIntensity());
			newaid.setAmountGrantedDeMinimisEur(staid.getAmountGrantedDeMinimisEur());
			newaid.setAmountGrantedDeMinimisNc(staid.getAmountGrantedDeMinimisNc());
			newaid.setConversionRate(staid.getConversionRate());
			newaid.setCurrency(staid.getCurrency());
			newaid.setAmountGrantedGberNc(staid.getAmountGrantedGberNc());
			newaid.setTypeOfEnterprise(staid.getTypeOfEnterprise());
			newaid.setActivitysector(staid.getActivitysector());
			newaid.setGrantDate(staid.getGrantDate());
			newaid.setRelatedToAdvances(staid.getRelatedToAdvances());
			newaid.setAddComment(staid.getAddComment());
			newaid.setAmountGrantedGberEur(staid.getAmountGrantedGberEur());
			// The new aid is saved before its attachments so that they reference a persisted row.
			stateaidDAO.save(newaid);
			for (StateaidAttachment item : staid.getStateaidAttachments()) {
				StateaidAttachment satt = new StateaidAttachment();
				satt.setFilename(item.getFilename());
				// Only the stored path is copied, so both attachments point at the same file.
				satt.setFilepath(item.getFilepath());
				satt.setFiletype(item.getFiletype());
				satt.setId(null);
				satt.setStateaid(newaid);
				satt.setUploaded(item.getUploaded());
				satt.setUserId(item.getUserId());
				stateaidAttachmenDAO.save(satt);
			}
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public Map<Integer, Subbudgetline> copySubbudgetLine(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Partner> partnerMapper) {
		Map<Integer, Subbudgetline> subIdMapper = new LinkedHashMap<>();
		List<Subbudgetline> subs = subbudgetlineDAO.getSubBudgetLineList(oldProjectId);
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Subbudgetline item : subs) {
			if (partnerMapper.get(item.getPartner().getId()) != null) {
				Subbudgetline newSub = new Subbudgetline();
				newSub.setAutomatic(item.getAutomatic());
				newSub.setBudgetline(item.getBudgetline());
				// The copy starts with empty budget and overview sets; budgets are attached later
				// by copyBudget through the returned map.
				newSub.setBudgetoverviews(new HashSet<>());
				newSub.setBudgets(new HashSet<>());
				newSub.setDescription(item.getDescription());
				newSub.setOrderid(item.getOrderid());
				newSub.setStafffunction(item.getStafffunction());
				newSub.setId(null);
				newSub.setProject(project);
				newSub.setPartner(partnerMapper.get(item.getPartner().getId()));
				subbudgetlineDAO.save(newSub);
				subIdMapper.put(item.getId(), newSub);
			}
		}
		return subIdMapper;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void copyBudget(Integer oldProjectId, ProjectDTO newProject, Map<Integer, Period> periodMapper,
			Map<Integer, Subbudgetline> subMapper, Map<Integer, Workpackage> wpMapper, Map<Integer, Partner> partnerMapper) {
		List<Budget> budgetList = budgetDAO.findAllofProject(oldProjectId);
		Project project = new Project();
		project.setId(newProject.getId());
		project.setVersion(newProject.getVersion());
		for (Budget item : budgetList) {
			Budget newBudget = new Budget();
			newBudget.setAmountperunit(item.getAmountperunit());
			newBudget.setId(null);
			// Id and version are cleared so the save inserts a new row instead of updating the
			// source budget.
			newBudget.setVersion(null);
			newBudget.setTotal(item.getTotal());
			newBudget.setUnits(item.getUnits());
			newBudget.setPartner(partnerMapper.get(item.getPartner().getId()));
			newBudget.setPeriod(periodMapper.get(item.getPeriod().getId()));
			newBudget.setProject(project);
			newBudget.setSubbudgetline(subMapper.get(item.getSubbudgetline().getId()));
			newBudget.setWorkpackage(wpMapper.get(item.getWorkpackage().getId()));
			newBudget.setBudgetline(item.getBudgetline());
			newBudget.setStafftype(item.getStafftype());
			newBudget.setUnittype(item.getUnittype());
			newBudget.setUnittype_1(item.getUnittype_1());
			newBudget.setComment(item.getComment());
			budgetDAO.save(newBudget);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, PriorityAxisDTO> getAllPaxisMap() {
		// Keys are priority axis ids in the DAO's order; a null result from the DAO gives an empty
		// map.
		Map<Integer, PriorityAxisDTO> paxisMap = new LinkedHashMap<>();
		List<PriorityAxis> paxisList = priorityaxisDAO.getPriorityAxisPerProgramme(applicationSettings.getProgrammeId());
		if (paxisList == null) {
			return paxisMap;
		}
		for (PriorityAxis item : paxisList) {
			paxisMap.put(item.getId(), dTOMapperService.createPriorityAxisDTO(item));
		}
		return paxisMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, SpecificObjectiveDTO> getAllSpecObjMap() {
		// Keys are specific objective ids; a null result from the DAO gives an empty map.
		Map<Integer, SpecificObjectiveDTO> specobjMap = new LinkedHashMap<>();
		List<SpecificObjective> specobjList = specificObjectiveDAO.findAll(SpecificObjective.class);
		if (specobjList == null) {
			return specobjMap;
		}
		for (SpecificObjective item : specobjList) {
			specobjMap.put(item.getId(), dTOMapperService.createSpecificObjectiveDTO(item));
		}
		return specobjMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, SubprogrammDTO> getAllSubProgMap() {
		// Keys are subprogramme ids in the DAO's order; a null result from the DAO gives an empty
		// map.
		Map<Integer, SubprogrammDTO> subprogMap = new LinkedHashMap<>();
		List<Subprogramme> subprogList = subprogrammeDAO.getAllSubprogrammesByProgramme(applicationSettings.getProgrammeId());
		if (subprogList == null) {
			return subprogMap;
		}
		for (Subprogramme item : subprogList) {
			subprogMap.put(item.getId(), dTOMapperService.createSubProgrammeDTO(item));
		}
		return subprogMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, MeasurementUnitDTO> getAllMeasureMap() {
		// Keys are measurement unit ids; a null result from the DAO gives an empty map.
		Map<Integer, MeasurementUnitDTO> measureMap = new LinkedHashMap<>();
		List<MeasurementUnit> measureList = measurementUnitDAO.findAll(MeasurementUnit.class);
		if (measureList == null) {
			return measureMap;
		}
		for (MeasurementUnit item : measureList) {
			measureMap.put(item.getId(), dTOMapperService.createMeasurementUnitDTO(item));
		}
		return measureMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getNextAttachmentNr(Integer projectId, boolean jtsinternal) {

		return attachmentDAO.getNextAttachmentNumber(projectId, jtsinternal);
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, UnitTypeDTO> getAllUnitTypeMap() {
		// Keys are unit type ids; a null result from the DAO gives an empty map.
		Map<Integer, UnitTypeDTO> unitMap = new LinkedHashMap<>();
		List<Unittype> unitList = unittypeDAO.findAll(Unittype.class);
		if (unitList == null) {
			return unitMap;
		}
		for (Unittype item : unitList) {
			unitMap.put(item.getId(), dTOMapperService.createUnitTypeDTO(item));
		}
		return unitMap;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, StaffTypeDTO> getAllStaffTypeMap() {
		// Keys are staff type ids; a null result from the DAO gives an empty map.
		Map<Integer, StaffTypeDTO> staffMap = new LinkedHashMap<>();
		List<Stafftype> staffList = stafftypeDAO.findAll(Stafftype.class);
		if (staffList == null) {
			return staffMap;
		}
		for (Stafftype item : staffList) {
			staffMap.put(item.getId(), dTOMapperService.createStaffTypeDTO(item));
		}
		return staffMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllCallChecklists(Integer callId, String clType) {
		List<ChecklistDTO> checklists = dTOMapperService.createChecklistDTOList(checklistDAO.getAllCallChecklists(callId, clType));
		return checklists;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllProjectChecklists(Integer projectId) {
		List<ChecklistDTO> checklists = new LinkedList<>();
		Project project = (Project) projectDAO.findByID(Project.class, projectId);
		if (project != null && project.getApplicationcall() != null) {
			dTOMapperService.createChecklistDTOList(project.getApplicationcall().getChecklists());
		}
		return checklists;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChecklistDTO> getAllProjectChecklists(Integer projectId, String clType) {
		List<ChecklistDTO> checklists = new LinkedList<>();
		Set<Checklist> clList = checklistDAO.getAllProjectChecklists(projectId, clType);
		Map<Integer, List<Answer>> answerMap = checklistDAO.getAllProjectAnswers(projectId, clType);
		if (clList != null && clList.size() != 0) {
			dTOMapperService.createProjectChecklistDTOList(clList, answerMap);
		}
		return checklists;
	}

	@Override
	@Transactional(readOnly = true)
	public CertificateDTO getCertificateById(Integer id, Boolean loadFlcInstitution) {
		CertificateDTO result = null;
		// loadFlcInstitution is unboxed here, so it must not be null.
		if (loadFlcInstitution) {
			result = dTOMapperService.createCertificateDTOForFlcCertificatePrint((Certificate) certificateDAO.findByID(Certificate.class, id));
		}
		else {
			result = dTOMapperService.createCertificateDTO((Certificate) certificateDAO.findByID(Certificate.class, id));
		}
		return result;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void setHash(ProjectDTO project, String userName, Integer userId) {

		projectDAO.setHash(project.getId(), project.getHashcode());
		// The audit entry is written in the same transaction as the hash, so an exception from it
		// also rolls back the hash update.
		this.logAudit(userName, userId, project.getTitle(), project.getId(), null, null, "New Hash", "PROJECT");

	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public MdxReportDTO saveMdx(MdxReportDTO mdxReportDTO) {

		User user = userDAO.getUserByUserId(mdxReportDTO.getUserId());
		Mdxreport mdxreport = entityMapperService.createMdxReportEntity(mdxReportDTO, user);
		mdxreportDAO.save(mdxreport);
		// The generated id is only known after the save; the same DTO instance is returned with it
		// filled in.
		mdxReportDTO.setId(mdxreport.getId());
		return mdxReportDTO;

	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void deleteMdx(MdxReportDTO mdxReportDTO) {

		User user = userDAO.getUserByUserId(mdxReportDTO.getUserId());
		// The entity is rebuilt from the DTO instead of being loaded, so the DTO must carry the id
		// of an existing report.
		Mdxreport mdxreport = entityMapperService.createMdxReportEntity(mdxReportDTO, user);
		mdxreportDAO.delete(mdxreport);
	}

	@Override
	@Transactional(readOnly = true)
	public List<MdxReportDTO> getMdxReportsbyUsers(Integer userID) {

		// Every report is loaded and filtered in memory by the owning user's id.
		List<Mdxreport> mdxreportList = mdxreportDAO.findAll(Mdxreport.class);
		List<MdxReportDTO> mdxReportDTOs = new LinkedList<>();
		for (Mdxreport item : mdxreportList) {
			// Integer ids are compared with equals, because == would compare boxed objects.
			if (item.getUser().getId().equals(userID)) {
				mdxReportDTOs.add(dTOMapperService.createMdxReportDTO(item));
			}
		}
		return mdxReportDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public MdxReportDTO getReport(Integer reportID) {
		Mdxreport mdxreport = (Mdxreport) mdxreportDAO.findByID(Mdxreport.class, reportID);
		MdxReportDTO mdxreportDTO = dTOMapperService.createMdxReportDTO(mdxreport);
		return mdxreportDTO;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void setRecalculateProject(Integer projectId, boolean recalc) {
		projectDAO.setRecalculate(projectId, recalc);
	}

	@Override
	@Transactional(readOnly = true)
	public ProjectDTO loadProjectBudgetStuff(ProjectDTO projectDTO) {
		// The same DTO is filled in place and returned.
		projectDTO.setPartners(getAllProjectPartner(projectDTO.getId()));
		projectDTO.setWorkpackages(getAllProjectWorkpackages(projectDTO.getId()));
		projectDTO.setPeriods(loadPeriodDTOList(projectDTO.getId()));
		return projectDTO;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public boolean declareLeadPartnerToProject(String username, Integer projectId, boolean initLead) {
		// Both checks return false after showing a message and before anything is written.
		if (Utils.isEmpty(projectId)) {
			Utils.showErrorMessage("Project needs to be saved first.");
			return false;
		}
		User user = userDAO.getUserByUsername(username);
		if (user == null) {
			Utils.showErrorMessage(new StringBuilder("Unable to find user with username ").append(username).toString());
			return false;
		}
		if (!initLead) {
			// When the lead is being replaced rather than set for the first time, the current lead
			// link is removed first so the project keeps a single lead partner entry.
			ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
			projectHasUserDAO.delete(phu);
		}
		ProjectHasUser pu = new ProjectHasUser();
		pu.setProject((Project) projectDAO.findByID(Project.class, projectId));
		pu.setUser(user);
		pu.setRoleInProject(Projectroles.LEADPARTNER.getKey());
		projectHasUserDAO.save(pu);
		return true;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void removeDeclareLeadPartnerToProject(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		// Does nothing when the project has no lead partner.
		if (phu != null) {
			projectHasUserDAO.delete(phu);
		}
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void removePeriodAndModifyLast(PeriodDTO periodDTO, ProjectDTO project, Integer byUserId, String byUserName) {
		removePeriodDTO(periodDTO, project.getId(), project.getTitle(), byUserId, byUserName);
		// At least two periods are needed so that index size - 2 exists; with one period or none,
		// nothing is adjusted after the removal.
		if (project.getPeriods().size() > 1) {
			PeriodDTO lastperiod = project.getPeriods().get(project.getPeriods().size() - 2); // when the last period is removed, the one before it takes over the project end
			// The period is matched by reference, so only the very DTO instance held last in
			// project.getPeriods() counts as the last period; an equal copy does not. For periods
			// numbered 0, 1, 2, 3, removing 3 gives period 2 the project end, while period 0 never
			// takes it over.
			if (lastperiod.getPeriodNumber().intValue() != 0 && periodDTO == project.getPeriods().get(project.getPeriods().size() - 1)) {
				lastperiod.setEnd(project.getEnd());
				savePeriod(lastperiod, project, byUserId, byUserName);
			}
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangecategoryDTO> loadAllChangeCategories() {
		List<ChangecategoryDTO> changeCategories = new LinkedList<>();
		for (Changecategory item : changecategoryDAO.findAll(Changecategory.class)) {
			changeCategories.add(new ChangecategoryDTO(item.getId(), item.getLabel()));
		}
		return changeCategories;
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public void updateUserHasProject(Integer id, Integer id2) {

		projectDAO.updateUserHasProject(id, id2);
	}

	@Override
	@Transactional(rollbackFor = {Exception.class})
	public List<CostOverviewDTO> getCostOverviews(Integer id) {

		List<CostOverviewDTO> covs = new LinkedList<>();
		for (CostOverview item : costOverviewDAO.findAllOfProject(id)) {
			covs.add(dTOMapperService.createCostOverviewDTO(item));
		}

		return covs;
	}

}
