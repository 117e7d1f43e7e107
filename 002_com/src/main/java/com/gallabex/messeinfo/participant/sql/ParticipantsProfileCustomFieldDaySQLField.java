/*
 * Builds the SQL that filters and shows a participant's profile custom field as a date.
 * getWhereTerm wraps the test in an EXISTS subquery that joins PROFILE to the outer participant
 * alias ps through PERSON_LINK. It binds the custom field ID as the first parameter in values. The
 * date comparison itself comes from DaySQLField, applied to the cast expression. getSelectTerm is
 * a correlated scalar subquery that returns the same cast value.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

public class ParticipantsProfileCustomFieldDaySQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * Where and select terms both use this expression, so filtering and display both treat the
	 * stored text as a date.
	 */
	private static final String sqlValue = "cast(pcfv.VALUE as date)";
	private ProfileCustomField customField;

	/**
	 * The key is PREFIX_KEY plus the field ID, so each custom field gets its own key. The base SQL
	 * term is null because both terms are built by the overrides below.
	 */
	public ParticipantsProfileCustomFieldDaySQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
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
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
		Objects.requireNonNull(sqlOperator);

		StringBuilder sql = new StringBuilder(256);

		// the following code is very tricky and a cause of many problems, you have to be very careful
		// if we send NULL value or use IS_NULL WhereOperator, then we need a NOT IN to compare values
		if ( ! sqlOperator.equals(SQLOperator.NOT_EQUAL) && value == null) {
			sql.append("not ");
		}
		// Negating EXISTS and comparing with EQUAL means a participant with no stored value also
		// matches NOT_EQUAL. For example, NOT_EQUAL with a date gives "not exists (... = ?)".
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL) && value != null) {
			sql.append("not ");
			sqlOperator = SQLOperator.EQUAL;
		}

		sql.append("exists (");
		sql.append("\tselect pr.ID ");
		sql.append("\tfrom PROFILE pr join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.FK_PROFILE = pr.ID ");
		sql.append("\twhere pr.PERSON_LINK = ps.PERSON_LINK ");
		sql.append("\tand ps.PERSON_LINK is not null ");
		sql.append("\tand pcfv.FK_CUSTOM_FIELD = ? ");
		sql.append("\tand (");
		// The ID is added before the base call adds its own parameters, keeping the values order
		// aligned with the placeholders in the text.
		values.add(customField.getID());

		if (value == null) {
			sql.append(sqlValue);
			sql.append(" is not null");
		}
		else {
			// The base class renders the operator against the cast expression and appends its
			// comparison parameters to values.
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
