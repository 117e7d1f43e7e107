/*
 * Tests how SpreadsheetDocument reads tables. Table XML is wrapped into a minimal package by
 * ods(). Repeated rows and cells are expanded on reading, and trailing empty ones are not listed.
 * A table larger than a sheet is rejected. Writing or inserting past the listed rows or cells must
 * keep the sheet at Table.MAX_ROWS rows and each row at TableRow.MAX_COLUMNS cells. count() sums
 * the repeat attributes of the written elements to check those totals.
 */
package com.gallabex.report.od;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

/**
 * Reading spreadsheets: repeated rows and cells, and cell values of other types.
 */
class SpreadsheetDocumentTest {

	/**
	 * The package holds only content.xml, with no mimetype entry, which is enough for the reader.
	 */
	private static byte[] ods(String tableXml) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ZipOutputStream zos = new ZipOutputStream(bos)) {
			zos.putNextEntry(new ZipEntry("content.xml"));
			zos.write(("<office:document-content"
				+ " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
				+ " xmlns:table=\"urn:oasis:names:tc:opendocument:xmlns:table:1.0\""
				+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\">"
				+ "<office:body><office:spreadsheet>" + tableXml + "</office:spreadsheet></office:body></office:document-content>")
				.getBytes(StandardCharsets.UTF_8));
		}
		return bos.toByteArray();
	}


	@Test
	void repeatedRowsAndCellsAreSplitAndTrailingEmptyOnesAreNotListed() throws Exception {
		// Traced: the first element repeats twice, giving rows 0 and 1, each with two cells valued
		// 3 and then 1000 empty cells that are not listed, so 2 cells. The next row is row 2. The
		// final 1048000 empty rows are not listed, so there are 3 rows.
		byte[] data = ods("<table:table table:name=\"T\">"
			+ "<table:table-row table:number-rows-repeated=\"2\">"
			+ "<table:table-cell table:number-columns-repeated=\"2\" office:value-type=\"float\" office:value=\"3\"><text:p>3</text:p></table:table-cell>"
			+ "<table:table-cell table:number-columns-repeated=\"1000\"/></table:table-row>"
			+ "<table:table-row><table:table-cell office:value-type=\"date\" office:date-value=\"2024-03-01\"/>"
			+ "<table:table-cell><text:p>2024-03-02</text:p></table:table-cell><table:table-cell><text:p>abc</text:p></table:table-cell></table:table-row>"
			+ "<table:table-row table:number-rows-repeated=\"1048000\"><table:table-cell/></table:table-row>"
			+ "</table:table>");

		Table table = new SpreadsheetDocument(data, null, null).getSpreadsheetContent().getTable(0);

		assertEquals(3, table.getTableRows().size());
		assertEquals(2, table.getTableRow(1).getTableCells().size());
		assertEquals(3, table.getTableRow(1).getTableCell(1).getValueAsNumber().intValue());
		TableRow row = table.getTableRow(2);
		// The first cell carries office:date-value, the second only the text 2024-03-02, and both
		// must read as the same kind of date.
		assertEquals(date(2024, 3, 1), row.getTableCell(0).getValueAsDate());
		assertEquals(date(2024, 3, 2), row.getTableCell(1).getValueAsDate());
		// Text that is not numeric throws instead of yielding null.
		assertThrows(IncompatibleCellTypeException.class, () -> row.getTableCell(2).getValueAsNumber());
		// Asking for a cell past the listed ones, such as index 7 in a row of three, returns an
		// empty cell rather than failing.
		assertTrue(row.getTableCell(7).isEmpty());
	}


	@Test
	void rowsBeyondTheSizeOfASheetAreRejected() throws Exception {
		// 1048576 repeated rows plus one more row gives 1048577, one row past the size the
		// following test requires.
		byte[] data = ods("<table:table table:name=\"T\">"
			+ "<table:table-row table:number-rows-repeated=\"1048576\"><table:table-cell/></table:table-row>"
			+ "<table:table-row><table:table-cell><text:p>x</text:p></table:table-cell></table:table-row>"
			+ "</table:table>");

		assertThrows(IllegalRowRangeException.class, () -> new SpreadsheetDocument(data, null, null));
	}


	@Test
	void rowsAddedBeyondTheListedOnesKeepTheRowCountOfTheSheet() throws Exception {
		// 1 listed row plus 1048575 repeated ones gives 1048576 rows, the total the assertion
		// compares with Table.MAX_ROWS.
		byte[] data = ods("<table:table table:name=\"T\">"
			+ "<table:table-row><table:table-cell><text:p>a</text:p></table:table-cell></table:table-row>"
			+ "<table:table-row table:number-rows-repeated=\"1048575\"><table:table-cell/></table:table-row>"
			+ "</table:table>");
		Table table = new SpreadsheetDocument(data, null, null).getSpreadsheetContent().getTable(0);

		// Row 2 lies inside the repeated run, so writing it must split the run without changing
		// the total.
		table.getTableRow(2).getTableCell(0).setValue("c");

		assertEquals(Table.MAX_ROWS, count(table.getElement(), "table-row", "number-rows-repeated"));
	}


	@Test
	void cellsAddedBeyondTheListedOnesKeepTheColumnCountOfTheRow() throws Exception {
		// 1 cell plus 16383 repeated ones gives 16384 columns, the total the assertion compares
		// with TableRow.MAX_COLUMNS.
		byte[] data = ods("<table:table table:name=\"T\">"
			+ "<table:table-row><table:table-cell><text:p>a</text:p></table:table-cell>"
			+ "<table:table-cell table:number-columns-repeated=\"16383\"/></table:table-row>"
			+ "</table:table>");
		TableRow row = new SpreadsheetDocument(data, null, null).getSpreadsheetContent().getTable(0).getTableRow(0);

		// as the error file of an import: a cell after the known columns, then one appended
		row.getTableCell(2).setValue("b");
		// The row must stay at MAX_COLUMNS after this insert, so the added cell has to take the
		// place of one repeated empty cell instead of lengthening the row.
		row.addCell(3, new TableCell(ODType.SPREADSHEET));

		assertEquals(TableRow.MAX_COLUMNS, count(row.getElement(), "table-cell", "number-columns-repeated"));
	}


	/**
	 * The number of rows or cells the children of the element stand for, counting repeats.
	 */
	private static int count(Element element, String name, String repeatedAttribute) {
		// An element without the repeat attribute counts as 1, so elements repeated 2 and 3 times
		// plus one plain element give 6.
		int count = 0;
		for (Element child : element.getChildren(name, ODDocument.TABLE)) {
			String repeated = child.getAttributeValue(repeatedAttribute, ODDocument.TABLE);
			count += repeated == null ? 1 : Integer.parseInt(repeated);
		}
		return count;
	}


	private static Date date(int year, int month, int day) {
		// Midnight in the JVM's default zone, the time the date assertions expect the parser to
		// produce.
		return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
