/*
 * Serializable holder that passes one printable badge document as a DocumentContainer.
 */
package com.gallabex.messeinfo.participant.data;

import de.brirotra.util.file.DocumentContainer;

import java.io.Serializable;

/**
 * A printable badge document.
 */
public class BadgeDocumentCVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private DocumentContainer documentContainer;


	public DocumentContainer getDocumentContainer() {
		return documentContainer;
	}
}
