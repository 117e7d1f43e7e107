/*
 * Offers the I18NDate yyyy-MM-dd conversion under a second adapter class, forwarding marshal and
 * unmarshal unchanged to one shared I18NDateAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NDate;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NDateJavaxAdapter extends XmlAdapter<String, I18NDate>
{
	private static final I18NDateAdapter adapter = new I18NDateAdapter();

	@Override
	public String marshal(I18NDate i18NDate) throws Exception
	{
		return adapter.marshal(i18NDate);
	}

	@Override
	public I18NDate unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
