/*
 * Shows and searches one column of the person referenced by FK_GROUP_MANAGER of the row aliased
 * ps. The column name is given at construction time.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import java.util.List;

/**
 * A text column of the participant's group manager (FK_GROUP_MANAGER).
 */
public class GroupManagerStringSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	private final String column;


	public GroupManagerStringSQLField(String key, String column, I18NString label, List<SQLFieldPath> pathList) {
		super(key, (String) null, true, true, true, label, pathList);
		this.column = column;
	}


	@Override
	public String getSelectTerm(String language) {
		// The column name goes into the SQL text as given. Without a group manager the subquery
		// finds no row and yields null.
		return "(select gm." + column + " from PERSON_SUMMARY gm where gm.ID = ps.FK_GROUP_MANAGER)";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		// The base condition runs against gm's column inside exists. A participant without a group
		// manager therefore never matches, whatever the operator.
		return "exists (select gm.ID from PERSON_SUMMARY gm where gm.ID = ps.FK_GROUP_MANAGER and ("
			+ super.getWhereTerm("gm." + column, value, sqlOperator, values) + "))";
	}
}
