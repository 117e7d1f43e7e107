/*
 * Maps one language's project summary text, keyed directly by language and project_id rather than
 * through an intermediate parent entity. Unlike the other per-language text rows shown, it carries
 * a version column, so concurrent edits of one summary in one language are subject to optimistic
 * locking.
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
import javax.persistence.Version;

/**
 * Language-dependent texts, one row per language.
 */
@Entity
@Table(name = "projectsummary_mlc")
public class ProjectsummaryMlc implements Serializable {

    private static final long serialVersionUID = 21847006285373L;

    private ProjectsummaryMlcId id;
    private Integer version;
    private Project project;
    private String projectsummary;

    public ProjectsummaryMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectId", column = @Column(name = "project_id", nullable = false)) })
    public ProjectsummaryMlcId getId() {
        return this.id;
    }

    public void setId(ProjectsummaryMlcId id) {
        this.id = id;
    }

    /**
     * Increased by the provider on each update; saving a copy that holds an outdated value is
     * rejected rather than merged.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Not insertable or updatable, since project_id is written through the embedded key; a summary
     * is attached to a project by setting id.projectId, and this reference stays read-only.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id", insertable = false, updatable = false)
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "projectsummary", columnDefinition = "TEXT")
    public String getProjectsummary() {
        return this.projectsummary;
    }

    public void setProjectsummary(String projectsummary) {
        this.projectsummary = projectsummary;
    }
}
