/*
 * A shared stateless instance, reached through getInstance, that orders bookings by the I18NDate
 * natural order of their arrival and puts null arrivals after all others. Two null arrivals
 * compare as equal, so a stable sort keeps their order. A null booking throws.
 */
package com.gallabex.messeinfo.hotel.data;

import com.gallabex.time.I18NDate;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders hotel bookings by arrival, bookings without arrival last.
 */
public class HotelBookingVO_Arrival_Comparator implements Serializable, Comparator<HotelBookingVO> {

	private static final long serialVersionUID = 1L;


	private static final HotelBookingVO_Arrival_Comparator INSTANCE = new HotelBookingVO_Arrival_Comparator();

	public static HotelBookingVO_Arrival_Comparator getInstance() {
		return INSTANCE;
	}

	@Override
	public int compare(HotelBookingVO o1, HotelBookingVO o2) {
		return Comparator.nullsLast(Comparator.<I18NDate>naturalOrder()).compare(o1.getArrival(), o2.getArrival());
	}
}
