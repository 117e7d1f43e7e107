/*
 * Shared base for search fields. It holds a field's key, columns, allowed operators, label, tree
 * paths and offered values, and turns a value and an operator into a where term with ?
 * placeholders. Subclasses fill the properties through set(), then override the per-column
 * getWhereTerm and usually getSQLParameter to convert raw input. The public getWhereTerm loops
 * over the columns and calls the per-column variant, which appends its bound values to the shared
 * list in the order their ? appear.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.i18n.I18NBoolean;
import com.gallabex.i18n.I18NPattern;
import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.exception.ErrorMessageException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base of the search fields. A field reads one or more columns (dbFields) of the person query
 * (alias ps). Subclasses build the where term for one column; with several columns the terms are
 * joined by or.
 */
public abstract class AbstractSQLField implements SQLField, Cloneable {

	private static final long serialVersionUID = 1L;

	protected String key;

	protected String[] dbFields;

	protected boolean selectable;

	protected boolean whereable;

	protected SQLOperator[] sqlOperators;

	protected I18NString label;

	protected List<SQLFieldPath> pathList;

	/**
	 * The values offered for selection; null when any value may be entered or when they are
	 * loaded on demand.
	 */
	protected Map values;


	/**
	 * Constructors call this once to fill every property. The arrays, list and map are stored as
	 * given.
	 */
	protected void set(String key, String[] dbFields, boolean selectable, boolean whereable,
			SQLOperator[] sqlOperators, I18NString label, List<SQLFieldPath> pathList, Map values) {
		this.key = key;
		this.dbFields = dbFields;
		this.selectable = selectable;
		this.whereable = whereable;
		this.sqlOperators = sqlOperators;
		this.label = label;
		this.pathList = pathList;
		this.values = values;
	}


	@Override
	public String getKey() {
		return key;
	}

	@Override
	public I18NString getLabel() {
		return label;
	}

	public void setLabel(I18NString label) {
		this.label = label;
	}

	public String[] getDbFields() {
		return dbFields;
	}

	@Override
	public List<SQLFieldPath> getPathList() {
		return pathList;
	}

	@Override
	public boolean isSelectable() {
		return selectable;
	}

	@Override
	public boolean isWhereable() {
		return whereable;
	}

	@Override
	public SQLOperator[] getSQLOperators() {
		return sqlOperators;
	}

	/**
	 * The first offered operator.
	 */
	@Override
	public SQLOperator getDefaultSQLOperator() {
		// A null or empty operator array falls back to EQUAL.
		if (sqlOperators != null && sqlOperators.length > 0) {
			return sqlOperators[0];
		}
		return SQLOperator.EQUAL;
	}

	@Override
	public Class getParameterType() {
		return Object.class;
	}

	@Override
	public Map getValues() {
		return values;
	}

	/**
	 * Drops the cached values, so fields that load them on demand load them again.
	 */
	@Override
	public void clearValues() {
		values = null;
	}

	/**
	 * Only the first column is selected; further columns count only for the where term.
	 */
	@Override
	public String getSelectTerm(String language) {
		return dbFields[0];
	}


	/**
	 * Builds the term for every column; several columns are joined by or.
	 */
	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
		// A field without columns cannot produce a term, so this fails at once instead of
		// returning an empty condition.
		if (dbFields == null || dbFields.length == 0) {
			throw new IllegalStateException("no column for field " + key);
		}
		if (dbFields.length == 1) {
			return getWhereTerm(dbFields[0], value, sqlOperator, values);
		}

		// Each column term is wrapped in parentheses and the terms are joined by or. Every call
		// adds its own bound values, so for columns a and b with value 5 a numeric field yields (a
		// = ?) or (b = ?) and the values list gets 5 twice.
		StringBuilder sql = new StringBuilder(256);
		for (int i = 0; i < dbFields.length; i++) {
			if (i > 0) {
				sql.append(" or ");
			}
			sql.append('(');
			sql.append(getWhereTerm(dbFields[i], value, sqlOperator, values));
			sql.append(')');
		}
		return sql.toString();
	}


	/**
	 * The term for one column.
	 */
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// Subclasses that can be searched must override this; the base field refuses.
		throw new UnsupportedOperationException("no where term for field " + key);
	}


	@Override
	public SQLParameter getSQLParameter(Object value, SQLOperator sqlOperator) throws InvalidValuesException {
		validateSQLOperator(sqlOperator);
		return new SQLParameter(this, value, sqlOperator);
	}


	/**
	 * @throws InvalidValuesException when the operator is not one that this field offers
	 */
	protected void validateSQLOperator(SQLOperator sqlOperator) throws InvalidValuesException {
		// A null operator, a field without operators, and an operator missing from the field's
		// array are all rejected.
		if (sqlOperator == null || sqlOperators == null || !Arrays.asList(sqlOperators).contains(sqlOperator)) {
			throw new InvalidValuesException("Operator " + sqlOperator + " is not allowed for field " + key);
		}
	}


	/**
	 * The message for an operator that needs a value but got none.
	 */
	protected InvalidValuesException createEmptyValueException() {
		// The localized message is followed by the field key in parentheses. The exception key is
		// the name of the message constant.
		I18NPattern message = new I18NPattern();
		message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
		message.add(" (");
		message.add(key);
		message.add(")");
		return new InvalidValuesException(KernelMessages.SelectedOperatorDemandsNonEmptyValue.name(), message);
	}


	@Override
	public Object getValueFromResultSet(ResultSet rs, int columnIndex) throws SQLException {
		// Returns the driver's object for the column; subclasses override this to map SQL NULL
		// when they use primitive getters.
		return rs.getObject(columnIndex);
	}

	@Override
	public boolean hasExtendedData() {
		return false;
	}

	@Override
	public Object getExtendedData(Object value) throws ErrorMessageException {
		return value;
	}


	/**
	 * Turns a boolean SQL expression into the localized "yes" or "no" text, e.g. case when (term)
	 * then 'Yes' else 'No' end.
	 */
	public static String convertBooleanSqlTermToString(String sqlTerm, String language) {
		// The yes and no texts come from I18NBoolean for the given language and are embedded as
		// SQL literals, so the result is a text column rather than a boolean.
		StringBuilder sql = new StringBuilder(sqlTerm.length() + 64);
		sql.append("case when (").append(sqlTerm).append(") then ");
		sql.append(toSqlLiteral(I18NBoolean.TRUE.getString(language)));
		sql.append(" else ");
		sql.append(toSqlLiteral(I18NBoolean.FALSE.getString(language)));
		sql.append(" end");
		return sql.toString();
	}


	private static String toSqlLiteral(String text) {
		// Single quotes are doubled so the text stays one literal, e.g. O'k becomes 'O''k'.
		return "'" + (text == null ? "" : text.replace("'", "''")) + "'";
	}


	@Override
	public AbstractSQLField clone() {
		try {
			// Object.clone is shallow, so the clone shares dbFields, sqlOperators, pathList and
			// values with this field.
			return (AbstractSQLField) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}


	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + key + "]";
	}
}
