/*
 * Builds a parameterised SQL condition that matches a person with at least one email dispatch in
 * status SCHEDULED that belongs to a dispatch order for a given email template ID. getWhereTerm
 * rejects a null operator or value, adds the template ID to the caller's parameter list, and
 * prefixes "not" for NOT_EQUAL.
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
 * checking whether an EmailTemplate has been scheduled for sending to ExternalPerson
 */
public class HasScheduledEmailTemplateSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasScheduledEmailTemplate";

	public HasScheduledEmailTemplateSQLField(List<SQLFieldPath> tableJoinList) {
		super(
				KEY,
				null,
				false,
				true,
				ParticipantLabel.HasScheduledEmailTemplate,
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

		// The single '?' in the nested order select takes this value, so one entry is appended per
		// call.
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
		// Only SCHEDULED counts here, so a dispatch that has already reached COPY or SUCCESS no
		// longer matches and is covered by the received field.
		sqlTerm.append(" and ed.status='SCHEDULED' ");
		// The template is reached through the dispatch order, because a dispatch refers to its
		// order and the order refers to the template.
		sqlTerm.append(" and ed.fk_email_dispatch_order in ");
		sqlTerm.append(" (select id from email_dispatch_order edo ");
		sqlTerm.append("  where edo.fk_email_template = ?) ");

		sqlTerm.append(" )");

		return sqlTerm.toString();
	}

}
