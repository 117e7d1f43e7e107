/*
 * Builds an EasyCheckoutResponse test record for an index, tied to the given event and participant
 * ids. Every text field carries the index, and the webhook event is chosen as the index modulo the
 * number of WebhookEvent values.
 */
package de.brirotra.test.finance.easycheckout;

import de.brirotra.finance.easycheckout.EasyCheckoutResponse;
import de.brirotra.finance.easycheckout.WebhookEvent;

public class EasyCheckoutResponseBuilder {

	public static EasyCheckoutResponse build(final int index, Long eventId, Long participantId) {
		EasyCheckoutResponse response = new EasyCheckoutResponse();

		response.setPaymentId("paymentId" + index);
		response.setMerchantId("merchantId" + index);
		response.setEventId(eventId);
		response.setParticipantId(participantId);
		response.setRemoteHost("10.20.30." + index);
		response.setAuthorizationHeader("authorizationHeader" + index);
		WebhookEvent[] webhookEvents = WebhookEvent.values(); 
		// A negative index would give an invalid array index here.
		response.setWebhookEvent(webhookEvents[index % webhookEvents.length]);
		response.setErrorMessage("errorMessage" + index);
		// For index 3 the body is the string "{body3}".
		response.setBody("{body" + index + "}");
		
		return response;
	}

}
