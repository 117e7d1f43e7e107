package com.gallabex.util;

import com.gallabex.time.I18NTimestamp;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.Date;
import java.util.Locale;

/**
 * Formatters bound to one locale: numbers with two fraction digits, integers with none, SHORT
 * dates, MEDIUM times, and both together for date-times.
 */
public class FormatHelper {

	protected static String EMPTY_STRING = new String();

	protected static FormatHelper defaultLocaleInstance;

	protected NumberFormat numberFormat = null;
	protected NumberFormat integerNumberFormat = null;
	// with one fraction digit
	protected NumberFormat oneFractionDigitFormat;
	protected DateFormat dateFormat = null;
	protected DateFormat timeFormat = null;
	protected DateFormat dateTimeFormat = null;
	protected DecimalFormatSymbols decimalFormatSymbols;

	protected DecimalFormat accountNoFormat;

	/**
	 * The shared instance uses the JVM default locale at the first call. Later changes to the
	 * default locale do not affect it.
	 */
	public static FormatHelper getDefaultLocaleInstance()
	{
		if (defaultLocaleInstance == null) {
			defaultLocaleInstance = new FormatHelper();
		}

		return defaultLocaleInstance;
	}

	public FormatHelper()
	{
		this(Locale.getDefault());
	}

	public FormatHelper(Locale locale)
	{
		// The number format always shows two fraction digits, e.g. 1234.5 becomes "1,234.50" in an
		// English locale.
		numberFormat = NumberFormat.getNumberInstance(locale);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
		// Rounds to whole numbers with the NumberFormat default HALF_EVEN mode, so 2.5 becomes "2"
		// and 3.5 becomes "4".
		integerNumberFormat = NumberFormat.getNumberInstance(locale);
		integerNumberFormat.setMinimumFractionDigits(0);
		integerNumberFormat.setMaximumFractionDigits(0);

		oneFractionDigitFormat = NumberFormat.getNumberInstance(locale);
		oneFractionDigitFormat.setMinimumFractionDigits(1);
		oneFractionDigitFormat.setMaximumFractionDigits(1);

		decimalFormatSymbols = new DecimalFormatSymbols(locale);

		// Account numbers are zero-padded to at least five digits, without grouping: 42 becomes
		// "00042" and 123456 stays "123456".
		accountNoFormat = new DecimalFormat("00000");
		accountNoFormat.setGroupingUsed(false);
	}

	/**
	 * A null date gives an empty string, never null. The same holds for formatTime and
	 * formatDateTime.
	 */
	public String formatDate(Date date)
	{
		String result = null;

		if (date != null) {
			result = dateFormat.format(date);
		}
		else {
			result = EMPTY_STRING;
		}

		return result;
	}

	public String formatTime(Date date)
	{
		String result = null;

		if (date != null) {
			result = timeFormat.format(date);
		}
		else {
			result = EMPTY_STRING;
		}

		return result;
	}

	public String formatDateTime(Date date)
	{
		String result = null;

		if (date != null) {
			result = dateTimeFormat.format(date);
		}
		else {
			result = EMPTY_STRING;
		}

		return result;
	}

	/**
	 * Same as formatDateTime().
	 */
	public String format(Date date)
	{
		return this.formatDateTime(date);
	}

	/**
	 * Formats as HH:mm[:ss[.SSS]], with hours not wrapped at 24. For example, 3723004 ms becomes
	 * "01:02:03.004", and -90000 ms without millis becomes "-00:01:30".
	 */
	public static String formatDuration(long timeInMillis, boolean withSeconds, boolean withMillis)
	{
		long h = 0;
		long m = 0;
		long s = 0;
		long ms = 0;

		// The sign is handled up front so the divisions below see a non-negative value and the
		// minus appears only once.
		boolean negative = timeInMillis < 0;
		if (negative) {
			timeInMillis = -timeInMillis;
		}

		h = timeInMillis/3600000;
		timeInMillis = timeInMillis%3600000;
		m = timeInMillis/60000;
		timeInMillis = timeInMillis%60000;
		s = timeInMillis/1000;
		ms = timeInMillis % 1000;

		StringBuilder sb = new StringBuilder(15);
		if (negative) {
			sb.append('-');
		}
		if (h < 10) {
			sb.append('0');
		}
		sb.append(h);
		sb.append(':');
		if (m < 10) {
			sb.append('0');
		}
		sb.append(m);

		if (withSeconds) {
			sb.append(':');
			if (s < 10) {
				sb.append('0');
			}
			sb.append(s);

			// Milliseconds are padded to three digits and appear only when withSeconds is also
			// true.
			if (withMillis) {
				sb.append('.');
				if (ms < 10) {
					sb.append("00");
				}
				else if (ms < 100) {
					sb.append('0');
				}
				sb.append(ms);
			}
		}

		return sb.toString();
	}

	public static String formatDuration(long timeInMillis)
	{
		return formatDuration(timeInMillis, true, true);
	}

	/**
	 * If either end is null, the duration is zero. Both temporals must support ChronoUnit.MILLIS,
	 * otherwise until() throws. The result is negative when end lies before start.
	 */
	public static String formatDuration(Temporal startTime, Temporal endTime, boolean withSeconds,
			boolean withMillis)
	{
		long diffTime = 0;

		if (startTime != null && endTime != null) {
			diffTime = startTime.until(endTime, ChronoUnit.MILLIS);
		}

		return formatDuration(diffTime, withSeconds, withMillis);
	}

	public static String formatDuration(Temporal startTime, Temporal endTime)
	{
		return formatDuration(startTime, endTime, true, true);
	}

	public static String formatDurationFrom(Temporal startTime)
	{
		return formatDuration(startTime, I18NTimestamp.now(), true, true);
	}

	/**
	 * If either end is null, the duration is zero. The result is negative when end lies before
	 * start.
	 */
	public static String formatDuration(Date startTime, Date endTime, boolean withSeconds, boolean withMillis)
	{
		long diffTime = 0;

		if (startTime != null && endTime != null) {
			long startMilli = startTime.getTime();
			long endMilli = endTime.getTime();

			diffTime = endMilli - startMilli;
		}

		return formatDuration(diffTime, withSeconds, withMillis);
	}

	public static String formatDuration(Date startTime, Date endTime)
	{
		return formatDuration(startTime, endTime, true, true);
	}

	public String format(double d)
	{
		return numberFormat.format(d);
	}

	public String format(Number number)
	{
		if (number != null) {
			return numberFormat.format(number);
		}
		else {
			// if number is null, return an empty String
			return "";
		}
	}

	public String format(Integer integer)
	{
		if (integer != null) {
			return integerNumberFormat.format(integer);
		}
		else {
			// if number is null, return an empty String
			return "";
		}
	}

	public String formatInteger(Number number)
	{
		if (number != null) {
			return integerNumberFormat.format(number);
		}
		else {
			// if number is null, return an empty String
			return "";
		}
	}

	/**
	 * The amount is rounded HALF_UP to two places first, so 12.345 becomes 12.35. A null amount
	 * throws. A null currency gives the bare number. Only EUR and USD are mapped to symbols,
	 * case-insensitively, and other codes are appended as given.
	 */
	public String _format(BigDecimal amount, String currency, boolean isSymbolPrefix, boolean currencyAsSymbol)
	{
		amount = amount.setScale(2, RoundingMode.HALF_UP);
		if (currency == null) {
			return format(amount);
		}

		StringBuilder sb = new StringBuilder();
		sb.append(numberFormat.format(amount));

		if (currencyAsSymbol) {
			if (currency.equalsIgnoreCase("EUR")) {
				currency = "€";
			}
			else if (currency.equalsIgnoreCase("USD")) {
				currency = "$";
			}
		}

		if (isSymbolPrefix) {
			// Inserted in reverse order at index 0, so the result reads "€ 12.35".
			sb.insert(0, ' ').insert(0, currency);
		}
		else {
			sb.append(' ').append(currency);
		}

		return sb.toString();
	}

	public String formatSalesTitle(Integer number, String name)
	{
		String result = null;
		StringBuilder resultBuffer = new StringBuilder();
		// A null number omits the "00042 - " prefix. A null name is appended as the text "null".
		if (number != null) {
			resultBuffer.append(accountNoFormat.format(number));
			resultBuffer.append(" - ");
		}

		resultBuffer.append(name);
		result = resultBuffer.toString();

		return result;
	}

	/**
	 * <p>
	 * Round numbers less than 10 to 1 fraction digit when it has fractions, otherwise round numbers to
	 * integer.
	 * </p><p>
	 * Examples:
	 * <ul>
	 * <li>1.24 becomes 1.2</li>
	 * <li>1.8  will be 1.8</li>
	 * <li>1.0  becomes 1</li>
	 * <li>11.24 becomes 11</li>
	 * <li>8     will be 8</li>
	 * </ul>
	 * </p>
	 *
	 * @param d number to round
	 * @return string
	 */
	public String formatToRoundedWithOneFractionDigitIfBelow10AndHasFraction(double d)
	{
		String result = null;
		// Values below 10, negatives included, with a nonzero fraction get one fraction digit.
		// Everything else falls through to Math.round below.
		if (d < 10.0) {
			if (d != (int) d) {
				result = oneFractionDigitFormat.format(d);
			}
		}

		// fall back indicator, as we do not have an easy way to check if the given number has fractions
		if (result == null || result.endsWith(decimalFormatSymbols.getDecimalSeparator() + "0")) {
			result = String.valueOf((int) Math.round(d));
		}

		return result;
	}

	public DateFormat getDateFormat()
	{
		return dateFormat;
	}

	public NumberFormat getNumberFormat()
	{
		return numberFormat;
	}

	public DateFormat getTimeFormat()
	{
		return timeFormat;
	}

	// for kB, MB, GB a three nines display is used, therefore instantiation could be done here
	// with three max fraction digits.
	private static final NumberFormat BYTES_NUMBER_FORMAT = NumberFormat.getNumberInstance();

	static {
		// Uses the default locale at class load time and keeps up to three fraction digits with
		// trailing zeros dropped, so 1500 becomes "1.5 kB".
		BYTES_NUMBER_FORMAT.setMinimumIntegerDigits(1);
		BYTES_NUMBER_FORMAT.setMaximumFractionDigits(3);
		BYTES_NUMBER_FORMAT.setMinimumFractionDigits(0);
	}

	/**
	 * Decimal multiples, not powers of 1024.
	 */
	private static final long KB = 1000;
	private static final long MB = KB * 1000;
	private static final long GB = MB * 1000;



	/**
	 * Gives a formatted string for byte counts using Byte, kB, MB or GB using the SI values.
	 * <p>
	 * The maximum precision is 3, trailing zeros are cut.
	 * </p>
	 * <p>
	 * The used SI values are kB with 1,000, MB with 1,000,000 and GB with 1,000,000,000. So it is not
	 * using the correct, real values for binary data, like even exponential powers of 2 instead of 10,
	 * also KiB, MiB and GiB are used instead.
	 * </p>
	 *
	 * @param byteCount the count of bytes
	 * @return the formatted String with bytes or multiple thereof
	 *
	 * @see #formatBytes(int)
	 */
	public static String formatBytes(long byteCount) {
		double size;
		StringBuilder sb = new StringBuilder();
		
		// Thresholds are checked from the largest down. 999 gives "999 Byte", 1000 gives "1 kB",
		// and 1234567 gives "1.235 MB". Negative counts always land in the Byte branch.
		if (byteCount >= GB) {
			size = byteCount / (double) GB;
			sb.append(BYTES_NUMBER_FORMAT.format(size));
			sb.append(" GB");
		}
		else if (byteCount >= MB) {
			size = byteCount / (double) MB;
			sb.append(BYTES_NUMBER_FORMAT.format(size));
			sb.append(" MB");
		}
		else if (byteCount >= KB) {
			size = byteCount / (double) KB;
			sb.append(BYTES_NUMBER_FORMAT.format(size));
			sb.append(" kB");
		}
		else {
			size = byteCount;
			sb.append(BYTES_NUMBER_FORMAT.format(size));
			sb.append(" Byte");
		}
		
		return sb.toString();
	}



	/**
	 * Gives a formatted string for byte counts using Byte, kB, MB or GB using the SI values.
	 * <p>
	 * The maximum precision is 3, trailing zeros are cut.
	 * </p>
	 * <p>
	 * The used SI values are kB with 1,000, MB with 1,000,000 and GB with 1,000,000,000. So it is not
	 * using the correct, real values for binary data, like even exponential powers of 2 instead of 10,
	 * also KiB, MiB and GiB are used instead.
	 * </p>
	 *
	 * @param byteCount the count of bytes
	 * @return the formatted String with bytes or multiple thereof
	 *
	 * @see #formatBytes(long)
	 */
	public static String formatBytes(int byteCount)
	{
		return formatBytes((long) byteCount);
	}
}
