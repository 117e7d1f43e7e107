/*
 * Checks the encoding helpers by round trips and fixed results. It covers Vigenere codes back to
 * numbers, Radix conversion in a given digit alphabet, Code 128 barcode strings, credit card
 * checks and masking, Base64, and reading the payload of a JWT.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CodesTest {

	@Test
	void vigenereCodesDecodeToTheirValue() throws Exception {
		// Each encoder is paired with its decoder, so the number must come back unchanged.
		String code = Vigenere.toVigenereString(123456789L);

		assertEquals(123456789L, Vigenere.toLong(code));
		assertEquals(42L, Vigenere.toLongFromVigenereCodeHex(Vigenere.toVigenereCodeHex(42L)));
		// The code of 0 is asserted to be five characters long.
		assertEquals(5, Vigenere.toVigenereString(0L).length());
		assertNotEquals(Vigenere.toVigenereString(1L), Vigenere.toVigenereString(2L));
		assertEquals(987654321L, Vigenere2.toLongFromVigenereCodeUrlSafe(Vigenere2.toVigenereCodeUrlSafe(987654321L)));
		assertEquals(77L, Vigenere2.toLongFromVigenereCodeHex(Vigenere2.toVigenereCodeHex(77L)));
		// An empty code decodes to -1 rather than throwing.
		assertEquals(-1L, Vigenere.toLong(""));
	}

	@Test
	void radixRejectsForeignDigits() {
		Radix radix = new Radix("01");
		// With the digits "01", 5 is 101, and the second argument pads it to five digits, "00101".
		assertEquals("00101", radix.decToRadix(5, 5));
		assertEquals(5L, radix.radixToDec("101"));
		// '2' is not in the alphabet, so decoding throws, and a negative number is rejected too.
		assertThrows(IllegalArgumentException.class, () -> radix.radixToDec("102"));
		assertThrows(IllegalArgumentException.class, () -> radix.decToRadix(-1, 1));
	}

	@Test
	void code128CAutomationBarcodeOfDigitPairs() {
		// pairs 00 and 12, check value 26, then the Automation stop char
		assertEquals(new String(new char[] { 194, 223, ',', ':', 206, ' ' }), BarCodeHelper.getBarcodeCode128CIDAutomation("0012"));
	}

	@Test
	void barcodesCardsBase64AndTokens() {
		assertEquals(new String(new char[] { 204, 'A', 'B', 206, ' ' }), BarCodeHelper.getBarcodeCode128BIDAutomation("A"));

		assertTrue(CreditCardHelper.isValid("4111111111111111"));
		// Changing the last digit breaks the Luhn check sum, so the number fails.
		assertFalse(CreditCardHelper.checkLuhn10("4111111111111112"));
		assertEquals(CreditCardHelper.CARD_TYPE_VISA, CreditCardHelper.getCreditCardType("4111111111111111"));
		assertEquals("************1111", CreditCardHelper.replaceAllButLast4DigitsByStar("4111111111111111"));

		assertEquals("aGVsbG8=", Base64.encode("hello".getBytes(StandardCharsets.UTF_8)));
		// Decoding skips the line break inside the text.
		assertEquals("hello", new String(Base64.decode("aGVs\nbG8="), StandardCharsets.UTF_8));

		String payload = "{\"sub\":\"42\"}";
		// The payload segment is URL-safe Base64 without padding, set between a fixed header
		// segment and a dummy signature. getPayload must return the decoded middle part.
		String token = "eyJhbGciOiJub25lIn0." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".sig";
		assertEquals(payload, JWTHelper.getPayload(token));
	}
}
