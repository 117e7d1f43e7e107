/*
 * Read-only value object of an invoice: a Long key, the number range it belongs to, its gross
 * amount as a BigDecimal, whether it is closed, and its dunning level.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

import java.math.BigDecimal;

/**
 * Data of an invoice.
 */
public class InvoiceVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Refers to the invoice number range by primary key, not by object.
	 */
	private Long invoiceNoRangePK;

	private BigDecimal amountGross;

	private boolean closed;

	private ReminderState reminderState;


	public Long getInvoiceNoRangePK() {
		return invoiceNoRangePK;
	}

	public BigDecimal getAmountGross() {
		return amountGross;
	}

	public boolean isClosed() {
		return closed;
	}

	public ReminderState getReminderState() {
		return reminderState;
	}
}
