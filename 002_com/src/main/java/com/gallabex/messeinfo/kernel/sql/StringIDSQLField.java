/*
 * Describes a string-valued identifier column whose operator set is limited to EQUAL and
 * NOT_EQUAL. getWhereTerm renders either an IS NULL / IS NOT NULL test or a comparison with one
 * placeholder, and appends the bound value to the caller's parameter list. getSQLParameter
 * validates the operator and wraps the string form of a value.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.TypeHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Ein Feld, das eine ID enthält und String ist
 *
 */
public class StringIDSQLField extends AbstractSQLField {
	private static final long serialVersionUID = 1L;

	public static final String EMPTY_KEY = "";

	/**
	 * Registers a single column and only EQUAL and NOT_EQUAL as operators; the values map is
	 * passed through to set as given.
	 */
	public StringIDSQLField(String key, String dbField, boolean selectable, boolean whereable, I18NString label, List<SQLFieldPath> pathList, HashMap values) {
		set(key, new String[] { dbField }, selectable, whereable, new SQLOperator[] {SQLOperator.EQUAL, SQLOperator.NOT_EQUAL}, label, pathList, values);
	}

	public StringIDSQLField(String key, String dbField, boolean selectable, boolean whereable, I18NString label, List<SQLFieldPath> pathList) {
		// Delegates with a null values map.
		this(key, dbField, selectable, whereable, label, pathList, null);
	}

	@Override
	public Class getParameterType() {
		return String.class;
	}

	@Override
	public String getSelectTerm(String language) {
		// Only the first column is selected; both constructors supply exactly one.
		return dbFields[0];
	}

	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List whereParameters) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// Eine komplette leere Eingabe wird auf eine interne
		// Wert 'null' gebracht
		if (value != null && value.equals(EMPTY_KEY)) {
			value = null;
		}

		validateSQLOperator(sqlOperator);

		String sqlWhereTerm = "";
		// A null value needs IS NULL because a comparison with a null parameter never matches in
		// SQL; for example, EQUAL with an EMPTY_KEY value yields "col is null" and binds nothing.
		if (value == null) {
			if (SQLOperator.EQUAL.equals(sqlOperator)
					) {
				sqlWhereTerm =
						dbField
						+ " is null";
			} else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				sqlWhereTerm =
						dbField
						+ " is not null";
			} else {
				String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
				I18NPattern message = new I18NPattern();
				message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
				message.add(" (");
				message.add(key);
				message.add(")");
				throw new InvalidValuesException(errorCode, message);
			}
		} else {

			// Non-null values are compared by their string form, literally, with no case folding
			// or wildcard translation, unlike StringSQLField.
			String strValue = TypeHelper.toString(value);

			// Folgende Operatoren sind erlaubt:
			//  - '=' und '!='
			if (SQLOperator.EQUAL.equals(sqlOperator)) {
				whereParameters.add(strValue);

				sqlWhereTerm =
				    dbField
					+ "=?";
			} else if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
				// NOT_EQUAL also matches rows whose column is null, because "col !=?" alone is
				// never true for null; one parameter is bound.
				whereParameters.add(strValue);
				sqlWhereTerm =
					    dbField
						+ " is null or "
						+ dbField
						+ " !=?";
			} else {
				throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
			}
		}

		return sqlWhereTerm;
	}

	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		String strValue = TypeHelper.toString(value);
		return new SQLParameter(this, strValue,sqlOperator);
	}

	@Override
	public StringIDSQLField clone() {
		return (StringIDSQLField) super.clone();
	}
}
