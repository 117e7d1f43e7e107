/*
 * Boolean participant field that is true when the participant has a programme booking waiting for
 * a place. Such a booking is not yet booked, not cancelled or deleted, and holds a WAIT_POSITION.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasProgrammeBookingOnWaitListSQLField extends BooleanSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasProgrammeBookingOnWaitList";

	/**
	 * A null BOOK_TIME separates wait-list entries from confirmed bookings, which the other
	 * booking fields test with BOOK_TIME is not null.
	 */
	private static final String SQL = "exists( select * from EXT_PROG_BOOK_BEN_RECIP where FK_RECIPIENT = ps.ID and BOOK_TIME is null and CANCEL_TIME is null and DELETE_TIME is null and WAIT_POSITION is not null)";

	public HasProgrammeBookingOnWaitListSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, true, true, ParticipantLabel.HasProgrammeBookingOnWaitList, pathList);
	}


	@Override
	public String getSelectTerm(String language)
	{
		String sqlTerm = convertBooleanSqlTermToString(SQL, language);
		return sqlTerm;
	}


	/**
	 * The filter is the same parameterless expression shown for display.
	 */
	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
