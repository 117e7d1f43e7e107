/*
 * Wraps a table:table-row and lists its cells, counting both table-cell and covered-table-cell
 * elements. As Table does for rows, the constructor splits repeated cells up to the last non-empty
 * one into separate elements and leaves trailing empty cells unlisted as padding. getTableCell and
 * addCell append cells by taking one column off that padding each time, so the row's total width
 * stays the same, while inserting before an existing cell widens the row.
 */
package com.gallabex.report.od;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom2.Element;

/**
 * A row of a table. Repeated cells are split into single cells, except the empty cells at the end
 * of the row, which are not listed.
 */
public class TableRow {

	/**
	 * With 16380 cells listed, a cell repeated 5 times makes the constructor throw
	 * IllegalRowRangeException.
	 */
	static final int MAX_COLUMNS = 16384;

	private final Element element;

	private final ODType odType;

	private final List<TableCell> cells = new ArrayList<>();


	TableRow(Element element, ODType odType) throws IllegalRowRangeException {
		this.element = element;
		this.odType = odType;

		List<Element> cellElements = new ArrayList<>();
		for (Element child : element.getChildren()) {
			if (ODContent.isElement(child, ODDocument.TABLE, "table-cell") || ODContent.isElement(child, ODDocument.TABLE, "covered-table-cell")) {
				cellElements.add(child);
			}
		}
		// Example: a cell X repeated 2 and an empty cell repeated 1020 list X twice; the padding
		// cell stays in the DOM with its repeat count.
		int lastFilled = -1;
		for (int i = 0; i < cellElements.size(); i++) {
			if (!new TableCell(cellElements.get(i), odType).isEmpty()) {
				lastFilled = i;
			}
		}
		for (int i = 0; i <= lastFilled; i++) {
			Element cellElement = cellElements.get(i);
			int repeated = getRepeated(cellElement, "number-columns-repeated");
			if (cells.size() + repeated > MAX_COLUMNS) {
				throw new IllegalRowRangeException("More than " + MAX_COLUMNS + " columns in a row");
			}
			cellElement.removeAttribute("number-columns-repeated", ODDocument.TABLE);
			cells.add(new TableCell(cellElement, odType));
			int index = element.indexOf(cellElement);
			for (int r = 1; r < repeated; r++) {
				Element clone = cellElement.clone();
				// Clones follow the original directly, so list order matches element order.
				element.addContent(index + r, clone);
				cells.add(new TableCell(clone, odType));
			}
		}
	}


	static int getRepeated(Element element, String attributeName) {
		String repeated = element.getAttributeValue(attributeName, ODDocument.TABLE);
		// An absent attribute means 1; the text is parsed without trimming, and a non-number
		// throws NumberFormatException.
		return repeated == null ? 1 : Integer.parseInt(repeated);
	}


	Element getElement() {
		return element;
	}


	public List<TableCell> getTableCells() {
		return Collections.unmodifiableList(cells);
	}


	/**
	 * The cell at the index; missing cells up to it are added empty.
	 */
	public TableCell getTableCell(int index) {
		while (cells.size() <= index) {
			TableCell cell = new TableCell(odType);
			// Must run before insertElement: once the new cell is in the row but not yet in the
			// list, shrinkPadding would take it for the first padding cell and detach it.
			shrinkPadding();
			insertElement(cells.size(), cell);
			cells.add(cell);
		}
		return cells.get(index);
	}


	/**
	 * Puts the cell at the index, moving the cells from there one to the right; missing cells
	 * before it are added empty.
	 */
	public void addCell(int index, TableCell cell) {
		if (index > cells.size()) {
			// Fills up to index - 1 so that index equals the size: with 3 cells, addCell(5, c)
			// adds empty cells 3 and 4, then appends c as cell 5.
			getTableCell(index - 1);
		}
		if (index == cells.size()) {
			// Only appending takes a column from the padding; inserting before an existing cell
			// leaves it, so the row gets one column wider.
			shrinkPadding();
		}
		insertElement(index, cell);
		cells.add(index, cell);
	}


	private void shrinkPadding() {
		Element last = cells.isEmpty() ? null : cells.get(cells.size() - 1).getElement();
		// With no listed cells every cell counts as padding, so the first cell child is the one
		// shrunk.
		boolean after = last == null;
		for (Element child : element.getChildren()) {
			if (child == last) {
				after = true;
			}
			else if (after && (ODContent.isElement(child, ODDocument.TABLE, "table-cell") || ODContent.isElement(child, ODDocument.TABLE, "covered-table-cell"))) {
				int repeated = getRepeated(child, "number-columns-repeated");
				if (repeated > 1) {
					child.setAttribute("number-columns-repeated", String.valueOf(repeated - 1), ODDocument.TABLE);
				}
				else {
					child.detach();
				}
				// Only the first padding cell is touched; with no padding the row is left as it
				// is.
				return;
			}
		}
	}


	private void insertElement(int index, TableCell cell) {
		// Detached first, because a JDOM element that still has a parent cannot be added
		// elsewhere.
		cell.getElement().detach();
		if (index < cells.size()) {
			element.addContent(element.indexOf(cells.get(index).getElement()), cell.getElement());
		}
		else if (!cells.isEmpty()) {
			element.addContent(element.indexOf(cells.get(cells.size() - 1).getElement()) + 1, cell.getElement());
		}
		else {
			// With an empty list the cell goes to content position 0.
			element.addContent(0, cell.getElement());
		}
	}


	public boolean isEmpty() {
		for (TableCell cell : cells) {
			if (!cell.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
