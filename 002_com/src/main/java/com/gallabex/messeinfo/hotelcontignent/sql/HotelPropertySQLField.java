/*
 * Turns a yes/no search on one hotel property into an SQL condition on the hotel referenced by
 * ps.FK_HOTEL, where ps is an alias the outer query must define. The constructor fixes a LIKE
 * pattern from the property's enum position. getWhereTerm wraps that pattern in an exists or not
 * exists subquery on HOTEL, reading HOTEL_PROPERTIES as one flag character per property.
 */
package com.gallabex.messeinfo.hotelcontignent.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelProperty;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import java.util.List;

public class HotelPropertySQLField extends BooleanSQLField {
	private static final long serialVersionUID = 1L;


	private String POSITIVE_SEARCH_STRING;

	public HotelPropertySQLField(List<SQLFieldPath> pathList, HotelProperty hotelProperty) {
		super("hotelProperty" + hotelProperty.ordinal(), null, false, true, hotelProperty, pathList);

		// Target length ordinal + 2 puts ordinal underscores before "1%", so ordinal 2 gives
		// '__1%', which matches values whose third character is 1.
		String searchPattern = StringHelper.padLeft("1%", '_', hotelProperty.ordinal() + 2);
		POSITIVE_SEARCH_STRING = "'" + searchPattern + "'";
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sqlTerm = new StringBuilder(200);

		// This is checked before the operator, so a null value fails here even when the operator
		// is unsupported.
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		boolean booleanValue;
		try {
			booleanValue = TypeHelper.toBoolean(value);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new InvalidValuesException("Parameter value (" + value + ") cannot be converted to boolean.");
		}

		if (SQLOperator.EQUAL.equals(sqlOperator) || SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			// EQUAL with false and NOT_EQUAL with true both ask for the flag to be unset, which
			// not exists expresses.
			if (SQLOperator.NOT_EQUAL.equals(sqlOperator) && booleanValue || SQLOperator.EQUAL.equals(sqlOperator) && !booleanValue) {
				sqlTerm.append("not ");
			}
			sqlTerm.append(" exists(");
			  sqlTerm.append("\tselect h.ID from HOTEL h ");
			  sqlTerm.append("\twhere h.ID = ps.FK_HOTEL ");
			  // The pattern is inlined as a literal, so nothing is added to values.
			  sqlTerm.append("\tand h.HOTEL_PROPERTIES LIKE ").append(POSITIVE_SEARCH_STRING);
			sqlTerm.append(")");
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		return sqlTerm.toString();
	}
}
