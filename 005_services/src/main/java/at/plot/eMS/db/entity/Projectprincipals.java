/*
 * Maps a projectprincipals row that ties a project to one horizontal principle and one
 * contribution type, with its description text held per language in ProjectprincipalsMlc rows. The
 * three lazy references are stored as foreign keys in this row. The text set is the inverse side
 * and is persisted through the ProjectprincipalsMlc key.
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
 * Table {@code projectprincipals}.
 */
@Entity
@Table(name = "projectprincipals")
public class Projectprincipals implements Serializable {

    private static final long serialVersionUID = 19872867174038L;

    private Integer id;
    private Integer version;
    private Contributiontype contributiontype;
    private Horizontalprinciples horizontalprinciples;
    private Project project;
    /**
     * Initialised empty so it is never null on a new instance; additions made here alone are not
     * written to the database.
     */
    private Set<ProjectprincipalsMlc> projectprincipalsMlcs = new HashSet<ProjectprincipalsMlc>(0);

    public Projectprincipals() {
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
     * Optimistic lock counter: the provider raises it on each update of this row and rejects a
     * stale update, such as a save from a copy loaded before another user's change.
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
     * Lazy, like the other two references, so this may return an unloaded proxy whose data can be
     * read only while the persistence context is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "contributiontype_id")
    public Contributiontype getContributiontype() {
        return this.contributiontype;
    }

    public void setContributiontype(Contributiontype contributiontype) {
        this.contributiontype = contributiontype;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "horizontalprinciples_id")
    public Horizontalprinciples getHorizontalprinciples() {
        return this.horizontalprinciples;
    }

    public void setHorizontalprinciples(Horizontalprinciples horizontalprinciples) {
        this.horizontalprinciples = horizontalprinciples;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectprincipals")
    public Set<ProjectprincipalsMlc> getProjectprincipalsMlcs() {
        return this.projectprincipalsMlcs;
    }

    public void setProjectprincipalsMlcs(Set<ProjectprincipalsMlc> projectprincipalsMlcs) {
        this.projectprincipalsMlcs = projectprincipalsMlcs;
    }
}
