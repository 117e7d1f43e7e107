/*
 * Holds a work package's investment data: a nutsId, an outside flag, the partners involved and
 * per-language texts. Equality depends on workpackageId only. As in WpImplementationDTO, the raw
 * list of language entries is excluded from object diffs and exposed instead as a language-keyed
 * map, so diffs match translations by language. The id getter is excluded as well.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WpInvestmentDTO implements Serializable {

	private static final long serialVersionUID = 5886857586995347090L;
	private Integer workpackageId;
    private String nutsId;
    /**
     * Has no default, so it reads null until a setter runs.
     */
    private Boolean outside;
    /**
     * Starts empty, so the getter returns no null before a setter runs.
     */
    private List<WpInvestmentHasPartnerDTO> wpInvestmentHasPartners = new ArrayList<WpInvestmentHasPartnerDTO>(0);
    private List<WpInvestmentMlcDTO> wpInvestmentMlcs = new ArrayList<>();

    @Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WpInvestmentDTO item = (WpInvestmentDTO) object;
		// Null-safe id check in which two null ids count as equal.
		if (workpackageId != null ? !workpackageId.equals(item.workpackageId) : item.workpackageId != null) {
			return false;
		}
		return true;
	}

    @ObjectDiffProperty(excluded = true)
    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    public List<WpInvestmentHasPartnerDTO> getWpInvestmentHasPartners() {
        return wpInvestmentHasPartners;
    }

    public void setWpInvestmentHasPartners(List<WpInvestmentHasPartnerDTO> wpInvestmentHasPartners) {
        this.wpInvestmentHasPartners = wpInvestmentHasPartners;
    }

    @ObjectDiffProperty(excluded = true)
    public List<WpInvestmentMlcDTO> getWpInvestmentMlcs() {
        return wpInvestmentMlcs;
    }
	
	/**
	 * Builds a new LinkedHashMap in list order on each call. A repeated language keeps the last
	 * entry, so [en:X, en:Y] yields {en=Y}. A null list throws NullPointerException.
	 */
	public Map<String, WpInvestmentMlcDTO> getWpInvestmentMlcsMap() {
		Map<String, WpInvestmentMlcDTO> map = new LinkedHashMap<>();
		for(WpInvestmentMlcDTO item : wpInvestmentMlcs) {
			map.put(item.getLanguage(), item);
		}
		return map;
	}

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up in the
     * map built above.
     */
    public void setWpInvestmentMlcs(List<WpInvestmentMlcDTO> wpInvestmentMlcs) {
        this.wpInvestmentMlcs = wpInvestmentMlcs;
    }

    public String getNutsId() {
        return nutsId;
    }

    public void setNutsId(String nutsId) {
        this.nutsId = nutsId;
    }

    public Boolean getOutside() {
        return outside;
    }

    public void setOutside(Boolean outside) {
        this.outside = outside;
    }
}
