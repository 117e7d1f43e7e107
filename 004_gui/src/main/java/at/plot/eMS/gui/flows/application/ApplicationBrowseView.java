/*
 * Backs the application overview table for one view. init loads the overview entries for a call
 * and timeslot into the flow-scoped appOverviewDTO, copies them into filteredValue and hands the
 * list and a fresh filterStates map to applicationFilterSaver; it runs once per view instance.
 * Selecting a row or adding a project builds a redirect URL into the application flow from
 * projectID. The bean also adds and removes user assignments for projectID, caching the
 * assigned-user list and clearing it after a successful change. colNames maps column keys to
 * configured header labels.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.Projectroles;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.ApplicationFilterSaver;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.primefaces.event.data.FilterEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope means the initialized flag and the caches below live only as long as this view.
 */
@Scope("view")
@Component("applicationBrowseView")
public class ApplicationBrowseView implements Serializable {

	private static final long serialVersionUID = -4700264988377962615L;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private LastVisited lastVisited;

	@Autowired
	private IUiConfig uiConfig;

	@Autowired
	private ApplicationFilterSaver applicationFilterSaver;

	/**
	 * Set by buildFlowRedirect and read back by the page after a row select or add.
	 */
	private String applicationRedirectUrl;
	private Integer projectID;
	private Integer callId;
	private User userToAdd;
	private List<User> assignedUsers;
	private Integer selectedUserId;
	/**
	 * Guards init so data is loaded and filters restored once per view.
	 */
	private boolean initialized = false;
	private UserDTO user;
	/**
	 * Separate list from the DTO's applications, so filtering it does not shrink the flow-scoped
	 * list.
	 */
	private List<ApplicationOverviewEntryDTO> filteredValue;
	/**
	 * Column filter values, shared with applicationFilterSaver on init, row select and filter
	 * change.
	 */
	private Map<String, Object> filterStates;
	/**
	 * LinkedHashMap keeps the insertion order from setColNames.
	 */
	private HashMap<String, String> colNames = new LinkedHashMap<String, String>();

	/**
	 * Returns the flow outcome "success" or "failure". On an exception the outcome is "failure",
	 * but lastVisited, filter restoring and initialized = true still run, so the load is not
	 * retried in the same view.
	 */
	public String init(Integer callId, Integer timeslotId) {
		String result = "failure";

		if (!initialized) {
			try {
				ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil
						.getFlowScopeVar("appOverviewDTO");
				setColNames();
				// Replaces the DTO's list with a fresh result for callId and timeslotId.
				appOverviewDTO.setApplications(projectService.getApplicationOverview(callId, timeslotId));
				filteredValue = new ArrayList<ApplicationOverviewEntryDTO>();
				filteredValue.addAll(appOverviewDTO.getApplications());
				result = "success";
			} catch (Exception e) {
				LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), getClass().getName(), e, null);
				result = "failure";
			}

			lastVisited.setLast("openApplicationBrowse");

			// A new map is created before each restore so states from an earlier view are not
			// carried in.
			filterStates = new HashMap<String, Object>();
			applicationFilterSaver.getSavedFilterValues(filteredValue, filterStates);

			initialized = true;
		}

		else {
			result = "success";
		}

		return result;
	}

	/**
	 * Repeated calls overwrite the same keys, so no duplicate columns appear; the submissionDateP1
	 * key is looked up exactly as written, including its spaces.
	 */
	public void setColNames() {
		colNames.put("project_id", uiConfig.getValue("application.overview.table.project_id.label"));
		colNames.put("subprogramme", uiConfig.getValue("application.overview.table.subprogramme.label"));
		colNames.put("priorityAxis", uiConfig.getValue("application.overview.table.priorityAxis.label"));
		colNames.put("name", uiConfig.getValue("application.overview.table.name.label"));
		colNames.put("acronym", uiConfig.getValue("application.overview.table.acronym.label"));
		colNames.put("start", uiConfig.getValue("application.overview.table.start.label"));
		colNames.put("end", uiConfig.getValue("application.overview.table.end.label"));
		colNames.put("leadPartner", uiConfig.getValue("application.overview.table.leadPartner.label"));
		colNames.put("lPNationality", uiConfig.getValue("application.overview.table.lPNationality.label"));
		colNames.put("call", uiConfig.getValue("application.overview.table.call.label"));
		colNames.put("specificObjective", uiConfig.getValue("application.overview.table.specificObjective.label"));
		colNames.put("submissionDate", uiConfig.getValue("application.overview.table.submissionDate.label"));
		colNames.put("submissionDateP1", uiConfig.getValue("application.overview.table.submissionDate Phase 1.label"));
		colNames.put("project_state", uiConfig.getValue("application.overview.table.project_state.label"));
		colNames.put("funds", uiConfig.getValue("application.overview.table.funds.label"));
		colNames.put("applicantOrLeadpartner",
				uiConfig.getValue("application.overview.table.applicantOrLeadpartner.label"));
		colNames.put("officerInCharge", uiConfig.getValue("application.overview.table.officerInCharge.label"));
		colNames.put("viewProject", uiConfig.getValue("application.overview.table.viewProject.label"));
		colNames.put("bookmarkProject", uiConfig.getValue("application.overview.table.bookmarkProject.label"));
	}

	/**
	 * Falls back to the key itself when no label is stored, e.g. "funds" before setColNames runs,
	 * or any unknown column.
	 */
	public String getColName(String colName) {
		String returnValue = colNames.get(colName);

		if (returnValue != null) {
			return returnValue;
		}

		else {
			return colName;
		}
	}

	/**
	 * Both branches target the same flow; projectID 42 gives id "42", while a null projectID gives
	 * "0".
	 */
	public void buildFlowRedirect() {
		HashMap<String, String> param = new HashMap<String, String>();
		if (this.projectID != null) {
			param.put("id", this.projectID.toString());
			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		} else {
			param.put("id", "0");
			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		}
	}
	
	/**
	 * The filter saver receives the current filtered list and states before the redirect is built
	 * from whatever projectID holds.
	 */
	public void onRowSelect() {
		this.applicationFilterSaver.onRowSelect(this.filteredValue, this.filterStates);
		buildFlowRedirect();
	}
	
	public void onFilterChange(FilterEvent event) {
		applicationFilterSaver.onFilterChange(event, filterStates);
	}

	/**
	 * Clearing projectID makes the redirect carry id "0".
	 */
	public void addProject() {
		setProjectID(null);
		buildFlowRedirect();
	}

	/**
	 * Creates an empty User on first access so the form has an object to bind to.
	 */
	public User getUserToAdd() {
		if (userToAdd != null) {
			return userToAdd;
		}
		userToAdd = new User();
		return userToAdd;
	}

	/**
	 * Assigns the user with the MODIFICATION role. On success it clears both caches so the list
	 * reloads and the form empties; on false both stay as they are.
	 */
	public void addUserToProject() {
		if ((projectService.saveUserAssignment(userToAdd.getUsername(), projectID, Projectroles.MODIFICATION.getKey(),
				this.userSession.getUserId(), userSession.getUser()))) {
			assignedUsers = null;
			userToAdd = null;
		}
	}

	/**
	 * Passes an empty role string; clears the assigned-user cache only when the service reports
	 * success.
	 */
	public void removeUserFromProject() {
		if ((projectService.removeUserAssignment(selectedUserId, projectID, "", this.userSession.getUserId(),
				userSession.getUser()))) {
			assignedUsers = null;
		}
	}

	/**
	 * Lazily loaded for projectID and reloaded after an add or remove invalidates it.
	 */
	public List<User> getAssignedUsers() {
		if (assignedUsers != null) {
			return assignedUsers;
		}
		assignedUsers = projectService.getAssignedUsers(projectID);
		return assignedUsers;
	}

	public String getApplicationRedirectUrl() {
		return applicationRedirectUrl;
	}

	public void setApplicationRedirectUrl(String applicationRedirectUrl) {
		this.applicationRedirectUrl = applicationRedirectUrl;
	}

	public Integer getProjectID() {
		return projectID;
	}

	public void setProjectID(Integer projectID) {
		this.projectID = projectID;
	}

	public IProjectService getProjectService() {
		return projectService;
	}

	public void setProjectService(IProjectService projectService) {
		this.projectService = projectService;
	}

	public Integer getCallId() {
		return callId;
	}

	public void setCallId(Integer callId) {
		this.callId = callId;
	}

	public Integer getSelectedUserId() {
		return selectedUserId;
	}

	public void setSelectedUserId(Integer selectedUserId) {
		this.selectedUserId = selectedUserId;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public List<ApplicationOverviewEntryDTO> getFilteredValue() {
		return filteredValue;
	}

	public void setFilteredValue(List<ApplicationOverviewEntryDTO> filteredValue) {
		this.filteredValue = filteredValue;
	}

	public Map<String, Object> getFilterStates() {
		return filterStates;
	}

	public void setFilterStates(Map<String, Object> filterStates) {
		this.filterStates = filterStates;
	}

}
