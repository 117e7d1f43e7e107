/*
 * Names the five kinds of checkout API call that an EasyCheckoutRequest records.
 */
package de.brirotra.finance.easycheckout;

/**
 * Kind of a request sent to Nets Easy Checkout.
 */
public enum EasyCheckoutRequestType {

	CREATE_PAYMENT,
	RETRIEVE_PAYMENT,
	CHARGE_PAYMENT,
	REFUND_PAYMENT,
	CANCEL_PAYMENT;
}
