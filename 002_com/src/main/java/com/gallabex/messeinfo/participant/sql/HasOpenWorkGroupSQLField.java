/*
 * Builds a participant filter for active programme bookings that have no work group assigned. A
 * booking is active when BOOK_TIME is set and neither CANCEL_TIME nor DELETE_TIME is. YES_KEY
 * checks the programme points of the participant's event that have work groups; any other value is
 * one programme point ID. EQUAL yields exists, NOT_EQUAL yields not exists, and any other operator
 * throws.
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

public class HasOpenWorkGroupSQLField extends LongIDSQLField
{
	private static final long serialVersionUID = 1L;

	public HasOpenWorkGroupSQLField(List<SQLFieldPath> pathList)
	{
		super("hasOpenWorkGroup", null, false, true, ParticipantLabel.HasOpenWorkGroup, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException
	{
		if (sqlOperator == null)
		{
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sqlTerm = new StringBuilder(300);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator))
		{
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator))
		{
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// The operator is checked first, so a null value with an unsupported operator reports
		// IllegalArgumentException. With EQUAL or NOT_EQUAL, a null value raises an
		// InvalidValuesException whose message names this field's key.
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

		// This branch has no placeholder, so values is left unchanged. The inner exists keeps only
		// points with at least one WORK_GROUP row, so points without work groups never make a
		// participant match.
		if (value.equals(YES_KEY))
		{
			// any booked programme point of the event that has work groups, without a work group assigned
			sqlTerm.append("exists (");
			sqlTerm.append("\n  select FK_BOOKING");
			sqlTerm.append("\n  from EXT_PROG_BOOK_BEN_RECIP epbbr");
			sqlTerm.append("\n  where epbbr.FK_RECIPIENT = ps.ID");
			sqlTerm.append("\n  and epbbr.BOOK_TIME is not null");
			sqlTerm.append("\n  and epbbr.CANCEL_TIME is null");
			sqlTerm.append("\n  and epbbr.DELETE_TIME is null");
			sqlTerm.append("\n  and epbbr.FK_WORK_GROUP is null");
			sqlTerm.append("\n  and epbbr.FK_PROGRAMME_POINT in(");
			sqlTerm.append("\n   select pp.ID from programme_point pp ");
			sqlTerm.append("\n   where pp.fk_event = ps.FK_EVENT and exists(");
			sqlTerm.append("\n    select wg.ID from WORK_GROUP wg ");
			sqlTerm.append("\n    where wg.FK_PROGRAMME_POINT = pp.ID");
			sqlTerm.append("\n   )");
			sqlTerm.append("\n  )");
			sqlTerm.append("\n )");
		}
		else
		{
			// The value binds to the one placeholder at the end. For example, 42 with NOT_EQUAL
			// gives "not exists (... and FK_PROGRAMME_POINT=?)" with 42 appended to values.
			values.add(value);
			sqlTerm.append("exists (");
			sqlTerm.append("\n  select FK_BOOKING");
			sqlTerm.append("\n  from EXT_PROG_BOOK_BEN_RECIP");
			sqlTerm.append("\n  where FK_RECIPIENT = ps.ID");
			sqlTerm.append("\n  and BOOK_TIME is not null");
			sqlTerm.append("\n  and CANCEL_TIME is null");
			sqlTerm.append("\n  and DELETE_TIME is null");
			sqlTerm.append("\n  and FK_WORK_GROUP is null");
			sqlTerm.append("\n  and FK_PROGRAMME_POINT=?)");
		}
		return sqlTerm.toString();
	}
}
