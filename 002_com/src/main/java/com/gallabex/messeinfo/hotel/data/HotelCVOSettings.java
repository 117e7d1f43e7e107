/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Which related data the server adds to a HotelCVO.
 */
public class HotelCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;
}
