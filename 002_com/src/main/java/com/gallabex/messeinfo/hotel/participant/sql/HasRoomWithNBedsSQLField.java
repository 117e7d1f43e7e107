/*
 * Boolean search field that matches participants ps against the bed count of the hotel offering
 * booked for them, joining EXT_HOTEL_BOOK_BEN_RECIP with HOTEL_OFFERING. Instances come from the
 * two factories, which fix the bed count, key and label for single and double rooms. getWhereTerm
 * converts the value to a Boolean and picks = or <> against the stored bed count inside an exists
 * subquery over uncancelled, undeleted rows of the participant's event. It wraps that subquery in
 * not(...) for NOT_EQUAL.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.TypeHelper;

import java.text.ParseException;
import java.util.List;

/**
 * EventParticipant
 */
public class HasRoomWithNBedsSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Bed count compared with HOTEL_OFFERING.BEDS; set once in the constructor.
	 */
	private int bedCount;


	/**
	 * Protected: code outside the package and its subclasses obtains instances through the
	 * factories below.
	 */
	protected HasRoomWithNBedsSQLField(
			final int bedCount, final String key, final I18NString label, final List<SQLFieldPath> pathList
		) {
		
		super(key, null, false, true, label, pathList);
		this.bedCount = bedCount;
	}

	
	public static HasRoomWithNBedsSQLField getHasSingleRoomSQLField(final List<SQLFieldPath> pathList) {
		return new HasRoomWithNBedsSQLField(1, "hasSingleRoom", HotelLabel.HasSingleRoom, pathList);
	}

	public static HasRoomWithNBedsSQLField getHasDoubleRoomSQLField(final List<SQLFieldPath> pathList) {
		return new HasRoomWithNBedsSQLField(2, "hasDoubleRoom", HotelLabel.HasDoubleRoom, pathList);
	}
	


	@SuppressWarnings("rawtypes")
	@Override
	public String getWhereTerm(final Object value, final SQLOperator sqlOperator, final List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		else if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			throw new InvalidValuesException(errorCode, message);
		}


		Boolean booleanValue = null;

		try {
			booleanValue = TypeHelper.toBoolean(value);
		}
		catch (ParseException e){
			throw new IllegalArgumentException("Search-Parameter '" + key + "' must be of type java.lang.Boolean or a String representing an Boolean.");
		}


		StringBuilder sql = new StringBuilder(200);

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sql.append("not(");
		}
		else if (! sqlOperator.equals(SQLOperator.EQUAL) ) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}


		sql.append("exists (");
        sql.append(" select FK_BOOKING");
        sql.append(" from EXT_HOTEL_BOOK_BEN_RECIP ehbbr, HOTEL_OFFERING ho");
        sql.append(" where CANCEL_TIME is null");
        sql.append(" and DELETE_TIME is null");
        sql.append(" and FK_RECIPIENT = ps.ID");
        sql.append(" and ehbbr.FK_EVENT = ps.FK_EVENT");
        sql.append(" and FK_HOTEL_OFFERING = ho.ID");

		// The bed count is appended as a literal, not a placeholder, so values stays unchanged.
		// For the single-room field, EQUAL with true gives exists (... and ho.BEDS = 1). EQUAL
		// with false gives exists (... and ho.BEDS <> 1), which matches participants who hold a
		// booking with a different bed count.
		sql.append(" and ho.BEDS");
		if (booleanValue) {
			sql.append(" = ");
			sql.append(bedCount);
		}
		else {
			sql.append(" <> ");
			sql.append(bedCount);
		}

		sql.append(")");


		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sql.append(")");
		}

		return sql.toString();
	}

}
