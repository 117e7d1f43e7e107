/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Hotel booking change flags, as the server hands it out.
 */
public class HotelBookingChangeFlags implements Serializable {

	private static final long serialVersionUID = 1L;
}
