/*
 * Boolean search field with no column of its own (null dbField) that matches when the balance
 * expression of BalanceAmountSQLField equals 0.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

/**
 * True when the person's account is balanced: the payments equal the invoice amounts.
 */
public class HasBalancedAccountSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;


	public HasBalancedAccountSQLField(List<SQLFieldPath> pathList) {
		super("hasBalancedAccount", null, true, true, InvoiceLabel.HasBalancedAccount, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// Reuses the package-visible SQL constant, so a change to the balance formula changes this
		// test too; values is left untouched because the term has no parameters.
		return BalanceAmountSQLField.SQL + " = 0";
	}
}
