/*
 * Enum of the three OpenDocument kinds, each with the mime type that ODDocument writes as the
 * mimetype entry when a package has none.
 */
package com.gallabex.report.od;

/**
 * The kinds of OpenDocument files the report library fills, with their mime type.
 */
public enum ODType {

	SPREADSHEET("application/vnd.oasis.opendocument.spreadsheet"),
	TEXT("application/vnd.oasis.opendocument.text"),
	DRAWING("application/vnd.oasis.opendocument.graphics");


	private final String mimeType;


	private ODType(String mimeType) {
		this.mimeType = mimeType;
	}


	public String getMimeType() {
		return mimeType;
	}
}
