/*
 * Groups a work package's communication data: the partners involved and the communication
 * objectives, grouped under Integer keys. Equality rests on workpackageId only, so two instances
 * with different partners or objectives still compare equal when their ids match. The id getter is
 * excluded from object diffs, which leaves the partner list and the objective map as the content
 * that gets compared.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WpCommunicationDTO implements Serializable {

	private static final long serialVersionUID = 5007779536012333280L;
	private Integer workpackageId;
    /**
     * Starts as an empty list with capacity 0, so the getter returns no null before a setter runs;
     * a setter can still store null.
     */
    private List<WpCommunicationHasPartnerDTO> wpCommunicationHasPartners = new ArrayList<WpCommunicationHasPartnerDTO>(0);
    /**
     * Starts as an empty HashMap, so iterating over the keys follows no defined order.
     */
    private Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives = new HashMap<>();

    @Override
	public boolean equals(Object object) {

		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		WpCommunicationDTO item = (WpCommunicationDTO) object;
		// Null-safe id check in which two null ids count as equal; the partner list and objectives
		// play no part.
		if (workpackageId != null ? !workpackageId.equals(item.workpackageId) : item.workpackageId != null) {
			return false;
		}
		return true;
	}

    /**
     * Excluded from object diffs so the identifying id is not reported as a change.
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getWorkpackageId() {
        return workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    public List<WpCommunicationHasPartnerDTO> getWpCommunicationHasPartners() {
        return wpCommunicationHasPartners;
    }

    public void setWpCommunicationHasPartners(List<WpCommunicationHasPartnerDTO> wpCommunicationHasPartners) {
        this.wpCommunicationHasPartners = wpCommunicationHasPartners;
    }

    public Map<Integer, List<CommunicationobjectiveDTO>> getCommunicationobjectives() {
        return communicationobjectives;
    }

    public void setCommunicationobjectives(Map<Integer, List<CommunicationobjectiveDTO>> communicationobjectives) {
        this.communicationobjectives = communicationobjectives;
    }
}
