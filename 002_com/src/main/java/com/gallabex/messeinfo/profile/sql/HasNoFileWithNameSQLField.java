/*
 * Builds the negated file-name condition: a profile matches when no FILE row of type
 * 'profile.file' with its ID as REF_ID satisfies the inherited comparison on NAME. A profile with
 * no files at all therefore always matches. The select term lists the file names as
 * HasFileWithNameSQLField does, and both fragments need the outer alias ps.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * Matches profiles that have no profile file whose name satisfies the condition.
 */
public class HasNoFileWithNameSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasNoFileWithName";


	public HasNoFileWithNameSQLField(List<SQLFieldPath> pathList) {
		super(KEY, (String) null, false, true, true, (I18NString) ParticipantLabel.HasNoFileWithName, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		return "(select string_agg(NAME, ', ') from FILE where FK_FILE_TYPE = 'profile.file' and REF_ID = ps.ID)";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		StringBuilder sql = new StringBuilder();
		sql.append("not exists (select f.ID from FILE f");
		sql.append(" where f.FK_FILE_TYPE = 'profile.file'");
		sql.append(" and f.REF_ID = ps.ID");
		sql.append(" and (");
		// The parentheses keep an or inside the comparison within the not exists subquery.
		sql.append(super.getWhereTerm("f.NAME", value, sqlOperator, values));
		sql.append("))");
		return sql.toString();
	}
}
