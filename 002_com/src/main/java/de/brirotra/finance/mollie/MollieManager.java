package de.brirotra.finance.mollie;

import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;

import java.net.URI;
import java.util.List;
import java.util.Locale;

/**
 * Payment creation, refunds, status refreshes and terminal lookups for Mollie. Only createPayment,
 * createTerminalPayment and refundPayment declare AuthorizationException; the rest declare only
 * ErrorMessageException.
 */
public interface MollieManager {

	/**
	 *
	 * creates a new Payment at Mollie
	 *
	 * @return
	 * 	a CreatePaymentResult with the ID of the MollieRequest, the payment ID and a checkout URI to
	 * 	which you may redirect a browser so that the user may make the payment
	 */

	CreatePaymentResult createPayment(Long paymentSystemSetupId, Long participantId, URI redirectUri, URI webhookUri, Locale locale, CurrencyAmount paymentAmount, List<Long> paymentBookingIds)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * Terminal variant: takes a terminalId in place of the redirect and webhook URIs.
	 * CreatePaymentResult permits a null checkout URI.
	 */
	CreatePaymentResult createTerminalPayment(Long paymentSystemSetupId, Long participantId, String terminalId, Locale locale, CurrencyAmount paymentAmount, List<Long> paymentBookingIds)
	throws AuthorizationException, ErrorMessageException;
	
	/**
	 * Refunds a payment at Mollie
	 *
	 * @param mollieRequestId
	 *  the MollieRequest of the payment to be refunded
	 *
	 * @param refundAmount
	 *  the amount to be refunded
	 *
	 * @param description
	 *  a description or reason describing why the merchant wants to refund the payment
	 *
	 * @param mollieMerchantContractId
	 *  the Merchant Contract
	 *
	 * @return
	 * 	the ID of the new {@link MollieRequest}
	 */

	Long refundPayment(Long mollieRequestId, CurrencyAmount refundAmount, String description, Long mollieMerchantContractId)
	throws AuthorizationException, ErrorMessageException;


	/**
	 * refreshes the MollieRequest with the given ID from Mollie
	 */
	boolean refreshPayment(Long mollieRequestId)
	throws ErrorMessageException;

	/**
	 * refreshes the given MollieRequest from Mollie
	 */
	boolean refreshMollieRequest(MollieRequest mollieRequest)
	throws ErrorMessageException;
	
	/**
	 * read all MollieTerminals
	 */
	List<MollieTerminal> readAllMollieTerminals()
	throws ErrorMessageException;

	/**
	 * read all MollieTerminals of an event
	 */
	List<MollieTerminal> readMollieTerminalListByEvent(Long eventId)
	throws ErrorMessageException;
	
	/**
	 * read a MollieTerminal
	 */
	MollieTerminal readMollieTerminal(String terminalId)
	throws ErrorMessageException;

}
