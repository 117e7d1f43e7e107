/*
 * Serializable booking count for the grouped room statistics; it declares no fields.
 */
package com.gallabex.messeinfo.hotel.report.groupedRoomStat;

import java.io.Serializable;

/**
 * Booking count, as the server hands it out.
 */
public class BookingCount implements Serializable {

	private static final long serialVersionUID = 1L;
}
