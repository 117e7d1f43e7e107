/*
 * Immutable holder of one search condition: every field is set once in the constructor and there
 * are no setters, so a built condition can only be replaced, not changed. None of the arguments is
 * checked, so key, operator or value may be null.
 */
package com.gallabex.messeinfo.participant.report.parameter;

import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;

import java.io.Serializable;

/**
 * One condition of the where clause of a report: a search field (by key), an operator and a
 * value; inactive conditions are left out.
 */
public class WhereField implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private SQLOperator sqlOperator;

	private String value;

	private boolean active;


	public WhereField(String key, SQLOperator sqlOperator, String value, boolean active) {
		this.key = key;
		this.sqlOperator = sqlOperator;
		this.value = value;
		this.active = active;
	}


	public String getKey() {
		return key;
	}

	public SQLOperator getSqlOperator() {
		return sqlOperator;
	}

	public String getValue() {
		return value;
	}

	public boolean isActive() {
		return active;
	}
}
