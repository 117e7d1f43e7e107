/*
 * Search field for the profile's last change; it maps the key editTime to column EDIT_TIME and
 * inherits all query building from SecondSQLField.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.SecondSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * When the profile was last changed.
 */
public class ProfileEditTimeSQLField extends SecondSQLField {

	private static final long serialVersionUID = 1L;


	public ProfileEditTimeSQLField(List<SQLFieldPath> pathList) {
		super("editTime", "EDIT_TIME", true, true, ParticipantLabel.EditTime, pathList);
	}
}
