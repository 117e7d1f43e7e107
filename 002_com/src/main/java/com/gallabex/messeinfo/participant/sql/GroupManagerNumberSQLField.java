/*
 * Shows and searches the participant number (NO) of the person referenced by FK_GROUP_MANAGER of
 * the row aliased ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.IntegerSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The participant number of the participant's group manager.
 */
public class GroupManagerNumberSQLField extends IntegerSQLField {

	private static final long serialVersionUID = 1L;


	public GroupManagerNumberSQLField(List<SQLFieldPath> pathList) {
		super("groupManagerNo", null, true, true, ParticipantLabel.GroupManager_No, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// Gives null when the participant has no group manager.
		return "(select gm.NO from PERSON_SUMMARY gm where gm.ID = ps.FK_GROUP_MANAGER)";
	}


	@Override
	protected String getWhereTerm(String dbField, Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The dbField argument is ignored in favour of gm.NO. Because the test sits inside exists,
		// a participant without a group manager never matches, even with a negating operator.
		return "exists (select gm.ID from PERSON_SUMMARY gm where gm.ID = ps.FK_GROUP_MANAGER and ("
			+ super.getWhereTerm("gm.NO", value, sqlOperator, values) + "))";
	}
}
