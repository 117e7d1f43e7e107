/*
 * Boolean participant field that is true when any PHOTO row has a REF_ID equal to the
 * participant's ID; no other PHOTO column is tested.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasPhotoSQLField extends BooleanSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasPhoto";

	private static final String SQL = "exists( select * from PHOTO where REF_ID = ps.ID)";

	public HasPhotoSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, null, true, true, ParticipantLabel.HasPhoto, pathList);
	}


	/**
	 * Shows the exists result through the base class conversion rather than as a raw boolean.
	 */
	@Override
	public String getSelectTerm(String language)
	{
		String sqlTerm = convertBooleanSqlTermToString(SQL, language);
		return sqlTerm;
	}


	/**
	 * Uses the same expression as the filter; it binds nothing, so values stays as it is.
	 */
	@Override
	protected String getPositiveWhereTerm(List values)
	{
		return SQL;
	}

}
