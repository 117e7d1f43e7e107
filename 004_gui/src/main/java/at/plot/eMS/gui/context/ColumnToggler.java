/*
 * Holds the columns currently shown for one table and the full list a user may choose from. Both
 * lists are kept as the references passed in, so a caller mutating its list changes the toggler
 * too.
 */
package at.plot.eMS.gui.context;

import java.util.List;

public class ColumnToggler {

	private List<String> displayedColumns;

	private List<String> allSelectableColumns;

	public ColumnToggler(List<String> displayedColumns, List<String> allSelectableColumns) {
		super();
		this.displayedColumns = displayedColumns;
		this.allSelectableColumns = allSelectableColumns;
	}

	public List<String> getDisplayedColumns() {
		return displayedColumns;
	}

	public void setDisplayedColumns(List<String> displayedColumns) {
		this.displayedColumns = displayedColumns;
	}

	public List<String> getAllSelectableColumns() {
		return allSelectableColumns;
	}

	public void setAllSelectableColumns(List<String> allSelectableColumns) {
		this.allSelectableColumns = allSelectableColumns;
	}

}
