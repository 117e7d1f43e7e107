/*
 * Adds up a payment amount in one currency and gathers the ids of the invoice positions it covers.
 * The constructor starts at zero in the given currency with an empty id list. addAmount and
 * addInvoicePositionId grow these two values step by step. equals and hashCode compare both
 * fields.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.util.CurrencyAmount;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PayAmount implements Serializable {
	private static final long serialVersionUID = 1L;

	private CurrencyAmount amount;
	private List<Long> invoicePositionIdList;

	public PayAmount(String currency) {
		// A null currency fails here at once with NullPointerException.
		Objects.requireNonNull(currency);
		this.amount = new CurrencyAmount(BigDecimal.ZERO, currency);
		// The initial capacity of 64 only pre-sizes the list; it does not limit how many ids it
		// can hold.
		this.invoicePositionIdList = new ArrayList<>(64);
	}



	public CurrencyAmount getAmount() {
		return amount;
	}

	public void setAmount(CurrencyAmount amount) {
		this.amount = amount;
	}

	public void addAmount(BigDecimal summand) {
		// The result of add replaces the field, so the current amount is never changed in place.
		this.amount =  this.amount.add(summand);
	}


	public List<Long> getInvoicePositionIdList() {
		// Returns the live list, so changes made by the caller show up in this object.
		return invoicePositionIdList;
	}

	public void setInvoicePositionIdList(List<Long> invoicePositionIdList) {
		this.invoicePositionIdList = invoicePositionIdList;
	}

	public void addInvoicePositionId(Long id) {
		this.invoicePositionIdList.add(id);
	}


	// -------------------------------------------------------------------------
	// overridden methods


	@Override
	public int hashCode() {
		// Both fields are mutable, so the hash changes after adding amounts or ids; an instance
		// stored in a hash-based collection must not be changed.
		return Objects.hash(amount, invoicePositionIdList);
	}



	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PayAmount)) {
			return false;
		}

		final PayAmount other = (PayAmount) obj;

		if (Objects.equals(this.amount, other.amount) && Objects.equals(this.invoicePositionIdList, other.invoicePositionIdList)) {
			return true;
		}

		return false;
	}


}
