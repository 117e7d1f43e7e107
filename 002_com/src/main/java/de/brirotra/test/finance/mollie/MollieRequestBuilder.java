/*
 * Builds a MollieRequest test fixture in which every field is derived from the index i and the
 * three ids passed in, so a given index always gives the same values. The request type is chosen
 * first, and it decides which status enum supplies the status.
 */
package de.brirotra.test.finance.mollie;

import de.brirotra.finance.mollie.MolliePaymentStatus;
import de.brirotra.finance.mollie.MollieRefundStatus;
import de.brirotra.finance.mollie.MollieRequest;
import de.brirotra.finance.mollie.MollieRequestType;
import de.brirotra.test.TestHelper;

import java.math.BigDecimal;

public class MollieRequestBuilder {

	public static MollieRequest build(int i, Long eventId, Long participantId, Long emailTemplateId) {
    	MollieRequest mollieRequest = new MollieRequest();

        mollieRequest.setProfileName("Name " + i);
        mollieRequest.setProfileID("ID_" + i);
        // Even i gives a test-environment request. The error flag below uses the same parity, so
        // for any index the two flags are equal.
        mollieRequest.setTestEnvironment(i % 2 == 0);

        mollieRequest.setEventId(eventId);
        mollieRequest.setParticipantId(participantId);
        mollieRequest.setEmailTemplateId(emailTemplateId);

        // The type cycles through the MollieRequestType values by i modulo their count, and
        // isPayment and isRefund below depend on the type picked here.
        mollieRequest.setRequestType( MollieRequestType.values()[ i % MollieRequestType.values().length ] );
        // The amount is 100 + i, so i = 7 gives 107.
        mollieRequest.setAmount( new BigDecimal(100 + i) );
        mollieRequest.setCurrency( TestHelper.getCurrencyCode(i) );
        mollieRequest.setDescription("description_" + i);
        mollieRequest.setPaymentId("payment-id-" + i);

        // The status comes from the payment or refund status enum, each indexed by i modulo its
        // own size. A type that is neither a payment nor a refund leaves the status unset.
        if (mollieRequest.isPayment()) {
        	mollieRequest.setStatus(  MolliePaymentStatus.values()[ i % MolliePaymentStatus.values().length ] );
        }
        else if (mollieRequest.isRefund()) {
        	mollieRequest.setStatus(  MollieRefundStatus.values()[ i % MollieRefundStatus.values().length ] );
        }

        mollieRequest.setError(i % 2 == 0);
        mollieRequest.addLogMessage( MollieRequestBuilder.class.getSimpleName() );

        return mollieRequest;
    }

}
