/*
 * Lets users search payable records by the booking dates of their uncancelled payments, and shows
 * those dates as one aggregated value. getWhereTerm wraps the inherited day comparison in an
 * EXISTS subquery correlated on ps.ID. getSelectTerm builds a per-record string of formatted dates
 * through DBHelper, and getExtendedData turns that string into an I18NPattern.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.DaySQLField;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;
import java.util.Objects;

/**
 * SQLField to show all booking dates of the not cancelled payments.
 */
public class PaymentBookingDatesSQLField extends DaySQLField {

	private static final long serialVersionUID = 1L;


	public PaymentBookingDatesSQLField(List<SQLFieldPath> path) {
		super(
			"paymentDates",
			"ps.ID",				// Key-Field
			true,					// editable
			true,					// allowFullTextSearch
			InvoiceLabel.PaymentBookingDates,
			path
		);
		// Only equality and ordering operators are offered. Because of the EXISTS test, a record
		// with bookings on the 1st and the 10th of a month matches LESS than the 5th, thanks to
		// its first payment.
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
		StringBuilder sql = new StringBuilder(256);
		sql.append("exists (");
			sql.append("select ID ");
			sql.append("from PAYMENT ");
			sql.append("where FK_PAYER = ps.ID ");
			sql.append("and CANCELATION_DATE is null ");

			sql.append("and (");
				sql.append(super.getWhereTerm("PAYMENT.BOOKING_DATE", value, sqlOperator, values));
			sql.append("))");
		return sql.toString();
	}


	@Override
	public boolean hasExtendedData() {
		return true;
	}


	@Override
	public String getSelectTerm(String language) {
		// The same WHERE filter as in getWhereTerm is used, so the listed dates and the searchable
		// dates come from the same uncancelled payments.
		String dateToCharExpression = DBHelper.getDateToCharExpression("BOOKING_DATE");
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
