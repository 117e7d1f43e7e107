/*
 * Backs the management reporting step: init runs the parent's initialisation and then fills the
 * involved-partner list for the current reporting flow from the report service; nothing else is
 * loaded.
 */
package at.plot.eMS.gui.flows.application.projectReporting;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("projectReporting_5a_ManagementView")
public class ProjectReporting_5a_ManagementView extends ProjectReporting_5aParent {

	private static final long serialVersionUID = -3500754867855696353L;

	@Override
	public void init() {
		super.init();
		prepareInvolvedPartnerList();
	}

	private void prepareInvolvedPartnerList() {
		setInvolvedPartners(this.reportService.prepareInvolvedPartnerList(getRepFlowDTO()));
	}
}
