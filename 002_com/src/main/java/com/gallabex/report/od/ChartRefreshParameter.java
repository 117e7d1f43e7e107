/*
 * Immutable, serializable pair of an embedded chart's object name and the cell ranges the chart
 * shows; SpreadsheetContent creates one for each chart it finds in a spreadsheet.
 */
package com.gallabex.report.od;

import java.io.Serializable;

/**
 * A chart of a spreadsheet (embedded object) and the cell ranges it shows; the converter redraws
 * the chart from these ranges.
 */
public class ChartRefreshParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String objectName;

	private final String cellRanges;


	public ChartRefreshParameter(String objectName, String cellRanges) {
		this.objectName = objectName;
		this.cellRanges = cellRanges;
	}


	/**
	 * The name of the embedded chart object, e.g. "Object 1".
	 */
	public String getObjectName() {
		return objectName;
	}


	/**
	 * The ranges, e.g. "Sheet1.A1:Sheet1.B5".
	 */
	public String getCellRanges() {
		return cellRanges;
	}


	@Override
	public String toString() {
		// For example, "Object 1: Sheet1.A1:Sheet1.B5".
		return objectName + ": " + cellRanges;
	}
}
