/*
 * Entity with a Long identifier; it declares only its table name constant, for code that refers to
 * the hotel table.
 */
package com.gallabex.messeinfo.hotel;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A hotel.
 */
public class Hotel implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * table of the hotels, e.g. the reference table of their photos
	 */
	public static final String TABLE_NAME = "HOTEL";
}
