package com.gallabex.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Ratios are units per euro; CurrencyConverter divides amounts by them to reach euros.
 */
public interface CurrencyExchangeRate {

	/** The currency code as a string */
	public String getCurrency();

	/** The ratio to Euro */
	public BigDecimal getRatioToEuro();

	/** Reference time for this currency */
	public Date getReferenceTime();

}
