/*
 * Supplies a boolean field that is true when a person has a booked, uncancelled, undeleted
 * registration entry in EXT_PROG_BOOK_BEN_RECIP whose three amounts sum to zero. The same exists
 * predicate feeds both the select term and the positive where term, so display and filtering
 * agree.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * check the existence of a for free external programme booking positive on checking
 */
public class HasRegistrationForFreeSQLField extends BooleanSQLField  {

	private static final long serialVersionUID = 1L;

	/**
	 * For example, amounts 0, 0 and 0 match, while 10, 0 and 0 fall to the with-costs field
	 * instead; a null amount makes the SQL sum null, so that row matches neither field.
	 */
	private static final String SQL = 
			"exists ( select * from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is not null and CANCEL_TIME is null and DELETE_TIME is null and REGISTRATION and AMOUNT + AMOUNT_ADD_1 + AMOUNT_ADD_2 = 0)";

	public HasRegistrationForFreeSQLField(List<SQLFieldPath> tableJoinList) {

		super(
				"hasRegistrationForFree",
				null,
				true,
				true,
				ParticipantLabel.HasRegistrationForFree,
				tableJoinList);

	}

	@Override
	public String getSelectTerm(String language) {

		String sqlTerm = SQL;

		// The predicate is passed through the inherited conversion together with the requested
		// language.
		sqlTerm = convertBooleanSqlTermToString(sqlTerm, language);

		return sqlTerm;
	}

	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
