/*
 * Backs a view-scoped page that lists finance reports for the project in the current report flow.
 * init reads the shared ReportFlowDTO from flow scope, swaps its project for a loaded summary
 * carrying the report prefix, looks up that project's priority axis, and loads the finance report
 * list. onRowSelect puts the selected report on the flow DTO and writes the DTO back to flow scope
 * so later flow steps can use it. The getters only return loaded data once init has run.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.FinanceReportDTO;
import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.flows.application.report.ReportFlow;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IPartnerService;
import at.plot.eMS.services.interfaces.IProjectService;
import at.plot.eMS.services.interfaces.IReportService;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("partnerReporting_1cView")
@Scope(value = "view")
public class PartnerReporting_1cView {

	@Autowired
	private IProjectService projectService;

	@Autowired
	private IPartnerService partnerService;

	@Autowired
	private IReportService reportService;
	
	@Autowired
	private ReportFlow reportFlow;
	
	@Autowired
	private IApplicationSettings applicationSettings;
	
	private ReportFlowDTO repflowDTO;
	/**
	 * Starts as an empty list so the page sees no rows, not null, before init has loaded anything.
	 */
	private List<FinanceReportDTO> financeReportDTOs = new ArrayList<>();
	private PriorityAxisDTO priorityAxisDTO = new PriorityAxisDTO();
	private FinanceReportDTO selectedFinanceReportDTO = new FinanceReportDTO();
	
	
	/**
	 * The order is required: the flow DTO must be read first, because setValues works on its
	 * project.
	 */
	public void init() {		
		getrepflowDTO();
		setValues();
		loadFinanceReports();
	}

	private void setValues() {
		try {
			// The loaded summary replaces the DTO's project, and the report prefix from ReportFlow
			// is then set on that new summary.
			repflowDTO.setProject(projectService.loadProjectSummary(repflowDTO.getProject()));
			repflowDTO.getProject().setProjectPrefix( reportFlow.getPrefix_Report() );
		} catch (Exception e) {			
			e.printStackTrace();
		}
		// This lookup sits outside the try block, so any exception it throws reaches the caller of
		// init.
		priorityAxisDTO = reportService.getPriorityAxis(repflowDTO.getProject().getPriorityAxisId());
	}
	
	private void loadFinanceReports() {
		// Loads every finance report the service returns; nothing here filters them by project.
		financeReportDTOs = reportService.getAllFinanceReportDTOs();		
	}
	
	public void onRowSelect(AjaxBehaviorEvent event) {
		// Reads the DTO again from flow scope so the selection is stored on the instance the flow
		// currently holds.
		getrepflowDTO();
		repflowDTO.setFinanceReportDTO( selectedFinanceReportDTO );

		// Writing the DTO back under "repflowDTO" is what makes the chosen report visible to later
		// steps that read that variable.
		EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);		
	}
	
	private void getrepflowDTO() {
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");	
	}

	public List<FinanceReportDTO> getFinanceReportDTOs() {
		return financeReportDTOs;
	}

	public void setFinanceReportDTOs(List<FinanceReportDTO> financeReportDTOs) {
		this.financeReportDTOs = financeReportDTOs;
	}

	public PriorityAxisDTO getPriorityAxisDTO() {
		return priorityAxisDTO;
	}

	public void setPriorityAxisDTO(PriorityAxisDTO priorityAxisDTO) {
		this.priorityAxisDTO = priorityAxisDTO;
	}

	public IApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}

	public FinanceReportDTO getSelectedFinanceReportDTO() {
		return selectedFinanceReportDTO;
	}

	public void setSelectedFinanceReportDTO(FinanceReportDTO selectedFinanceReportDTO) {
		this.selectedFinanceReportDTO = selectedFinanceReportDTO;
	}
	
}
