/*
 * A yes/no search field that holds when another PERSON_SUMMARY row names this row in
 * FK_COMPANION_OF. The term is a correlated exists on the outer alias ps, so it works only in
 * queries that define that alias.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when a companion accompanies the participant.
 */
public class HasCompanionSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasCompanion";

	private static final String SQL = "exists (select c.ID from PERSON_SUMMARY c where c.FK_COMPANION_OF = ps.ID)";


	public HasCompanionSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.HasCompanion, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// The term is fixed text, so no bind values are added to the list.
		return SQL;
	}
}
