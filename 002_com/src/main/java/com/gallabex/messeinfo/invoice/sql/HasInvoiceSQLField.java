/*
 * Builds an SQL filter that keeps an outer row aliased ps only if an invoice whose FK_RECIPIENT
 * points at it exists. The kind of invoice is chosen by a Mode fixed at construction. The
 * constructor derives the field's key, label and single allowed operator from that mode.
 * getWhereTerm turns the search value into a correlated exists subquery, adding a placeholder and
 * its value to the shared values list when the value names an invoice number range.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.KernelMessages;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.LongIDSQLField;

import java.util.List;

public class HasInvoiceSQLField extends LongIDSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * Each mode picks one InvoiceLabel in the constructor and one invoice condition in
	 * getWhereTerm, so a new constant needs a branch in both places.
	 */
	public enum Mode {
		ANY,
		CLOSED,
		UNCLOSED,
		UNDERPAID,
		OVERPAID,
		UNBALANCED,
		CLOSED_UNPRINTED
	}

	private Mode mode;

	public HasInvoiceSQLField(List<SQLFieldPath> pathList, Mode mode) {
		super(
			null, // key
			null,
			false, // allowNull
			true, // allowEmptyAsNull
			null, // label
			pathList
		);
		this.mode = mode;

		InvoiceLabel invoiceLabel = null;
		if (mode == Mode.ANY) {
			invoiceLabel = InvoiceLabel.HasInvoice;
		}
		else if (mode == Mode.CLOSED) {
			invoiceLabel = InvoiceLabel.HasClosedInvoice;
		}
		else if (mode == Mode.UNCLOSED) {
			invoiceLabel = InvoiceLabel.HasUnclosedInvoice;
		}
		else if (mode == Mode.UNDERPAID) {
			invoiceLabel = InvoiceLabel.HasUnderpaidInvoice;
		}
		else if (mode == Mode.OVERPAID) {
			invoiceLabel = InvoiceLabel.HasOverpaidInvoice;
		}
		else if (mode == Mode.UNBALANCED) {
			invoiceLabel = InvoiceLabel.HasUnbalancedInvoice;
		}
		else if (mode == Mode.CLOSED_UNPRINTED) {
			invoiceLabel = InvoiceLabel.HasClosedUnprintedInvoice;
		}

		// The key is the label's enum name with its first letter lowercased; for example
		// HasClosedInvoice gives hasClosedInvoice.
		key = Character.toLowerCase(invoiceLabel.name().charAt(0)) + invoiceLabel.name().substring(1);
		label = invoiceLabel;
		// Only EQUAL is offered, and getWhereTerm throws IllegalArgumentException for any other
		// operator.
		sqlOperators = new SQLOperator[] {SQLOperator.EQUAL};
	}

	public Mode getMode() {
		return mode;
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {
		if (sqlOperator == null) {
			throw new IllegalArgumentException("sqlOperator == null");
		}

		// A null value produces no subquery; it is reported as an InvalidValuesException whose
		// message ends with this field's key in parentheses.
		if (value == null) {
			String errorCode = KernelMessages.SelectedOperatorDemandsNonEmptyValue.name();
			I18NPattern message = new I18NPattern();
			message.add(KernelMessages.SelectedOperatorDemandsNonEmptyValue);
			message.add(" (");
			message.add(key);
			message.add(")");
			throw new InvalidValuesException(errorCode, message);
		}

		if ( SQLOperator.EQUAL.equals(sqlOperator) ) {
			StringBuilder sqlTerm = new StringBuilder(200);

			sqlTerm.append("exists (");

			sqlTerm.append("select");
			sqlTerm.append(" inv.ID");

			// The three amount-based modes test OPEN_AMOUNT and read EXT_INVOICE; ANY, CLOSED,
			// UNCLOSED and CLOSED_UNPRINTED read INVOICE.
			if ( mode == Mode.UNDERPAID || mode == Mode.OVERPAID || mode == Mode.UNBALANCED ) {
				sqlTerm.append(" from EXT_INVOICE inv");
			} else {
				sqlTerm.append(" from INVOICE inv");
			}
			sqlTerm.append(" where inv.FK_RECIPIENT=ps.ID");

			// CLOSED and UNCLOSED differ only by whether NO is set, and ANY adds no condition at
			// all, so ANY matches any invoice of the recipient.
			if ( mode == Mode.CLOSED ) {
				sqlTerm.append(" and inv.NO is not null");
			}
			else if ( mode == Mode.UNCLOSED ) {
				sqlTerm.append(" and inv.NO is null");
			}
			else if ( mode == Mode.UNDERPAID ) {
				sqlTerm.append(" and inv.OPEN_AMOUNT > 0");
			}
			else if ( mode == Mode.OVERPAID ) {
				sqlTerm.append(" and inv.OPEN_AMOUNT < 0");
			}
			else if ( mode == Mode.UNBALANCED ) {
				sqlTerm.append(" and inv.OPEN_AMOUNT != 0");
			}
			else if (mode == Mode.CLOSED_UNPRINTED) {
				// The PRINT column name is enclosed in the delimiter returned by DBHelper, while
				// INVOICE_DATE is written bare.
				sqlTerm.append(" and inv.INVOICE_DATE is not null and inv." + DBHelper.getFieldDelimiter() + "PRINT" + DBHelper.getFieldDelimiter() + " is null");
			}

			// any value other than YES_KEY restricts the invoices to that invoice number range
			if (!value.equals(YES_KEY)) {
				sqlTerm.append(" and inv.FK_INVOICE_NO_RANGE=?");
				// The placeholder and its value are appended together, which keeps the caller's
				// values list in the same order as the ? marks in the finished statement.
				values.add(value);
			}

			sqlTerm.append(")");

			return sqlTerm.toString();
		}
		else {
			throw new IllegalArgumentException("sqlOperator == " + sqlOperator);
		}
	}

}
