/*
 * Compares a numeric column with a bound value through the six comparison operators, and keeps the
 * shared comparison logic in getComparisonTerm. getSQLParameter converts input to BigDecimal
 * through toNumber, and getWhereTerm converts it again, so both raw and converted values work.
 * Subclasses only override toNumber to change the type, as IntegerSQLField does.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.TypeHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

/**
 * A numeric field compared with =, !=, <, <=, > and >=. Values are passed as BigDecimal.
 */
public class NumberSQLField extends AbstractSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by several field types; constructors clone it, so no field holds the shared array
	 * itself.
	 */
	protected static final SQLOperator[] COMPARISON_OPERATORS = new SQLOperator[] {
		SQLOperator.EQUAL,
		SQLOperator.NOT_EQUAL,
		SQLOperator.LESS,
		SQLOperator.LESS_OR_EQUAL,
		SQLOperator.GREATER,
		SQLOperator.GREATER_OR_EQUAL
	};


	public NumberSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		set(key, new String[] { dbField }, selectable, whereable, COMPARISON_OPERATORS.clone(), label, pathList, null);
	}


	@Override
	public Class getParameterType() {
		return BigDecimal.class;
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		return getComparisonTerm(dbField, toNumber(value), sqlOperator, values);
	}


	/**
	 * "dbField op ?" for a value; a missing value gives "is null" (EQUAL) or "is not null"
	 * (NOT_EQUAL).
	 */
	protected String getComparisonTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		// A missing value, e.g. from an empty string, gives is null for EQUAL and is not null for
		// NOT_EQUAL. LESS and the other range operators have no meaning without a value and fail.
		if (value == null) {
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				return dbField + " is null";
			}
			if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				return dbField + " is not null";
			}
			throw createEmptyValueException();
		}

		// Exactly one value is added, because every term below has exactly one ?.
		values.add(value);
		switch (sqlOperator) {
			case EQUAL:
				return dbField + " = ?";
			case NOT_EQUAL:
				// NULL columns are included explicitly, as != alone is unknown for NULL and would
				// exclude them.
				return "(" + dbField + " is null or " + dbField + " != ?)";
			case LESS:
				return dbField + " < ?";
			case LESS_OR_EQUAL:
				return dbField + " <= ?";
			case GREATER:
				return dbField + " > ?";
			case GREATER_OR_EQUAL:
				return dbField + " >= ?";
			default:
				throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		return new SQLParameter(this, toNumber(value), sqlOperator);
	}


	protected Object toNumber(Object value) throws InvalidValuesException {
		if (value == null || "".equals(value)) {
			return null;
		}
		try {
			// The number goes through its text form, so BigDecimal keeps the digits as written
			// rather than a binary double expansion; e.g. 0.1 stays 0.1.
			return new BigDecimal(TypeHelper.toNumber(value).toString());
		}
		catch (ParseException | NumberFormatException e) {
			throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no number.");
		}
	}
}
