/*
 * Spring component whose init step returns the fixed outcome "success" and does nothing else.
 */
package at.plot.eMS.gui.flows.programmeReport;

import org.springframework.stereotype.Component;

@Component("programmeReportFlow")
public class ProgrammeReportFlow {

	

	public String init() {
		return "success";
	}
}
