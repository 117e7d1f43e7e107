/*
 * Maps a string code field onto the numeric ID column. Selects apply a database function to ID.
 * Where filters turn the given code back into a long and compare it as a bound parameter.
 */
package com.gallabex.messeinfo.contact.sql;

import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.util.Vigenere;

import java.util.List;

/**
 * Database field: verschlüsselte Variante des Feldes ps.ID
 */
@SuppressWarnings("rawtypes")
public class VigenereCodeSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	public VigenereCodeSQLField(List<SQLFieldPath> pathList) {
		super("vigenereCode", "ps.ID", true, true, false, ContactLabel.VigenereCode, pathList);
	}

	@Override
	public String getSelectTerm(String language) {
		return "toVigenere1(ID)";
	}

	@Override
	public String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		// check parameter
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// build VigenereCode from sqlValue
		String vigenereCode = String.valueOf(value);
		// String.valueOf turns a null value into the text "null" rather than failing here, so the
		// conversion to a long receives a non-null string.
		long pkValue = Vigenere.toLong(vigenereCode);
		// The parameter is appended to the shared values list, so its position must match the
		// single placeholder that this term emits.
		values.add(pkValue);


		// build the sql
		StringBuilder sql = new StringBuilder();
		sql.append(dbField);

		// check operator
		if (SQLOperator.EQUAL.equals(sqlOperator)) {
			sql.append("=?");
		}
		else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sql.append("!=?");
		}
		else {
			// Only equality and inequality are supported; any other operator, such as a range
			// comparison, is rejected.
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		return sql.toString();
	}

}
