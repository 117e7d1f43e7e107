/*
 * Lets users search payable records by the day their uncancelled payments were entered, and shows
 * those days as one aggregated value. getWhereTerm rejects a null value. It then wraps the
 * inherited day comparison, applied to the entry timestamp truncated to a date, in an EXISTS
 * subquery correlated on ps.ID. getSelectTerm aggregates the formatted entry times per record via
 * DBHelper, and getExtendedData turns that string into an I18NPattern.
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

/**
 * SQLField to show all new dates (entry dates in database) of the not cancelled payments.
 */
public class PaymentNewDatesSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;

	
	public PaymentNewDatesSQLField(List<SQLFieldPath> path) {
		super(
			"paymentNewDates",
			"ps.ID",				// Key-Field
			true,					// editable
			true,					// allowFullTextSearch
			InvoiceLabel.PaymentNewDates,
			path
		);
		// Only equality and ordering operators are offered. Each is tested per payment, so a
		// record matches as soon as one uncancelled payment satisfies it.
		this.sqlOperators = new SQLOperator[] {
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

		// A missing value is reported as an InvalidValuesException naming this field's key, before
		// any SQL is built.
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		StringBuilder sql = new StringBuilder();
		sql.append("exists (");
			sql.append("select ID ");
			sql.append("from PAYMENT ");
			sql.append("where FK_PAYER = ps.ID ");
			sql.append("and CANCELATION_DATE is null ");

			sql.append("and (");
				// Truncating NEW_TIME drops the time of day, so EQUAL on a given day matches
				// entries made at any hour of that day.
				sql.append(super.getWhereTerm(DBHelper.getTruncTimestampToDateFunction("PAYMENT.NEW_TIME"), value, sqlOperator, values));
			sql.append("))");
		return sql.toString();
	}

	
	@Override
	public boolean hasExtendedData() {
		return true;
	}
	
	
	@Override
	public String getSelectTerm(String language) {
		String dateToCharExpression = DBHelper.getDateToCharExpression("NEW_TIME");
		String sql = DBHelper.getStringAggregateExpression(
			false,
			dateToCharExpression,
			"from PAYMENT",
			"where FK_PAYER = ps.ID and CANCELATION_DATE is null",
			dateToCharExpression
		);
		return sql;
	}

	
	/**
	 * Convert the String containing the aggregated payment dates
	 * to an I18NPattern containing the payment dates
	 */
	@Override
	public Object getExtendedData(Object value) throws ErrorMessageException {
		I18NPattern result = dateStringToI18NPattern(value);
		return result;
	}
	
}
