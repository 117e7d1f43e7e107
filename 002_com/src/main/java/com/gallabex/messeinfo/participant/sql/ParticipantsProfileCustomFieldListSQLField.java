/*
 * Builds the SQL that filters and shows list-type custom fields, whose stored value is one option
 * code or a comma-separated list of codes. The multiSelection flag set by the factory drives both
 * terms. In the where term it chooses between exact equality and membership in the split list. In
 * the select term it chooses between a single localized label and labels joined with ", " in label
 * order.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

public class ParticipantsProfileCustomFieldListSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 1L;
	private ProfileCustomField customField;
	private boolean multiSelection = false;


	public ParticipantsProfileCustomFieldListSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList, boolean multiSelection) {
		super(
				ParticipantsProfileCustomFieldSQLFieldFactory.PREFIX_KEY + customField.getID(),
				null,
				true,
				true,
				ParticipantsProfileCustomFieldSQLFieldHelper.buildLabel(customField),
				pathList
		);

		this.customField = customField;
		this.multiSelection = multiSelection;
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// An empty string counts as no value, so a blank choice becomes a test for a missing
		// value.
		if (value != null && value.equals("")) {
			value = null;
		}

		StringBuilder sql = new StringBuilder();
		// EQUAL with no value gives NOT EXISTS, matching participants without a stored value.
		// NOT_EQUAL with a value gives NOT EXISTS on that option, which also matches participants
		// with no value. Every other combination gives a plain EXISTS.
		if ( ( sqlOperator.equals(SQLOperator.EQUAL) && value == null) ||
				( sqlOperator.equals(SQLOperator.NOT_EQUAL) && value != null )
		){
			sql.append("not ");
		}

		sql.append("exists (");
		sql.append("\tselect pr.ID ");
		sql.append("\tfrom PROFILE pr join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.FK_PROFILE = pr.ID ");
		sql.append("\twhere pr.PERSON_LINK = ps.PERSON_LINK ");
		sql.append("\tand ps.PERSON_LINK is not null ");
		sql.append("\tand pcfv.FK_CUSTOM_FIELD = ? ");
		sql.append("\tand pcfv.VALUE is not null ");
		values.add(customField.getID());

		if (value != null) {
			if (multiSelection) {
				// With stored "A,B" and value "B", the split yields rows A and B, so the test
				// matches.
				sql.append(" and ? in (select V from regexp_split_to_table(pcfv.VALUE, ',') as V)");
				values.add(value.toString());
			} else {
				sql.append(" and pcfv.VALUE = ?");
				values.add(value.toString());
			}
		}

		sql.append(")");
		System.out.println("whereTerm: " + sql);
		return sql.toString();
	}


	@Override
	public String getSelectTerm(String language) {
		StringBuilder sql = new StringBuilder();
		// The localized label expression is built from DBHelper's string function. The language is
		// inlined as a SQL literal.
		String value = DBHelper.getStringFunction() + "('" + language + "', pcflv.label)";

		sql.append("(");
		if (multiSelection) {
			sql.append("select ");
			sql.append(DBHelper.getStringAggregateFunction());
			sql.append("(");
			sql.append(value);
			sql.append(", ', ' order by ");
			sql.append(value);
			sql.append(")");
		} else {
			sql.append("select ");
			sql.append(value);
		}
		sql.append(" from PROFILE_CUSTOM_FIELD_LIST_VALUE pcflv");
		sql.append(" join PROFILE_CUSTOM_FIELD pcf on pcf.id = pcflv.FK_CUSTOM_FIELD");
		sql.append(" join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.fk_CUSTOM_FIELD = pcf.ID");
		sql.append(" join PROFILE pr on pr.ID = pcfv.FK_PROFILE ");
		sql.append(" where pr.PERSON_LINK = ps.PERSON_LINK ");
		sql.append(" and ps.PERSON_LINK is not null");
		sql.append(" and pcfv.FK_CUSTOM_FIELD = ").append(customField.getID());
		if (multiSelection) {
			// Each option code in the comma-split stored value is joined to its label row. For
			// example, "A,B" yields two labels, which are then aggregated.
			sql.append(" and pcflv.VALUE in (select V from regexp_split_to_table(pcfv.VALUE, ',') as V)");
		} else {
			sql.append(" and pcflv.VALUE = pcfv.VALUE");
		}
		sql.append(")");

		return sql.toString();
	}

	/**
	 * Returns null when no custom field is set.
	 */
	public Long getCustomFieldID() {
		Long id = null;
		if (customField != null) {
			id = customField.getID();
		}
		return id;
	}
}
