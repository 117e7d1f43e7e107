/*
 * Numeric search field for a person's balance, built from one SQL expression shared with
 * HasBalancedAccountSQLField.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.NumberSQLField;

import java.util.List;

/**
 * The balance of the person's account: the payments not cancelled less the invoice amounts. Positive means paid in excess.
 */
public class BalanceAmountSQLField extends NumberSQLField {

	private static final long serialVersionUID = 1L;

	/**
	 * Payments with a CANCELATION_DATE are left out, and both sums default to 0, so payments of
	 * 150 and invoices of 100 give 50.00, and a person with neither gives 0.
	 * HasBalancedAccountSQLField compares this rounded value with 0, so differences below half a
	 * cent count as balanced.
	 */
	static final String SQL = "round((select coalesce(sum(pay.AMOUNT), 0) from PAYMENT pay where pay.CANCELATION_DATE is null and pay.FK_PAYER = ps.ID) - (select coalesce(sum(inv.AMOUNT), 0) from EXT_INVOICE inv where inv.FK_RECIPIENT = ps.ID), 2)";


	public BalanceAmountSQLField(List<SQLFieldPath> pathList) {
		super("balanceAmount", SQL, true, true, InvoiceLabel.BalanceAmount, pathList);
	}
}
