/*
 * Converts I18NMonth values to and from yyyy-MM text for JAXB. Marshal formats with a shared
 * pattern, and unmarshal hands non-empty text to TypeHelper.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NMonth;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;

public final class I18NMonthAdapter extends XmlAdapter<String, I18NMonth>
{
	/**
	 * Writes the year-of-era, then a two-digit month. Formatting fails if the value lacks either
	 * field.
	 */
	private final static String PATTERN = "yyyy-MM";
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NMonth i18nMonth) throws Exception
	{
		String result = null;
		if (i18nMonth != null)
		{
			result = FORMATTER.format(i18nMonth);
		}

		return result;
	}

	@Override
	public I18NMonth unmarshal(String s) throws Exception
	{
		I18NMonth i18nMonth = null;
		if (StringHelper.isNotEmpty(s))
		{
			i18nMonth = TypeHelper.toI18NMonth(s);
		}

		return i18nMonth;
	}


	/**
	 * Formats the same way as marshal, but a null argument is not screened out first.
	 */
	public static String toString(I18NMonth i18nMonth)
	{
		return FORMATTER.format(i18nMonth);
	}
}
