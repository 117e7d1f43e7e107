/*
 * Backs the investment reporting step with the same sequence: parent init, then the parent loads
 * outputs and their progress-report links, then involved partners come from the report service.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectReporting_5a_Investment")
public class ProjectReporting_5a_Investment extends ProjectReporting_5aParent {
	
	private static final long serialVersionUID = 3906039516596461951L;

	@Override
	public void init() {
		super.init();
		super.loadOutputsAndPRhasOutputToMap();
		prepareInvolvedPartnerList();
	}

	private void prepareInvolvedPartnerList() {
		setInvolvedPartners(this.reportService.prepareInvolvedPartnerList(getRepFlowDTO()));
	}
}
