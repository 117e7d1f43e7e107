/*
 * Prepares the dashboard's application list by fetching the current user's application overview
 * and keeping only the entries that the user's roles allow. init() is the webflow entry point: it
 * reads the appOverviewDTO flow-scope variable, filters the service result entry by entry, stores
 * the kept list back into that DTO and answers "success". DashboardView.init later reads that same
 * list from flow scope and groups it by call. Any exception along the way is logged and turns the
 * result into "failure".
 */
package at.plot.eMS.gui.flows.dashboard;

import at.plot.eMS.commons.dto.basic.ChecklistDTO;
import at.plot.eMS.commons.dto.composite.ApplicationOverviewDTO;
import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;
import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.commons.utils.Constants;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 
 * @description This class contains the Dashboard operations
 *
 */
@Component("dashboardFlow")
public class DashboardFlow implements Serializable {

	private static final long serialVersionUID = -5942108331238165758L;

	/**
	 * Supplies both the per-user application overview and, for submitted projects, the checklists
	 * used to match checklist roles.
	 */
	@Autowired
    private IProjectService projectService;
    
    @Autowired
    private IUserSession userSession;

    /**
     * @param : -
     * @return : - success - failure
     * @description default method for webflow initialization
     */
    public String init()
    {

		String result = "";
		// If this yields null, the service is still queried, but setApplications below throws, so
		// the method logs and returns "failure".
		ApplicationOverviewDTO appOverviewDTO = (ApplicationOverviewDTO) EMSUtil.getFlowScopeVar("appOverviewDTO");
		result = "failure";
		try
		{
			List<ApplicationOverviewEntryDTO> ApplicationOverviewEntryDTOs = projectService.getApplicationOverview(userSession.getUserId(), false);
			// remove states we dont want to see
			List<ApplicationOverviewEntryDTO> tempList = new ArrayList<ApplicationOverviewEntryDTO>();
			for (ApplicationOverviewEntryDTO applicationOverviewEntryDTO : ApplicationOverviewEntryDTOs)
			{
				String state = applicationOverviewEntryDTO.getProjectstatus();
				// Entries in these six archived, change-request-accepted or deleted states are
				// kept only for ADMIN; every other user loses them.
				if (state.equals(ProjectState.ARCHIVED.getKey()) 
						|| state.equals(ProjectState.CHANGE_REQUEST_ACCEPTED.getKey()) 
						|| state.equals(ProjectState.ARCHIVED_P1.getKey()) 
						|| state.equals(ProjectState.DELETED.getKey())
						|| state.equals(ProjectState.ARCHIVED_SUBM.getKey())
						|| state.equals(ProjectState.ARCHIVED_COPY_FOR_CHANGE_REQUEST_PROJECT.getKey()))
				{
					//allow admin to see everything
					if(FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN"))
					{
						tempList.add(applicationOverviewEntryDTO);
					}
					// Skips the submitted-state check, so an archived or deleted entry is never
					// re-added by the role tests below.
					continue;
				}
				//check if we have a submitted or part submitted project to show
				if(applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.SUBM.getKey()) 
						|| applicationOverviewEntryDTO.getProjectstatus().equals(ProjectState.PART_SUBM.getKey() ))
				{
					//check if user has role SUBMIT_PROJECT, ADMIN or EVALUATE_PROJECT to show submitted and part submitted projects
					if(FacesContext.getCurrentInstance().getExternalContext().isUserInRole("SUBMIT_PROJECT") 
							|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ADMIN")
							|| FacesContext.getCurrentInstance().getExternalContext().isUserInRole("EVALUATE_PROJECT"))
					{
						// SUBM and PART_SUBM entries pass directly for SUBMIT_PROJECT, ADMIN or
						// EVALUATE_PROJECT; other users need a matching checklist role.
						tempList.add(applicationOverviewEntryDTO);
					}
					else
					{
						//check if user has a checklist role that is used in this project call
						List<ChecklistDTO> checklistDTOs = projectService.getAllProjectChecklists(applicationOverviewEntryDTO.getProjectId());
						// Role names come from each checklist's name and id through
						// Constants.getChecklist; a project with no checklists yields an empty
						// list, so the entry is dropped.
						List<String> checklists = new ArrayList<String>();
						for(ChecklistDTO item : checklistDTOs)
						{
							checklists.add(Constants.getChecklist(item.getName(), item.getId()));
						}
						for(String item : checklists)
						{
							if(FacesContext.getCurrentInstance().getExternalContext().isUserInRole(item))
							{
								tempList.add(applicationOverviewEntryDTO);
								// Stops at the first matching role, so a user holding several
								// checklist roles still gets the entry only once.
								break;
							}
						}
					}
				}
				else
				{
					// Entries in every remaining state are visible to all users.
					tempList.add(applicationOverviewEntryDTO);
				}
			}
			ApplicationOverviewEntryDTOs = tempList;
			// Only reached when the whole loop succeeded, so on failure the DTO's applications are
			// left as they were.
			appOverviewDTO.setApplications(ApplicationOverviewEntryDTOs);
			result = "success";
		}
		catch (Exception e)
		{
			// Errors from the service, from role lookups or from a null state or DTO all end here.
			LogUtil.errorLog(LogUtil.ERROR, userSession.getUser(), this.getClass().getName(), e, null);
			result = "failure";
		}
		return result;
    }
}
