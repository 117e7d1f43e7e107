/*
 * Fixed set of payment states; MollieRequest stores the chosen constant by its name.
 */
package de.brirotra.finance.mollie;

/**
 * State of a Mollie payment.
 */
public enum MolliePaymentStatus {

	OPEN,
	PENDING,
	AUTHORIZED,
	PAID,
	CANCELED,
	EXPIRED,
	FAILED;
}
