/*
 * Offers the LocalTime HH:mm conversion under a second adapter class, forwarding both calls
 * unchanged to one shared LocalMinuteAdapter instance.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalTime;

public final class LocalMinuteJavaxAdapter extends XmlAdapter<String, LocalTime>
{
	private static final LocalMinuteAdapter adapter = new LocalMinuteAdapter();

	@Override
	public String marshal(LocalTime localMinute) throws Exception
	{
		return adapter.marshal(localMinute);
	}

	@Override
	public LocalTime unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
