/*
 * Holds the language-dependent contribution and problems texts of one
 * ProgressreportHasWorkpackage, one row per language. A row is identified by the composite key
 * PreogressReportHasWorkpackageMlcId (parent id plus language), and the parent link reuses the
 * key's column as a read-only join. To store a row, callers build the key with the parent's id and
 * a language code, set it, and fill the texts.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Language-dependent texts, one row per language.
 */
@Entity
@Table(name = "preogress_report_has_workpackage_mlc")
public class PreogressReportHasWorkpackageMlc implements Serializable {

    private static final long serialVersionUID = 26920423939139L;

    private PreogressReportHasWorkpackageMlcId id;
    private String contribution;
    private String problems;
    private ProgressreportHasWorkpackage progressreportHasWorkpackage;

    public PreogressReportHasWorkpackageMlc() {
    }

    /**
     * The override names must match the property names of PreogressReportHasWorkpackageMlcId
     * exactly ("language", "progressreportHasWorkpackageId"); renaming either property without
     * updating these breaks the mapping.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreportHasWorkpackageId", column = @Column(name = "progressreport_has_workpackage_id", nullable = false)) })
    public PreogressReportHasWorkpackageMlcId getId() {
        return this.id;
    }

    public void setId(PreogressReportHasWorkpackageMlcId id) {
        this.id = id;
    }

    /**
     * TEXT column definition allows long free text instead of a length-limited varchar, and this
     * also applies to problems below.
     */
    @Column(name = "contribution", columnDefinition = "TEXT")
    public String getContribution() {
        return this.contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    @Column(name = "problems", columnDefinition = "TEXT")
    public String getProblems() {
        return this.problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    /**
     * progressreport_has_workpackage_id is owned by the embedded id, so this link is marked
     * read-only: assigning a different parent here does not change the stored key, and only
     * changing the id's progressreportHasWorkpackageId does.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_has_workpackage_id", insertable = false, updatable = false)
    public ProgressreportHasWorkpackage getProgressreportHasWorkpackage() {
        return this.progressreportHasWorkpackage;
    }

    public void setProgressreportHasWorkpackage(ProgressreportHasWorkpackage progressreportHasWorkpackage) {
        this.progressreportHasWorkpackage = progressreportHasWorkpackage;
    }
}
