/*
 * Holds one row of a budget overview table: a budget line, a sub budget line, the column
 * definitions, several BigDecimal totals and an AmountHelper. It computes nothing itself; callers
 * fill the totals through setters. All three constructors start every total at zero, the
 * Integer-keyed map empty and the AmountHelper blank, so those getters return non-null values
 * until a setter replaces them. The constructors differ only in where the DTOs and the column list
 * come from.
 */
package at.plot.eMS.gui.flows.application.guiHelper;

import at.plot.eMS.commons.dto.basic.BudgetLineDTO;
import at.plot.eMS.commons.dto.basic.SubBudgetLineDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableModelBudgetOverview implements Serializable {

	private static final long serialVersionUID = 5582654046384691639L;
	private BudgetLineDTO budgetLineDTO;
	private SubBudgetLineDTO subBudgetLineDTO;

	private List<ColumnModel> modelList;

	private BigDecimal subBudgetTotal;
	private BigDecimal periodTotal;
	/**
	 * Totals keyed by Integer; the map starts empty, so looking up any key returns null, not zero,
	 * until a caller puts a value.
	 */
	private Map<Integer, BigDecimal> wpTotal;
	private BigDecimal budgetLineTotal;

	private AmountHelper amountValues;

	/**
	 * Creates fresh empty DTOs, so the DTO getters do not return null unless a setter stores null
	 * later.
	 */
	public TableModelBudgetOverview() {
		budgetLineDTO = new BudgetLineDTO();
		subBudgetLineDTO = new SubBudgetLineDTO();
		modelList = new ArrayList<ColumnModel>();

		subBudgetTotal = new BigDecimal(0);
		periodTotal = new BigDecimal(0);
		wpTotal = new HashMap<Integer, BigDecimal>();
		budgetLineTotal = new BigDecimal(0);
		amountValues = new AmountHelper();
	}

	/**
	 * The DTOs are kept as given, without a copy, and the column list starts empty.
	 */
	public TableModelBudgetOverview(BudgetLineDTO budgetLineDTO,
			SubBudgetLineDTO subBudgetLineDTO) {
		this.budgetLineDTO = budgetLineDTO;
		this.subBudgetLineDTO = subBudgetLineDTO;
		modelList = new ArrayList<ColumnModel>();

		subBudgetTotal = new BigDecimal(0);
		periodTotal = new BigDecimal(0);
		wpTotal = new HashMap<Integer, BigDecimal>();
		budgetLineTotal = new BigDecimal(0);
		amountValues = new AmountHelper();
	}

	public TableModelBudgetOverview(BudgetLineDTO budgetLineDTO,
			SubBudgetLineDTO subBudgetLineDTO, List<ColumnModel> modelList) {
		this.budgetLineDTO = budgetLineDTO;
		this.subBudgetLineDTO = subBudgetLineDTO;
		// The given list itself is stored, so later changes made through the caller's reference
		// show up in this row, and the reverse.
		this.modelList = modelList;

		subBudgetTotal = new BigDecimal(0);
		periodTotal = new BigDecimal(0);
		wpTotal = new HashMap<Integer, BigDecimal>();
		budgetLineTotal = new BigDecimal(0);
		amountValues = new AmountHelper();
	}

	public BudgetLineDTO getBudgetLineDTO() {
		return budgetLineDTO;
	}

	public void setBudgetLineDTO(BudgetLineDTO budgetLineDTO) {
		this.budgetLineDTO = budgetLineDTO;
	}

	public SubBudgetLineDTO getSubBudgetLineDTO() {
		return subBudgetLineDTO;
	}

	public void setSubBudgetLineDTO(SubBudgetLineDTO subBudgetLineDTO) {
		this.subBudgetLineDTO = subBudgetLineDTO;
	}

	public List<ColumnModel> getModelList() {
		return modelList;
	}

	public void setModelList(List<ColumnModel> modelList) {
		this.modelList = modelList;
	}

	public BigDecimal getSubBudgetTotal() {
		return subBudgetTotal;
	}

	public void setSubBudgetTotal(BigDecimal subBudgetTotal) {
		this.subBudgetTotal = subBudgetTotal;
	}

	public BigDecimal getPeriodTotal() {
		return periodTotal;
	}

	public void setPeriodTotal(BigDecimal periodTotal) {
		this.periodTotal = periodTotal;
	}

	public Map<Integer, BigDecimal> getWpTotal() {
		return wpTotal;
	}

	public void setWpTotal(Map<Integer, BigDecimal> wpTotal) {
		this.wpTotal = wpTotal;
	}

	public BigDecimal getBudgetLineTotal() {
		return budgetLineTotal;
	}

	public void setBudgetLineTotal(BigDecimal budgetLineTotal) {
		this.budgetLineTotal = budgetLineTotal;
	}

	public AmountHelper getAmountValues() {
		return amountValues;
	}

	public void setAmountValues(AmountHelper amountValues) {
		this.amountValues = amountValues;
	}

	/**
	 * Static nested class, so it serializes without an enclosing instance; it has no no-arg
	 * constructor, so both header and property must be given when it is created.
	 */
	public static class ColumnModel implements Serializable {

		private static final long serialVersionUID = 4912409471571228680L;

		private String header;
		private String property;

		public ColumnModel(String header, String property) {
			this.header = header;
			this.property = property;
		}

		public String getHeader() {
			return header;
		}

		public void setHeader(String header) {
			this.header = header;
		}

		public String getProperty() {
			return property;
		}

		public void setProperty(String property) {
			this.property = property;
		}
	}

}
