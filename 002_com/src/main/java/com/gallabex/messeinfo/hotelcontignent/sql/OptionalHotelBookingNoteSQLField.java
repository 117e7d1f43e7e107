/*
 * Searches hotel contingents by the note of their optional hotel bookings. The string condition
 * from the superclass is applied to ohb.NOTE inside an exists subquery, so an outer row aliased ps
 * matches when at least one of its bookings satisfies it.
 */
package com.gallabex.messeinfo.hotelcontignent.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

public class OptionalHotelBookingNoteSQLField extends StringSQLField {
	private static final long serialVersionUID = 1L;


	public OptionalHotelBookingNoteSQLField(List<SQLFieldPath> pathList) {
		super("optionalHotelBookingNote", (String) null, false, true, true, (I18NString) HotelLabel.HotelContingentSearch_OptionalHotelBookingNote, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		StringBuilder sql = new StringBuilder();

		sql.append("exists (");
			sql.append("\tselect ohb.ID");
			sql.append("\tfrom OPTIONAL_HOTEL_BOOKING ohb");
			sql.append("\twhere ohb.FK_HOTEL_CONTINGENT = ps.ID");
			sql.append("\tand (");
				// The superclass overload that takes a column name builds the condition for that
				// column and adds any bound values.
				sql.append(super.getWhereTerm("ohb.NOTE", value, sqlOperator, values));
			sql.append("))");

		return sql.toString();
	}

}
