/*
 * Numeric search field that sums the amounts of all invoices whose recipient is the person in the
 * outer query's ps row.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import java.util.List;

/**
 * The sum of the amounts of all invoices of the person.
 */
public class AllInvoiceAmountSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * coalesce turns the null sum of a person without invoices into 0; BalanceAmountSQLField
	 * repeats this subquery inline.
	 */
	static final String SQL = "(select coalesce(sum(inv.AMOUNT), 0) from EXT_INVOICE inv where inv.FK_RECIPIENT = ps.ID)";


	public AllInvoiceAmountSQLField(List<SQLFieldPath> pathList) {
		super("allInvoiceAmount", SQL, true, true, InvoiceLabel.AllInvoiceAmount, pathList);
	}
}
