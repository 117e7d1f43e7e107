/*
 * Case-insensitive substring filter for table columns: both sides are trimmed, a null or blank
 * filter matches everything, and a null value matches nothing.
 */
package at.plot.eMS.gui.context;

import java.util.Locale;

import org.springframework.stereotype.Component;

@Component("tableFilter")
public class DataTableFilterUtil {

	public boolean filter(Object value, Object filter, Locale locale) {
		String filterText = (filter == null) ? null : filter.toString().trim().toLowerCase();
		if (filterText == null || filterText.isEmpty()) {
			return true;
		}
		if (value == null) {
			return false;
		}

		return value.toString().trim().toLowerCase().contains(filterText);
	}
}
