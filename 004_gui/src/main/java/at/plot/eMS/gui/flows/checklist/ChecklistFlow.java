/*
 * Spring component whose init step gives the flow-scoped checklist DTO the programme, taken from
 * the data cache or else from the operations service.
 */
package at.plot.eMS.gui.flows.checklist;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.composite.MChecklistDTO;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(value = "checklistFlow")
public class ChecklistFlow {

	@Autowired
	private IOpService opService;
	
	@Autowired
	private IDataCache dataCache;
	
	public String init(){
    	String result = "";
    	// The flow must already hold an MChecklistDTO under this name before init runs.
    	MChecklistDTO mchecklistDTO = (MChecklistDTO)EMSUtil.getFlowScopeVar("MChecklistDTO");
    	
    	ProgrammeDTO programmeDTO = dataCache.getProgramme();
		if(programmeDTO == null){
			programmeDTO = opService.getProgramme();
		}
		// With no programme from either source the DTO is left unchanged, yet init still returns
		// "success".
		if(programmeDTO != null){
			mchecklistDTO.setProgrammeDTO(programmeDTO);
		}
    	
    	result = "success";
    	return result;
    }
}
