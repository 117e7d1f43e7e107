/*
 * Maps the BOOKING_EDIT_TIME column directly; selecting and searching come entirely from
 * SecondSQLField, with no subquery of its own.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * When the participant's bookings were last changed.
 */
public class BookingEditTimeSQLField extends SecondSQLField {

	private static final long serialVersionUID = 1L;


	public BookingEditTimeSQLField(List<SQLFieldPath> pathList) {
		super("bookingEditTime", "BOOKING_EDIT_TIME", true, true, ParticipantLabel.BookingEditTime, pathList);
	}
}
