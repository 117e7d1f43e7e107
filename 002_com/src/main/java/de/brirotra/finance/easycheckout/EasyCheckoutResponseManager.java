package de.brirotra.finance.easycheckout;

import com.gallabex.util.exception.ErrorMessageException;

import java.util.List;

/**
 * Persistence for EasyCheckoutResponse. Create and update are the methods whose names mark a new
 * transaction; the reads and delete carry no such mark.
 */
public interface EasyCheckoutResponseManager {


	// ------------------------------------------------------------------------
	// ---   CRU ---------------------------------------------------
	// ------------------------------------------------------------------------

	EasyCheckoutResponse createWithNewTransaction(EasyCheckoutResponse easyCheckoutResponse)
	throws ErrorMessageException;


	// ------------------------------------------------------------------------
	// ---   Read   -----------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Read EasyCheckoutResponse by Id.
	 *
	 * @param id  Internal id of the EasyCheckoutResponse.
	 *
	 * @return The corresponding EasyCheckoutResponse.
	 */
	EasyCheckoutResponse read(Long id);

	/**
	 * Get EasyCheckoutResponses to participants of the Event with the given eventId
	 */
	List<EasyCheckoutResponse> readByEvent(Long eventId);
	/**
	 * Get EasyCheckoutResponses to a participant
	 */
	List<EasyCheckoutResponse> readByParticipant(Long participantId);

	/**
	 * A payment id can have several responses, so this returns a list.
	 */
	List<EasyCheckoutResponse> readByPaymentId(String paymentId);

	/**
	 * Narrows readByPaymentId to responses for one webhook event.
	 */
	List<EasyCheckoutResponse> readByPaymentIdAndWebhookEvent(String paymentId, WebhookEvent webhookEvent);

	/**
	 * Checks if the given easyCheckoutRequestId, paymentId, webhookEvent and paymentStatus match an already processed response
	 */
	boolean isDuplicateOfProcessedResponse(Long easyCheckoutRequestId, String paymentId, WebhookEvent webhookEvent, String paymentStatus);
	
	/**
	 * Update counterpart of createWithNewTransaction; declares ErrorMessageException.
	 */
	EasyCheckoutResponse updateWithNewTransaction(EasyCheckoutResponse easyCheckoutRespnse) 
	throws ErrorMessageException;

	
	// ------------------------------------------------------------------------
	// ---   Delete   ---------------------------------------------------------
	// ------------------------------------------------------------------------

	void delete(Long id);

}
