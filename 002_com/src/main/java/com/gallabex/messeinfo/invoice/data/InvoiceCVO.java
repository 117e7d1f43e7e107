/*
 * Serializable composite for an invoice and its related data; it declares no fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * A invoice together with related data (composite value object).
 */
public class InvoiceCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
