package de.brirotra.finance.easycheckout;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

/**
 * Persistence for EasyCheckoutRequest. Use lock before changing a request that others may change
 * too, so a version mismatch fails instead of overwriting newer data.
 */
public interface EasyCheckoutRequestManager {

	// ------------------------------------------------------------------------
	// ---   Lock -------------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Check the version of the given EasyCheckoutRequest and set a database lock for it.
	 *
	 * @throws OptimisticLockingFailedException  If an EasyCheckoutRequest with the ID of the given EasyCheckoutRequest
	 *                                           exists in the database, but has another version.
	 *
	 * @return  Locked EasyCheckoutRequest.
	 */
	EasyCheckoutRequest lock(EasyCheckoutRequest mollieRequest);


	// ------------------------------------------------------------------------
	// ---   CRU ---------------------------------------------------
	// ------------------------------------------------------------------------

	EasyCheckoutRequest create(EasyCheckoutRequest mollieRequest)
	throws ErrorMessageException;

	/**
	 * Read EasyCheckoutRequest by Id.
	 *
	 * @param id  Internal id of the EasyCheckoutRequest.
	 *
	 * @return The corresponding EasyCheckoutRequest.
	 */
	EasyCheckoutRequest read(Long id);

	/**
	 * Get EasyCheckoutRequests to participants of the Event with the given eventId
	 */
	List<EasyCheckoutRequest> readByEvent(Long eventId);
	/**
	 * Get EasyCheckoutRequests to a participant
	 */
	List<EasyCheckoutRequest> readByParticipant(Long eventId);

	/**
	 * A payment id can map to several requests, so this returns a list narrowed to one request
	 * type.
	 */
	List<EasyCheckoutRequest> readByPaymentId(String paymentId, EasyCheckoutRequestType requestType);

	/**
	 * Declares ErrorMessageException, unlike read, the list reads and delete.
	 */
	EasyCheckoutRequest update(EasyCheckoutRequest easyCheckoutRequest)
	throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   Delete   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	void delete(Long id);

}
