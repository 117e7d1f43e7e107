/*
 * Wraps a spreadsheet's content tree and keeps a Table for each table:table under
 * office:spreadsheet, built once in the constructor. removeTable updates the tree and this list
 * together. getChartRefreshParameters reads chart objects directly from the tree.
 */
package com.gallabex.report.od;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.Document;

/**
 * The content of a spreadsheet: its tables in document order.
 */
public class SpreadsheetContent extends ODContent {

	private final List<Table> tables = new ArrayList<>();


	SpreadsheetContent(Document document, String language, ClassLoader classLoader) throws IllegalRowRangeException {
		super(document, ODType.SPREADSHEET, language, classLoader);
		Element spreadsheet = getSpreadsheetElement();
		if (spreadsheet != null) {
			for (Element tableElement : spreadsheet.getChildren("table", ODDocument.TABLE)) {
				// The list is built only here, so it reflects the tables present at construction,
				// minus those later removed through removeTable.
				tables.add(new Table(tableElement, ODType.SPREADSHEET));
			}
		}
	}


	private Element getSpreadsheetElement() {
		Element body = document.getRootElement().getChild("body", ODDocument.OFFICE);
		return body == null ? null : body.getChild("spreadsheet", ODDocument.OFFICE);
	}


	public List<Table> getTables() {
		return Collections.unmodifiableList(tables);
	}


	public Table getTable(int index) {
		// Throws IndexOutOfBoundsException for an index outside the list.
		return tables.get(index);
	}


	/**
	 * The table with the name, or null.
	 */
	public Table getTable(String name) {
		for (Table table : tables) {
			if (name.equals(table.getName())) {
				return table;
			}
		}
		return null;
	}


	/**
	 * Removes the table with the name, if there is one.
	 */
	public void removeTable(String name) {
		Element spreadsheet = getSpreadsheetElement();
		if (spreadsheet == null) {
			return;
		}
		// The loop iterates over a copy because detach changes the children list; every table with
		// the name is removed, from the tree and from the list.
		for (Element tableElement : new ArrayList<>(spreadsheet.getChildren("table", ODDocument.TABLE))) {
			if (name.equals(tableElement.getAttributeValue("name", ODDocument.TABLE))) {
				tableElement.detach();
			}
		}
		tables.removeIf(table -> name.equals(table.getName()));
	}


	/**
	 * The charts of the tables with the ranges they show; null when there is no chart.
	 */
	public ChartRefreshParameter[] getChartRefreshParameters() {
		List<ChartRefreshParameter> parameters = new ArrayList<>();
		Element spreadsheet = getSpreadsheetElement();
		if (spreadsheet != null) {
			for (Element object : spreadsheet.getDescendants(new org.jdom2.filter.ElementFilter("object", ODDocument.DRAW))) {
				String ranges = object.getAttributeValue("notify-on-update-of-ranges", ODDocument.DRAW);
				String href = object.getAttributeValue("href", ODDocument.XLINK);
				if (ranges != null && href != null) {
					// For example, href "./Object 1" gives "Object 1"; objects lacking either
					// attribute are skipped.
					String objectName = href.startsWith("./") ? href.substring(2) : href;
					parameters.add(new ChartRefreshParameter(objectName, ranges));
				}
			}
		}
		// Callers get null, not an empty array, when no chart qualifies.
		return parameters.isEmpty() ? null : parameters.toArray(new ChartRefreshParameter[0]);
	}
}
