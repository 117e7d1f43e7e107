/*
 * Holds document bytes with the locale they were made for and a file name kept as a base name and
 * a postfix. getFileName joins the two again.
 */
package de.brirotra.util.file;

import java.io.Serializable;
import java.util.Locale;

/**
 * The content of a document file together with its name and the locale it was made for.
 */
public class DocumentContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as given, not copied.
	 */
	private byte[] content;
	private Locale locale;
	private String baseFileName;
	private String filePostfix;

	/**
	 * @param fileName the file name; its postfix is the part after the last dot
	 */
	public DocumentContainer(byte[] content, Locale locale, String fileName) {
		this.content = content;
		this.locale = locale;
		// Only the last dot splits the name: "report.final.pdf" gives base "report.final" and
		// postfix "pdf". A null name gives -1 and leaves both fields null.
		int dot = fileName != null ? fileName.lastIndexOf('.') : -1;
		if (dot >= 0) {
			this.baseFileName = fileName.substring(0, dot);
			// A trailing dot, as in "report.", gives postfix "", which getFileName treats like no
			// postfix and so returns "report".
			this.filePostfix = fileName.substring(dot + 1);
		}
		else {
			// Without a dot the postfix stays null, so "README" keeps base "README".
			this.baseFileName = fileName;
		}
	}

	/**
	 * @param filePostfix the extension without dot, e.g. "pdf"
	 */
	public DocumentContainer(byte[] content, Locale locale, String baseFileName, String filePostfix) {
		this.content = content;
		this.locale = locale;
		this.baseFileName = baseFileName;
		this.filePostfix = filePostfix;
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * Null if the document was made for no particular locale.
	 */
	public Locale getLocale() {
		return locale;
	}

	public String getBaseFileName() {
		return baseFileName;
	}

	/**
	 * The extension without dot, null if the file name has none.
	 */
	public String getFilePostfix() {
		return filePostfix;
	}

	/**
	 * The base file name and, if there is one, a dot and the postfix.
	 */
	public String getFileName() {
		if (filePostfix == null || filePostfix.isEmpty()) {
			return baseFileName;
		}
		return baseFileName + "." + filePostfix;
	}
}
