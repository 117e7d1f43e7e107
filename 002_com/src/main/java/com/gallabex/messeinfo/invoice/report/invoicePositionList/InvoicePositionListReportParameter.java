/*
 * Holds the invoice position report's inputs: begin and end dates, an invoice status, and an
 * invoice number range key. The dates and status are stored as attributes of the root element, not
 * as child elements. The range key goes through a contained InvoiceNoRangeReportParameter, created
 * in a field initializer on the container from getXMLContainer(). The status is kept as the enum
 * constant's name and falls back to CLOSED when absent.
 */
package com.gallabex.messeinfo.invoice.report.invoicePositionList;

import com.gallabex.messeinfo.invoice.interfaces.InvoiceStatus;
import com.gallabex.messeinfo.invoice.report.parameter.IInvoiceNoRangeReportParameter;
import com.gallabex.messeinfo.invoice.report.parameter.InvoiceNoRangeReportParameter;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.xml.XMLContainer;

import java.util.Date;

/**
 * Report parameter for invoice positions
 */
public class InvoicePositionListReportParameter
extends DefaultReportParameter
implements IInvoiceNoRangeReportParameter {

	private static final long serialVersionUID = 2L;

	public static final String DESCRIPTION_ID_BEGIN_DATE = "beginDate";
	public static final String DESCRIPTION_ID_END_DATE = "endDate";
	public static final String DESCRIPTION_ID_INVOICE_STATUS = "invoiceStatus";

	// ---------------------------------------------------------------------------------------------
	// XML Attributes

	private static final String ATTRIBUTE_BEGIN_DATE = DESCRIPTION_ID_BEGIN_DATE;
	private static final String ATTRIBUTE_END_DATE = DESCRIPTION_ID_END_DATE;
	private static final String ATTRIBUTE_INVOICE_STATUS = DESCRIPTION_ID_INVOICE_STATUS;

	// ---------------------------------------------------------------------------------------------

	private static final InvoiceStatus DEFAULT_INVOICE_STATUS = InvoiceStatus.CLOSED;

	// ---------------------------------------------------------------------------------------------
	// contained parameters

	@SuppressWarnings("serial")
	protected InvoiceNoRangeReportParameter invoiceNoRangeReportParameter = new InvoiceNoRangeReportParameter(getXMLContainer());


	/**
	 * Field initializers, including the contained range parameter, run after this super call
	 * returns, so getXMLContainer() is reached only once the base constructor has finished.
	 */
	public InvoicePositionListReportParameter(XMLContainer xmlRequest) {
		super(xmlRequest);
	}


	// ---------------------------------------------------------------------------------------------
	// Invoice No Range PK

	@Override
	public Long getInvoiceNoRangePK() {
		return invoiceNoRangeReportParameter.getInvoiceNoRangePK();
	}


	@Override
	public void setInvoiceNoRangePK(Long invoiceNoRangePK) {
		invoiceNoRangeReportParameter.setInvoiceNoRangePK(invoiceNoRangePK);
	}

	// ---------------------------------------------------------------------------------------------
	// Begin Date

	public Date getBeginDate() {
		// This is read as a root attribute, so a request that carries the date as a child element
		// is not found here.
		Date d = getRootAttributeAsDate(ATTRIBUTE_BEGIN_DATE);
		return d;
	}


	public void setBeginDate(Date startDate) {
		setRootAttribute(ATTRIBUTE_BEGIN_DATE, startDate);
	}


	// ---------------------------------------------------------------------------------------------
	// EndDate


	public Date getEndDate() {
		Date d = getRootAttributeAsDate(ATTRIBUTE_END_DATE);
		return d;
	}


	public void setEndDate(Date endDate) {
		setRootAttribute(ATTRIBUTE_END_DATE, endDate);
	}


	// ---------------------------------------------------------------------------------------------
	// InvoiceStatus


	public InvoiceStatus getInvoiceStatus() {
		InvoiceStatus invoiceStatus = DEFAULT_INVOICE_STATUS;

		String s = getRootAttribute(ATTRIBUTE_INVOICE_STATUS);
		// A null or empty attribute keeps the default, so a request with no status gives CLOSED.
		// Any other text must match a constant name exactly, because Enum.valueOf throws
		// IllegalArgumentException for an unknown or differently cased name.
		if (s != null && s.length() > 0) {
			invoiceStatus = InvoiceStatus.valueOf(s);
		}
		return invoiceStatus;
	}


	public void setInvoiceStatus(InvoiceStatus invoiceStatus) {
		String value = null;
		if (invoiceStatus != null) {
			// The status is stored as name(), which is the form valueOf reads back. A null status
			// passes null on to setRootAttribute.
			value = invoiceStatus.name();
		}

		setRootAttribute(ATTRIBUTE_INVOICE_STATUS, value);
	}


	@Override
	public boolean isComplete() {
		boolean complete = super.isComplete() && invoiceNoRangeReportParameter.isComplete();
		return complete;
	}

}
