/*
 * Stores a custom field value as one text and converts it both ways: the setters turn lists and
 * table-cell objects into that text, getValues splits it back into choice values, and
 * valueToGUIString formats it for display by the field's type and choices. Writing and reading
 * must use the same formats, and a choice value must not contain LIST_SEPARATOR, since reading
 * splits on it.
 */
package com.gallabex.messeinfo.contact;

import com.gallabex.messeinfo.kernel.IEntity;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The value of a custom field, stored as text: numbers as plain decimals, dates as ISO dates
 * (yyyy-MM-dd), date-times as ISO date-times (yyyy-MM-ddTHH:mm), booleans as "true"/"false" and
 * the chosen values of a list as their stored values separated by LIST_SEPARATOR.
 */
public abstract class CustomFieldValue implements IEntity<Long> {

	private static final long serialVersionUID = 1L;

	public static final String LIST_SEPARATOR = ",";

	private Long customFieldPK;

	private String value;


	public Long getCustomFieldPK() {
		return customFieldPK;
	}

	public void setCustomFieldPK(Long customFieldPK) {
		this.customFieldPK = customFieldPK;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setValue(List<String> values) {
		// A null list gives null; an empty list gives "", which getValues reads back as no values.
		this.value = values == null ? null : String.join(LIST_SEPARATOR, values);
	}

	/**
	 * Sets the value from an object of a table cell (text, number, date or boolean), converted
	 * for the type of the field.
	 */
	public void setValue(Object value, CustomFieldType customFieldType) {
		if (value == null) {
			this.value = null;
		}
		else if (value instanceof Date && customFieldType == CustomFieldType.DAT) {
			// Only DAT keeps the date part alone, taken in the default zone; any other type given
			// a Date is stored as a date-time.
			this.value = LocalDate.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault()).toString();
		}
		else if (value instanceof Date) {
			// Seconds and nanos are cut so the text is yyyy-MM-ddTHH:mm, which
			// LocalDateTime.toString prints when both are zero.
			this.value = LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault()).withSecond(0).withNano(0).toString();
		}
		else if (value instanceof Number) {
			// Going through BigDecimal gives plain decimals: 12.500 becomes "12.5", 100 becomes
			// "100" rather than "1E+2", and a Double 1.0 becomes "1".
			this.value = new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
		}
		else {
			this.value = value.toString().trim();
		}
	}

	/**
	 * @return the chosen values of a list
	 */
	public List<String> getValues() {
		// Null or empty text gives an empty list; otherwise "a,b" gives [a, b] in a fixed-size
		// list.
		return value == null || value.isEmpty() ? Collections.emptyList() : Arrays.asList(value.split(LIST_SEPARATOR));
	}

	/**
	 * @return the value as shown to a user: dates formatted for the locale, chosen values by their
	 * labels (separated by ", "), and other values as they are
	 */
	public static String valueToGUIString(CustomFieldValue customFieldValue, CustomField customField, Locale locale) {
		String value = customFieldValue.getValue();
		if (value == null || value.isEmpty()) {
			return "";
		}
		switch (customField.getCustomFieldType()) {
			case DAT:
				return LocalDate.parse(value).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale));
			case DTM:
				return LocalDateTime.parse(value).format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(locale));
			case COM:
			case RAD:
			case LIS:
			case CHK:
				List<String> labels = new ArrayList<>();
				for (String listValue : customFieldValue.getValues()) {
					CustomFieldListValue customFieldListValue = customField.getCustomFieldListValue(listValue);
					// A stored value with no matching choice is shown as stored: "A,B" with A
					// labelled Yes gives "Yes, B".
					labels.add(customFieldListValue == null ? listValue : customFieldListValue.getLabel().getString(locale));
				}
				return String.join(", ", labels);
			default:
				return value;
		}
	}
}
