/*
 * Builds a parameterised SQL condition that matches a person whose email dispatches include one
 * with status COPY or SUCCESS belonging to a dispatch order for a given email template ID.
 * getWhereTerm validates the operator and value, adds the template ID to the caller's parameter
 * list, and negates the exists test for NOT_EQUAL.
 */
package com.gallabex.messeinfo.participant.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;
import com.gallabex.messeinfo.participant.ParticipantLabel;

import java.util.List;

/**
 * checking whether an EmailTemplate has been sent to ExternalPerson
 */
public class HasReceivedEmailTemplateSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasReceivedEmailTemplate";

	public HasReceivedEmailTemplateSQLField(List<SQLFieldPath> tableJoinList) {
		super(
				KEY,
				null,
				false,
				true,
				ParticipantLabel.HasReceivedEmailTemplate,
				tableJoinList);
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values)
			throws InvalidValuesException {

		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();

			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(this.key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		// The template ID binds to the single '?' inside the nested dispatch order select.
		values.add(value);

		StringBuilder sqlTerm = new StringBuilder(200);

		if (SQLOperator.NOT_EQUAL.equals(sqlOperator)) {
			sqlTerm.append("not ");
		} else if (!SQLOperator.EQUAL.equals(sqlOperator)) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		sqlTerm.append("exists (select fk_abstract_person ");
		sqlTerm.append(" from email_dispatch ed ");
		sqlTerm.append(" where ed.fk_abstract_person = ps.ID ");

		// dispatches with status COPY or SUCCESS count as received
		sqlTerm.append(" and (ed.status='COPY' or ed.status='SUCCESS') ");

		// Dispatches reference templates only through their dispatch order, so the nested select
		// collects every order of the template, and a dispatch from any of them counts.
		sqlTerm.append(" and ed.fk_email_dispatch_order in ");
		sqlTerm.append(" (select id from email_dispatch_order edo ");
		sqlTerm.append("  where edo.fk_email_template = ?) ");

		sqlTerm.append(" )");

		return sqlTerm.toString();
	}

}
