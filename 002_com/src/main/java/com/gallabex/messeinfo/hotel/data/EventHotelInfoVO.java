/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a event hotel info (value object).
 */
public class EventHotelInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
