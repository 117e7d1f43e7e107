/*
 * Converts I18NDate values to and from yyyy-MM-dd text for JAXB. A null date marshals to null,
 * text that StringHelper.isNotEmpty rejects unmarshals to null, and any other text is parsed by
 * TypeHelper.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDate;
import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.format.DateTimeFormatter;

public final class I18NDateAdapter extends XmlAdapter<String, I18NDate>
{
	private final static String PATTERN = "yyyy-MM-dd";
	/**
	 * One immutable, thread-safe formatter is shared by all calls.
	 */
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(I18NDate i18NDate) throws Exception
	{
		String result = null;
		if (i18NDate != null)
		{
			result = FORMATTER.format(i18NDate);
		}

		return result;
	}

	@Override
	public I18NDate unmarshal(String s) throws Exception
	{
		I18NDate i18NDate = null;
		if (StringHelper.isNotEmpty(s))
		{
			i18NDate = TypeHelper.toI18NDate(s);
		}

		return i18NDate;
	}


	/**
	 * Formats the same way as marshal, but a null argument is not screened out first.
	 */
	public static String toString(I18NDate i18nDate)
	{
		return FORMATTER.format(i18nDate);
	}
}
