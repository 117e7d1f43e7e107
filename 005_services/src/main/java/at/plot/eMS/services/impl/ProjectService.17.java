package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.ChangerequestDTO;
import at.plot.eMS.commons.dto.basic.ContributionTypeDTO;
import at.plot.eMS.commons.dto.basic.DecisionLetterDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PcStatusDTO;
import at.plot.eMS.commons.dto.basic.ProfitDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.basic.ProjectSphereDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupDTO;
import at.plot.eMS.commons.dto.basic.ProjecttargetgroupMlcDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandDTO;
import at.plot.eMS.commons.dto.basic.PurchaseOfLandMlcDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;
import at.plot.eMS.commons.dto.basic.SimplifiedBudgetInfo;
import at.plot.eMS.commons.dto.basic.StartupdataMlcDTO;
import at.plot.eMS.commons.dto.basic.TypeOfFinancingDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriod;
import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriodPerFund;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.enums.ReportControlRole;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.db.dao.interfaces.IDecisionlettersDAO;
import at.plot.eMS.db.entity.Changerequest;
import at.plot.eMS.db.entity.Decisionletters;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.PcStatus;
import at.plot.eMS.db.entity.Profit;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.ProjectSphere;
import at.plot.eMS.db.entity.Projecttargetgroup;
import at.plot.eMS.db.entity.ProjecttargetgroupMlc;
import at.plot.eMS.db.entity.PurchaseOfLand;
import at.plot.eMS.db.entity.SimplifiedBudget;
import at.plot.eMS.db.entity.StartupdataMlc;
import at.plot.eMS.db.entity.TypeOfFinancing;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IProjectService;
import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.faces.context.FacesContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	@Autowired
	private IDecisionlettersDAO decisionLetterDAO;

	@Override
	@Transactional(rollbackFor = Exception.class )
	public void saveDecisionLetters(List<DecisionLetterDTO> decisionLetters) {
		// All letters are saved in one transaction that rolls back on any exception, checked ones
		// included, so either every letter is stored or none is.
		for (DecisionLetterDTO decisionLetter : decisionLetters) {
			decisionLetterDAO.save(entityMapperService.createDecisionLetterEntity(decisionLetter));
		}
	}

	@Override
	@Transactional(rollbackFor = Exception.class )
	public void saveDecisionLetter(DecisionLetterDTO decisionLetterDTO) {
		decisionLetterDAO.save(entityMapperService.createDecisionLetterEntity(decisionLetterDTO));
	}

	@Override
	@Transactional(readOnly = true)
	public Map<String, DecisionLetterDTO> getDecisionLettersForProject(Integer projectId) {
		List<Decisionletters> decisionLetterEntities = decisionLetterDAO.getDecisionLettersForProject(projectId);
		Map<String, DecisionLetterDTO> result = new HashMap<>();
		for (Decisionletters decisionLetter : decisionLetterEntities) {
			// Letters are keyed by step. If two letters share a step, the one later in the DAO's
			// order replaces the earlier one.
			result.put(decisionLetter.getStep(), dTOMapperService.createDecisionLetterDTO(decisionLetter, false));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public String getProjectTitleById(Integer projectId) {
		return projectDAO.getProjectTitleForProject(projectId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangerequestDTO> getChangeRequestForProject(Integer project_new_id, boolean acceptedOnly) {
		List<ChangerequestDTO> changerequests = new ArrayList<>();
		List<Changerequest> crList = changerequestDAO.getChangeRequestForProject(project_new_id, acceptedOnly);
		// A null result from the DAO is treated the same as no change requests.
		if (crList == null) {
			crList = new LinkedList<>();
		}
		for (Changerequest changerequest : crList) {
			changerequests.add(dTOMapperService.createChangerequestDTO(changerequest));
		}
		return changerequests;
	}

	@Override
	@Transactional(readOnly = true)
	public Integer getPeriodIdFromPartnerprogressreport(Integer partnerprogressreportId) {
		return periodDAO.getPeriodIdFromPartnerprogressreport(partnerprogressreportId);
	}

	@Override
	@Transactional(readOnly = true )
	public List<ProjectDTO> getProjectsForXMLExport(List<String> states, boolean showTest) {
		List<ProjectDTO> result = new ArrayList<>();
		List<Project> projectEntities = projectDAO.findByStates(states, showTest);
		for (Project project : projectEntities) {
			result.add(dTOMapperService.createProjectDTOForXMLExport(project));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<DecisionLetterDTO> getDecisionLettersForOverview() {
		List<DecisionLetterDTO> decisionLetters = new ArrayList<>();
		for (Decisionletters decisionLetter : decisionLetterDAO.getDecisionLettersBySentFlag(false)) {
			decisionLetters.add(dTOMapperService.createDecisionLetterDTO(decisionLetter, false));
		}
		return decisionLetters;
	}

	@Override
	@Transactional(readOnly = true)
	public List<DecisionLetterDTO> getDecisionLettersForSendOverview(String step) {
		List<DecisionLetterDTO> decisionLetters = new ArrayList<>();
		for (Decisionletters decisionLetter : decisionLetterDAO.getDecisionLetters(true, step)) {
			// Unlike the overview list, these DTOs are built with the mapper flag set to true.
			decisionLetters.add(dTOMapperService.createDecisionLetterDTO(decisionLetter, true));
		}
		return decisionLetters;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForNotificationOverview(List<Integer>ids) {
		List<ProjectDTO> projects = new ArrayList<>();
		for(Integer id : ids){
			Project project = projectDAO.findByID(Project.class, id);
			// Projects in either ineligible state are left out. Every other id is mapped in the
			// order given.
			if(!project.getProjectstatus().equals(ProjectState.INELIGIBLE.getKey())&& !project.getProjectstatus().equals(ProjectState.INELIGIBLE_PHASE1.getKey())){
				projects.add(dTOMapperService.createProjectDTOForNotificationOverview(project));
			}
		}
		return projects;
	}

	@Override
	@Transactional(readOnly = true)
	public UserDTO getApplicantForProject(Integer projectId) {
		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.APPLICANT.getKey());
		if (user != null) {
			return dTOMapperService.createUserDTO(user);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public UserDTO getLeadUserDTO(Integer projectId) {
		User user = getLeadUser(projectId);
		if (user != null) {
			return dTOMapperService.createUserDTO(user);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectDTO> getProjectsForContactList() {
		List<ProjectDTO> projectDTOs = new ArrayList<>();
		// The test-project role is read from the current JSF request, so this only works while a
		// Faces request is active.
		for (Project project : projectDAO.getProjectsForContactList(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey()))) {
			projectDTOs.add(dTOMapperService.createProjectDTOForContactList(project));
		}
		return projectDTOs;
	}

	@Override
	@Transactional(readOnly = true)
	public List<String> getSelectedColumnsByUserId(Integer userId, String columnName) {
		List<String> columns = new ArrayList<>();
		String columnsString = userDAO.getSelectedColumnsByUserId(userId, columnName);
		// A null or empty stored value gives an empty list. Values are split on ";", so "a;b;"
		// gives [a, b], while "a;;b" keeps an empty entry in the middle.
		if(columnsString != null && !columnsString.isEmpty()) {
			for(String column : columnsString.split(";")) {
				columns.add(column);
			}
		} else {
			return columns;
		}
		return columns;
	}

	@Override
	@Transactional
	public void updateSelectedColumnsByUserId(Integer userId, String columnName, String columns) {
		// The string is stored as given. To read it back as separate columns, the caller must join
		// them with ";".
		userDAO.updateSelectedColumnsByUserId(userId, columnName, columns);
	}

	@Override
	@Transactional
	public StartupdataMlcDTO saveStartupdataMlc(StartupdataMlcDTO startupdataMlcDTO) {

		StartupdataMlc startupdataMlc = entityMapperService.createStartupdataMlcEntity(startupdataMlcDTO);
		startupdataMlcDAO.save(startupdataMlc);

		// The DTO is returned as passed in. Nothing from the saved entity is copied into it.
		return startupdataMlcDTO;
	}

	private Integer getLeadPartnerIdFromProject(Integer projectId) {
		List<Partner> partners = partnerDAO.getLeadPartner(projectId);
		// When several lead partners are returned, the first one in the DAO's order is used. An
		// empty result gives null.
		return partners.isEmpty() ? null : partners.get(0).getId();
	}

	/**
	 * Must be called after a project was approved.
	 * Hands the project over to the lead partner.
	 * Changes the project status to startup.
	 *
     * @param projectId
	 * @param username
	 * @param userId
	 * @return true, if success; false, otherwise
	 */
	@Override
	@Transactional
	public boolean handoverProjectToLeadPartner(Integer projectId, String username, Integer userId) {
		Project project = projectDAO.findByID(Project.class, projectId);
		// Only a project whose status matches APPROVED, ignoring case, is handed over. Any other
		// status returns false before anything is written.
		if (!project.getProjectstatus().equalsIgnoreCase(ProjectState.APPROVED.getKey())) {
			return false;
		}
		// If a user already holds the lead partner role, only the status moves to startup. No
		// partner or user links are touched.
		User leadPartner = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.LEADPARTNER.getKey()); //find lead partner
		if (leadPartner != null) { // if found, fine
			setChecked(ProjectState.STARTUP.getKey(), projectId, project.getTitle(), username, userId);
			return true;
		}

		User user = projectHasUserDAO.getUserForProjectAndRole(projectId, Projectroles.APPLICANT.getKey()); // get the applicant
		if (user != null) { // if applicant found
			UserDTO userDTO = dTOMapperService.createUserDTO(user); // convert to dto
			// An applicant who already holds the PP role on one of this project's partners keeps
			// that link and is not also linked to the lead partner.
			List<PartnerHasUser> partnerHasUser = partnerHasUserDAO.getByUserIdAndRoleAndProjectId(user.getId(), ReportControlRole.PP.getKey(), projectId); // check if the user is a project partner
			if (partnerHasUser.isEmpty()) { // if not, associate the user with the lead partner
				Integer lpId = getLeadPartnerIdFromProject(projectId); // get the lead partner id
				// Without a lead partner there is nothing to link the applicant to. The method
				// stops here, before any save, so the status stays approved.
				if (lpId == null) { // if the lead partner could not be found
					return false;
				}

				PartnerDTO lp = new PartnerDTO();
				lp.setId(lpId);
				associateLeadPartner(userDTO, lp, projectId); // associate the user
			}
			// The applicant is given the lead partner role only when no user holds it yet, so an
			// existing lead user is never duplicated or replaced.
			if (!projectHasUserDAO.hasLeadUser(projectId)) { // if no user marked as project lead
				//set applicant as lead user
				ProjectHasUser pHasU = new ProjectHasUser();
				pHasU.setUser(user);
				pHasU.setProject(project);
				pHasU.setRoleInProject(Projectroles.LEADPARTNER.getKey());
				projectHasUserDAO.save(pHasU);
			}
			// The status changes last, after the user links are in place, all within the same
			// transaction.
			setChecked(ProjectState.STARTUP.getKey(), projectId, project.getTitle(), username, userId);
			return true;
		}
		// No lead partner user and no applicant means the project cannot be handed over.
		return false;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ProjectSphereDTO> getProjectSpheresFromProject(Integer projectId) {
		List<ProjectSphereDTO> projectSphereDTOs = new ArrayList<>();
		for (ProjectSphere projectSphere : projectSphereDAO.getProjectSpheresFromProject(projectId)) {
			projectSphereDTOs.add(dTOMapperService.createProjectSphereDTO(projectSphere));
		}
		return projectSphereDTOs;
	}

	@Override
	@Transactional
	public ProjectSphereDTO saveProjectSphere(ProjectSphereDTO projectSphereDTO) {
		ProjectSphere projectSphere = entityMapperService.createProjectSphereEntity(projectSphereDTO);
		projectSphereDAO.save(projectSphere);
		// The generated id is copied back so the caller can later update or delete the same row.
		projectSphereDTO.setId(projectSphere.getId());
		return projectSphereDTO;
	}

	@Override
	@Transactional
	public void deleteProjectSphere(ProjectSphereDTO projectSphereDTO) {
		projectSphereDAO.delete(entityMapperService.createProjectSphereEntity(projectSphereDTO));
	}

	@Override
	@Transactional
	public void deleteProjecttargetgroup(Integer projecttargetgroupId) {
		Projecttargetgroup projecttargetgroup = projecttargetgroupDAO.findByID(Projecttargetgroup.class, projecttargetgroupId);
		if ( projecttargetgroup != null) {
			// The language rows are deleted before their parent target group. An unknown id
			// deletes nothing.
			for (ProjecttargetgroupMlc mlc : projecttargetgroup.getProjecttargetgroupMlcs()) {
				projecttargetgroupMlcDAO.delete(mlc);
			}
			projecttargetgroupDAO.delete(projecttargetgroup);
		}
	}

	@Override
	@Transactional
	public ProjecttargetgroupDTO saveProjecttargetgroup(ProjecttargetgroupDTO projecttargetgroupDTO) {

		Project project = projectDAO.findByID(Project.class, projecttargetgroupDTO.getProject().getId());
		Projecttargetgroup projecttargetgroup = entityMapperService.createProjecttargetgroupEntity(projecttargetgroupDTO, project);
		// The target group is saved first so its generated id can be set on each language row.
		projecttargetgroupDAO.save(projecttargetgroup);
		projecttargetgroupDTO.setId(projecttargetgroup.getId());

		for ( ProjecttargetgroupMlcDTO mlcDTO : projecttargetgroupDTO.getProjecttargetgroupMlcsMap().values()) {
			mlcDTO.setProjecttargetgroupId(projecttargetgroup.getId());
			ProjecttargetgroupMlc mlc = entityMapperService.createProjecttargetgroupMlcEntity(mlcDTO, projecttargetgroup);
			projecttargetgroupMlcDAO.save(mlc);
		}

		return projecttargetgroupDTO;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ChangerequestDTO> getNotApprovedChangerequest() {
		List<ChangerequestDTO> result = new ArrayList<>();
		for (Changerequest changerequest : changerequestDAO.getNotApprovedChangerequests()) {
			result.add(dTOMapperService.createChangerequestDTO(changerequest));
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public Map<Integer, ProjectDTO> getProjectsByIds(List<Integer> ids, Boolean fullProjectDTO, Map<Integer, ContributionTypeDTO> contributiontypeList) {
		Map<Integer, ProjectDTO> result = new HashMap<>();
		for (Integer id : ids) {
			// fullProjectDTO is unboxed, so it must not be null. contributiontypeList is only used
			// for the full DTO.
			if(fullProjectDTO.booleanValue()){
			result.put(id, dTOMapperService.createProjectDTO(projectDAO.findByID(Project.class, id), contributiontypeList));
			}
			else{
				result.put(id, dTOMapperService.createProjectDTOForProgrammeReport(projectDAO.findByID(Project.class, id)));			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PurchaseOfLandDTO> getPurchaseOfLandForProject(Integer projectId) {
		List<PurchaseOfLandDTO> purchaseOfLandDTOs = new ArrayList<>();
		for (PurchaseOfLand purchaseOfLand : purchaseOfLandDAO.getPurchaseOfLandForProject(projectId)) {
			purchaseOfLandDTOs.add(dTOMapperService.createPurchaseOfLandDTO(purchaseOfLand));
		}
		return purchaseOfLandDTOs;
	}

	@Override
	@Transactional
	public void savePurchasesOfLand(ProjectDTO project) {
		for (PurchaseOfLandDTO purchaseOfLandDTO : project.getPurchaseOfLands()) {
			PurchaseOfLand purchaseOfLand = entityMapperService.createPurchaseOfLandEntity(purchaseOfLandDTO);
			purchaseOfLandDAO.save(purchaseOfLand);
			for (PurchaseOfLandMlcDTO mlc : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()) {
				// The parent is saved before its language rows so they can carry its id.
				mlc.setPurchaseOfLandId(purchaseOfLand.getId());
				purchaseOfLandMlcDAO.save(entityMapperService.createPurchaseOfLandMlcEntity(mlc, purchaseOfLand));
			}
		}
	}

	@Override
	@Transactional
	public void deletePurchaseOfLand(PurchaseOfLandDTO purchaseOfLandDTO) {
		PurchaseOfLand purchaseOfLand =	entityMapperService.createPurchaseOfLandEntity(purchaseOfLandDTO);
		// The language rows are deleted before the purchase of land they belong to.
		for (PurchaseOfLandMlcDTO mlc : purchaseOfLandDTO.getPurchaseOfLandMlcs().values()) {

				purchaseOfLandMlcDAO.delete(entityMapperService.createPurchaseOfLandMlcEntity(mlc, purchaseOfLand));
			}
		purchaseOfLandDAO.delete(purchaseOfLand);
		}

	@Override
	@Transactional(readOnly = true)
	public BigDecimal getSumPrivateContributionForProjects(List<Integer> projectIds) {
		BigDecimal result = null;
		// A null or empty id list returns zero without a query. A null sum from the DAO is also
		// reported as zero.
		if (projectIds != null && projectIds.size() >= 1) {
			result = projectDAO.getSumPrivateContributionForProjects(projectIds);
			if (result == null) {
				return BigDecimal.ZERO;
			}
			return result;
		}
		else {
			return BigDecimal.ZERO;
		}
	}


	@Override
	@Transactional
	public void saveProjectSpeheres(ProjectDTO projectDTO, List<NutsDTO> nuts) {

		// This syncs the stored spheres to the given NUTS list by id. For example, stored {A, B}
		// and given {B, C} saves C, deletes A and leaves B as it is.
		Map<String, NutsDTO> nutsMap = new HashMap<>();
		for (NutsDTO nut : nuts) {
			nutsMap.put(nut.getId(), nut);
		}

		Map<String, ProjectSphere> projectSpheresMap = new HashMap<>();
		for (ProjectSphere projectSphere : projectSphereDAO.getProjectSpheresFromProject(projectDTO.getId())) {
			projectSpheresMap.put(projectSphere.getNutsId(), projectSphere);
		}

		// save added nuts
		for (NutsDTO nut : nuts) {
			if (!projectSpheresMap.containsKey(nut.getId())) {
				// A detached Project carrying only the id and version is used as the reference
				// instead of loading the entity.
				Project project = new Project();
				project.setId(projectDTO.getId());
				project.setVersion(projectDTO.getVersion());

				ProjectSphere projectSphere = new ProjectSphere();
				projectSphere.setNutsId(nut.getId());
				projectSphere.setProject(project);
				projectSphereDAO.save(projectSphere);
			}
		}

		// delete removed nuts
		for (ProjectSphere projectSphere : projectSpheresMap.values()) {
			if (!nutsMap.containsKey(projectSphere.getNutsId())) {
				projectSphereDAO.delete(projectSphere);
			}
		}
	}

	@Override
	public List<File> getFilesForDocumentPrint(File vmFolder) {
		// vmFolder must be an existing directory. The filter matches ".vm" in any case but rejects
		// names starting with "_" or with "VM" in that exact case. For example, "Report.VM" is
		// kept, while "_head.vm" and "VMmacros.vm" are skipped.
		File[] files = vmFolder.listFiles(new FilenameFilter(){
			@Override
			public boolean accept(File dir, String name) {
		        if ( name.toLowerCase().endsWith(".vm") && !name.startsWith("_") && !name.startsWith("VM")) {
		            return true;
		        } else {
		            return false;
		        }
		    }
		});
		List<File> vmFiles = new LinkedList<>();
		for (File file : files) {
			// A directory whose name ends in ".vm" passes the name filter, so this check excludes
			// it.
			if (file.isFile() ) {
				vmFiles.add(file);
			}
		}
		return vmFiles;
	}

	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getPartnersForProject(int projectId) {
		List<PartnerDTO> partnerDTOs = new ArrayList<>();
		for (Partner partner : partnerDAO.getPartnerList(projectId)) {
			partnerDTOs.add(dTOMapperService.createPartnerForChildren(partner));
		}
		return partnerDTOs;
	}

	@Override
	@Transactional(readOnly = true )
	public List<TypeOfFinancingDTO> getTypeOfFinancingList() {
		List<TypeOfFinancingDTO> tofDTOList = new ArrayList<>();
		List<TypeOfFinancing> tofList = typeOfFinancingDAO.findAll(TypeOfFinancing.class);
		// A null result from findAll yields an empty list, the same as no rows. The same holds for
		// the two lookups below.
		if (tofList != null) {
			for (TypeOfFinancing item : tofList) {
				tofDTOList.add(dTOMapperService.createTypeOfFinancingDTO(item));
			}
			return tofDTOList;
		}

		return tofDTOList;
	}

	@Override
	@Transactional(readOnly = true )
	public List<PcStatusDTO> getPcStatusList() {
		List<PcStatusDTO> pcsDTOList = new ArrayList<>();
		List<PcStatus> pcsList = pcStatusDAO.findAll(PcStatus.class);
		if (pcsList != null) {
			for (PcStatus item : pcsList) {
				pcsDTOList.add(dTOMapperService.createPcStatusDTO(item));
			}
			return pcsDTOList;
		}

		return pcsDTOList;
	}

	@Override
	@Transactional(readOnly = true )
	public List<ProfitDTO> getAllProfits() {
		List<ProfitDTO> profitDTOList = new ArrayList<>();
		List<Profit> profitList = profitDAO.findAll(Profit.class);
		if (profitList != null) {
			for (Profit item : profitList) {
				profitDTOList.add(dTOMapperService.createProfitDTO(item));
			}
			return profitDTOList;
		}

		return profitDTOList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<SimplifiedBudgetDTO> getAllForProject(int projectId) {
		List<SimplifiedBudgetDTO> dtos = new ArrayList<>();
		for (SimplifiedBudget budget : simplifiedBudgetDAO.getAllForProject(projectId)) {
			dtos.add(dTOMapperService.createSimplifiedBudgetDTO(budget));
		}
		return dtos;
	}

	@Override
	@Transactional
	public void saveSimplifiedBudget(SimplifiedBudgetInfo info) {
		// One entity is saved for every fund entry in every period. Entries are not filtered or
		// merged.
		for (SimplifiedBudgetPerPeriod perPeriod : info.getEntries().values()) {
			for (SimplifiedBudgetPerPeriodPerFund perFund : perPeriod.entries.values()) {
				simplifiedBudgetDAO.save(entityMapperService.createSimplifiedBudgetEntity(perFund.budget));
			}
		}
	}
}
