/*
 * Filters and lists persons by the dates of the invoices they receive. Filtering wraps the day
 * comparison, which DaySQLField builds on INVOICE.INVOICE_DATE, in an exists subquery correlated
 * to ps.ID, so one matching invoice is enough. The listing gathers all invoice dates of the person
 * into one string, and getExtendedData turns that string into an I18NPattern.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

public class InvoiceDateSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;

	public InvoiceDateSQLField(final List<SQLFieldPath> pathList) {
		super(
			"invoiceDate", // key
			"ps.ID",
			true, // set non-null
			true, // user selectable
			InvoiceLabel.InvoiceDate,
			pathList
		);

		this.sqlOperators = new SQLOperator[]{
			SQLOperator.EQUAL,
			SQLOperator.GREATER,
			SQLOperator.GREATER_OR_EQUAL,
			SQLOperator.LESS,
			SQLOperator.LESS_OR_EQUAL,
		};
	}



	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws ErrorMessageException {
		Objects.requireNonNull(sqlOperator);

		// check on null value
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");

			// Null is rejected for every offered operator, since each of them compares against a
			// date.
			throw new InvalidValuesException(errorCode, message);
		}



		StringBuilder sql = new StringBuilder();
		sql.append("exists (");
		sql.append("select ID ");
		sql.append("from INVOICE ");

		sql.append("where FK_RECIPIENT = ps.ID ");

		sql.append("and (");
		// Delegates to the four-argument form with the invoice column, so the attribute ps.ID
		// given to the constructor is not used for filtering.
		sql.append(super.getWhereTerm("INVOICE.INVOICE_DATE", value, sqlOperator, values));

		sql.append("))");

		return sql.toString();
	}


	@Override
	public boolean hasExtendedData() {
		return true;
	}


	@Override
	public String getSelectTerm(String language) {
		String dateToCharExpression = DBHelper.getDateToCharExpression("INVOICE_DATE");
		// The date expression is passed both as the aggregated value and as the last argument, so
		// a person with two invoices gets both dates in one string.
		String sql = DBHelper.getStringAggregateExpression(
			false,
			dateToCharExpression,
			"from INVOICE",
			"where FK_RECIPIENT = ps.ID",
			dateToCharExpression
		);

		return sql;
	}


	@Override
	public Object getExtendedData(Object value) throws ErrorMessageException {
		I18NPattern result = dateStringToI18NPattern(value);
		return result;
	}
}
