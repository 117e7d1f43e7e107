/*
 * Builds the SQL that filters and shows a participant's profile custom field as a number.
 * getWhereTerm wraps the test in an EXISTS subquery linked to the outer alias ps through
 * PERSON_LINK, with the custom field ID bound first. The operator comparison comes from
 * NumberSQLField, applied to the numeric cast. getSelectTerm returns the same cast value through a
 * correlated subquery.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

public class ParticipantsProfileCustomFieldNumberSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;
	/**
	 * The shared cast, so filtering and display both read the stored text as numeric.
	 */
	private static final String sqlValue = "cast(pcfv.VALUE as numeric)";
	private ProfileCustomField customField;

	public ParticipantsProfileCustomFieldNumberSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
		super(
			ParticipantsProfileCustomFieldSQLFieldFactory.PREFIX_KEY + customField.getID(),
			null,
			true,
			true,
			ParticipantsProfileCustomFieldSQLFieldHelper.buildLabel(customField),
			pathList
		);

		this.customField = customField;
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sql = new StringBuilder();

		// With no value, any operator except NOT_EQUAL gives NOT EXISTS on a non-null value, which
		// finds participants lacking the field.
		if ( ! sqlOperator.equals(SQLOperator.NOT_EQUAL) && value == null) {
			sql.append("not ");
		}
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL) && value != null) {
			sql.append("not ");
			// NOT_EQUAL with a value becomes NOT EXISTS with EQUAL, so participants without a
			// value also match.
			sqlOperator = SQLOperator.EQUAL;
		}

		sql.append("exists (");
		sql.append("\tselect pr.ID ");
		sql.append("\tfrom PROFILE pr join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.FK_PROFILE = pr.ID ");
		sql.append("\twhere pr.PERSON_LINK = ps.PERSON_LINK ");
		sql.append("\tand ps.PERSON_LINK is not null ");
		sql.append("\tand pcfv.FK_CUSTOM_FIELD = ? ");
		sql.append("\tand (");
		// This must come before the base call, which appends its own parameters after it.
		values.add(customField.getID());

		if (value == null) {
			sql.append(sqlValue);
			sql.append(" is not null");
		}
		else {
			String expression = super.getWhereTerm(sqlValue, value, sqlOperator, values);
			sql.append(expression);
		}
		sql.append("))");
		System.out.println("whereTerm: " + sql);
		return sql.toString();
	}

	@Override
	public String getSelectTerm(String language) {
		String sqlTerm = "(select " + sqlValue + " from PROFILE_CUSTOM_FIELD_VALUE pcfv join PROFILE pr on pcfv.FK_PROFILE = pr.ID "
				+ " where pr.PERSON_LINK = ps.PERSON_LINK "
				+ " and ps.PERSON_LINK IS NOT NULL "
				+ " and pcfv.FK_CUSTOM_FIELD = " + customField.getID() + ")";
		return sqlTerm;
	}
}
