/*
 * Keeps the chosen invoice number range inside the report request's XML as a child element of its
 * root, so the value lives only in the XMLContainer and not in a field of this object.
 */
package com.gallabex.messeinfo.invoice.report.parameter;

import com.gallabex.report.parameter.BaseReportParameter;
import com.gallabex.xml.XMLContainer;

import java.io.Serializable;

/**
 * The invoice number range of a report request, stored in the XML of the request.
 */
public class InvoiceNoRangeReportParameter extends BaseReportParameter implements Serializable, IInvoiceNoRangeReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String ATTRIBUTE_INVOICE_NO_RANGE_PK = "invoiceNoRangePK";


	public InvoiceNoRangeReportParameter(XMLContainer xmlContainer) {
		super(xmlContainer);
	}

	@Override
	public Long getInvoiceNoRangePK() {
		// A missing or blank element gives null; otherwise the trimmed text is parsed, so " 42 "
		// gives 42, and non-numeric text throws NumberFormatException.
		String value = getRootChildElementValue(ATTRIBUTE_INVOICE_NO_RANGE_PK);
		return value == null || value.isBlank() ? null : Long.valueOf(value.trim());
	}

	@Override
	public void setInvoiceNoRangePK(Long invoiceNoRangePK) {
		setRootChildElementValue(ATTRIBUTE_INVOICE_NO_RANGE_PK, invoiceNoRangePK);
	}

	/**
	 * Complete when an invoice number range is given.
	 */
	@Override
	public boolean isComplete() {
		// Reads the XML again through the getter, so an unparsable value makes this check throw
		// rather than return false.
		return super.isComplete() && getInvoiceNoRangePK() != null;
	}
}
