package at.plot.eMS.gui.flows.op;

import at.plot.eMS.commons.dto.basic.ProgrammeDTO;
import at.plot.eMS.commons.dto.composite.OpDTO;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.interfaces.IOpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Flow entry bean. Unlike the views, it has no view scope.
 */
@Component("opFlow")
public class OpFlow {
 
	@Autowired
	private IOpService opService;
	
	@Autowired
	private IDataCache dataCache;
	
	/**
	 * Performs the initial state load.
	 * 
	 * 
	 * @return String the result outcome of the flow initial request
	 */
	public String init() {
		String result = "";
		
		// "opDTO" must already be in flow scope.
		OpDTO opDTO = (OpDTO) EMSUtil.getFlowScopeVar("opDTO");
		
		// reload the programme from the cache and attach it to the flow DTO
		this.dataCache.reloadProgramme();
		ProgrammeDTO programmeDTO = this.dataCache.getProgramme();
		
		// A null programme leaves any programme already on the flow DTO in place. The outcome is
		// "success" either way.
		if(programmeDTO != null){
			
			opDTO.setProgrammeDTO(programmeDTO);
		}
		
		result = "success";
		
		return result;
	}
	
	
}
