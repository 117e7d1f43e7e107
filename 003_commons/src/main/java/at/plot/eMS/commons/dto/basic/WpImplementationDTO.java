/*
 * Collects a work package's implementation data: a longterm flag, per-language texts and the
 * partners taking part. Equality depends only on workpackageId. The raw list of language entries
 * is excluded from object diffs, while getWpImplementationMlcsMap exposes the same entries keyed
 * by language. A diff that reads getters therefore matches translations by language rather than by
 * list position.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WpImplementationDTO implements Serializable {

	private static final long serialVersionUID = -393323068331035758L;
	private Integer workpackageId;
    private Boolean longterm;
    private List<WpImplementationMlcDTO> wpImplementationMlcs = new ArrayList<>();
    private List<WpImplementationHasPartnerDTO> wpImplementationHasPartners = new ArrayList<WpImplementationHasPartnerDTO>();

    public WpImplementationDTO() {
        // longterm starts as false instead of null, so an unset flag reads as a definite no.
        this.longterm=false;
    }

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WpImplementationDTO item = (WpImplementationDTO) object;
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

    public List<WpImplementationHasPartnerDTO> getWpImplementationHasPartners() {
        return wpImplementationHasPartners;
    }

    public void setWpImplementationHasPartners(List<WpImplementationHasPartnerDTO> wpImplementationHasPartners) {
        this.wpImplementationHasPartners = wpImplementationHasPartners;
    }

    /**
     * Builds a new LinkedHashMap on each call, keyed by each entry's language in list order; the
     * map holds the same entry objects as the list. A later entry with a repeated language
     * replaces the earlier one, so [de:A, en:B, de:C] gives {de=C, en=B}. A null list throws
     * NullPointerException here.
     */
    public Map<String, WpImplementationMlcDTO> getWpImplementationMlcsMap() {
        Map<String, WpImplementationMlcDTO> map = new LinkedHashMap<>();
	    for(WpImplementationMlcDTO item : wpImplementationMlcs) {
		    map.put(item.getLanguage(), item);
	    }
        return map;
    }

    /**
     * Excluded so that diffs go through the language-keyed map above instead of this list.
     */
    @ObjectDiffProperty(excluded = true)
    public List<WpImplementationMlcDTO> getWpImplementationMlcs() {
        return wpImplementationMlcs;
    }

    public void setWpImplementationMlcs(List<WpImplementationMlcDTO> wpImplementationMlcs) {
        this.wpImplementationMlcs = wpImplementationMlcs;
    }

    public Boolean getLongterm() {
        return longterm;
    }

    public void setLongterm(Boolean longterm) {
        this.longterm = longterm;
    }
}
