/*
 * Builds a WHERE fragment that matches participants, referenced by the outer alias ps, who are
 * recipients of an uncancelled, undeleted row in EXT_HOTEL_BOOK_BEN_RECIP for the given hotel
 * within the participant's own event. EQUAL produces exists(...), NOT_EQUAL produces
 * not(exists(...)), and other operators raise IllegalArgumentException.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * EventParticipant Suche nach Hotel
 */
public class HasHotelBookingForHotelSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;
	
	public static final String KEY = "hasHotelBookingForHotel";


	public HasHotelBookingForHotelSQLField(
			final List<SQLFieldPath> pathList) throws ErrorMessageException, RemoteException {

		super(KEY, null, false, true, HotelLabel.HasHotelBookingForHotel, pathList);
	}


	@Override
	public String getWhereTerm(final Object value, final SQLOperator sqlOperator, final List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		else if (value == null) {
			// A null value is reported as InvalidValuesException whose error code is the message
			// constant's name and whose text appends the field key in parentheses.
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			throw new InvalidValuesException(errorCode, message);
		}


		StringBuilder sqlTerm = new StringBuilder();

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append("not(");
		}
		else if (! sqlOperator.equals(SQLOperator.EQUAL) ) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists (");
	    sqlTerm.append(" select FK_BOOKING");
	    sqlTerm.append(" from EXT_HOTEL_BOOK_BEN_RECIP");
	    sqlTerm.append(" where CANCEL_TIME is null");
    	sqlTerm.append(" and DELETE_TIME is null");

		// The placeholder and values.add must stay together: values collects bind parameters in
		// placeholder order, so adding the hotel ID anywhere else would shift every later
		// parameter.
		sqlTerm.append(" and FK_HOTEL=?");
	    values.add(value);

		// Correlates the subquery with the outer row; the FK_EVENT match keeps bookings from other
		// events from counting.
		sqlTerm.append(" and FK_RECIPIENT=ps.ID");
    	sqlTerm.append(" and FK_EVENT=ps.FK_EVENT)");

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append(")");
		}

		return sqlTerm.toString();
	}

}
