/*
 * Offers the LocalDate yyyy-MM conversion under a second adapter class, forwarding both calls
 * unchanged to one shared LocalMonthAdapter instance.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDate;

public final class LocalMonthJavaxAdapter extends XmlAdapter<String, LocalDate>
{
	private static final LocalMonthAdapter adapter = new LocalMonthAdapter();

	@Override
	public String marshal(LocalDate localMonth) throws Exception
	{
		return adapter.marshal(localMonth);
	}

	@Override
	public LocalDate unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
