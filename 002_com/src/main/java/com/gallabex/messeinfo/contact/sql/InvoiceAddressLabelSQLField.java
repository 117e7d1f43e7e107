/*
 * Builds the invoice address label by reusing the main label's SQL with the column prefix INV_ and
 * its own key and label, so both labels share one format.
 */
package com.gallabex.messeinfo.contact.sql;

import com.gallabex.messeinfo.contact.ContactLabel;
import com.gallabex.messeinfo.kernel.interfaces.SQLFieldPath;

import java.util.List;

/**
 * The postal label of the invoice address; see MainAddressLabelSQLField.
 */
public class InvoiceAddressLabelSQLField extends MainAddressLabelSQLField {

	private static final long serialVersionUID = 1L;


	public InvoiceAddressLabelSQLField(List<SQLFieldPath> pathList, String officeCountryPK, String language) {
		super("invoiceAddressLabel", "INV_", ContactLabel.InvoiceAddressLabel, pathList, officeCountryPK, language);
	}
}
