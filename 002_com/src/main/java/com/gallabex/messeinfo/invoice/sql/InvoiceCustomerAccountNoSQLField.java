/*
 * Declares the invoice CUSTOMER_ACCOUNT_NO column as a searchable string field under the key
 * invoiceCustomerAccountNo; InvoiceStringSQLField does all the query building.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;

import java.util.List;

public class InvoiceCustomerAccountNoSQLField extends InvoiceStringSQLField {
	private static final long serialVersionUID = 1L;

	public InvoiceCustomerAccountNoSQLField(final List<SQLFieldPath> pathList) {
		super("invoiceCustomerAccountNo", InvoiceLabel.CustomerAccountNo_Invoice, "CUSTOMER_ACCOUNT_NO", pathList);
	}

}
