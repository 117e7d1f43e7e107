/*
 * Rebuilds an I18NPattern from the element tree that I18NPatternGetXMLHelper writes.
 * handleI18NPattern walks the children in document order: it adds each part through getPart and
 * fills the replacements map from a replacementList. getPart maps each element name to a value
 * type and calls back into handleI18NPattern for nested patterns. Every failure to read reaches
 * the caller as an IllegalArgumentException.
 */
package com.gallabex.i18n;

import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.TypeHelper;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.jdom2.Element;

/**
 * Reads the XML that {@link I18NPatternGetXMLHelper} writes. Numbers are read as BigDecimal
 * (the deprecated elements dbl and flt as Double and Float), dates as ZonedDateTime.
 */
public class I18NPatternSetXMLHelper {

	/**
	 * @throws IllegalArgumentException if the XML holds an element or value that cannot be read
	 */
	public static I18NPattern handleI18NPattern(Element patternElement) {
		I18NPattern i18nPattern = new I18NPattern();
		// Children are taken in document order, so the written part order is kept. A
		// replacementList may stand anywhere among the parts and adds no part of its own.
		for (Element child : patternElement.getChildren()) {
			if (I18NPattern.REPLACEMENT_LIST_ELEMENT.equals(child.getName())) {
				for (Element replacement : child.getChildren(I18NPattern.REPLACEMENT_ELEMENT)) {
					String placeholder = replacement.getChildText(I18NPattern.REPLACEMENT_PLACEHOLDER_ELEMENT);
					Object value = null;
					Element valueElement = replacement.getChild(I18NPattern.REPLACEMENT_VALUE_ELEMENT);
					// Only the first child of the value element is read. A missing or empty value
					// element gives a null replacement.
					if (valueElement != null && !valueElement.getChildren().isEmpty()) {
						value = getPart(valueElement.getChildren().get(0));
					}
					// Without a placeholder element, getChildText returns null, and that null is
					// passed on as the key.
					i18nPattern.getReplacementsMap().put(placeholder, value);
				}
			}
			else {
				i18nPattern.add(getPart(child));
			}
		}
		return i18nPattern;
	}

	private static Object getPart(Element element) {
		String name = element.getName();
		String text = element.getText();
		// An IllegalArgumentException, including NumberFormatException from BigDecimal and the one
		// from Enum.valueOf, is rethrown unchanged. Every other runtime failure, such as a
		// DateTimeParseException or the ClassCastException from asSubclass, is wrapped with the
		// element's name and text.
		try {
			switch (name) {
				case I18NPattern.I18N_PATTERN_ELEMENT:
					return handleI18NPattern(element);
				case I18NPattern.STRING_ELEMENT:
					return text;
				case I18NPattern.LANGUAGE_STRING_ELEMENT:
					return new LanguageString(text);
				case I18NPattern.I18N_STRING_ENUM:
					return getEnum(element.getAttributeValue(I18NPatternGetXMLHelper.CLASS_ATTRIBUTE), text);
				case I18NPattern.I18N_DATE_ELEMENT:
					return TypeHelper.toI18NTemporal(text);
				case I18NPattern.DATE_ELEMENT:
					return ZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME);
				case I18NPattern.CURRENCY_AMOUNT_ELEMENT:
					return new CurrencyAmount(new BigDecimal(text), element.getAttributeValue(I18NPattern.CURRENCY_ATTRIBUTE));
				// Always a BigDecimal, whatever Number type was written.
				case I18NPattern.NUMBER_ELEMENT:
					return new BigDecimal(text);
				// dbl and flt are only ever read; I18NPatternGetXMLHelper never writes them.
				case I18NPattern.DOUBLE_ELEMENT:
					return Double.valueOf(text);
				case I18NPattern.FLOAT_ELEMENT:
					return Float.valueOf(text);
				default:
					throw new IllegalArgumentException("Unknown element <" + name + "> in an i18nPattern");
			}
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		catch (RuntimeException e) {
			throw new IllegalArgumentException("Cannot read <" + name + ">" + text + "</" + name + ">", e);
		}
	}

	/**
	 * Loads the class named in the attribute and looks the constant up by name. A class that is
	 * not an enum makes asSubclass throw ClassCastException, which getPart wraps. An unknown
	 * constant name makes Enum.valueOf throw IllegalArgumentException.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object getEnum(String className, String constantName) {
		try {
			Class<?> enumClass = Class.forName(className, true, getClassLoader());
			return Enum.valueOf((Class<? extends Enum>) enumClass.asSubclass(Enum.class), constantName);
		}
		catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unknown enum class " + className, e);
		}
	}

	/**
	 * Prefers the thread's context class loader, so enum classes known only to the running
	 * application can be found. It falls back to this class's own loader when the thread has none.
	 */
	private static ClassLoader getClassLoader() {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		return classLoader != null ? classLoader : I18NPatternSetXMLHelper.class.getClassLoader();
	}
}
