/*
 * Star categories one to five, each mapped to the one-character string key under which it is
 * stored.
 */
package com.gallabex.messeinfo.hotel.data;

/**
 * Star category of a hotel; stored by its key.
 */
public enum HotelStars {

	ONE("1"),
	TWO("2"),
	THREE("3"),
	FOUR("4"),
	FIVE("5");


	private final String dbKey;


	private HotelStars(String dbKey) {
		this.dbKey = dbKey;
	}


	/**
	 * @return the value stored in the database
	 */
	public String getDbKey() {
		return dbKey;
	}
}
