/*
 * Supplies a participant search field over the names of files of type participant.file attached to
 * a participant. For display, a correlated subquery joins all matching file names into one
 * comma-separated string. For filtering, an exists subquery keeps a participant when at least one
 * such file name meets the operator and value. Both terms refer to the outer alias ps.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasFileWithNameSQLField extends StringSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasFileWithName";

	/**
	 * When the participant has no matching files, this yields null, because string_agg over zero
	 * rows returns null.
	 */
	private static final String SQL_SELECT = "(select string_agg(NAME, ', ') from FILE where FK_FILE_TYPE = 'participant.file' and REF_ID = ps.ID)";

	public HasFileWithNameSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, (String) null, true, true, true, (I18NString) ParticipantLabel.HasFileWithName, pathList);
	}

	@Override
	public String getSelectTerm(String language)
	{
		return SQL_SELECT;
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException
	{
		StringBuilder sql = new StringBuilder();

		// Each fragment starts with a tab, which keeps the appended pieces apart. The inherited
		// comparison on f.NAME sits in its own parentheses, so an or inside it cannot escape the
		// file filters.
		sql.append("exists (");
		sql.append("\tselect f.ID");
		sql.append("\tfrom FILE f");
		sql.append("\twhere f.FK_FILE_TYPE = 'participant.file'");
		sql.append("\tand f.REF_ID = ps.ID");
		sql.append("\tand (");
		sql.append(super.getWhereTerm("f.NAME", value, sqlOperator, values));
		sql.append("))");

		return sql.toString();
	}

}
