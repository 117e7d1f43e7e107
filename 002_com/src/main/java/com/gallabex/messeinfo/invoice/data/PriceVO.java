/*
 * Read-only price value object whose invoiceNoRangePK ties the price to an invoice number range by
 * key.
 */
package com.gallabex.messeinfo.invoice.data;

import com.gallabex.messeinfo.kernel.data.AbstractVO;

import java.math.BigDecimal;

/**
 * A price: amount, whether it is gross, tax rate and the invoice number range it is invoiced in.
 */
public class PriceVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;

	/**
	 * Tells whether amount already includes tax at taxRate; as a primitive it is false unless set.
	 */
	private boolean gross;

	private BigDecimal taxRate;

	private Long invoiceNoRangePK;


	public BigDecimal getAmount() {
		return amount;
	}

	public boolean isGross() {
		return gross;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public Long getInvoiceNoRangePK() {
		return invoiceNoRangePK;
	}
}
