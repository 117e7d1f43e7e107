/*
 * Matches invoices, aliased i in the outer query, that are cleared by a PaymentSystem.MOLLIE
 * payment whose DOCUMENT_NO matches the search string. The subquery walks from INVOICE_POSITION
 * through CLEARING to PAYMENT. The string comparison itself, and any parameter it needs, come from
 * the StringSQLField parent.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.i18n.I18NString;
import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.interfaces.SQLOperator;
import com.gallabex.messeinfo.kernel.sql.StringSQLField;

import de.brirotra.finance.PaymentSystem;

import java.util.List;

/**
 * A field for searching in MolliePayment IDs that are linked by invoices.
 * Used in invoice search to find invoices by the ID of the corresponding Mollie payment.
 */
public class HasMolliePaymentIdSQLField extends StringSQLField {

	private static final long serialVersionUID = 1L;

	public static final String KEY = "hasMollie";

	public HasMolliePaymentIdSQLField(List<SQLFieldPath> pathList) {
		super(
			KEY,
			(String) null,
			false, // allowNull
			true,  // allowEmptyStringAsNull
			false,
			(I18NString) InvoiceLabel.HasMolliePaymentId,
			pathList
		);
		// Only equality is offered for the document number.
		this.sqlOperators = new SQLOperator[] {
			SQLOperator.EQUAL
		};
	}

	@Override
	public String getWhereTerm(Object value, SQLOperator sqlOperator, List values) throws InvalidValuesException {

		StringBuilder sql = new StringBuilder(512);

		sql.append("exists (");

		sql.append(" select ip.FK_INVOICE");
		sql.append(" from INVOICE_POSITION ip");
		sql.append(" join CLEARING c on c.FK_INVOICE_POSITION = ip.ID");
		sql.append(" join PAYMENT p on p.ID = c.FK_PAYMENT");

		sql.append(" where");

		sql.append(" ip.FK_INVOICE = i.ID");

		// Clearings that have a delete_time set do not link a payment to the invoice.
		sql.append(" and c.delete_time is null");
		// The payment system key is written into the SQL as a quoted literal, so only the parent's
		// term can add entries to values.
		sql.append(" and p.PAYMENT_SYSTEM = '").append(PaymentSystem.MOLLIE.getDbKey()).append("'");
		sql.append(" and (");

		sql.append(super.getWhereTerm("p.DOCUMENT_NO", value, sqlOperator, values));

		sql.append("))");

		return sql.toString();
	}

}
