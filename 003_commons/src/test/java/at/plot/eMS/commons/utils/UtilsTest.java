/*
 * Pins the arithmetic, hashing, emptiness, date, file-name, sorting and privilege-key helpers of
 * Utils and Constants to concrete values. Most of these helpers treat null as zero or empty
 * instead of throwing, and these tests record those choices so that any change to them fails
 * visibly.
 */
package at.plot.eMS.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.PartnerDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void divideRoundsToTheGivenPlacesAndGivesZeroForAnEmptyDivisor() {
		// 1000 / 25 = 40, scaled to two places; BigDecimal.equals compares scale too, so the
		// expected value is "40.00" and not "40".
		assertEquals(new BigDecimal("40.00"), Utils.divide(new BigDecimal("1000"), new BigDecimal("25"), 2, RoundingMode.HALF_UP));
		// 1 / 1.5 = 0.666…, which HALF_UP rounds to 0.67 and DOWN cuts to 0.66.
		assertEquals(new BigDecimal("0.67"), Utils.divide(BigDecimal.ONE, new BigDecimal("1.5"), 2, RoundingMode.HALF_UP));
		assertEquals(new BigDecimal("0.66"), Utils.divide(BigDecimal.ONE, new BigDecimal("1.5"), 2, RoundingMode.DOWN));
		// Without explicit places the quotient gets ten decimals: 1 / 3 gives 0.3333333333.
		assertEquals(new BigDecimal("0.3333333333"), Utils.divide(BigDecimal.ONE, new BigDecimal("3")));
		// A zero or null divisor yields ZERO instead of an ArithmeticException or a
		// NullPointerException.
		assertEquals(BigDecimal.ZERO, Utils.divide(BigDecimal.TEN, BigDecimal.ZERO));
		assertEquals(BigDecimal.ZERO, Utils.divide(BigDecimal.TEN, null, 2, RoundingMode.HALF_UP));
	}

	@Test
	void sumsOfLivingTablesCountMissingAmountsAsZero() {
		BigDecimal reported = Utils.add(null, new BigDecimal("250"));
		// The null addend counts as zero, so reported = 250; 250 / 1000 = 0.2500000000, and times
		// 100 gives 25 with a different scale, hence compareTo rather than equals.
		BigDecimal percent = Utils.multiply(Utils.divide(reported, new BigDecimal("1000")), new BigDecimal(100));
		assertEquals(0, new BigDecimal("25").compareTo(percent));
		assertEquals(new BigDecimal("-100"), Utils.multiply(new BigDecimal(-1), new BigDecimal("100")));
		assertEquals(new BigDecimal("200"), Utils.subtract(new BigDecimal("1000"), new BigDecimal("800")));
		// A null subtrahend counts as zero, so 5 - null = 5.
		assertEquals(new BigDecimal("5"), Utils.subtract(new BigDecimal("5"), null));
	}

	@Test
	void hashIsTheHexSha256ThatLoginAndRegistrationCompare() {
		// The digest is compared as a 64-character lowercase hex string, so any change of encoding
		// or letter case in getHashedString fails here.
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Utils.getHashedString("abc"));
		// registration recomputes the link hash from create time and credential and compares
		String link = Utils.getHashedString(Long.valueOf(1000L).toString() + "secret");
		// Identical concatenated input gives the identical hash, while a creation time only one
		// higher gives a different one.
		assertEquals(link, Utils.getHashedString("1000secret"));
		assertNotEquals(link, Utils.getHashedString("1001secret"));
	}

	@Test
	void emptinessTreatsUnsetIdsBlankTextAndZeroAsEmpty() {
		assertTrue(Utils.isEmpty((Integer) null));
		assertTrue(Utils.isEmpty(Integer.valueOf(0)));
		assertFalse(Utils.isEmpty(Integer.valueOf(7)));
		assertTrue(Utils.isEmpty("  "));
		assertFalse(Utils.isEmpty("x"));
		// 0.00 counts as empty because the check compares by value, not by scale.
		assertTrue(Utils.isEmpty(new BigDecimal("0.00")));
		assertTrue(Utils.isEmpty(new ArrayList<String>()));
		// A null Boolean counts the same as false.
		assertTrue(Utils.isEmptyOrFalse(null));
		assertFalse(Utils.isEmptyOrFalse(Boolean.TRUE));
	}

	@Test
	void datesAreFormattedWithThePatternAndTimesCutToSeconds() {
		Calendar calendar = new GregorianCalendar(2017, Calendar.MARCH, 5);
		assertEquals("05.03.2017", Utils.getDateFormatted(calendar.getTime(), "dd.MM.yyyy"));
		assertEquals("Mar.2017", Utils.getDateFormatted(calendar.getTime(), "MMM.yyyy"));
		assertEquals("", Utils.getDateFormatted(null, "dd.MM.yyyy"));
		// getNowInSeconds drops milliseconds, so the millisecond remainder is always zero.
		assertEquals(0, Utils.getNowInSeconds().getTime() % 1000);
		assertTrue(Utils.getNowPlusSeconds(-60).before(Utils.getNow()));
	}

	@Test
	void uploadedFileNamesAreMadeSafeAndTheirTypeChecked() {
		// Each space and each parenthesis becomes an underscore, so " (" turns into two
		// underscores; letters, digits and the dot stay.
		assertEquals("Final_report__v2_.pdf", Utils.createSaveText("Final report (v2).pdf"));
		assertEquals("a_b.doc", Utils.createSaveText("a/b.doc"));
		// Matching ignores case, and the allowed list may be separated by commas, spaces or
		// semicolons; a null list allows any type, even "exe".
		assertTrue(Utils.checkFileType("PDF", "pdf, docx;xlsx"));
		assertTrue(Utils.checkFileType("xlsx", "pdf, docx;xlsx"));
		assertFalse(Utils.checkFileType("exe", "pdf, docx;xlsx"));
		assertTrue(Utils.checkFileType("exe", null));
	}

	@Test
	void sortOrdersByTheNamedPropertyWithNullsLast() {
		// Starting from the order 3, null, 1, 2 checks that the property named "id" decides the
		// order and that null ends up last in both directions.
		List<PartnerDTO> partners = new ArrayList<>(Arrays.asList(partner(3), partner(null), partner(1), partner(2)));
		Utils.sort(partners, "id", true);
		assertEquals(Arrays.asList(1, 2, 3, null), ids(partners));
		Utils.sort(partners, "id", false);
		assertEquals(Arrays.asList(3, 2, 1, null), ids(partners));
	}

	@Test
	void checklistPrivilegeKeysCarryPrefixNameAndId() {
		// The name is uppercased with its space turned into an underscore, then joined to the
		// checklist prefix and the id: "Test C", 16 gives "CHECKLIST_TEST_C_16".
		assertEquals("CHECKLIST_TEST_C_16", Constants.getChecklist("Test C", 16));
		assertTrue(Constants.getChecklist("cl1", 24).startsWith(Constants.getChecklistPrefix()));
	}

	/**
	 * Builds a partner carrying only an id, which is the sole property the sort test reads.
	 */
	private static PartnerDTO partner(Integer id) {
		PartnerDTO partner = new PartnerDTO();
		partner.setId(id);
		return partner;
	}

	private static List<Integer> ids(List<PartnerDTO> partners) {
		List<Integer> ids = new ArrayList<>();
		for (PartnerDTO partner : partners) {
			ids.add(partner.getId());
		}
		return ids;
	}
}
