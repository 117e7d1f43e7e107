/*
 * Two-part embeddable key made of a language code and a deliverable-link id. It compares by value,
 * so the persistence context finds exactly one language row per link and language.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link ProgressreportHasDeliverableMlc}.
 */
@Embeddable
public class ProgressreportHasDeliverableMlcId implements Serializable {

    private static final long serialVersionUID = 17485179906589L;

    private String language;
    private Integer progressreportHasDeliverableId;

    public ProgressreportHasDeliverableMlcId() {
    }

    /**
     * The numeric id is the first argument even though language is declared first; for example,
     * new ProgressreportHasDeliverableMlcId(7, "en") keys language "en" of link 7.
     */
    public ProgressreportHasDeliverableMlcId(Integer progressreportHasDeliverableId, String language) {
        this.progressreportHasDeliverableId = progressreportHasDeliverableId;
        this.language = language;
    }

    @Column(name = "language", length = 10, nullable = false)
    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Column(name = "progressreport_has_deliverable_id", nullable = false)
    public Integer getProgressreportHasDeliverableId() {
        return this.progressreportHasDeliverableId;
    }

    public void setProgressreportHasDeliverableId(Integer progressreportHasDeliverableId) {
        this.progressreportHasDeliverableId = progressreportHasDeliverableId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressreportHasDeliverableMlcId)) {
            return false;
        }
        ProgressreportHasDeliverableMlcId other = (ProgressreportHasDeliverableMlcId) obj;
        // Value equality over both parts, with null-safe comparison. Because the test uses
        // instanceof rather than getClass, a subclass instance can also be equal.
        return Objects.equals(this.language, other.language)
                && Objects.equals(this.progressreportHasDeliverableId, other.progressreportHasDeliverableId);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same fields keeps hashCode consistent with equals; a null part
        // counts as 0 inside the combination.
        return Objects.hash(language, progressreportHasDeliverableId);
    }
}
