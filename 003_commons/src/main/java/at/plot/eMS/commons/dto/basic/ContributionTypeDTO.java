/*
 * Holds a contribution type's description and its labels, which are stored in a map keyed by
 * language. The setter takes that map, but the getter returns a list, so the getter and setter do
 * not share one type. The id is excluded from diffs.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A type of contribution (to a horizontal principle), with its per-language labels keyed by language.
 */
public class ContributionTypeDTO implements Serializable {

    private static final long serialVersionUID = 2319447541743970040L;

    private Integer id;
    private String description;
    private Map<String, ContributionTypeMlcDTO> contributiontypeMlcs = new TreeMap<>();

    public ContributionTypeDTO() {
    }

    /**
     * Sets only the id; the description stays null and the label map stays empty.
     */
    public ContributionTypeDTO(final Integer id) {
        this.id = id;
    }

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

    /**
     * Builds a new list of the entries on each call; changes to it do not reach this object.
     */
    public List<ContributionTypeMlcDTO> getContributiontypeMlcs() {
        // The list follows the map's iteration order; with the default TreeMap, keys "de" and "en"
        // give the "de" entry first. The entries themselves are shared, not copied.
        return new ArrayList<>(contributiontypeMlcs.values());
    }

    public void setContributiontypeMlcs(final Map<String, ContributionTypeMlcDTO> contributiontypeMlcs) {
        this.contributiontypeMlcs = contributiontypeMlcs;
    }
}
