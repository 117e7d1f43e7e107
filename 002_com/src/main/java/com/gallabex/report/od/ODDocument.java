/*
 * Loads an OpenDocument zip package into memory, keeping every entry's bytes by name in file order
 * and parsing content.xml into a JDOM tree that subclasses wrap in an ODContent. The tree can be
 * changed through getContent or setValues. getDocumentData then writes a new package with the
 * mimetype entry first, content.xml serialized from the tree, and every other entry copied byte
 * for byte. Nothing is written out until getDocumentData or saveDocumentData is called.
 */
package com.gallabex.report.od;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * An OpenDocument file (a zip package) whose content.xml is held as a JDOM document. The other
 * parts of the package are written back unchanged.
 */
public abstract class ODDocument {

	public static final Namespace OFFICE = Namespace.getNamespace("office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
	public static final Namespace TABLE = Namespace.getNamespace("table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
	public static final Namespace TEXT = Namespace.getNamespace("text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	public static final Namespace DRAW = Namespace.getNamespace("draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
	public static final Namespace XLINK = Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");
	public static final Namespace CALCEXT = Namespace.getNamespace("calcext", "urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0");
	static final Namespace MANIFEST = Namespace.getNamespace("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");

	static final String MIMETYPE = "mimetype";
	static final String CONTENT_XML = "content.xml";
	static final String MANIFEST_XML = "META-INF/manifest.xml";

	protected final ODType odType;

	protected final String language;

	protected final ClassLoader classLoader;

	/**
	 * The parts of the package by name, in their order in the file.
	 */
	private final Map<String, byte[]> entries;

	protected final Document contentDocument;


	protected ODDocument(ODType odType, byte[] data, String language, ClassLoader classLoader) throws IOException, JDOMException {
		this(odType, readEntries(new ByteArrayInputStream(data)), language, classLoader);
	}


	protected ODDocument(ODType odType, InputStream inputStream, String language, ClassLoader classLoader) throws IOException, JDOMException {
		this(odType, readEntries(inputStream), language, classLoader);
	}


	protected ODDocument(ODType odType, Map<String, byte[]> entries, String language, ClassLoader classLoader) throws IOException, JDOMException {
		this.odType = odType;
		this.entries = entries;
		this.language = language;
		this.classLoader = classLoader;

		// content.xml is the only entry that is required; a package without it fails here.
		byte[] content = entries.get(CONTENT_XML);
		if (content == null) {
			throw new IOException("No " + CONTENT_XML + " in the OpenDocument file");
		}
		SAXBuilder builder = new SAXBuilder();
		// Entity references are kept as references rather than replaced by their text.
		builder.setExpandEntities(false);
		this.contentDocument = builder.build(new ByteArrayInputStream(content));
	}


	private static Map<String, byte[]> readEntries(InputStream inputStream) throws IOException {
		Map<String, byte[]> entries = new LinkedHashMap<>();
		ZipInputStream zis = new ZipInputStream(inputStream);
		ZipEntry zipEntry;
		while ((zipEntry = zis.getNextEntry()) != null) {
			// Directories are skipped. A name that occurs twice keeps its first position with the
			// later bytes, as LinkedHashMap.put does.
			if (!zipEntry.isDirectory()) {
				entries.put(zipEntry.getName(), zis.readAllBytes());
			}
		}
		// Data that is not a zip gives no entries rather than an error from ZipInputStream, so
		// this check catches it.
		if (entries.isEmpty()) {
			throw new IOException("The data is no OpenDocument file");
		}
		return entries;
	}


	public ODType getODType() {
		return odType;
	}


	/**
	 * The content whose placeholders setValues fills.
	 */
	public abstract ODContent getContent();


	/**
	 * Fills the placeholders of the content with the data; see ODContent.setValues.
	 */
	public void setValues(Object data, String contextInfo) throws ReportGenerationException {
		getContent().setValues(data, contextInfo);
	}


	/**
	 * The package with the current content; the mime type comes first and uncompressed, as the
	 * format demands.
	 */
	public byte[] getDocumentData() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(bos)) {
			// The package's own mimetype bytes are reused; only a package without them gets the
			// mime type of odType.
			byte[] mimeType = entries.containsKey(MIMETYPE) ? entries.get(MIMETYPE) : odType.getMimeType().getBytes("US-ASCII");
			ZipEntry mimeEntry = new ZipEntry(MIMETYPE);
			// A STORED entry needs its size and CRC before putNextEntry, so they are computed
			// first; all other entries use the default compression.
			mimeEntry.setMethod(ZipEntry.STORED);
			mimeEntry.setSize(mimeType.length);
			CRC32 crc = new CRC32();
			crc.update(mimeType);
			mimeEntry.setCrc(crc.getValue());
			zos.putNextEntry(mimeEntry);
			zos.write(mimeType);
			zos.closeEntry();

			for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
				// The mimetype entry is skipped here because it was already written first,
				// whatever its position in the file.
				if (MIMETYPE.equals(entry.getKey())) {
					continue;
				}
				zos.putNextEntry(new ZipEntry(entry.getKey()));
				if (CONTENT_XML.equals(entry.getKey())) {
					// The raw format adds no indentation or line breaks, so the text of the
					// content is written exactly as it stands in the tree.
					new XMLOutputter(Format.getRawFormat()).output(contentDocument, zos);
				}
				else {
					zos.write(entry.getValue());
				}
				zos.closeEntry();
			}
		}
		// Each call builds the package anew from the current tree, so it can be called again after
		// further changes.
		return bos.toByteArray();
	}


	public void saveDocumentData(File file) throws IOException {
		// The file is created or overwritten with the complete package.
		Files.write(file.toPath(), getDocumentData());
	}
}
