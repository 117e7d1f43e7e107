/*
 * Turns an I18NPattern into a JDOM element tree. getElement walks the pattern's parts in order and
 * asks getPartElement for one child element per part, then appends a replacementList built from
 * the pattern's replacements map. getPartElement chooses the element by the part's runtime type
 * and calls back into getElement for nested patterns, so patterns nest to any depth. The element
 * names come from I18NPattern constants, and I18NPatternSetXMLHelper reads the same constants, so
 * a name change there affects both directions.
 */
package com.gallabex.i18n;

import com.gallabex.time.I18NTemporal;
import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.TypeHelper;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;

import org.jdom2.Element;

/**
 * Writes an {@link I18NPattern} as XML, read back by {@link I18NPatternSetXMLHelper}:
 * <pre>
 * &lt;i18nPattern&gt;
 *   &lt;s&gt;text&lt;/s&gt;
 *   &lt;ls&gt;de="Text";en="text"&lt;/ls&gt;
 *   &lt;i18nStringEnum class="com.gallabex.util.UtilLabel"&gt;Yes&lt;/i18nStringEnum&gt;
 *   &lt;i18nDate&gt;2013-01-20&lt;/i18nDate&gt;
 *   &lt;date&gt;2013-01-20T16:51:37.123+01:00[Europe/Berlin]&lt;/date&gt;
 *   &lt;cur cur="EUR"&gt;12.50&lt;/cur&gt;
 *   &lt;num&gt;42&lt;/num&gt;
 *   &lt;i18nPattern&gt;...&lt;/i18nPattern&gt;
 *   &lt;replacementList&gt;
 *     &lt;replacement&gt;&lt;placeholder&gt;#1&lt;/placeholder&gt;&lt;value&gt;&lt;s&gt;x&lt;/s&gt;&lt;/value&gt;&lt;/replacement&gt;
 *   &lt;/replacementList&gt;
 * &lt;/i18nPattern&gt;
 * </pre>
 * Other I18NStrings are written as language strings of the default languages, any other object
 * as the text of toString(). Null elements are left out.
 */
public class I18NPatternGetXMLHelper {

	/**
	 * Names the attribute that holds the fully qualified enum class. It is package-visible because
	 * I18NPatternSetXMLHelper reads the attribute through this same constant.
	 */
	static final String CLASS_ATTRIBUTE = "class";

	public static Element getElement(I18NPattern i18nPattern) {
		Element root = new Element(I18NPattern.I18N_PATTERN_ELEMENT);
		for (Object part : i18nPattern.getList()) {
			Element element = getPartElement(part);
			if (element != null) {
				root.addContent(element);
			}
		}

		// The field is read directly and may be null. Both null and an empty map leave the
		// replacementList element out.
		Map<String, Object> replacements = i18nPattern.replacements;
		if (replacements != null && !replacements.isEmpty()) {
			Element replacementList = new Element(I18NPattern.REPLACEMENT_LIST_ELEMENT);
			for (Map.Entry<String, Object> entry : replacements.entrySet()) {
				Element replacement = new Element(I18NPattern.REPLACEMENT_ELEMENT);
				replacement.addContent(new Element(I18NPattern.REPLACEMENT_PLACEHOLDER_ELEMENT).setText(entry.getKey()));
				// The value element is written even when the replacement value is null and gives
				// no child. The reader then finds an empty value and restores null for that
				// placeholder, so the placeholder itself survives the round trip.
				Element value = new Element(I18NPattern.REPLACEMENT_VALUE_ELEMENT);
				Element valueElement = getPartElement(entry.getValue());
				if (valueElement != null) {
					value.addContent(valueElement);
				}
				replacement.addContent(value);
				replacementList.addContent(replacement);
			}
			root.addContent(replacementList);
		}
		return root;
	}

	/**
	 * The branch order matters. The enum test must come before the two language string branches,
	 * so an enum constant that is an I18NString is stored by name. LanguageString is tested before
	 * the general I18NString branch, so it is written as is rather than copied. Only a null part
	 * returns null.
	 */
	private static Element getPartElement(Object part) {
		Element element = null;
		if (part instanceof I18NPattern nestedPattern) {
			element = getElement(nestedPattern);
		}
		else if (part instanceof I18NTemporal i18nTemporal) {
			element = new Element(I18NPattern.I18N_DATE_ELEMENT).setText(i18nTemporal.formatDefault());
		}
		else if (part instanceof Enum<?> enumValue && part instanceof I18NString) {
			element = new Element(I18NPattern.I18N_STRING_ENUM).setText(enumValue.name());
			element.setAttribute(CLASS_ATTRIBUTE, enumValue.getDeclaringClass().getName());
		}
		else if (part instanceof LanguageString languageString) {
			element = new Element(I18NPattern.LANGUAGE_STRING_ELEMENT).setText(languageString.getDataString());
		}
		else if (part instanceof I18NString i18nString) {
			LanguageString languageString = new LanguageString(i18nString);
			element = new Element(I18NPattern.LANGUAGE_STRING_ELEMENT).setText(languageString.getDataString());
		}
		else if (part instanceof ZonedDateTime zonedDateTime) {
			// ISO_ZONED_DATE_TIME keeps both the offset and the bracketed region id, so the
			// reader's ZonedDateTime.parse restores the zone and not just the offset.
			element = new Element(I18NPattern.DATE_ELEMENT).setText(DateTimeFormatter.ISO_ZONED_DATE_TIME.format(zonedDateTime));
		}
		else if (part instanceof Date date) {
			// A Date has no zone. It is converted with TypeHelper.toZonedDateTime, so it comes
			// back from the reader as a ZonedDateTime, not as a Date.
			ZonedDateTime zonedDateTime = TypeHelper.toZonedDateTime(date);
			element = new Element(I18NPattern.DATE_ELEMENT).setText(DateTimeFormatter.ISO_ZONED_DATE_TIME.format(zonedDateTime));
		}
		else if (part instanceof CurrencyAmount currencyAmount) {
			// toPlainString avoids exponent notation such as 1E+3. The reader parses the text with
			// new BigDecimal, so a scale such as that of 12.50 is kept.
			element = new Element(I18NPattern.CURRENCY_AMOUNT_ELEMENT).setText(currencyAmount.getAmount().toPlainString());
			element.setAttribute(I18NPattern.CURRENCY_ATTRIBUTE, currencyAmount.getCurrency());
		}
		else if (part instanceof Number number) {
			// Every other Number is written through toString. The reader always returns a
			// BigDecimal, so an Integer 42 comes back as BigDecimal 42.
			element = new Element(I18NPattern.NUMBER_ELEMENT).setText(number.toString());
		}
		else if (part != null) {
			// Fallback for any other object: it is written as plain text and comes back from the
			// reader as a String.
			element = new Element(I18NPattern.STRING_ELEMENT).setText(part.toString());
		}
		return element;
	}
}
