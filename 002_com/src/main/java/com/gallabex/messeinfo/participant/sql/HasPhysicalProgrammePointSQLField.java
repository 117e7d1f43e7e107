/*
 * Boolean participant field that is true when the participant has an active programme booking
 * flagged PHYSICAL. Active means booked and neither cancelled nor deleted.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasPhysicalProgrammePointSQLField extends BooleanSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasPhysicalProgrammePoint";

	/**
	 * PHYSICAL is used directly as a boolean condition, so a row with a null PHYSICAL never
	 * matches.
	 */
	private static final String SQL = "exists( select * from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is not null and CANCEL_TIME is null and DELETE_TIME is null and PHYSICAL)";

	public HasPhysicalProgrammePointSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, true, true, ParticipantLabel.HasProgrammePointPhysical, pathList);
	}

	@Override
	public String getSelectTerm(String language)
	{
		String sqlTerm = convertBooleanSqlTermToString(SQL, language);
		return sqlTerm;
	}


	/**
	 * Reuses the display expression as the filter; nothing is bound into values.
	 */
	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
