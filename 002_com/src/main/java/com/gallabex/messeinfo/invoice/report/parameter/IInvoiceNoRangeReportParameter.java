/*
 * Report parameter contract for reading and writing the primary key of one invoice number range;
 * InvoiceNoRangeReportParameter returns null when none is set.
 */
package com.gallabex.messeinfo.invoice.report.parameter;

import com.gallabex.report.parameter.IReportParameter;

/**
 * A report parameter that names an invoice number range.
 */
public interface IInvoiceNoRangeReportParameter extends IReportParameter {


	public Long getInvoiceNoRangePK();

	public void setInvoiceNoRangePK(Long invoiceNoRangePK);
}
