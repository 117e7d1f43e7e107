/*
 * Offers the I18NDateSecond conversion, including its parse fallback, under a second adapter class
 * by forwarding both calls to one shared I18NDateSecondAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDateSecond;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NDateSecondJavaxAdapter extends XmlAdapter<String, I18NDateSecond>
{
	private static final I18NDateSecondAdapter adapter = new I18NDateSecondAdapter();

	@Override
	public String marshal(I18NDateSecond i18NDateSecond) throws Exception
	{
		return adapter.marshal(i18NDateSecond);
	}

	@Override
	public I18NDateSecond unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
