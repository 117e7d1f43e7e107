/*
 * Serializable value object for an optional hotel booking; it declares no data fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a optional hotel booking (value object).
 */
public class OptionalHotelBookingVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
