/*
 * View-scoped bean that loads the overview for the accounting year held in the flow scope under
 * "selectedAccountingYear" and saves it back together with a type string given to init. init must
 * run before saveOverview, because init is what sets both the type and the overview that the save
 * passes on. Saving passes the session user and user id to the report service and shows a
 * localized success or error message.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.commons.dto.helper.AccountingYearOverviewInfo;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.util.EMSUtil;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("accountingYearOverviewView")
public class AccountingYearOverviewView implements Serializable {

	private static final long serialVersionUID = 3196924429649507885L;

	@Autowired
	protected IUiConfig uiConfig;

	@Autowired
	protected IUserSession userSession;

	@Autowired
	protected IReportService reportService;

	/**
	 * Once set, later init calls return immediately, so the type from the first call stays in
	 * effect for the whole view.
	 */
	private boolean initalized = false;

	protected String type;

	protected AccountingYearOverviewInfo accountingYearOverviewInfo;

	public void init(String type) {
		if (initalized) {
			return;
		}
		initalized = true;

		this.type = type;
		initAccountingYearOverviewInfo();
	}

	private void initAccountingYearOverviewInfo() {
		// If the flow variable is missing, accountingYear is null and the getId call below throws
		// a NullPointerException.
		AccountingYearDTO accountingYear = (AccountingYearDTO) EMSUtil.getFlowScopeVar("selectedAccountingYear");

		accountingYearOverviewInfo = reportService.getAccountingYearOverviewForYear(accountingYear.getId());
	}

	public AccountingYearOverviewInfo getAccountingYearOverviewInfo() {
		return accountingYearOverviewInfo;
	}

	public void setAccountingYearOverviewInfo(AccountingYearOverviewInfo accountingYearOverviewInfo) {
		this.accountingYearOverviewInfo = accountingYearOverviewInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Exceptions are caught, printed and reported only as the error message. The held overview is
	 * not reloaded after a save.
	 */
	public void saveOverview() {
		try {
			reportService.saveAccountingYearOverview(accountingYearOverviewInfo, type, userSession.getUser(), userSession.getUserId());

			EMSUtil.showInfoMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountingYearOverview.saveSuccess.label"));
		}
		catch (Exception e) {
			e.printStackTrace();
			EMSUtil.showErrorMessage(uiConfig.getValue("reporting.projectFinanceReportCa.accountingYearOverview.saveError.label"));
		}
	}
}
