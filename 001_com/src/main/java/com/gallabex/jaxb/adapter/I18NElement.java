/*
 * JAXB-bound holder of one language and text pair, mapped through field access: lang becomes an
 * attribute and value becomes the element text. The text can be replaced after construction; the
 * language cannot, since only the value has a setter.
 */
package com.gallabex.jaxb.adapter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlValue;

import java.io.Serializable;

/**
 * One language entry of a multi-language text: <code>&lt;entry lang="de"&gt;Text&lt;/entry&gt;</code>.
 * JAXB needs the no-argument constructor to unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class I18NElement implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "lang")
	private String lang;

	@XmlValue
	private String value;

	public I18NElement() {
	}

	public I18NElement(String lang, String value) {
		this.lang = lang;
		this.value = value;
	}

	public String getLang() {
		return lang;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
