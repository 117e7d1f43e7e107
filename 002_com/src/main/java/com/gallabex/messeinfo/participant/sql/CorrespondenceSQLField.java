/*
 * Maps the participant's CORRESPONDENCE column straight through StringSQLField, with no subquery
 * and no where term of its own.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * The participant's correspondence text.
 */
public class CorrespondenceSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;


	public CorrespondenceSQLField(List<SQLFieldPath> pathList) {
		super("correspondence", "CORRESPONDENCE", true, true, true, ParticipantLabel.Correspondence, pathList);
	}
}
