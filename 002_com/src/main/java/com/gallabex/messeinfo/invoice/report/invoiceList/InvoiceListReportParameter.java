/*
 * Holds the invoice list report's inputs in an XML container: a begin and end date, stored as root
 * child elements, and an invoice number range key. The range key is delegated to an
 * InvoiceNoRangeReportParameter. The constructor builds it on the same container passed to this
 * object, so both read and write one document. isComplete passes only when both the base check and
 * the range parameter's check pass.
 */
package com.gallabex.messeinfo.invoice.report.invoiceList;

import com.gallabex.messeinfo.invoice.report.parameter.IInvoiceNoRangeReportParameter;
import com.gallabex.messeinfo.invoice.report.parameter.InvoiceNoRangeReportParameter;
import com.gallabex.report.parameter.DefaultReportParameter;
import com.gallabex.xml.XMLContainer;

import java.util.Date;

/**
 * Report parameter for the invoice list report
 */
public class InvoiceListReportParameter
extends DefaultReportParameter
implements IInvoiceNoRangeReportParameter {

	private static final long serialVersionUID = 1L;

	public static final String DESCRIPTION_ID_BEGIN_DATE = "beginDate";
	public static final String DESCRIPTION_ID_END_DATE = "endDate";

	private static final String ATTRIBUTE_BEGIN_DATE = DESCRIPTION_ID_BEGIN_DATE;
	private static final String ATTRIBUTE_END_DATE = DESCRIPTION_ID_END_DATE;


	// contained parameters

	@SuppressWarnings("serial")
	protected InvoiceNoRangeReportParameter invoiceNoRangeReportParameter;


	public InvoiceListReportParameter(XMLContainer xmlContainer) {
		super(xmlContainer);

		// This runs after super, and the contained parameter wraps exactly the container given to
		// this constructor, so the range key it writes lands in the same XML as the dates.
		this.invoiceNoRangeReportParameter = new InvoiceNoRangeReportParameter(xmlContainer);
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
		// Dates are kept as child elements of the root. The invoice position report stores the
		// same names as root attributes instead, so the two formats are not interchangeable.
		Date d = getRootChildElementValueAsDate(ATTRIBUTE_BEGIN_DATE);
		return d;
	}


	public void setBeginDate(Date beginDate) {
		setRootChildElementValue(ATTRIBUTE_BEGIN_DATE, beginDate);
	}


	// ---------------------------------------------------------------------------------------------
	// EndDate


	public Date getEndDate() {
		Date d = getRootChildElementValueAsDate(ATTRIBUTE_END_DATE);
		return d;
	}


	public void setEndDate(Date endDate) {
		setRootChildElementValue(ATTRIBUTE_END_DATE, endDate);
	}


	@Override
	public boolean isComplete() {
		boolean complete = super.isComplete() && invoiceNoRangeReportParameter.isComplete();
		return complete;
	}

}
