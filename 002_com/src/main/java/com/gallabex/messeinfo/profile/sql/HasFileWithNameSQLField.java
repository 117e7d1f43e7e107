/*
 * Builds the SQL for a profile search condition on the names of a profile's files. The where term
 * is an exists subquery over FILE rows of type 'profile.file' whose REF_ID is the profile, and it
 * applies the inherited string comparison to each NAME. The select term joins all those names.
 * Both fragments use the alias ps, so they work only inside a query that gives the profile rows
 * that alias.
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
 * Matches profiles that have at least one profile file whose name satisfies the condition. The select term lists all their file names.
 */
public class HasFileWithNameSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasFileWithName";


	public HasFileWithNameSQLField(List<SQLFieldPath> pathList) {
		super(KEY, (String) null, true, true, true, (I18NString) ParticipantLabel.HasFileWithName, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		// string_agg gives null for a profile without files, and with no order by the order of the
		// names is not fixed.
		return "(select string_agg(NAME, ', ') from FILE where FK_FILE_TYPE = 'profile.file' and REF_ID = ps.ID)";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		StringBuilder sql = new StringBuilder();
		sql.append("exists (select f.ID from FILE f");
		sql.append(" where f.FK_FILE_TYPE = 'profile.file'");
		sql.append(" and f.REF_ID = ps.ID");
		sql.append(" and (");
		// The extra parentheses keep a comparison containing or from loosening the two filters
		// above it.
		sql.append(super.getWhereTerm("f.NAME", value, sqlOperator, values));
		sql.append("))");
		return sql.toString();
	}
}
