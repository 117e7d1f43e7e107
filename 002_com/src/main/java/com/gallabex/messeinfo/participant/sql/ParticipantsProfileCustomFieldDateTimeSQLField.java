/*
 * A date-time search field for a profile custom field of the participant, joined through
 * PERSON_LINK to PROFILE and PROFILE_CUSTOM_FIELD_VALUE. The where term is an exists or not exists
 * sub-select. Its inner condition is either a not-null check or the SecondSQLField comparison on
 * the text value cast to timestamp. The shown value is a scalar sub-select of that same cast.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;
import java.util.Objects;

/**
 * A date and time profile custom field (DTM) of the participant's profile, compared by second. A
 * null value asks for participants without a value (NOT_EQUAL: with a value).
 */
public class ParticipantsProfileCustomFieldDateTimeSQLField extends SecondSQLField {

	private static final long serialVersionUID = 1L;

	private static final String sqlValue = "cast(pcfv.VALUE as timestamp)";

	private ProfileCustomField customField;


	public ParticipantsProfileCustomFieldDateTimeSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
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
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// A null operator fails here before any SQL text or bind value is produced.
		Objects.requireNonNull(sqlOperator);

		StringBuilder sql = new StringBuilder(256);
		// as in ParticipantsProfileCustomFieldDaySQLField: no value means "has no value", and
		// NOT_EQUAL with a value becomes "not exists (... = value)"
		if (!sqlOperator.equals(SQLOperator.NOT_EQUAL) && value == null) {
			sql.append("not ");
		}
		if (sqlOperator.equals(SQLOperator.NOT_EQUAL) && value != null) {
			sql.append("not ");
			sqlOperator = SQLOperator.EQUAL;
		}

		sql.append("exists (");
		sql.append("select pr.ID from PROFILE pr join PROFILE_CUSTOM_FIELD_VALUE pcfv on pcfv.FK_PROFILE = pr.ID");
		sql.append(" where pr.PERSON_LINK = ps.PERSON_LINK");
		sql.append(" and ps.PERSON_LINK is not null");
		sql.append(" and pcfv.FK_CUSTOM_FIELD = ?");
		sql.append(" and (");
		// The field ID is added before the superclass appends the comparison's values, matching
		// the order of the ? marks.
		values.add(customField.getID());
		// A null value never reaches the superclass. The inner check only asks that a value
		// exists, and the prefix chosen above decides the outcome: EQUAL gives not exists,
		// NOT_EQUAL gives exists.
		if (value == null) {
			sql.append(sqlValue).append(" is not null");
		}
		else {
			sql.append(super.getWhereTerm(sqlValue, value, sqlOperator, values));
		}
		sql.append("))");
		return sql.toString();
	}


	@Override
	public String getSelectTerm(String language) {
		// The select term takes no bind list, so the field ID is written into the text.
		// Participants without a PERSON_LINK get null.
		return "(select " + sqlValue + " from PROFILE_CUSTOM_FIELD_VALUE pcfv join PROFILE pr on pcfv.FK_PROFILE = pr.ID"
			+ " where pr.PERSON_LINK = ps.PERSON_LINK"
			+ " and ps.PERSON_LINK is not null"
			+ " and pcfv.FK_CUSTOM_FIELD = " + customField.getID() + ")";
	}
}
