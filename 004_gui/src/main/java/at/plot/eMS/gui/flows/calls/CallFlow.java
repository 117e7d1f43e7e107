/*
 * Prepares the call flow by fetching the call with the given id from the call service, storing it
 * in flow scope as applicationCallDTO, and returning OK.
 */
package at.plot.eMS.gui.flows.calls;

import at.plot.eMS.commons.dto.basic.ApplicationCallDTO;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.ICallService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("callFlow")
public class CallFlow implements Serializable {

	private static final long serialVersionUID = -4278277475620741122L;

	@Autowired
	private ICallService callService;

	public CallFlow() {
	}

	public String init(Integer callId, Boolean isTest) {
		String result = "";
		ApplicationCallDTO applicationCallDTO = (ApplicationCallDTO) EMSUtil
				.getFlowScopeVar("applicationCallDTO");
		applicationCallDTO = this.callService.getCall(callId);
		// Only a DTO without an id gets its test flag set, and a null isTest counts as false.
		if (applicationCallDTO.getId() == null) {
			if (isTest == null) {
				applicationCallDTO.setTest(false);
			} else
				applicationCallDTO.setTest(isTest);
		}
		EMSUtil.setFlowScopeVar("applicationCallDTO", applicationCallDTO);
		result = "OK";
		return result;
	}
}
