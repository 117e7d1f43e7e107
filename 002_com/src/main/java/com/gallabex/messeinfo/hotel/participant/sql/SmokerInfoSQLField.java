/*
 * Filters participants by the smoker preference recorded on their active hotel bookings. getValues
 * supplies the selectable choices: a blank entry plus one entry per SmokerType. getWhereTerm turns
 * a chosen value into an exists subquery with a bind parameter.
 */
package com.gallabex.messeinfo.hotel.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.hotel.HotelLabel;
import com.gallabex.messeinfo.hotel.data.SmokerType;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.util.MapHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SmokerInfoSQLField extends StringIDSQLField {


	private static final long serialVersionUID = 1L;
	
	
	public SmokerInfoSQLField(List<SQLFieldPath> pathList, boolean withValues) {
		super(
			HotelLabel.SmokerInfo.name(),
			"SMOKER", 
			false, 
			true, 
			HotelLabel.SmokerInfo,
			pathList
		);
	}


	@SuppressWarnings("rawtypes")
	@Override
	public Map getValues() {
		// The map is built once and then kept in the field. The extra slot holds the blank entry,
		// which is inserted first, so the linked map lists it before the types in enum order.
		if (values == null) {
			values = MapHelper.createLinkedHashMap(SmokerType.values().length+1);
			values.put("", "");
			for (SmokerType smokerType : SmokerType.values()) {
				values.put(smokerType.getDbKey(), smokerType.getString());
			}
		}
		return values;
	}
	
	
	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		Objects.requireNonNull(sqlOperator);
		
		// null and "" are equivalent 
		if (value != null && value.equals("")) {
			value = null;
		}
		
		// convert SmokerType to String for JDBC Statement
		if (value != null) {
			if (value instanceof SmokerType) {
				SmokerType smokerType = (SmokerType) value;
				// The subquery compares SMOKER with the database key, so a SmokerType value is
				// reduced to that key.
				value = smokerType.getDbKey();
			}
			else if (value.equals("")) {
				value = null;
			}
		}
		
		StringBuilder sqlTerm = new StringBuilder(200);
		
		// Only EQUAL and NOT_EQUAL are supported. NOT_EQUAL negates the whole exists clause, so it
		// matches recipients with no active booking of that smoker type, including recipients with
		// no booking at all.
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL)) {
			sqlTerm.append("not ");
		}
		else if (sqlOperator.equals(SQLOperator.EQUAL)) {
			// do nothing 
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}
		
		
		sqlTerm.append("exists (");
		sqlTerm.append(" select FK_BOOKING");
		sqlTerm.append(" from EXT_HOTEL_BOOK_BEN_RECIP");
		sqlTerm.append(" where CANCEL_TIME is null");
		sqlTerm.append(" and DELETE_TIME is null");
		sqlTerm.append(" and FK_RECIPIENT = ps.ID");
		// Matching the participant's event as well as the recipient keeps bookings from other
		// events out of the test.
		sqlTerm.append(" and FK_EVENT = ps.FK_EVENT");
		if (value != null) {
			sqlTerm.append(" and SMOKER = ?");
			// Here values is the bind parameter list, not the choices map. The key is added at the
			// same position its placeholder takes in the term.
			values.add(value);
		}
		else {
			// A blank or null choice matches active bookings that have no smoker type recorded.
			sqlTerm.append(" and SMOKER is null");
		}
		
		sqlTerm.append(")");
		return sqlTerm.toString();
	}

}
