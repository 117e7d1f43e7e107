/*
 * Maps a row of the profit table: a database-generated id, a label, and the per-language text rows
 * that point back at it. Those text rows hold the foreign key, so this collection is read from
 * their profit field and changing it alone writes nothing.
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
 * Table {@code profit}.
 */
@Entity
@Table(name = "profit")
public class Profit implements Serializable {

    private static final long serialVersionUID = 32163337976223L;

    private Integer id;
    private String label;
    /**
     * Starts empty rather than null, so code can iterate or add before the entity is loaded or
     * saved.
     */
    private Set<ProfitMlc> profitMlcs = new HashSet<ProfitMlc>(0);

    public Profit() {
    }

    /**
     * With IDENTITY the id stays null on a new object until the insert runs and the database
     * supplies it.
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

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "profit")
    public Set<ProfitMlc> getProfitMlcs() {
        return this.profitMlcs;
    }

    public void setProfitMlcs(Set<ProfitMlc> profitMlcs) {
        this.profitMlcs = profitMlcs;
    }
}
