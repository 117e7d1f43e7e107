/*
 * Counts the rows whose FK_GROUP_MANAGER is the participant aliased ps. The subquery is handed to
 * IntegerSQLField in place of a column, so the base class selects and filters on it.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The number of participants whose group manager the participant is.
 */
public class GroupMemberCountSQLField extends IntegerSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * count(*) gives 0, not null, when nobody names the participant as group manager.
	 */
	private static final String SQL = "(select count(*) from PERSON_SUMMARY gmm where gmm.FK_GROUP_MANAGER = ps.ID)";


	public GroupMemberCountSQLField(List<SQLFieldPath> pathList) {
		super("groupMemberCount", SQL, true, true, ParticipantLabel.GroupMemberCount, pathList);
	}
}
