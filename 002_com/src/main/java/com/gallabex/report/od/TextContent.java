/*
 * Text document content: ODContent with the document type fixed to ODType.TEXT.
 */
package com.gallabex.report.od;

import org.jdom2.Document;

/**
 * The content of a text document.
 */
public class TextContent extends ODContent {

	TextContent(Document document, String language, ClassLoader classLoader) {
		super(document, ODType.TEXT, language, classLoader);
	}
}
