/*
 * Narrows NumberSQLField to whole numbers: conversion yields Integer, and reading a result column
 * keeps SQL NULL distinct from zero.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.util.TypeHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;

/**
 * A whole-number field; like NumberSQLField, with the values passed as Integer.
 */
public class IntegerSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;


	public IntegerSQLField(String key, String dbField, boolean selectable, boolean whereable,
			I18NString label, List<SQLFieldPath> pathList) {
		super(key, dbField, selectable, whereable, label, pathList);
	}


	@Override
	public Class getParameterType() {
		return Integer.class;
	}


	@Override
	protected Object toNumber(Object value) throws InvalidValuesException {
		// Null and the empty string give null, which the inherited comparison turns into is null
		// or is not null.
		if (value == null || "".equals(value)) {
			return null;
		}
		try {
			return TypeHelper.toInteger(value);
		}
		catch (ParseException | NumberFormatException e) {
			// Parse errors and format errors both become the field's no-integer message.
			throw new InvalidValuesException("Parameter value (" + value + ") of field " + key + " is no integer.");
		}
	}


	@Override
	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException {
		// getInt returns 0 for SQL NULL, so wasNull is checked in order to return null instead.
		int value = rs.getInt(columnIndex);
		return rs.wasNull() ? null : Integer.valueOf(value);
	}
}
