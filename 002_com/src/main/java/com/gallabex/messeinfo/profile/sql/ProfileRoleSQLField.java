/*
 * Search field for the roles of a profile, which are kept in the link table
 * NM_PROFILE_PROFILE_ROLE. The select term aggregates the names of the linked PROFILE_ROLE rows
 * through DBHelper. The where term uses a correlated exists subquery to test whether a link to the
 * given role ID exists. Both fragments use the outer alias ps.
 */
package com.gallabex.messeinfo.profile.sql;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.profile.ProfileLabel;

import java.util.List;

/**
 * The roles of the profile. The value is a role ID; EQUAL asks for profiles with that role,
 * NOT_EQUAL for profiles without it. The select term lists the role names.
 */
public class ProfileRoleSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;


	public ProfileRoleSQLField(List<SQLFieldPath> pathList) {
		super("profileRole", null, true, true, ProfileLabel.ProfileRole, pathList);
	}


	@Override
	public String getSelectTerm(String language) {
		return "(" + DBHelper.getStringAggregateExpression(false, "r.NAME",
			"from NM_PROFILE_PROFILE_ROLE npr join PROFILE_ROLE r on r.ID = npr.FK_PROFILE_ROLE",
			"where npr.FK_PROFILE = ps.ID", "r.NAME") + ")";
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		if (value == null) {
			throw createEmptyValueException();
		}

		StringBuilder sqlTerm = new StringBuilder(128);
		// Only EQUAL and NOT_EQUAL are accepted; any other operator throws.
		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not ");
		}
		else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}
		sqlTerm.append("exists (select npr.FK_PROFILE_ROLE from NM_PROFILE_PROFILE_ROLE npr");
		sqlTerm.append(" where npr.FK_PROFILE = ps.ID and npr.FK_PROFILE_ROLE = ?)");
		// The role ID is appended to values after the text with its single ? is built. For
		// example, NOT_EQUAL with value 7 gives "not exists (...)" and appends 7.
		values.add(toLong(value));
		return sqlTerm.toString();
	}
}
