/*
 * Builds a participant filter for active bookings of one programme offering: BOOK_TIME set and
 * neither CANCEL_TIME nor DELETE_TIME. It differs from the wait-list offering field in one
 * condition: it requires BOOK_TIME is not null, where that field requires a null BOOK_TIME and a
 * WAIT_POSITION.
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

/**
 * Field for filtering participants by a booked programme offering.
 */
public class HasProgrammeOfferingSQLField extends LongIDSQLField
{
	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasProgrammeOffering";

	public HasProgrammeOfferingSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, false, true, ParticipantLabel.HasProgrammeOffering, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException
	{
		// Both operator and value must be non-null. A null value raises an InvalidValuesException
		// whose message ends with the field key in brackets.
		if (sqlOperator == null)
		{
			throw new IllegalArgumentException("sqlOperator == null");
		}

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
		// The offering ID fills the one placeholder. For example, NOT_EQUAL with 7 gives "not
		// exists (... and FK_PROGRAMME_OFFERING=?)" with 7 in values.
		values.add(value);

		StringBuilder sqlTerm = new StringBuilder(200);

		// Only EQUAL and NOT_EQUAL are valid; any other operator throws IllegalArgumentException.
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
		sqlTerm.append(" and BOOK_TIME is not null");
		sqlTerm.append(" and CANCEL_TIME is null");
		sqlTerm.append(" and DELETE_TIME is null");
		sqlTerm.append(" and FK_PROGRAMME_OFFERING=?)");

		return sqlTerm.toString();
	}

}
