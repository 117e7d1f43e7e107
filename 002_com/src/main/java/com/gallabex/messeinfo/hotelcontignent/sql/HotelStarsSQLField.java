/*
 * Builds an SQL condition that keeps or excludes outer rows aliased ps by the star rating of the
 * hotel in ps.FK_HOTEL, binding the rating as a parameter.
 */
package com.gallabex.messeinfo.hotelcontignent.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.data.HotelStars;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;

import java.util.List;

public class HotelStarsSQLField extends com.gallabex.messeinfo.hotel.sql.HotelStarsSQLField {
	private static final long serialVersionUID = 1L;


	public HotelStarsSQLField(List<SQLFieldPath> pathList) {
		super(pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		// A HotelStars value is replaced by its database key and an empty string counts as null;
		// any other value is bound unchanged.
		if (value instanceof HotelStars) {
			value = ((HotelStars) value).getDbKey();
		}
		else if (value == null || value.equals("")) {
			value = null;
		}

		StringBuilder sqlTerm = new StringBuilder(200);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append(" exists(select h.ID from HOTEL h ");
			sqlTerm.append(" where h.ID = ps.FK_HOTEL and ");
			// A value becomes a ? placeholder and is appended to values, so the list must be
			// mutable and follow placeholder order; null uses is null instead, since = null never
			// matches.
			if (value != null) {
				sqlTerm.append("h.STARS = ?");
				values.add(value);
			}
			else {
				sqlTerm.append("h.STARS is null");
			}
		sqlTerm.append(")");
		return sqlTerm.toString();
	}
}
