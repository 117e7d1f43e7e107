/*
 * Three kinds of hotel contingent: for participants, for speakers and for groups.
 */
package com.gallabex.messeinfo.hotel.data;

/**
 * Kind of a hotel contingent.
 */
public enum HotelContingentType {

	PARTICIPANT,
	SPEAKER,
	GROUP;
}
