/*
 * Builds a participant filter for wait-list entries on one programme offering. Matching
 * EXT_PROG_BOOK_BEN_RECIP rows have no BOOK_TIME, CANCEL_TIME or DELETE_TIME and do have a
 * WAIT_POSITION. The value must be the offering ID. EQUAL gives exists, NOT_EQUAL gives not
 * exists, and any other operator throws IllegalArgumentException.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasProgrammeOfferingOnWaitListSQLField extends LongIDSQLField
{
	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasProgrammeOfferingOnWaitList";

	public HasProgrammeOfferingOnWaitListSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, false, true, ParticipantLabel.HasProgrammeOfferingOnWaitList, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException
	{
		if (sqlOperator == null)
		{
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// A null value is rejected with an InvalidValuesException naming this field's key, because
		// the offering test has no form without a value.
		if (value == null)
		{
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}
		// The value binds to the single placeholder at the end. For example, EQUAL with offering 7
		// gives "exists (... and FK_PROGRAMME_OFFERING=?)" with 7 in values.
		values.add(value);

		StringBuilder sqlTerm = new StringBuilder(200);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator))
		{
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator))
		{
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists (select FK_BOOKING");
		sqlTerm.append(" from EXT_PROG_BOOK_BEN_RECIP");
		sqlTerm.append(" where FK_RECIPIENT = ps.ID");
		sqlTerm.append(" and BOOK_TIME is null");
		sqlTerm.append(" and CANCEL_TIME is null");
		sqlTerm.append(" and DELETE_TIME is null");
		sqlTerm.append(" and WAIT_POSITION is not null");
		sqlTerm.append(" and FK_PROGRAMME_OFFERING=?)");

		return sqlTerm.toString();
	}

}
