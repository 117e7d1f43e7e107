/*
 * Backs the preparation reporting step the same way: the parent's init runs first, then the
 * involved partners for the current reporting flow are fetched from the report service and set.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectReporting_5a_Preparation")
public class ProjectReporting_5a_Preparation extends ProjectReporting_5aParent {

	private static final long serialVersionUID = -9150145888665555957L;

	@Override
	public void init() {
		super.init();
		prepareInvolvedPartnerList();
	}

	private void prepareInvolvedPartnerList() {
		setInvolvedPartners(this.reportService.prepareInvolvedPartnerList(getRepFlowDTO()));
	}
}
