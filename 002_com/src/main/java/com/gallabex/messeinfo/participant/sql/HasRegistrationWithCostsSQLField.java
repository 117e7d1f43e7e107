/*
 * Supplies a boolean field that is true when a person has a booked, uncancelled, undeleted
 * registration entry whose summed amounts exceed zero, which is the complement of the for-free
 * field among entries with non-null amounts. The constant is reused for selecting and filtering.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * check the existence of a not for free external programme booking positive on checking
 */
public class HasRegistrationWithCostsSQLField extends BooleanSQLField  {

	private static final long serialVersionUID = 1L;

	/**
	 * For example, AMOUNT 0, AMOUNT_ADD_1 5 and AMOUNT_ADD_2 0 sum to 5 and match, while a zero
	 * sum does not match.
	 */
	private static final String SQL =
			"exists( select * from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is not null and CANCEL_TIME is null and DELETE_TIME is null and REGISTRATION and AMOUNT + AMOUNT_ADD_1 + AMOUNT_ADD_2 > 0)";

	public HasRegistrationWithCostsSQLField(List<SQLFieldPath> tableJoinList) {

		super(
				"hasRegistrationWithCosts",
				null,
				true,
				true,
				ParticipantLabel.HasRegistrationWithCosts,
				tableJoinList);

	}

	@Override
	public String getSelectTerm(String language) {

		String sqlTerm = SQL;

		// The conversion receives the language, so the displayed form may depend on it.
		sqlTerm = convertBooleanSqlTermToString(sqlTerm, language);

		return sqlTerm;
	}

	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
