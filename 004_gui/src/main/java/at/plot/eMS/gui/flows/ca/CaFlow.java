/*
 * Chooses the first view of the CA flow: the flow-scope initialView if set, else
 * generateCaCertificate.
 */
package at.plot.eMS.gui.flows.ca;

import at.plot.eMS.gui.util.EMSUtil;

import org.springframework.stereotype.Component;

@Component("caFlow")
public class CaFlow {

	public String init() {
		String initialView = (String) EMSUtil.getFlowScopeVar("initialView");
		if (initialView != null) {
			return initialView;
		}

		return "generateCaCertificate";
	}
}
