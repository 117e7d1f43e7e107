/*
 * Checks that exchange-rate JSON is parsed into a success flag, a timestamp, a base currency and a
 * rate map. It also checks that an answer lacking the rates, or marked unsuccessful, raises
 * ErrorMessageException.
 */
package com.gallabex.messeinfo.invoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.util.exception.ErrorMessageException;

import java.math.BigDecimal;
import java.time.Instant;

import org.junit.jupiter.api.Test;

class FixerCurrencyExchangeRatesTest {

	@Test
	void ratesAreParsed() throws Exception {
		String json = "{\"success\": true, \"timestamp\": 1647511324, \"base\": \"EUR\", \"date\": \"2022-03-17\","
			+ " \"rates\": {\"EUR\": 1, \"USD\": 1.123256, \"CHF\": 1.041729}}";

		FixerCurrencyExchangeRates rates = FixerCurrencyExchangeRates.createFromJSON(json);

		assertTrue(rates.isSuccess());
		// The JSON timestamp is read as epoch seconds, not milliseconds.
		assertEquals(Instant.ofEpochSecond(1647511324L), rates.getTimestamp());
		assertEquals("EUR", rates.getBaseCurrency());
		assertEquals(3, rates.getRatesMap().size());
		// compareTo rather than equals, because BigDecimal equals also compares scale and the JSON
		// gives EUR as the integer 1.
		assertEquals(0, BigDecimal.ONE.compareTo(rates.getRate("EUR")));
		// equals here requires the parsed value to keep all six decimal places, that is, scale 6.
		assertEquals(new BigDecimal("1.123256"), rates.getRate("USD"));
	}

	@Test
	void incompleteAnswerIsRejected() {
		assertThrows(ErrorMessageException.class,
			() -> FixerCurrencyExchangeRates.createFromJSON("{\"success\": true, \"timestamp\": 1647511324, \"base\": \"EUR\"}"));
		assertThrows(ErrorMessageException.class,
			() -> FixerCurrencyExchangeRates.createFromJSON("{\"success\": false, \"error\": {\"code\": 101}}"));
	}
}
