/*
 * Narrows DateSQLField to whole days. Conditions are held as I18NDate, and both sides of each
 * comparison are truncated to the day, so the time of day in the column is ignored. It also turns
 * comma-separated date text from the database back into a pattern of localized dates.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.time.I18NDate;
import com.gallabex.util.TypeHelper;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

/**
 * A date compared by day. Values are passed as I18NDate.
 */
public class DaySQLField extends DateSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * The format of DBHelper.getDateToCharExpression.
	 */
	private static final DateTimeFormatter DB_DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");


	public DaySQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		super(key, dbField, selectable, whereable, label, pathList);
	}


	@Override
	public Class getParameterType() {
		return I18NDate.class;
	}


	@Override
	protected String getDateTruncField() {
		// With day precision, LESS_OR_EQUAL a given day matches every time on that day, and EQUAL
		// matches the whole day.
		return "day";
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		I18NDate date = null;
		// Null and the empty string become a null date, which the inherited getWhereTerm turns
		// into is null or is not null.
		if (value != null && !"".equals(value)) {
			try {
				date = TypeHelper.toI18NDate(value);
			}
			catch (ParseException | DateTimeException e) {
				throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no date.");
			}
		}
		return new SQLParameter(this, date, sqlOperator);
	}


	/**
	 * Turns a list of dates as written by DBHelper.getDateToCharExpression and joined by ", " into
	 * a pattern of dates, so each date is shown in the reader's format.
	 */
	protected I18NPattern dateStringToI18NPattern(Object value) {
		if (value == null) {
			return null;
		}
		I18NPattern pattern = new I18NPattern();
		// Each comma-separated part is trimmed and parsed as dd.MM.yyyy. A part that doesn't parse
		// is kept as plain text, so no part is lost.
		String[] dateStrings = value.toString().split(",");
		for (int i = 0; i < dateStrings.length; i++) {
			String dateString = dateStrings[i].trim();
			if (i > 0) {
				pattern.add(", ");
			}
			try {
				pattern.add(TypeHelper.toI18NDate(LocalDate.parse(dateString, DB_DATE_FORMAT)));
			}
			catch (DateTimeParseException e) {
				pattern.add(dateString);
			}
		}
		return pattern;
	}
}
