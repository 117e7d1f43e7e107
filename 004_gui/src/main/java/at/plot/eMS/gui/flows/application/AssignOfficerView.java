/*
 * View-scoped page bean that lets a user pick an officer holding the JTS privilege and mark which
 * applications are assigned to that officer. init reads the shared "appOverviewDTO" from flow
 * scope, chooses the officer, and filters out excluded applications. It then derives the officer's
 * assigned subset plus a baseline copy of it. check and unCheck edit the working subset from table
 * selection events, and saveAssignChanges sends only the differences from the baseline. The
 * remaining methods format table cells and pick the navigation target for opening an application.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.basic.UserDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.enums.UserprivilegeKey;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IUserService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.UnselectEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * View scope keeps these fields across postbacks of the same page, which the assignment diff
 * depends on.
 */
@Scope(value="view")
@Component("assignOfficerView")
public class AssignOfficerView {
	
	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IApplicationSettings applicationSettings;
	
	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IUserService userService;
	
	@Autowired
	private LastVisited lastVisited;
	
	private String applicationRedirectUrl;
	private Integer callId;
	private String listType;
	private Integer projectID;
	private ApplicationOverviewDTO appOverviewDTO;
	private List<UserDTO> userList;
	private Integer userId;
	/**
	 * Makes init do its loading only once per bean instance.
	 */
	private boolean initialized = false;
	private String projectidPrefix;
	private List<String> funds;
	/**
	 * Working selection, changed by check and unCheck; holds the same entry objects as
	 * appOverviewDTO's applications.
	 */
	private List<ApplicationOverviewEntryDTO> assignedProjects;
	/**
	 * Baseline captured at the last load; saveAssignChanges compares against it.
	 */
	private List<ApplicationOverviewEntryDTO> oldAssignedSave;

	
	/**
	 * Order matters: userId must be set first because both loaders skip when it is null, and
	 * loadAssignedProjects reads the list that loadApplications stores.
	 */
	public void init() {
		
		if (initialized) {
			return;
		}
		appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
		listType = (String)EMSUtil.getFlowScopeVar("listType");
		userList = new ArrayList<>();
		userList = userService.getUserByPrivilege(UserprivilegeKey.JTS.getKey());
		
		// Prefers the session user when they hold the privilege; otherwise the first listed user.
		// Example: ids [5, 7] with session 7 gives 7, and with session 9 gives 5.
		Boolean found = false;
		if (userList.size() > 0) {
			for (UserDTO user : userList) {
				if (user.getId() == userSession.getUserId().intValue()) {
					userId = userSession.getUserId();
					found = true;
					break;
				}
			}
			if (!found) {
				userId = userList.get(0).getId();
			}
		} else {
			// With no eligible users nothing loads, so assignedProjects stays null.
			userId = null;
		}
		
		projectidPrefix = projectService.getPrefix();
		
		funds = new ArrayList<>();
		for (String item : dataCache.getCofinMap().keySet()) {
			funds.add(item);
		}
		// Fund columns are the cofinancing map keys, ordered by the cache's comparator.
		Collections.sort(funds, dataCache.getCofinComparator());

		loadApplications();
		
		loadAssignedProjects();

		lastVisited.setLast("openOfficerAssignment");
		
		initialized = true;
		
	}
	
	public void onRowSelect() {
		buildFlowRedirect();
	}

	private void loadApplications() {
		if (userId != null) {
			boolean showTest = FacesContext.getCurrentInstance().getExternalContext().isUserInRole(UserprivilegeKey.SHOW_TEST_PROJECT.getKey());
			
			appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");

			// Fetches the overview with both arguments null, then narrows it locally.
			List<ApplicationOverviewEntryDTO> ApplicationOverviewEntryDTOs = projectService.getApplicationOverview(null, null);
			List<ApplicationOverviewEntryDTO> tempList = new ArrayList<>();
			
			for (ApplicationOverviewEntryDTO applicationOverviewEntryDTO : ApplicationOverviewEntryDTOs) {
				String state = applicationOverviewEntryDTO.getProjectstatus();
				
				// Drops test projects unless the user has the test-project role, and drops
				// archived, accepted change request and deleted states.
				if ((Boolean.TRUE.equals(applicationOverviewEntryDTO.getTest()) && !showTest)
						|| state.equals(ProjectState.ARCHIVED.getKey())
						|| state.equals(ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey())
						|| state.equals(ProjectState.ARCHIVED_P1.getKey())
						|| state.equals(ProjectState.ARCHIVED_SUBM.getKey())
						|| state.equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey())
						|| state.equals(ProjectState.DELETED.getKey())) {
					continue;
				} else {
					tempList.add(applicationOverviewEntryDTO);
				}
				
			}
			ApplicationOverviewEntryDTOs = tempList;

			appOverviewDTO.setApplications(ApplicationOverviewEntryDTOs);
			
			// Stores the filtered DTO back so that checkRowSelect and getRows see the same list.
			EMSUtil.setFlowScopeVar("appOverviewDTO", appOverviewDTO);
		}
	}
	
	/**
	 * Builds new lists on each call. The baseline is a separate list, so later check/unCheck edits
	 * do not alter it.
	 */
	private void loadAssignedProjects() {
		if (userId != null) {
			List<Integer> assignedProjectIds = new ArrayList<>();
			assignedProjects = new ArrayList<>();
			oldAssignedSave = new ArrayList<>();
			assignedProjectIds = projectService.getProjectsAssignedToUser(userId);
			
			for(ApplicationOverviewEntryDTO appOverviewEntry : appOverviewDTO.getApplications()) {
				if (assignedProjectIds.contains(appOverviewEntry.getProjectId())) {
					assignedProjects.add(appOverviewEntry);
				}
			}
			oldAssignedSave.addAll(assignedProjects);
		}
	}
	
	/**
	 * Joins officers as "username - title first last", separated by "; ", skipping null officers
	 * or usernames. An empty officer list yields "", not the fallback label.
	 */
	public String getAssignedOfficer(ApplicationOverviewEntryDTO app) {
		
		if ((app != null) && (app.getOfficer() != null)) {
			String txt = "";
			for (UserDTO officer : app.getOfficer()) {
				if ((officer != null) && (officer.getUsername() != null)) {
					if (!txt.isEmpty()) {
						txt = txt + "; ";
					}
					txt = txt + officer.getUsername() + " - ";
					if (officer.getTitle() != null) {
						txt = txt + officer.getTitle() + " ";
					}
					if (officer.getFirstname() != null) {
						txt = txt + officer.getFirstname() + " ";
					}
					if (officer.getLastname() != null) {
						txt = txt + officer.getLastname();
					}
				}
			}
			return txt;
		} else {
			return uiConfig.getValue("application.assignOfficer.table.no officer assigned.label");
		}
	}
	
	/**
	 * With no projectID the redirect carries id "0".
	 */
	public void buildFlowRedirect() {
		HashMap<String, String> param = new HashMap<>();
		if (projectID != null) {
			param.put("id", projectID.toString());
			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		} else {
			param.put("id", "0");
			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		}
	}
	
	/**
	 * Returns a navigation outcome. Contracted projects open the report, others the application
	 * form. Returns "failure" when nothing is selected or the selected id is not in the list.
	 */
	public String checkRowSelect() {
		ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
		if (appOverviewDTO.getSelectedApplication() == null) {
			return "failure";
		}
		if (appOverviewDTO.getSelectedApplication().getProjectId() == null) {
			return "failure";
		}

		for (ApplicationOverviewEntryDTO item : appOverviewDTO.getApplications()) {
			if (item.getProjectId().equals(appOverviewDTO.getSelectedApplication().getProjectId())) {
				if (isContracted(item.getProjectstatus())) {
					return "showReport";
				}
				return "showProjectApplicationForm";
			}
		}
		return "failure";

	}
	
	public boolean isContracted(String state) {
		if (state == null) {
			return false;
		}
		if (state.equals(ProjectState.CONTRACTED.getKey())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Paginates only the "NORMALchangeRequests" list, and only when it is longer than one page.
	 * Example: a setting of 20 with 35 entries returns 20, and with 15 entries returns null.
	 */
	public Integer getRows() {
		ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
		if (listType.equals("NORMALchangeRequests") && 
				(appOverviewDTO.getApplications().size() > applicationSettings.getPaginRowsProject()) ) {
			return applicationSettings.getPaginRowsProject();
		} else {
			return null;
		}
	}
	
	/**
	 * Global prefix followed by the entry's prefix id; a null part is omitted.
	 */
	public String getProjectidPrefix(ApplicationOverviewEntryDTO applicationOverviewEntryDTO) {
		String proj = "";
		if (projectidPrefix != null) {
			proj = proj + projectidPrefix;
		}
		if ((applicationOverviewEntryDTO != null) && (applicationOverviewEntryDTO.getPrefixId() != null)) {
			proj = proj + applicationOverviewEntryDTO.getPrefixId();
		}
		return proj;
	}

	/**
	 * Localized label for the session language, falling back to the fund key itself.
	 */
	public String getFundDescription(String fund) {
		if ((dataCache.getFundMlcMap().get(fund) != null) 
				&& (dataCache.getFundMlcMap().get(fund).get(userSession.getLanguage()) != null)) {
			return dataCache.getFundMlcMap().get(fund).get(userSession.getLanguage()).getLabel();
		} else {
			return fund;
		}
	}
	
	
	/**
	 * Rounds to two decimals, half-up, e.g. 1234.565 becomes 1234.57. Returns null when the entry,
	 * the fund key or the amount is absent.
	 */
	public BigDecimal getFundAmount(ApplicationOverviewEntryDTO app, String fund) {
		if (app != null) {
			if (app.getCostoverviews().containsKey(fund)) {
				if ((app.getCostoverviews().get(fund) != null) && (app.getCostoverviews().get(fund).getAmount() != null)) {
					return app.getCostoverviews().get(fund).getAmount().setScale(2, RoundingMode.HALF_UP);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * First two characters, e.g. "AT13" gives "AT". Inputs shorter than two characters are
	 * returned unchanged.
	 */
	public String getCountry(String input) {
		String country = input;
		
		if (input.length() > 1) {
			country = input.substring(0, 2);
		}
		
		return country;
	}

	/**
	 * When the two-letter code is a NUTS key, builds "country label + space + label of the full
	 * input code"; otherwise returns nutsLabel as given.
	 */
	public String getCountryLabel(String input, String nutsLabel) {
		String country_code = getCountry(input);
		String label = nutsLabel;
		
		if(dataCache.getNutsMap().keySet().contains(country_code)) {
			label = dataCache.getNutsMap().get(country_code).getNutsLabel() + " " + dataCache.getNutsMap().get(input).getNutsLabel();
		}
		
		return label;
	}
	
	/**
	 * Only the assignments depend on the chosen officer, so the application list is not reloaded.
	 */
	public void onChange() {
		loadAssignedProjects();
	}
	
	public Boolean checkIfAssigned(String projectId) {
		// A non-numeric id throws NumberFormatException.
		Integer id = Integer.parseInt(projectId);
		
		for (ApplicationOverviewEntryDTO entry : assignedProjects) {
			if (id.equals(entry.getProjectId())) {
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Sends a map of project id to true (newly assigned) or false (unassigned). Example: baseline
	 * {1,2} and current {2,3} give {3:true, 1:false}; unchanged 2 is not sent.
	 */
	public void saveAssignChanges() {
		List<Integer> assignedProjectIds = new ArrayList<>();
		List<Integer> oldAssignedProjectIds = new ArrayList<>();
		List<Integer> notInAssigned = new ArrayList<>();
		List<Integer> notInOldAssigned = new ArrayList<>();
		Map<Integer, Boolean> changeMap = new HashMap<>();
		
		for (ApplicationOverviewEntryDTO entryDTO : assignedProjects) {
			assignedProjectIds.add(entryDTO.getProjectId());
		}
		
		for (ApplicationOverviewEntryDTO entryDTO : oldAssignedSave) {
			oldAssignedProjectIds.add(entryDTO.getProjectId());
		}
		
		notInAssigned.addAll(oldAssignedProjectIds);
		notInAssigned.removeAll(assignedProjectIds);
		
		notInOldAssigned.addAll(assignedProjectIds);
		notInOldAssigned.removeAll(oldAssignedProjectIds);
		
		for (Integer item : notInOldAssigned) {
			changeMap.put(item, true);
		}
		
		// The two difference sets are disjoint, so no entry is overwritten.
		for (Integer item : notInAssigned) {
			changeMap.put(item, false);
		}
		
		projectService.saveOfficerAssignments(changeMap, userId);
		
		// Reloading resets the baseline to the saved state, so a second save sends no repeated
		// changes.
		loadAssignedProjects();
		
		EMSUtil.showInfoMessage(uiConfig.getValue("application.assignOfficer.changesSaved.label"));
	}
	
	public String getApplicationRedirectUrl() {
		return applicationRedirectUrl;
	}

	public void setApplicationRedirectUrl(String applicationRedirectUrl) {
		this.applicationRedirectUrl = applicationRedirectUrl;
	}

	public Integer getCallId() {
		return callId;
	}

	public void setCallId(Integer callId) {
		this.callId = callId;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}
	
	public Integer getProjectID() {
		return projectID;
	}

	public void setProjectID(Integer projectID) {
		this.projectID = projectID;
	}
	
	public ApplicationOverviewDTO getAppOverviewDTO() {
		return appOverviewDTO;
	}

	public void setAppOverviewDTO(ApplicationOverviewDTO appOverviewDTO) {
		this.appOverviewDTO = appOverviewDTO;
	}

	public List<UserDTO> getUserList() {
		return userList;
	}

	public void setUserList(List<UserDTO> userList) {
		this.userList = userList;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getProjectidPrefix() {
		return projectidPrefix;
	}

	public void setProjectidPrefix(String projectidPrefix) {
		this.projectidPrefix = projectidPrefix;
	}

	public List<String> getFunds() {
		return funds;
	}

	public void setFunds(List<String> funds) {
		this.funds = funds;
	}

	public List<ApplicationOverviewEntryDTO> getAssignedProjects() {
		return assignedProjects;
	}

	/**
	 * The working list therefore changes only through check, unCheck and loadAssignedProjects.
	 */
	public void setAssignedProjects(List<ApplicationOverviewEntryDTO> assignedProjects) {
		// selection changes are tracked through check/unCheck
	}
	
	/**
	 * Appends without a duplicate check.
	 */
	public void check(SelectEvent selectEvent) {
		ApplicationOverviewEntryDTO ao = (ApplicationOverviewEntryDTO) selectEvent.getObject(); 
        assignedProjects.add(ao);
    }
		 
	/**
	 * Matches by project id rather than identity, removes only the first match, and stops, so the
	 * loop index never runs past a removal.
	 */
	public void unCheck(UnselectEvent unselectEvent) {
		ApplicationOverviewEntryDTO ao = (ApplicationOverviewEntryDTO) unselectEvent.getObject();
		
		for (int i = 0 ; i < assignedProjects.size(); i++) {
			ApplicationOverviewEntryDTO item = assignedProjects.get(i);
			if (item.getProjectId().equals(ao.getProjectId())) {
				assignedProjects.remove(item);
				break;
			}
		}
	}
}
