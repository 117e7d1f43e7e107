/*
 * Collects figures for one priority axis: eligible, public, private and Article 132 totals, plus
 * two Integer-keyed maps. One map holds per-control corrected totals and the other holds
 * certificate-to-fund-amount pairs. The class does no arithmetic. Callers insert or look up map
 * entries and write totals back through the setters.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.PriorityAxisDTO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AccountsPerPriorityAxis {
	private PriorityAxisDTO priorityAxis;
	/**
	 * Each total starts at zero so callers can add to it at once. Because BigDecimal is immutable,
	 * every new sum must be stored back with its setter.
	 */
	private BigDecimal totalEligible = BigDecimal.ZERO;
	private BigDecimal totalPublic = BigDecimal.ZERO;
	private BigDecimal totalPrivate = BigDecimal.ZERO;
	private BigDecimal totalPaidArticle132 = BigDecimal.ZERO;
	/**
	 * Each instance creates both maps empty, and their getters return these same map objects, so
	 * callers fill them in place. Calling a map setter replaces the whole map, and the entries of
	 * the earlier map are no longer reachable from this object.
	 */
	private Map<Integer,AccountsPerControl> controls = new HashMap<Integer,AccountsPerControl>();
	private Map<Integer,AccountsPerCaCertificate> entries = new HashMap<Integer,AccountsPerCaCertificate>();
	
	public AccountsPerPriorityAxis(PriorityAxisDTO priorityAxis){
		this.priorityAxis = priorityAxis;
	}

	public PriorityAxisDTO getPriorityAxis() {
		return priorityAxis;
	}

	public void setPriorityAxis(PriorityAxisDTO priorityAxis) {
		this.priorityAxis = priorityAxis;
	}

	public Map<Integer,AccountsPerCaCertificate> getEntries() {
		return entries;
	}

	public void setEntries(Map<Integer,AccountsPerCaCertificate> entries) {
		this.entries = entries;
	}

	public BigDecimal getTotalEligible() {
		return totalEligible;
	}

	public void setTotalEligible(BigDecimal totalEligible) {
		this.totalEligible = totalEligible;
	}

	public BigDecimal getTotalPublic() {
		return totalPublic;
	}

	public void setTotalPublic(BigDecimal totalPublic) {
		this.totalPublic = totalPublic;
	}

	public BigDecimal getTotalPrivate() {
		return totalPrivate;
	}

	public void setTotalPrivate(BigDecimal totalPrivate) {
		this.totalPrivate = totalPrivate;
	}

	public BigDecimal getTotalPaidArticle132() {
		return totalPaidArticle132;
	}

	public void setTotalPaidArticle132(BigDecimal totalPaidArticle132) {
		this.totalPaidArticle132 = totalPaidArticle132;
	}

	public Map<Integer,AccountsPerControl> getControls() {
		return controls;
	}

	public void setControls(Map<Integer,AccountsPerControl> controls) {
		this.controls = controls;
	}
	
}
