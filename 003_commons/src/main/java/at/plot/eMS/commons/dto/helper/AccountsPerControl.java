/*
 * Holds one control together with three corrected totals (overall, public and private) that
 * callers build up through the setters. Nothing here computes the totals or relates them to each
 * other, so keeping them consistent is up to the caller.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.ControlDTO;

import java.math.BigDecimal;

public class AccountsPerControl {
	private ControlDTO control;
	/**
	 * The totals start at BigDecimal.ZERO rather than null, so callers can add to them straight
	 * away. BigDecimal is immutable, so updating a total means calling its setter with the new
	 * sum.
	 */
	private BigDecimal totalCorrected = BigDecimal.ZERO;
	private BigDecimal totalPublicCorrected = BigDecimal.ZERO;
	private BigDecimal totalPrivateCorrected = BigDecimal.ZERO;
	
	public AccountsPerControl(ControlDTO control){
		this.control = control;
	}

	public ControlDTO getControl() {
		return control;
	}

	public void setControl(ControlDTO control) {
		this.control = control;
	}

	public BigDecimal getTotalCorrected() {
		return totalCorrected;
	}

	public void setTotalCorrected(BigDecimal totalCorrected) {
		this.totalCorrected = totalCorrected;
	}

	public BigDecimal getTotalPublicCorrected() {
		return totalPublicCorrected;
	}

	public void setTotalPublicCorrected(BigDecimal totalPublicCorrected) {
		this.totalPublicCorrected = totalPublicCorrected;
	}

	public BigDecimal getTotalPrivateCorrected() {
		return totalPrivateCorrected;
	}

	public void setTotalPrivateCorrected(BigDecimal totalPrivateCorrected) {
		this.totalPrivateCorrected = totalPrivateCorrected;
	}
}
