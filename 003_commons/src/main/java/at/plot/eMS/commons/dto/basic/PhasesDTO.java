/*
 * Holds one phase with a description, a list of message ids and its labels keyed by language, and
 * implements IConvertible. The message ids are a plain ArrayList, so order and duplicates are kept
 * as added, while the label map is a TreeMap, so its keys iterate in sorted order. Only the id is
 * excluded from java-object-diff comparisons.
 */
package at.plot.eMS.commons.dto.basic;

import at.plot.eMS.commons.dto.interfaces.IConvertible;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A phase of a project that messages can be filed under, with its per-language labels keyed by language.
 */
public class PhasesDTO implements Serializable, IConvertible {

    private static final long serialVersionUID = -7320549597848816280L;

    private Integer id;
    private String description;
    /**
     * Holds ids only, not MessageDTO objects, so this field adds no object cycle with MessageDTO's
     * phasesDTO field.
     */
    private List<Integer> messageIdList = new ArrayList<>();
    private Map<String, PhasesMlcDTO> phasesMlcDTOMap = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public List<Integer> getMessageIdList() {
        return messageIdList;
    }

    public void setMessageIdList(final List<Integer> messageIdList) {
        this.messageIdList = messageIdList;
    }

    public Map<String, PhasesMlcDTO> getPhasesMlcDTOMap() {
        return phasesMlcDTOMap;
    }

    public void setPhasesMlcDTOMap(final Map<String, PhasesMlcDTO> phasesMlcDTOMap) {
        this.phasesMlcDTOMap = phasesMlcDTOMap;
    }
}
