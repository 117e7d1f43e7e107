/*
 * Loads the call overview from the call service in the session user's language, passing true as
 * the first argument, and stores it in flow scope as callOverviewDTO, where CallOverviewView.init
 * reads it; always returns OK.
 */
package at.plot.eMS.gui.flows.calls;

import at.plot.eMS.commons.dto.calls.CallOverviewDTO;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.ICallService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("callOverviewFlow")
public class CallOverviewFlow {

	@Autowired
	private ICallService callService;

	@Autowired
	private IUserSession usersession;

	public CallOverviewFlow() {
	}

	public String init() {
		String result = "";
		CallOverviewDTO callOverviewDTO = (CallOverviewDTO) EMSUtil
				.getFlowScopeVar("callOverviewDTO");
		callOverviewDTO = this.callService.getCalls(true, this.usersession.getLanguage());
		EMSUtil.setFlowScopeVar("callOverviewDTO", callOverviewDTO);
		result = "OK";
		return result;
	}
}
