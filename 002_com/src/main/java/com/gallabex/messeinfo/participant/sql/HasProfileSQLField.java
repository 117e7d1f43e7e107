/*
 * Boolean participant field that is true when a PROFILE row shares the participant's PERSON_LINK.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasProfileSQLField extends BooleanSQLField
{
	private static final long serialVersionUID = 1L;

	/**
	 * Participants whose PERSON_LINK is null never match, so they count as having no profile.
	 */
	private static final String SQL = "exists(  select * from PROFILE pr  where pr.PERSON_LINK = ps.PERSON_LINK and ps.PERSON_LINK is not null)";

	public HasProfileSQLField(List<SQLFieldPath> pathList)
	{
		super("hasProfile", null, true, true, ParticipantLabel.HasProfile, pathList);
	}


	/**
	 * Returns the shared expression unchanged; it needs no bound values.
	 */
	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}

	@Override
	public String getSelectTerm(String language)
	{
		String sqlTerm = convertBooleanSqlTermToString(SQL, language);
		return sqlTerm;
	}

}
