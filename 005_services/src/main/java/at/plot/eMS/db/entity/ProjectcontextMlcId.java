/*
 * Composite key of a project id and a language string, compared by value so that the provider can
 * find an entity in its persistence context with a freshly built key.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectcontextMlc}.
 */
@Embeddable
public class ProjectcontextMlcId implements Serializable {

    private static final long serialVersionUID = 2521721933298L;

    private String language;
    private Integer projectId;

    public ProjectcontextMlcId() {
    }

    /**
     * The argument order is projectId then language, for example new ProjectcontextMlcId(7, "de").
     */
    public ProjectcontextMlcId(Integer projectId, String language) {
        this.projectId = projectId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "project_id", nullable = false)
    public Integer getProjectId() {
        return this.projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    /**
     * Two keys are equal when both fields match, with null matching null. So (7, "de") equals
     * another (7, "de") but not (7, "en"), and hashCode combines the same two fields to keep
     * hashed lookups consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectcontextMlcId)) {
            return false;
        }
        ProjectcontextMlcId other = (ProjectcontextMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectId, other.projectId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(language, projectId);
    }
}
