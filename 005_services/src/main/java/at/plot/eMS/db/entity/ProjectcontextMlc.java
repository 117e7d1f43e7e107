/*
 * Holds one project's context, knowledge and synergies texts in one language, keyed by the pair of
 * project_id and language in ProjectcontextMlcId. The project_id column is written through that
 * embedded key, not through the project relation, so callers set the key before persisting. The
 * version column guards against concurrent edits.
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
@Table(name = "projectcontext_mlc")
public class ProjectcontextMlc implements Serializable {

    private static final long serialVersionUID = 30517039581082L;

    private ProjectcontextMlcId id;
    private Integer version;
    private String knowledge;
    private Project project;
    private String projectContext;
    private String synergies;

    public ProjectcontextMlc() {
    }

    /**
     * The overrides restate the key's column names and mark both as not null, so a given project
     * and language pair can exist as only one row.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "projectId", column = @Column(name = "project_id", nullable = false)) })
    public ProjectcontextMlcId getId() {
        return this.id;
    }

    public void setId(ProjectcontextMlcId id) {
        this.id = id;
    }

    /**
     * Optimistic lock: the provider increments this on each update and rejects a flush whose
     * version no longer matches the row, such as two users saving the same language text.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "knowledge", columnDefinition = "TEXT")
    public String getKnowledge() {
        return this.knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    /**
     * Read-only view of project_id, because insertable and updatable are false. setProject alone
     * changes nothing in the database; the stored project follows id.projectId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id", insertable = false, updatable = false)
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "project_context", columnDefinition = "TEXT")
    public String getProjectContext() {
        return this.projectContext;
    }

    public void setProjectContext(String projectContext) {
        this.projectContext = projectContext;
    }

    @Column(name = "synergies", columnDefinition = "TEXT")
    public String getSynergies() {
        return this.synergies;
    }

    public void setSynergies(String synergies) {
        this.synergies = synergies;
    }
}
