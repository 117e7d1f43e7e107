package com.gallabex.i18n;

import com.gallabex.time.DateTimeFormatterCache;
import com.gallabex.util.CloneHelper;
import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.EqualsHelper;
import com.gallabex.util.ObjectComparator;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;
import com.gallabex.util.ValueHelper;
import com.gallabex.xml.XMLContainer;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * I18NPattern
 *
 */
public class I18NPattern implements Cloneable, Serializable, I18NString, Comparable<I18NPattern> {

	private static final long serialVersionUID = 1L;

	public static final String I18N_PATTERN_ELEMENT = "i18nPattern";

	public static final String I18N_STRING_ENUM = "i18nStringEnum";

	public static final String STRING_ELEMENT = "s";

	public static final String LANGUAGE_STRING_ELEMENT = "ls";

	public static final String I18N_DATE_ELEMENT = "i18nDate";
	public static final String DATE_ELEMENT = "date";

	public static final String CURRENCY_AMOUNT_ELEMENT = "cur";
	public static final String CURRENCY_ATTRIBUTE = "cur";

	public static final String NUMBER_ELEMENT = "num";

	@Deprecated
	public static final String DOUBLE_ELEMENT = "dbl";
	@Deprecated
	public static final String FLOAT_ELEMENT = "flt";

	public static final String REPLACEMENT_LIST_ELEMENT = "replacementList";
	public static final String REPLACEMENT_ELEMENT = "replacement";
	public static final String REPLACEMENT_PLACEHOLDER_ELEMENT = "placeholder";
	public static final String REPLACEMENT_VALUE_ELEMENT = "value";

	/**
	 * This list contains the ingredients of the I18NPattern.
	 */
	protected List<Object> list;

	/**
	 * This field represents a mapping between patterns and values.
	 * <p>
	 * For example: the key "#1" with the value "name" leads to a search &amp;
	 * replace, with the search term "#1" and the replace term "name".
	 * </p>
	 */
	protected HashMap<String, Object> replacements = null;

	/** Cached number format, created lazily for the last used locale */
	private transient NumberFormat numberFormat = null;
	/**
	 * Both cache fields are transient, so a deserialized pattern builds a new format on first use.
	 */
	private transient Locale lastNumberFormatLocale = null;

	public I18NPattern() {
		this.list = new ArrayList<Object>();
	}

	public I18NPattern(int size) {
		this.list = new ArrayList<Object>(size);
	}

	public I18NPattern(String s) {
		this();
		list.add(s);
	}

	public I18NPattern(I18NString i18nString) {
		this();
		list.add(i18nString);
	}

	public I18NPattern(final I18NPattern i18nPattern) {
		// A null source gives an empty pattern with capacity 10. Elements and replacement values
		// are shared with the source, not cloned.
		this(i18nPattern != null ? i18nPattern.size() : 10);
		if (i18nPattern != null) {
			this.list.addAll(i18nPattern.list);
			if (i18nPattern.replacements != null) {
				// just copy the replacements-list
				getReplacementsMap().putAll(i18nPattern.replacements);
			}
		}
	}

	public I18NPattern(XMLContainer xml) {
		this();
		setXML(xml);
	}

	/**
	 * This returns the cached instance that getString also uses, so changing its settings changes
	 * later output of this pattern.
	 */
	public NumberFormat getNumberFormat(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}

		// The format is rebuilt whenever the requested locale differs from the last one, so
		// alternating locales create a new format each time.
		if (numberFormat == null || locale.equals(lastNumberFormatLocale) == false) {
			lastNumberFormatLocale = locale;
			numberFormat = NumberFormat.getInstance(locale);
		}

		return numberFormat;
	}

	public NumberFormat getNumberFormat(String language) {
		Locale locale = LocaleHelper.fromLanguage(language);

		return getNumberFormat(locale);
	}

	public String getString() {
		Locale locale = Locale.getDefault();
		// Uses the JVM default locale at call time.
		return getString(locale);
	}

	/**
	 * Returns the string for this i18n pattern with the provided user locale.
	 */
	public String getString(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}

		StringBuilder result = new StringBuilder(1024); // estimate resulting string length

		// Elements render in list order. I18NString uses the locale, dates use the MEDIUM date
		// style, numbers use the locale format, currency amounts use their own format, and
		// anything else uses toString. Null elements add nothing.
		for (Object element : list) {
			if (element instanceof I18NString) {
				I18NString i18nString = (I18NString) element;
				result.append(i18nString.getString(locale));
			}
			else if (element instanceof ZonedDateTime) {
				ZonedDateTime zonedDateTime = (ZonedDateTime) element;
				result.append(format(zonedDateTime, locale));
			}
			else if (element instanceof Date) {
                // pattern with a java date => convert to a zoned date time
				Date date = (Date) element;
				ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(date);
				result.append(format(zonedDateTime, locale));
			}
			else if (element instanceof Number) {
				// pattern with a number, transform this into a String with
				// the local specific format
				Number number = (Number) element;
				// Numbers go through doubleValue and the default NumberFormat, which keeps at most
				// three fraction digits. For example, 1234.5678 gives "1,234.568" in English and
				// "1.234,568" in German. Longs above 2^53 lose precision.
				String numberString = getNumberFormat(locale).format(number.doubleValue());
				result.append(numberString);
			}
			else if (element instanceof CurrencyAmount) {
				// pattern with a currency amount
				// the CurrencyAmount will itself do the formatting in the right locale
				CurrencyAmount currencyAmount = (CurrencyAmount) element;
				String currencyAmountString = currencyAmount.format(locale, false, true);
				result.append(currencyAmountString);
			}
			else if (element != null) {
				result.append(element.toString());
			}
		}

		// apply replacements to result to produce the actually return string
		if (replacements != null && !replacements.isEmpty()) {
			// Replacements run on the fully built text, one key at a time in HashMap order, so
			// text inserted by one replacement can be matched by a later key.
			for (Map.Entry<String, Object> entry : replacements.entrySet()) {
				String pattern = entry.getKey();
				Object value = entry.getValue();

				// A null value replaces its matches with an empty string.
				String strValue = "";
				if (value instanceof I18NString) {
					strValue = ((I18NString) value).getString(locale);
				}
				else if (value instanceof TemporalAccessor) {
                    TemporalAccessor dateTime = (TemporalAccessor) value;
                    strValue = format(dateTime, locale);
                }
				else if (value instanceof Date) {
                    Date date = (Date) value;
                    ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(date);
                    strValue = format(zonedDateTime, locale);
                }
				else if (value instanceof Number) {
					Number number = (Number) value;
					strValue = getNumberFormat(locale).format(number.doubleValue());
				}
				else if (value instanceof CurrencyAmount) {
					CurrencyAmount currencyAmount = (CurrencyAmount) value;
					strValue = currencyAmount.format(locale, false, true);
				}
				else if (value != null) {
					strValue = value.toString();
				}

				// replace in string, the value is inserted literally
				if (StringHelper.isNotEmpty(pattern)) {
					if (value == null) {
						value = "";
					}
					String s = result.toString();
					s = s.replaceAll(pattern, Matcher.quoteReplacement(strValue));
					result.setLength(0);
					result.append(s);
				}
			}
		}

		return result.toString();
	}

	/**
	 * Returns the string for this i18n pattern with the provided user locale.
	 */
	public String getString(String language) {
		Locale locale = LocaleHelper.fromLanguage(language);
		return getString(locale);
	}

	/**
	 * Formats only through the MEDIUM style date formatter for the locale. A null locale means the
	 * default.
	 */
	private String format(TemporalAccessor dateTime, Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		DateTimeFormatter formatter = DateTimeFormatterCache.getDateFormatter(FormatStyle.MEDIUM, locale);
		return formatter.format(dateTime);
	}

	@Override
	public I18NPattern clone() {
		// Elements with a public clone() method are cloned by reflection. For any other element,
		// or when the call fails, the same reference is added. A null element stays null because
		// getClass throws and the catch adds it.
		I18NPattern clone = new I18NPattern(this.size());
		for (Object element : list) {
			try {
				// use clone() method if element object has one
				Method method = element.getClass().getMethod("clone");
				clone.add(method.invoke(element));
			} catch (Exception e) {
				// otherwise, just add element as reference
				clone.add(element);
			}
		}
		if (replacements != null) {
			clone.replacements = CloneHelper.deepCloneHashMap(replacements);
		}

		return clone;
	}

	/**
	 * Use this hashCode() method to ensure that any equal I18NPattern instances
	 * get the exact same hashCode.
	 */
    @Override
	public int hashCode() {
		int result = 1;

		final int PRIME = 31;
		// A null and an empty collection both contribute 0, so a lazily created but empty
		// replacements map does not change the hash.
		result = PRIME * result + ((list == null || list.isEmpty()) ? 0 : list.hashCode());
		result = PRIME * result + ((replacements == null || replacements.isEmpty()) ? 0 : replacements.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object other) {
		// Elements are compared in order, and a subclass instance can compare equal to a plain
		// I18NPattern.
		if (other instanceof I18NPattern) {
			final I18NPattern otherI18NPattern = (I18NPattern) other;
			boolean listEqual = EqualsHelper.isEqual(list, otherI18NPattern.list);
			if (listEqual) {
                boolean replacementsEqual = EqualsHelper.isEqual(replacements, otherI18NPattern.replacements);
                return replacementsEqual;
            } else {
                return false;
            }
		}

		return false;
	}

	/**
	 * Replacements are used to change the original content of the list, see getString(...). <br>
	 * The usage of this method is lazy to save memory if replacements aren't necessary. <br>
	 * Usage of replacements is accidental and shouldn't dominate the I18NPattern.
	 *
	 * @return an internal replacement-List, needed to store pattern replacements.
	 */
	protected Map<String, Object> getReplacementsMap() {
		// encapsulate field so that replacements is initialized lazily
		if (replacements == null) {
			replacements = new HashMap<String, Object>();
		}

		return replacements;
	}

	/**
	 * Put a pattern and value into the internal replacement map. This could be
	 * used to motivate search and replace actions on the list of I18NPattern.
	 * The order of those actions aren't clear, because the current
	 * implementation uses a hash map, so every action search could replace
	 * values from other search and replace actions. Anyway you can use {@link I18NString} and {@link Number} as pattern values.
	 *
	 * @param pattern   Normally a string like: '#10', may be even regex
	 * @param value     Normally a string, {@link I18NString} or {@link Number},
	 *                  others could lead to chaotically string replacements
	 * @return this I18NPattern
	 */
	public I18NPattern putReplacement(String pattern, String value) {
		// Putting the same pattern again overwrites the earlier value, whatever its type.
		getReplacementsMap().put(pattern, value);
		return this;
	}

	public I18NPattern putReplacement(String pattern, I18NString value) {
		getReplacementsMap().put(pattern, value);
		return this;
	}

	public I18NPattern putReplacement(String pattern, Number value) {
		getReplacementsMap().put(pattern, value);
		return this;
	}

    public I18NPattern putReplacement(String pattern, ZonedDateTime value) {
        getReplacementsMap().put(pattern, value);
        return this;
    }

	@Deprecated
	public I18NPattern putReplacement(String pattern, Date value) {
		// You should prefer putReplacement(String, ZonedDateTime) instead.
        getReplacementsMap().put(pattern, value);
		return this;
	}

	public I18NPattern putReplacement(String pattern, CurrencyAmount value) {
		getReplacementsMap().put(pattern, value);
		return this;
	}

	public XMLContainer getXML() {
		Element root = I18NPatternGetXMLHelper.getElement(this);
		Document document = new Document(root);

		return new XMLContainer(document);
	}

	public void setXML(final XMLContainer container) {
		// Existing elements and replacements are discarded before the XML content is loaded.
		clear();
		Document document = container.getDocument();
		Element rootElement = document.getRootElement();
		I18NPattern pattern = I18NPatternSetXMLHelper.handleI18NPattern(rootElement);
		list.addAll(pattern.list);
		if (pattern.replacements != null) {
			// just copy the replacements-list
			getReplacementsMap().putAll(pattern.replacements);
		}
	}

	/**
	 * Returns the same String as {@link I18NPattern#getString()} in the
	 * default locale.
	 */
	@Override
	public String toString() {
		return getString();
	}

	public I18NPattern append(Object part) {
		list.add(part);
		return this;
	}

	/**
	 * Only passes the loader down to nested patterns; nothing is stored here.
	 */
	public void setClassLoader(ClassLoader classLoader) {
		for (Object o : list) {
			if (o instanceof I18NPattern) {
				I18NPattern i18nPattern = (I18NPattern) o;
				i18nPattern.setClassLoader(classLoader);
			}
		}
	}

	@Override
	public int compareTo(I18NPattern other) {
		return ObjectComparator.getInstance().compare(this, other);
	}

	public int getElementCount(Object element) {
		int count = 0;
		for (Object o : list) {
			if (ValueHelper.isEqual(o, element)) {
				count++;
			}
		}

		return count;
	}

	public boolean add(Object o) {
		return list.add(o);
	}

	public void add(int index, Object o) {
		list.add(index, o);
	}

	/**
	 * Unlike addAll(Collection), this also merges the other pattern's replacements, and equal keys
	 * take the other pattern's values.
	 */
	public boolean addAll(I18NPattern i18nPattern) {
		// the replacement list must be added too
		if (i18nPattern.replacements != null) {
			getReplacementsMap().putAll(i18nPattern.replacements);
		}
		return list.addAll(i18nPattern.list);
	}

	public boolean addAll(Collection<? extends Object> col) {
		return list.addAll(col);
	}

	/**
	 * This is the live internal list, so changes through it change this pattern.
	 */
	public List<Object> getList() {
		return list;
	}

	public void clear() {
		// remove all elements from the internal list
		list.clear();
		// remove all replacements
		if (replacements != null) {
			replacements.clear();
		}
	}

	/**
	 * Only elements count, so a pattern with replacements but no elements is empty.
	 */
	public boolean isEmpty() {
		return list.isEmpty();
	}

	public Iterator<Object> iterator() {
		return list.iterator();
	}

	public int size() {
		return list.size();
	}



}
