/*
 * Serializable group of booking counts for the grouped room statistics report; it declares no
 * fields.
 */
package com.gallabex.messeinfo.hotel.report.groupedRoomStat;

import java.io.Serializable;

/**
 * Booking count group, as the server hands it out.
 */
public class BookingCountGroup implements Serializable {

	private static final long serialVersionUID = 1L;
}
