/*
 * Keeps the search fields of one search, keyed by their key and in insertion order, and assembles
 * the where clause for a set of search conditions. Each condition is looked up here by its key
 * rather than through the field it carries. Only fields registered in this search can take part.
 */
package com.gallabex.messeinfo.kernel.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields offered by a search, in the order they were put, and the where clause of a set of
 * conditions on them.
 */
public abstract class AbstractSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, SQLField> sqlFields = new LinkedHashMap<>();


	/**
	 * Adds the field, replacing a field with the same key.
	 */
	public void put(SQLField sqlField) {
		// Replacing an existing key keeps its first position, since LinkedHashMap does not change
		// the order on re-insertion.
		sqlFields.put(sqlField.getKey(), sqlField);
	}


	/**
	 * Removes the field if it is the one held under its key.
	 */
	public void remove(SQLField sqlField) {
		// The two-argument remove leaves the map unchanged when a different field is stored under
		// the same key.
		sqlFields.remove(sqlField.getKey(), sqlField);
	}


	public SQLField getSQLField(String key) {
		return sqlFields.get(key);
	}


	public boolean containsKey(String key) {
		return sqlFields.containsKey(key);
	}


	public List<SQLField> getSQLFields() {
		// Returns a copy, so callers can't change the map through it.
		return new ArrayList<>(sqlFields.values());
	}


	/**
	 * Joins the terms of the active parameters with and. Each parameter is resolved by its key to
	 * the field of this search.
	 *
	 * @param values receives the values for the ? of the clause, in order
	 * @return the clause, or null when no parameter is active
	 */
	public String getWhereClause(Collection<SQLParameter> sqlParameters, List values) throws ErrorMessageException {
		StringBuilder sql = new StringBuilder(512);
		for (SQLParameter sqlParameter : sqlParameters) {
			if (sqlParameter == null || !sqlParameter.isActive()) {
				continue;
			}
			SQLField sqlField = sqlFields.get(sqlParameter.getKey());
			// An unknown key, or a field not marked whereable, aborts the whole clause instead of
			// skipping the condition.
			if (sqlField == null || !sqlField.isWhereable()) {
				throw new InvalidValuesException("No search field '" + sqlParameter.getKey() + "'");
			}
			if (sql.length() > 0) {
				sql.append(" and ");
			}
			// Parentheses keep a field's or-joined column terms from binding with the and, e.g. (a
			// = ?) and ((b = ?) or (c = ?)).
			sql.append('(');
			sql.append(sqlField.getWhereTerm(sqlParameter.getValue(), sqlParameter.getSQLOperator(), values));
			sql.append(')');
		}
		return sql.length() > 0 ? sql.toString() : null;
	}
}
