/*
 * Backs the reporting overview page of a report flow. init takes the ReportFlowDTO from flow
 * scope, loads the project's periods into this bean and onto the DTO's project, and then records
 * "openReporting" in LastVisited. loadNeededData adds target groups and work packages to the
 * project and publishes the DTO back to flow scope. formatDate renders timestamps for the page
 * using the configured date pattern.
 */
package at.plot.eMS.gui.flows.application.partnerReporting;

import at.plot.eMS.commons.dto.basic.PeriodDTO;
import at.plot.eMS.commons.dto.composite.ReportFlowDTO;
import at.plot.eMS.gui.context.LastVisited;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("reportingOverviewView")
@Scope(value = "view")
public class ReportingOverviewView implements Serializable {

    private static final long serialVersionUID = 6639187699604226936L;

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IApplicationSettings applicationSettings;
    
    @Autowired
    private LastVisited lastVisited;
    
    private ReportFlowDTO repflowDTO;

    private List<PeriodDTO> periodDTOs = new ArrayList<>();

    public void init() {
    	getRepflowDTO();
    	loadPeriods();  
    	
    	lastVisited.setLast("openReporting");
    }
    
    private void loadPeriods() {
    	// The loaded list is set on the project as well, so anything that reads periods from the
    	// DTO sees the same data as this page.
    	periodDTOs = projectService.loadPeriodDTOList(repflowDTO.getProject().getId());
    	repflowDTO.getProject().setPeriods(periodDTOs);
    }

	public void loadNeededData() {
		// loads the project's target groups and work packages into the flow DTO
		try {
			// The project returned by the target-group load replaces the DTO's project, and the
			// work packages are then attached to that returned project, looked up by its id.
			repflowDTO.setProject( projectService.loadProjectTargetgroups( repflowDTO.getProject() ) );
			repflowDTO.getProject().setWorkpackages( projectService.getAllProjectWorkpackages( repflowDTO.getProject().getId() ) );
			// This is reached only if both loads succeed; otherwise the stack trace is printed and
			// the method returns without updating flow scope.
			EMSUtil.setFlowScopeVar("repflowDTO", repflowDTO);
		} catch (Exception e) {			
			e.printStackTrace();
		}

	}
    
    public String formatDate( Timestamp date ) {
    	// A new formatter is built on each call from the pattern in application settings, so a
    	// changed setting applies on the next call.
    	SimpleDateFormat sdf = new SimpleDateFormat( applicationSettings.getDateformat() );
    	return sdf.format(date);
    }
        
    private void getRepflowDTO() {
		repflowDTO = (ReportFlowDTO) EMSUtil.getFlowScopeVar("repflowDTO");		
	}

	public void setRepflowDTO(ReportFlowDTO repflowDTO) {
		this.repflowDTO = repflowDTO;
	}

	public List<PeriodDTO> getPeriodDTOs() {
		return periodDTOs;
	}

	public void setPeriodDTOs(List<PeriodDTO> periodDTOs) {
		this.periodDTOs = periodDTOs;
	}

}
