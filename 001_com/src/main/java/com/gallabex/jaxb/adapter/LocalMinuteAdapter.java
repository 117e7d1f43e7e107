/*
 * Converts LocalTime values to and from HH:mm text for JAXB. Unlike the date-time adapters,
 * parsing uses only this pattern and has no fallback.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public final class LocalMinuteAdapter extends XmlAdapter<String, LocalTime>
{
	private final static String PATTERN = "HH:mm";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(LocalTime localMinute) throws Exception
	{
		String result = null;
		if (localMinute != null)
		{
			// Seconds and smaller units are dropped, so 14:30:45 marshals as 14:30.
			result = FORMATTER.format(localMinute);
		}

		return result;
	}

	@Override
	public LocalTime unmarshal(String s) throws Exception
	{
		LocalTime localMinute = null;
		if (StringHelper.isNotEmpty(s))
		{
			localMinute = toLocalTime(s);
		}

		return localMinute;
	}

	public static String toString(LocalTime localTime)
	{
		return FORMATTER.format(localTime);
	}

	/**
	 * Parsing is strict to the pattern: 14:30:45 fails with a DateTimeParseException instead of
	 * being truncated. TypeHelper turns the parsed fields into a LocalTime.
	 */
	public static LocalTime toLocalTime(String s)
	{
		TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
		return TypeHelper.toLocalTime(parsedTemporalAccessor);
	}
}
