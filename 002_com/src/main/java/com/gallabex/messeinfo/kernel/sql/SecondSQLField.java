/*
 * Represents a date-time search field compared at one-second granularity. Input values are
 * converted to ZonedDateTime, and the DateSQLField parent then builds the actual where term from
 * them. getWhereTerm and getSQLParameter run the same conversion but report a failure with
 * different exception types.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.time.I18NDateSecond;
import com.gallabex.util.TypeHelper;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Objects;

public class SecondSQLField extends DateSQLField {
	private static final long serialVersionUID = 1L;

	public SecondSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString primaryLabel, I18NString secondaryLabel, List<SQLFieldPath> pathList) {
		super(key, dbField, selectable, whereable, primaryLabel, secondaryLabel, pathList);
	}

	public SecondSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		super(key, dbField, selectable, whereable, label, pathList);
	}

	@Override
	public Class<ZonedDateTime> getParameterType() {
		return ZonedDateTime.class;
	}

	@Override
	protected String getDateTruncField() {
		// Truncation unit that the DateSQLField parent asks for; this subclass chooses second
		// precision.
		return "second";
	}

	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// A null operator fails here with NullPointerException, before any conversion is
		// attempted.
		Objects.requireNonNull(sqlOperator);
		ZonedDateTime dateTimeValue = null;
		try {
			dateTimeValue = TypeHelper.toZonedDateTime(value);
		} catch (Exception e) {
			throw new IllegalArgumentException("Search-Parameter '" + dbField + "' must be convertable to " + I18NDateSecond.class.getName());
		}

		return super.getWhereTerm(dbField, dateTimeValue, sqlOperator, values);
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		// Operator validation runs outside the try, so its exception reaches the caller as thrown
		// and is not rewrapped.
		validateSQLOperator(sqlOperator);
		ZonedDateTime dateTimeValue = null;
		try {
			dateTimeValue = TypeHelper.toZonedDateTime(value);
			return new SQLParameter(this, dateTimeValue, sqlOperator);
		} catch (Exception e) {
			throw new InvalidValuesException("Parameter 'value' must be must be convertable to " + I18NDateSecond.class.getName());
		}

	}
}
