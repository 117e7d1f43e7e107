/*
 * Converts I18NTimestamp values to and from second-precision date-time text with optional
 * milliseconds and offset. Unmarshal tries that pattern first, then TypeHelper's string parser.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NTimestamp;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public final class I18NTimestampAdapter extends XmlAdapter<String, I18NTimestamp>
{
	/**
	 * Both bracketed parts are optional: ...T14:30:45, ...T14:30:45.123 and ...T14:30:45.123+01:00
	 * all parse. When formatting, each part appears only if the value supplies its field.
	 */
	private final static String PATTERN = "yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX]";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NTimestamp i18NTimestamp) throws Exception
	{
		String result = null;
		if (i18NTimestamp != null)
		{
			result = FORMATTER.format(i18NTimestamp);
		}

		return result;
	}

	@Override
	public I18NTimestamp unmarshal(String s) throws Exception
	{
		I18NTimestamp i18NTimestamp = null;
		if (StringHelper.isNotEmpty(s))
		{
			try
			{
				// Any exception here routes to the string fallback. If that also fails, its
				// exception reaches the caller.
				final TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
				i18NTimestamp = TypeHelper.toI18NTimestamp(parsedTemporalAccessor);
			}
			catch (Exception e)
			{
				// fall back to the general parser if the pattern does not match
				i18NTimestamp = TypeHelper.toI18NTimestamp(s);
			}
		}

		return i18NTimestamp;
	}


	public static String toString(I18NTimestamp i18nInstant)
	{
		return FORMATTER.format(i18nInstant);
	}
}
