package com.gallabex.messeinfo.invoice.sql;

import com.gallabex.messeinfo.invoice.InvoiceLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;
import com.gallabex.messeinfo.kernel.sql.BooleanSQLField;

import java.util.List;

/**
 * Boolean SQLField for the Reverse Charge option of invoice and offer.
 */
public class ReverseChargeSQLField extends BooleanSQLField {

	private static final long serialVersionUID = 1L;


	public ReverseChargeSQLField(List<SQLFieldPath> path) {
		super(
			"reverseCharge",
			null,
			false, // editable
			true,  //allow FullTextSearch
			InvoiceLabel.ReverseCharge,
			path
		);
	}


	@Override
	protected String getPositiveWhereTerm(List values) {
		// "is not distinct from" treats null as a comparable value, so rows with a null
		// VAT_CATEGORY evaluate to false rather than unknown.
		return "VAT_CATEGORY is not distinct from 'AE'";
	}

}
