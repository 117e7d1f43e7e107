/*
 * Fills the inherited project reports list view with CA project progress reports by overriding
 * loadProjectProgressReports to use the report service's CA-specific loader.
 */
package at.plot.eMS.gui.flows.application;

import at.plot.eMS.commons.dto.basic.ProgressreportDTO;

import java.io.Serializable;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("caProjectReportsListView")
public class CaProjectReportsListView extends AbstractProjectReportsListView implements Serializable {
	

	private static final long serialVersionUID = 4930456959608809794L;

	/**
	 * Loads the CA project progress reports
	 * @return the CA project progress reports
	 */
	@Override
	protected List<ProgressreportDTO> loadProjectProgressReports() {
		return reportService.loadCaProjectProgressReports();
	}
}
