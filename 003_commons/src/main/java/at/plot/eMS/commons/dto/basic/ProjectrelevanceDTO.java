package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Project relevance as eight partnership cooperation flags plus texts per language. The flags are
 * Boolean objects, so each can be null as well as true or false, and null means it was never set.
 */
public class ProjectrelevanceDTO implements Serializable {

    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -6237341715248535714L;

    /**
     * Primary key for this table.
     */
    private Integer id;
    /**
     * Optimistic locking support, increased with every update
     */
    private Integer version;
    /**
     * Coop Criterium: PARTNERSHIP - common development
     */
    private Boolean coopcritDevelopment;
    /**
     * Coop Criterium: PARTNERSHIP - common implementation
     */
    private Boolean coopcritImplementation;
    /**
     * Coop Criterium: PARTNERSHIP - common staffing
     */
    private Boolean coopcritStaffing;
    /**
     * Coop Criterium: PARTNERSHIP - common finance
     */
    private Boolean coopcritFinance;
    /**
     * Coop Criterium: PARTNERSHIP - common communication
     */
    private Boolean coopcritCommunication;
    /**
     * Coop Criterium: PARTNERSHIP - common decisionmaking
     */
    private Boolean coopcritDecisionmaking;
    /**
     * Coop Criterium: PARTNERSHIP - common longterm effects
     */
    private Boolean coopcritLongtermeffects;
    /**
     * Coop Criterium: PARTNERSHIP - common knowledge
     */
    private Boolean coopcritKnowledge;
    /**
     * Language dependent parts for project
     */
    private Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs;


    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritCommunication() {
        // This flag and the three after it are not set by the argument constructor. They stay null
        // unless their setters run.
        return this.coopcritCommunication;
    }

    /**
     * Default setter
     *
     * @param coopcritCommunication - Coop Criterium: PARTNERSHIP - common communication
     */
    public void setCoopcritCommunication(Boolean coopcritCommunication) {
        this.coopcritCommunication = coopcritCommunication;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritDecisionmaking() {
        return this.coopcritDecisionmaking;
    }

    /**
     * Default setter
     *
     * @param coopcritDecisionmaking - Coop Criterium: PARTNERSHIP - common decisionmaking
     */
    public void setCoopcritDecisionmaking(Boolean coopcritDecisionmaking) {
        this.coopcritDecisionmaking = coopcritDecisionmaking;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritLongtermeffects() {
        return this.coopcritLongtermeffects;
    }

    /**
     * Default setter
     *
     * @param coopcritLongtermeffects - Coop Criterium: PARTNERSHIP - common longterm effects
     */
    public void setCoopcritLongtermeffects(Boolean coopcritLongtermeffects) {
        this.coopcritLongtermeffects = coopcritLongtermeffects;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritKnowledge() {
        return this.coopcritKnowledge;
    }

    /**
     * Default setter
     *
     * @param coopcritKnowledge - Coop Criterium: PARTNERSHIP - common knowledge
     */
    public void setCoopcritKnowledge(Boolean coopcritKnowledge) {
        this.coopcritKnowledge = coopcritKnowledge;
    }

    /**
     * Default constructor
     */
    public ProjectrelevanceDTO() {
        // Starts with an empty map ordered by language key. All eight flags stay null.
        this.projectrelevanceMlcs = new TreeMap<>();
    }

    /**
     * Constructor holding arguments
     *
     * @param id                  - Primary key for this table.
     * @param version             - Optimistic locking support, increased with every update
     * @param coopcritDevelopment - Coop Criterium: PARTNERSHIP - common development
     * @param coopcritImplementation    - Coop Criterium: PARTNERSHIP - common implementation
     * @param coopcritStaffing           - Coop Criterium: PARTNERSHIP - common staffing
     * @param coopcritFinance            - Coop Criterium: PARTNERSHIP - common finance
     * @param projectrelevanceMlcs        - Language dependent parts for project
     */
    public ProjectrelevanceDTO(Integer id,
                               Integer version,
                               Boolean coopcritDevelopment, Boolean coopcritImplementation, Boolean coopcritStaffing, Boolean coopcritFinance,
                               Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs) {

        // Takes only the first four flags. Communication, decision making, long-term effects and
        // knowledge remain null here.
        this.id = id;
        this.version = version;
        this.coopcritDevelopment = coopcritDevelopment;
        this.coopcritImplementation = coopcritImplementation;
        this.coopcritStaffing = coopcritStaffing;
        this.coopcritFinance = coopcritFinance;
        // The map is kept as passed, not copied. Null makes getProjectrelevanceMlcs throw
        // NullPointerException.
        this.projectrelevanceMlcs = projectrelevanceMlcs;

    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProjectrelevanceDTO item = (ProjectrelevanceDTO) object;
        // Only the ID is compared, so flags and texts are ignored. Two unsaved instances with null
        // IDs compare equal.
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
        // Excluded from object diffs, so a differing primary key is not reported as a change.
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
        // Excluded from object diffs, so a version raised by an update is not reported as a
        // difference.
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
    public Boolean getCoopcritDevelopment() {
        return this.coopcritDevelopment;
    }

    /**
     * Default setter
     *
     * @param coopcritDevelopment - Coop Criterium: PARTNERSHIP - common development
     */
    public void setCoopcritDevelopment(Boolean coopcritDevelopment) {
        this.coopcritDevelopment = coopcritDevelopment;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritImplementation() {
        return this.coopcritImplementation;
    }

    /**
     * Default setter
     *
     * @param coopcritImplementation - Coop Criterium: PARTNERSHIP - common implementation
     */
    public void setCoopcritImplementation(Boolean coopcritImplementation) {
        this.coopcritImplementation = coopcritImplementation;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritStaffing() {
        return this.coopcritStaffing;
    }

    /**
     * Default setter
     *
     * @param coopcritStaffing - Coop Criterium: PARTNERSHIP - common staffing
     */
    public void setCoopcritStaffing(Boolean coopcritStaffing) {
        this.coopcritStaffing = coopcritStaffing;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Boolean getCoopcritFinance() {
        return this.coopcritFinance;
    }

    /**
     * Default setter
     *
     * @param coopcritFinance - Coop Criterium: PARTNERSHIP - common finance
     */
    public void setCoopcritFinance(Boolean coopcritFinance) {
        this.coopcritFinance = coopcritFinance;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Map<String, ProjectrelevanceMlcDTO> getProjectrelevanceMlcsMap() {
        // Returns the live map. This getter is not excluded, so the diff sees the language texts
        // through it.
        return this.projectrelevanceMlcs;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public List<ProjectrelevanceMlcDTO> getProjectrelevanceMlcs() {
        // Returns a new list in map order. Changes to the list leave the map unchanged. Excluded
        // from diffs so the texts are not compared twice.
        return new ArrayList<>(projectrelevanceMlcs.values());
    }

    /**
     * Default setter
     *
     * @param projectrelevanceMlcs - Language dependent parts for project
     */
    public void setProjectrelevanceMlcs(Map<String, ProjectrelevanceMlcDTO> projectrelevanceMlcs) {
        this.projectrelevanceMlcs = projectrelevanceMlcs;
    }

}
