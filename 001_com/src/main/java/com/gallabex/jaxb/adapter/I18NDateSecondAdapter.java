/*
 * Converts I18NDateSecond values to and from second-precision date-time text for JAXB. Unmarshal
 * tries its own pattern first, then TypeHelper's string parser.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDateSecond;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public final class I18NDateSecondAdapter extends XmlAdapter<String, I18NDateSecond>
{
	/**
	 * The offset is optional: both ...T14:30:45 and ...T14:30:45+01:00 parse, and formatting
	 * writes the offset only when the value supplies one.
	 */
	private final static String PATTERN = "yyyy-MM-dd'T'HH:mm:ss[XXX]";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NDateSecond i18NDateSecond) throws Exception
	{
		String result = null;
		if (i18NDateSecond != null)
		{
			result = FORMATTER.format(i18NDateSecond);
		}

		return result;
	}

	@Override
	public I18NDateSecond unmarshal(String s) throws Exception
	{
		I18NDateSecond i18NDateSecond = null;
		if (StringHelper.isNotEmpty(s))
		{
			try
			{
				// Any exception, from the parse or from the conversion, triggers the fallback. A
				// failure there propagates to the caller.
				final TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
				i18NDateSecond = TypeHelper.toI18NDateSecond(parsedTemporalAccessor);
			}
			catch (Exception e)
			{
				// fall back to the general parser if the pattern does not match
				i18NDateSecond = TypeHelper.toI18NDateSecond(s);
			}
		}

		return i18NDateSecond;
	}


	public static String toString(I18NDateSecond i18nInstant)
	{
		return FORMATTER.format(i18nInstant);
	}
}
