/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * A hotel together with related data (composite value object).
 */
public class HotelCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
