/*
 * Entity for one language's texts of a workpackage: a title and an activitiescontributionStrategy
 * text, both unbounded TEXT columns. Rows are keyed by workpackage id plus language in
 * WorkpackageMlcId. The workpackage association maps the same workpackage_id column read-only and
 * loads the parent lazily.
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
 * Language-dependent texts of {@link Workpackage}, one row per language.
 */
@Entity
@Table(name = "workpackage_mlc")
public class WorkpackageMlc implements Serializable {

    private static final long serialVersionUID = 31096114492167L;

    private WorkpackageMlcId id;
    private String activitiescontributionStrategy;
    private String title;
    private Workpackage workpackage;

    public WorkpackageMlc() {
    }

    /**
     * Both key parts are non-null, so each workpackage has at most one text row per language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "workpackageId", column = @Column(name = "workpackage_id", nullable = false)) })
    public WorkpackageMlcId getId() {
        return this.id;
    }

    public void setId(WorkpackageMlcId id) {
        this.id = id;
    }

    /**
     * Nullable TEXT, so a language row can exist with only its title filled.
     */
    @Column(name = "activitiescontribution_strategy", columnDefinition = "TEXT")
    public String getActivitiescontributionStrategy() {
        return this.activitiescontributionStrategy;
    }

    public void setActivitiescontributionStrategy(String activitiescontributionStrategy) {
        this.activitiescontributionStrategy = activitiescontributionStrategy;
    }

    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read-only join: the stored workpackage_id comes from id. Set the id to persist the link, and
     * set the association as well if the parent must be reachable in the same session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id", insertable = false, updatable = false)
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
