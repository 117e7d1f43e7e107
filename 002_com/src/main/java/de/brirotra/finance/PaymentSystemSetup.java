/*
 * Serializable class without fields, so its instances carry no data.
 */
package de.brirotra.finance;

import java.io.Serializable;

/**
 * Payment system setup, as the server hands it out.
 */
public class PaymentSystemSetup implements Serializable {

	private static final long serialVersionUID = 1L;
}
