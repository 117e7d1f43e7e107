/*
 * Identifies one language variant of a procurement text row by the pair of language and
 * procurement id. It is embedded as a composite key and compared by value, so two instances
 * holding the same pair stand for the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProcurementMlc}.
 */
@Embeddable
public class ProcurementMlcId implements Serializable {

    private static final long serialVersionUID = 8550172087787L;

    private String language;
    private Integer procurementId;

    /**
     * JPA creates embeddables through this no-argument constructor and then fills both fields
     * through the setters.
     */
    public ProcurementMlcId() {
    }

    public ProcurementMlcId(String language, Integer procurementId) {
        this.language = language;
        this.procurementId = procurementId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "procurement_id", nullable = false)
    public Integer getProcurementId() {
        return this.procurementId;
    }

    public void setProcurementId(Integer procurementId) {
        this.procurementId = procurementId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test is false for null, so a null argument also returns false here.
        if (!(obj instanceof ProcurementMlcId)) {
            return false;
        }
        ProcurementMlcId other = (ProcurementMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.procurementId, other.procurementId);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal keys always hash alike;
        // keep both methods in step if a field is added.
        return Objects.hash(language, procurementId);
    }
}
