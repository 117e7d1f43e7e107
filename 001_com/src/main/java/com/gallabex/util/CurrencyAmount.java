/*
 * Pairs a BigDecimal amount with a currency code and does arithmetic that keeps the currency.
 * Adding another CurrencyAmount checks the codes first and fails on a mismatch, while a plain
 * BigDecimal is taken as already in this currency. Equality and hashing compare the amount by
 * value, and formatting goes to FormatHelper for the chosen locale.
 */
package com.gallabex.util;

import com.gallabex.i18n.LocaleHelper;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;

/**
 * An amount of money in one currency (ISO 4217 code such as "EUR"). Instances are immutable.
 */
public class CurrencyAmount implements Serializable {

	private static final long serialVersionUID = 1L;

	private final BigDecimal amount;
	private final String currency;

	public CurrencyAmount(BigDecimal amount, String currency) {
		// Both parts are required, so equals, hashCode and toString never meet null.
		Objects.requireNonNull(amount);
		Objects.requireNonNull(currency);
		this.amount = amount;
		this.currency = currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * @throws ErrorMessageException if the other amount has another currency
	 */
	public CurrencyAmount add(CurrencyAmount other) throws ErrorMessageException {
		checkSameCurrency(other);
		// The sum keeps the larger scale: 1.5 EUR plus 2.25 EUR gives 3.75 EUR.
		return new CurrencyAmount(amount.add(other.amount), currency);
	}

	/**
	 * Adds a plain amount, taken to be in this currency.
	 */
	public CurrencyAmount add(BigDecimal summand) {
		// No currency check is possible here; a null summand throws NullPointerException.
		return new CurrencyAmount(amount.add(summand), currency);
	}

	private void checkSameCurrency(CurrencyAmount other) throws ErrorMessageException {
		// Codes are compared exactly, so "eur" and "EUR" count as different; a null other throws
		// NullPointerException here.
		if (!currency.equals(other.currency)) {
			throw new ErrorMessageException("Amounts in different currencies (" + currency + ", " + other.currency + ") cannot be added.");
		}
	}

	/**
	 * The amount with two decimals in the number format of the locale, and the currency as symbol
	 * (EUR and USD only) or code before or after it, e.g. "12.50 €".
	 */
	public String format(Locale locale, boolean isSymbolPrefix, boolean currencyAsSymbol) {
		if (locale == null) {
			// A null locale falls back to the default locale.
			locale = Locale.getDefault();
		}
		return new FormatHelper(locale)._format(amount, currency, isSymbolPrefix, currencyAsSymbol);
	}

	/**
	 * Formats for the language with the currency symbol after the amount.
	 */
	public String format(String language) {
		return format(LocaleHelper.fromLanguage(language), false, true);
	}

	/**
	 * Amounts are compared by value, so 1.5 EUR equals 1.50 EUR.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof CurrencyAmount otherAmount) {
			return currency.equals(otherAmount.currency) && amount.compareTo(otherAmount.amount) == 0;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// stripTrailingZeros gives 1.5 and 1.50 the same hash, as the compareTo-based equals
		// requires.
		return 31 * currency.hashCode() + amount.stripTrailingZeros().hashCode();
	}

	@Override
	public String toString() {
		// toPlainString avoids exponent notation and keeps the scale: 1.50 prints as "1.50 EUR",
		// and 1E+3 prints as "1000 EUR".
		return amount.toPlainString() + " " + currency;
	}
}
