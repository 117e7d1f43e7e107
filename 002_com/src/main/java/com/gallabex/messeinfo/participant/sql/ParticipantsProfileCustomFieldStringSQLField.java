/*
 * Builds the SQL that filters and shows text profile custom fields. The input is normalized, then
 * tested inside an EXISTS subquery linked to the outer alias ps through PERSON_LINK, with the
 * custom field ID bound first. StringSQLField renders the comparison against pcfv.VALUE.
 * getSelectTerm returns the raw stored value.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.contact.CustomFieldType;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.profile.ProfileCustomField;

import java.util.List;

public class ParticipantsProfileCustomFieldStringSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	private ProfileCustomField customField;

	private static boolean isFuzzyComparable(CustomFieldType type) {
		// only text fields are compared fuzzily
		return type == CustomFieldType.SLT || type == CustomFieldType.MLT;
	}


	public ParticipantsProfileCustomFieldStringSQLField(ProfileCustomField customField, List<SQLFieldPath> pathList) {
		// The factory creates this class only for SLT and MLT, so for fields made there the fuzzy
		// flag is true.
		super(
	  		  ParticipantsProfileCustomFieldSQLFieldFactory.PREFIX_KEY + customField.getID(),
	  		  (String) null, // TODO: assign SQL term here
	  		  true,
	  		  true,
	  		  isFuzzyComparable(customField.getCustomFieldType()),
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

		// The base processUserInput runs before the null checks, so those checks see the
		// normalized value rather than the raw input.
		value = processUserInput(value, false, false);
		StringBuilder sql = new StringBuilder();

		// the following code is very tricky and a cause of many problems, you have to be very careful
		// if we send NULL value or use IS_NULL WhereOperator, then we need a NOT IN to compare values
		if ( ! sqlOperator.equals(SQLOperator.NOT_EQUAL) && value == null){
			sql.append("not ");
		}

		// NOT_EQUAL with a value becomes NOT EXISTS plus EQUAL, so participants without any stored
		// value also count as not equal.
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
		// Bound before the base comparison parameters, matching the order of the placeholders in
		// the text.
		values.add(customField.getID());

		if (value == null) {
			sql.append("pcfv.VALUE is not null");
		}
		else {
			String expression = super.getWhereTerm("pcfv.VALUE", value, sqlOperator, values);
			sql.append(expression);
		}
		sql.append("))");
		System.out.println("whereTerm: " + sql);
		return sql.toString();
	}

	@Override
	public String getSelectTerm(String language) {
		String sqlTerm = "(select pcfv.VALUE "
				+ " from PROFILE_CUSTOM_FIELD_VALUE pcfv join PROFILE pr on pcfv.FK_PROFILE = pr.ID "
				+ " where pr.PERSON_LINK = ps.PERSON_LINK "
				+ " and ps.PERSON_LINK IS NOT NULL "
				+ " and pcfv.FK_CUSTOM_FIELD = " + customField.getID() + ")";
		return sqlTerm;
	}
}
