/*
 * A search field that filters on FK_PARTICIPANT_TYPE by ID while showing the type's NAME.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * Searches by the ID of the participant type and shows its name.
 */
public class ParticipantTypeSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	public ParticipantTypeSQLField(List<SQLFieldPath> pathList) {
		super("participantType", "FK_PARTICIPANT_TYPE", true, true, ParticipantLabel.ParticipantType, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// Only the shown value is replaced. The where term still comes from LongIDSQLField on the
		// foreign key, and this sub-select yields null for a participant without a type.
		return "(select x.NAME from PARTICIPANT_TYPE x where x.ID = ps.FK_PARTICIPANT_TYPE)";
	}
}
