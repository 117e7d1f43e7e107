/*
 * Checks the I18N date and time types. It covers parsing of ISO, German and English forms,
 * formatting, conversion to java.time, field and unit support by each type's precision, comparison
 * across precisions, and JAXB writing and reading through the adapters. Booking is a small JAXB
 * root class that carries a date and a date with seconds through JakartaXmlHelper.
 */
package com.gallabex.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.jaxb.adapter.I18NDateMinuteAdapter;
import com.gallabex.jaxb.adapter.I18NMonthAdapter;
import com.gallabex.util.TypeHelper;

import de.brirotra.util.JakartaXmlHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DateTimeTest {

	/**
	 * Every zoned value uses UTC+1, so the expected texts end in "+01:00".
	 */
	private static final ZoneOffset PLUS_ONE = ZoneOffset.ofHours(1);

	/**
	 * FIELD access makes JAXB bind the package-private fields directly, giving the elements
	 * <arrival> and <created>.
	 */
	@XmlRootElement(name = "booking")
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Booking {
		@XmlElement
		I18NDate arrival;
		@XmlElement
		I18NDateSecond created;
	}

	@Test
	void typesParseFormatAndConvert() throws Exception {
		// The same day in German, short US and English month forms must parse to equal values, and
		// formatDefault writes ISO "2013-01-20".
		I18NDate date = I18NDate.parse("20.01.2013");
		assertEquals(date, I18NDate.parse("1/20/13"));
		assertEquals(date, I18NDate.parse("Jan 20, 2013"));
		assertEquals("2013-01-20", date.formatDefault());
		assertEquals("Jan 20, 2013", date.getString(Locale.ENGLISH));
		assertEquals(LocalDate.of(2013, 1, 20), TypeHelper.toLocalDate(date));

		I18NDateSecond second = I18NDateSecond.parse("2013-01-20 16:51:37+01:00");
		assertEquals(ZonedDateTime.of(2013, 1, 20, 16, 51, 37, 0, PLUS_ONE), second.toZonedDateTime());
		assertEquals("2013-01-20 16:51:37+01:00", second.formatDefault());
		// The German day.month.year form, with a space before the offset, must parse to the same
		// value as the ISO text.
		assertEquals(second, I18NDateSecond.parse("20.1.2013 16:51:37 +01:00"));

		// Converting to minute precision drops the 37 seconds, so the text ends at 16:51.
		I18NDateMinute minute = I18NDateMinute.from(second);
		assertEquals("2013-01-20 16:51+01:00", minute.formatDefault());
		// The two-digit year "30" is read as 2030, and "8:00 AM" as 08:00.
		assertEquals(I18NDateMinute.of(2030, 5, 1, 8, 0), I18NDateMinute.parse("5/1/30 8:00 AM"));

		assertEquals("2013-01", TypeHelper.toMonthString(date));
		assertEquals(I18NMonth.parse("2013-01"), I18NMonth.parse("01/2013"));
		assertEquals(LocalTime.of(16, 51), I18NMinute.parse("4:51 PM").toLocalTime());
		// Fractions ".5" and ".500", with a space or "T" between date and time, must give the same
		// epoch milliseconds.
		assertEquals(I18NTimestamp.parse("2013-01-20 16:51:37.5+01:00").toEpochMilli(),
				TypeHelper.toI18NTimestamp(I18NTimestamp.parse("2013-01-20T16:51:37.500+01:00")).toEpochMilli());
	}

	@Test
	void englishTimesInTheTwelveOClockHour() throws Exception {
		// 12 AM is midnight, so "12:05:10 AM" must become 00:05:10, not 12:05:10.
		assertEquals(LocalTime.of(0, 5, 10), I18NTimestamp.parse("1/20/13 12:05:10 AM").toLocalTime());
	}

	@Test
	void genericConversionPicksThePrecisionOfTheText() throws Exception {
		// The returned type follows the finest part present in the text. A fraction gives a
		// timestamp and seconds give I18NDateSecond, down to "2013-01" as a month and "16:51" as a
		// time of day.
		assertInstanceOf(I18NTimestamp.class, TypeHelper.toI18NTemporal("2013-01-20 16:51:37.123+01:00"));
		assertInstanceOf(I18NDateSecond.class, TypeHelper.toI18NTemporal("2013-01-20 16:51:37"));
		assertInstanceOf(I18NDateMinute.class, TypeHelper.toI18NTemporal("2013-01-20 16:51"));
		assertInstanceOf(I18NDate.class, TypeHelper.toI18NTemporal("2013-01-20"));
		assertInstanceOf(I18NMonth.class, TypeHelper.toI18NTemporal("2013-01"));
		assertInstanceOf(I18NMinute.class, TypeHelper.toI18NTemporal("16:51"));
		assertThrows(DateTimeException.class, () -> TypeHelper.toI18NTemporal("no date"));
		// A fixed type needs all its fields, and text with minutes only is too coarse for
		// I18NDateSecond.
		assertThrows(ParseException.class, () -> I18NDateSecond.parse("2013-01-20 16:51"));
		// a coarser type reads finer text and drops the rest
		assertEquals(I18NDateMinute.parse("2013-01-20 16:51"), I18NDateMinute.parse("2013-01-20T16:51:37.500"));
	}

	@Test
	void precisionDecidesFieldsAndComparison() throws Exception {
		I18NDateMinute minute = I18NDateMinute.parse("2013-01-20 16:51");
		// A minute value supports fields and units down to minutes only, so adding a second throws
		// while adding an hour works.
		assertTrue(minute.isSupported(ChronoField.MINUTE_OF_HOUR));
		assertFalse(minute.isSupported(ChronoField.SECOND_OF_MINUTE));
		assertFalse(minute.isSupported(ChronoUnit.SECONDS));
		assertThrows(DateTimeException.class, () -> minute.plus(1, ChronoUnit.SECONDS));
		assertEquals(minute.plus(1, ChronoUnit.HOURS), I18NDateMinute.parse("2013-01-20 17:51"));

		I18NDateSecond second = I18NDateSecond.parse("2013-01-20 16:51:59");
		I18NTimestamp timestamp = I18NTimestamp.parse("2013-01-20 16:51:59.999");
		// compared at the coarser precision of the two
		assertEquals(0, DateTimeTypeHelper.compare(second, minute));
		assertEquals(0, DateTimeTypeHelper.compare(timestamp, second));
		// A date against a minute value is compared by day, and the 19th comes before the 20th.
		assertTrue(DateTimeTypeHelper.compare(I18NDate.parse("2013-01-19"), minute) < 0);
	}

	@Test
	void jaxbAdaptersWriteAndReadTheValues() throws Exception {
		I18NDateMinute minute = I18NDateMinute.from(ZonedDateTime.of(2013, 1, 20, 16, 51, 0, 0, PLUS_ONE));
		// The adapter writes ISO text with "T" and offset but no seconds, and reads that text back
		// to an equal value.
		assertEquals("2013-01-20T16:51+01:00", new I18NDateMinuteAdapter().marshal(minute));
		assertEquals(minute, new I18NDateMinuteAdapter().unmarshal("2013-01-20T16:51+01:00"));
		// The month adapter reads "2013-01" as the same month as the unpadded "2013-1".
		assertEquals(I18NMonth.parse("2013-1"), new I18NMonthAdapter().unmarshal("2013-01"));

		Booking booking = new Booking();
		booking.arrival = I18NDate.parse("2013-01-20");
		booking.created = I18NDateSecond.from(ZonedDateTime.of(2013, 1, 2, 3, 4, 5, 0, PLUS_ONE));
		String xml = JakartaXmlHelper.toXML(booking);
		// The XML text is the assertion message, so a failure shows the full output.
		assertTrue(xml.contains("<arrival>2013-01-20</arrival>"), xml);
		assertTrue(xml.contains("<created>2013-01-02T03:04:05+01:00</created>"), xml);

		// Reading the written text back must give equal values in both fields.
		Booking read = JakartaXmlHelper.createFromXML(xml, Booking.class);
		assertEquals(booking.arrival, read.arrival);
		assertEquals(booking.created, read.created);
	}
}
