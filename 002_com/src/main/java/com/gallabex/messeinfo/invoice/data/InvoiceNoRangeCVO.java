/*
 * Serializable composite for an invoice number range and its related data; it declares no fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A invoice no range together with related data (composite value object).
 */
public class InvoiceNoRangeCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
