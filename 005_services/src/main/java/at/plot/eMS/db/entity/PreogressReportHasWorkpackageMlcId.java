/*
 * Composite primary key of one language row: the parent ProgressreportHasWorkpackage id plus a
 * language code of up to 10 characters. equals and hashCode compare both values, so two separately
 * built key objects with the same pair are treated by the persistence context and by hash-based
 * collections as the same row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PreogressReportHasWorkpackageMlc}.
 */
@Embeddable
public class PreogressReportHasWorkpackageMlcId implements Serializable {

    private static final long serialVersionUID = 31970960331345L;

    private String language;
    private Integer progressreportHasWorkpackageId;

    public PreogressReportHasWorkpackageMlcId() {
    }

    /**
     * Arguments come parent id first, then language, the reverse of the field order; e.g. new
     * PreogressReportHasWorkpackageMlcId(7, "en") keys the "en" text of parent 7.
     */
    public PreogressReportHasWorkpackageMlcId(Integer progressreportHasWorkpackageId, String language) {
        this.progressreportHasWorkpackageId = progressreportHasWorkpackageId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreport_has_workpackage_id", nullable = false)
    public Integer getProgressreportHasWorkpackageId() {
        return this.progressreportHasWorkpackageId;
    }

    public void setProgressreportHasWorkpackageId(Integer progressreportHasWorkpackageId) {
        this.progressreportHasWorkpackageId = progressreportHasWorkpackageId;
    }

    /**
     * Uses instanceof rather than a class comparison, so subclass instances can match; fields are
     * compared with Objects.equals, so two keys whose fields are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreogressReportHasWorkpackageMlcId)) {
            return false;
        }
        PreogressReportHasWorkpackageMlcId other = (PreogressReportHasWorkpackageMlcId) obj;
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreportHasWorkpackageId, other.progressreportHasWorkpackageId);
    }

    /**
     * Hashes the same two fields that equals compares, keeping the two consistent; changing a
     * field while the key sits in a HashSet or HashMap makes it unreachable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(language, progressreportHasWorkpackageId);
    }
}
