/*
 * Offers the LocalTime HH:mm:ss conversion under a second adapter class, forwarding both calls
 * unchanged to one shared LocalSecondAdapter instance.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalTime;

public final class LocalSecondJavaxAdapter extends XmlAdapter<String, LocalTime>
{
	private static final LocalSecondAdapter adapter = new LocalSecondAdapter();

	@Override
	public String marshal(LocalTime localSecond) throws Exception
	{
		return adapter.marshal(localSecond);
	}

	@Override
	public LocalTime unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
