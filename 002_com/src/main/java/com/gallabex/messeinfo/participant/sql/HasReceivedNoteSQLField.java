/*
 * Supplies a boolean search field that is positive when either PROGRAMME_NOTE_TIME or
 * HOTEL_NOTE_TIME is set. The constant condition needs no bound parameters.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasReceivedNoteSQLField extends BooleanSQLField
{

	private static final long serialVersionUID = 1L;

	/**
	 * This joins the two separate note fields' conditions with "or", so a person with only a hotel
	 * note also matches.
	 */
	protected final static String whereTerm = "PROGRAMME_NOTE_TIME is not null or HOTEL_NOTE_TIME is not null";

	public HasReceivedNoteSQLField(List<SQLFieldPath> tableJoinList)
	{

		super(
				"receivedNote",
				null,
				false,
				true,
				ParticipantLabel.HasReceivedNote,
				tableJoinList);

	}

	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return whereTerm;
	}
}
