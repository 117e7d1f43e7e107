/*
 * Maps rows of table targetgroup to an entity whose mapping annotations sit on the getters, so the
 * JPA provider reads and writes its state through these accessors. Each row has a
 * database-generated id, one text column, and the inverse side of a many-to-many link to
 * SpecificObjective.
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
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * Table {@code targetgroup}.
 */
@Entity
@Table(name = "targetgroup")
public class Targetgroup implements Serializable {

    private static final long serialVersionUID = 16392322334419L;

    private Integer id;
    /**
     * Starts as an empty set, so a new instance returns no null here until the setter replaces it.
     */
    private Set<SpecificObjective> specificObjectives = new HashSet<SpecificObjective>(0);
    private String targetgroup;

    public Targetgroup() {
    }

    /**
     * The database assigns the id on insert, so it stays null on a new instance until the row is
     * written.
     */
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
     * This is the inverse side: the join rows are written from SpecificObjective.targetgroups, so
     * adding an objective only to this set is not stored.
     */
    @ManyToMany(fetch = FetchType.LAZY, mappedBy = "targetgroups")
    public Set<SpecificObjective> getSpecificObjectives() {
        return this.specificObjectives;
    }

    public void setSpecificObjectives(Set<SpecificObjective> specificObjectives) {
        this.specificObjectives = specificObjectives;
    }

    @Column(name = "targetgroup")
    public String getTargetgroup() {
        return this.targetgroup;
    }

    public void setTargetgroup(String targetgroup) {
        this.targetgroup = targetgroup;
    }
}
