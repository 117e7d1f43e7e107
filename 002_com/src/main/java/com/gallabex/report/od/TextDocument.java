/*
 * Loads an odt from its bytes through ODDocument with type TEXT, then wraps the inherited
 * contentDocument in one TextContent that both getTextContent and getContent return.
 */
package com.gallabex.report.od;

import java.io.IOException;

import org.jdom2.JDOMException;

/**
 * An OpenDocument text (odt).
 */
public class TextDocument extends ODDocument {

	private final TextContent textContent;


	public TextDocument(byte[] data, String language, ClassLoader classLoader) throws IOException, JDOMException {
		super(ODType.TEXT, data, language, classLoader);
		this.textContent = new TextContent(contentDocument, language, classLoader);
	}


	public TextContent getTextContent() {
		return textContent;
	}


	@Override
	public ODContent getContent() {
		return textContent;
	}
}
