package at.plot.eMS.gui.context;

import at.plot.eMS.commons.dto.derived.ApplicationOverviewEntryDTO;

import java.util.List;
import java.util.Map;

import org.primefaces.component.datatable.DataTable;
import org.primefaces.event.data.FilterEvent;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Scope("session")
@Component("applicationFilterSaver")
public class ApplicationFilterSaver {

	@Autowired
	private LastVisited lastVisited;

	/**
	 * Copies the current filters of the filtered data table into filterStates.
	 * 
	 * @param event
	 * @param filterStates
	 *            The placeholder to save the filter states to
	 */
	@SuppressWarnings("unchecked")
	public void onFilterChange(FilterEvent event, Map<String, Object> filterStates) {
		// The event must come from a DataTable; otherwise the cast throws ClassCastException.
		DataTable table = (DataTable) event.getComponent();
		// Clearing first drops filters that are no longer set on the table. Refilling the same map
		// keeps references held elsewhere up to date.
		filterStates.clear();
		filterStates.putAll(table.getFilters());
	}

	/**
	 * Remembers the non-empty filtered values and filter states.
	 * 
	 * @param filteredValue
	 * @param filterStates
	 */
	public void onRowSelect(List<ApplicationOverviewEntryDTO> filteredValue, Map<String, Object> filterStates) {
		if (filteredValue == null || filterStates == null) {
			return;
		}

		// Empty results are not stored, so an earlier non-empty state stays saved. The list and
		// map are stored by reference, not copied.
		if (filteredValue.size() > 0) {
			lastVisited.setApplicationFilteredValue(filteredValue);
		}
		if (filterStates.size() > 0) {
			lastVisited.setApplicationFilterStates(filterStates);
		}
	}

	/**
	 * Restores the remembered filtered values and filter states and forgets them afterwards.
	 * 
	 * @param filteredValue
	 * @param filterStates
	 */
	public void getSavedFilterValues(List<ApplicationOverviewEntryDTO> filteredValue, Map<String, Object> filterStates) {
		// Each saved value is restored once and then forgotten. With nothing saved, the arguments
		// stay untouched; otherwise they must be mutable.
		if (lastVisited.getApplicationFilteredValue() != null) {
			filteredValue.clear();
			filteredValue.addAll(lastVisited.getApplicationFilteredValue());
			lastVisited.setApplicationFilteredValue(null);
		}
		if (lastVisited.getApplicationFilterStates() != null) {
			filterStates.clear();
			filterStates.putAll(lastVisited.getApplicationFilterStates());
			lastVisited.setApplicationFilterStates(null);
		}
	}
}
