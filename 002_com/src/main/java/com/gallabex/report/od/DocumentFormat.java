/*
 * Enum of report file formats, each carrying its extension. fromExtension searches the constants
 * in declaration order and compares case-insensitively.
 */
package com.gallabex.report.od;

/**
 * The file formats a report can be created in or converted to, by file extension.
 */
public enum DocumentFormat {

	ODS("ods"),
	ODT("odt"),
	ODG("odg"),
	PDF("pdf"),
	XLSX("xlsx"),
	XLS_97("xls");


	private final String extension;


	private DocumentFormat(String extension) {
		this.extension = extension;
	}


	/**
	 * The extension without dot, e.g. "pdf".
	 */
	public String getExtension() {
		return extension;
	}


	/**
	 * The format of an extension, with or without dot and in any case; null for an unknown one.
	 */
	public static DocumentFormat fromExtension(String extension) {
		if (extension != null) {
			// Only one leading dot is stripped: ".PDF" gives PDF, while "..pdf" leaves ".pdf",
			// matches nothing and gives null.
			String ext = extension.startsWith(".") ? extension.substring(1) : extension;
			for (DocumentFormat documentFormat : values()) {
				if (documentFormat.extension.equalsIgnoreCase(ext)) {
					return documentFormat;
				}
			}
		}
		return null;
	}
}
