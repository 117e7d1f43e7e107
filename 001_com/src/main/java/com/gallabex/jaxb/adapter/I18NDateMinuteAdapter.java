/*
 * Converts I18NDateMinute values to and from minute-precision date-time text for JAXB. Unmarshal
 * tries its own pattern first, then TypeHelper's string parser.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDateMinute;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

public final class I18NDateMinuteAdapter extends XmlAdapter<String, I18NDateMinute>
{
	/**
	 * The offset is optional: both ...T14:30 and ...T14:30+01:00 parse, and formatting writes the
	 * offset only when the value supplies one.
	 */
	private final static String PATTERN = "yyyy-MM-dd'T'HH:mm[XXX]";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NDateMinute i18NDateMinute) throws Exception
	{
		String result = null;
		if (i18NDateMinute != null)
		{
			result = FORMATTER.format(i18NDateMinute);
		}

		return result;
	}

	@Override
	public I18NDateMinute unmarshal(String s) throws Exception
	{
		I18NDateMinute i18NDateMinute = null;
		if (StringHelper.isNotEmpty(s))
		{
			try
			{
				// Any exception, from the parse or from the conversion, triggers the fallback. A
				// failure there propagates to the caller.
				final TemporalAccessor parsedTemporalAccessor = FORMATTER.parse(s);
				i18NDateMinute = TypeHelper.toI18NDateMinute(parsedTemporalAccessor);
			}
			catch (Exception e)
			{
				// fall back to the general parser if the pattern does not match
				i18NDateMinute = TypeHelper.toI18NDateMinute(s);
			}
		}

		return i18NDateMinute;
	}


	public static String toString(I18NDateMinute i18nInstant)
	{
		return FORMATTER.format(i18nInstant);
	}
}
