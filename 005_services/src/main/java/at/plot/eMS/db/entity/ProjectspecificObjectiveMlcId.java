/*
 * Key value pairing a language code with a projectspecific objective id. Equality and hashing use
 * both fields, so a Set or the persistence context treats equal pairs as one row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProjectspecificObjectiveMlc}.
 */
@Embeddable
public class ProjectspecificObjectiveMlcId implements Serializable {

    private static final long serialVersionUID = 25720609106198L;

    private String language;
    private Integer projectspecificObjectiveId;

    public ProjectspecificObjectiveMlcId() {
    }

    /**
     * Arguments run id first, then language, the reverse of the field order; the types differ, so
     * swapped arguments do not compile, e.g. new ProjectspecificObjectiveMlcId(12, "en").
     */
    public ProjectspecificObjectiveMlcId(Integer projectspecificObjectiveId, String language) {
        this.projectspecificObjectiveId = projectspecificObjectiveId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "projectspecific_objective_id", nullable = false)
    public Integer getProjectspecificObjectiveId() {
        return this.projectspecificObjectiveId;
    }

    public void setProjectspecificObjectiveId(Integer projectspecificObjectiveId) {
        this.projectspecificObjectiveId = projectspecificObjectiveId;
    }

    /**
     * Null-tolerant: two default-constructed keys compare equal, since both fields are null in
     * each.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProjectspecificObjectiveMlcId)) {
            return false;
        }
        ProjectspecificObjectiveMlcId other = (ProjectspecificObjectiveMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.projectspecificObjectiveId, other.projectspecificObjectiveId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always land in the same
        // hash bucket.
        return Objects.hash(language, projectspecificObjectiveId);
    }
}
