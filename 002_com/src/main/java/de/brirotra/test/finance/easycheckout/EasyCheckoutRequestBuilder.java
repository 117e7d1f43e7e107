/*
 * Builds an EasyCheckoutRequest test record for an index, linked to the given event, participant
 * and email template ids. The request type cycles over all EasyCheckoutRequestType values by
 * index. The body is the JSON form of the payment request body built for the same index.
 */
package de.brirotra.test.finance.easycheckout;

import de.brirotra.finance.easycheckout.EasyCheckoutRequest;
import de.brirotra.finance.easycheckout.EasyCheckoutRequestType;
import de.brirotra.test.TestHelper;

import java.math.BigDecimal;

public class EasyCheckoutRequestBuilder {

	public static EasyCheckoutRequest build(final int index, Long eventId, Long participantId, Long emailTemplateId) {
		EasyCheckoutRequest request = new EasyCheckoutRequest();

		request.setMerchantId("merchantId" + index);
		request.setEventId(eventId);
		request.setParticipantId(participantId);
		request.setEmailTemplateId(emailTemplateId);
		
		EasyCheckoutRequestType[] requestTypes = EasyCheckoutRequestType.values();
		// The index must not be negative, or the remainder becomes an invalid array index.
		request.setRequestType(requestTypes[index % requestTypes.length]);
		
		request.setAmount(new BigDecimal(100 + index));
		request.setCurrency(TestHelper.getCurrencyCode(index));
		request.setUrl("https://10.20.30." + index);
		request.setBody(CreatePaymentRequestBodyBuilder.build(index).toJSON());
		request.setHttpStatusCode(200 + index);
		request.setPaymentId("payment-id-" + index);
		request.setRefundId("refund-id-" + index);
		request.setErrorMessage("error-message-" + index);
		
		return request;
	}

}
