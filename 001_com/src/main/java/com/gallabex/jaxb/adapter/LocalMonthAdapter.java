/*
 * Stores a LocalDate as its year and month only, as yyyy-MM text for JAXB. Unmarshal parses the
 * text itself, without TypeHelper, so the day of the month is lost across a round trip.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;

public final class LocalMonthAdapter extends XmlAdapter<String, LocalDate>
{
	private final static String PATTERN = "yyyy-MM";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(LocalDate localMonth) throws Exception
	{
		String result = null;
		if (localMonth != null)
		{
			result = FORMATTER.format(localMonth);
		}

		return result;
	}

	@Override
	public LocalDate unmarshal(String s) throws Exception
	{
		LocalDate localMonth = null;
		if (StringHelper.isNotEmpty(s))
		{
			localMonth = toLocalDate(s);
		}

		return localMonth;
	}

    public static String toString(LocalDate localMonth)
    {
        return FORMATTER.format(localMonth);
    }

    /**
     * Builds the date from YEAR and MONTH_OF_YEAR with the day fixed at 1, so a date on the 17th
     * comes back as the 1st of the same month. Text that does not match yyyy-MM throws a
     * DateTimeParseException.
     */
    public static LocalDate toLocalDate(String s)
    {
        TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
        LocalDate localMonth = LocalDate.of(parsedTemporalAccessor.get(ChronoField.YEAR), parsedTemporalAccessor.get(ChronoField.MONTH_OF_YEAR), 1);
        return localMonth;
    }

}
