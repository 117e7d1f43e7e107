/*
 * Serializable hotel value object; it declares no data fields of its own.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a hotel (value object).
 */
public class HotelVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
