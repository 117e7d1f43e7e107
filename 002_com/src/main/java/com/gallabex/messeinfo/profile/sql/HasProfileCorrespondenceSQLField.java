/*
 * Search field that is true for a profile referenced by at least one PROFILE_CORRESPONDENCE row
 * through FK_PROFILE; BooleanSQLField builds the query around this fixed condition.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * True when at least one correspondence row references the profile.
 */
public class HasProfileCorrespondenceSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasProfileCorrespondence";

	private static final String SQL = "exists (select ID from PROFILE_CORRESPONDENCE where FK_PROFILE = ps.ID)";


	public HasProfileCorrespondenceSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, true, true, ParticipantLabel.HasCorrespondence, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		return SQL;
	}
}
