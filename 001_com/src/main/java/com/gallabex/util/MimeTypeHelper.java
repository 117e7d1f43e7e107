/*
 * Maps a file extension or file name to a MIME type. The fixed table is consulted first, then the
 * JDK's guess from a file name. application/octet-stream is the answer when both fail.
 */
package com.gallabex.util;

import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

/**
 * Determines MIME types from file extensions.
 */
public class MimeTypeHelper {

	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	/**
	 * Types the JDK table does not know, or knows under another name.
	 */
	private static final Map<String, String> MIME_TYPES = Map.ofEntries(
			Map.entry("pdf", "application/pdf"),
			Map.entry("odt", "application/vnd.oasis.opendocument.text"),
			Map.entry("ods", "application/vnd.oasis.opendocument.spreadsheet"),
			Map.entry("odg", "application/vnd.oasis.opendocument.graphics"),
			Map.entry("odp", "application/vnd.oasis.opendocument.presentation"),
			Map.entry("doc", "application/msword"),
			Map.entry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
			Map.entry("xls", "application/vnd.ms-excel"),
			Map.entry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
			Map.entry("csv", "text/csv"),
			Map.entry("json", "application/json"),
			Map.entry("xml", "application/xml"),
			Map.entry("zip", "application/zip"),
			Map.entry("png", "image/png"),
			Map.entry("jpg", "image/jpeg"),
			Map.entry("jpeg", "image/jpeg"),
			Map.entry("gif", "image/gif"),
			Map.entry("svg", "image/svg+xml"),
			Map.entry("mp3", "audio/mpeg"),
			Map.entry("mp4", "video/mp4"),
			Map.entry("pkpass", "application/vnd.apple.pkpass"));

	/**
	 * @param extension with or without leading dot, any case
	 * @return the MIME type, {@link #DEFAULT_MIME_TYPE} if unknown
	 */
	public static String getMimeTypeByExtension(String extension) {
		if (StringHelper.isEmpty(extension)) {
			return DEFAULT_MIME_TYPE;
		}
		// Only one leading dot is stripped, so "..pdf" looks up ".pdf" and misses the table.
		String ext = extension.startsWith(".") ? extension.substring(1) : extension;
		// Locale.ROOT keeps case folding independent of the default locale; a Turkish locale would
		// turn "ZIP" into a dotless "zıp".
		ext = ext.toLowerCase(Locale.ROOT);
		String mimeType = MIME_TYPES.get(ext);
		if (mimeType == null) {
			// The JDK guesses only from a file name, so a fixed name carrying the extension is
			// built.
			mimeType = URLConnection.guessContentTypeFromName("file." + ext);
		}
		// Never returns null.
		return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
	}

	/**
	 * Uses the extension after the last dot of the file name.
	 */
	public static String getMimeTypeByFileName(String fileName) {
		String extension = null;
		if (fileName != null) {
			// The last dot wins, so "report.2020.pdf" gives "pdf"; a name without a dot passes
			// null on.
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0) {
				extension = fileName.substring(dot + 1);
			}
		}
		return getMimeTypeByExtension(extension);
	}
}
