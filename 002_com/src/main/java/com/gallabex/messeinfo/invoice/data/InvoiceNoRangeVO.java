/*
 * Serializable value object of an invoice number range; it declares no data fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a invoice no range (value object).
 */
public class InvoiceNoRangeVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
