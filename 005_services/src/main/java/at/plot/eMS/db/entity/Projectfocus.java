/*
 * Maps a projectfocus row linking a project to a result indicator. Its texts are held per language
 * in ProjectfocusMlc rows, reached through the projectfocusMlcs set.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Table {@code projectfocus}.
 */
@Entity
@Table(name = "projectfocus")
public class Projectfocus implements Serializable {

    private static final long serialVersionUID = 4021656056794L;

    private Integer id;
    private Integer version;
    private Project project;
    /**
     * Starts as an empty set so callers can iterate or add without a null check. It is the inverse
     * side (mappedBy projectfocus), so adding here writes nothing; the link is stored through each
     * ProjectfocusMlc's key.
     */
    private Set<ProjectfocusMlc> projectfocusMlcs = new HashSet<ProjectfocusMlc>(0);
    private ResultIndicator resultIndicator;

    public Projectfocus() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Optimistic lock counter that the provider raises on every update of this row. A save based
     * on a stale copy fails instead of overwriting newer data.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectfocus")
    public Set<ProjectfocusMlc> getProjectfocusMlcs() {
        return this.projectfocusMlcs;
    }

    public void setProjectfocusMlcs(Set<ProjectfocusMlc> projectfocusMlcs) {
        this.projectfocusMlcs = projectfocusMlcs;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "result_indicator_id")
    public ResultIndicator getResultIndicator() {
        return this.resultIndicator;
    }

    public void setResultIndicator(ResultIndicator resultIndicator) {
        this.resultIndicator = resultIndicator;
    }
}
