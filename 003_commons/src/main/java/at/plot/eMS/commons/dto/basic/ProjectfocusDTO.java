package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Project focus linked to a result indicator, with texts per language. Equality uses the ID only,
 * so two new instances whose IDs are both null compare equal.
 */
public class ProjectfocusDTO implements Serializable {

    private static final long serialVersionUID = 3186397405117925059L;

    /**
     * Primary key for this table.
     */
    private Integer id;
    /**
     * Optimistic locking support, increased with every update
     */
    private Integer version;
    /**
     * Link to indicator
     */
    private ResultIndicatorDTO resultIndicator;
    /**
     * Language dependent text fields
     */
    private Map<String, ProjectfocusMlcDTO> projectfocusMlcs;


    /**
     * Default constructor
     */
    public ProjectfocusDTO() {
        // TreeMap sorts by language key, so getProjectfocusMlcs lists texts in key order.
        this.projectfocusMlcs = new TreeMap<>();
        // New instances get an empty indicator rather than null. The argument constructor stores
        // whatever it is given, including null.
        this.resultIndicator = new ResultIndicatorDTO();
    }

    /**
     * Constructor holding arguments
     *
     * @param id                - Primary key for this table.
     * @param version           - Optimistic locking support, increased with every update
     * @param resultIndicator   - Link to indicator
     * @param projectfocusMlcs  - Language dependent text fields
     */
    public ProjectfocusDTO(Integer id, Integer version, ResultIndicatorDTO resultIndicator, Map<String, ProjectfocusMlcDTO> projectfocusMlcs) {

        this.id = id;
        this.version = version;
        this.resultIndicator = resultIndicator;
        // The map is kept as passed, not copied. Null here makes getProjectfocusMlcs throw
        // NullPointerException.
        this.projectfocusMlcs = projectfocusMlcs;

    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProjectfocusDTO item = (ProjectfocusDTO) object;
        // Only the ID is compared. Indicator, version and texts are ignored.
        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return this.id;
    }

    /**
     * Default setter
     *
     * @param id - Primary key for this table.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getVersion() {
        return this.version;
    }

    /**
     * Default setter
     *
     * @param version - Optimistic locking support, increased with every update
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Default getter
     *
     * @return
     */
    public ResultIndicatorDTO getResultIndicator() {
        return this.resultIndicator;
    }

    public void setResultIndicator(ResultIndicatorDTO resultIndicator) {
        this.resultIndicator = resultIndicator;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Map<String, ProjectfocusMlcDTO> getProjectfocusMlcsMap() {
        return this.projectfocusMlcs;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public List<ProjectfocusMlcDTO> getProjectfocusMlcs() {
        // Returns a new list. Adding or removing elements leaves the map unchanged, but the
        // elements themselves are shared. Excluded from diffs, so languages are compared through
        // the map getter.
        return new ArrayList<>(projectfocusMlcs.values());
    }

    /**
     * Default setter
     *
     * @param projectfocusMlcs - Language dependent text fields
     */
    public void setProjectfocusMlcs(Map<String, ProjectfocusMlcDTO> projectfocusMlcs) {
        this.projectfocusMlcs = projectfocusMlcs;
    }

}
