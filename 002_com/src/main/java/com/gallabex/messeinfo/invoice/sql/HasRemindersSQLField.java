/*
 * Filters and lists persons who have at least one invoice whose NEXT_REMINDER is at or before the
 * current time. The filter value is either YES_KEY, which accepts any such invoice, or an id that
 * limits the match to one invoice number range. The select column ignores the range.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import java.util.List;

/**
 * PageSQLField for checking if any Invoice has a due Reminder.
 */
public class HasRemindersSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	public HasRemindersSQLField(final List<SQLFieldPath> pathList) {
		super(
			"hasReminders", // key
			null, // no attribute
			true, // set non-null
			true, // user selectable
			InvoiceLabel.HasReminders,
			pathList
		);

		this.sqlOperators = new SQLOperator[]{SQLOperator.EQUAL};
	}


	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}
		// check on null value
		if (value == null)
		{
    		// A null value is rejected before the operator is checked, so a null value with a
    		// wrong operator raises InvalidValuesException rather than IllegalArgumentException.
    		String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
    		I18NPattern message = new I18NPattern();
    		message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
    		message.add(" (");
    		message.add(key);
    		message.add(")");

    		throw new InvalidValuesException(errorCode, message);
		}


		if ( ! (
			SQLOperator.EQUAL.equals(sqlOperator)
		) ) {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}

		StringBuilder sqlTerm = new StringBuilder(200);

		sqlTerm.append("exists (");

		sqlTerm.append("select inv.ID");
		sqlTerm.append(" from INVOICE inv");
		sqlTerm.append(" where inv.FK_RECIPIENT=ps.ID");
		// Invoices whose NEXT_REMINDER is null never match, because a comparison with null is not
		// true in SQL.
		sqlTerm.append(" and inv.NEXT_REMINDER <= now()");

		// any value other than YES_KEY restricts to a specific invoice number range
		if ( ! value.equals( YES_KEY ) ) {
			sqlTerm.append(" and inv.FK_INVOICE_NO_RANGE=?");
			// Bound to the ? just appended; the value is added as given, without conversion.
			values.add(value);
		}

		sqlTerm.append(')');

		return sqlTerm.toString();
	}


	@Override
	public String getSelectTerm(String language) {
		// There is no range restriction here, so the column is true whenever an invoice in any
		// range has a due reminder.
		String sqlTerm = "exists( select * from INVOICE i where i.FK_RECIPIENT = ps.ID and i.NEXT_REMINDER <= now() )";

		// make operations on the boolean column possible
		sqlTerm = BooleanSQLField.convertBooleanSqlTermToString(sqlTerm, language);

		return sqlTerm;
	}

}
