/*
 * Offers the I18NDateMinute conversion, including its parse fallback, under a second adapter class
 * by forwarding both calls to one shared I18NDateMinuteAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDateMinute;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NDateMinuteJavaxAdapter extends XmlAdapter<String, I18NDateMinute>
{
	private static final I18NDateMinuteAdapter adapter = new I18NDateMinuteAdapter();

	@Override
	public String marshal(I18NDateMinute i18NDateMinute) throws Exception
	{
		return adapter.marshal(i18NDateMinute);
	}

	@Override
	public I18NDateMinute unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
