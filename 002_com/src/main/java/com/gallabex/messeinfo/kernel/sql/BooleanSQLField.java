/*
 * Builds yes/no search conditions from a single positive term. EQUAL with true, or NOT_EQUAL with
 * false, gives the term as is; the other two cases give not (term). The same positive term,
 * wrapped by convertBooleanSqlTermToString, also serves as the select term. Subclasses that
 * override getPositiveWhereTerm therefore change both the search and the display.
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
import java.util.ArrayList;
import java.util.List;

/**
 * A yes/no criterion. The value true asks for rows where the positive term holds, false for the
 * others; NOT_EQUAL inverts. Without a column the subclass supplies the positive term.
 */
public class BooleanSQLField extends AbstractSQLField {

	private static final long serialVersionUID = 1L;


	public BooleanSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		set(key, new String[] { dbField }, selectable, whereable,
			new SQLOperator[] { SQLOperator.EQUAL, SQLOperator.NOT_EQUAL }, label, pathList, null);
	}


	@Override
	public Class getParameterType() {
		return Boolean.class;
	}


	/**
	 * The positive term shown as the localized yes or no.
	 */
	@Override
	public String getSelectTerm(String language) {
		return convertBooleanSqlTermToString(getPositiveWhereTerm(new ArrayList<>()), language);
	}


	/**
	 * The condition for the value true. The default tests the column.
	 */
	protected String getPositiveWhereTerm(List values) {
		// In SQL, "is true" yields false for NULL, so NULL rows never match the positive term.
		return dbFields[0] + " is true";
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		if (value == null) {
			throw createEmptyValueException();
		}

		// A value that converts to null is rejected the same way as a missing one.
		Boolean booleanValue = toBoolean(value);

		boolean positive;
		if (SQLOperator.EQUAL.equals(sqlOperator)) {
			positive = booleanValue;
		}
		else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			positive = !booleanValue;
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// The term comes from getPositiveWhereTerm, not from the dbField argument. For a false
		// EQUAL search on column c this gives not (c is true), which matches both false and NULL
		// rows.
		String positiveTerm = getPositiveWhereTerm(values);
		if (positive) {
			return positiveTerm;
		}
		return "not (" + positiveTerm + ")";
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		// A null value is kept as null, so an unfilled condition can still be stored; getWhereTerm
		// rejects it later.
		Boolean booleanValue = value == null ? null : toBoolean(value);
		return new SQLParameter(this, booleanValue, sqlOperator);
	}


	@Override
	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException {
		return rs.getObject(columnIndex);
	}


	private Boolean toBoolean(Object value) throws InvalidValuesException {
		try {
			Boolean booleanValue = TypeHelper.toBoolean(value);
			if (booleanValue == null) {
				throw createEmptyValueException();
			}
			return booleanValue;
		}
		catch (ParseException e) {
			throw new InvalidValuesException("Parameter value (" + value + ") cannot be converted to boolean.");
		}
	}
}
