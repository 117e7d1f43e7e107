/*
 * Fixed set of refund states; MollieRequest stores the chosen constant by its name.
 */
package de.brirotra.finance.mollie;

/**
 * State of a Mollie refund.
 */
public enum MollieRefundStatus {

	QUEUED,
	PENDING,
	PROCESSING,
	REFUNDED,
	FAILED,
	CANCELED;
}
