/*
 * Offers the Color conversion under a second adapter class, forwarding both calls unchanged to one
 * ColorAdapter instance shared by every instance of this class.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.jaxb.Color;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class ColorJavaxAdapter extends XmlAdapter<String, Color>
{
	private static final ColorAdapter adapter = new ColorAdapter();

	@Override
	public String marshal(Color color) throws Exception 
	{
		return adapter.marshal(color);
	}

	@Override
	public Color unmarshal(String s) throws Exception
	{
		return adapter.unmarshal(s);
	}
}
