/*
 * Two page switches for a dashboard portal, one for reports and one for statistics; each is false
 * until set and independent of the other.
 */
package de.brirotra.portal.type.react.dashboard;

import java.io.Serializable;

public class ReactDashboardPortalConfig implements Serializable {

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
