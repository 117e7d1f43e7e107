/*
 * Marks persons whose summed uncanceled payments differ from the summed clearings of those same
 * payments. Only the positive condition is defined here, and it binds no parameters.
 */
package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.dao.DBHelper;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

/**
 * PageSQLField for checking if the sum of the uncanceled payments differs from the sum of their clearings.
 */
public class HasUnbalancedPaymentSQLField
extends BooleanSQLField {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by all instances: built on the first call and reused afterwards,
	 * which means DBHelper's null substitution function is read only once.
	 */
	protected static String whereTerm;

	public HasUnbalancedPaymentSQLField(final List<SQLFieldPath> pathList) {
		super(
			"hasUnbalancedPayment", // key
			null, // no attribute
			false,
			true, // user selectable
			InvoiceLabel.HasUnbalancedPayment,
			pathList
		);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		if (whereTerm == null) {
			// Both sums fall back to 0 when there are no rows, and ABS makes a difference in
			// either direction count; e.g. payments of 100 against clearings of 80 give 20 > 0, a
			// match, while 100 against 100 gives none.
			whereTerm = "\n"
					+ " ("
					+ "\n\tABS( "
					+ "\n\t(select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(AMOUNT),0) "
					+ "\n\tfrom PAYMENT "
					+ "\n\twhere FK_PAYER = ps.ID "
					+ "\n\tand CANCELATION_DATE is null) "
					+ "\n\t- "
					+ "\n\t(select " + DBHelper.getNullValueSubstitutionFunction() + "(sum(cl.AMOUNT),0) "
					+ "\n\tfrom PAYMENT pay, CLEARING cl "
					+ "\n\twhere pay.ID = cl.FK_PAYMENT "
					+ "\n    and pay.CANCELATION_DATE is null "
					+ "\n\tand pay.FK_PAYER = ps.ID) "
					+ "\n\t) > 0 "
					+ "\n)";
		}
		return whereTerm;
	}

}
