/*
 * Maps one language's title and explanation for a ProjectspecificObjective, keyed by the pair of
 * language and projectspecific_objective_id. The caller assigns the key, which can be built with
 * the two-argument ProjectspecificObjectiveMlcId constructor from the parent's id once the parent
 * has been inserted.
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
 * Language-dependent texts of {@link ProjectspecificObjective}, one row per language.
 */
@Entity
@Table(name = "projectspecific_objective_mlc")
public class ProjectspecificObjectiveMlc implements Serializable {

    private static final long serialVersionUID = 7436661082616L;

    private ProjectspecificObjectiveMlcId id;
    private String explanation;
    private ProjectspecificObjective projectspecificObjective;
    private String title;

    public ProjectspecificObjectiveMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectspecificObjectiveId", column = @Column(name = "projectspecific_objective_id", nullable = false)) })
    public ProjectspecificObjectiveMlcId getId() {
        return this.id;
    }

    public void setId(ProjectspecificObjectiveMlcId id) {
        this.id = id;
    }

    @Column(name = "explanation", columnDefinition = "TEXT")
    public String getExplanation() {
        return this.explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Read-only mirror of projectspecific_objective_id: the embedded key owns that column, so
     * pointing this at another objective does not move the row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "projectspecific_objective_id", insertable = false, updatable = false)
    public ProjectspecificObjective getProjectspecificObjective() {
        return this.projectspecificObjective;
    }

    public void setProjectspecificObjective(ProjectspecificObjective projectspecificObjective) {
        this.projectspecificObjective = projectspecificObjective;
    }

    /**
     * Stored as TEXT as well, so the mapping sets no length limit on the title, unlike the
     * 10-character language code in the key.
     */
    @Column(name = "title", columnDefinition = "TEXT")
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
