/*
 * Adds two finance-export operations to the generic DAO contract for FinanceExport: running an
 * export chosen by flags, dates and an invoice number range key, and storing one FinanceExport
 * together with collections of invoice and booking keys.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.invoice.FinanceExport;
import com.gallabex.messeinfo.kernel.interfaces.IGenericDAO;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.Collection;

public interface IFinanceExportManager extends IGenericDAO<FinanceExport> {
	Integer export(boolean invoiceExport, boolean receiptExport, I18NDate fromDate, I18NDate toDate, Long invoiceNoRangePK) throws ErrorMessageException;
	int create(FinanceExport export, Collection<Long> invoicePKs, Collection<Long> bookingPKs) throws ErrorMessageException;
}
