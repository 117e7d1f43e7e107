/*
 * Key and value pair whose key has no setter, so only the two-argument constructor sets it; the
 * no-argument constructor leaves both null.
 */
package de.brirotra.common;

import com.gallabex.messeinfo.kernel.IEntity;

/**
 * A configuration property of the server: key and value.
 */
public class Property implements IEntity<String> {

	private static final long serialVersionUID = 1L;

	private String key;

	private String value;


	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}


	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Property() {
	}
}
