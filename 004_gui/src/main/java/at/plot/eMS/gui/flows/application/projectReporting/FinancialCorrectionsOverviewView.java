/*
 * Backs the financial corrections overview, which lists the controls of the project in the current
 * report flow. init does its work only once per bean: it reads the ReportFlowDTO from flow scope,
 * loads that project's controls and records "openFinancialCorrection" as the last report page.
 * newControl builds a blank control numbered by the service for the same project, and this class
 * does not save it.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component("financialCorrectionsOverviewView")
public class FinancialCorrectionsOverviewView implements Serializable {

	private static final long serialVersionUID = 8152832047978781881L;
	
	@Autowired
	private IReportService reportService;

    @Autowired
    private LastVisited lastVisited;

	private ReportFlowDTO repflowDTO;
	private List<ControlDTO> controls;
	
	/**
	 * Guards init so that repeated calls on the same view-scoped bean do not reload the controls
	 * or update LastVisited again.
	 */
	private boolean initialized = false;

	public void init() {
		if( initialized ) {
			return;
		}
		initialized = true;
		
		initRepFlowDTO();
		initControls();

		lastVisited.setLastReport("openFinancialCorrection");
	}

	private void initRepFlowDTO() {
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");
	}

	/**
	 * This is public, so the list can be reloaded later, but it depends on repflowDTO having been
	 * set by init first.
	 */
	public void initControls() {
		ProjectDTO project = repflowDTO.getProject();
		controls = reportService.getControlsForProject(project.getId());
	}

	/**
	 * Creates a new control with zeroed amounts and the next control number
	 * 
	 * @return a new control for the current project
	 */
	public ControlDTO newControl() {
		ControlDTO control = new ControlDTO();
		control.setTotal(BigDecimal.ZERO);
		control.setErrorrate(BigDecimal.ZERO);
		control.setTotalamountcontrolled(BigDecimal.ZERO);
		// The next number comes from the service for this project's id, and the three amounts
		// above start at zero.
		control.setNumber(reportService.nextControlNumberForProject(repflowDTO.getProject().getId()));
		return control;
	}

	public List<ControlDTO> getControls() {
		return controls;
	}

	public void setControls(List<ControlDTO> controls) {
		this.controls = controls;
	}

}
