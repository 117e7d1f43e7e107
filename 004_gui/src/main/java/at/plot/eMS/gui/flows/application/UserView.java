/*
 * Manages which users can access the project held in the flow-scoped "appDTO": adding writing or
 * reading users, removing users, naming a lead partner user and listing role labels. Each action
 * re-reads appDTO from flow scope instead of caching it. assignedUsers caches the assigned user
 * list and is set to null after any successful change, so the next getAssignedUsers call reloads
 * it. userToAdd and userToLead are form objects that their getters create lazily and that are
 * cleared after a successful save, so the form starts empty again.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.ProjectHasUserDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.ISendMailService;
import at.plot.eMS.services.interfaces.IUserService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "userView")
public class UserView implements Serializable {

	private static final long serialVersionUID = -4700264988377962615L;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private ISendMailService sendMailService;

	@Autowired
	private IUserService userService;

	@Autowired
	private IUserSession userSession;

    @Autowired
    public IUiConfig uiConfig;

	private UserDTO userToAdd;
	private UserDTO userToLead;
	private List<UserDTO> assignedUsers;
	private Integer selectedUserId;

	public String init() {
		String result = "failure";
		try {
			result = "success";
		} catch (Exception e) {
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
			result = "failure";
		}
		return result;
	}

	public boolean hasLeadUser() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		return projectService.hasLeadUser(appDTO.getProject().getId());

	}

	/**
	 * Falls back to a configured label when the project has no lead user.
	 */
	public String getActualLead() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String username = projectService.getLeadUserName(appDTO.getProject().getId());

		if (username == null) {
			return uiConfig.getValue("application.form.addUser.noLeadPartnerUserDefined.TF.label");
		} else {
			return username;
		}
	}






	public boolean userIsLead() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		String username = projectService.getLeadUserName(appDTO.getProject().getId());

		// Also false when there is no lead user, because equals(null) is false.
		if (userSession.getUser().equals(username)) {
			return true;
		}
		return false;
	}

	/**
	 * Never returns null, so the form can always bind to it.
	 */
	public UserDTO getUserToAdd() {
		if (userToAdd != null) {
			return userToAdd;
		}
		userToAdd = new UserDTO();
		return userToAdd;
	}

	public UserDTO getUserToLead() {
		if (userToLead != null) {
			return userToLead;
		}
		userToLead = new UserDTO();
		return userToLead;
	}

	/**
	 * With initLead true, the project also moves to HANDOVER, both locally and through setChecked;
	 * the user list is then refreshed for display. When the service returns false nothing is shown
	 * and userToLead is kept.
	 */
	public void declareLeadPartnerToProject(boolean initLead) {
		if (userToLead == null || userToLead.getUsername() == null) {
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (projectService.declareLeadPartnerToProject(userToLead.getUsername(), appDTO.getProject().getId(), initLead)) {
			userToLead = null;

			if( initLead ) {
				appDTO.getProject().setProjectstatus(ProjectState.HANDOVER.getKey());
				projectService.setChecked(ProjectState.HANDOVER.getKey(), appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUser(), userSession.getUserId());
			}

			appDTO.getProject().setProjectHasUsers(projectService.getProjectHasUsers(appDTO.getProject().getId()));
			Utils.showInfoMessage(uiConfig.getValue("application.form.message.theNewLeadPartnerUserHasBeenSavedAndHasToBeConfirmedByJTS.label"));
		}
	}

	/**
	 * Assigns the entered user with the MODIFICATION role; a failed assignment keeps the entry and
	 * the cached list.
	 */
	public void addWritingUserToProject() {
		if (userToAdd == null || userToAdd.getUsername() == null) {
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (projectService.saveUserAssignment(userToAdd.getUsername(), appDTO.getProject().getId(), Projectroles.MODIFICATION.getKey(), userSession.getUserId(), userSession.getUser())) {
			assignedUsers = null;
			userToAdd = null;
		}
	}

	/**
	 * Same as addWritingUserToProject, but with the READONLY role.
	 */
	public void addReadingUserToProject() {
		if (userToAdd == null || userToAdd.getUsername() == null) {
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (projectService.saveUserAssignment(userToAdd.getUsername(), appDTO.getProject().getId(), Projectroles.READONLY.getKey(), userSession.getUserId(), userSession.getUser())) {
			assignedUsers = null;
			userToAdd = null;
		}
	}

	/**
	 * Removes the user chosen through selectedUserId.
	 */
	public void removeUserFromProject() {
		removeUserFromProject(selectedUserId);
	}

	public void removeUserFromProject(Integer id) {
		if (id == null) {
			return;
		}
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		// Users cannot remove themselves; an error message is shown instead.
		if (userSession.getUserId().equals(id)) {
			Utils.showErrorMessage(uiConfig.getValue("application.form.message.userCanNotBeRemoved.label"));
		} else {
			if (projectService.removeUserAssignment(id, appDTO.getProject().getId(), appDTO.getProject().getTitle(), userSession.getUserId(), userSession.getUser())) {
				assignedUsers = null;
			}
		}
	}

	/**
	 * Loads the list from the service only while the cache is null; successful changes and
	 * resetAssignedUsers clear it.
	 */
	public List<UserDTO> getAssignedUsers() {
		ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
		if (assignedUsers != null) {
			return assignedUsers;
		}
		assignedUsers = projectService.getAssignedUserDTOs(appDTO.getProject().getId());
		return assignedUsers;
	}

	public Integer getSelectedUserId() {
		return selectedUserId;
	}

	public void setSelectedUserId(Integer selectedUserId) {
		this.selectedUserId = selectedUserId;
	}

	public void resetAssignedUsers() {
		assignedUsers = null;
	}

	/**
	 * Joins the configured label of each non-empty role, each followed by a space; e.g. roles "A"
	 * and "B" give the labels for "application.form.userrole.A.label" and
	 * "application.form.userrole.B.label" with a trailing space. Returns an empty string for a
	 * null user or null list, and skips null or empty roles.
	 */
	public String getUserRoles(UserDTO user) {
		String txt = "";
		if (user == null || user.getProjectHasUsers() == null) {
			return txt;
		}
		for (ProjectHasUserDTO item : user.getProjectHasUsers()) {
			if (item.getRoleInProject() != null && !item.getRoleInProject().isEmpty()) {
				txt+= uiConfig.getValue(("application.form.userrole."+item.getRoleInProject()+".label"))+" ";
			}
		}

		return txt;
	}


}
