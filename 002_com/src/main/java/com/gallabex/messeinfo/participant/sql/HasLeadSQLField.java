/*
 * Builds a participant filter on leads with a RESPONSE of at least zero, optionally narrowed to
 * one programme point. EQUAL yields exists and NOT_EQUAL yields not exists. Any other operator, or
 * a null one, throws IllegalArgumentException.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasLeadSQLField extends LongIDSQLField
{
	private static final long serialVersionUID = 3L;

	public static final String KEY = "hasLead";

	public HasLeadSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, false, true, ParticipantLabel.HasLead, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException
	{
		if (sqlOperator == null)
		{
			throw new IllegalArgumentException("sqlOperator == null");
		}

		StringBuilder sqlTerm = new StringBuilder(200);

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
		// NO_KEY, YES_KEY, EMPTY_KEY and null all skip the programme point test and add nothing to
		// values. Any other value is used as a programme point ID: NOT_EQUAL with an ID gives "not
		// exists (... and FK_PROGRAMME_POINT = ?)".
		if (value != null && !value.equals(NO_KEY) && !value.equals(YES_KEY) && !value.equals(EMPTY_KEY))
		{
			sqlTerm.append(" and FK_PROGRAMME_POINT = ?");
			values.add(value);
		}
		sqlTerm.append(")");

		return sqlTerm.toString();
	}
}
