/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel.data;

import java.io.Serializable;

/**
 * Result of create hotel cancelation term.
 */
public class CreateHotelCancelationTermResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
