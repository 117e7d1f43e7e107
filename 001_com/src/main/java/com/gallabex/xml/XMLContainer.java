/*
 * Wraps a JDOM Document so it can be passed as a Serializable value and printed as compact XML
 * text.
 */
package com.gallabex.xml;

import java.io.Serializable;

import org.jdom2.Document;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Holds an XML document, e.g. a report request, so it can be passed around and serialized.
 */
public class XMLContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Document document;

	public XMLContainer(Document document) {
		this.document = document;
	}

	/**
	 * This is the live document, so changes to it change this container.
	 */
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Returns the document as XML text, or the empty string if there is no document.
	 */
	@Override
	public String toString() {
		if (document == null) {
			return "";
		}
		// The compact format normalizes whitespace and adds no indentation. Each call creates its
		// own outputter, so the method keeps no shared state.
		return new XMLOutputter(Format.getCompactFormat()).outputString(document);
	}
}
