/*
 * Opens an ods package and wraps its parsed content in a SpreadsheetContent, to which removeTable
 * and getChartRefreshParameters delegate. getEmptyInstance builds a minimal package from the fixed
 * XML strings below instead of reading one.
 */
package com.gallabex.report.od;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom2.JDOMException;

/**
 * An OpenDocument spreadsheet (ods).
 */
public class SpreadsheetDocument extends ODDocument {

	/**
	 * content.xml of a new spreadsheet: one table "Sheet1" with a single column declaration and no
	 * rows.
	 */
	private static final String EMPTY_CONTENT =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		+ "<office:document-content"
		+ " xmlns:office=\"" + OFFICE.getURI() + "\""
		+ " xmlns:table=\"" + TABLE.getURI() + "\""
		+ " xmlns:text=\"" + TEXT.getURI() + "\""
		+ " office:version=\"1.2\">"
		+ "<office:body><office:spreadsheet>"
		+ "<table:table table:name=\"Sheet1\"><table:table-column/></table:table>"
		+ "</office:spreadsheet></office:body></office:document-content>";

	/**
	 * Manifest listing the package root, with the spreadsheet mime type, and content.xml.
	 */
	private static final String EMPTY_MANIFEST =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		+ "<manifest:manifest xmlns:manifest=\"" + MANIFEST.getURI() + "\" manifest:version=\"1.2\">"
		+ "<manifest:file-entry manifest:full-path=\"/\" manifest:media-type=\"" + ODType.SPREADSHEET.getMimeType() + "\"/>"
		+ "<manifest:file-entry manifest:full-path=\"content.xml\" manifest:media-type=\"text/xml\"/>"
		+ "</manifest:manifest>";

	private final SpreadsheetContent spreadsheetContent;


	public SpreadsheetDocument(byte[] data, String language, ClassLoader classLoader) throws IOException, JDOMException, IllegalRowRangeException {
		super(ODType.SPREADSHEET, data, language, classLoader);
		// Both public constructors build the content from the tree that ODDocument parsed, so
		// edits to it reach getDocumentData.
		this.spreadsheetContent = new SpreadsheetContent(contentDocument, language, classLoader);
	}


	public SpreadsheetDocument(InputStream inputStream, String language, ClassLoader classLoader) throws IOException, JDOMException, IllegalRowRangeException {
		super(ODType.SPREADSHEET, inputStream, language, classLoader);
		this.spreadsheetContent = new SpreadsheetContent(contentDocument, language, classLoader);
	}


	/**
	 * Used only by getEmptyInstance; the language and the class loader stay null.
	 */
	private SpreadsheetDocument(Map<String, byte[]> entries) throws IOException, JDOMException, IllegalRowRangeException {
		super(ODType.SPREADSHEET, entries, null, null);
		this.spreadsheetContent = new SpreadsheetContent(contentDocument, null, null);
	}


	/**
	 * A spreadsheet with one empty table.
	 */
	public static SpreadsheetDocument getEmptyInstance() {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		// The mimetype entry is put first, so it also comes first when the entries are iterated;
		// getDocumentData writes it first regardless.
		entries.put(MIMETYPE, ODType.SPREADSHEET.getMimeType().getBytes(StandardCharsets.US_ASCII));
		entries.put(MANIFEST_XML, EMPTY_MANIFEST.getBytes(StandardCharsets.UTF_8));
		entries.put(CONTENT_XML, EMPTY_CONTENT.getBytes(StandardCharsets.UTF_8));
		try {
			return new SpreadsheetDocument(entries);
		}
		catch (IOException | JDOMException | IllegalRowRangeException e) {
			// The input is only the fixed strings above, so a failure here can come only from
			// them, and it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}


	public SpreadsheetContent getSpreadsheetContent() {
		return spreadsheetContent;
	}


	@Override
	public ODContent getContent() {
		return spreadsheetContent;
	}


	public void removeTable(String name) {
		spreadsheetContent.removeTable(name);
	}


	public ChartRefreshParameter[] getChartRefreshParameters() {
		return spreadsheetContent.getChartRefreshParameters();
	}
}
