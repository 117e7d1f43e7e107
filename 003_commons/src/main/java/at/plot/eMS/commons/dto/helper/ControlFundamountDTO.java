/*
 * Carries amounts for one control and one fund, where the fund is given as a String. The amounts
 * are a total plus totalCofinPartner, totalCofinPaxis, public and private totals, all with plain
 * getters and setters. Callers fill the object field by field after creating it empty.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.ControlDTO;

import java.io.Serializable;
import java.math.BigDecimal;

public class ControlFundamountDTO implements Serializable{
	
	private static final long serialVersionUID = -5723333767756071498L;
	
	private ControlDTO control;
	/**
	 * Unlike the four totals below, total has no initial value. It stays null until setTotal is
	 * called, so callers summing it must check for null first.
	 */
	private BigDecimal total;
	private String fund;
	
	/**
	 * These four totals start at zero, so they can be added to right away.
	 */
	private BigDecimal totalCofinPartner = BigDecimal.ZERO;
	private BigDecimal totalCofinPaxis = BigDecimal.ZERO;
	private BigDecimal totalPublic = BigDecimal.ZERO;
	private BigDecimal totalPrivate = BigDecimal.ZERO;
	
	/**
	 * Leaves control, total and fund null. Every value is filled in afterwards through the
	 * setters.
	 */
	public ControlFundamountDTO(){}
	
	public ControlDTO getControl() {
		return control;
	}
	public void setControl(ControlDTO control) {
		this.control = control;
	}
	public BigDecimal getTotal() {
		return total;
	}
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	public String getFund() {
		return fund;
	}
	public void setFund(String fund) {
		this.fund = fund;
	}

	public BigDecimal getTotalCofinPartner() {
		return totalCofinPartner;
	}

	public void setTotalCofinPartner(BigDecimal totalCofinPartner) {
		this.totalCofinPartner = totalCofinPartner;
	}

	public BigDecimal getTotalCofinPaxis() {
		return totalCofinPaxis;
	}

	public void setTotalCofinPaxis(BigDecimal totalCofinPaxis) {
		this.totalCofinPaxis = totalCofinPaxis;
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

}
