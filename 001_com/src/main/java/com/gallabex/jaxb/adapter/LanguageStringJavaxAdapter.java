/*
 * Offers the LanguageString-to-I18NMapType conversion under a second adapter class, forwarding
 * both directions unchanged to one shared LanguageStringAdapter instance.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.i18n.LanguageString;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class LanguageStringJavaxAdapter extends XmlAdapter<I18NMapType, LanguageString>
{
	private static final LanguageStringAdapter adapter = new LanguageStringAdapter();

	@Override
	public I18NMapType marshal(LanguageString languageString) throws Exception
	{
		return adapter.marshal(languageString);
	}

	@Override
	public LanguageString unmarshal(I18NMapType s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
