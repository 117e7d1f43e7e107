/*
 * Composite key of a projectfocus id and a language string, compared by value. It has only a
 * no-argument constructor, so callers fill it through the two setters before use.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectfocusMlc}.
 */
@Embeddable
public class ProjectfocusMlcId implements Serializable {

    private static final long serialVersionUID = 11067927948297L;

    private String language;
    private Integer projectfocusId;

    public ProjectfocusMlcId() {
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "projectfocus_id", nullable = false)
    public Integer getProjectfocusId() {
        return this.projectfocusId;
    }

    public void setProjectfocusId(Integer projectfocusId) {
        this.projectfocusId = projectfocusId;
    }

    /**
     * Equality needs both language and projectfocusId to match, with null matching null; for
     * example (3, "en") equals another (3, "en") but not (3, "fr"). hashCode hashes the same
     * fields, so equal keys land in the same bucket of the persistence context's maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectfocusMlcId)) {
            return false;
        }
        ProjectfocusMlcId other = (ProjectfocusMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectfocusId, other.projectfocusId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, projectfocusId);
    }
}
