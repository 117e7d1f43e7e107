/*
 * Distinguishes the two request kinds that MollieRequest.isPayment and isRefund test for.
 */
package de.brirotra.finance.mollie;

/**
 * Kind of a request to Mollie.
 */
public enum MollieRequestType {

	PAYMENT,
	REFUND;
}
