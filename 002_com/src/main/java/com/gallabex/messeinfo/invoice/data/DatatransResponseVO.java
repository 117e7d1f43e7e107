/*
 * Serializable value object of a datatrans response; it declares no data fields.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a datatrans response (value object).
 */
public class DatatransResponseVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
