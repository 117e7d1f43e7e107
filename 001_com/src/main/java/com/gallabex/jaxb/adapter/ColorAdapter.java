/*
 * Converts Color values to and from XML text for JAXB, passing each direction straight to a static
 * method on Color.
 */
package com.gallabex.jaxb.adapter;

import com.gallabex.jaxb.Color;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public final class ColorAdapter extends XmlAdapter<String, Color>
{
	@Override
	public String marshal(Color color) throws Exception
	{
		return Color.toString(color);
	}

	@Override
	public Color unmarshal(String s) throws Exception
	{
		return Color.from(s);
	}
}
