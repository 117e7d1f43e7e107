/*
 * Holds a communication objective type's description and its per-language labels. The labels are
 * kept as a list, not as a map keyed by language.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A type of communication objective with its per-language labels.
 */
public class CommunicationobjectivetypeDTO implements Serializable {

    private static final long serialVersionUID = 5755962484707252129L;

    private Integer id;
    private String description;
    /**
     * Because this is a list, finding a language means scanning it, and nothing prevents two
     * entries for one language. The setter stores the caller's list as given.
     */
    private List<CommunicationobjectivetypeMlcDTO> communicationobjectivetypeMlcs = new ArrayList<>();

    /**
     * Excluded from diffs, so only the description and the labels count as changes.
     */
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

    public List<CommunicationobjectivetypeMlcDTO> getCommunicationobjectivetypeMlcs() {
        return communicationobjectivetypeMlcs;
    }

    public void setCommunicationobjectivetypeMlcs(final List<CommunicationobjectivetypeMlcDTO> communicationobjectivetypeMlcs) {
        this.communicationobjectivetypeMlcs = communicationobjectivetypeMlcs;
    }
}
