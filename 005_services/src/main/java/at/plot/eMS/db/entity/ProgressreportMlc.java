/*
 * Per-language texts of a report, four free-text fields, stored as one row per report and language
 * code. The embedded key and the back-reference map the same progressreport_id column: the key
 * owns the writes and the reference only reads.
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
 * Language-dependent texts of {@link Progressreport}, one row per language.
 */
@Entity
@Table(name = "progressreport_mlc")
public class ProgressreportMlc implements Serializable {

    private static final long serialVersionUID = 13429778512144L;

    /**
     * Must be set before persisting, because an embedded id gets no generated value; for example,
     * new ProgressreportMlcId(12, "en") names report 12 in language "en".
     */
    private ProgressreportMlcId id;
    private String achievements;
    private String mainObjectives;
    private String problemsandsolutions;
    private String programmeResult;
    private Progressreport progressreport;

    public ProgressreportMlc() {
    }

    /**
     * These overrides replace the column definitions of the embeddable's fields for this table.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "progressreportId", column = @Column(name = "progressreport_id", nullable = false)) })
    public ProgressreportMlcId getId() {
        return this.id;
    }

    public void setId(ProgressreportMlcId id) {
        this.id = id;
    }

    @Column(name = "achievements", columnDefinition = "TEXT")
    public String getAchievements() {
        return this.achievements;
    }

    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

    @Column(name = "main_objectives", columnDefinition = "TEXT")
    public String getMainObjectives() {
        return this.mainObjectives;
    }

    public void setMainObjectives(String mainObjectives) {
        this.mainObjectives = mainObjectives;
    }

    @Column(name = "problemsandsolutions", columnDefinition = "TEXT")
    public String getProblemsandsolutions() {
        return this.problemsandsolutions;
    }

    public void setProblemsandsolutions(String problemsandsolutions) {
        this.problemsandsolutions = problemsandsolutions;
    }

    @Column(name = "programme_result", columnDefinition = "TEXT")
    public String getProgrammeResult() {
        return this.programmeResult;
    }

    public void setProgrammeResult(String programmeResult) {
        this.programmeResult = programmeResult;
    }

    /**
     * A read-only view of the key's progressreportId column. Assigning a different report here
     * without changing the key leaves the stored row pointing at the old report.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id", insertable = false, updatable = false)
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }
}
