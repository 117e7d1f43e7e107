/*
 * Drives a four-level cascading selection of NUTS regions, from country down to level-3 region,
 * and resolves the chosen level-3 entry. The constructor merges the given lists into one pool and
 * an id lookup, derives the upper-level ids from a preselected 5-character code, and calls
 * initOptions. initOptions fills the level-0 options and cascades through changeNuts0, changeNuts1
 * and changeNuts2. Each step rebuilds the next list from entries whose id starts with the parent
 * id and keeps the child id only while it still matches. useAll switches the pool between all
 * entries and the programme-area list, and an "other" entry whose id starts with xx in any case
 * stops the cascade.
 */
package at.plot.eMS.gui.common.flowutil;

import at.plot.eMS.commons.dto.basic.NutsDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutsHelper {

	/**
	 * When true, every option list is built from allNuts instead of programmeAreaNuts.
	 */
	private boolean useAll = false;
	/**
	 * When false, changeNuts1 filters level-2 entries by the level-0 id, skipping level 1
	 * altogether.
	 */
	private final boolean nuts1Enabled;
	private boolean otherNutsSelected = false;

	/**
	 * Keyed by id and filled in list order: nuts0 to nuts3, then the custom entries. With
	 * duplicate ids, the later entry wins.
	 */
	private Map<String, NutsDTO> nutsMap = new HashMap<>();
	private List<NutsDTO> allNuts = new ArrayList<>();
	private List<NutsDTO> programmeAreaNuts = new ArrayList<>();

	private List<NutsDTO> nuts0List = new ArrayList<>();
	private List<NutsDTO> nuts1List = new ArrayList<>();
	private List<NutsDTO> nuts2List = new ArrayList<>();
	private List<NutsDTO> nuts3List = new ArrayList<>();
	/**
	 * The resolved level-3 selection, or the "other" entry when that one is chosen at level 0.
	 */
	private NutsDTO nuts3;

	private String nuts0Id;
	private String nuts1Id;
	private String nuts2Id;
	private String nuts3Id;

	private NutsDTO otherNuts;

	public NutsHelper(List<NutsDTO> nuts0List, List<NutsDTO> nuts1List, List<NutsDTO> nuts2List,
			List<NutsDTO> nuts3List, List<NutsDTO> customNuts, List<NutsDTO> programmeAreaNuts, boolean nuts1Enabled) {
		this(nuts0List, nuts1List, nuts2List, nuts3List, customNuts, programmeAreaNuts, nuts1Enabled, null);
	}

	public NutsHelper(List<NutsDTO> nuts0List, List<NutsDTO> nuts1List, List<NutsDTO> nuts2List,
			List<NutsDTO> nuts3List, List<NutsDTO> customNuts, List<NutsDTO> programmeAreaNuts, boolean nuts1Enabled,
			String nuts3Id) {
		this.nuts1Enabled = nuts1Enabled;
		// This must be assigned before initNutsIds, because inProgrammeArea reads it.
		this.programmeAreaNuts = programmeAreaNuts;
		initAllNuts(nuts0List, nuts1List, nuts2List, nuts3List, customNuts);
		initNutsIds(nuts3Id);
		initNutsMap();
		initOptions();
	}

	private void initAllNuts(List<NutsDTO> nuts0List, List<NutsDTO> nuts1List, List<NutsDTO> nuts2List,
			List<NutsDTO> nuts3List, List<NutsDTO> customNuts) {
		allNuts.addAll(nuts0List);
		allNuts.addAll(nuts1List);
		allNuts.addAll(nuts2List);
		allNuts.addAll(nuts3List);
		allNuts.addAll(customNuts);
	}

	private void initNutsIds(String nuts3Id) {
		// NUTS codes grow by one character per level. For example, "AT130" yields "AT", "AT1" and
		// "AT13". Any other length leaves all four ids null, so initOptions picks defaults.
		if (nuts3Id != null && nuts3Id.length() == 5) {
			nuts0Id = nuts3Id.substring(0, 2);
			nuts1Id = nuts3Id.substring(0, 3);
			nuts2Id = nuts3Id.substring(0, 4);
			this.nuts3Id = nuts3Id;

			// A preselected region outside the programme area switches the pool to all entries so
			// that it can still be shown.
			if (!inProgrammeArea()) {
				useAll = true;
			}
		}
	}

	private void initNutsMap() {
		for (NutsDTO nut : allNuts) {
			nutsMap.put(nut.getId(), nut);
		}
	}

	private NutsDTO otherNuts() {
		otherNuts = new NutsDTO();
		otherNuts.setNutsLabel("other");
		otherNuts.setId("XXxxxx");
		otherNuts.setNutsLevel(0);
		return otherNuts;
	}

	public void initOptions() {
		nuts0List = new ArrayList<NutsDTO>();
		List<NutsDTO> nutsSource = (useAll ? allNuts : programmeAreaNuts);
		for (NutsDTO nut : nutsSource) {
			if (nut.getNutsLevel() == 0) {
				nuts0List.add(nut);
			}
		}

		if (useAll) {
			// When the preselected code is itself an xx entry, it is looked up in allNuts and
			// becomes both the level-0 id and the "other" option; the last match wins.
			if (nuts0Id != null && nuts3Id != null && nuts0Id.toLowerCase().startsWith("xx")) {
				for (NutsDTO nut : allNuts) {
					if (nut.getId().equals(nuts3Id)) {
						nuts0Id = nuts3Id;
						otherNuts = nut;
					}
				}
			} else {
				otherNuts = otherNuts();
			}
			nuts0List.add(otherNuts);
		}

		// With useAll true the list holds at least the "other" entry, so get(0) has an element.
		if (nuts0Id == null) {
			nuts0Id = nuts0List.get(0) != null ? nuts0List.get(0).getId() : null;
		}

		changeNuts0();

	}

	private boolean inProgrammeArea() {
		for (NutsDTO nut : programmeAreaNuts) {
			if (nut.getId().equals(this.nuts3Id)) {
				return true;
			}
		}
		return false;
	}

	public void changeNuts0() {

		// otherNuts Case
		if (nuts0Id.toLowerCase().startsWith("xx")) {
			otherNutsSelected = true;
			nuts3 = otherNuts;
			return;
		}

		otherNutsSelected = false;
		nuts1List = new ArrayList<NutsDTO>();
		List<NutsDTO> nutsSource = (useAll ? allNuts : programmeAreaNuts);
		for (NutsDTO nut : nutsSource) {
			if (nut.getNutsLevel() == 1) {
				if (nut.getId().startsWith(nuts0Id)) {
					nuts1List.add(nut);
				}
			}
		}

		// Keeps "AT1" while "AT" stays selected. Switching to "DE" resets it to the first DE
		// level-1 entry, or to null when there is none.
		if (nuts1Id == null || !nuts1Id.startsWith(nuts0Id)) {
			nuts1Id = !nuts1List.isEmpty() && nuts1List.get(0) != null ? nuts1List.get(0).getId() : null;
		}

		changeNuts1();

	}

	public void changeNuts1() {

		nuts2List = new ArrayList<NutsDTO>();
		List<NutsDTO> nutsSource = (useAll ? allNuts : programmeAreaNuts);
		for (NutsDTO nut : nutsSource) {
			if (nut.getNutsLevel() == 2) {
				if (nut.getId().startsWith(nuts1Enabled ? nuts1Id : nuts0Id)) {
					nuts2List.add(nut);
				}
			}
		}

		// The child id is kept only while it still starts with the level-1 id, even when level 1
		// is disabled.
		if (nuts2Id == null || nuts1Id == null || !nuts2Id.startsWith(nuts1Id)) {
			nuts2Id = !nuts2List.isEmpty() && nuts2List.get(0) != null ? nuts2List.get(0).getId() : null;
		}

		changeNuts2();
	}

	public void changeNuts2() {

		nuts3List = new ArrayList<NutsDTO>();
		List<NutsDTO> nutsSource = (useAll ? allNuts : programmeAreaNuts);
		for (NutsDTO nut : nutsSource) {
			if (nut.getNutsLevel() == 3) {
				if (nuts2Id != null && nut.getId().startsWith(nuts2Id)) {
					nuts3List.add(nut);
				}
			}
		}

		if (nuts3Id == null || nuts2Id == null || !nuts3Id.startsWith(nuts2Id)) {
			nuts3Id = !nuts3List.isEmpty() && nuts3List.get(0) != null ? nuts3List.get(0).getId() : null;
		}

		nuts3 = nuts3Id != null ? nutsMap.get(nuts3Id) : null;

	}

	public void selectNuts3() {
		// This only resolves the entry and does not touch any list.
		nuts3 = nutsMap.get(nuts3Id);
	}

	/**
	 * This reads the current flag, so setUseAll has to run first. Lower ids that still match the
	 * new level-0 default survive.
	 */
	public void changeUseAll() {
		nuts0Id = null;
		initOptions();

	}

	/**
	 * The id setters do not cascade; the matching changeNutsN call must follow to refresh the
	 * lists and nuts3.
	 */
	public void setNuts0Id(String nuts0Id) {
		this.nuts0Id = nuts0Id;
	}

	public void setNuts1Id(String nuts1Id) {
		this.nuts1Id = nuts1Id;
	}

	public void setNuts2Id(String nuts2Id) {
		this.nuts2Id = nuts2Id;
	}

	public void setNuts3Id(String nuts3Id) {
		this.nuts3Id = nuts3Id;
	}

	public boolean isUseAll() {
		return useAll;
	}

	public void setUseAll(boolean useAll) {
		this.useAll = useAll;
	}

	public List<NutsDTO> getNuts0List() {
		return nuts0List;
	}

	public void setNuts0List(List<NutsDTO> nuts0List) {
		this.nuts0List = nuts0List;
	}

	public List<NutsDTO> getNuts1List() {
		return nuts1List;
	}

	public void setNuts1List(List<NutsDTO> nuts1List) {
		this.nuts1List = nuts1List;
	}

	public List<NutsDTO> getNuts2List() {
		return nuts2List;
	}

	public void setNuts2List(List<NutsDTO> nuts2List) {
		this.nuts2List = nuts2List;
	}

	public List<NutsDTO> getNuts3List() {
		return nuts3List;
	}

	public void setNuts3List(List<NutsDTO> nuts3List) {
		this.nuts3List = nuts3List;
	}

	public String getNuts0Id() {
		return nuts0Id;
	}

	public String getNuts1Id() {
		return nuts1Id;
	}

	public String getNuts2Id() {
		return nuts2Id;
	}

	public String getNuts3Id() {
		return nuts3Id;
	}

	public NutsDTO getNuts3() {
		return nuts3;
	}

	public boolean isOtherNutsSelected() {
		return otherNutsSelected;
	}

	public void setOtherNutsSelected(boolean otherNutsSelected) {
		this.otherNutsSelected = otherNutsSelected;
	}

	public NutsDTO getOtherNuts() {
		return otherNuts;
	}

	public void setOtherNuts(NutsDTO otherNuts) {
		this.otherNuts = otherNuts;
	}

	public boolean isNuts1Enabled() {
		return nuts1Enabled;
	}

}
