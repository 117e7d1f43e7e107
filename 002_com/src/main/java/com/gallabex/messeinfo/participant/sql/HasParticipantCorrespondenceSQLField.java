/*
 * Boolean participant field that is true when at least one PARTICIPANT_CORRESPONDENCE row refers
 * to the participant through the outer alias ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasParticipantCorrespondenceSQLField extends BooleanSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasParticipantCorrespondence";

	private static final String SQL = "exists (select ID from PARTICIPANT_CORRESPONDENCE where FK_PARTICIPANT = ps.ID)";

	public HasParticipantCorrespondenceSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, true, true, ParticipantLabel.HasCorrespondence, pathList);
	}

	@Override
	public String getSelectTerm(String language)
	{
		// The exists expression is shown as the localized yes or no, like the other boolean fields.
		return convertBooleanSqlTermToString(SQL, language);
	}

	/**
	 * Returns the same exists expression used for display. It has no placeholders, so values is
	 * left untouched.
	 */
	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}
}
