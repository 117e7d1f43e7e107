/*
 * Supplies a boolean field that is true when a person has at least one booked, uncancelled,
 * undeleted entry in EXT_PROG_BOOK_BEN_RECIP flagged REGISTRATION, whatever its amount. One SQL
 * constant serves both the select term and the where term, so shown values and filter results come
 * from the same predicate.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * check the existence of an external programme booking positive on checking
 */
public class HasRegistrationSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasRegistration";

	/**
	 * REGISTRATION is used as a bare boolean column, and ps.ID must be the person alias of the
	 * enclosing query.
	 */
	private static final String SQL = 
			"exists( select * from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is not null and CANCEL_TIME is null and DELETE_TIME is null and REGISTRATION)";

	public HasRegistrationSQLField(List<SQLFieldPath> tableJoinList) {

		super(
				KEY,
				null,
				true,
				true,
				ParticipantLabel.HasRegistration,
				tableJoinList);

	}

	@Override
	public String getSelectTerm(String language) {

		String sqlTerm = SQL;

		sqlTerm = convertBooleanSqlTermToString(sqlTerm, language);

		return sqlTerm;
	}

	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
