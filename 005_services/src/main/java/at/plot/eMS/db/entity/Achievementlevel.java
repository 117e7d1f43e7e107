/*
 * Maps one row of the achievementlevel table: a database-generated id, a label, and the
 * Specobjachievement rows that point at it. The mapping annotations sit on the getters, so JPA
 * reads and writes state through these accessors.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code achievementlevel}.
 */
@Entity
@Table(name = "achievementlevel")
public class Achievementlevel implements Serializable {

    private static final long serialVersionUID = 24770647933044L;

    private Integer id;
    private String label;
    /**
     * Inverse side of the relation: JPA writes the link from the achievementlevel reference in
     * Specobjachievement, so adding to this set alone changes nothing in the database. It starts
     * empty, so a new instance never returns null here unless null is set.
     */
    private Set<Specobjachievement> specobjachievements = new HashSet<Specobjachievement>(0);

    public Achievementlevel() {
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "achievementlevel")
    public Set<Specobjachievement> getSpecobjachievements() {
        return this.specobjachievements;
    }

    public void setSpecobjachievements(Set<Specobjachievement> specobjachievements) {
        this.specobjachievements = specobjachievements;
    }
}
