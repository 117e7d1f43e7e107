/*
 * Lists a project's budget lines for display and turns their unit and staff types into labels.
 * init loads the list once from the flow-scope ApplicationDTO. The two label methods prefer the
 * entry for the session language and fall back to the type's description.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.composite.ApplicationDTO;
import at.plot.eMS.commons.dto.composite.ProjectBudgetExportDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IProjectService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("budgetBreakdownView")
@Scope("view")
public class BudgetBreakdownView {

	@Autowired
	private IProjectService projectService;
	
	@Autowired
	private IUserSession userSession;

	private boolean initialized;
	
	private List<ProjectBudgetExportDTO> budgetList = new ArrayList<ProjectBudgetExportDTO>();
	
	/**
	 * Loads only when the flow holds a project with an id; otherwise the list stays empty, and it
	 * is never loaded again for this bean.
	 */
	public void init() {
		if (!initialized) {
			ApplicationDTO appDTO = (ApplicationDTO) EMSUtil.getFlowScopeVar("appDTO");
			if(appDTO != null && appDTO.getProject() != null && appDTO.getProject().getId() != null) {
				budgetList = projectService.getBudgetsForProject(appDTO.getProject().getId());
			}
			initialized = true;
		}
	}
	
	public String getUnitType(ProjectBudgetExportDTO budget) {
		if(budget == null) {
			return "";
		}
		
		// Without a stored unit type the free-text value from getUnitTypeOptional is shown
		// instead.
		if(budget.getUnitType() == null || budget.getUnitType().getId() == null) {
			return budget.getUnitTypeOptional();
		}
		
		// A missing session, label list or entry for the session language falls back to the plain
		// description.
		if(userSession == null || budget.getUnitType().getUnitTypeMlcDTOList() == null
				|| budget.getUnitType().getUnitTypeMlcDTOList().get(userSession.getLanguage()) == null) {
			return budget.getUnitType().getDescription();
		}
		
		return budget.getUnitType().getUnitTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
	}
	
	public String getStaffType(ProjectBudgetExportDTO budget) {
		// A budget line without a stored staff type shows an empty string, since there is no
		// free-text fallback as for units.
		if(budget == null || budget.getStaffType() == null || budget.getStaffType().getId() == null) {
			return "";
		}
		
		if(userSession == null || budget.getStaffType().getStaffTypeMlcDTOList() == null
				|| budget.getStaffType().getStaffTypeMlcDTOList().get(userSession.getLanguage()) == null) {
			return budget.getStaffType().getDescription();
		}
		
		return budget.getStaffType().getStaffTypeMlcDTOList().get(userSession.getLanguage()).getLabel();
	}

	public List<ProjectBudgetExportDTO> getBudgetList() {
		return budgetList;
	}

	public void setBudgetList(List<ProjectBudgetExportDTO> budgetList) {
		this.budgetList = budgetList;
	}
	
	
	
}
