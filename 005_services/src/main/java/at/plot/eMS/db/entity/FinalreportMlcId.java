/*
 * Key value of report id plus language. Both equals and hashCode compare by content, so equal keys
 * find the same row and land in the same hash bucket.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link FinalreportMlc}.
 */
@Embeddable
public class FinalreportMlcId implements Serializable {

    private static final long serialVersionUID = 14835203931990L;

    private Integer finalreportId;
    private String language;

    public FinalreportMlcId() {
    }

    @Column(name = "finalreport_id", nullable = false)
    public Integer getFinalreportId() {
        return this.finalreportId;
    }

    public void setFinalreportId(Integer finalreportId) {
        this.finalreportId = finalreportId;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Objects.equals handles null parts, so two keys with a null report id and the same language
     * are equal. A different class or null returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalreportMlcId)) {
            return false;
        }
        FinalreportMlcId other = (FinalreportMlcId) obj;
        return Objects.equals(this.finalreportId, other.finalreportId)
                && Objects.equals(this.language, other.language);
    }

    /**
     * Uses exactly the fields that equals compares, so equal keys always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(finalreportId, language);
    }
}
