/*
 * Builds the search condition for finding participants by the additional guests on their hotel
 * bookings. The inherited string comparison is applied to HOTEL_BOOKING.ADDITIONAL_GUESTS inside
 * an exists subquery. A participant matches when at least one recipient link to a booking is not
 * deleted, its booking is not cancelled, and that booking's value passes.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

public class AdditionalHotelGuestsSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;


	public AdditionalHotelGuestsSQLField(List<SQLFieldPath> allowedPathList) {
		super(
				"additionalHotelGuests", // key
				(String) null,   // tableAlias
				false,  // searchByRecordId
				true,   // filterAllowed
				true,   // sortingAllowed
				(I18NString) HotelLabel.AdditionalHotelGuests,
				allowedPathList
		);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List parameterList) throws InvalidValuesException {
		StringBuilder sb = new StringBuilder();

		sb.append( "exists (" );
		sb.append( " select hb.ID" );
		sb.append( " from HOTEL_BOOKING hb join HOTEL_BOOK_BEN_RECIP hbbr on hb.ID = hbbr.FK_BOOKING" );
		// The condition is tied to ps.ID, so the enclosing query must give the participant table
		// the alias ps.
		sb.append( " where hbbr.FK_RECIPIENT = ps.ID" );
		sb.append( " and hb.CANCEL_TIME is null" );
		sb.append( " and hbbr.DELETE_TIME is null" );
		sb.append( " and (" );
		// The inherited comparison writes its SQL and adds any bind values to parameterList in the
		// place where this text is inserted.
		sb.append( super.getWhereTerm("hb.ADDITIONAL_GUESTS", value, sqlOperator, parameterList) );
		sb.append( "))" );

		return sb.toString();
	}

}
