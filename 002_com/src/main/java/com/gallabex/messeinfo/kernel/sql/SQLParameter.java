/*
 * Holds one search condition as a field, a converted value and an operator, plus an active flag
 * that starts true. The field turns the condition into SQL: getWhereTerm here delegates straight
 * to the held field. AbstractSearch instead skips inactive parameters and looks the field up again
 * by its key.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.util.List;

/**
 * One search condition: a field, a value and an operator. An inactive parameter is kept (e.g. in a
 * stored report request) but not used for the search.
 */
public class SQLParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private SQLField sqlField;

	private Object value;

	private SQLOperator sqlOperator;

	/**
	 * New parameters take part in the search until setActive(false) is called.
	 */
	private boolean active = true;


	public SQLParameter(SQLField sqlField, Object value, SQLOperator sqlOperator) {
		this.sqlField = sqlField;
		this.value = value;
		this.sqlOperator = sqlOperator;
	}


	public SQLField getSQLField() {
		return sqlField;
	}

	/**
	 * The key is read from the held field on each call.
	 */
	public String getKey() {
		return sqlField.getKey();
	}

	public Object getValue() {
		return value;
	}

	public SQLOperator getSQLOperator() {
		return sqlOperator;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}


	/**
	 * The where term of the field for this value and operator.
	 *
	 * @param values receives the values of the term's ? in order
	 */
	public String getWhereTerm(List values) throws ErrorMessageException {
		return sqlField.getWhereTerm(value, sqlOperator, values);
	}


	@Override
	public String toString() {
		return "SQLParameter [key=" + getKey() + ", sqlOperator=" + sqlOperator + ", value=" + value + ", active=" + active + "]";
	}
}
