/*
 * Serializable clearing value object; it declares no data fields of its own.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a clearing (value object).
 */
public class ClearingVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
