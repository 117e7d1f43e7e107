/*
 * Keeps, per session, which columns the user sees in three supported tables, building one
 * ColumnToggler per table lazily on its first isRendered call. Selectable columns come from a
 * semicolon-separated configuration string. Displayed columns come from the user's saved selection
 * via the project service, falling back to all selectable columns when that is empty.
 * saveUserColumns reads the cached toggler without creating it, so isRendered must have run for
 * that table first.
 */
package at.plot.eMS.gui.context;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.interfaces.IProjectService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope(value = "session")
@Component("columnTogglerManager")
public class ColumnTogglerManager implements Serializable {

	private static final long serialVersionUID = -2400299390566085516L;

	@Autowired
	private IUserSession userSession;

	@Autowired
	private IProjectService projectService;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

	@Autowired
	private IApplicationSettings applicationSettings;

	private Map<String, ColumnToggler> columnTogglers = new HashMap<String, ColumnToggler>();

	/**
	 * Maps each supported table name to the column under which the user's selection is stored;
	 * initColumnToggler accepts only these keys.
	 */
	private final Map<String, String> supportedTables = new HashMap<String, String>();

	public ColumnTogglerManager() {
		this.supportedTables.put("listOfExpenditure", "selectedColumnsInvoices");
		this.supportedTables.put("myApplications", "selectedColumnsAppliations");
		this.supportedTables.put("applicationBrowser", "selectedColumnsBrowser");
	}

	private List<String> getAllSelectableColumns(String tableName) {
		String columns = null;
		List<String> allColumns = new ArrayList<String>();

		switch (tableName) {
		case "listOfExpenditure":
			columns = commonsConfigurationFactoryBean.getConfiguration().getString("loExpColumns");
			break;
		case "myApplications":
			columns = commonsConfigurationFactoryBean.getConfiguration().getString("myApplicationsColumns");
			break;
		case "applicationBrowser":
			columns = commonsConfigurationFactoryBean.getConfiguration().getString("applicationBrowserColumns");
			break;
		}

		if (columns == null || columns.isEmpty()) {
			return allColumns;
		}

		// Example: "name;status;date" gives [name, status, date]; String.split drops trailing
		// empty strings, so "a;b;" gives [a, b].
		for (String column : columns.split(";")) {
			allColumns.add(column);
		}

		return allColumns;
	}

	private List<String> getDisplayedColumns(String tableName) {
		Integer userId = userSession.getUserId();
		String columnName = supportedTables.get(tableName);

		return projectService.getSelectedColumnsByUserId(userId, columnName);
	}

	/**
	 * Resolves both lists for the table and caches the result, replacing any earlier toggler under
	 * the same name.
	 */
	private void initColumnToggler(String tableName) {
		if (!supportedTables.containsKey(tableName)) {
			throw new RuntimeException("The table '" + tableName + "' is not supported!");
		}

		List<String> allSelectableColumns = getAllSelectableColumns(tableName);

		List<String> allDisplayedColumns = getDisplayedColumns(tableName);
		// An empty saved selection falls back to showing every selectable column; both fields then
		// refer to the same list instance.
		ColumnToggler toggler = new ColumnToggler(!allDisplayedColumns.isEmpty() ? allDisplayedColumns
				: allSelectableColumns, allSelectableColumns);

		columnTogglers.put(tableName, toggler);
	}

	/**
	 * An unsupported table name throws a RuntimeException from initColumnToggler on the first
	 * call; later calls hit the cache.
	 */
	public boolean isRendered(String tableName, String column) {
		if (!columnTogglers.containsKey(tableName)) {
			initColumnToggler(tableName);
		}

		return columnTogglers.get(tableName).getDisplayedColumns().contains(column);
	}

	/**
	 * Joins the displayed columns with ';' and strips the last separator, e.g. [a, b] becomes
	 * "a;b"; an empty list is stored as an empty string.
	 */
	public void saveUserColumns(String tableName) {
		ColumnToggler toggler = columnTogglers.get(tableName);
		String columns = "";

		for (String column : toggler.getDisplayedColumns()) {
			columns += column + ";";
		}

		if (!columns.isEmpty()) {
			columns = columns.substring(0, columns.length() - 1);
		}

		Integer userId = userSession.getUserId();
		String columnName = supportedTables.get(tableName);

		projectService.updateSelectedColumnsByUserId(userId, columnName, columns);
	}

	public Map<String, ColumnToggler> getColumnTogglers() {
		return columnTogglers;
	}

	public void setColumnTogglers(Map<String, ColumnToggler> columnTogglers) {
		this.columnTogglers = columnTogglers;
	}

}
