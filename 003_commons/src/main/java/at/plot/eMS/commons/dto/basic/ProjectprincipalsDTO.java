package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * How a project addresses one horizontal principle, with a contribution type and descriptions per
 * language. Equality depends only on the linked principle, so entries for the same principle are
 * equal across projects and contribution types.
 */
public class ProjectprincipalsDTO implements Serializable {


    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -6693034705909356185L;

    /**
     * Primary key for this table.
     */
    private Integer id;
    /**
     * Optimistic locking support, increased with every update
     */
    private Integer version;
    /**
     * Link to Project
     */
    private ProjectDTO project;
    /**
     * Link to horizontal priciple
     */
    private HorizontalprinciplesDTO horizontalprinciple;
    /**
     * Link to contribution type
     */
    private ContributionTypeDTO contributiontype;
    /**
     * Language dependent descriptions
     */
    private Map<String, ProjectprincipalsMlcDTO> projectprincipalsMlcs;


    /**
     * Default constructor
     */
    public ProjectprincipalsDTO() {
        // This is the only constructor, so the map is non-null until the setter is given null.
        // TreeMap orders languages by key.
        this.projectprincipalsMlcs = new TreeMap<>();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProjectprincipalsDTO item = (ProjectprincipalsDTO) object;
        // Delegates to the principle's own equals. Two null principles count as equal.
        if (horizontalprinciple != null ? !horizontalprinciple.equals(item.horizontalprinciple) : item.horizontalprinciple != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return horizontalprinciple != null ? horizontalprinciple.hashCode() : 0;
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
    @ObjectDiffProperty(excluded = true)
    public ProjectDTO getProject() {
        // Excluded from object diffs, so comparing two instances does not descend into the linked
        // project.
        return this.project;
    }

    /**
     * Default setter
     *
     * @param project - Link to Project
     */
    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    /**
     * Default getter
     *
     * @return
     */
    public Map<String, ProjectprincipalsMlcDTO> getProjectprincipalsMlcsMap() {
        return this.projectprincipalsMlcs;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public List<ProjectprincipalsMlcDTO> getProjectprincipalsMlcs() {
        // Returns a new list in map order. Removing elements leaves the map unchanged. Throws
        // NullPointerException if the setter was given null.
        return new ArrayList<>(projectprincipalsMlcs.values());
    }

    /**
     * Default setter
     *
     * @param projectprincipalsMlcs - Language dependent description field
     */
    public void setProjectprincipalsMlcs(Map<String, ProjectprincipalsMlcDTO> projectprincipalsMlcs) {
        this.projectprincipalsMlcs = projectprincipalsMlcs;
    }

    /**
     * Default getter
     *
     * @return
     */
    public HorizontalprinciplesDTO getHorizontalprinciple() {
        return this.horizontalprinciple;
    }

    /**
     * Default setter
     *
     * @param horizontalprinciple - Link to horizontal priciple
     */
    public void setHorizontalprinciple(HorizontalprinciplesDTO horizontalprinciple) {
        this.horizontalprinciple = horizontalprinciple;
    }

    /**
     * Default getter
     *
     * @return
     */
    public ContributionTypeDTO getContributiontype() {
        return this.contributiontype;
    }

    /**
     * Default setter
     *
     * @param contributiontype - Link to contribution type
     */
    public void setContributiontype(ContributionTypeDTO contributiontype) {
        this.contributiontype = contributiontype;
    }

}
