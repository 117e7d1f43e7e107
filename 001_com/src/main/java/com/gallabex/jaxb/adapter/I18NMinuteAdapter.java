/*
 * Converts I18NMinute values to and from HH:mm text for JAXB. Formatting uses a shared pattern,
 * and parsing of non-empty text is left to TypeHelper.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NMinute;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;

public final class I18NMinuteAdapter extends XmlAdapter<String, I18NMinute>
{
	/**
	 * Uses a 24-hour clock and writes no seconds, so any seconds the value holds are dropped; for
	 * example, 14:30:45 is written as 14:30.
	 */
	private final static String PATTERN = "HH:mm";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NMinute i18nMinute) throws Exception
	{
		String result = null;
		if (i18nMinute != null)
		{
			result = FORMATTER.format(i18nMinute);
		}

		return result;
	}

	@Override
	public I18NMinute unmarshal(String s) throws Exception
	{
		I18NMinute i18nMinute = null;
		if (StringHelper.isNotEmpty(s))
		{
			i18nMinute = TypeHelper.toI18NMinute(s);
		}

		return i18nMinute;
	}


	/**
	 * Formats the same way as marshal, but a null argument is not screened out first.
	 */
	public static String toString(I18NMinute i18nMinute)
	{
		return FORMATTER.format(i18nMinute);
	}
}
