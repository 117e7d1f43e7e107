/*
 * Tests AbstractReportGenerator with templates built in memory. The first test fills a spreadsheet
 * template and a text template and reads the results back through the ODF readers. The second test
 * asks for PDF, points the generator at a local HTTP stub acting as the converter service, and
 * checks what the generator uploaded and what it returned. TestReportGenerator provides the same
 * report data to both tests.
 */
package com.gallabex.messeinfo.report;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallabex.report.od.DocumentFormat;
import com.gallabex.report.od.ODRecord;
import com.gallabex.report.od.SpreadsheetDocument;
import com.gallabex.report.od.Table;
import com.gallabex.report.od.TextDocument;
import com.gallabex.report.oo.OpenOfficeProxy;
import com.gallabex.report.ooservice.JODConverterService;
import com.gallabex.xml.XMLContainer;

import com.sun.net.httpserver.HttpServer;

import de.brirotra.util.file.DocumentContainer;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.jupiter.api.Test;

/**
 * Fills ODF templates through AbstractReportGenerator.
 */
class AbstractReportGeneratorTest {

	/**
	 * Declared on the root element of each content.xml so the office, table and text prefixes in
	 * the templates resolve.
	 */
	private static final String NAMESPACES =
		" xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
		+ " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
		+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"";


	/**
	 * A generator with fixed report data: a title and a list of rows.
	 */
	static class TestReportGenerator extends AbstractReportGenerator {

		/**
		 * Left null in the first test; the conversion test sets it to the stub's address before
		 * calling generate.
		 */
		private String converterUrl;

		@Override
		public DocumentContainer getDefaultTemplate() {
			// Returns null because every test passes its template to generate directly.
			return null;
		}

		@Override
		public Object getReportData(XMLContainer reportRequest) {
			ODRecord first = new ODRecord();
			first.put("name", "Anna");
			// The amounts are a BigDecimal and an int on purpose; the first test expects both back
			// as numeric cell values.
			first.put("amount", new BigDecimal("12.50"));
			ODRecord second = new ODRecord();
			second.put("name", "Jörg");
			second.put("amount", 7);

			ODRecord data = new ODRecord();
			data.put("title", "Participants");
			// The list under rows drives the ${rows[].…} placeholders, which the first test
			// expects to yield one table row per record.
			data.put("rows", List.of(first, second));
			return data;
		}

		@Override
		protected OpenOfficeProxy getOpenOfficeProxy() {
			return new JODConverterService(converterUrl);
		}
	}


	/**
	 * Builds a minimal ODF package with only a mimetype entry followed by content.xml, and no
	 * manifest.
	 */
	private static byte[] zip(String mimeType, String contentXml) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(bos)) {
			zos.putNextEntry(new ZipEntry("mimetype"));
			zos.write(mimeType.getBytes(StandardCharsets.US_ASCII));
			zos.putNextEntry(new ZipEntry("content.xml"));
			zos.write(contentXml.getBytes(StandardCharsets.UTF_8));
		}
		return bos.toByteArray();
	}


	/**
	 * Template layout: a title row, one row that repeats per record, a count row, and a SampleData
	 * table that the first test expects the generator to remove.
	 */
	private static byte[] spreadsheetTemplate() throws Exception {
		return zip("application/vnd.oasis.opendocument.spreadsheet",
			"<office:document-content" + NAMESPACES + "><office:body><office:spreadsheet>"
			+ "<table:table table:name=\"Report\">"
			+ "<table:table-row><table:table-cell><text:p>${title}</text:p></table:table-cell></table:table-row>"
			+ "<table:table-row><table:table-cell><text:p>${rows[].name}</text:p></table:table-cell>"
			+ "<table:table-cell><text:p>${rows[].amount}</text:p></table:table-cell></table:table-row>"
			+ "<table:table-row><table:table-cell><text:p>Count: ${rows.size()}</text:p></table:table-cell></table:table-row>"
			+ "</table:table>"
			+ "<table:table table:name=\"SampleData\"><table:table-row><table:table-cell><text:p>x</text:p></table:table-cell></table:table-row></table:table>"
			+ "</office:spreadsheet></office:body></office:document-content>");
	}


	/**
	 * The format attribute selects the output format and language is set to en for the readers.
	 */
	private static XMLContainer request(String format) {
		Element root = new Element("reportRequest");
		root.setAttribute("format", format);
		root.setAttribute("language", "en");
		return new XMLContainer(new Document(root));
	}


	@Test
	void generateFillsSpreadsheetAndTextTemplates() throws Exception {
		TestReportGenerator generator = new TestReportGenerator();

		DocumentContainer report = generator.generate(request("ods"), new DocumentContainer(spreadsheetTemplate(), null, "list.ods"));

		assertEquals("ods", report.getFilePostfix());
		SpreadsheetDocument result = new SpreadsheetDocument(report.getContent(), "en", null);
		assertNull(result.getSpreadsheetContent().getTable("SampleData"));
		Table table = result.getSpreadsheetContent().getTable("Report");
		// Four rows: the title row, two record rows from the two records, and the count row.
		assertEquals(4, table.getTableRows().size());
		assertEquals("Participants", table.getTableRow(0).getTableCell(0).getValue());
		assertEquals("Anna", table.getTableRow(1).getTableCell(0).getValue());
		assertEquals(new BigDecimal("12.50"), table.getTableRow(1).getTableCell(1).getValue());
		assertEquals("Jörg", table.getTableRow(2).getTableCell(0).getValue());
		// The int 7 comes back as the number 7 through getValueAsNumber.
		assertEquals(new BigDecimal("7"), table.getTableRow(2).getTableCell(1).getValueAsNumber());
		assertEquals("Count: 2", table.getTableRow(3).getTableCell(0).getValueAsString());

		// The paragraph holds a closure expression; collecting the names and joining them yields
		// the two names separated by a comma.
		byte[] textTemplate = zip("application/vnd.oasis.opendocument.text",
			"<office:document-content" + NAMESPACES + "><office:body><office:text>"
			+ "<text:p>${title}: ${rows.collect { it.name }.join(', ')}</text:p>"
			+ "</office:text></office:body></office:document-content>");
		DocumentContainer letter = generator.generate(request("odt"), new DocumentContainer(textTemplate, null, "letter.odt"));
		TextDocument text = new TextDocument(letter.getContent(), "en", null);
		// Walks from the root to office:body, then office:text, then the first text:p.
		Element paragraph = text.getTextContent().getDocument().getRootElement().getChildren().get(0).getChildren().get(0).getChildren().get(0);
		assertEquals("Participants: Anna, Jörg", paragraph.getText());
	}


	@Test
	void anotherFormatIsConvertedByTheConverterService() throws Exception {
		// The stub answers every request with these fixed bytes, whatever was uploaded.
		byte[] pdf = "%PDF-1.4 converted".getBytes(StandardCharsets.US_ASCII);
		StringBuilder requestInfo = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// Records the request path and whether the multipart body holds a part named data with
			// the file name document.ods; ISO_8859_1 maps each byte to one char, so binary parts
			// decode without error.
			requestInfo.append(exchange.getRequestURI().getPath()).append(' ')
				.append(new String(body, StandardCharsets.ISO_8859_1).contains("name=\"data\"; filename=\"document.ods\""));
			exchange.sendResponseHeaders(200, pdf.length);
			exchange.getResponseBody().write(pdf);
			exchange.close();
		});
		server.start();
		try {
			TestReportGenerator generator = new TestReportGenerator();
			generator.converterUrl = "http://127.0.0.1:" + server.getAddress().getPort();

			DocumentContainer report = generator.generate(request("pdf"), new DocumentContainer(spreadsheetTemplate(), null, "list.ods"));

			// Exactly one request is expected: the filled spreadsheet sent to the convert-to/pdf
			// path.
			assertEquals("/lool/convert-to/pdf true", requestInfo.toString());
			assertArrayEquals(pdf, report.getContent());
			// The postfix and the file name both switch to the PDF extension, although the
			// template was an ods file.
			assertEquals(DocumentFormat.PDF.getExtension(), report.getFilePostfix());
			assertTrue(report.getFileName().endsWith(".pdf"));
		}
		finally {
			// Zero delay stops the stub at once, even when an assertion has failed.
			server.stop(0);
		}
	}
}
