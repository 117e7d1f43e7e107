/*
 * Wraps a table:table element and lists its rows. The constructor gathers every table-row element
 * in document order, also those inside header rows and row groups. Each repeated row up to the
 * last non-empty one is split into single elements in the DOM, so every listed TableRow owns its
 * own element; trailing empty rows stay as they are and are not listed. getTableRow grows the list
 * by inserting empty rows and taking as many rows off that unlisted padding, and removeTableRow
 * detaches a row from both the DOM and the list.
 */
package com.gallabex.report.od;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom2.Element;

/**
 * A table (sheet) of a spreadsheet. Repeated rows are split into single rows, except the empty
 * rows at the end of the table, which are not listed.
 */
public class Table {

	/**
	 * Upper bound on listed rows, checked before each row is expanded: with 1048570 rows listed, a
	 * row repeated 10 times makes the constructor throw IllegalRowRangeException.
	 */
	static final int MAX_ROWS = 1048576;

	private final Element element;

	private final ODType odType;

	/**
	 * One entry per row element, in document order; getTableRow and removeTableRow keep it in step
	 * with the DOM.
	 */
	private final List<TableRow> rows = new ArrayList<>();


	Table(Element element, ODType odType) throws IllegalRowRangeException {
		this.element = element;
		this.odType = odType;

		List<Element> rowElements = new ArrayList<>();
		collectRows(element, rowElements);

		// Index of the last row with a filled cell, or -1 when all rows are empty, which leaves
		// the list empty. Example: rows A (repeated 3), empty (repeated 2), B, empty (repeated
		// 1000) give index 2 and six listed rows A, A, A, empty, empty, B.
		int lastFilled = -1;
		for (int i = 0; i < rowElements.size(); i++) {
			if (!isEmptyRow(rowElements.get(i))) {
				lastFilled = i;
			}
		}
		for (int i = 0; i <= lastFilled; i++) {
			Element rowElement = rowElements.get(i);
			int repeated = TableRow.getRepeated(rowElement, "number-rows-repeated");
			if (rows.size() + repeated > MAX_ROWS) {
				throw new IllegalRowRangeException("More than " + MAX_ROWS + " rows in table " + getName());
			}
			// Removed before cloning, so neither the original nor its copies still claim repeats.
			rowElement.removeAttribute("number-rows-repeated", ODDocument.TABLE);
			Element parent = rowElement.getParentElement();
			int index = parent.indexOf(rowElement);
			rows.add(new TableRow(rowElement, odType));
			for (int r = 1; r < repeated; r++) {
				Element clone = rowElement.clone();
				// Copies go right after the original, so list order matches document order.
				parent.addContent(index + r, clone);
				rows.add(new TableRow(clone, odType));
			}
		}
	}


	/**
	 * The rows in document order, also those in header rows and row groups.
	 */
	private static void collectRows(Element element, List<Element> rowElements) {
		// The exact table-row test comes first, so only other table-namespace names starting with
		// "table-row", and table-header-rows, are searched recursively.
		for (Element child : element.getChildren()) {
			if (ODContent.isElement(child, ODDocument.TABLE, "table-row")) {
				rowElements.add(child);
			}
			else if (ODDocument.TABLE.getURI().equals(child.getNamespaceURI()) && child.getName().startsWith("table-row")
					|| ODContent.isElement(child, ODDocument.TABLE, "table-header-rows")) {
				collectRows(child, rowElements);
			}
		}
	}


	private boolean isEmptyRow(Element rowElement) {
		for (Element child : rowElement.getChildren()) {
			if (!new TableCell(child, odType).isEmpty()) {
				return false;
			}
		}
		return true;
	}


	Element getElement() {
		return element;
	}


	public String getName() {
		return element.getAttributeValue("name", ODDocument.TABLE);
	}


	public List<TableRow> getTableRows() {
		return Collections.unmodifiableList(rows);
	}


	/**
	 * The row at the index; missing rows up to it are added empty.
	 */
	public TableRow getTableRow(int index) {
		while (rows.size() <= index) {
			Element rowElement = new Element("table-row", ODDocument.TABLE);
			// With no listed rows, the first row goes after the last column definition of the
			// table, or at content position 0 when there is none.
			if (rows.isEmpty()) {
				int position = 0;
				List<Element> children = element.getChildren();
				for (Element child : children) {
					if (ODContent.isElement(child, ODDocument.TABLE, "table-column") || ODContent.isElement(child, ODDocument.TABLE, "table-columns")) {
						position = element.indexOf(child) + 1;
					}
				}
				element.addContent(position, rowElement);
				// Keeps the table's row count unchanged by taking one row off the padding that
				// follows.
				consumeFollowingRow(rowElement);
			}
			else {
				// Otherwise the row goes right after the last listed row, in that row's parent.
				Element last = rows.get(rows.size() - 1).getElement();
				Element parent = last.getParentElement();
				parent.addContent(parent.indexOf(last) + 1, rowElement);
				consumeFollowingRow(rowElement);
			}
			try {
				rows.add(new TableRow(rowElement, odType));
			}
			catch (IllegalRowRangeException e) {
				// an empty row has no cells to check
				throw new IllegalStateException(e);
			}
		}
		return rows.get(index);
	}


	/**
	 * Takes one row off the unlisted empty row that follows, so the row count of the table stays the same.
	 */
	private static void consumeFollowingRow(Element rowElement) {
		// Example: a following row repeated "1000" becomes "999"; one repeated "1" or without the
		// attribute is detached. Nothing changes when the next sibling element is no table-row.
		List<Element> siblings = rowElement.getParentElement().getChildren();
		int i = siblings.indexOf(rowElement) + 1;
		if (i < siblings.size() && ODContent.isElement(siblings.get(i), ODDocument.TABLE, "table-row")) {
			Element next = siblings.get(i);
			String repeated = next.getAttributeValue("number-rows-repeated", ODDocument.TABLE);
			if (repeated != null && Integer.parseInt(repeated.trim()) > 1) {
				next.setAttribute("number-rows-repeated", String.valueOf(Integer.parseInt(repeated.trim()) - 1), ODDocument.TABLE);
			}
			else {
				next.detach();
			}
		}
	}


	public void removeTableRow(TableRow tableRow) {
		tableRow.getElement().detach();
		// Rows after it move down one index; no padding row is added in its place.
		rows.remove(tableRow);
	}
}
