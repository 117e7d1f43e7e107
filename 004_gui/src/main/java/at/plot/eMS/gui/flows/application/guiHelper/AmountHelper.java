/*
 * Mutable holder pairing two Integer indices, idx and idy, with a BigDecimal amount;
 * TableModelBudgetOverview starts each row with an empty one whose three fields stay null until
 * set.
 */
package at.plot.eMS.gui.flows.application.guiHelper;

import java.math.BigDecimal;

public class AmountHelper {

	private Integer idx;
	private Integer idy;
	private BigDecimal amount;

	public AmountHelper() {
	}

	public AmountHelper(Integer idx, Integer idy, BigDecimal amount) {
		this.idx = idx;
		this.idy = idy;
		this.amount = amount;
	}

	public Integer getIdx() {
		return idx;
	}

	public void setIdx(Integer idx) {
		this.idx = idx;
	}

	public Integer getIdy() {
		return idy;
	}

	public void setIdy(Integer idy) {
		this.idy = idy;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

}
