/*
 * Persistent row rating a report against one horizontal principle with a contribution level, plus
 * per-language description rows in a child entity that owns the link. Mapping is on the getters,
 * so the provider accesses state through them. All references load lazily.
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

/**
 * Table {@code progressreporthorizontalprinc}.
 */
@Entity
@Table(name = "progressreporthorizontalprinc")
public class Progressreporthorizontalprinc implements Serializable {

    private static final long serialVersionUID = 28191303323744L;

    private Integer id;
    private Horizontalprinciples horizontalprinciples;
    private Hpcontributionlevel hpcontributionlevel;
    private Progressreport progressreport;
    /**
     * Empty by default, so iterating a fresh instance is safe. For a loaded entity the set is
     * filled from the database only when it is first touched in an open session.
     */
    private Set<ProgressreporthorizontalprincMlc> progressreporthorizontalprincMlcs = new HashSet<ProgressreporthorizontalprincMlc>(0);

    public Progressreporthorizontalprinc() {
    }

    /**
     * An IDENTITY id that stays null until the row is inserted; the description rows need it for
     * their composite keys.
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
     * Each lazy reference returns a proxy that loads on first access and fails once the session is
     * closed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "horizontalprinciples_id")
    public Horizontalprinciples getHorizontalprinciples() {
        return this.horizontalprinciples;
    }

    public void setHorizontalprinciples(Horizontalprinciples horizontalprinciples) {
        this.horizontalprinciples = horizontalprinciples;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hpcontributionlevel_id")
    public Hpcontributionlevel getHpcontributionlevel() {
        return this.hpcontributionlevel;
    }

    public void setHpcontributionlevel(Hpcontributionlevel hpcontributionlevel) {
        this.hpcontributionlevel = hpcontributionlevel;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progressreport_id")
    public Progressreport getProgressreport() {
        return this.progressreport;
    }

    public void setProgressreport(Progressreport progressreport) {
        this.progressreport = progressreport;
    }

    /**
     * This is the inverse side: adding a text row here does not save it, so persist the text row
     * with its own key and reference.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "progressreporthorizontalprinc")
    public Set<ProgressreporthorizontalprincMlc> getProgressreporthorizontalprincMlcs() {
        return this.progressreporthorizontalprincMlcs;
    }

    public void setProgressreporthorizontalprincMlcs(Set<ProgressreporthorizontalprincMlc> progressreporthorizontalprincMlcs) {
        this.progressreporthorizontalprincMlcs = progressreporthorizontalprincMlcs;
    }
}
