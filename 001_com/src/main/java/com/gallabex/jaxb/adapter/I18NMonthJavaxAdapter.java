/*
 * Offers the I18NMonth yyyy-MM conversion under a second adapter class, forwarding both calls
 * unchanged to one shared I18NMonthAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NMonth;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NMonthJavaxAdapter extends XmlAdapter<String, I18NMonth>
{
	private static final I18NMonthAdapter adapter = new I18NMonthAdapter();

	@Override
	public String marshal(I18NMonth i18NMonth) throws Exception
	{
		return adapter.marshal(i18NMonth);
	}

	@Override
	public I18NMonth unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
