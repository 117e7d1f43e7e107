/*
 * Flow bean whose init always returns "success", letting the flow proceed.
 */
package at.plot.eMS.gui.flows.application;

import org.springframework.stereotype.Component;

@Component("applicationOverviewFlow")
public class ApplicationOverviewFlow {

	public String init() {
		return "success";
	}
}
