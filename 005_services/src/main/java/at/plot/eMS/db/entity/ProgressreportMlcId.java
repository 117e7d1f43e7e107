/*
 * Value key made of a report id and a language code. Equal pairs name the same text row, and the
 * persistence context relies on this to avoid holding two copies of a loaded row.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgressreportMlc}.
 */
@Embeddable
public class ProgressreportMlcId implements Serializable {

    private static final long serialVersionUID = 24531683951477L;

    /**
     * The language part maps to a column limited to ten characters.
     */
    private String language;
    private Integer progressreportId;

    public ProgressreportMlcId() {
    }

    /**
     * The report id is the first argument and the language the second.
     */
    public ProgressreportMlcId(Integer progressreportId, String language) {
        this.progressreportId = progressreportId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreport_id", nullable = false)
    public Integer getProgressreportId() {
        return this.progressreportId;
    }

    public void setProgressreportId(Integer progressreportId) {
        this.progressreportId = progressreportId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressreportMlcId)) {
            return false;
        }
        ProgressreportMlcId other = (ProgressreportMlcId) obj;
        // Null-safe on both parts, and instanceof lets subclass instances compare equal.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreportId, other.progressreportId);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals uses, so equal keys always hash alike.
        return Objects.hash(language, progressreportId);
    }
}
