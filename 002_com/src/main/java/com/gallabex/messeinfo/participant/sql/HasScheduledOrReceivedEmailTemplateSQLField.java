/*
 * Builds a parameterised SQL condition that matches a person with at least one email dispatch in
 * status SCHEDULED, COPY or SUCCESS that belongs to a dispatch order for a given email template
 * ID. It merges the status sets of the scheduled and received fields into one exists test, with
 * the same checks on operator and value and one bound parameter.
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
 * checking whether an EmailTemplate has been received or is scheduled for sending to ExternalPerson
 */
public class HasScheduledOrReceivedEmailTemplateSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 2L;

	public static final String KEY = "hasScheduledOrReceivedEmailTemplate";

	public HasScheduledOrReceivedEmailTemplateSQLField(List<SQLFieldPath> tableJoinList) {
		super(
				KEY,
				null,
				false,
				true,
				ParticipantLabel.HasScheduledOrReceivedEmailTemplate,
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

		// The template ID is appended once, matching the single '?' in the nested select.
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
		// Joining the statuses with "or" inside parentheses keeps them from combining with the
		// surrounding "and" conditions; for example, a SCHEDULED dispatch for template 5 matches
		// EQUAL with value 5.
		sqlTerm.append(" and (ed.status='SCHEDULED' or ed.status='COPY' or ed.status='SUCCESS')"); // success or scheduled
		sqlTerm.append(" and ed.fk_email_dispatch_order in ");
		sqlTerm.append(" (select id from email_dispatch_order edo ");
		sqlTerm.append("  where edo.fk_email_template = ?) ");

		// This closes the outer exists opened at the start of the term.
		sqlTerm.append(" )");

		return sqlTerm.toString();
	}

}
