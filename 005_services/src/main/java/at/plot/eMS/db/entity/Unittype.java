/*
 * Entity for a unit type, holding a database-generated id, a free-text description and the lazily
 * loaded set of its per-language label rows.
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
 * Table {@code unittype}.
 */
@Entity
@Table(name = "unittype")
public class Unittype implements Serializable {

    private static final long serialVersionUID = 6027700248957L;

    private Integer id;
    private String description;
    /**
     * Starts as an empty set so callers can iterate it or add to it before any load.
     * UnittypeMlc.unittype owns this relation, so adding here alone writes nothing to the
     * database.
     */
    private Set<UnittypeMlc> unittypeMlcs = new HashSet<UnittypeMlc>(0);

    public Unittype() {
    }

    /**
     * With IDENTITY the database assigns the id on insert, so it stays null until the entity has
     * been persisted and flushed.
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

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "unittype")
    public Set<UnittypeMlc> getUnittypeMlcs() {
        return this.unittypeMlcs;
    }

    public void setUnittypeMlcs(Set<UnittypeMlc> unittypeMlcs) {
        this.unittypeMlcs = unittypeMlcs;
    }
}
