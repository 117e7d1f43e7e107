/*
 * Holds the default currency, as a plain string, for the prices of an event's programme; read-only
 * here.
 */
package com.gallabex.messeinfo.invoice.data;

import java.io.Serializable;

/**
 * Defaults of the prices of the programme of an event.
 */
public class ProgPriceDefaultsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currency;


	public String getCurrency() {
		return currency;
	}
}
