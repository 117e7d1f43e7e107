/*
 * Converts java.time LocalDate values to and from yyyy-MM-dd text for JAXB. A null date marshals
 * to null, and non-empty text is parsed by TypeHelper rather than by this formatter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.util.StringHelper;
import com.gallabex.util.TypeHelper;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class LocalDateAdapter extends XmlAdapter<String, LocalDate>
{
	private final static String PATTERN = "yyyy-MM-dd";
	/**
	 * Shared across calls, since DateTimeFormatter is immutable and thread-safe.
	 */
	private final static DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern(PATTERN);

	@Override
	public String marshal(LocalDate localDate) throws Exception
	{
		String result = null;

		if (localDate != null)
		{
			result = FORMATTER.format(localDate);
		}

		return result;
	}

	@Override
	public LocalDate unmarshal(String s) throws Exception
	{
		LocalDate localDate = null;
		if (StringHelper.isNotEmpty(s))
		{
			localDate = TypeHelper.toLocalDate(s);
		}

		return localDate;
	}


	/**
	 * Formats the same way as marshal, but without its null check.
	 */
	public static String toString(LocalDate localDate)
	{
		return FORMATTER.format(localDate);
	}
}
