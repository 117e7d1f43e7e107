/*
 * Holds the language and phases_id pair that identifies a PhasesMlc row, with value-based equality
 * so that separately built keys match in lookups and hash-based sets.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PhasesMlc}.
 */
@Embeddable
public class PhasesMlcId implements Serializable {

    private static final long serialVersionUID = 3795183680041L;

    private String language;
    private Integer phasesId;

    public PhasesMlcId() {
    }

    /**
     * Takes the id first and the language second, the reverse of the field order; new
     * PhasesMlcId(5, "en") sets phasesId to 5 and language to en.
     */
    public PhasesMlcId(Integer phasesId, String language) {
        this.phasesId = phasesId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "phases_id", nullable = false)
    public Integer getPhasesId() {
        return this.phasesId;
    }

    public void setPhasesId(Integer phasesId) {
        this.phasesId = phasesId;
    }

    /**
     * Two keys are equal when language and phasesId both match, and Objects.equals counts null as
     * equal to null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhasesMlcId)) {
            return false;
        }
        PhasesMlcId other = (PhasesMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.phasesId, other.phasesId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys always produce the same hash
     * code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, phasesId);
    }
}
