/*
 * Attaches a list of budget overview rows to an arbitrary object of type T and can total the rows'
 * amounts. Serializable is declared, but serialization only succeeds if T and the list contents
 * are serializable themselves.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.BudgetOverviewDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetOverviewHelper<T> implements Serializable{
	private static final long serialVersionUID = 875279151354607661L;
	private T object;
	List<BudgetOverviewDTO> budgetOverviewList;
	
	public BudgetOverviewHelper(T object){
		this.object = object;
		this.budgetOverviewList = new ArrayList<BudgetOverviewDTO>();
	}
	
	/**
	 * The given list is kept by reference, not copied, so later changes made by the caller show up
	 * here and in getSum.
	 */
	public BudgetOverviewHelper(T object, List<BudgetOverviewDTO> budgetOverviewList){
		this.object = object;
		this.budgetOverviewList = budgetOverviewList;
	}

	public BudgetOverviewHelper(T object, BudgetOverviewDTO budgetOverview) {
		this.object = object;
		this.budgetOverviewList = new ArrayList<BudgetOverviewDTO>();
		this.budgetOverviewList.add(budgetOverview);
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public List<BudgetOverviewDTO> getBudgetOverviewList() {
		return budgetOverviewList;
	}

	public void setBudgetOverviewList(List<BudgetOverviewDTO> budgetOverviewList) {
		this.budgetOverviewList = budgetOverviewList;
	}
	
	/**
	 * Adds each row's amount to a running sum that starts at zero. An empty list gives 0, while a
	 * null list or a null amount throws NullPointerException. For example, amounts 10.50 and 4.25
	 * give 14.75.
	 */
	public BigDecimal getSum(){
		BigDecimal sum = new BigDecimal(0);
		for (BudgetOverviewDTO x : budgetOverviewList) {
			sum = sum.add(x.getAmount());
		}
		return sum;
	}
}
