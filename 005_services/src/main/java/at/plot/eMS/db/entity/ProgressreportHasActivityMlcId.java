/*
 * Embeddable two-part key that pairs a language code with the numeric id of an activity-link row.
 * An owning entity embeds it as its id, and the persistence provider tells keys apart through
 * equals and hashCode.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgressreportHasActivityMlc}.
 */
@Embeddable
public class ProgressreportHasActivityMlcId implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized keys readable across recompiles as long as the two
     * fields stay unchanged.
     */
    private static final long serialVersionUID = 26974096878035L;

    private String language;
    private Integer progressreportHasActivityId;

    public ProgressreportHasActivityMlcId() {
    }

    /**
     * The numeric id comes first and the language second, the reverse of the field order; because
     * the types differ, swapped arguments do not compile.
     */
    public ProgressreportHasActivityMlcId(Integer progressreportHasActivityId, String language) {
        this.progressreportHasActivityId = progressreportHasActivityId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreport_has_activity_id", nullable = false)
    public Integer getProgressreportHasActivityId() {
        return this.progressreportHasActivityId;
    }

    public void setProgressreportHasActivityId(Integer progressreportHasActivityId) {
        this.progressreportHasActivityId = progressreportHasActivityId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressreportHasActivityMlcId)) {
            return false;
        }
        ProgressreportHasActivityMlcId other = (ProgressreportHasActivityMlcId) obj;
        // Both parts must match; Objects.equals treats two nulls as equal, so half-built keys
        // compare without a NullPointerException.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreportHasActivityId, other.progressreportHasActivityId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal keys land in the same bucket; for
        // example ("de", 5) and a fresh ("de", 5) give one hash.
        return Objects.hash(language, progressreportHasActivityId);
    }
}
