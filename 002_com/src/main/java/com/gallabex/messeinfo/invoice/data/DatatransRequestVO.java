/*
 * Serializable value object of a datatrans request; it declares no data fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a datatrans request (value object).
 */
public class DatatransRequestVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
