/*
 * Maps one row of projectspecific_objective: a numbered objective belonging to one project, with
 * per-language title and explanation rows and any communication objectives that point at it. The
 * project link is owned here through project_id. Both sets are inverse sides, so their rows are
 * linked only through their own mappings. A new instance has a null id and version until it is
 * inserted.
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
 * Table {@code projectspecific_objective}.
 */
@Entity
@Table(name = "projectspecific_objective")
public class ProjectspecificObjective implements Serializable {

    private static final long serialVersionUID = 26587664557830L;

    private Integer id;
    private Integer version;
    private Set<Communicationobjective> communicationobjectives = new HashSet<Communicationobjective>(0);
    private Integer number;
    private Project project;
    private Set<ProjectspecificObjectiveMlc> projectspecificObjectiveMlcs = new HashSet<ProjectspecificObjectiveMlc>(0);

    public ProjectspecificObjective() {
    }

    /**
     * Sets only the owning project; number, id, version and both sets keep their defaults until
     * assigned.
     */
    public ProjectspecificObjective(Project project) {
        this.project = project;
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

    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * The mappedBy value must name the property on Communicationobjective that holds the join
     * column; adding to this set alone changes no foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectspecificObjective")
    public Set<Communicationobjective> getCommunicationobjectives() {
        return this.communicationobjectives;
    }

    public void setCommunicationobjectives(Set<Communicationobjective> communicationobjectives) {
        this.communicationobjectives = communicationobjectives;
    }

    /**
     * Nullable and unchecked here: nothing in this class keeps numbers unique or gapless within
     * one project.
     */
    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "projectspecificObjective")
    public Set<ProjectspecificObjectiveMlc> getProjectspecificObjectiveMlcs() {
        return this.projectspecificObjectiveMlcs;
    }

    public void setProjectspecificObjectiveMlcs(Set<ProjectspecificObjectiveMlc> projectspecificObjectiveMlcs) {
        this.projectspecificObjectiveMlcs = projectspecificObjectiveMlcs;
    }
}
