/*
 * Opens an odg package through ODDocument and wraps its parsed content.xml in a plain ODContent of
 * type DRAWING, ready for filling.
 */
package com.gallabex.report.od;

import java.io.IOException;

import org.jdom2.JDOMException;

/**
 * An OpenDocument drawing (odg), e.g. a badge or certificate layout.
 */
public class DrawingDocument extends ODDocument {

	private final ODContent content;


	public DrawingDocument(byte[] data, String language, ClassLoader classLoader) throws IOException, JDOMException {
		super(ODType.DRAWING, data, language, classLoader);
		// contentDocument is set by the super constructor, so filling this content changes the
		// same tree that getDocumentData writes.
		this.content = new ODContent(contentDocument, ODType.DRAWING, language, classLoader);
	}


	@Override
	public ODContent getContent() {
		return content;
	}
}
