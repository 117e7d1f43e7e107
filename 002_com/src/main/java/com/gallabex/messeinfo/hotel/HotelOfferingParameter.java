/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel;

import java.io.Serializable;

/**
 * Parameters of hotel offering.
 */
public class HotelOfferingParameter implements Serializable {

	private static final long serialVersionUID = 1L;
}
