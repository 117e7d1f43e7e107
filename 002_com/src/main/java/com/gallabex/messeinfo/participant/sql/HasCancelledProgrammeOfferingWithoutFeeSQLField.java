/*
 * Builds an exists condition over the EXT_PROG_BOOK_BEN_RECIP rows of the participant aliased ps
 * that are cancelled, not deleted and have a zero or missing AMOUNT_CF. Only EQUAL and NOT_EQUAL
 * are accepted. A value other than YES_KEY limits the search to one offering.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * Matches participants with a programme offering booking that was cancelled without a cancellation fee. The value is the ID to look for, or YES_KEY for any; NOT_EQUAL negates.
 */
public class HasCancelledProgrammeOfferingWithoutFeeSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasCancelledProgrammeOfferingWithoutFee";


	public HasCancelledProgrammeOfferingWithoutFeeSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, false, true, ParticipantLabel.HasCancelledProgrammeOfferingWithoutFee, pathList);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The operator is validated before the value, so a call with both missing reports the
		// operator.
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		if (value == null) {
			throw createEmptyValueException();
		}

		StringBuilder sqlTerm = new StringBuilder(256);
		// With NOT_EQUAL the result is "not exists (...)", so it matches participants without any
		// such booking. Any operator other than EQUAL throws.
		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists (select FK_BOOKING");
		sqlTerm.append(" from EXT_PROG_BOOK_BEN_RECIP");
		sqlTerm.append(" where FK_RECIPIENT = ps.ID");
		sqlTerm.append(" and CANCEL_TIME is not null");
		sqlTerm.append(" and DELETE_TIME is null");
		// coalesce makes a null AMOUNT_CF count as zero. Together with the with-fee field's
		// AMOUNT_CF > 0, every cancelled, undeleted row with a null or non-negative amount falls
		// under exactly one of the two fields.
		sqlTerm.append(" and coalesce(AMOUNT_CF, 0) = 0");
		if (!value.equals(YES_KEY)) {
			// Each placeholder gets its value appended right away: with value 5 the term ends in
			// FK_PROGRAMME_OFFERING = ?, and 5 is added to values as a Long.
			sqlTerm.append(" and FK_PROGRAMME_OFFERING = ?");
			values.add(toLong(value));
		}
		sqlTerm.append(")");

		return sqlTerm.toString();
	}
}
