/*
 * Tests each participant row for whether it has at least one recipient row whose booking is
 * cancelled, not deleted and free of charge (AMOUNT_CF equal to zero). One SQL string serves as
 * the positive where term and, converted for a language, as the select term.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

public class HasCancelledHotelBookingWithoutFeeSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasCancelledHotelBookingWithoutFee";

	/**
	 * Differs from the with-fee field only in AMOUNT_CF = 0 instead of > 0; correlation on ps.ID
	 * needs the outer alias ps, and no placeholder is added to values.
	 */
	private static final String SQL =
			/* Booking is cancelled without fee */
			"exists (select FK_BOOKING" +
			" from EXT_HOTEL_BOOK_BEN_RECIP" +
			" where FK_RECIPIENT = ps.ID" +
			" and CANCEL_TIME is not null" +
			" and DELETE_TIME is null" +
			" and AMOUNT_CF = 0)";


	public HasCancelledHotelBookingWithoutFeeSQLField(List<SQLFieldPath> pathList) {
		super(KEY, "ps.ID", true, true, HotelLabel.HasCancelledHotelBookingWithoutFee, pathList);
	}

	@Override
	public String getPositiveWhereTerm(List values) {
		return SQL;
	}

	@Override
	public String getSelectTerm(String language) {
		String sqlTerm = BooleanSQLField.convertBooleanSqlTermToString(SQL, language);
		return sqlTerm;
	}

}
