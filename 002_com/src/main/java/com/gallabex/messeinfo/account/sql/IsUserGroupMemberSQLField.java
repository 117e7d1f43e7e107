/*
 * Builds the SQL condition that checks whether a user account, under the table alias ua, is or is
 * not a member of one user group. The group ID comes in as the search value and is checked to be
 * non-empty. It is then bound through a single placeholder in a subquery on NM_USER_ACCOUNT_GROUP.
 * Only EQUAL and NOT_EQUAL are accepted as operators.
 */
package com.gallabex.messeinfo.account.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.account.AccountLabel;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringIDSQLField;

import java.util.List;

public class IsUserGroupMemberSQLField extends StringIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "isUserGroupMember";

	public IsUserGroupMemberSQLField(List<SQLFieldPath> pathList) {
		super(KEY, null, false, true, AccountLabel.Group, pathList);
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List queryParamList) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}


		// An empty string counts as no value, so "" and null both fail with the same
		// InvalidValuesException, which names this field's key.
		if (value != null && value.equals("")) {
			value = null;
		}
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			throw new InvalidValuesException(errorCode, message);
		}


		// OK, parameters valid
		queryParamList.add(value);
		StringBuilder sqlTerm = new StringBuilder(200);
		// NOT_EQUAL turns the check into "not ua.USER_ID in (...)". For example, NOT_EQUAL with
		// group "admins" matches only accounts that are not linked to "admins".
		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not ");
		}
		else if (SQLOperator.EQUAL.equals(sqlOperator)) {
			// nothing
		}
		else {
			// just the operators = (EQUAL) and <> (NOT_EQUAL) are allowed for that field
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		// user is (not) member of the group given as query parameter
		sqlTerm.append(" ua.USER_ID in ");
		// The single ? matches the one value added to queryParamList above. The surrounding query
		// must alias the user account table as ua.
		sqlTerm.append(" (select FK_USER_ACCOUNT from NM_USER_ACCOUNT_GROUP uag ");
		sqlTerm.append( "  where uag.FK_USER_GROUP = ?) ");

		return sqlTerm.toString();
	}

}
