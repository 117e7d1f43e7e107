package com.gallabex.time;

import com.gallabex.util.DateHelper;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import java.text.ParseException;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * The helper for handling of date and time types in general.<br>
 * This class provides methods for converting other java types into java.time types.
 */
public class DateTimeTypeHelper
{
    public static void main(String[] args)
    {
        // Prints the current time in the default format, for example 2013-01-20
        // 16:51:37.123+01:00.
        System.out.println(DateTimeTypeHelper.DEFAULT_DATE_TIME_FORMATTER.format(ZonedDateTime.now()));
    }

    private static final Locale EN = Locale.ENGLISH;
    private static final Locale DE = Locale.GERMAN;

    //
    // base
    //

    /**
     * The default date formatter.
     */
    private static DateTimeFormatter DEFAULT_DATE_FORMATTER;
    /**
     * Assigned only in the static initializer below. The composite formatters and
     * DATE_TIME_PARSERS are built from these instances.
     */
    private static DateTimeFormatter DEFAULT_TIME_FORMATTER;
    private static DateTimeFormatter DEFAULT_TIME_WITH_OFFSET_FORMATTER;
    private static DateTimeFormatter DEFAULT_DATE_TIME_FORMATTER;
    private static DateTimeFormatter DEFAULT_DATE_TIME_WITH_OFFSET_FORMATTER;
    private static DateTimeFormatter WEB_SERVICE_DATE_TIME_FORMATTER;

    /**
     * The default month formatter.
     */
    private static final String MONTH_PATTERN = "MM/yyyy";

    /**
     * Unmodifiable. The order matters because parse returns the first match.
     */
    private static final List<DateTimeFormatter> DATE_TIME_PARSERS;

    static {
        // The year takes exactly four digits with no sign, so formatting a year outside 0..9999
        // throws DateTimeException.
        DEFAULT_DATE_FORMATTER = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.YEAR, 4)
                .appendLiteral('-')
                .appendValue(ChronoField.MONTH_OF_YEAR, 2)
                .appendLiteral('-')
                .appendValue(ChronoField.DAY_OF_MONTH, 2)
                .toFormatter();

        // When formatting, seconds and at least three fraction digits are printed whenever the
        // value has them. For example LocalTime 16:51 prints as 16:51:00.000, and
        // 16:51:37.123456789 prints as 16:51:37.123456. The offset appears only for values that
        // carry one, and a zero offset prints as +00:00. Parsing needs 3 to 6 fraction digits, so
        // 16:51:37.1 is rejected.
        DEFAULT_TIME_FORMATTER = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, 2)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                .optionalStart()
                    .appendLiteral(':')
                    .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
                    .optionalStart()
                        .appendFraction(ChronoField.MICRO_OF_SECOND, 3, 6, true)
                    .optionalEnd()
                .optionalEnd()
                .optionalStart()
                    .appendOffset("+HH:MM", "+00:00")
                .optionalEnd()
            .toFormatter();

        // This differs from DEFAULT_TIME_FORMATTER only in the offset: appendOffsetId prints a
        // zero offset as Z and also parses Z.
        DEFAULT_TIME_WITH_OFFSET_FORMATTER = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, 2)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
                .optionalStart()
                    .appendLiteral(':')
                    .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
                    .optionalStart()
                        .appendFraction(ChronoField.MICRO_OF_SECOND, 3, 6, true)
                    .optionalEnd()
                .optionalEnd()
                .optionalStart() // so that the date time formatter can append the offset without an additional space
                    .appendOffsetId()
                .optionalEnd()
                .toFormatter();

        DEFAULT_DATE_TIME_FORMATTER = new DateTimeFormatterBuilder()
                .append(DEFAULT_DATE_FORMATTER)
                .appendLiteral(' ')
                .append(DEFAULT_TIME_FORMATTER)
                .toFormatter();

        DEFAULT_DATE_TIME_WITH_OFFSET_FORMATTER = new DateTimeFormatterBuilder()
                .append(DEFAULT_DATE_FORMATTER)
                .appendLiteral(' ')
                .append(DEFAULT_TIME_WITH_OFFSET_FORMATTER)
                .toFormatter();
        // XXX takes Z or +01:00, and SSS needs exactly three digits. Everything after the date is
        // optional, so a bare date matches too.
        WEB_SERVICE_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd['T'HH:mm[:ss[.SSS]][XXX]]");

        // Setup DateTimeFormatter for parsing.
        List<DateTimeFormatter> parsers = new ArrayList<DateTimeFormatter>(32);

        // ISO-like
        parsers.add(WEB_SERVICE_DATE_TIME_FORMATTER);
        // This is reached only for text the web-service pattern rejects, since that pattern was
        // added first. A bare date such as 2013-01-20 is already matched there.
        parsers.add(DEFAULT_DATE_TIME_FORMATTER);
        parsers.add(DEFAULT_DATE_FORMATTER);
        parsers.add(DEFAULT_TIME_FORMATTER);
        // DEFAULT_DATE_TIME_FORMATTER accepts offsets only in +HH:MM form. This parser also takes
        // Z, for example 2013-01-20 16:51Z.
        parsers.add(DEFAULT_DATE_TIME_WITH_OFFSET_FORMATTER);
        parsers.add(DEFAULT_TIME_WITH_OFFSET_FORMATTER);

        // This parser takes month and year only, for example 01/2013. Its two-digit month and
        // four-digit year keep it from matching US dates such as 1/20/13 or 01/20/2013.
        parsers.add(DateTimeFormatterCache.getDateTimeFormatter(MONTH_PATTERN));

        // MDY style (e.g. Feb 3, 1996)
        DateTimeFormatter yearFormatter =  new DateTimeFormatterBuilder()
                 .appendValueReduced(ChronoField.YEAR, 2, 4, 1950) // this will cause e.g. 96 to be parsed as 1996  instead of 2096
                 .toFormatter();
        // yearFormatter reads a two-digit year into 1950..2049, so 96 gives 1996 and 13 gives
        // 2013. Three or four digits are taken as given, so 2013 stays 2013. The US and the
        // European date parsers share it.
        DateTimeFormatter enShortDateFormatter = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.MONTH_OF_YEAR)
                .appendLiteral('/')
                .appendValue(ChronoField.DAY_OF_MONTH)
                .appendLiteral("/")
                .append(yearFormatter)
                .toFormatter(EN);
        // Month names are read as English short text, for example Feb 3, 1996. Matching is
        // case-sensitive, so feb is rejected.
        DateTimeFormatter enMediumDateFormatter = new DateTimeFormatterBuilder()
                .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
                .appendLiteral(' ')
                .appendValue(ChronoField.DAY_OF_MONTH)
                .appendLiteral(", ")
                .append(yearFormatter)
                .toFormatter(EN);

        // Twelve-hour clock with a required AM/PM marker after a space, for example 4:05 PM or
        // 4:05:30 PM. No fraction of a second is accepted.
        DateTimeFormatter enTimeFormatter = new DateTimeFormatterBuilder()
                    .appendValue(ChronoField.CLOCK_HOUR_OF_AMPM)
                    .appendLiteral(':')
                    .appendValue(ChronoField.MINUTE_OF_HOUR)
                    .optionalStart()
                    .appendLiteral(':')
                    .appendValue(ChronoField.SECOND_OF_MINUTE)
                    .optionalEnd()
                    .appendLiteral(' ')
                    .appendText(ChronoField.AMPM_OF_DAY)
                    .toFormatter(EN);

        // The date alone, or the date and a time separated by a space or by a comma and a space.
        // For example 2/3/96, 2/3/96 4:05 PM, or 2/3/96, 4:05 PM.
        parsers.add(new DateTimeFormatterBuilder()
                .append(enShortDateFormatter)
                .optionalStart()
                .optionalStart()
                .appendLiteral(',') // optional
                .optionalEnd()
                .appendLiteral(' ')
                .append(enTimeFormatter)
                .optionalEnd()
                .toFormatter(EN));

        parsers.add(new DateTimeFormatterBuilder()
                .append(enMediumDateFormatter)
                .optionalStart()
                .optionalStart()
                .appendLiteral(',') // optional
                .optionalEnd()
                .appendLiteral(' ')
                .append(enTimeFormatter)
                .optionalEnd()
                .toFormatter(EN));

        parsers.add(new DateTimeFormatterBuilder()
                .append(enTimeFormatter)
                .toFormatter(EN));

        // European style (e.g. 20.01.2013 16:51:37)
        DateTimeFormatter deTimeFormatter =  new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY)
                .appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR)
                .optionalStart()
                .appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE)
                .optionalEnd()
                .toFormatter(DE);

        // The day comes before the month, so 02.12.2000 is 2 December 2000. The dot separator
        // keeps this parser from competing with the slash-separated US one. Under the default
        // SMART resolution a day past the month end is clamped, so 31.04.2013 gives 2013-04-30.
        parsers.add(new DateTimeFormatterBuilder()
                .appendValue(ChronoField.DAY_OF_MONTH)
                .appendLiteral('.')
                .appendValue(ChronoField.MONTH_OF_YEAR)
                .appendLiteral('.')
                .append(yearFormatter)
                .optionalStart()
                .optionalStart()
                .appendLiteral(',') // optional
                .optionalEnd()
                .appendLiteral(' ')
                .append(deTimeFormatter)
                .optionalEnd()
                .toFormatter(DE));
        // A 24-hour time on its own, for example 9:05 or 16:51:30. Single-digit hours get here
        // because the ISO time parsers need two-digit hours and the English one needs AM/PM.
        parsers.add(new DateTimeFormatterBuilder()
                .append(deTimeFormatter)
                .toFormatter(DE));

        // unmodifiable list of possible Date/Time types
        DATE_TIME_PARSERS = Collections.unmodifiableList(parsers);
    }

    /**
     * parses an object into the corresponding java.time type<br>
     * If none of the parsers matches, the value is converted by {@link #toI18NTemporal(Object)}.
     * @see #parse(CharSequence, Collection)
     * @throws ParseException
     */
    public static TemporalAccessor toTemporalAccessor(Object value) throws ParseException {
        TemporalAccessor temporalAccessor = null;
        if (value instanceof TemporalAccessor) {
            temporalAccessor = (TemporalAccessor) value;
        } else if (value instanceof Date) {
            // The cast selects the Date overload, which reads the fields in the default Calendar's
            // zone.
            temporalAccessor = toZonedDateTime((Date) value);
        } else if (value != null) {
            final String strValue = value.toString();
            try {
                // Any failure here, including the ParseException when no parser matches, falls
                // back to toI18NTemporal, which throws DateTimeException if it also fails.
                // Unreadable text therefore surfaces as DateTimeException, never as
                // ParseException.
                temporalAccessor = parse(strValue, DATE_TIME_PARSERS);
            } catch (Exception e) {
                temporalAccessor = toI18NTemporal(value);
            }
        }
        // Null in gives null. Any other input either yields a value or throws.
        return temporalAccessor;
    }

    /**
     * Tries to parse the given CharSequence by using the given List of DateTimeFormatters<br>
     * Uses the first DateTimeFormatter in the List which is able to create a TemporalAccessor.<br>
     * This order is very important. e.g.: It undetermined if "02.12.2000" is converted to the 2nd of December, 2000
     * or to the 12th of February, 2000. It depends on the given order.
     * @throws ParseException
     */
    static TemporalAccessor parse(CharSequence text, Collection<DateTimeFormatter> parsers) throws ParseException {
        TemporalAccessor temporalAccessor = null;
        if (text != null) {
            text = StringHelper.trim(text.toString());
        }
        // The text is checked again after trimming. Null in gives null out; text that matches no
        // parser raises ParseException.
        if (text != null) {
            // The first match wins. DateTimeFormatter.parse must consume the whole text and
            // resolve to valid fields; otherwise it throws DateTimeParseException and the next
            // parser is tried.
            for (DateTimeFormatter parser: parsers) {
                try {
                    // The result is the formatter's parsed field set, not a LocalDate,
                    // LocalDateTime or similar type. That is why the converters below test it with
                    // isSupported rather than instanceof.
                    temporalAccessor = parser.parse(text);
                } catch (DateTimeParseException e) {
                    continue;
                }
                break;
            }

            if (temporalAccessor == null) {
                throw new ParseException("The CharSequence '" + text + "' could not be interpreted as Date/Time value.", 0);
            }
            return temporalAccessor;
        }
        return temporalAccessor;
    }

    /**
     * Converts an Object to java.time.ZonedDateTime.<br>
     *
     * The following Object types are converted:
     * <ul>
     * <li>java.time.ZonedDateTime</li>
     * <li>java.time.<Date/Time types></li>
     * <li>java.util.Date</li>
     * </ul>
     * This leads to the following algorithm:
     * <ol>
     * <li>If the given object is already a ZonedDateTime, it will be returned unchanged.</li>
     * <li>Convert the given object to a TemporalAccessor by {@link #toTemporalAccessor(Object)}.</li>
     * <li>Convert the TemporalAccessor by {@link #toZonedDateTime(TemporalAccessor)}.</li>
     * </ol>
     *
     * For NULL, null is returned.
     *
     * @throws ParseException if a String could not be parsed into a known Date or Time type.
     * @throws DateTimeException
     */
    public static ZonedDateTime toZonedDateTime(Object value) throws ParseException, DateTimeException {
        ZonedDateTime zonedDateTime = null;
        // Returned as is. Other values, a Date included, go through toTemporalAccessor.
        if (value instanceof ZonedDateTime) {
            zonedDateTime = (ZonedDateTime) value;
        } else if (value != null) {
            final TemporalAccessor temporalAccessor = toTemporalAccessor(value);
            if (temporalAccessor != null) {
                zonedDateTime = toZonedDateTime(temporalAccessor);
            }
        }
        return zonedDateTime;
    }

    /**
     * Converts a java.time.temporal.TemporalAccessor to a java.time.ZonedDateTime.
     *
     * If neither an instant nor an offset is given, the system default zone is used.
     * If a LocalDate is given its time is set to the start of the day.
     *
     * @throws DateTimeException
     */
    public static ZonedDateTime toZonedDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
        ZonedDateTime zonedDateTime = null;
        if (temporalAccessor != null) {
            if (temporalAccessor instanceof I18NTimestamp) {
                zonedDateTime = ((I18NTimestamp) temporalAccessor).toZonedDateTime();
            } else if (temporalAccessor instanceof I18NDateSecond) {
                zonedDateTime = ((I18NDateSecond) temporalAccessor).toZonedDateTime();
            } else if (temporalAccessor instanceof I18NDateMinute) {
                zonedDateTime = ((I18NDateMinute) temporalAccessor).toZonedDateTime();
            } else if (temporalAccessor instanceof Instant) {
                final Instant instant = (Instant) temporalAccessor;
                zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
            } else if (!temporalAccessor.isSupported(ChronoField.INSTANT_SECONDS) && !temporalAccessor.isSupported(ChronoField.OFFSET_SECONDS)) {
                final LocalDateTime localDateTime = toLocalDateTime(temporalAccessor);
                zonedDateTime = ZonedDateTime.of(localDateTime, ZoneId.systemDefault());
            } else {
                // ZonedDateTime is given by TemporalAccessor, pass it
                zonedDateTime = ZonedDateTime.from(temporalAccessor);
            }
        }
        return zonedDateTime;
    }

    /**
     * Transforms java.util.Date to java.time.ZonedDateTime.<br>
     *
     * The fields of a default Calendar are used together with the Calendar's time zone.
     */
    public static ZonedDateTime toZonedDateTime(Date date) {
        ZonedDateTime zonedDateTime = null;
        if (date != null) {
            // The fields are read in the default Calendar's zone and that same zone is attached,
            // so the result is the Date's instant. Calendar months start at 0, hence the +1.
            // Milliseconds become nanoseconds, for example 250 ms becomes 250_000_000 ns. The
            // maximum is 999_000_000, well inside int.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            zonedDateTime = ZonedDateTime.of(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MILLISECOND) * 1_000_000,
                    calendar.getTimeZone().toZoneId()
            );
        }
        return zonedDateTime;
    }

    /**
     * Converts an Object to java.time.OffsetDateTime.<br>
     *
     * The following Object types are converted:
     * <ul>
     * <li>java.time.OffsetDateTime</li>
     * <li>java.time.<Date/Time types></li>
     * <li>java.util.Date</li>
     * </ul>
     * This leads to the following algorithm:
     * <ol>
     * <li>If the given object is already an OffsetDateTime, it will be returned unchanged.</li>
     * <li>Convert the given object to a TemporalAccessor by {@link #toTemporalAccessor(Object)}.</li>
     * <li>Convert the TemporalAccessor by {@link #toOffsetDateTime(TemporalAccessor)}.</li>
     * </ol>
     *
     * For NULL, null is returned.
     *
     * @throws ParseException if a String could not be parsed into a known Date or Time type.
     * @throws DateTimeException
     */
    public static OffsetDateTime toOffsetDateTime(Object value) throws ParseException, DateTimeException {
        OffsetDateTime offsetDateTime = null;
        if (value instanceof OffsetDateTime) {
            offsetDateTime = (OffsetDateTime) value;
        } else if (value != null) {
            final TemporalAccessor temporalAccessor = toTemporalAccessor(value);
            if (temporalAccessor != null) {
                offsetDateTime = toOffsetDateTime(temporalAccessor);
            }
        }
        return offsetDateTime;
    }

    /**
     * Converts a java.time.temporal.TemporalAccessor to a java.time.OffsetDateTime.
     *
     * If neither an instant nor an offset is given, the system zone offset is used.
     * If a LocalDate is given its time is set to the start of the day.
     *
     * @throws DateTimeException
     */
    public static OffsetDateTime toOffsetDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
        OffsetDateTime offsetDateTime = null;
        if (temporalAccessor != null) {
            // Values with neither an instant nor an offset get SYSTEM_ZONE_OFFSET. That is one
            // fixed offset for every date, so winter and summer values receive the same offset. A
            // time alone throws DateTimeException through toLocalDateTime.
            if (!temporalAccessor.isSupported(ChronoField.INSTANT_SECONDS) && !temporalAccessor.isSupported(ChronoField.OFFSET_SECONDS)) {
                final LocalDateTime localDateTime = toLocalDateTime(temporalAccessor);
                offsetDateTime = localDateTime.atOffset(TimeZoneConstants.SYSTEM_ZONE_OFFSET);
            } else {
                // OffsetDateTime is given by TemporalAccessor, pass it
                offsetDateTime = OffsetDateTime.from(temporalAccessor);
            }
        }
        return offsetDateTime;
    }

    /**
     * Transforms java.util.Date to java.time.OffsetDateTime.<br>
     *
     * The fields of a default Calendar are used together with the system zone offset.
     */
    public static OffsetDateTime toOffsetDateTime(Date date) {
        OffsetDateTime offsetDateTime = null;
        if (date != null) {
            // The wall-clock fields come from the default Calendar's zone, but the offset attached
            // is SYSTEM_ZONE_OFFSET. The result names the Date's instant only when that zone's
            // offset on that day equals the constant.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            final int milliOfSecond = calendar.get(Calendar.MILLISECOND);
            final int nanoOfSecond = (milliOfSecond * 1_000_000);
            offsetDateTime = OffsetDateTime.of(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    nanoOfSecond,
                    TimeZoneConstants.SYSTEM_ZONE_OFFSET
            );
        }
        return offsetDateTime;
    }

    /**
     * Converts an Object to LocalDateTime.<br>
     *
     * The following Object types are converted:
     * <ul>
     * <li>java.time.LocalDateTime</li>
     * <li>java.time.TemporalAccessor</li>
     * <li>{@linkplain CharSequence} which is parsable by {@link #parse(CharSequence, Collection)}</li>
     * <li>java.util.Date</li>
     * </ul>
     *
     * For NULL, null is returned.<br>
     * If a LocalDate is given, then 0 am will be the time part.
     *
     * @throws ParseException if a String could not be parsed into a known Date or Time type.
     * @throws DateTimeException
     */
    public static LocalDateTime toLocalDateTime(Object value) throws ParseException, DateTimeException {
        LocalDateTime localDateTime = null;
        if (value instanceof LocalDateTime) {
            localDateTime = (LocalDateTime) value;
        } else if (value != null) {
            final TemporalAccessor temporalAccessor = toTemporalAccessor(value);
            if (temporalAccessor != null) {
                localDateTime = toLocalDateTime(temporalAccessor);
            }
        }
        return localDateTime;
    }

    /**
     * Converts a java.time.temporal.TemporalAccessor to a java.time.LocalDateTime.
     *
     * Values with an instant or an offset are converted to the system default zone.
     * If a LocalDate is given its time is set to the start of the day.
     *
     * @throws DateTimeException
     */
    public static LocalDateTime toLocalDateTime(TemporalAccessor temporalAccessor) throws DateTimeException {
        LocalDateTime localDateTime = null;
        if (temporalAccessor != null) {
            try { // catch here: could be instant without zone offset
                ZonedDateTime zonedDateTime = null;
                if (temporalAccessor instanceof I18NTimestamp) {
                    zonedDateTime = ((I18NTimestamp) temporalAccessor).toZonedDateTime();
                } else if (temporalAccessor instanceof I18NDateSecond) {
                    zonedDateTime = ((I18NDateSecond) temporalAccessor).toZonedDateTime();
                } else if (temporalAccessor instanceof I18NDateMinute) {
                    zonedDateTime = ((I18NDateMinute) temporalAccessor).toZonedDateTime();
                } else if (temporalAccessor instanceof Instant) {
                    final Instant instant = (Instant) temporalAccessor;
                    zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
                } else if (temporalAccessor.isSupported(ChronoField.INSTANT_SECONDS) || temporalAccessor.isSupported(ChronoField.OFFSET_SECONDS)) {
                    zonedDateTime = ZonedDateTime.from(temporalAccessor);
                }
                if (zonedDateTime != null) {
                    // Values with an instant or an offset are shifted to the system default zone
                    // before the offset is dropped. For example 2013-01-20T16:00Z becomes 17:00
                    // when the default zone is UTC+1.
                    zonedDateTime = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault());
                    localDateTime = LocalDateTime.from(zonedDateTime);
                } else {
                    // With no instant or offset, the value's own fields are used. A date alone
                    // throws here and is caught below.
                    localDateTime = LocalDateTime.from(temporalAccessor);
                }
            } catch (Exception e) {
                // This fallback gives the date at midnight. A date with an offset but no time ends
                // up here too, keeping its own date without any zone shift. If no date can be read
                // either, toLocalDate's DateTimeException leaves this method.
                final LocalDate localDate = toLocalDate(temporalAccessor);
                localDateTime = LocalDateTime.of(localDate.getYear(), localDate.getMonth(), localDate.getDayOfMonth(), 0, 0);
            }
        }
        return localDateTime;
    }

    /**
     * Transforms java.util.Date to LocalDateTime.<br>
     *
     * The fields of a default Calendar are used.
     */
    public static LocalDateTime toLocalDateTime(Date date) {
        LocalDateTime localDateTime = null;
        if (date != null) {
            // The fields are as seen in the default Calendar's zone. The month gets +1 because
            // Calendar months start at 0.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            final int milliOfSecond = calendar.get(Calendar.MILLISECOND);
            final int nanoOfSecond = (milliOfSecond * 1_000_000);
            localDateTime = LocalDateTime.of(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    nanoOfSecond
            );
        }
        return localDateTime;
    }

    /**
     * Converts an Object to a LocalDate.
     * for more details see {@link #toLocalDateTime(Object)}
     *
     * @throws ParseException if a String could not be parsed into a known Date or Time type.
     * @throws java.time.DateTimeException
     */
    public static LocalDate toLocalDate(Object value) throws ParseException, DateTimeException {
        LocalDate localDate = null;
        if (value instanceof LocalDate) {
            localDate = (LocalDate) value;
        } else if (value != null) {
            final TemporalAccessor temporalAccessor = toTemporalAccessor(value);
            if (temporalAccessor != null) {
                localDate = toLocalDate(temporalAccessor);
            }
        }
        return localDate;
    }

    /**
     * Converts a java.time.temporal.TemporalAccessor to a java.time.LocalDate.
     *
     * The TemporalAccessor is converted by {@link LocalDate#from(TemporalAccessor)}.
     * But if the TemporalAccessor is a {@link Instant}, the {@link ZonedDateTime#toLocalDate()}
     * representation is calculated and returned.
     *
     * @throws DateTimeException
     */
    public static LocalDate toLocalDate(TemporalAccessor temporalAccessor) throws DateTimeException {
        LocalDate localDate = null;
        // An Instant has no date fields of its own, so its date is taken in the system default
        // zone. For example 2013-01-20T23:30Z is 2013-01-21 at UTC+1. Other values keep their own
        // calendar date, without the zone shift that toLocalDateTime applies.
        if (temporalAccessor instanceof Instant) {
            final Instant instant = (Instant) temporalAccessor;
            final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
            localDate = zonedDateTime.toLocalDate();
        } else if (temporalAccessor != null) {
            localDate = LocalDate.from(temporalAccessor);
        }
        return localDate;
    }

    /**
     * Transforms java.util.Date to a LocalDate.<br>
     *
     * The time components are ignored.
     */
    public static LocalDate toLocalDate(Date date) {
        LocalDate localDate = null;
        if (date != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            localDate = LocalDate.of(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        return localDate;
    }

    /**
     * Transforms an object to a LocalTime.
     * for more details see {@link #toLocalDateTime(Object)}
     *
     * @throws ParseException if a String could not be parsed into a known Date or Time type.
     * @throws java.time.DateTimeException
     */
    public static LocalTime toLocalTime(Object value) throws ParseException, DateTimeException {
        LocalTime localTime = null;
        if (value instanceof LocalTime) {
            localTime = (LocalTime) value;
        } else if (value != null) {
            final TemporalAccessor temporalAccessor = toTemporalAccessor(value);
            if (temporalAccessor != null) {
                // The value's own wall-clock time is kept; an offset is dropped, not converted.
                // Text holding only a date throws DateTimeException.
                localTime = LocalTime.from(temporalAccessor);
            }
        }
        return localTime;
    }

    /**
     * Converts a java.time.temporal.TemporalAccessor to a java.time.LocalTime.
     *
     * @throws DateTimeException
     */
    public static LocalTime toLocalTime(TemporalAccessor temporalAccessor) throws DateTimeException {
        LocalTime localTime = null;
        if (temporalAccessor != null) {
                localTime = LocalTime.from(temporalAccessor);
        }
        return localTime;
    }

    /**
     * Transforms java.util.Date to a LocalTime.<br>
     *
     * The date components are ignored.
     */
    public static LocalTime toLocalTime(Date date) {
        LocalTime localTime = null;
        if (date != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Hours, minutes, seconds and milliseconds are as seen in the default Calendar's zone.
            localTime = LocalTime.of(
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MILLISECOND) * 1_000_000
            );
        }
        return localTime;
    }

    /**
     * Transforms an Object to an I18NTemporal.<br>
     *
     * The value is converted by the factory methods of the different I18N implementations.<br>
     * These implementations are tried in the following order:<br>
     * <ol>
     * <li><code>{@link I18NTimestamp}</code></li>
     * <li><code>{@link I18NDateSecond}</code></li>
     * <li><code>{@link I18NDateMinute}</code></li>
     * <li><code>{@link I18NDate}</code></li>
     * <li><code>{@link I18NMonth}</code></li>
     * <li><code>{@link I18NMinute}</code></li>
     * </ol>
     *
     * If it is given by a java.util.Date, an I18NTimestamp is created.<br>
     * For null, null is returned in order to indicate that no value is provided.
     *
     * @return an instance of an implementation of {@link I18NTemporal} or null
     * @throws DateTimeException if the value could not be interpreted as Date/Time value
     */
    public static I18NTemporal toI18NTemporal(Object value) throws DateTimeException {
        I18NTemporal i18nTemporal = null;
        if (value instanceof I18NTemporal) {
            i18nTemporal = (I18NTemporal) value;
        } else if (value instanceof  TemporalAccessor) {
            final TemporalAccessor temporalAccessor = (TemporalAccessor) value;
            // A value with both a day and milliseconds goes straight to I18NTimestamp. Otherwise
            // the types are tried from finest to coarsest, and the first one whose factory does
            // not throw is kept.
            if (temporalAccessor.isSupported(ChronoField.DAY_OF_MONTH) &&
                    temporalAccessor.isSupported(ChronoField.MILLI_OF_SECOND)) {
                i18nTemporal = I18NTimestamp.from(temporalAccessor);
            } else {
                try {
                    i18nTemporal = I18NDateSecond.from(temporalAccessor);
                } catch (Exception e) {
                    try {
                        i18nTemporal = I18NDateMinute.from(temporalAccessor);
                    } catch (Exception e1) {
                        try {
                            i18nTemporal = I18NDate.from(temporalAccessor);
                        } catch (Exception e2) {
                            try {
                                i18nTemporal = I18NMonth.from(temporalAccessor);
                            } catch (Exception e3) {
                                try {
                                    i18nTemporal = I18NMinute.from(temporalAccessor);
                                } catch (Exception e4) {
                                    // ignore
                                }
                            }
                        }
                    }
                }
            }
        } else if (value instanceof Date) {
            // A Date always becomes an I18NTimestamp, built from its fields in the default
            // Calendar's zone.
            final ZonedDateTime zonedDateTime = DateTimeTypeHelper.toZonedDateTime((Date) value);
            i18nTemporal = I18NTimestamp.from(zonedDateTime);
        } else if (value != null) {
            final String text = value.toString();
            try {
                // Text is tried from finest to coarsest resolution, starting with a timestamp that
                // must carry milliseconds. The first parse that does not throw wins, and every
                // failure is swallowed.
                i18nTemporal = I18NTimestamp.parseWithMandatoryMillis(text);
            } catch (Exception e) {
                try {
                    i18nTemporal = I18NDateSecond.parse(text);
                } catch (Exception e1) {
                    try {
                        i18nTemporal = I18NDateMinute.parse(text);
                    } catch (Exception e2) {
                        try {
                            i18nTemporal = I18NDate.parse(text);
                        } catch (Exception e3) {
                            try {
                                i18nTemporal = I18NMonth.parse(text);
                            } catch (Exception e4) {
                                try {
                                    i18nTemporal = I18NMinute.parse(text);
                                } catch (Exception e5) {
                                    // ignore
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a non-null value that no type accepted fails here; null stays null.
        if (value != null && i18nTemporal == null) {
            throw new DateTimeException(
                    "The value '" + value + "' of type " + value.getClass().getName() +
                    " could not be interpreted as Date/Time value."
            );
        }
        return i18nTemporal;
    }

    /**
     * Text goes straight to I18NTimestamp.parse, bypassing DATE_TIME_PARSERS and without trimming.
     * An empty CharSequence gives null, while blank text is passed on. Other values, null
     * included, go through toTemporalAccessor. Java picks among these overloads by static type, so
     * a Date held in an Object variable lands here, not in toI18NTimestamp(Date).
     */
    public static I18NTimestamp toI18NTimestamp(Object value) throws ParseException, DateTimeException {
        I18NTimestamp timestamp = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                timestamp = I18NTimestamp.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                timestamp = I18NTimestamp.from(temporalAccessor);
            }
        }
        return timestamp;
    }

    public static I18NTimestamp toI18NTimestamp(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NTimestamp timestamp = null;
        if (temporalAccessor != null) {
            timestamp = I18NTimestamp.from(temporalAccessor);
        }
        return timestamp;
    }

    public static I18NTimestamp toI18NTimestamp(Date date) {
        I18NTimestamp i18nTimestamp = null;
        if (date != null) {
            i18nTimestamp = I18NTimestamp.from(date);
        }
        return i18nTimestamp;
    }

    /**
     * Same rules as toI18NTimestamp(Object), with I18NDateSecond.
     */
    public static I18NDateSecond toI18NDateSecond(Object value) throws ParseException, DateTimeException {
        I18NDateSecond dateSecond = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                dateSecond = I18NDateSecond.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                dateSecond = I18NDateSecond.from(temporalAccessor);
            }
        }
        return dateSecond;
    }

    public static I18NDateSecond toI18NDateSecond(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NDateSecond dateSecond = null;
        if (temporalAccessor != null) {
            dateSecond = I18NDateSecond.from(temporalAccessor);
        }
        return dateSecond;
    }

    public static I18NDateSecond toI18NDateSecond(Date date) {
        I18NDateSecond i18nDateSecond = null;
        if (date != null) {
            i18nDateSecond = I18NDateSecond.from(date);
        }
        return i18nDateSecond;
    }

    /**
     * Same rules as toI18NTimestamp(Object), with I18NDateMinute.
     */
    public static I18NDateMinute toI18NDateMinute(Object value) throws ParseException, DateTimeException {
        I18NDateMinute dateMinute = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                dateMinute = I18NDateMinute.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                dateMinute = I18NDateMinute.from(temporalAccessor);
            }
        }
        return dateMinute;
    }

    public static I18NDateMinute toI18NDateMinute(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NDateMinute dateMinute = null;
        if (temporalAccessor != null) {
            dateMinute = I18NDateMinute.from(temporalAccessor);
        }
        return dateMinute;
    }

    public static I18NDateMinute toI18NDateMinute(Date date) {
        I18NDateMinute i18nDateMinute = null;
        if (date != null) {
            i18nDateMinute = I18NDateMinute.from(date);
        }
        return i18nDateMinute;
    }

    /**
     * Same rules as toI18NTimestamp(Object), with I18NDate.
     */
    public static I18NDate toI18NDate(Object value) throws ParseException, DateTimeException {
        I18NDate day = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                day = I18NDate.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                day = I18NDate.from(temporalAccessor);
            }
        }
        return day;
    }

    public static I18NDate toI18NDate(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NDate day = null;
        if (temporalAccessor != null) {
            day = I18NDate.from(temporalAccessor);
        }
        return day;
    }

    public static I18NDate toI18NDate(Date date) {
        I18NDate i18nDate = null;
        if (date != null) {
            i18nDate = I18NDate.from(date);
        }
        return i18nDate;
    }

    /**
     * Same rules as toI18NTimestamp(Object), with I18NMonth.
     */
    public static I18NMonth toI18NMonth(Object value) throws ParseException, DateTimeException {
        I18NMonth month = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                month = I18NMonth.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                month = I18NMonth.from(temporalAccessor);
            }
        }
        return month;
    }

    public static I18NMonth toI18NMonth(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NMonth month = null;
        if (temporalAccessor != null) {
            month = I18NMonth.from(temporalAccessor);
        }
        return month;
    }

    public static I18NMonth toI18NMonth(Date date) {
        I18NMonth i18nMonth = null;
        if (date != null) {
            i18nMonth = I18NMonth.from(date);
        }
        return i18nMonth;
    }

    /**
     * Same rules as toI18NTimestamp(Object), with I18NMinute.
     */
    public static I18NMinute toI18NMinute(Object value) throws ParseException, DateTimeException {
        I18NMinute minute = null;
        if (value instanceof CharSequence) {
            final CharSequence charSequence = (CharSequence) value;
            if (charSequence.length() != 0) {
                minute = I18NMinute.parse(charSequence);
            }
        } else {
            final TemporalAccessor temporalAccessor = DateTimeTypeHelper.toTemporalAccessor(value);
            if (temporalAccessor != null) {
                minute = I18NMinute.from(temporalAccessor);
            }
        }
        return minute;
    }

    public static I18NMinute toI18NMinute(TemporalAccessor temporalAccessor) throws DateTimeException {
        I18NMinute minute = null;
        if (temporalAccessor != null) {
            minute = I18NMinute.from(temporalAccessor);
        }
        return minute;
    }

    public static I18NMinute toI18NMinute(Date date) {
        I18NMinute i18nMinute = null;
        if (date != null) {
            i18nMinute = I18NMinute.from(date);
        }
        return i18nMinute;
    }

    /**
     * Converts an Object to java.util.Date.
     *
     * The algorithm is:
     *
     * <ol>
     * <li>If the given value is a {@linkplain java.util.Date} it is returned unchanged.</li>
     * <li>Transform the value to java.time.ZonedDateTime by {@linkplain #toZonedDateTime(Object)}</li>
     * <li>If that fails, the value is transformed to a LocalTime and the date part of the returned
     * java.util.Date is set by {@link TypeHelper#toDate(LocalTime)}.</li>
     * </ol>
     *
     * @return java.util.Date
     *
     * @deprecated use {@link #toZonedDateTime(Object)}
     */
    @Deprecated
    public static Date toDate(Object value) throws ParseException {
        Date dateValue = null;
        if (value != null) {
            if (value instanceof Date) {
                // The same Date instance is returned, so any change the caller makes also affects
                // the argument.
                dateValue = (Date) value;
            } else {
                try {
                    // A value that cannot be placed on a date, such as a time alone, throws
                    // DateTimeException and falls back to a time on its own. Text that matches no
                    // format fails again there, and that DateTimeException leaves this method.
                    final ZonedDateTime zonedDateTime = toZonedDateTime(value);
                    if (zonedDateTime != null) {
                        // The static type ZonedDateTime selects toDate(ZonedDateTime).
                        dateValue = toDate(zonedDateTime);
                    }
                } catch (DateTimeException e) {
                    final LocalTime localTime = toLocalTime(value);
                    if (localTime != null) {
                        dateValue = TypeHelper.toDate(localTime);
                    }
                }
            }
        }
        return dateValue;
    }

    /**
     * Converts a {@link java.time.temporal.TemporalAccessor} to {@link java.util.Date}.
     *
     * The algorithm is:
     *
     * <ol>
     * <li>Transform the TemporalAccessor to java.time.ZonedDateTime by {@linkplain #toZonedDateTime(TemporalAccessor)}</li>
     * <li>In the case the TemporalAccessor is a LocalTime or an I18NMinute the date part of the returned java.util.Date
     * is initialized to current date part.</li>
     * </ol>
     *
     * @return java.util.Date
     *
     * @deprecated use {@link #toZonedDateTime(Object)}
     */
    @Deprecated
    public static Date toDate(TemporalAccessor temporalAccessor) {
        Date dateValue = null;
        // A time has no date for toZonedDateTime to use, so today's date is supplied from
        // LocalDate.now() in the system default zone.
        if (temporalAccessor instanceof LocalTime || temporalAccessor instanceof I18NMinute) {
            LocalTime localTime;
            if (temporalAccessor instanceof LocalTime) {
                localTime = (LocalTime) temporalAccessor;
            } else {
                final I18NMinute i18nMinute = (I18NMinute) temporalAccessor;
                localTime = i18nMinute.toLocalTime();
            }
            LocalDate localDate = LocalDate.now();
            // Nanoseconds are cut to milliseconds, for example 123_456_789 becomes 123.
            dateValue = DateHelper.getDate(localDate.getYear(),
                    localDate.getMonthValue(), localDate.getDayOfMonth(),
                    localTime.getHour(), localTime.getMinute(),
                    localTime.getSecond(), localTime.getNano() / 1_000_000);
        } else if (temporalAccessor != null) {
            // Instants are placed in the system default zone, and dates alone become midnight
            // there.
            final ZonedDateTime zonedDateTime = toZonedDateTime(temporalAccessor);
            dateValue = toDate(zonedDateTime);
        }
        return dateValue;
    }

    /**
     * Converts an ZonedDateTime to java.util.Date
     * by using a {@link Calendar} object.
     *
     * @deprecated use {@link #toZonedDateTime(Object)} instead
     */
    @Deprecated
    public static Date toDate(ZonedDateTime zonedDateTime) {
        Date date = null;
        if (zonedDateTime != null) {
            Calendar calendar = Calendar.getInstance();
            // In non-lenient mode an out-of-range field makes getTime() throw
            // IllegalArgumentException instead of rolling into the next unit.
            calendar.setLenient(false);
            // clear() drops the fields Calendar.getInstance() took from the current time, so the
            // result is computed only from the fields set below.
            calendar.clear();
            // The Calendar's zone is set from the fixed offset, not the zone id. The same
            // wall-clock fields then map back to exactly this instant, even inside a
            // daylight-saving overlap where the zone alone would be ambiguous.
            final ZoneOffset offset = zonedDateTime.getOffset();
            final TimeZone timeZone = TimeZone.getTimeZone(offset);
            calendar.setTimeZone(timeZone);
            calendar.set(
                    zonedDateTime.getYear(),
                    zonedDateTime.getMonthValue() - 1,
                    zonedDateTime.getDayOfMonth(),
                    zonedDateTime.getHour(),
                    zonedDateTime.getMinute(),
                    zonedDateTime.getSecond()
            );
            // set the fraction of second
            final int nano = zonedDateTime.getNano();
            // The nanoseconds are truncated, because java.util.Date holds milliseconds only. For
            // example 123_456_789 ns becomes 123 ms.
            final int milli = nano / 1_000_000;
            calendar.set(Calendar.MILLISECOND, milli);
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * Formats a date/time in the default format.<br>
     * I18NTemporal values are formatted by their own default format.
     *
     * @see I18NTemporal#formatDefault()
     */
    public static String toDefaultDateTimeString(TemporalAccessor temporalAccessor) {
        // first: convert java.time.Instant to java.time.ZonedDateTime, because being
        // Instant we do not know the zone to use and its a valid question to ask for a format
        // containing the time in the current zone
        if (temporalAccessor instanceof Instant) {
            temporalAccessor = TypeHelper.toZonedDateTime(temporalAccessor);
        }
        // Null gives an empty string, not null.
        String s = "";
        if (temporalAccessor instanceof I18NTemporal) {
            I18NTemporal i18nTemporal = (I18NTemporal) temporalAccessor;
            s = i18nTemporal.formatDefault();
        } else if (temporalAccessor != null) {
            // The formatter is picked from the fields the value supports. For example LocalDate
            // gives 2013-01-20, LocalTime 16:51 gives 16:51:00.000, and a ZonedDateTime at
            // 16:51:37 +01:00 gives 2013-01-20 16:51:37.000+01:00.
            final boolean withDate = temporalAccessor.isSupported(ChronoField.YEAR) || temporalAccessor.isSupported(ChronoField.YEAR_OF_ERA);
            final boolean withTime = temporalAccessor.isSupported(ChronoField.HOUR_OF_DAY) || temporalAccessor.isSupported(ChronoField.CLOCK_HOUR_OF_DAY) ||
                    temporalAccessor.isSupported(ChronoField.HOUR_OF_AMPM) || temporalAccessor.isSupported(ChronoField.CLOCK_HOUR_OF_AMPM);
            DateTimeFormatter formatter = null;
            if (withDate && withTime) {
                formatter = DEFAULT_DATE_TIME_FORMATTER;
            } else if (withDate) {
                formatter = DEFAULT_DATE_FORMATTER;
            } else if (withTime) {
                formatter = DEFAULT_TIME_FORMATTER;
            }
            s = formatter.format(temporalAccessor);
        }
        return s;
    }

    /**
     * Formats a temporal accessor with the default date formatter.
     */
    public static String formatWithDefaultDateFormatter(TemporalAccessor temporalAccessor) {
        // Null throws NullPointerException, unlike the converters above, which return null.
        Objects.requireNonNull(temporalAccessor);
        return DEFAULT_DATE_FORMATTER.format(temporalAccessor);
    }

    /**
     * Formats a temporal accessor with the default time formatter.
     */
    public static String formatWithDefaultTimeFormatter(TemporalAccessor temporalAccessor) {
        Objects.requireNonNull(temporalAccessor);
        return DEFAULT_TIME_FORMATTER.format(temporalAccessor);
    }

    /**
     * Formats a temporal accessor with the default date-time formatter.
     */
    public static String formatWithDefaultDateTimeFormatter(TemporalAccessor temporalAccessor) {
        Objects.requireNonNull(temporalAccessor);
        return DEFAULT_DATE_TIME_FORMATTER.format(temporalAccessor);
    }

    /**
     * Compares two I18NTemporal objects. Uses the comparison of I18NTimestamp, I18NDateSecond,
     * I18NDateMinute or I18NDate, depending on the resolution of the parameters.
     *
     * @param temporal0 the first I18NTemporal object to compare
     * @param temporal1 the second I18NTemporal object to compare
     * @return the result of the comparison
     */
    public static int compare(I18NTemporal temporal0, I18NTemporal temporal1) {
        // Null is rejected with NullPointerException.
        Objects.requireNonNull(temporal0);
        Objects.requireNonNull(temporal1);

        int result = 0;

        // The values are compared at the finest unit both sides support. For example a timestamp
        // against a value with minutes but no seconds uses the I18NDateMinute comparison, and
        // values without minutes fall to I18NDate.
        if (temporal0.isSupported(ChronoUnit.MILLIS) && temporal1.isSupported(ChronoUnit.MILLIS)) {
            I18NTimestamp i18nTimestamp0  = TypeHelper.toI18NTimestamp(temporal0);
            I18NTimestamp i18nTimestamp1  = TypeHelper.toI18NTimestamp(temporal1);
            result = i18nTimestamp0.compareTo(i18nTimestamp1);
        }
        else if (temporal0.isSupported(ChronoUnit.SECONDS) && temporal1.isSupported(ChronoUnit.SECONDS)) {
            I18NDateSecond i18nDateSecond0  = TypeHelper.toI18NDateSecond(temporal0);
            I18NDateSecond i18nDateSecond1  = TypeHelper.toI18NDateSecond(temporal1);
            result = i18nDateSecond0.compareTo(i18nDateSecond1);
        }
        else if (temporal0.isSupported(ChronoUnit.MINUTES) && temporal1.isSupported(ChronoUnit.MINUTES)) {
            I18NDateMinute i18nDateMinute0  = TypeHelper.toI18NDateMinute(temporal0);
            I18NDateMinute i18nDateMinutee1  = TypeHelper.toI18NDateMinute(temporal1);
            result = i18nDateMinute0.compareTo(i18nDateMinutee1);
        }
        else {
            I18NDate i18nDate0  = TypeHelper.toI18NDate(temporal0);
            I18NDate i18nDate1  = TypeHelper.toI18NDate(temporal1);
            result = i18nDate0.compareTo(i18nDate1);
        }

        return result;
    }
}
