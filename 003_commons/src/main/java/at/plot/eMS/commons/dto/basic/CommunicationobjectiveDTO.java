/*
 * Holds one communication objective with its number, owning ids, a type object and per-language
 * entries in a map keyed by a string, which the list getter copies into a new list. Equality rests
 * on the number alone. The ids, the number and the list view are excluded from object-diff
 * comparisons, so diffs compare the type and the map view.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommunicationobjectiveDTO implements Serializable {

    private static final long serialVersionUID = 4164042107112356553L;

    private int id;
    private Integer wpCommunicationId;
    private Integer projectspecificObjectiveId;
    private Integer number;
    private CommunicationobjectivetypeDTO communicationobjectivetype;
    /**
     * Starts as an empty TreeMap in natural key order. Either map setter puts the caller's map
     * object itself here, so later changes to that map show in this object.
     */
    private Map<String, CommunicationobjectiveMlcDTO> communicationobjectiveMlcs = new TreeMap<>();

    /**
     * Creates a blank type object so getCommunicationobjectivetype returns non-null until a setter
     * replaces it; id starts at 0 and the other ids and the number at null.
     */
    public CommunicationobjectiveDTO() {
        communicationobjectivetype = new CommunicationobjectivetypeDTO();
    }

    /**
     * Two objects are equal when both numbers are null or both are equal, e.g. number 3 matches
     * number 3 whatever the ids or entries.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        CommunicationobjectiveDTO item = (CommunicationobjectiveDTO) object;

        if (number == null ? item.number != null : !number.equals(item.number)) return false;

        return true;
    }

    @ObjectDiffProperty(excluded = true)
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getWpCommunicationId() {
        return wpCommunicationId;
    }

    public void setWpCommunicationId(Integer wpCommunicationId) {
        this.wpCommunicationId = wpCommunicationId;
    }


    @ObjectDiffProperty(excluded = true)
    public Integer getProjectspecificObjectiveId() {
        return projectspecificObjectiveId;
    }

    public void setProjectspecificObjectiveId(Integer projectspecificObjectiveId) {
        this.projectspecificObjectiveId = projectspecificObjectiveId;
    }

    public CommunicationobjectivetypeDTO getCommunicationobjectivetype() {
        return communicationobjectivetype;
    }

    public void setCommunicationobjectivetype(CommunicationobjectivetypeDTO communication_objectivetype) {
        this.communicationobjectivetype = communication_objectivetype;
    }

    /**
     * Builds a new list of the map's values in key order, so adding to or removing from it leaves
     * the map unchanged; the entries themselves are shared.
     */
    @ObjectDiffProperty(excluded = true)
    public List<CommunicationobjectiveMlcDTO> getCommunicationobjectiveMlcs() {
        return new ArrayList<CommunicationobjectiveMlcDTO>(communicationobjectiveMlcs.values());
    }

    public Map<String, CommunicationobjectiveMlcDTO> getCommunicationobjectiveMlcsMap() {
        return communicationobjectiveMlcs;
    }

    public void setCommunicationobjectiveMlcsMap(Map<String, CommunicationobjectiveMlcDTO> communicationobjectiveMlcs) {
        this.communicationobjectiveMlcs = communicationobjectiveMlcs;
    }

    /**
     * Stores the given map as the backing field, exactly as setCommunicationobjectiveMlcsMap does.
     */
    public void setCommunicationobjectiveMlcs(Map<String, CommunicationobjectiveMlcDTO> communicationobjectiveMlcs) {
        this.communicationobjectiveMlcs = communicationobjectiveMlcs;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }


}
