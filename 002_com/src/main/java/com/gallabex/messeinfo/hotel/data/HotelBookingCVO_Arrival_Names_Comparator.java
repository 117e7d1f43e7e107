/*
 * A single stateless instance is shared through getInstance. It compares arrival dates first, then
 * hotel names, both in natural order with nulls last.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.time.I18NDate;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders hotel bookings by arrival, then by hotel name; missing values last.
 */
public class HotelBookingCVO_Arrival_Names_Comparator implements Serializable, Comparator<HotelBookingCVO> {

	private static final long serialVersionUID = 1L;


	private static final HotelBookingCVO_Arrival_Names_Comparator INSTANCE = new HotelBookingCVO_Arrival_Names_Comparator();

	public static HotelBookingCVO_Arrival_Names_Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(HotelBookingCVO o1, HotelBookingCVO o2) {
		// Example: with equal arrivals, the names "Adler" and null give a negative result, so
		// Adler sorts first. String order is case-sensitive, so "Zeta" comes before "adler". A
		// null booking throws.
		int result = Comparator.nullsLast(Comparator.<I18NDate>naturalOrder()).compare(o1.getArrival(), o2.getArrival());
		if (result == 0) {
			result = Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(o1.getHotelName(), o2.getHotelName());
		}
		return result;
	}
}
