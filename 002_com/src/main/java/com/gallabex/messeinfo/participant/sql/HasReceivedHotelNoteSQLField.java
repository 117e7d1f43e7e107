/*
 * Supplies a boolean search field whose positive condition is a non-null HOTEL_NOTE_TIME, an
 * unqualified column that must be resolvable in the enclosing query.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasReceivedHotelNoteSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	protected final static String whereTerm = "HOTEL_NOTE_TIME is not null";

	public HasReceivedHotelNoteSQLField(List<SQLFieldPath> tableJoinList) {

		super(
				"receivedHotelNote",
				null,
				false,
				true,
				ParticipantLabel.HasReceivedHotelNote,
				tableJoinList);

	}

	@Override
	protected String getPositiveWhereTerm(List values) {
		// No parameters are added to values, because the condition is a constant.
		return whereTerm;
	}
}
