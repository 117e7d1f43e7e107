/*
 * Filters outer rows aliased ps by the latest reminder date on any of their invoices, compared
 * with a given day. Five comparison operators are offered. getWhereTerm checks its inputs, then
 * wraps the comparison built by the DaySQLField parent in an exists subquery on INVOICE. The
 * comparison is made against the greatest of the five reminder columns instead of a single column.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

public class HasLastRemindersAtDateSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;


	public HasLastRemindersAtDateSQLField(List<SQLFieldPath> pathList) {
		super(
			"hasLastRemindersAtDate",
			null,
			false,
			true,
			InvoiceLabel.HasLastRemindersAtDate,
			pathList
		);

		sqlOperators = new SQLOperator[] {
			SQLOperator.EQUAL,
			SQLOperator.LESS,
			SQLOperator.LESS_OR_EQUAL,
			SQLOperator.GREATER,
			SQLOperator.GREATER_OR_EQUAL
		};
	}



	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
		// A missing operator fails with NullPointerException, while a null value becomes an
		// InvalidValuesException naming the key.
		Objects.requireNonNull(sqlOperator);

		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		StringBuilder sql = new StringBuilder(512);

		sql.append("exists (");

		sql.append("  select i.ID");
		sql.append("  from INVOICE i");
		sql.append("  where i.FK_RECIPIENT = ps.ID");
		sql.append("  and ");

		// compare the value with the latest of the reminder dates
		String fieldExpression = "greatest (i.REMINDER1, i.REMINDER2, i.REMINDER3, i.REMINDER4, i.REMINDER5)";
		// The parent renders the operator and value against this expression rather than a column.
		// With GREATER, for example, an invoice matches when its most recent reminder lies after
		// the given day.
		String predicateTerm = super.getWhereTerm(fieldExpression, value, sqlOperator, values);

		sql.append(predicateTerm);
		sql.append(")");

		return sql.toString();
	}

}
