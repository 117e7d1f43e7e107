/*
 * Tracks which accounting years are selected, plus a show-all flag that starts true.
 */
package at.plot.eMS.commons.dto.helper;

import java.util.ArrayList;
import java.util.List;

public class SelectedAccountingYears {
	public boolean showAll = true;
	public List<Integer> accountingYears = new ArrayList<>();

	/**
	 * Copies the given list into a new ArrayList, so later changes to the caller's list do not
	 * show up here; a null list throws NullPointerException. The setter below stores the reference
	 * without copying.
	 */
	public SelectedAccountingYears(List<Integer> initialSelection) {
		super();
		this.accountingYears = new ArrayList<>(initialSelection);
	}

	public List<Integer> getAccountingYears() {
		return accountingYears;
	}

	public void setAccountingYears(List<Integer> accountingYears) {
		this.accountingYears = accountingYears;
	}

	public boolean isShowAll() {
		return showAll;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

}
