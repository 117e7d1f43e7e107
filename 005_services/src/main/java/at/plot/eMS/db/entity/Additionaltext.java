/*
 * Maps one row of additionaltext: a string idkey attached to a Project, with its texts per
 * language kept in AdditionaltextMlc rows keyed by this id. The version property turns on
 * optimistic locking for updates to this row.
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
 * Table {@code additionaltext}.
 */
@Entity
@Table(name = "additionaltext")
public class Additionaltext implements Serializable {

    private static final long serialVersionUID = 20601173525750L;

    private Integer id;
    /**
     * Incremented by JPA on each update; a stale copy whose version no longer matches the row
     * fails to update with an OptimisticLockException.
     */
    private Integer version;
    /**
     * Inverse side, mapped by the additionaltext field of AdditionaltextMlc. It starts empty, and
     * rows join it through their embedded key.
     */
    private Set<AdditionaltextMlc> additionaltextMlcs = new HashSet<AdditionaltextMlc>(0);
    private String idkey;
    private Project project;

    public Additionaltext() {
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "additionaltext")
    public Set<AdditionaltextMlc> getAdditionaltextMlcs() {
        return this.additionaltextMlcs;
    }

    public void setAdditionaltextMlcs(Set<AdditionaltextMlc> additionaltextMlcs) {
        this.additionaltextMlcs = additionaltextMlcs;
    }

    @Column(name = "idkey")
    public String getIdkey() {
        return this.idkey;
    }

    public void setIdkey(String idkey) {
        this.idkey = idkey;
    }

    /**
     * Owning side, stored in project_id and fetched lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
