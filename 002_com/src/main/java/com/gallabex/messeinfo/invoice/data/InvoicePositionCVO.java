/*
 * Serializable composite for an invoice position and its related data; it declares no fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A invoice position together with related data (composite value object).
 */
public class InvoicePositionCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
