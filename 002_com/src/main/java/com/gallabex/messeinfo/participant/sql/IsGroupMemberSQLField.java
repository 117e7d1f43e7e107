/*
 * A yes/no search field that holds when the participant row names a group manager in
 * FK_GROUP_MANAGER.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant belongs to the group of a group manager.
 */
public class IsGroupMemberSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "isGroupMember";

	/**
	 * Membership comes from the foreign key alone: the referenced row is never read, so no join is
	 * needed and no bind values are added.
	 */
	private static final String SQL = "ps.FK_GROUP_MANAGER is not null";


	public IsGroupMemberSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.IsGroupMember, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}
}
