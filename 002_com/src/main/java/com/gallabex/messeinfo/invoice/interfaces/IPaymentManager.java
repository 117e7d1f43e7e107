package com.gallabex.messeinfo.invoice.interfaces;

import com.gallabex.messeinfo.invoice.data.ClearingVO;
import com.gallabex.messeinfo.invoice.data.DatatransLogCVO;
import com.gallabex.messeinfo.invoice.data.InvoicePositionVO;
import com.gallabex.messeinfo.invoice.data.PaymentReceiptType;
import com.gallabex.messeinfo.invoice.data.PaymentVO;
import com.gallabex.report.od.DocumentFormat;
import com.gallabex.time.I18NDate;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.common.FileSummary;
import de.brirotra.finance.PaymentSystem;
import de.brirotra.finance.PaymentType;
import de.brirotra.util.file.DocumentContainer;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Service contract for payments, their clearings against invoices and invoice positions, and
 * payment receipts. Most lookups declare only AuthorizationException, while creating, updating,
 * cancelling and deleting declare ErrorMessageException.
 */
public interface IPaymentManager {

	//===============================================================================================================
	// PAYMENT

	/**
	 * Gets a Payment by its pk
	 * @param paymentPK
	 * @return paymentVO
	 * @throws AuthorizationException
	 */
	PaymentVO getPaymentVO(Long paymentPK)
	throws AuthorizationException;


	/**
	 * Bulk form of getPaymentVO. It accepts any Collection of primary keys and returns a List.
	 */
	List<PaymentVO> getPaymentVOs(Collection<Long> paymentPKs)
	throws AuthorizationException;


	/**
	 * Searches for all Payments of a person, optionally including cancelled ones
	 * @param personPK
	 * @param withCancelled
	 * @return list of PaymentVOs
	 * @throws ErrorMessageException
	 */
	List<PaymentVO> getPaymentVOsByPersonPK(Long personPK, boolean withCancelled)
	throws ErrorMessageException;


	/**
	 * Searches for all Payments of a person related to the given documentNo.
	 * @param personPK
	 * @param documentNo
	 * @return list of PaymentVOs
	 * @throws AuthorizationException
	 */
	List<PaymentVO> getPaymentVOsByPersonPKAndDocumentNo(Long personPK, String documentNo)
	throws AuthorizationException;


	/**
	 * Searches for all Payments of a person for a given payTransactionID.
	 * @param personPK
	 * @param payTransactionID
	 * @return list of PaymentVOs
	 * @throws ErrorMessageException
	 */
	List<PaymentVO> getPaymentVOsByPersonPKAndPayTransactionID(Long personPK, Long payTransactionID)
	throws ErrorMessageException;


	/**
	 * Searches for all Payments of an event
	 * @param eventPK
	 * @param withCancelledReferenced
	 * @param withReversed
	 * @param withPending
	 * @param fromDate
	 * @param toDate
	 * @param excludeEventSpecificParticipants
	 * @throws AuthorizationException
	 */
	List<PaymentVO> getPaymentVOsByEventPK(
		Long eventPK,
		boolean withCancelledReferenced,
		boolean withReversed,
		boolean withPending,
		Date fromDate,
		Date toDate,
		boolean excludeEventSpecificParticipants,
		List<PaymentType> paymentTypes,
		List<PaymentSystem> paymentSystems
	) throws AuthorizationException;

	/**
	 * Takes I18NDate bounds, unlike getPaymentVOsByEventPK, which takes java.util.Date.
	 */
	List<PaymentVO> getPaymentVOsForExport(I18NDate fromDate, I18NDate toDate)
	throws ErrorMessageException;


	/**
	 * Insert the given PaymentVO into the database.
	 * @param paymentVO PaymentVO to create
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPayment(PaymentVO paymentVO)
	throws ErrorMessageException;


	/**
	 * Insert the given PaymentVO into the database in a new transaction.
	 * Same as <code>createPayment(PaymentVO paymentVO)</code> with a new transaction.
	 * @param paymentVO PaymentVO to create
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPaymentWithNewTransaction(PaymentVO paymentVO)
	throws ErrorMessageException;


	/**
	 * Insert the given PaymentVO into the database and create the given clearings.
	 * Same as <code>createPayment(PaymentVO paymentVO)</code> but with a preset list of clearings.
	 * @param clearingVOs clearings for this payment
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPayment(PaymentVO paymentVO, List<ClearingVO> clearingVOs)
	throws ErrorMessageException;


	/**
	 * Create a new Payment and immediately clear linked Invoices.
	 *
	 * @param paymentVO
	 * @param invoicePKs collection of target invoices where the payment amount clearings shall be assigned to
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPaymentForInvoices(PaymentVO paymentVO, Collection<Long> invoicePKs)
	throws ErrorMessageException;


	/**
	 * Create a new Payment and immediately clear linked invoice positions.
	 *
	 * @param paymentVO
	 * @param invoicePositionPKs list of target invoice positions where the payment amount clearings shall be assigned to
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPaymentForInvoicePositions(PaymentVO paymentVO, Collection<Long> invoicePositionPKs)
	throws ErrorMessageException;


	/**
	 * Create a new Payment and immediately clear linked invoice positions in a new transaction.
	 *
	 * @param paymentVO
	 * @param invoicePositionPKs list of target invoice positions where the payment amount clearings shall be assigned to
	 * @return pk of the newly created PaymentVO
	 * @throws ErrorMessageException
	 */
	Long createPaymentForInvoicePositionsWithNewTransaction(PaymentVO paymentVO, Collection<Long> invoicePositionPKs)
	throws ErrorMessageException;


	/**
	 * Update a Payment and perform changes on linked clearings.
	 * @param paymentVO modified PaymentVO
	 * @return the updated PaymentVO
	 * @throws ErrorMessageException
	 */
	PaymentVO updatePayment(PaymentVO paymentVO)
	throws ErrorMessageException;


	/**
	 * Same as <code>updatePayment()</code> with a new transaction
	 * @param paymentVO modified PaymentVO
	 * @return the updated PaymentVO
	 * @throws ErrorMessageException
	 */
	PaymentVO updatePaymentWithNewTransaction(PaymentVO paymentVO)
	throws ErrorMessageException;


	/**
	 * Cancels the given Payment
	 * @param paymentPK
	 * @throws ErrorMessageException
	 */
	void cancelPayment(Long paymentPK)
	throws ErrorMessageException, AuthorizationException;


	//===============================================================================================================
	// CLEARING

	/**
	 * Calculate clearings assigning the payment's amount to the given invoice positions.
	 *
	 * @param paymentVO
	 * @param invoicePositionVOs
	 * @throws ErrorMessageException
	 */
	List<ClearingVO> assignClearings(PaymentVO paymentVO, List<InvoicePositionVO> invoicePositionVOs)
	throws ErrorMessageException;


	ClearingVO getClearingVO(Long clearingPK)
	throws AuthorizationException;


	List<ClearingVO> getClearingVOsByPaymentPK(Long paymentPK)
	throws AuthorizationException;


	List<ClearingVO> getClearingVOsByInvoicePKs(List<Long> invoicePKs)
	throws AuthorizationException;

	/**
	 * Returns a list for a single clearingPK, so one clearing can yield several entries.
	 */
	List<ClearingVO> getClearingHistoryVOs(Long clearingPK)
	throws AuthorizationException;

	/**
	 * The createClearings overloads differ only in their input: ready-made clearings, clearings
	 * together with their payment, positions of one invoice, or positions grouped by invoice.
	 */
	List<ClearingVO> createClearings(List<ClearingVO> clearingVOs)
	throws ErrorMessageException;

	/**
	 * Receives the PaymentVO alongside the clearings to create.
	 */
	List<ClearingVO> createClearings(PaymentVO paymentVO, List<ClearingVO> clearingVOs)
	throws ErrorMessageException;

	/**
	 * Covers positions of a single invoice. Use the map overload below to cover several invoices
	 * in one call.
	 */
	List<ClearingVO> createClearings(Long invoicePK, Collection<Long> invoicePositionPKs)
	throws ErrorMessageException;

	/**
	 * Keys are invoice PKs, and each value holds the position PKs of that invoice.
	 */
	List<ClearingVO> createClearings(Map<Long, Collection<Long>> invoicePositionPKsByInvoicePK)
	throws ErrorMessageException;

	/**
	 * Starts from one payment, identified by its PK.
	 */
	List<ClearingVO> createClearingsForPayment(Long paymentPK)
	throws ErrorMessageException;

	/**
	 * Starts from one abstract person, identified by its PK.
	 */
	List<ClearingVO> createClearingsForAbstractPerson(Long abstractPersonPK)
	throws ErrorMessageException;

	/**
	 * Unlike the other clearing operations, this declares no checked exception and returns only a
	 * boolean.
	 */
	boolean mergeClearings(Long clearingPK1, Long clearingPK2);

	/**
	 * Deletes by value objects. The next method deletes by primary keys, and both declare the same
	 * two exceptions.
	 */
	void deleteClearingsByVOs(Collection<ClearingVO> clearingVOs)
	throws ErrorMessageException, AuthorizationException;

	void deleteClearingsByPKs(Collection<Long> clearingPKs)
	throws ErrorMessageException, AuthorizationException;


	/**
	 * Clears the given invoice positions.
	 * @param invoicePositionIds
	 * @return new ClearingGroupID, or null if there was no clearing
	 * @throws ErrorMessageException
	 */
	Long clearInvoicePositions(Collection<Long> invoicePositionIds)
	throws ErrorMessageException;


	/**
	 * Log entries are looked up per invoice, not per payment.
	 */
	List<DatatransLogCVO> getDatatransLogCVOList(Long invoicePK)
	throws AuthorizationException;


	//===============================================================================================================
    // PAYMENT RECEIPT

	DocumentContainer getPaymentReceipt(Long paymentPK, String receiptVariant, DocumentFormat documentFormat)
	throws Exception;

	List<FileSummary> getPaymentReceiptTemplates()
	throws ErrorMessageException;

	/**
	 * A template is addressed by receipt type, payment type and filename. Only the upload also
	 * takes a locale.
	 */
	FileSummary uploadPaymentReceiptTemplate(PaymentReceiptType receiptType, PaymentType paymentType, String filename, String locale, byte[] data)
	throws ErrorMessageException;

	/**
	 * Uses the same three-part address as the upload, without the locale.
	 */
	byte[] getPaymentReceiptTemplateData(PaymentReceiptType receiptType, PaymentType paymentType, String filename)
	throws ErrorMessageException;

}
