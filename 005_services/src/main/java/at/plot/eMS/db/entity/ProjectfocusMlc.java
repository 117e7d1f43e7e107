/*
 * Holds the main objective, programme result, durability and transferability texts of one
 * Projectfocus in one language, keyed by ProjectfocusMlcId. The foreign key projectfocus_id is
 * written only through that key, so a new row needs both projectfocusId and language in its id
 * before it is persisted. Unlike ProjectcontextMlc, this table has no version column.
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
 * Language-dependent texts of {@link Projectfocus}, one row per language.
 */
@Entity
@Table(name = "projectfocus_mlc")
public class ProjectfocusMlc implements Serializable {

    private static final long serialVersionUID = 26523258966547L;

    private ProjectfocusMlcId id;
    private String durability;
    private String mainObjective;
    private String programmeResult;
    private Projectfocus projectfocus;
    private String transferability;

    public ProjectfocusMlc() {
    }

    /**
     * The overrides match the key class's own annotations and mark both parts as not null, giving
     * one row per projectfocus and language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectfocusId", column = @Column(name = "projectfocus_id", nullable = false)) })
    public ProjectfocusMlcId getId() {
        return this.id;
    }

    public void setId(ProjectfocusMlcId id) {
        this.id = id;
    }

    /**
     * The TEXT columns let schema generation create long text columns instead of default-length
     * ones.
     */
    @Column(name = "durability", columnDefinition = "TEXT")
    public String getDurability() {
        return this.durability;
    }

    public void setDurability(String durability) {
        this.durability = durability;
    }

    @Column(name = "main_objective", columnDefinition = "TEXT")
    public String getMainObjective() {
        return this.mainObjective;
    }

    public void setMainObjective(String mainObjective) {
        this.mainObjective = mainObjective;
    }

    @Column(name = "programme_result", columnDefinition = "TEXT")
    public String getProgrammeResult() {
        return this.programmeResult;
    }

    public void setProgrammeResult(String programmeResult) {
        this.programmeResult = programmeResult;
    }

    /**
     * Insertable and updatable are false, so this relation only reflects projectfocus_id from the
     * key. Setting a different Projectfocus here without changing id.projectfocusId leaves the
     * stored link unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectfocus_id", insertable = false, updatable = false)
    public Projectfocus getProjectfocus() {
        return this.projectfocus;
    }

    public void setProjectfocus(Projectfocus projectfocus) {
        this.projectfocus = projectfocus;
    }

    @Column(name = "transferability", columnDefinition = "TEXT")
    public String getTransferability() {
        return this.transferability;
    }

    public void setTransferability(String transferability) {
        this.transferability = transferability;
    }
}
