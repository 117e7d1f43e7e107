/*
 * Maps a commactivity row with a database-generated id and a long description. It exposes the
 * CommactivityMlc rows that hold its text for each language.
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
 * Table {@code commactivity}.
 */
@Entity
@Table(name = "commactivity")
public class Commactivity implements Serializable {

    private static final long serialVersionUID = 25429996709739L;

    private Integer id;
    /**
     * Empty by default, so a new activity can be iterated before any child rows exist.
     */
    private Set<CommactivityMlc> commactivityMlcs = new HashSet<CommactivityMlc>(0);
    private String descr;

    public Commactivity() {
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
     * Inverse side, mapped by CommactivityMlc.commactivity, which is itself read-only. The stored
     * link comes from commactivityId in each child's key, so adding a child to this set alone
     * writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "commactivity")
    public Set<CommactivityMlc> getCommactivityMlcs() {
        return this.commactivityMlcs;
    }

    public void setCommactivityMlcs(Set<CommactivityMlc> commactivityMlcs) {
        this.commactivityMlcs = commactivityMlcs;
    }

    @Column(name = "descr", columnDefinition = "TEXT")
    public String getDescr() {
        return this.descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
