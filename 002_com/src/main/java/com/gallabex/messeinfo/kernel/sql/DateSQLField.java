/*
 * Compares timestamp columns with a point in time entered by the user. Both sides are cut by
 * PostgreSQL date_trunc to the unit from getDateTruncField, minute by default. getSQLParameter
 * normalizes the input to ZonedDateTime. getWhereTerm later converts the value to a local
 * timestamp in the JVM zone, binds it as the single ? and picks the comparison. Subclasses change
 * the precision or the parameter type by overriding getDateTruncField, getParameterType and
 * getSQLParameter.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.TypeHelper;

import java.sql.Timestamp;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.List;

/**
 * A point in time, compared after both sides are truncated to the precision of
 * getDateTruncField() (PostgreSQL date_trunc). The value is passed as a timestamp in local time.
 */
public class DateSQLField extends AbstractSQLField {

	private static final long serialVersionUID = 1L;


	public DateSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString primaryLabel, I18NString secondaryLabel, List<SQLFieldPath> pathList) {
		// The label is built as primary (secondary).
		this(key, dbField, selectable, whereable,
			new LanguageString(primaryLabel).append(" (").append(secondaryLabel).append(")"), pathList);
	}


	/**
	 * Each field gets its own copy of the comparison operators, so changing one field's array
	 * leaves the others alone.
	 */
	public DateSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		set(key, new String[] { dbField }, selectable, whereable,
			NumberSQLField.COMPARISON_OPERATORS.clone(), label, pathList, null);
	}


	@Override
	public Class getParameterType() {
		return ZonedDateTime.class;
	}


	/**
	 * The date_trunc field name, e.g. "second" or "day".
	 */
	protected String getDateTruncField() {
		return "minute";
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		// Without a value only EQUAL and NOT_EQUAL have a meaning, as is null and is not null; the
		// range operators fail.
		if (value == null || "".equals(value)) {
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				return dbField + " is null";
			}
			if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				return dbField + " is not null";
			}
			throw createEmptyValueException();
		}

		String truncField = getDateTruncField();
		String column = "date_trunc('" + truncField + "', " + dbField + ")";
		// Both sides are truncated. At minute precision, GREATER than 10:30:45 becomes > 10:30, so
		// a column value of 10:30:59 does not match.
		String parameter = "date_trunc('" + truncField + "', cast(? as timestamp))";
		// The value is added before the operator is chosen; each branch below uses exactly one ?.
		values.add(Timestamp.valueOf(toLocalDateTime(value)));

		switch (sqlOperator) {
			case EQUAL:
				return column + " = " + parameter;
			case NOT_EQUAL:
				// NOT_EQUAL adds NULL columns explicitly, because != alone is unknown for NULL and
				// would drop them.
				return "(" + dbField + " is null or " + column + " != " + parameter + ")";
			case LESS:
				return column + " < " + parameter;
			case LESS_OR_EQUAL:
				return column + " <= " + parameter;
			case GREATER:
				return column + " > " + parameter;
			case GREATER_OR_EQUAL:
				return column + " >= " + parameter;
			default:
				throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		ZonedDateTime dateTime = null;
		if (value != null && !"".equals(value)) {
			try {
				dateTime = TypeHelper.toZonedDateTime(value);
			}
			catch (ParseException | DateTimeException e) {
				throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no date.");
			}
		}
		return new SQLParameter(this, dateTime, sqlOperator);
	}


	protected LocalDateTime toLocalDateTime(Object value) throws InvalidValuesException {
		try {
			// A ZonedDateTime is first moved to the JVM's default zone, e.g. 12:00 UTC with the
			// JVM at UTC+2 binds 14:00. Other types go to TypeHelper.
			if (value instanceof ZonedDateTime) {
				// the wall time in the JVM's zone, as the database keeps local timestamps
				return ((ZonedDateTime) value).withZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime();
			}
			return TypeHelper.toLocalDateTime(value);
		}
		catch (ParseException | DateTimeException e) {
			throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no date.");
		}
	}
}
