/*
 * Loads the full list of controls from the report service once per view and exposes it for
 * display.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.ControlDTO;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "view")
@Component(value = "controlsView")
public class ControlsView implements Serializable {
	private static final long serialVersionUID = 4237198694693692144L;
	
	@Autowired private IReportService reportService;
	
	/**
	 * Guards init so repeated calls keep the list loaded first instead of querying the service
	 * again.
	 */
	private boolean initialized = false;	
	private List<ControlDTO> controls;
	
	
	
	public void init() {
    	if (initialized)
    		return;
    	initialized = true;
    	initControls();
    }
				


	
	private void initControls() {
		controls = reportService.getControls();
	}

	
	
	



	public List<ControlDTO> getControls() {
		return controls;
	}


	/**
	 * Replaces the list without calling the service.
	 */
	public void setControls(List<ControlDTO> controls) {
		this.controls = controls;
	}

}
