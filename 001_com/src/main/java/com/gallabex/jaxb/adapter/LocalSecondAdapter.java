/*
 * Converts LocalTime values to and from HH:mm:ss text for JAXB. Parsing uses only this pattern and
 * has no fallback parser.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public final class LocalSecondAdapter extends XmlAdapter<String, LocalTime>
{
	private final static String PATTERN = "HH:mm:ss";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(LocalTime localSecond) throws Exception
	{
		String result = null;
		if (localSecond != null)
		{
			// Fractions of a second are dropped, so 14:30:45.5 marshals as 14:30:45.
			result = FORMATTER.format(localSecond);
		}

		return result;
	}

	@Override
	public LocalTime unmarshal(String s) throws Exception
	{
		LocalTime localSecond = null;
		if (StringHelper.isNotEmpty(s))
		{
			localSecond = toLocalTime(s);
		}

		return localSecond;
	}

	public static String toString(LocalTime localTime)
	{
		return FORMATTER.format(localTime);
	}

	/**
	 * Parsing is strict to the pattern: 14:30 without seconds fails with a DateTimeParseException.
	 * TypeHelper turns the parsed fields into a LocalTime.
	 */
	public static LocalTime toLocalTime(String s)
	{
		TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
		return TypeHelper.toLocalTime(parsedTemporalAccessor);
	}
}
