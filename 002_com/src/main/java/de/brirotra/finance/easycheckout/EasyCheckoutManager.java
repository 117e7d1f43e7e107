package de.brirotra.finance.easycheckout;

import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.exception.ErrorMessageException;

import de.brirotra.auth.AuthorizationException;
import de.brirotra.finance.easycheckout.json.PaymentDetailsBody;

import java.math.BigDecimal;

/**
 * Two overloads create a payment id, one from a description and one from a CurrencyAmount.
 * refundPayment takes only the setup id and a BigDecimal without currency, and getPaymentDetails
 * declares no AuthorizationException.
 */
public interface EasyCheckoutManager {

	/**
	 * Creates a payment id for a specific Participant
	 *
	 * @param participantId
	 * @param description
	 * @param easyCheckoutSetupId
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 *
	 * @return
	 * 	a String containing the payment id
	 */
	String createPaymentIdForParticipant(Long participantId, String description, Long easyCheckoutSetupId) 
	throws AuthorizationException, ErrorMessageException;

	
	/**
	 * Creates a payment id for a specific Participant
	 *
	 * @param participantId
	 * @param amount
	 * @param easyCheckoutSetupId
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 *
	 * @return
	 * 	a String containing the payment id
	 */
	String createPaymentIdForParticipant(Long participantId, CurrencyAmount amount, Long easyCheckoutSetupId) 
	throws AuthorizationException, ErrorMessageException;

	
	/**
	 * Refund a payment
	 *
	 * @param easyCheckoutSetupId
	 * @param amount
	 * @throws AuthorizationException
	 * @throws ErrorMessageException
	 *
	 */

	void refundPayment(Long easyCheckoutSetupId, BigDecimal amount) 
	throws AuthorizationException, ErrorMessageException;

	
	/**
	 * Get PaymentDetails using a paymentId
	 *
	 * @param paymentId
	 * @throws ErrorMessageException
	 *
	 * @return
	 * 	a PaymentDetailsBody object
	 */
	PaymentDetailsBody getPaymentDetails(String paymentId) 
	throws ErrorMessageException;

}
