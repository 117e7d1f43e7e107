/*
 * Date search field for the earliest arrival among a participant's hotel bookings, taken from
 * HOTEL_BOOKING joined to HOTEL_BOOK_BEN_RECIP where the recipient link is not deleted and the
 * booking is not cancelled. The same scalar subquery serves as the select column and as the
 * left-hand side of the comparison built by the inherited DaySQLField logic.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

public class HotelArrivalDateSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;

	// @formatter:off
	static final String SQL = 
		"(select min(hb.ARRIVAL)" +
		" from HOTEL_BOOKING hb" +
		" join HOTEL_BOOK_BEN_RECIP hbbr on hb.ID = hbbr.FK_BOOKING" +
		" where hbbr.FK_RECIPIENT = ps.ID" +
		" and hbbr.DELETE_TIME is null" +
		" and hb.CANCEL_TIME is null)";
	// @formatter:on


	public HotelArrivalDateSQLField(
			final List<SQLFieldPath> pathList
			) {
		super("hotelArrivalDate", "ps.ID", true, true, HotelLabel.HotelArrivalDate_earliest, pathList);
		// Overwrites the inherited operator array with five comparisons; NOT_EQUAL is not among
		// them.
		sqlOperators = new SQLOperator[] {
				SQLOperator.EQUAL,
				SQLOperator.GREATER,
				SQLOperator.GREATER_OR_EQUAL,
				SQLOperator.LESS,
				SQLOperator.LESS_OR_EQUAL,
		};
	}


	@Override
	public String getSelectTerm(final String language) {
		return SQL;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public String getWhereTerm(final Object value, final SQLOperator sqlOperator, final List values) throws ErrorMessageException {

		Objects.requireNonNull(sqlOperator);

		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			throw new InvalidValuesException(errorCode, message);
		}

		// Participants without an active booking get null from min(), and a comparison with null
		// is never true in SQL, so they match no operator.
		return super.getWhereTerm(SQL, value, sqlOperator, values);
	}

}
