package com.gallabex.messeinfo.invoice.report.mollie;

import com.gallabex.util.MapHelper;

import de.brirotra.finance.mollie.MollieRequest;
import de.brirotra.finance.mollie.MollieRequestType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups Mollie refund requests under the payment request they belong to, matched by paymentId.
 */
public class MollieRequestReportHelper {


	/**
	 * Result keys are the payment requests in input order. A payment with no refunds maps to null,
	 * not to an empty list. Requests that are neither payments nor refunds are dropped. Refunds
	 * whose paymentId matches no payment are dropped too.
	 */
	public static Map<MollieRequest, List<MollieRequest>> buildPaymentToRefundsMap(List<MollieRequest> requestList) {
		// possibly a bit too much as many requests will not be payments or refunds
		List<MollieRequest>  paymentRequestList = new ArrayList<>(requestList.size());

		// possibly a bit too much as many requests will not be payments or refunds
		Map<String, List<MollieRequest>> refundRequestListMap = MapHelper.<String, List<MollieRequest>>createLinkedHashMap(requestList.size());

		// split payment and refunds

		for (MollieRequest request : requestList) {
			if (request.getRequestType() == MollieRequestType.PAYMENT) {
				paymentRequestList.add(request);
			}
			else if (request.getRequestType() == MollieRequestType.REFUND) {
				String paymentId = request.getPaymentId();

				// Each payment's refunds keep their input order.
				List<MollieRequest> refundRequestList = refundRequestListMap.get(paymentId);
				if (refundRequestList == null) {
					refundRequestList = new ArrayList<>();
					refundRequestListMap.put(paymentId, refundRequestList);
				}

				refundRequestList.add(request);
			}
		}


		// create result map

		Map<MollieRequest, List<MollieRequest>> paymentToRefundsMap = MapHelper.<MollieRequest, List<MollieRequest>>createLinkedHashMap(requestList.size());

		for (MollieRequest paymentRequest : paymentRequestList) {
			// find corresponding refunds by paymentId
			String paymentId = paymentRequest.getPaymentId();
			// Payments sharing a paymentId receive the same list instance.
			List<MollieRequest> refundRequestList = refundRequestListMap.get(paymentId);

			// add result to map
			paymentToRefundsMap.put(paymentRequest, refundRequestList);
		}

		return paymentToRefundsMap;
	}

}
