/*
 * Converts a LanguageString to an I18NMapType list of language/value I18NElement pairs and back,
 * with one pair per map entry.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.i18n.LanguageString;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LanguageStringAdapter extends XmlAdapter<I18NMapType, LanguageString>
{
	@Override
	public I18NMapType marshal(LanguageString languageString) throws Exception
	{
		I18NMapType mapType = null;
		
		// Input that LanguageString.isEmpty reports as empty yields null rather than a wrapper
		// holding an empty list.
		if (!LanguageString.isEmpty(languageString))
		{
			List<I18NElement> i18nElementList = new ArrayList<I18NElement>(languageString.size());

			// The pairs follow the iteration order of the entry set.
			for (Map.Entry<String, String> entry : languageString.entrySet())
			{
				String lang = entry.getKey();
				String value = entry.getValue();
				I18NElement i18nElement = new I18NElement(lang, value);
				i18nElementList.add(i18nElement);
			}
			
			mapType = new I18NMapType(i18nElementList);
		}

		return mapType;
	}

	@Override
	public LanguageString unmarshal(I18NMapType i18nMapType) throws Exception
	{
		LanguageString languageString = null;
		
		if (i18nMapType != null)
		{
			// A present wrapper always yields a LanguageString, even when it holds no list. So an
			// empty value marshals to null but unmarshals from an empty wrapper as empty, not
			// null.
			languageString = new LanguageString();

			if (i18nMapType.getList() != null)
			{
				for (I18NElement i18nElement : i18nMapType.getList())
				{
					languageString.put(i18nElement.getLang(), i18nElement.getValue());
				}
			}
		}

		return languageString;
	}

}
