/*
 * Searches a column that holds another row's ID, either by an exact ID or by presence.
 * getSQLParameter turns real IDs into Long and leaves the three keys as they are. getWhereTerm
 * maps the keys to is null or is not null and binds only real IDs. Only EQUAL and NOT_EQUAL are
 * offered.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.TypeHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;

/**
 * A field holding the ID of another row. Besides an ID the value may be YES_KEY (has one), NO_KEY
 * (has none) or EMPTY_KEY (no value).
 */
public class LongIDSQLField extends AbstractSQLField {

	private static final long serialVersionUID = 1L;

	public static final String YES_KEY = "yes";
	public static final String NO_KEY = "no";
	public static final String EMPTY_KEY = "";


	public LongIDSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		set(key, new String[] { dbField }, selectable, whereable,
			new SQLOperator[] { SQLOperator.EQUAL, SQLOperator.NOT_EQUAL }, label, pathList, null);
	}


	@Override
	public Class getParameterType() {
		return Long.class;
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		boolean equal;
		if (SQLOperator.EQUAL.equals(sqlOperator)) {
			equal = true;
		}
		else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			equal = false;
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// The empty key and NO_KEY are treated like null. With NOT_EQUAL, NO_KEY becomes is not
		// null, the same as EQUAL with YES_KEY.
		if (value == null || EMPTY_KEY.equals(value) || NO_KEY.equals(value)) {
			return dbField + (equal ? " is null" : " is not null");
		}
		if (YES_KEY.equals(value)) {
			return dbField + (equal ? " is not null" : " is null");
		}

		// Only a real ID binds a value. For NOT_EQUAL 42 this yields (col is null or col != ?)
		// with 42 added, so rows without an ID also match.
		values.add(toLong(value));
		if (equal) {
			return dbField + " = ?";
		}
		return "(" + dbField + " is null or " + dbField + " != ?)";
	}


	/**
	 * IDs are converted to Long; the three keys are kept.
	 */
	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		Object id = value;
		// Any value other than the three keys must convert to a Long, or the parameter is refused.
		if (value != null && !YES_KEY.equals(value) && !NO_KEY.equals(value) && !EMPTY_KEY.equals(value)) {
			id = toLong(value);
		}
		return new SQLParameter(this, id, sqlOperator);
	}


	@Override
	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException {
		// getLong returns 0 for SQL NULL, so wasNull decides between null and the ID.
		long id = rs.getLong(columnIndex);
		return rs.wasNull() ? null : Long.valueOf(id);
	}


	protected Long toLong(Object value) throws InvalidValuesException {
		try {
			return TypeHelper.toLong(value);
		}
		catch (ParseException | NumberFormatException e) {
			throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no ID.");
		}
	}
}
