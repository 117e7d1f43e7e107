/*
 * Maps the search key isParticipant to the boolean column IS_PARTICIPANT; no method is overridden,
 * so all query building is inherited from BooleanSQLField.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.profile.ProfileLabel;

import java.util.List;

/**
 * The flag IS_PARTICIPANT of the profile.
 */
public class IsParticipantSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;


	public IsParticipantSQLField(List<SQLFieldPath> pathList) {
		super("isParticipant", "IS_PARTICIPANT", true, true, ProfileLabel.IsParticipant, pathList);
	}
}
