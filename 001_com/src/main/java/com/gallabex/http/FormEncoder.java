/*
 * Collects name and value pairs in insertion order and, on demand, joins them into a form body.
 * Each name and value is encoded with UrlHelper.encodeURL, an '=' stands between a name and its
 * value, and an '&' stands between pairs.
 */
package com.gallabex.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an application/x-www-form-urlencoded body, the counterpart of {@link FormDecoder}.
 */
public class FormEncoder {

	private final Map<String, String> parameters = new LinkedHashMap<>();

	/**
	 * Setting a name again replaces its value; parameters keep the order they were first set in.
	 */
	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * Returns e.g. <code>grant_type=password&amp;user=a%40b.de</code>. A null value gives an empty
	 * value.
	 */
	public String getDataString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			// The '&' goes only before the second and later pairs, so an encoder with no
			// parameters gives the empty string.
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(UrlHelper.encodeURL(entry.getKey()));
			sb.append('=');
			sb.append(UrlHelper.encodeURL(entry.getValue()));
		}
		return sb.toString();
	}
}
