/*
 * Supplies a boolean search field whose positive condition is a non-null PROGRAMME_NOTE_TIME, the
 * counterpart of the hotel note field.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasReceivedProgrammeNoteSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	protected final static String whereTerm = "PROGRAMME_NOTE_TIME is not null";

	public HasReceivedProgrammeNoteSQLField(List<SQLFieldPath> tableJoinList) {

		super(
				"receivedProgrammeNote",
				null,
				false,
				true,
				ParticipantLabel.HasReceivedProgrammeNote,
				tableJoinList);

	}

	@Override
	protected String getPositiveWhereTerm(List values) {
		// values stays untouched because the returned term contains no placeholder.
		return whereTerm;
	}

}
