/*
 * Maps one row of projecttargetgroup, which links a project to a Targetgroup with a numeric target
 * value and per-language specification texts held in ProjecttargetgroupMlc rows. Both many-to-one
 * links are owned here, through project_id and targetgroup_id, and load lazily. The text set is
 * the inverse side, so its rows are linked only through their own keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * Table {@code projecttargetgroup}.
 */
@Entity
@Table(name = "projecttargetgroup")
public class Projecttargetgroup implements Serializable {

    private static final long serialVersionUID = 29140738271405L;

    private Integer id;
    private Integer version;
    private Project project;
    private Set<ProjecttargetgroupMlc> projecttargetgroupMlcs = new HashSet<ProjecttargetgroupMlc>(0);
    private Targetgroup targetgroup;
    /**
     * BigDecimal holds exact decimals; the column allows 15 digits with 2 after the point, so the
     * largest storable value is 9999999999999.99.
     */
    private BigDecimal targetvalue;

    public Projecttargetgroup() {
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
     * Optimistic-lock version, increased by the provider on each update so that a write from a
     * stale copy fails.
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projecttargetgroup")
    public Set<ProjecttargetgroupMlc> getProjecttargetgroupMlcs() {
        return this.projecttargetgroupMlcs;
    }

    public void setProjecttargetgroupMlcs(Set<ProjecttargetgroupMlc> projecttargetgroupMlcs) {
        this.projecttargetgroupMlcs = projecttargetgroupMlcs;
    }

    /**
     * Lazy like the project link, and either reference may be null, since neither join column is
     * marked non-null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "targetgroup_id")
    public Targetgroup getTargetgroup() {
        return this.targetgroup;
    }

    public void setTargetgroup(Targetgroup targetgroup) {
        this.targetgroup = targetgroup;
    }

    @Column(name = "targetvalue", precision = 15, scale = 2)
    public BigDecimal getTargetvalue() {
        return this.targetvalue;
    }

    public void setTargetvalue(BigDecimal targetvalue) {
        this.targetvalue = targetvalue;
    }
}
