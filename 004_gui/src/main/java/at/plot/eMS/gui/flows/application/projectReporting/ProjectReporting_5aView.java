/*
 * Lets the user pick a workpackage of the project held in the flow-scope ReportFlowDTO and routes
 * to the matching report page. init loads the project's workpackages, onRowSelect writes the
 * selected one back into the shared flow DTO, and redirect turns its type into the navigation
 * outcome.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.dto.basic.WorkpackageDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.commons.enums.WorkpackageType;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectReporting5aView")
public class ProjectReporting_5aView implements Serializable {

	private static final long serialVersionUID = 1841165708058220463L;

	@Autowired
	protected IReportService reportService;
	@Autowired
	protected IApplicationSettings applicationSettings;
	@Autowired
	protected IDataCache dataCache;
	@Autowired
	protected IUserSession userSession;

	private ReportFlowDTO repflowDTO;
	private List<WorkpackageDTO> workpackageDTOs = new ArrayList<WorkpackageDTO>();
	private WorkpackageDTO selectedWorkpackageDTO = new WorkpackageDTO();
	/**
	 * Guards init so the workpackage list is loaded once per view instance.
	 */
	private boolean isInitialized = false;

	public void init() {

		if (!isInitialized) {
			getRepflowDTO();
			loadWorkpackages();
			isInitialized = true;
		}
	}

	/**
	 * The selection is written into a freshly read flow DTO and stored back in flow scope, where
	 * ProjectReporting_5aParent.getRepFlowDTO later reads it.
	 */
	public void onRowSelect(AjaxBehaviorEvent event) {

		getRepflowDTO();
		repflowDTO.setWorkpackage(selectedWorkpackageDTO);
		EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);

	}

	public String redirect() {

		// Each of the five known types returns its own type string as the outcome, so the target
		// page is named by the workpackage type; any other type returns "".
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");

		if (repflowDTO.getWorkpackage().getType()
				.equals(WorkpackageType.COMMUNICATION.getType())) {

			return WorkpackageType.COMMUNICATION.getType();

		} else if (repflowDTO.getWorkpackage().getType()
				.equals(WorkpackageType.IMPLEMENTATION.getType())) {

			return WorkpackageType.IMPLEMENTATION.getType();

		}

		else if (repflowDTO.getWorkpackage().getType()
				.equals(WorkpackageType.INVESTMENT.getType())) {
			return WorkpackageType.INVESTMENT.getType();

		} else if (repflowDTO.getWorkpackage().getType()
				.equals(WorkpackageType.MANAGEMENT.getType())) {

			return WorkpackageType.MANAGEMENT.getType();

		}

		else if (repflowDTO.getWorkpackage().getType()
				.equals(WorkpackageType.PREPARATION.getType())) {
			return WorkpackageType.PREPARATION.getType();

		} else
			return "";

	}

	private void loadWorkpackages() {
		// Needs repflowDTO to have been read first, as init does.
		workpackageDTOs = repflowDTO.getProject().getWorkpackages();

	}

	/**
	 * Returns nothing; it only refreshes the repflowDTO field from flow scope.
	 */
	public void getRepflowDTO() {
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	}

	public List<WorkpackageDTO> getWorkpackageDTOs() {
		return workpackageDTOs;
	}

	public void setWorkpackageDTOs(List<WorkpackageDTO> workpackageDTOs) {
		this.workpackageDTOs = workpackageDTOs;
	}

	public WorkpackageDTO getSelectedWorkpackageDTO() {
		return selectedWorkpackageDTO;
	}

	public void setSelectedWorkpackageDTO(WorkpackageDTO selectedWorkpackageDTO) {
		this.selectedWorkpackageDTO = selectedWorkpackageDTO;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

}
