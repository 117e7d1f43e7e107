/*
 * Stateless static helpers. The amount arithmetic treats null as zero, so sums over partly filled
 * records need no checks. The emptiness checks count 0 and blank text as empty. The time helpers
 * read the system clock on each call, and the message helpers need a running JSF request or else
 * log through LogUtil. isDevelopmentStage reads the configuration held by
 * CommonsConfigurationFactoryBean on every call.
 */
package at.plot.eMS.commons.utils;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.logging.LogUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.commons.configuration.Configuration;

/**
 * Helpers shared by the services and the front end: amounts, emptiness checks, time, hashing, file
 * names and messages to the user.
 */
public class Utils {

	/**
	 * Places and rounding of divide when the caller names none; the same as the defaults of the
	 * configuration keys roundingPlaces and roundingMode.
	 */
	private static final int DEFAULT_SCALE = 10;
	private static final RoundingMode DEFAULT_ROUNDING = RoundingMode.HALF_UP;

	/**
	 * Configuration key that marks a development installation.
	 */
	private static final String DEVELOPMENT_STAGE_KEY = "developmentStage";

	// #######################################
	// AMOUNTS: a null amount counts as zero
	// #######################################

	public static BigDecimal add(BigDecimal augend, BigDecimal addend) {
		// For example add(null, 5) gives 5 and add(null, null) gives 0, so the result is never
		// null.
		return zeroIfNull(augend).add(zeroIfNull(addend));
	}

	public static BigDecimal subtract(BigDecimal minuend, BigDecimal subtrahend) {
		return zeroIfNull(minuend).subtract(zeroIfNull(subtrahend));
	}

	public static BigDecimal multiply(BigDecimal multiplicand, BigDecimal multiplier) {
		// The scale of a product is the sum of the scales, so 1.5 times 2.25 gives 3.375 with no
		// rounding.
		return zeroIfNull(multiplicand).multiply(zeroIfNull(multiplier));
	}

	/**
	 * Divides with 10 places, rounding half up.
	 */
	public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
		// For example 1 divided by 3 gives 0.3333333333.
		return divide(dividend, divisor, DEFAULT_SCALE, DEFAULT_ROUNDING);
	}

	/**
	 * Divides to the given number of places with the given rounding; for example 1000 by 25 with two
	 * places gives 40.00. A null or zero divisor gives zero, so a share of an empty budget is 0.
	 */
	public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, Integer scale, RoundingMode roundingMode) {
		// Checked before dividing, since BigDecimal.divide throws ArithmeticException for a zero
		// divisor; signum also catches zeros with a scale, such as 0.00.
		if (divisor == null || divisor.signum() == 0) {
			return BigDecimal.ZERO;
		}
		// A null scale or rounding mode falls back to 10 places or HALF_UP, so 2 by 3 with scale 2
		// and no mode gives 0.67.
		return zeroIfNull(dividend).divide(divisor, scale != null ? scale : DEFAULT_SCALE,
				roundingMode != null ? roundingMode : DEFAULT_ROUNDING);
	}

	private static BigDecimal zeroIfNull(BigDecimal value) {
		return value != null ? value : BigDecimal.ZERO;
	}

	// #######################################
	// EMPTINESS
	// #######################################

	/**
	 * True for null and for text of blanks only.
	 */
	public static boolean isEmpty(String value) {
		// trim removes only characters up to the space, so text made only of non-breaking spaces
		// counts as not empty.
		return value == null || value.trim().isEmpty();
	}

	/**
	 * True for null and for 0, the value of an id that was never set or a selection left empty.
	 */
	public static boolean isEmpty(Integer value) {
		return value == null || value.intValue() == 0;
	}

	/**
	 * True for null and for zero in any scale.
	 */
	public static boolean isEmpty(BigDecimal value) {
		return value == null || value.signum() == 0;
	}

	public static boolean isEmpty(Collection<?> value) {
		return value == null || value.isEmpty();
	}

	public static boolean isEmptyOrFalse(Boolean value) {
		return value == null || !value.booleanValue();
	}

	// #######################################
	// TIME
	// #######################################

	public static Date getNow() {
		return new Date();
	}

	/**
	 * The current time without its milliseconds, as a database column of whole seconds stores it.
	 */
	public static Date getNowInSeconds() {
		// Integer division drops the milliseconds: 12345 ms becomes 12000 ms.
		return new Date(System.currentTimeMillis() / 1000 * 1000);
	}

	/**
	 * The current time moved by the given seconds; a negative number gives a time in the past.
	 */
	public static Date getNowPlusSeconds(int seconds) {
		// The multiplication runs in long through 1000L, so large second counts do not overflow
		// int.
		return new Date(System.currentTimeMillis() + seconds * 1000L);
	}

	/**
	 * Formats the date with the pattern in the default locale; a null date gives "".
	 */
	public static String getDateFormatted(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat is made on each call because instances of that class are not
		// thread-safe to share. The JVM default time zone applies, and an invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(pattern, Constants.getDefaultLocale()).format(date);
	}

	// #######################################
	// TEXT
	// #######################################

	/**
	 * Returns the SHA-256 hash of the text (UTF-8) as 64 lower-case hex digits. Passwords are stored
	 * and compared in this form, and registration links carry it.
	 */
	public static String getHashedString(String text) {
		if (text == null) {
			// A null text fails at once instead of producing a hash.
			throw new IllegalArgumentException("The text to hash must not be null");
		}
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Each byte gives two hex digits, high half first. The 0xF masks undo sign
				// extension, so the byte 0xA5 gives "a5" and the result always has 64 characters.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// SHA-256 is an algorithm every Java platform must provide, so this is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Makes a text safe as a file or folder name: every character other than an ASCII letter, a digit,
	 * '.', '-' or '_' becomes '_'. For example "Final report (v2).pdf" gives "Final_report__v2_.pdf".
	 * Null stays null.
	 */
	public static String createSaveText(String text) {
		if (text == null) {
			return null;
		}
		// Each char is replaced on its own, so "Grün.txt" gives "Gr_n.txt" and the length never
		// changes.
		return text.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * True when the file type is one of the allowed types, ignoring case. The allowed types are
	 * separated by commas, semicolons, bars or blanks, for example "pdf, docx;xlsx". When no types are
	 * configured every type is allowed.
	 */
	public static boolean checkFileType(String filetype, String allowedTypes) {
		if (isEmpty(allowedTypes)) {
			return true;
		}
		if (filetype == null) {
			return false;
		}
		// A run of separators counts as one, so "pdf,, docx" yields pdf and docx. The file type is
		// compared as given after trimming, so ".pdf" does not match "pdf".
		for (String allowed : allowedTypes.split("[,;|\\s]+")) {
			if (allowed.equalsIgnoreCase(filetype.trim())) {
				return true;
			}
		}
		return false;
	}

	// #######################################
	// CONFIGURATION
	// #######################################

	/**
	 * True when the shared configuration sets developmentStage to true; mails are then printed
	 * instead of sent and the forms confirm every load.
	 */
	public static boolean isDevelopmentStage() {
		Configuration configuration = CommonsConfigurationFactoryBean.getCurrentConfiguration();
		// Without a loaded configuration, or when the key is missing, the answer is false.
		return configuration != null && configuration.getBoolean(DEVELOPMENT_STAGE_KEY, false);
	}

	// #######################################
	// LISTS
	// #######################################

	/**
	 * Sorts the list in place by the named bean property, whose values must be Comparable. Null
	 * values come last in either order.
	 */
	public static <T> void sort(List<T> list, final String property, final boolean ascending) {
		// Lists of fewer than two elements are returned untouched, so their property is never read
		// and a wrong property name goes unnoticed.
		if (list == null || list.size() < 2) {
			return;
		}
		list.sort(new Comparator<T>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public int compare(T o1, T o2) {
				// The getter is looked up by reflection on every comparison. A value that is not
				// Comparable throws ClassCastException.
				Comparable v1 = (Comparable) readProperty(o1, property);
				Comparable v2 = (Comparable) readProperty(o2, property);
				if (v1 == null || v2 == null) {
					// Nulls are placed before the direction is applied, so they come last either
					// way: ascending B, null, A gives A, B, null.
					return v1 == v2 ? 0 : (v1 == null ? 1 : -1);
				}
				return ascending ? v1.compareTo(v2) : v2.compareTo(v1);
			}
		});
	}

	private static Object readProperty(Object bean, String property) {
		if (bean == null) {
			return null;
		}
		try {
			// Only a get-prefixed getter is accepted, so a property with only an is-getter fails
			// with IntrospectionException, which becomes IllegalArgumentException. An empty
			// property name throws at charAt.
			Method getter = new PropertyDescriptor(property, bean.getClass(), "get" + Character.toUpperCase(property.charAt(0))
					+ property.substring(1), null).getReadMethod();
			return getter.invoke(bean);
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("Cannot read property " + property + " of " + bean.getClass().getName(), e);
		}
	}

	// #######################################
	// MESSAGES TO THE USER
	// #######################################

	public static void showErrorMessage(String message) {
		showMessage(FacesMessage.SEVERITY_ERROR, message, message);
	}

	public static void showErrorMessage(String summary, String detail) {
		showMessage(FacesMessage.SEVERITY_ERROR, summary, detail);
	}

	public static void showInfoMessage(String message) {
		showMessage(FacesMessage.SEVERITY_INFO, message, message);
	}

	public static void showWarnMessage(String message) {
		showMessage(FacesMessage.SEVERITY_WARN, message, message);
	}

	/**
	 * Adds a global message to the current JSF request. Outside a request, for example in a scheduled
	 * job, there is no one to show it to, so it is logged instead.
	 */
	private static void showMessage(FacesMessage.Severity severity, String summary, String detail) {
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null) {
			// Logged at verbosity 5, so a limit below 5 set through LogUtil.setMaxLogLevel drops
			// it; the severity and the detail text are not kept.
			LogUtil.informationLog(LogUtil.INFO, 5, "NO USER", Utils.class.getName(), "showMessage", summary, null);
			return;
		}
		// A null client id makes the message global rather than tied to one component.
		context.addMessage(null, new FacesMessage(severity, summary, detail));
	}
}
