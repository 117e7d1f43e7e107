/*
 * Checks the i18n types together: LanguageString parsing, equality and copying, I18NPattern
 * composition and its XML round trip through XMLContainer, ErrorMessageException codes and texts,
 * and label enums backed by resource bundles. The expected strings show the German and English
 * number formats these classes produce, e.g. "1.234,50 €" against "1,234.50 €".
 */
package com.gallabex.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.time.I18NDate;
import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.UtilLabel;
import com.gallabex.util.exception.ErrorMessageException;
import com.gallabex.xml.XMLContainer;

import de.brirotra.util.Unit;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class I18NTest {

	@Test
	void languageStringParsesWritesAndFallsBack() {
		// The data string lists language="text" pairs joined by semicolons. getDataString writes
		// that form back, so parsing it again must give an equal object.
		LanguageString ls = new LanguageString("de=\"Haus\";en=\"house\"");

		assertEquals("Haus", ls.getString("de"));
		assertEquals("house", ls.getString(Locale.ENGLISH));
		assertEquals(ls, new LanguageString(ls.getDataString()));
		// a copy through the I18NString interface for given languages
		assertEquals(ls, new LanguageString(new LanguageStringView(ls), new String[] { "en", "de" }));
	}

	@Test
	void equalLanguageStringsAreFoundInHashSets() {
		// The same pairs in another order must be equal and must hash alike, or the HashSet lookup
		// would miss enFirst.
		LanguageString deFirst = new LanguageString("de=\"Haus\";en=\"house\"");
		LanguageString enFirst = new LanguageString("en=\"house\";de=\"Haus\"");

		assertEquals(deFirst, enFirst);
		assertTrue(new HashSet<>(List.of(deFirst)).contains(enFirst));
	}

	@Test
	void patternComposesPartsAndReplacements() {
		I18NPattern pattern = new I18NPattern();
		pattern.add(UtilLabel.Amount);
		pattern.add(": ");
		pattern.add(new CurrencyAmount(new BigDecimal("1234.5"), "EUR"));
		pattern.add(" #1");
		// The " #1" added as literal text is swapped for the translated word, so the German text
		// ends in "bezahlt".
		pattern.putReplacement("#1", new LanguageString("de=\"bezahlt\";en=\"paid\""));

		// The label, the literal ": ", the amount formatted for the language and the replacement
		// join into one string.
		assertEquals("Betrag: 1.234,50 € bezahlt", pattern.getString("de"));
		assertEquals("Amount: 1,234.50 € paid", pattern.getString("en"));
	}

	@Test
	void patternSurvivesXmlRoundTrip() throws Exception {
		I18NPattern pattern = new I18NPattern();
		pattern.add("Text ");
		pattern.add(new LanguageString("de=\"eins\";en=\"one\""));
		pattern.add(UtilLabel.Yes);
		pattern.add(I18NDate.parse("2013-01-20"));
		pattern.add(new CurrencyAmount(new BigDecimal("12.50"), "USD"));
		pattern.add(new I18NPattern("nested"));
		// The replacement is set before writing, so the XML must carry it for the German texts of
		// both patterns to match.
		pattern.putReplacement("Text", "Wort");

		XMLContainer xml = pattern.getXML();
		// A new container around the same document makes the pattern be read back from the XML
		// alone.
		I18NPattern read = new I18NPattern(new XMLContainer(xml.getDocument()));

		assertEquals(pattern, read);
		assertEquals(pattern.getString("de"), read.getString("de"));
	}

	@Test
	void messageExceptionsCarryCodeAndTranslatableText() {
		ErrorMessageException fromLabel = new ErrorMessageException(UtilLabel.unknown);
		assertEquals("unknown", fromLabel.getErrorCode());
		assertEquals("unbekannt", fromLabel.getMessage("de"));

		// Wrapping keeps the inner exception's error code, and the English text of the unknown
		// label is "unknown".
		ErrorMessageException wrapped = new ErrorMessageException(fromLabel);
		assertEquals("unknown", wrapped.getErrorCode());
		assertEquals("unknown", wrapped.getMessage("en"));

		ErrorMessageException plain = new ErrorMessageException("Failed");
		assertNull(plain.getErrorCode());
		assertEquals("Failed", plain.getMessage());
		// Without a message of its own, the wrapped throwable's toString becomes the message, and
		// an IOException without a message prints only its class name.
		assertEquals("java.io.IOException", new ErrorMessageException(new java.io.IOException()).getMessage());
	}

	@Test
	void labelEnumsReadTheirBundles() {
		assertEquals("Ja", UtilLabel.Yes.getString("de"));
		assertEquals("Yes", UtilLabel.Yes.getString(Locale.ENGLISH));
		// a language without its own bundle gets the base bundle, not the JVM default locale's
		assertEquals("Yes", UtilLabel.Yes.getString("fr"));
		assertEquals("Stück", Unit.part.getString("de"));
		assertEquals("Nein", I18NBoolean.getInstance(false).getString("de"));
		// A null boolean gives the empty text.
		assertEquals("", I18NBoolean.getInstance(null).getString("de"));
		// An unknown key in the bundle gives null here.
		assertNull(I18NStringHelper.getString(UtilLabel.BUNDLE_NAME, "NoSuchKey", "de", null));
		// the bundle constructor gets every default language
		assertEquals("Kopie", new LanguageString("Copy", UtilLabel.BUNDLE_NAME, null).getString("de"));
	}

	@Test
	void unreadablePatternXmlIsRejected() {
		// A pattern element with a child it does not know must make the reader throw rather than
		// skip the child.
		org.jdom2.Element root = new org.jdom2.Element(I18NPattern.I18N_PATTERN_ELEMENT);
		root.addContent(new org.jdom2.Element("unknown"));
		assertThrows(IllegalArgumentException.class, () -> I18NPatternSetXMLHelper.handleI18NPattern(root));
	}
}
