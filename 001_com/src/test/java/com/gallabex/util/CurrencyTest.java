/*
 * Checks currency conversion through ratios to the euro, adding of amounts, and formatting of
 * amounts and durations.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.gallabex.util.exception.ErrorMessageException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class CurrencyTest {

	/**
	 * A test rate with a fixed ratio to the euro and a reference time fixed at the epoch.
	 */
	private record Rate(String currency, BigDecimal ratio) implements CurrencyExchangeRate {
		@Override
		public String getCurrency() {
			return currency;
		}

		@Override
		public BigDecimal getRatioToEuro() {
			return ratio;
		}

		@Override
		public Date getReferenceTime() {
			return new Date(0);
		}
	}

	@Test
	void convertsThroughEuroAndFormats() throws Exception {
		CurrencyConverter converter = new CurrencyConverter(List.of(new Rate("USD", new BigDecimal("1.10")), new Rate("GBP", new BigDecimal("0.85"))));

		// 110 USD at 1.10 per euro is 100 EUR, and 100 EUR at 0.85 is 85 GBP.
		CurrencyAmount gbp = converter.convertCurrency(new CurrencyAmount(new BigDecimal("110"), "USD"), "GBP");

		assertEquals(new CurrencyAmount(new BigDecimal("85"), "GBP"), gbp);
		// The two flags change the form: (false, true) gives "85.00 GBP", and (true, true) gives
		// "$ 1,234.57", with 1234.567 rounded to two decimals.
		assertEquals("85.00 GBP", gbp.format(Locale.ENGLISH, false, true));
		assertEquals("$ 1,234.57", new CurrencyAmount(new BigDecimal("1234.567"), "USD").format(Locale.ENGLISH, true, true));
		assertEquals("1.234,50 €", new CurrencyAmount(new BigDecimal("1234.5"), "EUR").format("de"));
		// 3661001 ms is 1 h, 1 min, 1 s and 1 ms.
		assertEquals("01:01:01.001", new FormatHelper(Locale.ENGLISH).formatDuration(3661001L));
	}

	@Test
	void unknownCurrenciesAndMixedSumsFail() throws Exception {
		CurrencyConverter converter = new CurrencyConverter(List.of(new Rate("USD", new BigDecimal("1.10"))));
		// CHF has no rate, so converting to it throws.
		assertThrows(ErrorMessageException.class, () -> converter.convertCurrency(new CurrencyAmount(BigDecimal.ONE, "EUR"), "CHF"));

		CurrencyAmount euro = new CurrencyAmount(BigDecimal.ONE, "EUR");
		// Adding amounts of the same currency sums them, and adding USD to EUR throws.
		assertEquals(new CurrencyAmount(new BigDecimal("2.00"), "EUR"), euro.add(euro));
		assertThrows(ErrorMessageException.class, () -> euro.add(new CurrencyAmount(BigDecimal.ONE, "USD")));
	}
}
