/*
 * Builds a participant filter on leads with a RESPONSE of at least zero, optionally only those
 * collected on a given day. Only EQUAL and NOT_EQUAL are accepted, giving exists or not exists
 * over a subquery correlated to the outer alias ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;
import java.util.Objects;

public class HasLeadOnDateSQLField extends DaySQLField
{
	private static final long serialVersionUID = 3L;

	public static final String KEY = "hasLeadOnDate";

	public HasLeadOnDateSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, false, true, ParticipantLabel.HasLeadOnDate, pathList);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException
	{
		// A null operator fails here with NullPointerException before any SQL is built.
		Objects.requireNonNull(sqlOperator);

		StringBuilder sqlTerm = new StringBuilder(256);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator))
		{
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator))
		{
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists ");


		sqlTerm.append("(select ID");
		sqlTerm.append(" from LEAD");
		sqlTerm.append(" where FK_PARTICIPANT = ps.ID");
		sqlTerm.append(" and RESPONSE >= 0");
		// A null value drops the date test, so EQUAL matches any such lead at all. Otherwise the
		// value binds to the single placeholder: a day value gives "... and date(COLLECT_TIME) =
		// ?" with that value appended to values.
		if (value != null)
		{
			sqlTerm.append(" and date(COLLECT_TIME) = ?");
			values.add(value);
		}
		sqlTerm.append(")");

		return sqlTerm.toString();
	}
}
