package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

/**
 * Context texts of one project version in one language. Equal when the languages match, whatever
 * the project, version or texts.
 */
public class ProjectcontextMlcDTO implements Serializable {
    
    /**
     * Fixed serial identifier. Changing it breaks reading instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = -5051187081958722700L;

    /**
     * Reference value
     */
    private Integer projectId;
    /**
     * Reference value
     */
    private Integer version;
    /**
     * Reference value
     */
    private String language;
    /**
     * Large textfield for a general context description
     */
    private String projectContext;
    /**
     * Large textfield for synergies
     */
    private String synergies;
    /**
     * Large textfield for knowledge
     */
    private String knowledge;

    /**
     * Default constructor
     */
    public ProjectcontextMlcDTO() {
    }

    /**
     * Constructor holding arguments
     */
    public ProjectcontextMlcDTO(Integer projectId, Integer version, String language, String projectContext, String synergies, String knowledge) {

        this.projectId = projectId;
        this.version = version;
        this.language = language;
        this.projectContext = projectContext;
        this.synergies = synergies;
        this.knowledge = knowledge;

    }


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ProjectcontextMlcDTO item = (ProjectcontextMlcDTO) object;
        // Null-safe. Two null languages are equal.
        if (language != null ? !language.equals(item.language) : item.language != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return language != null ? language.hashCode() : 0;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getProjectId() {
        // The annotation above leaves this out of object diffs, so a different project ID is not
        // reported as a change.
        return this.projectId;
    }

    /**
     * Default setter
     *
     * @param projectId
     */
    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getVersion() {
        // Excluded from object diffs, so a raised version number alone does not show up as a
        // difference.
        return this.version;
    }

    /**
     * Default setter
     *
     * @param version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * Default setter
     *
     * @param language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getProjectContext() {
        return this.projectContext;
    }

    /**
     * Default setter
     *
     * @param projectContext
     */
    public void setProjectContext(String projectContext) {
        this.projectContext = projectContext;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getSynergies() {
        return this.synergies;
    }

    /**
     * Default setter
     *
     * @param synergies
     */
    public void setSynergies(String synergies) {
        this.synergies = synergies;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getKnowledge() {
        return this.knowledge;
    }

    /**
     * Default setter
     *
     * @param knowledge
     */
    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

}
