package at.plot.eMS.services.impl;

import at.plot.eMS.commons.dto.basic.AdditionaltextDTO;
import at.plot.eMS.commons.dto.basic.AdditionaltextMlcDTO;
import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;
import at.plot.eMS.commons.dto.basic.CofinancingsourceDTO;
import at.plot.eMS.commons.dto.basic.PartnerDTO;
import at.plot.eMS.commons.dto.basic.PrivateContributionDTO;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.Auditlog;
import at.plot.eMS.db.entity.Budgetoverview;
import at.plot.eMS.db.entity.Cofinancingsource;
import at.plot.eMS.db.entity.Institutions;
import at.plot.eMS.db.entity.Partner;
import at.plot.eMS.db.entity.Privatecontribution;
import at.plot.eMS.db.entity.Project;
import at.plot.eMS.db.entity.ProjectHasUser;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.services.interfaces.IProjectService;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Project-level reads and edits. Read methods run in read-only transactions. Write methods roll
 * back on any exception, checked ones included, so a failure after a save undoes that save.
 */
@Service("projectService")
public class ProjectService extends EMSGlobalService implements IProjectService {

	/**
	 * @see IProjectService#getBudgetOPartner(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<PartnerDTO> getBudgetOPartner(Integer projectId) {
		List<PartnerDTO> partnerDTOs = new ArrayList<>();

		List<Partner> partners = budgetoverviewDAO.findPartners(projectId);
		PartnerDTO partnerDTO;
		for (Partner item : partners) {
			// Partners with role "AP" are left out. Every other partner must have a non-null role,
			// cofinancing source and nuts, or the mapping below throws.
			if (!item.getRole().equals("AP")) {
				partnerDTO = new PartnerDTO();
				partnerDTO.setId(item.getId());
				partnerDTO.setName(item.getName());
				partnerDTO.setCofinancingsource_id(item.getCofinancingsource().getId());
				partnerDTO.setIndkindAmount(item.getIndkindAmount());
				partnerDTO.setAbbreviation(item.getAbbreviation());
				partnerDTO.setCofinancingrate(item.getCofinancingrate());
				partnerDTO.setNuts_id(item.getNuts().getId());
				partnerDTO.setNutsLabel(item.getNuts().getNutslabel());
				partnerDTO.setInsideProgramarea(item.getInsideProgramarea());
				partnerDTO.setPartnerNumber(item.getPartnerNumber());
				// A missing in-kind flag is reported as false, so callers always get a boolean.
				if (item.getInkind() != null) {
					partnerDTO.setInkind(item.getInkind());
				} else {
					partnerDTO.setInkind(false);
				}
				List<PrivateContributionDTO> privatecontributions = new ArrayList<>();
				for (Privatecontribution pc : item.getPrivatecontributions()) {
					privatecontributions.add(dTOMapperService.createPrivatecontributionDTO(pc, partnerDTO));
				}
				// Contributions are sorted with the cached comparator, so their order does not
				// depend on the entity collection.
				Collections.sort(privatecontributions, dataCache.getPcComparator());
				partnerDTO.setPrivatecontributions(privatecontributions);
				partnerDTOs.add(partnerDTO);
			}
		}
		// The final order comes from the partner comparator, not from the DAO result.
		Collections.sort(partnerDTOs, dataCache.getPartnercomparator());
		return partnerDTOs;
	}

	/**
	 * @see IProjectService#getCofinancingsources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getCofinancingsources() {
		// LinkedHashMap keeps the DAO order. A repeated id replaces the earlier value but keeps
		// the first position.
		Map<String, CofinancingsourceDTO> cofinancingsourceDTOs = new LinkedHashMap<>();
		for (Cofinancingsource item : cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId())) {
			CofinancingsourceDTO cofin = dTOMapperService.createCofinancingsourceDTO(item);
			cofinancingsourceDTOs.put(cofin.getId(), cofin);
		}
		return cofinancingsourceDTOs;
	}

	/**
	 * @see IProjectService#getNonEquivalentCofinancingsources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getNonEquivalentCofinancingsources() {
		Map<String, CofinancingsourceDTO> cofinancingsourceDTOs = new LinkedHashMap<>();
		List<Cofinancingsource> cofinList = cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId());
		if (cofinList == null) {
			return cofinancingsourceDTOs;
		}
		for (Cofinancingsource item : cofinList) {
			// Only sources explicitly marked non-equivalent are kept. A null flag counts as
			// unknown and is skipped.
			if (item != null && item.getIsEquivalent() != null && !item.getIsEquivalent()) {
				CofinancingsourceDTO cofin = dTOMapperService.createCofinancingsourceDTO(item);
				cofinancingsourceDTOs.put(cofin.getId(), cofin);
			}
		}
		return cofinancingsourceDTOs;
	}

	/**
	 * @see IProjectService#getAllCofinSources()
	 */
	@Override
	@Transactional(readOnly = true)
	public Map<String, CofinancingsourceDTO> getAllCofinSources() {
		Map<String, CofinancingsourceDTO> cofinMap = new LinkedHashMap<>();
		List<Cofinancingsource> cofinList = cofinancingsourceDAO.getCofinList(applicationSettings.getProgrammeId());
		// A null list from the DAO gives an empty map, not null.
		if (cofinList == null) {
			return cofinMap;
		}
		for (Cofinancingsource item : cofinList) {
			cofinMap.put(item.getId(), dTOMapperService.createCofinancingsourceDTO(item));
		}
		return cofinMap;
	}

	/**
	 * @see IProjectService#loadAllBudgetOverviewDTOForProject(Integer,
	 *      Boolean)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<BudgetOverviewDTO> loadAllBudgetOverviewDTOForProject(Integer projectId, Boolean fullOverviewDTOs) {
		List<BudgetOverviewDTO> dtoList = new ArrayList<>();

		List<Budgetoverview> entityList = budgetoverviewDAO.findAllNonZero(projectId);

		for (Budgetoverview entity : entityList) {
			// fullOverviewDTOs is unboxed here, so it must not be null.
			if (fullOverviewDTOs) {
				dtoList.add(dTOMapperService.createBudgetOverviewDTO(entity));
			} else { // for programmereport
				dtoList.add(dTOMapperService.createBudgetOverviewDTOForProgrammeReport(entity));
			}
		}
		return dtoList;
	}

	/**
	 * @see IProjectService#getAssignedUsers(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<User> getAssignedUsers(Integer projectID) {
		List<User> users = projectHasUserDAO.getUsersForProjectAndRoleId(projectID);
		return users;
	}

	/**
	 * @see IProjectService#getAssignedUserDTOs(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public List<UserDTO> getAssignedUserDTOs(Integer projectID) {
		List<User> users = projectHasUserDAO.getUsersForProjectAndRoleId(projectID);
		List<UserDTO> userDTOs = new LinkedList<>();

		if (users != null) {
			for (User user : users) {
				UserDTO userDTO = dTOMapperService.createUserDTO(user);

				Set<ProjectHasUserDTO> phuDTOs = new HashSet<>(0);
				List<ProjectHasUser> phus = projectHasUserDAO.getProjectHasUserList(user.getId(), projectID);
				// If the DAO returns null, projectHasUsers is left unset on the DTO rather than
				// set to an empty set.
				if (phus != null) {
					for (ProjectHasUser phu : phus) {
						phuDTOs.add(dTOMapperService.createProjectHasUserDTO(phu));
					}
					userDTO.setProjectHasUsers(phuDTOs);
				}

				userDTOs.add(userDTO);
			}
		} else {
			return userDTOs;
		}
		return userDTOs;
	}

	/**
	 * @see IProjectService#getLeadUser(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public User getLeadUser(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		// Null when the project has no lead assignment.
		if (phu == null)
			return null;
		else
			return phu.getUser();
	}

	/**
	 * @see IProjectService#getLeadUserName(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public String getLeadUserName(Integer projectId) {
		ProjectHasUser phu = projectHasUserDAO.getLeadUser(projectId);
		if (phu == null)
			return null;
		else if (phu.getUser() == null) {
			return null;
		} else
			return phu.getUser().getUsername();
	}

	/**
	 * @see IProjectService#hasLeadUser(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public boolean hasLeadUser(Integer projectId) {
		return projectHasUserDAO.hasLeadUser(projectId);
	}

	/**
	 * @see IProjectService#saveUserAssignment(String, Integer,
	 *      String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean saveUserAssignment(String username, Integer projectId, String roleInProject, Integer byUserId, String byUserName) {

		// Checks run in this order: saved project, existing user, no prior assignment. Each
		// failure returns false before anything is written.
		if (Utils.isEmpty(projectId)) {
			Utils.showErrorMessage("Project needs to be saved first.");
			return false;
		}

		User user = userDAO.getUserByUsername(username);

		if (user == null) {
			Utils.showErrorMessage(new StringBuilder("Unable to find user with username ").append(username).toString());
			return false;
		}

		List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(user.getId(), projectId);
		// Any existing row for this user and project blocks the assignment, whatever its role.
		if (!Utils.isEmpty(projectHasUserList)) {
			Utils.showErrorMessage(new StringBuilder("User ").append(user.getUsername()).append(" cannot be assigned again.").toString());
			return false;
		}

		ProjectHasUser pu = new ProjectHasUser();
		pu.setProject(projectDAO.findByID(Project.class, projectId));
		pu.setUser(user);
		pu.setRoleInProject(roleInProject);
		projectHasUserDAO.save(pu);

		// Audit only when the acting user is known. It runs in the same transaction, so an
		// exception here rolls back the saved assignment.
		if (byUserId != null) {
			logAudit(byUserName, byUserId, pu.getProject().getTitle(), projectId, null, null, "ADD", new StringBuilder("USER ").append(user.getId()).toString());
		}
		return true;
	}

	/**
	 * @see IProjectService#removeUserAssignment(Integer, Integer,
	 *      String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean removeUserAssignment(Integer uid, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {

		if (Utils.isEmpty(uid)) {
			Utils.showErrorMessage("Please select user first.");
			return false;
		}

		List<ProjectHasUser> projectHasUserList = projectHasUserDAO.getProjectHasUserList(uid, projectID);

		// Every row for the user and project is deleted, whatever its role. With no rows, nothing
		// is deleted, but the audit entry is still written and true is returned.
		for (ProjectHasUser projectHasUser : projectHasUserList) {
			projectHasUserDAO.delete(projectHasUser);
		}
		// Same transaction as the deletes, so an exception here restores them.
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, null, null, "REMOVE", new StringBuilder("USER ").append(uid).toString());
		}
		return true;
	}

	/**
	 * @see IProjectService#changeWPDate(WorkpackageDTO)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void changeWPDate(WorkpackageDTO workpackage) {
		// Workpackages without a positive id are ignored silently, so unsaved ones never reach the
		// DAO.
		if (workpackage != null && workpackage.getId() != null && workpackage.getId() > 0) {
			workpackageDAO.changeWPDate(workpackage.getId(), workpackage.getStart(), workpackage.getEnd());
		}
	}

	/**
	 * @see IProjectService#getTaCofinrate(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public BigDecimal getTaCofinrate(Integer institutionId) {
		Institutions inst = institutionsDAO.findByID(Institutions.class, institutionId);
		if (inst != null && inst.getCofinancingrate() != null) {
			return inst.getCofinancingrate();
		} else {
			// A missing institution or rate yields zero rather than null.
			return new BigDecimal(0);
		}
	}

	/**
	 * @see IProjectService#removeOutput(Integer, Integer,
	 *      Integer, String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeOutput(Integer outputId, Integer wpID, Integer projectID, String projectTitle, Integer byUserId, String byUserName) {
		// Removed before logging, so a failed removal writes no audit entry.
		outputDAO.removeOutput(outputId);
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, wpID, null, "REMOVE", new StringBuilder("OUTPUT ").append(outputId).toString());
		}
	}

	/**
	 * @see IProjectService#removeOutputHasOutputIndicator(Integer,
	 *      Integer, Integer, String, Integer, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeOutputHasOutputIndicator(Integer outputHadOutputIndicatorId, Integer wpID, Integer projectID,
			String projectTitle, Integer byUserId, String byUserName) {
		outputHasOutputIndicatorDAO.removeOutputHasOutputIndicator(outputHadOutputIndicatorId);
		if (byUserId != null) {
			logAudit(byUserName, byUserId, projectTitle, projectID, wpID, null, "REMOVE",
					new StringBuilder("OUTPUTINDICATOR ").append(outputHadOutputIndicatorId).toString());
		}
	}

	/**
	 * @see IProjectService#logAuditPS(String, Integer, String,
	 *      Integer, Integer, Integer, String, String)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void logAuditPS(String userName, Integer userId, String project, Integer projectId, Integer wpId, Integer partnerId, String action, String info) {
		// When audit logging is off, nothing is written and no error is raised.
		if (applicationSettings.isAuditlog()) {
			Auditlog auditlog = new Auditlog();
			auditlog.setUser(userName);
			auditlog.setAction(action);
			auditlog.setProject(project);
			auditlog.setProjectRef(projectId);
			auditlog.setWorkpackageRef(wpId);
			auditlog.setPartnerRef(partnerId);
			auditlog.setInfo(info);
			// Stamped with the time of the call, not a time supplied by the caller.
			auditlog.setTime(new Date());
			auditlogDAO.save(auditlog);
		}
	}

	/**
	 * @see IProjectService#removeAdditionalTexts(List)
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void removeAdditionalTexts(List<AdditionaltextDTO> alist) {
		// Items without an id are skipped. For each item, its language entries are deleted first
		// and the parent last.
		for (AdditionaltextDTO item : alist) {
			if (item.getId() != null) {
				for (AdditionaltextMlcDTO mlcitem : item.getAdditionaltextMlcMap().values()) {
					// Entries without an id are skipped.
					if (mlcitem.getId() != null) {
						additionaltextMlcDAO.delete(entityMapperService.createAdditionaltextMlcEntity(mlcitem));
					}
				}
				additionaltextDAO.delete(entityMapperService.createAdditionaltextEntity(item));
			}
		}
	}

	/**
	 * @see IProjectService#getWpBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getWpBudgetCount(Integer wpId) {
		return budgetDAO.wpBudgetCount(wpId);
	}

	/**
	 * @see IProjectService#getPartnerBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerBudgetCount(Integer partnerId) {
		return budgetDAO.partnerBudgetCount(partnerId);
	}

	/**
	 * @see IProjectService#getPartnerFlcCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerFlcCount(Integer partnerId) {
		return flcDAO.partnerFlcCount(partnerId);
	}

	/**
	 * @see IProjectService#getPartnerStateaidsCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPartnerStateaidsCount(Integer partnerId) {
		return stateaidDAO.partnerStateaidsCount(partnerId);
	}

	/**
	 * @see IProjectService#getPeriodBudgetCount(Integer)
	 */
	@Override
	@Transactional(readOnly = true)
	public Long getPeriodBudgetCount(Integer periodId) {
		return budgetDAO.periodBudgetCount(periodId);
	}
}
