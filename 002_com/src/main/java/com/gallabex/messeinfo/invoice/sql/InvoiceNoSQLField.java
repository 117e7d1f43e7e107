/*
 * Makes the invoice NO column a numeric search field under the key invoiceNo;
 * InvoiceIntegerSQLField does all the query building.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;

import java.util.List;

public class InvoiceNoSQLField extends InvoiceIntegerSQLField {

	private static final long serialVersionUID = 1L;

	public InvoiceNoSQLField(final List<SQLFieldPath> pathList) {
		super("invoiceNo", InvoiceLabel.InvoiceNo, "NO", pathList);
	}

}
