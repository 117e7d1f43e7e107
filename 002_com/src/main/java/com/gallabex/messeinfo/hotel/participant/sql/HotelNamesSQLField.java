/*
 * Exposes the names of the hotels a recipient is booked into as one string column. The names are
 * aggregated in SQL through a subquery correlated to the outer row, not loaded separately per row.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

public class HotelNamesSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;



	public HotelNamesSQLField(List<SQLFieldPath> pathList) {
		super("hotelNames", "ps.ID", true, false, false, HotelLabel.Hotel,
			pathList);
	}

	// aggregates the names of the hotels of all non-cancelled bookings of the recipient
	@Override
	public String getSelectTerm(String language) {
		// Joins the recipient link, booking, offering, contingent and hotel tables to reach the
		// hotel name from the recipient link.
		String fromWhere = "from HOTEL_BOOK_BEN_RECIP hbbr"
			+ " join HOTEL_BOOKING hb on hb.ID = hbbr.FK_BOOKING"
			+ " join HOTEL_OFFERING ho on ho.ID = hb.FK_HOTEL_OFFERING"
			+ " join HOTEL_CONTINGENT hc on hc.ID = ho.FK_HOTEL_CONTINGENT"
			+ " join HOTEL h on h.ID = hc.FK_HOTEL ";

		// The correlation on ps.ID requires the outer query to alias the recipient table as ps.
		// Deleted links and cancelled bookings are left out.
		String where = "where hbbr.FK_RECIPIENT = ps.ID "
			+ " and hbbr.DELETE_TIME is null "
			+ " and hb.CANCEL_TIME is null";

		String hotelNamesExpression =
			DBHelper.getStringAggregateExpression(true, "h.NAME1", fromWhere, where, "h.NAME1");
		return hotelNamesExpression;
	}

}
