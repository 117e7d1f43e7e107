/*
 * Holds one serializable link between a project and a macroregional strategy, plus a list of
 * per-language text entries. Equality and hash code depend only on the linked strategy, so id,
 * version, project and the text list do not affect them. The getters for id, version, project,
 * strategy and list are excluded from object-diff comparison. getStrategyTitle and the language
 * map are not annotated, so a diff still sees them.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MacroregionalstrategyContributionDTO implements Serializable {

	private static final long serialVersionUID = -2929170207696932536L;
	
	private Integer id;
	private Integer version;
	private ProjectDTO project;
	private MacroregionalstrategyDTO macroregionalstrategy;

	/**
	 * Starts as an empty list so the map getter can loop without a null check. A null passed to
	 * the setter would make getMacroregionalstrategyContributionMlcsMap throw.
	 */
	private List<MacroregionalstrategyContributionMlcDTO> macroregionalstrategyContributionMlcs = new ArrayList<MacroregionalstrategyContributionMlcDTO>();
	
	

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		
		MacroregionalstrategyContributionDTO item = (MacroregionalstrategyContributionDTO) object;
		// Null-safe check: the objects are equal when both strategies are null or the strategy's
		// own equals accepts the other one.
		if (macroregionalstrategy != null ? !macroregionalstrategy.equals(item.macroregionalstrategy) : item.macroregionalstrategy != null) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Hashes only the strategy, to agree with equals, and gives 0 when no strategy is set.
		return macroregionalstrategy != null ? macroregionalstrategy.hashCode() : 0;
	}
	
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	@ObjectDiffProperty(excluded = true)
	public Integer getVersion() {
		return version;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	
	@ObjectDiffProperty(excluded = true)
	public ProjectDTO getProject() {
		return project;
	}
	public void setProject(ProjectDTO project) {
		this.project = project;
	}
	
	@ObjectDiffProperty(excluded = true)
	public MacroregionalstrategyDTO getMacroregionalstrategy() {
		return macroregionalstrategy;
	}
	public void setMacroregionalstrategy(MacroregionalstrategyDTO macroregionalstrategy) {
		this.macroregionalstrategy = macroregionalstrategy;
	}
	/**
	 * Gives the empty string rather than null when no strategy is linked. Otherwise it passes on
	 * whatever getTitle returns, which may itself be null.
	 */
	public String getStrategyTitle() {
		if (this.macroregionalstrategy == null)
			return "";
		else
			return this.macroregionalstrategy.getTitle();
	}

	/**
	 * Builds a new map on each call, keyed by each entry's language in list order. With a
	 * duplicate language, the later entry replaces the earlier value but keeps the first key's
	 * position. Edits to the returned map do not change the list.
	 */
	public Map<String, MacroregionalstrategyContributionMlcDTO> getMacroregionalstrategyContributionMlcsMap() {
		Map<String, MacroregionalstrategyContributionMlcDTO> mlcMap = new LinkedHashMap<>();
		for (MacroregionalstrategyContributionMlcDTO item : macroregionalstrategyContributionMlcs) {
			mlcMap.put(item.getLanguage(), item);
		}
		return mlcMap;
	}

	
	@ObjectDiffProperty(excluded = true)
	public List<MacroregionalstrategyContributionMlcDTO> getMacroregionalstrategyContributionMlcs() {
		return macroregionalstrategyContributionMlcs;
	}
	public void setMacroregionalstrategyContributionMlcs(List<MacroregionalstrategyContributionMlcDTO> macroregionalstrategyContributionMlcs) {
		this.macroregionalstrategyContributionMlcs = macroregionalstrategyContributionMlcs;
	}

}
