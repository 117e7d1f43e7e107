/*
 * Bundles what a payment creation hands back: the request id, the payment id and an optional
 * checkout address, all fixed at construction.
 */
package de.brirotra.finance.mollie;

import java.io.Serializable;
import java.net.URI;
import java.util.Objects;

public class CreatePaymentResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	
	private Long mollieRequestId;
	private String paymentId;
	private URI checkoutURI;
	
	
	public CreatePaymentResult(Long mollieRequestId, String paymentId, URI checkoutURI) {
		super();
		// The request id and payment id must be non-null, otherwise a NullPointerException is
		// thrown; checkoutURI may be null.
		this.mollieRequestId = Objects.requireNonNull(mollieRequestId);
		this.paymentId = Objects.requireNonNull(paymentId);
		this.checkoutURI = checkoutURI;
	}


	public Long getMollieRequestId() {
		return mollieRequestId;
	}


	public String getPaymentId() {
		return paymentId;
	}


	public URI getCheckoutURI() {
		return checkoutURI;
	}

	
}
