/*
 * Declares management of invoice number ranges: reading them as InvoiceNoRangeVO or as
 * InvoiceNoRangeCVO shaped by InvoiceNoRangeCVOSettings, selecting by key, active flag or event,
 * picking a best-fitting range, handing out invoice numbers, creating, copying, updating and
 * deleting ranges, and uploading a template. Every read declares only AuthorizationException, the
 * two number methods declare only ErrorMessageException, and changes combine the exception types
 * as their signatures show.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.exception.InvalidValuesException;
import com.gallabex.messeinfo.invoice.data.InvoiceNoRangeCVO;
import com.gallabex.messeinfo.invoice.data.InvoiceNoRangeVO;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;

import java.util.Collection;
import java.util.List;

public interface IInvoiceNoRangeManager
{
	//--------------------------------------------------------------------------------------------
	// get InvoiceNoRangeVO(s)
	//--------------------------------------------------------------------------------------------
	public InvoiceNoRangeVO getInvoiceNoRangeVO(Long invoiceNoRangePK) throws AuthorizationException;


	/**
	 * Collection form of the single read.
	 */
	public List<InvoiceNoRangeVO> getInvoiceNoRangeVOs(Collection<Long> invoiceNoRangePKs) throws AuthorizationException;


	/**
	 * Selects ranges by the boolean active flag.
	 */
	public List<InvoiceNoRangeVO> getInvoiceNoRangeVOs(boolean active) throws AuthorizationException;


	/**
	 * CVO read by a collection of event keys; the settings shape each result.
	 */
	public List<InvoiceNoRangeCVO> getInvoiceNoRangeCVOsByEventPKs(Collection<Long> eventPKs, InvoiceNoRangeCVOSettings settings) throws AuthorizationException;


	//--------------------------------------------------------------------------------------------
	// get InvoiceNoRangeCVOs
	//--------------------------------------------------------------------------------------------
	public InvoiceNoRangeCVO getInvoiceNoRangeCVO(Long invoiceNoRangePK, InvoiceNoRangeCVOSettings settings) throws AuthorizationException;


	/**
	 * Collection form of the single CVO read.
	 */
	public List<InvoiceNoRangeCVO> getInvoiceNoRangeCVOs(Collection<Long> invoiceNoRangePKs, InvoiceNoRangeCVOSettings settings) throws AuthorizationException;


	//--------------------------------------------------------------------------------------------
	// get InvoiceNoRangeVO(s)
	//--------------------------------------------------------------------------------------------

	public List<InvoiceNoRangeVO> getInvoiceNoRangeVOsByEventPK(Long eventPK) throws AuthorizationException;


	/**
	 * Collection form of the by-event read.
	 */
	public List<InvoiceNoRangeVO> getInvoiceNoRangeVOsByEventPKs(Collection<Long> eventPKs) throws AuthorizationException;


	/**
	 * Returns the PK of the invoiceNoRange which is best fitting for the given parameters
	 *
	 * @param eventPK Maybe <code>null</code>
	 * @param recipientPK Maybe <code>null</code>
	 * @param bookingPK Maybe <code>null</code>
	 * @return
	 * @throws AuthorizationException
	 */
	public Long getBestFittingInvoiceNoRangePK(Long eventPK, Long recipientPK, Long bookingPK) throws AuthorizationException;


	/**
	 * CVO counterpart of the read by active flag.
	 */
	public List<InvoiceNoRangeCVO> getInvoiceNoRangeCVOs(boolean active, InvoiceNoRangeCVOSettings settings)
	throws AuthorizationException;


	/**
	 * Takes already loaded CVOs and returns a list enriched according to the settings.
	 */
	public List<InvoiceNoRangeCVO> enrichInvoiceNoRangeCVOs(
		List<InvoiceNoRangeCVO> invoiceNoRangeCVOs,
		InvoiceNoRangeCVOSettings settings
	)
	throws AuthorizationException;


	//--------------------------------------------------------------------------------------------
	// get/increment lastInvoiceNo
	//--------------------------------------------------------------------------------------------

	public Integer getNextInvoiceNo(Long invoiceNoRangePK) throws ErrorMessageException;


	/**
	 * Adds an increment flag that getNextInvoiceNo lacks; both return a boxed Integer.
	 */
	public Integer _getNextInvoiceNo(Long invoiceNoRangePK, boolean increment) throws ErrorMessageException;


	//--------------------------------------------------------------------------------------------
	// create/update/delete InvoiceNoRangeVO(s)
	//--------------------------------------------------------------------------------------------
	public InvoiceNoRangeVO createInvoiceNoRange(InvoiceNoRangeVO invoiceNoRangeVO)
	throws InvalidValuesException, AuthorizationException;


	/**
	 * Copies the range with the given key into the target event under the given name and returns
	 * the new VO; it declares ErrorMessageException, which create does not.
	 */
	public InvoiceNoRangeVO copyInvoiceNoRange(Long invoiceNoRangePK, Long targetEventPK, String name)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Update returns the InvoiceNoRangeVO and declares all three exception types.
	 */
	public InvoiceNoRangeVO updateInvoiceNoRange(InvoiceNoRangeVO invoiceNoRangeVO)
	throws InvalidValuesException, ErrorMessageException, AuthorizationException;


	/**
	 * Delete takes only the range key.
	 */
	public void deleteInvoiceNoRange(Long invoiceNoRangePK)
	throws InvalidValuesException, AuthorizationException, ErrorMessageException;


	//--------------------------------------------------------------------------------------------
	// upload Template
	//--------------------------------------------------------------------------------------------
	public FileSummary uploadTemplate(
		InvoiceTemplateType templateType,
		Long invoiceNoRangePK,
		String fileName,
		String documentName,
		byte[] documentBytes
	)
	throws AuthorizationException, ErrorMessageException;

}
