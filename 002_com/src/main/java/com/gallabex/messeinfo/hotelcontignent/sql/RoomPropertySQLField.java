/*
 * Turns a yes/no search on one room property into an SQL condition on a hotel contingent row
 * aliased ps in the outer query. The constructor builds a LIKE pattern from the property's enum
 * position. getWhereTerm puts that pattern in an exists or not exists subquery over the room
 * definitions linked to that contingent, reading ROOM_PROPERTIES as one flag character per
 * property.
 */
package com.gallabex.messeinfo.hotelcontignent.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.RoomProperty;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import java.util.List;

public class RoomPropertySQLField extends BooleanSQLField {
	private static final long serialVersionUID = 1L;


	private String POSITIVE_SEARCH_STRING;

	public RoomPropertySQLField(List<SQLFieldPath> pathList, RoomProperty roomProperty) {
		super("roomProperty" + roomProperty.ordinal(), null, false, true, roomProperty, pathList);

		// Target length ordinal + 2 puts ordinal underscores before "1%": ordinal 0 gives '1%',
		// and ordinal 3 gives '___1%', which tests the fourth character.
		String searchPattern = StringHelper.padLeft("1%", '_', roomProperty.ordinal() + 2);
		POSITIVE_SEARCH_STRING = "'" + searchPattern + "'";
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sqlTerm = new StringBuilder(200);

		// This is checked before the operator, so null fails here even when the operator is
		// unsupported.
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
			// EQUAL with false and NOT_EQUAL with true both ask for the flag to be absent on every
			// linked room definition, which not exists expresses.
			if (SQLOperator.NOT_EQUAL.equals(sqlOperator) && booleanValue || SQLOperator.EQUAL.equals(sqlOperator) && !booleanValue) {
				sqlTerm.append("not ");
			}
			sqlTerm.append(" exists(");
			  sqlTerm.append("\tselect rd.ID");
			  sqlTerm.append("\tfrom ROOM_DEFINITION rd");
			  sqlTerm.append("\tjoin NM_HOTEL_CONTINGENT_ROOM_DEFINITION nm on rd.ID = nm.FK_ROOM_DEFINITION");
			  sqlTerm.append("\twhere nm.FK_HOTEL_CONTINGENT = ps.ID");
			  // The pattern is inlined as a literal, so nothing is added to values.
			  sqlTerm.append("\tand rd.ROOM_PROPERTIES LIKE ").append(POSITIVE_SEARCH_STRING);
			sqlTerm.append(")");
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		return sqlTerm.toString();
	}
}
