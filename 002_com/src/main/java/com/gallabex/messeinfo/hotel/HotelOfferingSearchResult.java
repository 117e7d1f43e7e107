/*
 * Serializable carrier declaring only its serialVersionUID, with no fields.
 */
package com.gallabex.messeinfo.hotel;

import java.io.Serializable;

/**
 * Result of hotel offering search.
 */
public class HotelOfferingSearchResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
