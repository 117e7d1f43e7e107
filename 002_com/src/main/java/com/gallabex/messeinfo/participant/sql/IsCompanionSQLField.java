/*
 * A yes/no search field that holds when the participant row itself points to another person
 * through FK_COMPANION_OF, so no sub-select is needed.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when the participant accompanies another participant.
 */
public class IsCompanionSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "isCompanion";

	private static final String SQL = "ps.FK_COMPANION_OF is not null";


	public IsCompanionSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.IsCompanion, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// The term reads only the outer alias ps and adds no bind values.
		return SQL;
	}
}
