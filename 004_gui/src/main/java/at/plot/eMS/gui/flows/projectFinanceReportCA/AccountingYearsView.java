/*
 * View-scoped bean that loads all accounting years from the report service once, right after
 * Spring creates it, and exposes them for display. goTo returns its argument unchanged, so a page
 * can use it directly as a navigation outcome.
 */
package at.plot.eMS.gui.flows.projectFinanceReportCA;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;
import at.plot.eMS.services.interfaces.IReportService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("view")
@Component("accountingYearsView")
public class AccountingYearsView implements Serializable {

	private static final long serialVersionUID = -3804489433191004828L;

	@Autowired
	private IReportService reportService;

	private boolean initialized = false;

	private List<AccountingYearDTO> accountingYears;

	/**
	 * Runs after injection, so reportService is already set. The flag keeps a later explicit init
	 * call from reloading the years.
	 */
	@PostConstruct
	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;

		initAccountingYears();
	}

	private void initAccountingYears() {
		accountingYears = reportService.getAllAccountingYears();
	}

	public String goTo(String showDetails) {
		return showDetails;
	}

	public List<AccountingYearDTO> getAccountingYears() {
		return accountingYears;
	}

	public void setAccountingYears(List<AccountingYearDTO> accountingYears) {
		this.accountingYears = accountingYears;
	}
}
