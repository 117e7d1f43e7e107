/*
 * Serializable holder for one language's description text of a project principal record, with the
 * language code and the owning record's ID as references. Identity rests on the language alone.
 * The getters for language and ID are marked excluded from object diffing, so a diff of two
 * instances reports only description changes.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;

public class ProjectprincipalsMlcDTO implements Serializable {


    private static final long serialVersionUID = -8142202862224724768L;

    /**
     * Reference value
     */
    private String language;
    /**
     * Reference value
     */
    private Integer projectprincipalsId;
    /**
     * Field value
     */
    private String description;


    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // The exact class check means an instance never equals a subclass instance.
        if (object == null || getClass() != object.getClass()) return false;
        ProjectprincipalsMlcDTO item = (ProjectprincipalsMlcDTO) object;
        // Only language is compared: entries with the same language but different descriptions or
        // IDs are equal, and a null language matches only another null.
        if (language != null ? !language.equals(item.language) : item.language != null) return false;
        return true;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public String getLanguage() {
        // Skipped by object diffing because of the annotation above.
        return this.language;
    }

    /**
     * Default setter
     *
     * @param language - Reference value
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Default getter
     *
     * @return
     */
    @ObjectDiffProperty(excluded = true)
    public Integer getProjectprincipalsId() {
        return this.projectprincipalsId;
    }

    /**
     * Default setter
     *
     * @param projectprincipalsId - Reference value
     */
    public void setProjectprincipalsId(Integer projectprincipalsId) {
        this.projectprincipalsId = projectprincipalsId;
    }

    /**
     * Default getter
     *
     * @return
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Default setter
     *
     * @param description - Field value
     */
    public void setDescription(String description) {
        this.description = description;
    }

}
