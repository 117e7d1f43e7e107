/*
 * Boolean search field that matches participants ps by whether one of their uncancelled, undeleted
 * bookings in their own event has a HOTEL_INFO entry. The value is first converted with
 * TypeHelper.toBoolean and selects is not null or is null inside an exists subquery. The operator
 * then decides whether that subquery is used as is (EQUAL) or negated (NOT_EQUAL).
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.i18n.I18NPattern;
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
public class HasHotelInfoSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;


	public HasHotelInfoSQLField(
   		final List<SQLFieldPath> pathList
		) {

		super("hasHotelInfo", null, false, true, HotelLabel.HasHotelInfo, pathList);
	}

	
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
			// A value toBoolean cannot parse raises ParseException, which is rethrown as
			// IllegalArgumentException naming the field key.
			booleanValue = TypeHelper.toBoolean(value);
		}
		catch(ParseException e){
			throw new IllegalArgumentException("Search-Parameter '" + key + "' must be of type java.lang.Boolean or a String representing an Boolean.");
		}


		StringBuilder sqlTerm = new StringBuilder(200);
		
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
        sqlTerm.append(" and FK_RECIPIENT = ps.ID");
        sqlTerm.append(" and FK_EVENT = ps.FK_EVENT");
        // true gives HOTEL_INFO is not null and false gives HOTEL_INFO is null. For example,
        // NOT_EQUAL with false builds not(exists (... HOTEL_INFO is null)), matching participants
        // with no active booking in the event whose hotel info is null, including those without
        // any booking. No placeholder is used, so values is left unchanged.
        sqlTerm.append(" and HOTEL_INFO is ");
		if (booleanValue) {
			sqlTerm.append(" not ");
		}
		sqlTerm.append("null)");
		

		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append(")");
		}
		

		return sqlTerm.toString();
	}

}
