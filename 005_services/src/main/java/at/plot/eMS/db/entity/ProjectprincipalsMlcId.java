/*
 * Composite key of a projectprincipals id and a language string, compared by value so that a
 * lookup with a newly built key finds the cached entity.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectprincipalsMlc}.
 */
@Embeddable
public class ProjectprincipalsMlcId implements Serializable {

    private static final long serialVersionUID = 2953089803343L;

    private String language;
    private Integer projectprincipalsId;

    public ProjectprincipalsMlcId() {
    }

    /**
     * Takes the id first and the language second, the reverse of the field order.
     */
    public ProjectprincipalsMlcId(Integer projectprincipalsId, String language) {
        this.projectprincipalsId = projectprincipalsId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "projectprincipals_id", nullable = false)
    public Integer getProjectprincipalsId() {
        return this.projectprincipalsId;
    }

    public void setProjectprincipalsId(Integer projectprincipalsId) {
        this.projectprincipalsId = projectprincipalsId;
    }

    /**
     * Two keys are equal when language and projectprincipalsId both match, with null matching
     * null: (12, "en") equals (12, "en") but not (12, "de"). hashCode covers the same two fields,
     * so equal keys produce the same hash.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectprincipalsMlcId)) {
            return false;
        }
        ProjectprincipalsMlcId other = (ProjectprincipalsMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectprincipalsId, other.projectprincipalsId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, projectprincipalsId);
    }
}
