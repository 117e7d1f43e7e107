/*
 * Reads and writes the value of one table:table-cell element. The type comes from
 * office:value-type: number types are read from office:value, dates from office:date-value,
 * booleans from office:boolean-value, and cells without a known type from their text:p paragraphs.
 * The getValueAs methods start from getValue, convert strings through TypeHelper and turn failures
 * into IncompatibleCellTypeException. writeValue clears every value attribute and paragraph before
 * writing a new type, value and text, and formatDate writes the forms parseDate reads, both in the
 * system's default zone.
 */
package com.gallabex.report.od;

import com.gallabex.time.I18NDate;
import com.gallabex.util.TypeHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.List;

import org.jdom2.Element;

/**
 * A cell of a table (table:table-cell). The value is read from its office value attributes, or
 * from its text for text cells.
 */
public class TableCell {

	private final Element element;

	private final ODType odType;


	/**
	 * A new cell, not yet in a row (see TableRow.addCell).
	 */
	public TableCell(ODType odType) {
		// The element has no parent yet; TableRow.insertElement detaches and places it.
		this(new Element("table-cell", ODDocument.TABLE), odType);
	}


	TableCell(Element element, ODType odType) {
		this.element = element;
		this.odType = odType;
	}


	Element getElement() {
		return element;
	}


	public ODType getODType() {
		return odType;
	}


	private String getValueType() {
		return element.getAttributeValue("value-type", ODDocument.OFFICE);
	}


	/**
	 * The text of the cell, paragraphs joined by line breaks.
	 */
	private String getText() {
		// Only direct text:p children count; getValue of each includes the text of all its
		// descendants, such as spans.
		List<Element> paragraphs = element.getChildren("p", ODDocument.TEXT);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < paragraphs.size(); i++) {
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(paragraphs.get(i).getValue());
		}
		return sb.toString();
	}


	public boolean isEmpty() {
		// A cell with a value type is never empty, even if its text is; one without a type is
		// empty only when its paragraphs hold no text.
		return getValueType() == null && getText().isEmpty();
	}


	/**
	 * The value by cell type: BigDecimal for numbers, Date for dates, Boolean, or the text; null
	 * for an empty cell.
	 */
	public Object getValue() {
		String valueType = getValueType();
		// Percentage and currency cells are read the same way as floats, as the plain number in
		// office:value.
		if ("float".equals(valueType) || "percentage".equals(valueType) || "currency".equals(valueType)) {
			return new BigDecimal(element.getAttributeValue("value", ODDocument.OFFICE));
		}
		if ("date".equals(valueType)) {
			return parseDate(element.getAttributeValue("date-value", ODDocument.OFFICE));
		}
		if ("boolean".equals(valueType)) {
			return Boolean.valueOf(element.getAttributeValue("boolean-value", ODDocument.OFFICE));
		}
		String text = getText();
		// Without a known type the text decides, and an empty text gives null rather than "".
		return text.isEmpty() ? null : text;
	}


	/**
	 * The value as text; numbers without formatting (e.g. "1234.5"), dates as ISO date. Null for an
	 * empty cell.
	 */
	public String getValueAsString() {
		String valueType = getValueType();
		if ("float".equals(valueType) || "percentage".equals(valueType) || "currency".equals(valueType)) {
			// Trailing zeros are dropped without exponent form: "100.00" becomes 1E+2 by
			// stripTrailingZeros and "100" by toPlainString; "1234.50" becomes "1234.5".
			return new BigDecimal(element.getAttributeValue("value", ODDocument.OFFICE)).stripTrailingZeros().toPlainString();
		}
		if ("date".equals(valueType)) {
			// Date cells give the stored attribute text unchanged.
			return element.getAttributeValue("date-value", ODDocument.OFFICE);
		}
		if ("boolean".equals(valueType)) {
			return element.getAttributeValue("boolean-value", ODDocument.OFFICE);
		}
		String text = getText();
		return text.isEmpty() ? null : text;
	}


	public Number getValueAsNumber() throws IncompatibleCellTypeException {
		Object value = getValue();
		if (value == null || value instanceof Number) {
			// Empty cells give null and numeric cells their BigDecimal; date and boolean cells
			// fall through to the exception.
			return (Number) value;
		}
		if (value instanceof String) {
			try {
				// Text is trimmed before TypeHelper.toNumber, and a ParseException or
				// RuntimeException from it ends in the exception below.
				return TypeHelper.toNumber(((String) value).trim());
			}
			catch (ParseException | RuntimeException e) {
				// no number
			}
		}
		throw new IncompatibleCellTypeException("Cell value '" + value + "' is no number");
	}


	public BigDecimal getValueAsBigDecimal() throws IncompatibleCellTypeException {
		Number number = getValueAsNumber();
		if (number == null || number instanceof BigDecimal) {
			return (BigDecimal) number;
		}
		// Going through toString keeps the decimal form: a Double 0.1 becomes 0.1, not the binary
		// expansion that new BigDecimal(double) gives.
		return new BigDecimal(number.toString());
	}


	public Date getValueAsDate() throws IncompatibleCellTypeException {
		Object value = getValue();
		if (value == null || value instanceof Date) {
			return (Date) value;
		}
		if (value instanceof String) {
			try {
				// Same pattern as for numbers: trimmed text through TypeHelper.toDate, any failure
				// ends in the exception below.
				return TypeHelper.toDate(((String) value).trim());
			}
			catch (ParseException | RuntimeException e) {
				// no date
			}
		}
		throw new IncompatibleCellTypeException("Cell value '" + value + "' is no date");
	}


	public I18NDate getValueAsI18NDate() throws IncompatibleCellTypeException {
		Date date = getValueAsDate();
		return date == null ? null : TypeHelper.toI18NDate(date);
	}


	public Boolean getValueAsBoolean() throws IncompatibleCellTypeException {
		Object value = getValue();
		if (value == null || value instanceof Boolean) {
			return (Boolean) value;
		}
		// Every non-Boolean value, numbers and dates too, is handed to TypeHelper.toBoolean; any
		// failure becomes IncompatibleCellTypeException.
		try {
			return TypeHelper.toBoolean(value);
		}
		catch (ParseException | RuntimeException e) {
			throw new IncompatibleCellTypeException("Cell value '" + value + "' is no boolean");
		}
	}


	/**
	 * Sets the value with its type; null empties the cell.
	 */
	public void setValue(Object value) {
		writeValue(element, value);
	}


	/**
	 * Writes the value and type attributes and the text of a cell. Numbers become float cells,
	 * Date and date-time values date cells, Boolean boolean cells, anything else a text cell.
	 */
	static void writeValue(Element cell, Object value) {
		// Everything from the old value goes first, so a cell changing type keeps nothing of it; a
		// former boolean cell set to a number would otherwise keep its boolean-value.
		cell.removeAttribute("value-type", ODDocument.OFFICE);
		cell.removeAttribute("value", ODDocument.OFFICE);
		cell.removeAttribute("date-value", ODDocument.OFFICE);
		cell.removeAttribute("boolean-value", ODDocument.OFFICE);
		cell.removeAttribute("string-value", ODDocument.OFFICE);
		cell.removeAttribute("value-type", ODDocument.CALCEXT);
		cell.removeChildren("p", ODDocument.TEXT);

		if (value == null) {
			// Null leaves the cell with no type and no paragraphs, which isEmpty reports as empty.
			return;
		}

		String valueType;
		String text;
		if (value instanceof Number) {
			valueType = "float";
			// Built from toString, so a Double 1.0E7 is written as "10000000" and an Integer 5 as
			// "5"; the same text goes into office:value and the paragraph.
			text = new BigDecimal(value.toString()).toPlainString();
			cell.setAttribute("value", text, ODDocument.OFFICE);
		}
		else if (value instanceof Boolean) {
			valueType = "boolean";
			text = value.toString();
			cell.setAttribute("boolean-value", text, ODDocument.OFFICE);
		}
		else if (value instanceof Date || value instanceof LocalDate || value instanceof LocalDateTime
				|| value instanceof ZonedDateTime || value instanceof OffsetDateTime) {
			valueType = "date";
			text = formatDate(value);
			cell.setAttribute("date-value", text, ODDocument.OFFICE);
		}
		else {
			valueType = "string";
			// Text cells get only the type and the paragraphs, no office:string-value.
			text = value.toString();
		}
		cell.setAttribute("value-type", valueType, ODDocument.OFFICE);

		// Limit -1 keeps trailing empty lines: "a\n" gives paragraphs "a" and "", which getText
		// joins back to "a\n".
		for (String line : text.split("\n", -1)) {
			cell.addContent(new Element("p", ODDocument.TEXT).setText(line));
		}
	}


	private static String formatDate(Object value) {
		// LocalDate is written as an ISO date; Date, ZonedDateTime and OffsetDateTime become a
		// local date-time in the system's default zone.
		if (value instanceof LocalDate) {
			return value.toString();
		}
		LocalDateTime dateTime;
		if (value instanceof Date) {
			dateTime = LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault());
		}
		else if (value instanceof LocalDateTime) {
			dateTime = (LocalDateTime) value;
		}
		else {
			dateTime = LocalDateTime.ofInstant(java.time.Instant.from((TemporalAccessor) value), ZoneId.systemDefault());
		}
		// Midnight is written as a date only; other times keep the ISO time part, where
		// LocalDateTime.toString drops zero seconds, so 14:05:00 gives "T14:05".
		if (dateTime.toLocalTime().equals(java.time.LocalTime.MIDNIGHT)) {
			return dateTime.toLocalDate().toString();
		}
		return dateTime.toString();
	}


	private static Date parseDate(String dateValue) {
		// Ten characters or fewer is read as a date-only value at the start of the day, longer
		// text as a local date-time; the result is placed in the system's default zone.
		LocalDateTime dateTime = dateValue.length() <= 10
			? LocalDate.parse(dateValue).atStartOfDay()
			: LocalDateTime.parse(dateValue);
		return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
	}
}
