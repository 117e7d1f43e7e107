/*
 * Serializable value object of an invoice position; it declares no data fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a invoice position (value object).
 */
public class InvoicePositionVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
