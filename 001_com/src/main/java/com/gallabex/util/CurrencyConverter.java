package com.gallabex.util;

import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

/**
 * A currency converter using the given currency exchange rates.
 */
public class CurrencyConverter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Rates are units of a currency per euro, and every conversion passes through EUR. Example:
	 * 110 USD at 1.10 gives 100 EUR, and at a GBP ratio of 0.85 that becomes 85 GBP.
	 */
	private static final String BASE_CURRENCY = "EUR";

	private Collection<? extends CurrencyExchangeRate> currencyExchangeRates = null;


	public CurrencyConverter(Collection<? extends CurrencyExchangeRate> currencyExchangeRates) {
		Objects.requireNonNull(currencyExchangeRates);

		// The collection is kept, not copied, so later changes to it affect conversions.
		this.currencyExchangeRates = currencyExchangeRates;
	}


	/**
	 * @param currencyAmount - the source currency
	 * @param targetCurrency - the target currency
	 * @return the converted currency amount
	 * @throws ErrorMessageException
	 */
	public CurrencyAmount convertCurrency(CurrencyAmount currencyAmount, String targetCurrency)
			throws ErrorMessageException {
		Objects.requireNonNull(currencyAmount);
		Objects.requireNonNull(targetCurrency);

		BigDecimal amount = currencyAmount.getAmount();
		String sourceCurrency = currencyAmount.getCurrency();

		// Alle Umrechnungen laufen über die Basis-Währung. Wenn die Ausgangswährung
		// nicht die Basis ist, so ist zunächst in die Basis umzurechnen.
		if (! sourceCurrency.equals(BASE_CURRENCY)) {
			// An unknown currency throws ErrorMessageException instead of returning null.
			CurrencyExchangeRate sourceCurrencyExchangeRate = getCurrencyExchangeRate(sourceCurrency);
			if (sourceCurrencyExchangeRate != null) {
				// FIXME: what precision should be used here?
				amount = amount.divide(sourceCurrencyExchangeRate.getRatioToEuro(), 8, RoundingMode.HALF_UP);
			}
		}

		// Ist die Zielwährung nicht die Basis-Währung, so ist von der
		// Basis-Währung in die Zielwährung umzurechnen.
		if (! targetCurrency.equals(BASE_CURRENCY)) {
			CurrencyExchangeRate targetCurrencyExchangeRate = getCurrencyExchangeRate(targetCurrency);
			if (targetCurrencyExchangeRate != null) {
				amount = amount.multiply(targetCurrencyExchangeRate.getRatioToEuro());
			}
		}

		return new CurrencyAmount(amount, targetCurrency);
	}


	/**
	 * Gets the exchange rate for a specified currency
	 *
	 * @param currency - the source currency
	 * @return the current exchange rate
	 * @throws ErrorMessageException if the currency is not available
	 */
	private CurrencyExchangeRate getCurrencyExchangeRate(String currency) throws ErrorMessageException {
		CurrencyExchangeRate currencyExchangeRate = null;

		if (currencyExchangeRates != null) {
			for (CurrencyExchangeRate c : currencyExchangeRates) {
				// The first entry with a matching code wins, and later duplicates are ignored.
				if (c.getCurrency().equals(currency)) {
					currencyExchangeRate = c;
					break;
				}
			}
		}

		if (currencyExchangeRate == null) {
			throw new ErrorMessageException("Requested currency '" + currency + "' is not available.");
		}

		return currencyExchangeRate;
	}
	
	public BigDecimal getExchangeRate(String currency) throws ErrorMessageException {
		return getCurrencyExchangeRate(currency).getRatioToEuro();
	}
	
	public Date getReferenceTime(String currency) throws ErrorMessageException {
		return getCurrencyExchangeRate(currency).getReferenceTime();
	}


}
