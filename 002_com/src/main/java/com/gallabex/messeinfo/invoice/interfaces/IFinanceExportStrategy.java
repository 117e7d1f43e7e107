/*
 * Receives its export choices through setters (invoices, payments, begin and end date, invoice
 * number range key), and export() then runs with them, returning a boxed Integer that may be null.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

public interface IFinanceExportStrategy {

	public Integer export() throws ErrorMessageException;
	
	public void setExportInvoices(boolean exportInvoices);

	public void setBeginDate(I18NDate beginDateTime);

	public void setEndDate(I18NDate endDateTime);

	public void setExportPayments(boolean exportPayments);

	public void setInvoiceNoRangePK(Long invoiceNoRangePK);
}
