/*
 * Holds one fund's amounts within a finance report: the fund name, its total, totalDeducted,
 * totalCofinPartner and totalCofinPaxis, linked back to a report by financeReportId.
 * FinanceReportDTO sums total across these entries and looks them up by fund, so both fields need
 * non-null values for those methods to work on a report holding this entry.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.math.BigDecimal;

public class FinanceReportFundamountDTO implements Serializable {

	private static final long serialVersionUID = 8384914928451162157L;

	private Integer id;

	/**
	 * A plain Integer; nothing here checks that it matches the id of the FinanceReportDTO whose
	 * list holds this entry.
	 */
	private Integer financeReportId;

	private BigDecimal total;

	private BigDecimal totalDeducted;

	private String fund;

	private BigDecimal totalCofinPartner;

	private BigDecimal totalCofinPaxis;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFinanceReportId() {
		return financeReportId;
	}

	public void setFinanceReportId(Integer financeReportId) {
		this.financeReportId = financeReportId;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getTotalDeducted() {
		return totalDeducted;
	}

	public void setTotalDeducted(BigDecimal totalDeducted) {
		this.totalDeducted = totalDeducted;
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
}
