/*
 * A search field on the participant's EDIT_TIME column under the key editTime, compared at second
 * precision by SecondSQLField.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * When the participant was last changed.
 */
public class ParticipantEditTimeSQLField extends SecondSQLField {

	private static final long serialVersionUID = 1L;


	public ParticipantEditTimeSQLField(List<SQLFieldPath> pathList) {
		// The column is given without the ps alias.
		super("editTime", "EDIT_TIME", true, true, ParticipantLabel.EditTime, pathList);
	}
}
