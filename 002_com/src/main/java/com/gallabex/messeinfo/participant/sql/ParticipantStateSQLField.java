/*
 * A search field that filters on FK_PARTICIPANT_STATE by ID while showing the state's NAME.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * Searches by the ID of the participant state and shows its name.
 */
public class ParticipantStateSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	public ParticipantStateSQLField(List<SQLFieldPath> pathList) {
		super("participantState", "FK_PARTICIPANT_STATE", true, true, ParticipantLabel.ParticipantState, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// Only the shown value is replaced. The where term still comes from LongIDSQLField on the
		// foreign key, and this sub-select yields null for a participant without a state.
		return "(select x.NAME from PARTICIPANT_STATE x where x.ID = ps.FK_PARTICIPANT_STATE)";
	}
}
