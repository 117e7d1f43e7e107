/*
 * Composite key pairing a language code with a project id for one project summary row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectsummaryMlc}.
 */
@Embeddable
public class ProjectsummaryMlcId implements Serializable {

    private static final long serialVersionUID = 4954432271394L;

    private String language;
    /**
     * An Integer, so it is null until assigned; its column is non-null, so it must be set before
     * persisting.
     */
    private Integer projectId;

    public ProjectsummaryMlcId() {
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectsummaryMlcId)) {
            return false;
        }
        ProjectsummaryMlcId other = (ProjectsummaryMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectId, other.projectId);
    }

    @Override
    public int hashCode() {
        // Objects.hash covers the same two fields as equals, so equal pairs such as ("en", 3)
        // always produce the same hash.
        return Objects.hash(language, projectId);
    }
}
