/*
 * Groups a project's simplified budget rows under Integer keys, with the project fixed at
 * construction and exposed both as a final field and by its getter.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.helper.SimplifiedBudgetPerPeriod;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimplifiedBudgetInfo implements Serializable {

	private static final long serialVersionUID = -3670795481654844254L;

	public final ProjectDTO project;
	
	/**
	 * The LinkedHashMap returns entries in insertion order. The field is public, and the setter
	 * may replace it with any map, which changes that ordering.
	 */
	public Map<Integer, SimplifiedBudgetPerPeriod> entries = new LinkedHashMap<Integer, SimplifiedBudgetPerPeriod>();
	
	public SimplifiedBudgetInfo(ProjectDTO project) {
		super();
		this.project = project;
	}

	public Map<Integer, SimplifiedBudgetPerPeriod> getEntries() {
		return entries;
	}

	public void setEntries(Map<Integer, SimplifiedBudgetPerPeriod> entries) {
		this.entries = entries;
	}

	public ProjectDTO getProject() {
		return project;
	}
	
}
