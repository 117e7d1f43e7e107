/*
 * Offers a yes/no search field whose positive condition is a fixed subquery. It matches an outer
 * row aliased ps when an INVOICE addressed to it has VAT_CATEGORY 'AE'. How that condition is used
 * or negated is left to BooleanSQLField.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

public class HasInvoiceWithReverseChargeSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;

	private static final String WHERE_TERM = "exists (select inv.ID from INVOICE inv where inv.FK_RECIPIENT = ps.ID and inv.VAT_CATEGORY = 'AE')";


	public HasInvoiceWithReverseChargeSQLField(List<SQLFieldPath> pathList) {
		super(InvoiceLabel.HasInvoiceWithReverseCharge.name(), null, true, true, InvoiceLabel.HasInvoiceWithReverseCharge, pathList);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// The term is a constant string with no placeholders, so nothing is added to values.
		return WHERE_TERM;
	}

}
