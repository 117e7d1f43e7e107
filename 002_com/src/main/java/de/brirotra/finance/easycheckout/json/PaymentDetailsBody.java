/*
 * Serializable holder for the payment details body; it declares no fields beyond its serial
 * version.
 */
package de.brirotra.finance.easycheckout.json;

import java.io.Serializable;

/**
 * Payment details body, as the server hands it out.
 */
public class PaymentDetailsBody implements Serializable {

	private static final long serialVersionUID = 1L;
}
