/*
 * Unit tests pin down the helpers of this package by small worked inputs: string trimming, padding
 * and line editing, deep and numeric equality, the mixed-type comparator, carrying a template's
 * style into inserted HTML, address lists, MIME types, strict dates, image scaling and starting a
 * process. The test methods share no state and need no setup. The last one runs a shell command
 * reading /dev/zero, so it needs sh and head on a Unix-like system.
 */
package com.gallabex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.i18n.LanguageString;
import com.gallabex.util.html.StyleHelper;
import com.gallabex.util.image.ImageFormat;
import com.gallabex.util.image.ImageHelper;
import com.gallabex.util.image.ImageUtil;
import com.gallabex.util.exception.ErrorMessageException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Rules of the helpers in this package and its subpackages.
 */
class UtilRulesTest {

	@Test
	void stringHelperTrimsPadsAndSetsLines() {
		// Input of only whitespace is expected to come back as null rather than as an empty
		// string.
		assertNull(StringHelper.trim("  \t "));
		assertEquals("a b", StringHelper.trim(" a b "));
		// With the flags false and true only the trailing space goes, so the leading one stays.
		assertEquals(" a", StringHelper.trim(" a ", false, true));
		// padLeft fills up to the width, so "7" becomes "007" for width 3, but it never cuts a
		// longer input: "1234" keeps all four characters.
		assertEquals("007", StringHelper.padLeft("7", '0', 3));
		assertEquals("1234", StringHelper.padLeft("1234", '0', 3));
		// Setting index 2 of a one-line text adds lines up to it, so the result is "a", an empty
		// line, then "c". Index 0 replaces the first line and keeps the rest.
		assertEquals("a\n\nc", StringHelper.setLine("a", 2, "c"));
		assertEquals("x\nb", StringHelper.setLine("a\nb", 0, "x"));
		// one char for one char, so positions stay aligned
		assertEquals("Muller-Ludenscheid", StringHelper.normalize("Müller-Lüdenscheid"));
		// Each special character, the umlaut and the space alike, becomes exactly one replacement,
		// so the eight characters of "Müller L" stay eight.
		assertEquals("M_ller_L", StringHelper.replaceSpecialCharacters("Müller L", "_"));
		// Decoding accepts lower-case hex and encoding yields upper case. An odd count of digits
		// cannot fill whole bytes, so "abc" is expected to throw.
		assertEquals("0AFF", StringHelper.bytesToHexString(StringHelper.hexStringToBytes("0aff")));
		assertThrows(IllegalArgumentException.class, () -> StringHelper.hexStringToBytes("abc"));
	}

	@Test
	void equalityLooksIntoArraysListsMapsAndNumbers() {
		// Arrays compare by content and maps and lists element by element, with BigDecimal
		// compared by value so 1.0 matches 1.00. EqualsHelper still keeps Integer 1 apart from
		// Long 1, while ValueHelper.isEqual is the one expected to match 1 with 1.0. Null never
		// equals the empty string.
		assertTrue(EqualsHelper.isEqual(new byte[] { 1, 2 }, new byte[] { 1, 2 }));
		assertFalse(EqualsHelper.isEqual(new byte[] { 1, 2 }, new byte[] { 1, 3 }));
		assertTrue(EqualsHelper.isEqual(Map.of("a", List.of(new BigDecimal("1.0"))), Map.of("a", List.of(new BigDecimal("1.00")))));
		assertFalse(EqualsHelper.isEqual(1, 1L));
		assertTrue(ValueHelper.isEqual(1, new BigDecimal("1.0")));
		assertFalse(EqualsHelper.isEqual(null, ""));
	}

	@Test
	void objectComparatorOrdersMixedValues() {
		// The list is copied into an ArrayList because sort needs a mutable list. The expected
		// order puts null first and ranks the LanguageString by its text without regard to case,
		// so a, b, C.
		List<Object> values = new ArrayList<>(Arrays.asList("b", null, new LanguageString("en", "a"), "C"));
		values.sort(ObjectComparator.getInstance(Locale.ENGLISH));
		assertEquals(null, values.get(0));
		// The replace turns the LanguageString's printed form into its bare text, so the whole
		// order can be checked as one string.
		assertEquals("[null, a, b, C]", values.toString().replace("en=\"a\"", "a"));

		// Numbers of different classes are compared by value: 2 ranks below the BigDecimal 10, and
		// 1L and 1.0 compare as equal.
		assertTrue(ObjectComparator.getInstance().compare(2, new BigDecimal("10")) < 0);
		assertEquals(0, ObjectComparator.getInstance().compare(1L, 1.0));
	}

	@Test
	void styleOfTheTemplateIsCarriedOver() {
		String outer = "<div style=\"font-family:Arial\"><p>Hello</p><span><b>${bookings}</b></span></div>";
		// The style comes from the nearest enclosing element that has one, here the div two levels
		// above the placeholder. A prefix that does not occur gives null, and so does a styled
		// element that is already closed before the prefix.
		assertEquals("font-family:Arial", StyleHelper.findSurroundingStyleOfPrefixText("${bookings}", outer));
		assertNull(StyleHelper.findSurroundingStyleOfPrefixText("${other}", outer));
		assertNull(StyleHelper.findSurroundingStyleOfPrefixText("Hello", "<p style=\"x\">a</p>Hello"));
		// Top-level elements of the inner HTML that have no style, the self-closing br included,
		// get the outer style. The li keeps its own style.
		assertEquals("<p style=\"font-family:Arial\">A</p><br style=\"font-family:Arial\"/><li style=\"color:red\">B</li>",
				StyleHelper.enrichPlainInnerHtmlWithStyleFromOuterHtml("${bookings}", "<p>A</p><br/><li style=\"color:red\">B</li>", outer));
	}

	@Test
	void addressesTypesAndStrictDates() throws Exception {
		// Entries may be split by semicolons or commas and the list may end in a separator. One
		// invalid entry, or nothing but separators, makes the whole list invalid.
		assertTrue(EmailAddressValidator.isValidEmailList("a@b.de; c.d@e-f.com,"));
		assertFalse(EmailAddressValidator.isValidEmailList("a@b.de; no-address"));
		assertFalse(EmailAddressValidator.isValidEmailList(" ; "));
		// The extension lookup ignores case, and a file name is judged by the part after its last
		// dot. A name with no dot falls back to DEFAULT_MIME_TYPE.
		assertEquals("application/vnd.oasis.opendocument.text", MimeTypeHelper.getMimeTypeByExtension("ODT"));
		assertEquals("application/pdf", MimeTypeHelper.getMimeTypeByFileName("invoice.2013.pdf"));
		assertEquals(MimeTypeHelper.DEFAULT_MIME_TYPE, MimeTypeHelper.getMimeTypeByFileName("README"));

		// getDate takes months counted from 1. The strict parser refuses a day that its month
		// lacks, the 31st of April, instead of rolling it into the next month.
		assertEquals(DateHelper.getDate(2013, 1, 20, 0, 0, 0, 0), DateHelper.parseDateStrict("20.01.2013"));
		// Adding 60 seconds to midnight moves the minute field to 1.
		assertEquals(DateHelper.getDate(2013, 1, 20, 0, 1, 0, 0), DateHelper.addSeconds(DateHelper.getDate(2013, 1, 20, 0, 0, 0, 0), 60));
		assertThrows(ParseException.class, () -> DateHelper.parseDateStrict("31.04.2013"));
	}

	@Test
	void imagesAreScaledIntoTheBorder() throws Exception {
		byte[] jpg = ImageHelper.buildRandomJPG(300, 600);
		// A 300 by 600 image in a 150 by 100 border keeps its 1:2 ratio. The factors are 0.5 for
		// the width and 1/6 for the height, and the smaller one wins, giving 50 by 100.
		byte[] thumbnail = new ImageUtil(jpg).scaleIntoBorder(150, 100).toImageBytes(ImageFormat.PNG);

		BufferedImage image = ImageIO.read(new ByteArrayInputStream(thumbnail));
		assertEquals(50, image.getWidth());
		assertEquals(100, image.getHeight());
		// Bytes that form no image are expected to fail in the constructor with
		// ErrorMessageException.
		assertThrows(ErrorMessageException.class, () -> new ImageUtil(new byte[] { 1, 2, 3 }));
	}

	@Test
	void synchronousStartEndsWhenTheProgramWritesMoreThanThePipeHolds() {
		// The command writes 200000 bytes to stdout and then as many to stderr. The preemptive 30
		// second limit turns a call that blocks on a full pipe into a test failure instead of a
		// hung build. Exit code 0 shows the command ran to its end.
		Process process = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SystemHelper.startExecutableSync(
				List.of("sh", "-c", "head -c 200000 /dev/zero; head -c 200000 /dev/zero >&2")));
		assertEquals(0, process.exitValue());
	}
}
