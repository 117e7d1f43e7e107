package de.brirotra.finance.mollie;

import com.gallabex.time.I18NTemporal;
import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

/**
 * Persistence for MollieRequest. Use lock before changing a request, so a version mismatch fails
 * instead of overwriting newer data.
 */
public interface MollieRequestManager {

	// ------------------------------------------------------------------------
	// ---   Lock -------------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Check the version of the given MollieRequest and set a database lock for it.
	 *
	 * @throws OptimisticLockingFailedException  If an MollieRequest with the ID of the given MollieRequest exists in
	 *                                           the database, but has another version.
	 *
	 * @return  Locked MollieRequest.
	 */
	MollieRequest lock(MollieRequest mollieRequest);


	// ------------------------------------------------------------------------
	// ---   CRU  ----------------------------------------------------
	// ------------------------------------------------------------------------

	MollieRequest create(MollieRequest mollieRequest)
	throws ErrorMessageException;

	/**
	 * Read MollieRequest by Id.
	 *
	 * @param id
	 *  Internal id of the MollieRequest.
	 *
	 * @return
	 *  The corresponding MollieRequest.
	 */
	MollieRequest read(Long id);

	/**
	 * Get MollieRequests to participants of the Event with the given eventId
	 */
	List<MollieRequest> readByEvent(Long eventId);

	/**
	 * Get MollieRequests to participants of the Event with the given eventId
	 */
	List<MollieRequest> readByEvent(
		Long eventId,
		boolean withCancellationFee,
		I18NTemporal paymentDate_start,
		I18NTemporal paymentDate_end
	);


	/**
	 * Get MollieRequests to a participant
	 */
	List<MollieRequest> readByParticipant(Long eventId);


	/**
	 * Read the payment MollieRequest with the given paymentId
	 * @param paymentId
	 * @return
	 */
	MollieRequest readPaymentRequestByPaymentId(String paymentId)
	throws ErrorMessageException;

	/**
	 * Refund counterpart of readPaymentRequestByPaymentId, keyed by the refund id.
	 */
	MollieRequest readRefundRequestByRefundId(String refundId)
	throws ErrorMessageException;

	/**
	 * Returns every request with this payment id, so callers must not assume a single entry.
	 */
	List<MollieRequest> readByPaymentId(String paymentId)
	throws ErrorMessageException;

	/**
	 * Narrows readByPaymentId to one MollieRequestType.
	 */
	List<MollieRequest> readByPaymentId(String paymentId, MollieRequestType requestType)
	throws ErrorMessageException;

	/**
	 * Full update of the request; the updateStatus overloads change only the payment or refund
	 * status.
	 */
	MollieRequest update(MollieRequest mollieRequest)
	throws ErrorMessageException;

	/**
	 * updates the paymentStatus of a MollieRequest
	 * @param mollieRequestId
	 * @param paymentStatus
	 * @return
	 * @throws ErrorMessageException
	 */
	MollieRequest updateStatus(Long mollieRequestId, MolliePaymentStatus paymentStatus)
	throws ErrorMessageException;

	/**
	 * updates the refundStatus of a MollieRequest
	 * @param mollieRequestId
	 * @param refundStatus
	 * @return
	 * @throws ErrorMessageException
	 */
	MollieRequest updateStatus(Long mollieRequestId, MollieRefundStatus refundStatus)
	throws ErrorMessageException;

	/**
	 * Its name marks a new transaction, so the error text stays stored even when the caller's
	 * transaction is rolled back.
	 */
	MollieRequest updateErrorInNewTransaction(
		Long mollieRequestId,
		String errorMessage
	)
	throws ErrorMessageException;

	// ------------------------------------------------------------------------
	// ---   Delete   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	void delete(Long id);

}
