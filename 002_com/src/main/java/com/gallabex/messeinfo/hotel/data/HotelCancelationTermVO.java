/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Data of a hotel cancelation term (value object).
 */
public class HotelCancelationTermVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
