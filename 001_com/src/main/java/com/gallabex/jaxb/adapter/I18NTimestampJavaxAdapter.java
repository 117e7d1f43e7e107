/*
 * Offers the I18NTimestamp conversion, including its parse fallback, under a second adapter class
 * by forwarding both calls to one shared I18NTimestampAdapter.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.time.I18NTimestamp;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class I18NTimestampJavaxAdapter extends XmlAdapter<String, I18NTimestamp>
{
	private static final I18NTimestampAdapter adapter = new I18NTimestampAdapter();

	@Override
	public String marshal(I18NTimestamp i18NTimestNamp) throws Exception
	{
		return adapter.marshal(i18NTimestNamp);
	}

	@Override
	public I18NTimestamp unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
