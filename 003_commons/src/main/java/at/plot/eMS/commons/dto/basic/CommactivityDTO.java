/*
 * Holds a communication activity's description and its language-keyed texts. The id is excluded
 * from object diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * A communication activity with its per-language texts keyed by language.
 */
public class CommactivityDTO implements Serializable {

    private static final long serialVersionUID = -5541946355880693553L;

    private Integer id;
    private String descr;
    /**
     * A TreeMap, so the texts iterate in language order, for example "de" then "en", and null keys
     * are rejected. The setter replaces the map as given.
     */
    private Map<String, CommactivityMlcDTO> commactivityMlcs = new TreeMap<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(final String descr) {
        this.descr = descr;
    }

    public Map<String, CommactivityMlcDTO> getCommactivityMlcs() {
        return commactivityMlcs;
    }

    public void setCommactivityMlcs(final Map<String, CommactivityMlcDTO> commactivityMlcs) {
        this.commactivityMlcs = commactivityMlcs;
    }
}
