/*
 * Serializable holder declaring no fields beyond its serial version.
 */
package de.brirotra.finance.mollie;

import java.io.Serializable;

/**
 * Mollie setup, as the server hands it out.
 */
public class MollieSetup implements Serializable {

	private static final long serialVersionUID = 1L;
}
