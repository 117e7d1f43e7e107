/*
 * Serializable class with no fields but its serialVersionUID, so it carries no data.
 */
package de.brirotra.finance.easycheckout;

import java.io.Serializable;

/**
 * Easy checkout setup, as the server hands it out.
 */
public class EasyCheckoutSetup implements Serializable {

	private static final long serialVersionUID = 1L;
}
