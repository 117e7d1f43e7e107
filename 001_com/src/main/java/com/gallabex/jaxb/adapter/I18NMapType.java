/*
 * XML form of a language-keyed map that lists its I18NElement items as repeated entry elements.
 * LanguageStringAdapter builds it and reads it.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

public class I18NMapType
{
	@XmlElement(name = "entry")
	public List<I18NElement> list;

	public I18NMapType()
	{
	}

	public I18NMapType(List<I18NElement> i18nElementList)
	{
		this.list = i18nElementList;
	}

	public List<I18NElement> getList()
	{
		return list;
	}
}
