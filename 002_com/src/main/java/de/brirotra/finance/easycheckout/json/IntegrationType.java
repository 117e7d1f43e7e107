/*
 * Two checkout integration modes whose constant names are sent to the API as they are.
 */
package de.brirotra.finance.easycheckout.json;

/**
 * How the Nets Easy checkout is integrated into the page (the value is the API's name).
 */
public enum IntegrationType {

	EmbeddedCheckout,
	HostedPaymentPage;
}
