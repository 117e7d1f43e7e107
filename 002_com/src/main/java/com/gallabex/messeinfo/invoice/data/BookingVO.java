/*
 * Serializable booking value object; it declares no data fields of its own.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Data of a booking (value object).
 */
public class BookingVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
