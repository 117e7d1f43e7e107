/*
 * Filters for participants where none of their participant.file files has a name meeting the
 * operator and value. Only the where term is overridden; every other behaviour comes from the
 * string base class.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

public class HasNoFileWithNameSQLField extends StringSQLField
{
	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasNoFileWithName";

	public HasNoFileWithNameSQLField(List<SQLFieldPath> pathList)
	{
		super(KEY, (String) null, false, true, true, (I18NString) ParticipantLabel.HasNoFileWithName, pathList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException
	{
		StringBuilder sql = new StringBuilder();

		// The inherited comparison on f.NAME goes inside the parentheses and receives the same
		// values list. Tabs keep the fragments apart.
		sql.append("not exists (");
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
