/*
 * Offers the LocalDate yyyy-MM-dd conversion under a second adapter class, forwarding both calls
 * unchanged to one shared LocalDateAdapter.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDate;

public final class LocalDateJavaxAdapter extends XmlAdapter<String, LocalDate>
{
	private static final LocalDateAdapter adapter = new LocalDateAdapter();

	@Override
	public String marshal(LocalDate localDate) throws Exception
	{
		return adapter.marshal(localDate);
	}

	@Override
	public LocalDate unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
