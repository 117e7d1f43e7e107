/*
 * Keeps a point in time as a ZonedDateTime cut to whole milliseconds and exposes it through the
 * java.time ChronoZonedDateTime interface, with localized text output and lenient parsing of
 * several layouts. Static formatters are built once and grouped into two parser lists, one with
 * optional and one with mandatory milliseconds. parse and parseWithMandatoryMillis hand a list to
 * DateTimeTypeHelper and pass the result through from(), which checks that date and time fields
 * are present before converting. Every change method wraps the changed ZonedDateTime in a new
 * instance through the private constructor, which reapplies the millisecond cut. Equality and hash
 * code depend on the instant, not the zone.
 */
package com.gallabex.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.gallabex.i18n.LocaleHelper;
import com.gallabex.jaxb.adapter.I18NTimestampAdapter;
import com.gallabex.jaxb.adapter.ZonedTimestampAdapter;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoLocalDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;
import java.time.temporal.TemporalQuery;
import java.time.temporal.TemporalUnit;
import java.time.temporal.ValueRange;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * With access type NONE, JAXB binds no fields or properties of this class itself; XML conversion
 * is left to the I18NTimestampAdapter named on the next line.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlJavaTypeAdapter(I18NTimestampAdapter.class)
public class I18NTimestamp implements I18NTemporal, ChronoZonedDateTime<LocalDate>, Serializable {

	private static final long serialVersionUID = 1L;

	private static final Locale EN = Locale.ENGLISH;

	private static final Locale DE = Locale.GERMAN;

	/**
	 * Fixed output layout used by formatDefault and toString: date, a space, then time with three
	 * fraction digits and an offset, the time part looking like 07:04:09.500+01:00. The T variant
	 * differs only by the letter between date and time.
	 */
	private static final DateTimeFormatter DEFAULT_FORMATTER = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM-dd HH:mm:ss.SSSxxxxx");
	private static final DateTimeFormatter DEFAULT_FORMATTER_WITH_T = DateTimeFormatterCache.getDateTimeFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSxxxxx");
	
	/**
	 * Accepts one or more digits for month, day and each time field, so 7:4:9 and 07:04:09 both
	 * match. After the seconds come an optional fraction of one to three digits after a point (.5
	 * gives 500 ms), an optional space and an optional zone or offset id. Without a zone the
	 * parsed value carries none, and from() decides what happens next.
	 */
	private static final DateTimeFormatter DEFAULT_PARSER_OPTIONAL_MILLIS = new DateTimeFormatterBuilder()
		.appendPattern("yyyy-M-d H:m:s")
		.optionalStart()
		.appendFraction(ChronoField.MILLI_OF_SECOND, 1, 3, true)
		.optionalEnd()
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter();

	/**
	 * Same as the parser above but with a literal T between date and time, so it also reads the
	 * output of formatDefaultWithT.
	 */
	private static final DateTimeFormatter PARSER_OPTIONAL_MILLIS_WITH_T = new DateTimeFormatterBuilder()
		.appendPattern("yyyy-M-d'T'H:m:s")
		.optionalStart()
		.appendFraction(ChronoField.MILLI_OF_SECOND, 1, 3, true)
		.optionalEnd()
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter();

	/**
	 * Pattern form of the default layout where exactly three fraction digits are required and only
	 * an offset such as +01:00 may follow, with no space before it.
	 */
	private static final DateTimeFormatter DEFAULT_PARSER_MANDATORY_MILLIS = DateTimeFormatterCache.getDateTimeFormatter("yyyy-M-d H:m:s.SSS[xxxxx]");

	/**
	 * English time of day on a 12-hour clock, such as 3:07:09.25 PM Europe/Berlin, where .25 is
	 * read as a fraction giving 250 ms. The space before AM or PM is required; the fraction, the
	 * trailing space and the zone are optional.
	 */
	private static final DateTimeFormatter EN_TIME_FORMATTER_OPTIONAL_MILLIS = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.CLOCK_HOUR_OF_AMPM)
		.appendLiteral(':')
		.appendValue(ChronoField.MINUTE_OF_HOUR)
		.appendLiteral(':')
		.appendValue(ChronoField.SECOND_OF_MINUTE)
		.optionalStart()
		.appendFraction(ChronoField.MILLI_OF_SECOND, 1, 3, true)
		.optionalEnd()
		.appendLiteral(' ')
		.appendText(ChronoField.AMPM_OF_DAY)
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter(EN);
		
	/**
	 * Requires a point and a millisecond value but reads that value as a plain number, not a
	 * fraction. So 3:07:09.5 PM gives 5 ms here, where the optional-millis formatter gives 500 ms.
	 */
	private static final DateTimeFormatter EN_TIME_FORMATTER_MANDATORY_MILLIS = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.CLOCK_HOUR_OF_AMPM)
		.appendLiteral(':')
		.appendValue(ChronoField.MINUTE_OF_HOUR)
		.appendLiteral(':')
		.appendValue(ChronoField.SECOND_OF_MINUTE)
		.appendLiteral('.')
		.appendValue(ChronoField.MILLI_OF_SECOND)
		.appendLiteral(' ')
		.appendText(ChronoField.AMPM_OF_DAY)
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter(EN);
		
	/**
	 * German time of day on a 24-hour clock, such as 15:07:09, with an optional fraction after a
	 * point, an optional space and an optional zone or offset id.
	 */
	private static final DateTimeFormatter DE_TIME_FORMATTER_OPTIONAL_MILLIS = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.HOUR_OF_DAY)
		.appendLiteral(':')
		.appendValue(ChronoField.MINUTE_OF_HOUR)
		.appendLiteral(':')
		.appendValue(ChronoField.SECOND_OF_MINUTE)
		.optionalStart()
		.appendFraction(ChronoField.MILLI_OF_SECOND, 1, 3, true)
		.optionalEnd()
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter(DE);
	
	/**
	 * As in the English mandatory variant, the digits after the point are a plain millisecond
	 * count: 15:07:09.050 gives 50 ms and 15:07:09.5 gives 5 ms.
	 */
	private static final DateTimeFormatter DE_TIME_FORMATTER_MANDATORY_MILLIS = new DateTimeFormatterBuilder()
		.appendValue(ChronoField.HOUR_OF_DAY)
		.appendLiteral(':')
		.appendValue(ChronoField.MINUTE_OF_HOUR)
		.appendLiteral(':')
		.appendValue(ChronoField.SECOND_OF_MINUTE)
		.appendLiteral('.')
		.appendValue(ChronoField.MILLI_OF_SECOND)
		.optionalStart()
		.appendLiteral(' ')
		.optionalEnd()
		.optionalStart()
		.appendZoneOrOffsetId()
		.optionalEnd()
		.toFormatter(DE);
	
	/**
	 * List tried by parse(CharSequence); entries are added only during class initialization, in
	 * the order of the static block below.
	 */
	private static final List<DateTimeFormatter> DATE_TIME_PARSERS_OPTIONAL_MILLIS = new ArrayList<DateTimeFormatter>();
	
	/**
	 * Counterpart list used by parseWithMandatoryMillis.
	 */
	private static final List<DateTimeFormatter> DATE_TIME_PARSERS_MANDATORY_MILLIS = new ArrayList<DateTimeFormatter>();
	
	static {
		// Static initializers run in textual order, so this block must stay below the time
		// formatter fields it uses through the add methods; placed above them, the builders would
		// receive null.
		DATE_TIME_PARSERS_OPTIONAL_MILLIS.add(DEFAULT_PARSER_OPTIONAL_MILLIS);
		DATE_TIME_PARSERS_OPTIONAL_MILLIS.add(PARSER_OPTIONAL_MILLIS_WITH_T);
		
		DATE_TIME_PARSERS_MANDATORY_MILLIS.add(DEFAULT_PARSER_MANDATORY_MILLIS);
		
		// The locale-specific parsers come after the ISO-like defaults, so each list holds the
		// default layouts first.
		addEnglishParsers();
		addGermanParsers();
	}
	
	/**
	 * Joins the short and then the medium English date layouts from I18NDate with the English time
	 * formatters, allowing an optional comma before the space. It adds one entry per date layout
	 * to each of the two lists.
	 */
	private static void addEnglishParsers() {
		// the following part add some English parsers
		DATE_TIME_PARSERS_OPTIONAL_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.EN_SHORT_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(EN_TIME_FORMATTER_OPTIONAL_MILLIS)
			.toFormatter(EN));
		
		DATE_TIME_PARSERS_MANDATORY_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.EN_SHORT_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(EN_TIME_FORMATTER_MANDATORY_MILLIS)
			.toFormatter(EN));
		
		DATE_TIME_PARSERS_OPTIONAL_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.EN_MEDIUM_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(EN_TIME_FORMATTER_OPTIONAL_MILLIS)
			.toFormatter(EN));
		
		DATE_TIME_PARSERS_MANDATORY_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.EN_MEDIUM_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(EN_TIME_FORMATTER_MANDATORY_MILLIS)
			.toFormatter(EN));
	}
	
	/**
	 * Joins the single German date layout from I18NDate with the German time formatters, again
	 * with an optional comma before the space.
	 */
	private static void addGermanParsers() {
		// the following part add some German parsers
		DATE_TIME_PARSERS_OPTIONAL_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.DE_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(DE_TIME_FORMATTER_OPTIONAL_MILLIS)
			.toFormatter(DE));
		
		DATE_TIME_PARSERS_MANDATORY_MILLIS.add(new DateTimeFormatterBuilder()
			.append(I18NDate.DE_DATE_FORMATTER)
			.optionalStart()
			.appendLiteral(',')
			.optionalEnd()
			.appendLiteral(' ')
			.append(DE_TIME_FORMATTER_MANDATORY_MILLIS)
			.toFormatter(DE));
	}
	
	/**
	 * Uses MEDIUM date and MEDIUM time for the locale and serves getString. format(Locale) uses a
	 * LONG time style instead, so the two outputs differ.
	 */
	private static DateTimeFormatter getFormatter(final Locale locale) {
		Objects.requireNonNull(locale);
		
		return DateTimeFormatterCache.getDateTimeFormatter(FormatStyle.MEDIUM, FormatStyle.MEDIUM, locale);
	}
	
	public static I18NTimestamp now() {
		return new I18NTimestamp(ZonedDateTime.now());
	}
	
	/**
	 * Milliseconds become nanoseconds, for example 250 ms becomes 250,000,000 ns. An invalid field
	 * value makes ZonedDateTime.of throw DateTimeException.
	 */
	public static I18NTimestamp of(int year, int month, int dayOfMonth, int hour, int minute, int second, int millis, ZoneId zoneId) {
		final int nanos = millis * 1000000;
		
		return new I18NTimestamp(ZonedDateTime.of(year, month, dayOfMonth, hour, minute, second, nanos, zoneId));
	}
	
	public static I18NTimestamp of(int year, int month, int dayOfMonth, int hour, int minute, int second, ZoneId zoneId) {
		return of(year, month, dayOfMonth, hour, minute, second, 0, zoneId);
	}
	
	/**
	 * The overloads without a ZoneId use the system default zone, and those without millis pass 0.
	 */
	public static I18NTimestamp of(int year, int month, int dayOfMonth, int hour, int minute, int second, int millis) {
		final ZoneId zoneId = ZoneOffset.systemDefault();
		
		return of(year, month, dayOfMonth, hour, minute, second, millis, zoneId);
	}
	
	public static I18NTimestamp of(int year, int month, int dayOfMonth, int hour, int minute, int second) {
		return of(year, month, dayOfMonth, hour, minute, second, 0);
	}
	
	/**
	 * An I18NTimestamp comes back unchanged, and an Instant skips the checks. Any other accessor
	 * must support minute, hour, day, month and year, so a LocalDate, which lacks time fields,
	 * fails at the minute check with a DateTimeException. TypeHelper.toZonedDateTime does the
	 * conversion, and the constructor then cuts the value to milliseconds.
	 */
	public static I18NTimestamp from(TemporalAccessor temporalAccessor) throws DateTimeException {
		Objects.requireNonNull(temporalAccessor);
		
		// Short cut
		if (temporalAccessor instanceof I18NTimestamp) {
			return (I18NTimestamp) temporalAccessor;
		}
		
		if (!(temporalAccessor instanceof Instant)) {
			// In some edge cases we don't have the rule, that all the required fields like
			// year, month, day, hour, ... of the given parts are available
			// In this case an DateTimeException ("Invalid ...") should be thrown,
			// which is better than to generate a NullPointerException, which can happen
			// later on

			// Skip the Instant case, all fields are given implicitly 

			if (!temporalAccessor.isSupported(ChronoField.MINUTE_OF_HOUR)) {
				throw new DateTimeException("Unable to obtain ChronoField.MINUTE_OF_HOUR from TemporalAccessor");
			}
			if (!temporalAccessor.isSupported(ChronoField.HOUR_OF_DAY)) {
				throw new DateTimeException("Unable to obtain ChronoField.HOUR_OF_DAY from TemporalAccessor");
			}
			if (!temporalAccessor.isSupported(ChronoField.DAY_OF_MONTH)) {
				throw new DateTimeException("Unable to obtain ChronoField.DAY_OF_MONTH from TemporalAccessor");
			}
			if (!temporalAccessor.isSupported(ChronoField.MONTH_OF_YEAR)) {
				throw new DateTimeException("Unable to obtain ChronoField.MONTH_OF_YEAR from TemporalAccessor");
			}
			if (!temporalAccessor.isSupported(ChronoField.YEAR)) {
				throw new DateTimeException("Unable to obtain ChronoField.YEAR from TemporalAccessor");
			}
		}

		final ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(temporalAccessor);
		return new I18NTimestamp(zonedDateTime);
	}
	
	/**
	 * Converts the Date through TypeHelper and then through from(TemporalAccessor), which runs the
	 * field checks on the resulting ZonedDateTime.
	 */
	public static I18NTimestamp from(final Date date) {
		final ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(date);
		final I18NTimestamp i18nTimestamp = I18NTimestamp.from(zonedDateTime);
		return i18nTimestamp;
	}
	
	/**
	 * Lenient entry point: the text and the optional-millis list go to DateTimeTypeHelper.parse,
	 * and the parsed fields then pass through from().
	 */
	public static I18NTimestamp parse(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);
		
		final TemporalAccessor temporalAccessor = DateTimeTypeHelper.parse(text, DATE_TIME_PARSERS_OPTIONAL_MILLIS);
		return I18NTimestamp.from(temporalAccessor);
	}

	/**
	 * Same flow with the mandatory-millis list, so text such as 7:4:9 without a fraction does not
	 * match the default layout there.
	 */
	public static I18NTimestamp parseWithMandatoryMillis(final CharSequence text) throws ParseException {
		Objects.requireNonNull(text);

		final TemporalAccessor temporalAccessor = DateTimeTypeHelper.parse(text, DATE_TIME_PARSERS_MANDATORY_MILLIS);
		return I18NTimestamp.from(temporalAccessor);
	}

	/**
	 * Uses only the default space-separated parser, not the list. A T layout or English or German
	 * text therefore fails with the DateTimeParseException of the formatter itself.
	 */
	public static I18NTimestamp parseDefault(final CharSequence text) throws DateTimeParseException, DateTimeException {
		Objects.requireNonNull(text);
		
		final TemporalAccessor temporalAccessor = DEFAULT_PARSER_OPTIONAL_MILLIS.parse(text);
		return I18NTimestamp.from(temporalAccessor);
	}
	
	/**
	 * Goes through TimeParseHelper instead of from(), so the field checks of from() do not apply;
	 * the constructor still cuts the result to milliseconds.
	 */
	public static I18NTimestamp parse(final CharSequence text, final DateTimeFormatter formatter) throws DateTimeParseException {
		Objects.requireNonNull(text);
		Objects.requireNonNull(formatter);
		
		final ZonedDateTime zonedDateTime = TimeParseHelper.toZonedDateTime(formatter, text);
		return new I18NTimestamp(zonedDateTime);
	}
	
	
	/**
	 * The only instance state. Each constructor taking a ZonedDateTime stores it cut to
	 * milliseconds, and all queries and changes delegate to it.
	 */
	private ZonedDateTime zonedDateTime;

	/**
	 * Leaves zonedDateTime null; the methods below dereference it without a check.
	 */
	private I18NTimestamp() {
	}
	
	/**
	 * Jackson builds instances from the single string that getJsonValue produces. This path stores
	 * what ZonedTimestampAdapter returns without the millisecond cut the other constructor
	 * applies.
	 */
	@JsonCreator
	private I18NTimestamp(@JsonProperty final String text) throws DateTimeException, ParseException {
		this.zonedDateTime = ZonedTimestampAdapter.toZonedDateTime(text);
	}
	
	@JsonValue
	protected String getJsonValue() {
		return ZonedTimestampAdapter.toString(zonedDateTime);
	}
	
	/**
	 * Central point of the millisecond rule: a time of 07:04:09.123456789 is stored as
	 * 07:04:09.123. Every with, plus and minus method relies on passing through here to keep that
	 * rule.
	 */
	private I18NTimestamp(final ZonedDateTime zonedDateTime) {
		this.zonedDateTime = zonedDateTime.truncatedTo(ChronoUnit.MILLIS);
	}

	public ZonedDateTime toZonedDateTime() {
		return zonedDateTime;
	}
	
	public long toEpochMilli() {
		return zonedDateTime.toInstant().toEpochMilli();
	}

	/**
	 * These delegations, together with query below, let Instant.from and ZonedDateTime.from read
	 * an instance like any ZonedDateTime, which equals and until depend on.
	 */
	@Override
	public boolean isSupported(final TemporalField field) {
		return zonedDateTime.isSupported(field);
	}

	@Override
	public boolean isSupported(final TemporalUnit unit) {
		return zonedDateTime.isSupported(unit);
	}

	@Override
	public ValueRange range(final TemporalField field) {
		return zonedDateTime.range(field);
	}

	@Override
	public int get(final TemporalField field) {
		return zonedDateTime.get(field);
	}

	@Override
	public long getLong(final TemporalField field) {
		return zonedDateTime.getLong(field);
	}

	/**
	 * ZonedDateTime.until converts endExclusive to a ZonedDateTime first, so the end may itself be
	 * an I18NTimestamp.
	 */
	@Override
	public long until(final Temporal endExclusive, final TemporalUnit unit) {
		return zonedDateTime.until(endExclusive, unit);
	}

	// From ChronoZonedDateTime

	@Override
	public IsoChronology getChronology() {
		// The chronology of a LocalDate is always ISO, which allows the narrower IsoChronology
		// return type.
		return zonedDateTime.toLocalDate().getChronology();
	}
	
	@Override
	public String format(final DateTimeFormatter formatter) {
		return zonedDateTime.format(formatter);
	}
	
	@Override
	public ChronoLocalDateTime<LocalDate> toLocalDateTime() {
		return zonedDateTime.toLocalDateTime();
	}
	
	@Override
	public ZoneOffset getOffset() {
		return zonedDateTime.getOffset();
	}
	
	@Override
	public ZoneId getZone() {
		return zonedDateTime.getZone();
	}
	
	/**
	 * Each change method returns a new instance, leaving this one untouched, and the result is cut
	 * to milliseconds again.
	 */
	@Override
	public I18NTimestamp withEarlierOffsetAtOverlap() {
		return new I18NTimestamp(zonedDateTime.withEarlierOffsetAtOverlap());
	}
	
	@Override
	public I18NTimestamp withLaterOffsetAtOverlap() {
		return new I18NTimestamp(zonedDateTime.withLaterOffsetAtOverlap());
	}
	
	@Override
	public I18NTimestamp withZoneSameLocal(final ZoneId zone) {
		return new I18NTimestamp(zonedDateTime.withZoneSameLocal(zone));
	}
	
	@Override
	public I18NTimestamp withZoneSameInstant(final ZoneId zone) {
		return new I18NTimestamp(zonedDateTime.withZoneSameInstant(zone));
	}

	/**
	 * A field finer than a millisecond is still cut: setting NANO_OF_SECOND to 123456789 leaves
	 * 123,000,000 ns.
	 */
	@Override
	public I18NTimestamp with(final TemporalField field, final long newValue) {
		return new I18NTimestamp(zonedDateTime.with(field, newValue));
	}
	
	public I18NTimestamp withYear(int year) {
		return new I18NTimestamp(zonedDateTime.withYear(year));
	}
	
	public I18NTimestamp withMonth(int month) {
		return new I18NTimestamp(zonedDateTime.withMonth(month));
	}
	
	public I18NTimestamp withDayOfMonth(int dayOfMonth) {
		return new I18NTimestamp(zonedDateTime.withDayOfMonth(dayOfMonth));
	}
	
	public I18NTimestamp withDayOfYear(int dayOfYear) {
		return new I18NTimestamp(zonedDateTime.withDayOfYear(dayOfYear));
	}
	
	public I18NTimestamp withHour(int hour) {
		return new I18NTimestamp(zonedDateTime.withHour(hour));
	}
	
	public I18NTimestamp withMinute(int minute) {
		return new I18NTimestamp(zonedDateTime.withMinute(minute));
	}
	
	public I18NTimestamp withSecond(int second) {
		return new I18NTimestamp(zonedDateTime.withSecond(second));
	}
	
	/**
	 * Only the millisecond part survives, so withNano(999999) yields 0 ns.
	 */
	public I18NTimestamp withNano(int nanoOfSecond) {
		return new I18NTimestamp(zonedDateTime.withNano(nanoOfSecond));
	}
	
	@Override
	public I18NTimestamp plus(final long amountToAdd, final TemporalUnit unit) {
		return new I18NTimestamp(zonedDateTime.plus(amountToAdd, unit));
	}
	
	// custom methods

	@Override
	public String getString(Locale locale) {
		// A null locale falls back to the JVM default rather than failing.
		if (locale == null) {
			locale = Locale.getDefault();
		}

		final DateTimeFormatter formatter = I18NTimestamp.getFormatter(locale);
		return formatter.format(zonedDateTime);
	}

	/**
	 * Returns the text in medium formatting for the locale of the given language.
	 */
	@Override
	public String getString(final String language) {
		final Locale locale = LocaleHelper.fromLanguage(language);
		return getString(locale);
	}

	/**
	 * Returns the text in medium formatting for the JVM default locale.
	 */
	@Override
	public String getString() {
		return getString(Locale.getDefault());
	}
	
	public int getYear() {
		return zonedDateTime.getYear();
	}
	
	public int getMonthValue() {
		return zonedDateTime.getMonthValue();
	}
	
	public Month getMonth() {
		return zonedDateTime.getMonth();
	}
	
	public int getDayOfMonth() {
		return zonedDateTime.getDayOfMonth();
	}
	
	public int getDayOfYear() {
		return zonedDateTime.getDayOfYear();
	}
	
	public DayOfWeek getDayOfWeek() {
		return zonedDateTime.getDayOfWeek();
	}
	
	public int getHour() {
		return zonedDateTime.getHour();
	}
	
	public int getMinute() {
		return zonedDateTime.getMinute();
	}
	
	public int getSecond() {
		return zonedDateTime.getSecond();
	}
	
	/**
	 * Divides nanoseconds down, so 123,000,000 ns gives 123. Because the value is stored at
	 * millisecond precision, the division drops nothing.
	 */
	public int getMillisecond() {
		return zonedDateTime.getNano() / 1000000;
	}

	/**
	 * Seconds since the epoch, read from the instant, so the same moment gives the same number in
	 * every zone.
	 */
	public long getInstantSecond() {
		return zonedDateTime.getLong(ChronoField.INSTANT_SECONDS);
	}

	/**
	 * The local date's midnight goes on as a LocalDateTime without this timestamp's zone, so the
	 * result's zone is whatever TypeHelper.toZonedDateTime assigns.
	 */
	public I18NTimestamp atStartOfDay() {
		return I18NTimestamp.from(zonedDateTime.toLocalDate().atStartOfDay());
	}

	/**
	 * Uses the java.time start-of-day rule for the given zone, which can fall later than midnight
	 * where a gap lies at midnight.
	 */
	public I18NTimestamp atStartOfDay(ZoneId zone) {
		return I18NTimestamp.from(zonedDateTime.toLocalDate().atStartOfDay(zone));
	}
	
	/**
	 * Units finer than milliseconds change nothing, because the stored value is already cut.
	 * Coarser units such as HOURS drop minutes, seconds and millis.
	 */
	public I18NTimestamp truncatedTo(final TemporalUnit unit) {
		return new I18NTimestamp(zonedDateTime.truncatedTo(unit));
	}
	
	public I18NTimestamp plusYears(final long years) {
		return new I18NTimestamp(zonedDateTime.plusYears(years));
	}
	
	public I18NTimestamp plusMonths(final long months) {
		return new I18NTimestamp(zonedDateTime.plusMonths(months));
	}
	
	public I18NTimestamp plusWeeks(final long weeks) {
		return new I18NTimestamp(zonedDateTime.plusWeeks(weeks));
	}
	
	public I18NTimestamp plusDays(final long days) {
		return new I18NTimestamp(zonedDateTime.plusDays(days));
	}
	
	public I18NTimestamp plusHours(final long hours) {
		return new I18NTimestamp(zonedDateTime.plusHours(hours));
	}
	
	public I18NTimestamp plusMinutes(final long minutes) {
		return new I18NTimestamp(zonedDateTime.plusMinutes(minutes));
	}
	
	public I18NTimestamp plusSeconds(final long seconds) {
		return new I18NTimestamp(zonedDateTime.plusSeconds(seconds));
	}
	
	/**
	 * Milliseconds become nanoseconds so plusNanos can carry over: plusMilliseconds(1500) adds 1 s
	 * and 500 ms.
	 */
	public I18NTimestamp plusMilliseconds(final long milliseconds) {
		return new I18NTimestamp(zonedDateTime.plusNanos(milliseconds * 1000000L));
	}
	
	public I18NTimestamp minusYears(final long years) {
		return new I18NTimestamp(zonedDateTime.minusYears(years));
	}
	
	public I18NTimestamp minusMonths(final long months) {
		return new I18NTimestamp(zonedDateTime.minusMonths(months));
	}
	
	public I18NTimestamp minusWeeks(final long weeks) {
		return new I18NTimestamp(zonedDateTime.minusWeeks(weeks));
	}
	
	public I18NTimestamp minusDays(final long days) {
		return new I18NTimestamp(zonedDateTime.minusDays(days));
	}
	
	public I18NTimestamp minusHours(final long hours) {
		return new I18NTimestamp(zonedDateTime.minusHours(hours));
	}
	
	public I18NTimestamp minusMinutes(final long minutes) {
		return new I18NTimestamp(zonedDateTime.minusMinutes(minutes));
	}
	
	public I18NTimestamp minusSeconds(final long seconds) {
		return new I18NTimestamp(zonedDateTime.minusSeconds(seconds));
	}
	
	/**
	 * Same conversion as plusMilliseconds, with the amount subtracted.
	 */
	public I18NTimestamp minusMilliseconds(final long milliseconds) {
		return new I18NTimestamp(zonedDateTime.minusNanos(milliseconds * 1000000L));
	}

	// From ChronoZonedDateTime

	@Override
	public <R> R query(final TemporalQuery<R> query) {
		// Zone, offset and chronology queries are answered by the wrapped value;
		// ZonedDateTime.from reads the zone this way.
		return zonedDateTime.query(query);
	}
	
	@Override
	public int hashCode() {
		// equals() compares instants, so the hash must not depend on the zone
		return zonedDateTime.toInstant().hashCode();
	}
	
	/**
	 * Formats the date in the given style and the time always in LONG style; a null locale falls
	 * back to the JVM default.
	 */
	public String format(final FormatStyle dateStyle, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}

		final DateTimeFormatter formatter = DateTimeFormatterCache.getDateTimeFormatter(dateStyle, FormatStyle.LONG, locale);
		return formatter.format(zonedDateTime);
	}
	
	public String format(final FormatStyle dateStyle) {
		return format(dateStyle, Locale.getDefault());
	}
	
	@Override
	public String format(final Locale locale) {
		return format(FormatStyle.MEDIUM, locale);
	}
	
	@Override
	public String format() {
		return format(FormatStyle.MEDIUM, Locale.getDefault());
	}
	
	@Override
	public String formatDefault() {
		// Fixed layout that ignores locale; toString uses it as well.
		return DEFAULT_FORMATTER.format(zonedDateTime);
	}

	/**
	 * Same as formatDefault with a T between date and time, the layout
	 * PARSER_OPTIONAL_MILLIS_WITH_T reads.
	 */
	public String formatDefaultWithT() {
		return DEFAULT_FORMATTER_WITH_T.format(zonedDateTime);
	}

	@Override
	public String toString() {
		return formatDefault();
	}
	
	/**
	 * Compares moments at millisecond precision against any I18NTimestamp, a Date, or another
	 * accessor that supports day of month and millisecond and converts to an Instant. The same
	 * moment seen in Europe/Berlin and in UTC is equal.
	 */
	@Override
	public boolean equals(final Object other) {
		if (other == null) {
			return false;
		}
		if (this == other) {
			return true;
		}

		Instant otherInstant = null;
		if (other instanceof I18NTimestamp otherI18NTimestamp) {
			otherInstant = Instant.from(otherI18NTimestamp);
		}
		else if (other instanceof TemporalAccessor otherTemporalAccessor) {
			// An Instant lacks DAY_OF_MONTH and so is never compared. A LocalDateTime passes this
			// test, but Instant.from fails for lack of a zone. In both cases otherInstant stays
			// null and the result is false.
			if (otherTemporalAccessor.isSupported(ChronoField.DAY_OF_MONTH) && otherTemporalAccessor.isSupported(ChronoField.MILLI_OF_SECOND)) {
				try {
					otherInstant = Instant.from(otherTemporalAccessor);
				}
				catch (final DateTimeException e) {
					// ignore
				}
			}
		}
		else if (other instanceof Date) {
			otherInstant = ((Date) other).toInstant();
		}

		// Cuts the other side to milliseconds, so a Date, or a ZonedDateTime at 09.123456 s,
		// equals this timestamp at 09.123 s.
		if (otherInstant != null) {
			otherInstant = otherInstant.truncatedTo(ChronoUnit.MILLIS);
		}

		// Instant.equals(null) is false, which covers every type not handled above.
		final Instant thisInstant = Instant.from(this);
		return thisInstant.equals(otherInstant);
	}

}
