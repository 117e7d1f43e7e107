/*
 * Serializable currency value object; it declares no data fields of its own.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a currency (value object).
 */
public class CurrencyVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
