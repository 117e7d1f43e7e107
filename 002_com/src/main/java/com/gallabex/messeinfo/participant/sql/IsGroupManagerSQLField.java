/*
 * A yes/no search field read straight from the IS_GROUP_MANAGER column of the outer row ps, with
 * no bind values.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant is a group manager.
 */
public class IsGroupManagerSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "isGroupManager";

	/**
	 * Because "is true" is used, a null flag does not match the positive term, so a row without a
	 * value counts as not a manager.
	 */
	private static final String SQL = "ps.IS_GROUP_MANAGER is true";


	public IsGroupManagerSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.IsGroupManager, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}
}
