/*
 * Stores two independent page switches for a dashboard portal; both start false, so a freshly
 * built instance has both switched off.
 */
package de.brirotra.portal.type.standard.dashboard;

import java.io.Serializable;

public class StandardDashboardPortalConfig implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable when switches are added.
	 */
	private static final long serialVersionUID = 1L;

	private boolean showReportPage;

	private boolean showStatisticPage;


	public boolean isShowReportPage() {
		return showReportPage;
	}

	public void setShowReportPage(boolean showReportPage) {
		this.showReportPage = showReportPage;
	}

	public boolean isShowStatisticPage() {
		return showStatisticPage;
	}

	public void setShowStatisticPage(boolean showStatisticPage) {
		this.showStatisticPage = showStatisticPage;
	}
}
