/*
 * Maps fund ids to their PaymentsFromEcPerFund entries; the map starts empty and getEntries
 * returns it live.
 */
package at.plot.eMS.commons.dto.helper;

import java.util.HashMap;
import java.util.Map;

public class PaymentsFromEcInfo {
	
	private Map<String, PaymentsFromEcPerFund> entries = new HashMap<>();

	public Map<String, PaymentsFromEcPerFund> getEntries() {
		return entries;
	}

	public void setEntries(Map<String, PaymentsFromEcPerFund> entries) {
		this.entries = entries;
	}

}
