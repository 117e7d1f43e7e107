/*
 * Offers the I18NMinute HH:mm conversion under a second adapter class, forwarding both calls
 * unchanged to one shared I18NMinuteAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NMinute;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NMinuteJavaxAdapter extends XmlAdapter<String, I18NMinute>
{
	private static final I18NMinuteAdapter adapter = new I18NMinuteAdapter();

	@Override
	public String marshal(I18NMinute i18NMinute) throws Exception
	{
		return adapter.marshal(i18NMinute);
	}

	@Override
	public I18NMinute unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
