/*
 * Declares the invoice service: loading invoices by key, recipient, number range or export window,
 * building InvoiceCVO views shaped by InvoiceCVOSettings, booking, closing, cancelling and
 * searching invoices. It also covers positions, impersonal and customer accounts, two parallel
 * cost-center sets, reminders, document output and pay-amount calculation. Many reads exist in
 * single-key and collection forms. Search, export-window, cancel and booking-position reads
 * declare only ErrorMessageException, and closeInvoicesBestEffort declares no checked exception.
 */
package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.i18n.I18NPattern;
import com.gallabex.messeinfo.invoice.data.AccountancyCVO;
import com.gallabex.messeinfo.invoice.data.BookingVO;
import com.gallabex.messeinfo.invoice.data.CostCenterVO;
import com.gallabex.messeinfo.invoice.data.CustomerAccountVO;
import com.gallabex.messeinfo.invoice.data.ImpersonalAccountVO;
import com.gallabex.messeinfo.invoice.data.InvoiceCVO;
import com.gallabex.messeinfo.invoice.data.InvoicePositionCVO;
import com.gallabex.messeinfo.invoice.data.InvoicePositionVO;
import com.gallabex.messeinfo.invoice.data.InvoiceVO;
import com.gallabex.messeinfo.invoice.data.PriceVO;
import com.gallabex.messeinfo.invoice.data.ReminderCVO;
import com.gallabex.messeinfo.kernel.sql.SQLParameter;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IInvoiceManager {

	/**
	 * String key constant; no method declared here takes or returns it.
	 */
	public static final String PROPERTY_KEY_NEXT_DTAUS_NO = "NEXT_DTAUS_NO";

	// ************************************************************************************************
	// *  InvoiceVO
	// ************************************************************************************************

	public InvoiceVO getInvoiceVO(Long invoicePK, boolean forUpdate) throws AuthorizationException, ErrorMessageException;


	/**
	 * Collection form of the single-invoice read, with the same forUpdate flag applied to all
	 * keys.
	 */
	public List<InvoiceVO> getInvoiceVOs(Collection<Long> invoicePKs, boolean forUpdate) throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns only keys, not VOs, and declares no AuthorizationException.
	 */
	public List<Long> getInvoicePKsByRecipientPK(Long recipientPK) throws ErrorMessageException;


	/**
	 * Returns InvoiceVO objects, not keys, for a collection of recipient keys; it has no forUpdate
	 * flag and declares no AuthorizationException, unlike getInvoiceVOsByRecipientPK below.
	 */
	public List<InvoiceVO> getClosedInvoicePKsByRecipientPKs(Collection<Long> recipientPKs) throws ErrorMessageException;


	/**
	 * Single-recipient read returning full VOs, with a forUpdate flag.
	 */
	public List<InvoiceVO> getInvoiceVOsByRecipientPK(Long recipientPK, boolean forUpdate)
	throws AuthorizationException, ErrorMessageException;


	/**
	 *
	 * @param invoiceNoRangePK
	 * @param includeOpen
	 * @param includeClosed
	 * @param includeCancelled
	 * @param invoiceOrder
	 * @param beginDate Can be <code>null</code>
	 * @param endDate Can be <code>null</code>
	 * @return
	 * @throws ErrorMessageException
	 */
	public List<InvoiceVO> getInvoiceVOsByInvoiceNoRangePK(
		Long invoiceNoRangePK,
		boolean includeOpen,
		boolean includeClosed,
		boolean includeCancelled,
		InvoiceOrder invoiceOrder,
		Date beginDate,
		Date endDate
	)
	throws ErrorMessageException;


	//--------------------------------------------------------------------
	// getInvoiceVOsForExport
	//--------------------------------------------------------------------

	/**
	 * Returns the {@link InvoiceVO InvoiceVOs} which were closed in the given <code>timeInterval</code>
	 * To exclude some uncertainties we include <code>beginTime</code> and <code>endTime</code> so that the method
	 * returns all invoices in the wide interval [beginTime ... endTime]
	 *
	 * @param beginTime
	 * @param endTime
	 *
	 * @return
	 * @throws ErrorMessageException
	 */
	public List<InvoiceVO> getInvoiceVOsForExport(I18NDate beginTime, I18NDate endTime) throws ErrorMessageException;


	// =====================================================================================
	// ===  Various Invoke Methods                                                       ===
	// =====================================================================================

	// --------------------------------------------------------------------
	// InvoiceCVO Enricher and Getter
	// --------------------------------------------------------------------

	public InvoiceCVO enrichInvoiceCVO(
		InvoiceCVO invoiceCVO,
		InvoiceCVOSettings settings
	)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * List form of enrichInvoiceCVO; one settings object applies to every element.
	 */
	public List<InvoiceCVO> enrichInvoiceCVOs(
		List<InvoiceCVO> invoiceCVOs,
		InvoiceCVOSettings settings
	)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Loads by key and builds the CVO according to the given settings, so the settings decide how
	 * much related data the result carries.
	 */
	public InvoiceCVO getInvoiceCVO(
		Long invoicePK,
		InvoiceCVOSettings settings
	) throws AuthorizationException, ErrorMessageException;


	/**
	 * Takes a List of keys, not a Collection as the VO reads do.
	 */
	public List<InvoiceCVO> getInvoiceCVOs(
		List<Long> invoicePKs,
		InvoiceCVOSettings settings
	) throws AuthorizationException, ErrorMessageException;


	// --------------------------------------------------------------------
	// Get/Process Booking
	// --------------------------------------------------------------------

    /**
     * @param priceVO
     * @param eventPK
     * @param recipientPK If not null, the new invoice receives this RecipientPK, else the new invoice receives a recipient from the options
     * @param transactionID
     * @throws AuthorizationException
     * @throws ErrorMessageException
     */
    public Long processBooking(
    	PriceVO priceVO,
		Long eventPK, I18NPattern pattern, Integer eventParticipantNo,
    	Long recipientPK, Long invoiceNoRangePK,
		String transactionID
	)
	throws AuthorizationException, ErrorMessageException ;


	/**
	 * Refund the cancel fee of the given booking
	 *
	 * @param bookingVO
	 * @param reason
	 * @throws ErrorMessageException
	 */
	public void refundCancelFee(BookingVO bookingVO, String reason) throws ErrorMessageException;


	// ================================================================================================
	// ===  open/closed/cancelled                                                                     ===
	// ================================================================================================

	public InvoiceVO closeInvoice(Long invoicePK)
	throws ErrorMessageException, Exception;


	/**
	 * Declares the broad Exception besides ErrorMessageException, so callers must handle any
	 * checked exception; closeInvoicesBestEffort below is the variant that declares none.
	 */
	public List<InvoiceVO> closeInvoices(Collection<Long> invoicePKs)
	throws ErrorMessageException, Exception;


	/**
	 * Here we close all invoices in the list. Errors were not critical and a closing process
	 * for the other invoices remains not effected
	 *
	 * The result contains all sucessfully closed Invoices.
	 *
	 * @param invoicePKs
	 * @return list of closed InvoiceVOs
	 */
	public List<InvoiceVO> closeInvoicesBestEffort(Collection<Long> invoicePKs);


	/**
	 * Cancelling declares only ErrorMessageException and returns nothing, unlike closeInvoice,
	 * which returns the resulting InvoiceVO.
	 */
	public void cancelInvoice(Long invoicePK) throws ErrorMessageException;


	/**
	 * Collection form of cancelInvoice, also returning nothing.
	 */
	public void cancelInvoices(Collection<Long> invoicePKs) throws ErrorMessageException;


	// --------------------------------------------------------------------
	// Search
	// --------------------------------------------------------------------
	public List<InvoiceVO> searchInvoiceVOs(Collection<SQLParameter> parameters) throws ErrorMessageException;


	/**
	 * maxResults is a boxed Integer and so may be passed as null.
	 */
	public List<InvoiceVO> searchInvoiceVOs(Collection<SQLParameter> parameters, Integer maxResults) throws ErrorMessageException;


	/**
	 * CVO form of the search: the same SQLParameter filters, with each hit built according to the
	 * settings.
	 */
	public List<InvoiceCVO> searchInvoiceCVOs(
		Collection<SQLParameter> parameters,
		InvoiceCVOSettings settings
	) throws ErrorMessageException;


	/**
	 * CVO search with a boxed maxResults limit.
	 */
	public List<InvoiceCVO> searchInvoiceCVOs(
		Collection<SQLParameter> parameters,
		InvoiceCVOSettings settings,
		Integer maxResults
	) throws ErrorMessageException;


	// ************************************************************************************************
	// *  InvoicePositionVO
	// ************************************************************************************************
	public InvoicePositionVO getInvoicePositionVO(Long invoicePositionPK) throws AuthorizationException, ErrorMessageException;


	/**
	 * Collection form of the single-position read; it keeps the AuthorizationException that the
	 * booking-based reads below do not declare.
	 */
	public List<InvoicePositionVO> getInvoicePositionVOs(Collection<Long> invoicePositionPKs) throws AuthorizationException, ErrorMessageException;


	/**
	 * Fullest booking-based read: restricts positions to a currency code and takes forUpdate and
	 * aggregated flags.
	 */
	public List<InvoicePositionVO> getInvoicePositionVOsByBookingPK(Long bookingPK, String currencyCode, boolean forUpdate, boolean aggregated)
	throws ErrorMessageException;


	/**
	 * Shorter overload without the forUpdate and aggregated flags.
	 */
	public List<InvoicePositionVO> getInvoicePositionVOsByBookingPK(Long bookingPK, String currencyCode)
	throws ErrorMessageException;


	/**
	 * Shortest overload, taking only the booking key.
	 */
	public List<InvoicePositionVO> getInvoicePositionVOsByBookingPK(Long bookingPK)
	throws ErrorMessageException;



	/**
	 * Position CVO read shaped by InvoicePositionCVOSettings, declaring only
	 * ErrorMessageException.
	 */
	public InvoicePositionCVO getInvoicePositionCVO(Long invoicePositionPK, InvoicePositionCVOSettings invoicePositionCVOSettings)
	throws ErrorMessageException;


	/**
	 * Collection form of the position CVO read.
	 */
	public List<InvoicePositionCVO> getInvoicePositionCVOs(Collection<Long> invoicePositionPKs, InvoicePositionCVOSettings invoicePositionCVOSettings)
	throws ErrorMessageException;

	/**
	 * Takes position keys and returns a List of Long keys instead of void.
	 */
	public List<Long>tryCancelPositions(
	      Collection<Long> invoicePositionPKs) throws ErrorMessageException;

	/**
	 * Filters position CVOs by event, a begin/end Date pair and an InvoiceStatus; the settings
	 * come first here, unlike the other CVO reads.
	 */
	public List<InvoicePositionCVO> getInvoicePositionCVOs(InvoicePositionCVOSettings settings, Long eventPK, Date beginDate, Date endDate, InvoiceStatus status)
	throws ErrorMessageException;


	// ************************************************************************************************
	// *  ImpersonalAccountVO
	// ************************************************************************************************
	public ImpersonalAccountVO getImpersonalAccountVO(Integer impersonalAccountNo)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Impersonal accounts are keyed by an Integer account number, and this reads a collection of
	 * them.
	 */
	public List<ImpersonalAccountVO> getImpersonalAccountVOs(Collection<Integer> impersonalAccountNos)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Unfiltered read of all impersonal accounts.
	 */
	public List<ImpersonalAccountVO> getImpersonalAccountVOs()
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Create returns the stored ImpersonalAccountVO.
	 */
	public ImpersonalAccountVO createImpersonalAccount(ImpersonalAccountVO impersonalAccountVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Update also returns an ImpersonalAccountVO.
	 */
	public ImpersonalAccountVO updateImpersonalAccount(ImpersonalAccountVO impersonalAccountVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Delete takes only the Integer account number.
	 */
	public void deleteImpersonalAccount(Integer impersonalAccountNo)
	throws AuthorizationException, ErrorMessageException;


	// ************************************************************************************************
	// *  CustomerAccountVO
	// ************************************************************************************************
	public CustomerAccountVO getCustomerAccountVO(String customerAccountNo)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Customer accounts are keyed by a String account number, unlike the Integer-keyed impersonal
	 * accounts.
	 */
	public List<CustomerAccountVO> getCustomerAccountVOs(Collection<String> customerAccountNos)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Unfiltered read of all customer accounts.
	 */
	public List<CustomerAccountVO> getCustomerAccountVOs()
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Create returns the stored CustomerAccountVO.
	 */
	public CustomerAccountVO createCustomerAccount(CustomerAccountVO customerAccountVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Update returns the CustomerAccountVO as well.
	 */
	public CustomerAccountVO updateCustomerAccount(CustomerAccountVO customerAccountVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Delete takes only the String account number.
	 */
	public void deleteCustomerAccount(String customerAccountNo)
	throws AuthorizationException, ErrorMessageException;


	// ************************************************************************************************
	// *  CostCenterVO
	// ************************************************************************************************
	//CostCenter1VO
	public CostCenterVO getCostCenter1VO(Integer costCenterNo)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Cost-center sets 1 and 2 share the CostCenterVO type and Integer numbers but have separate
	 * methods, so each call must pick the set explicitly.
	 */
	public CostCenterVO getCostCenter2VO(Integer costCenterNo)
	throws AuthorizationException, ErrorMessageException;


	//getCostCenter1VOs
	public List<CostCenterVO> getCostCenter1VOs(Collection<Integer> costCenterNos)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Collection read for set 2.
	 */
	public List<CostCenterVO> getCostCenter2VOs(Collection<Integer> costCenterNos)
	throws AuthorizationException, ErrorMessageException;


	//getCostCenter1VOs
	public List<CostCenterVO> getCostCenter1VOs()
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Unfiltered read of set 2.
	 */
	public List<CostCenterVO> getCostCenter2VOs()
	throws AuthorizationException, ErrorMessageException;


	//create CostCenters
	public CostCenterVO createCostCenter1(CostCenterVO costCenterVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Create in set 2, returning the VO.
	 */
	public CostCenterVO createCostCenter2(CostCenterVO costCenterVO)
	throws AuthorizationException, ErrorMessageException;


	//update CostCenters
	public CostCenterVO updateCostCenter1(CostCenterVO costCenterVO)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Update in set 2, returning the VO.
	 */
	public CostCenterVO updateCostCenter2(CostCenterVO costCenterVO)
	throws AuthorizationException, ErrorMessageException;


	//delete CostCenters
	public void deleteCostCenter1(Integer costCenterNo)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Delete from set 2 by Integer number.
	 */
	public void deleteCostCenter2(Integer costCenterNo)
	throws AuthorizationException, ErrorMessageException;


	//getAccountancyCVO
	public AccountancyCVO getAccountancyCVO(Long invoicePK)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Builds a reminder view for one invoice; the second argument is a String artWordPK, not a
	 * Long key.
	 */
	public ReminderCVO getReminderCVO(Long invoicePK, String artWordPK)
	throws AuthorizationException, ErrorMessageException;


    /**
     * List form of getReminderCVO, with one artWordPK applied to every invoice.
     */
    public List<ReminderCVO> getReminderCVOList(List<Long> invoicePKs, String artWordPK)
    throws AuthorizationException, ErrorMessageException;


    /**
     * Takes a List of invoice keys and returns nothing.
     */
    public void remindInvoices(List<Long> invoicePKs)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Single-invoice form of stopReminder.
	 */
	public void stopReminder(Long invoicePK)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * List form of stopReminder.
	 */
	public void stopReminder(List<Long> invoicePKs)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Single-invoice form of restartReminder.
	 */
	public void restartReminder(Long invoicePK)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * List form of restartReminder.
	 */
	public void restartReminder(List<Long> invoicePKs)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Single-invoice call with no list variant.
	 */
	public void adjustReminderState(Long invoicePK) throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns a map which assigns a participantNo to each invoicePK,
	 * supposed that the invoice has a position with a booking
	 * and the booking has a participantNo between <code>participantNoFrom</code> and <code>participantNoTo</code>.
	 * <p>
	 * If lower or upper bound not set, then the assign values between zero and the maximum integer value.
	 *
	 * @param participantNoFrom
	 * @param participantNoTo
	 * @return
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 */
	public Map<Long,Integer> getInvoicePK2ParticipantNoMap(Long eventPK, Integer participantNoFrom, Integer participantNoTo)
	throws AuthorizationException, ErrorMessageException;


	// --------------------------------------------------------------------
	// Reports
	// --------------------------------------------------------------------
	public DocumentContainer getInvoiceDocument(Long invoicePK)
		throws AuthorizationException, ErrorMessageException;


	/**
	 * Unlike getInvoiceDocument, this takes an event key and an explicit DocumentFormat.
	 */
	public DocumentContainer getSampleInvoiceDocument(Long eventPK, DocumentFormat format)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Returns a list of DocumentContainer in the requested format and declares only
	 * ErrorMessageException.
	 */
	public List<DocumentContainer> getReminderDocuments(List<Long> invoicePKs, DocumentFormat format)
	throws ErrorMessageException;


	//--------------------------------------------------------------------------------------
	// PayAmount
	//--------------------------------------------------------------------------------------
	/**
	 * @param invoicePK
	 * @param includeAmends
	 *            if <code>true</code>, then also {@link InvoiceStatus#CANCELLED cancelled}
	 *            or {@link InvoiceStatus#REVERSED reversed} invoices amends are included.
	 * @param includePayments
	 *            if <code>true</code>, then also {@link InvoiceStatus#PAID paid} invoices and payments are included.
	 * @return
	 */
	public PayAmount calcPayAmount(Long invoicePK, boolean includeAmends, boolean includePayments)
	throws ErrorMessageException;

}
