/*
 * A view-scoped Spring bean that lists the applications assigned to the current user. init runs
 * once per view instance. It reads the flow-scoped ApplicationOverviewDTO and list type, the user
 * id and the project id prefix, then builds a sorted list of fund keys from the cofin map in the
 * data cache. It then filters the user's assigned applications by project state and role, sorts
 * them, and writes them back into the flow-scoped DTO. Selecting a row either builds a redirect
 * URL to the application flow or, through checkRowSelect, picks a navigation outcome from the
 * project state. The remaining helpers format prefixes, fund labels, fund amounts and country
 * labels for display.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.basic.CostOverviewDTO;
import at.plot.eMS.commons.dto.basic.FundMlcDTO;
import at.plot.eMS.commons.dto.basic.NutsDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IProjectService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("myAssignedApplicationsView")
public class MyAssignedApplicationsView {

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
	private LastVisited lastVisited;
	
	private String applicationRedirectUrl;
	private Integer callId;
	private String listType;
	private Integer projectID;
	private ApplicationOverviewDTO appOverviewDTO;
	private Integer userId;
	/**
	 * Guard flag that init sets last, so later calls on the same view instance return at once and
	 * do not reload the list.
	 */
	private boolean initialized=false;
	private String projectidPrefix;
	private List<String> funds;
	
	public void init(){
		if(initialized){
			return;
		}
		
		appOverviewDTO = (ApplicationOverviewDTO)EMSUtil.getFlowScopeVar("appOverviewDTO");
		listType = (String)EMSUtil.getFlowScopeVar("listType");
		userId = userSession.getUserId();
		projectidPrefix=projectService.getPrefix();

		funds = new ArrayList<String>();
		for (String item : dataCache.getCofinMap().keySet()){
			funds.add(item);
		}
		// The fund keys are ordered by the cache's cofin comparator, not by the map's iteration
		// order, so any fund columns built from getFunds follow that comparator.
		Collections.sort(funds, dataCache.getCofinComparator());
		loadApplications();

		lastVisited.setLast("openMyOfficerApplications");

		initialized=true;
	}
	
	public void onRowSelect(){
		buildFlowRedirect();
	}
	
	private void loadApplications()
	{
		appOverviewDTO=((ApplicationOverviewDTO)EMSUtil.getFlowScopeVar("appOverviewDTO"));
		
//		processes dtos: archived projects are only kept for admins,
//		SUBM and PART_SUBM projects are only kept for users with the submit, admin or evaluate role
//		or a role matching one of the project's checklists
		List<ApplicationOverviewEntryDTO> ApplicationOverviewEntryDTOs = projectService.getAssignedApplicationsForUser(userId);
		// Each entry's project status must be non-null, because equals is called on it directly,
		// so a null status throws NullPointerException. An entry reaches tempList at most once,
		// since each branch adds it once or not at all.
		List<ApplicationOverviewEntryDTO> tempList = new ArrayList<>();
		for(ApplicationOverviewEntryDTO applicationOverviewEntryDTO : ApplicationOverviewEntryDTOs){
			String state = applicationOverviewEntryDTO.getProjectstatus();
			if(state.equals(ProjectState.ARCHIVED.getKey()) ||
							state.equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey()) ||
							state.equals(ProjectState.ARCHIVED_P1.getKey()) ||
							state.equals(ProjectState.ARCHIVED_SUBM.getKey()) ||
							state.equals(ProjectState.DELETED.getKey()) ||
							state.equals(ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey())){
				if(FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")){
					tempList.add(applicationOverviewEntryDTO);
				}
			}else if(applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.SUBM.getKey()) ||
							applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.PART_SUBM.getKey())){
				if(FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_PROJECT") ||
						FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN") ||
						FacesContext.getCurrentInstance().getExternalContext().isUserInRole("EVALUATE_PROJECT")){
					tempList.add(applicationOverviewEntryDTO);
				}else{
					// The role names to test are built from each checklist's name and id through
					// Constants.getChecklist. At the first role the user holds, the entry is added
					// and break ends the loop, so a user with several matching checklist roles
					// still gets the entry only once.
					List<ChecklistDTO> checklistDTOs = projectService.getAllProjectChecklists(applicationOverviewEntryDTO.getProjectId());
					List<String> checklists = new ArrayList<>();
					for(ChecklistDTO item : checklistDTOs){
						checklists.add(Constants.getChecklist(item.getName(), item.getId()));
					}
					for(String item : checklists){
						if (FacesContext.getCurrentInstance().getExternalContext().isUserInRole(item)){
							tempList.add(applicationOverviewEntryDTO);
							break;
						}
					}
				}
			}else{
				tempList.add(applicationOverviewEntryDTO);
			}
		}
		ApplicationOverviewEntryDTOs=tempList;
		// Sorts ascending by project id through compareTo. An entry whose project id is null
		// throws NullPointerException here.
		Collections.sort(ApplicationOverviewEntryDTOs, new Comparator<ApplicationOverviewEntryDTO>() {
		    @Override
		    public int compare(ApplicationOverviewEntryDTO aoeDTO1, ApplicationOverviewEntryDTO aoeDTO2) {
		        return aoeDTO1.getProjectId().compareTo(aoeDTO2.getProjectId());
		    }
		});
		
		
		
		// The filtered and sorted list is stored on the DTO, and the DTO is written back to flow
		// scope. This matters because checkRowSelect and getRows read the list from flow scope,
		// not from the field.
		appOverviewDTO.setApplications(ApplicationOverviewEntryDTOs);
		EMSUtil.setFlowScopeVar("appOverviewDTO", appOverviewDTO);
		
	}	
	
	
	/**
	 * Sets applicationRedirectUrl to the application flow with an id parameter. For example,
	 * projectID 42 gives id=42, and a null projectID gives id=0.
	 */
	public void buildFlowRedirect() {
		HashMap<String,String> param = new HashMap<String,String>();
		if (projectID != null) {
			param.put("id", projectID.toString());

			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		} else {
			param.put("id", "0");
			applicationRedirectUrl = EMSUtil.buildRedirectFlowUrl("/application/application", param);
		}
	}
	
	/**
	 * Returns "failure" when there is no selection, the selection has no project id, or no listed
	 * application has that id. Otherwise it returns an outcome based on the first entry with a
	 * matching id: "showReport" when its state is CONTRACTED, and "showProjectApplicationForm" in
	 * every other case. Entries with a null project id throw NullPointerException during the scan.
	 */
	public String checkRowSelect(){
		//we get the ApplicationOverviewDTO Object from the Flow
		ApplicationOverviewDTO appOverviewDTO=(ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
		if(appOverviewDTO.getSelectedApplication()==null){
			return "failure";
		}
		if(appOverviewDTO.getSelectedApplication().getProjectId()==null){
			return "failure";
		}
		for(ApplicationOverviewEntryDTO item:appOverviewDTO.getApplications())
		{
			if(item.getProjectId().equals(appOverviewDTO.getSelectedApplication().getProjectId()))
			{
				if(isContracted(item.getProjectstatus())){
					return "showReport";
				}else{
					return "showProjectApplicationForm";
				}
			}
		}
		return "failure";
	}
	
	/**
	 * Null-safe test of whether the state equals the CONTRACTED key; a null state gives false.
	 */
	public boolean isContracted(String state){
		if(state==null){
			return false;
		}else{
			if(state.equals(ProjectState.CONTRACTED.getKey())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the configured page size only when listType is "NORMALchangeRequests" and the list
	 * is longer than that size. For example, with a page size of 10, 25 entries give 10 and 8
	 * entries give null. listType must be set, as init sets it, or equals throws
	 * NullPointerException.
	 */
	public Integer getRows()
	{
		ApplicationOverviewDTO appOverviewDTO=((ApplicationOverviewDTO)EMSUtil.getFlowScopeVar("appOverviewDTO"));
		
		if(listType.equals("NORMALchangeRequests")){
			if (appOverviewDTO.getApplications().size()>applicationSettings.getPaginRowsProject())
			{
				return applicationSettings.getPaginRowsProject();
			}
			else return null; // if list size less than size, use null
		}else{
			return null; //else return always null;
		}
	}
	
	/**
	 * Concatenates the global prefix and the entry's prefix id, skipping whichever is null. For
	 * example, "AT" plus 12 gives "AT12", and two nulls give the empty string.
	 */
	public String getProjectidPrefix(ApplicationOverviewEntryDTO applicationOverviewEntryDTO) {
		String proj = "";
		if (projectidPrefix!=null){
			proj += projectidPrefix;
		}
		if (applicationOverviewEntryDTO!=null){
			if (applicationOverviewEntryDTO.getPrefixId()!=null){
				proj += applicationOverviewEntryDTO.getPrefixId();
			}
		}
		return proj;
	}
	
	/**
	 * Looks up the label by fund key and then by the session language, falling back to the raw
	 * fund key when either level is missing.
	 */
	public String getFundDescription(String fund) {
		if( dataCache.getFundMlcMap().get(fund) != null &&
			dataCache.getFundMlcMap().get(fund).get(userSession.getLanguage()) != null ) {
			return dataCache.getFundMlcMap().get(fund).get(userSession.getLanguage()).getLabel();
		} else {
			return fund;
		}
	}
	
	/**
	 * Returns the fund's amount rounded half-up to two decimals, for example 1234.565 becomes
	 * 1234.57. It returns null when app is null, the fund is absent, or the amount is null.
	 * getCostoverviews itself must not return null.
	 */
	public BigDecimal getFundAmount(ApplicationOverviewEntryDTO app, String fund) {
		if (app!= null &&
			app.getCostoverviews().containsKey(fund) &&
			app.getCostoverviews().get(fund) != null &&
			app.getCostoverviews().get(fund).getAmount() != null){
			return app.getCostoverviews().get(fund).getAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first two characters as the country code, for example "AT12" gives "AT". Input
	 * shorter than two characters is returned unchanged, and null input throws
	 * NullPointerException.
	 */
	public String getCountry(String input) {
		String country = input;
		if(input.length() > 1) {
			country = input.substring(0, 2);
		}
		return country;
	}
	
	/**
	 * Uses the NUTS label of the country code when the cache knows that code, and otherwise
	 * returns the nutsLabel passed in.
	 */
	public String getCountryLabel(String input, String nutsLabel) {
		String country_code = getCountry(input);
		String label = nutsLabel;
		if (dataCache.getNutsMap().keySet().contains(country_code)) {
			label = dataCache.getNutsMap().get(country_code).getNutsLabel();
		}
		return label;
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

}
