/*
 * Composite key value that pairs a workpackage id with a language code, so each workpackage can
 * hold one row per language. Hibernate compares instances of it with equals and hashCode to
 * identify rows in the persistence context and in hash-based sets.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link WorkpackageMlc}.
 */
@Embeddable
public class WorkpackageMlcId implements Serializable {

    private static final long serialVersionUID = 17860803456967L;

    private String language;
    private Integer workpackageId;

    public WorkpackageMlcId() {
    }

    /**
     * Takes the workpackage id first and the language second, which is the reverse of the field
     * order.
     */
    public WorkpackageMlcId(Integer workpackageId, String language) {
        this.workpackageId = workpackageId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "workpackage_id", nullable = false)
    public Integer getWorkpackageId() {
        return this.workpackageId;
    }

    public void setWorkpackageId(Integer workpackageId) {
        this.workpackageId = workpackageId;
    }

    /**
     * Two keys are equal when both the language and the workpackage id match. Objects.equals
     * treats two nulls as equal, and instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkpackageMlcId)) {
            return false;
        }
        WorkpackageMlcId other = (WorkpackageMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.workpackageId, other.workpackageId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys always produce the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, workpackageId);
    }
}
