/*
 * Maps a contributiontype row: a generated id, a TEXT description and the per-language label rows
 * that reference it through ContributiontypeMlc.contributiontype. The label set is loaded lazily
 * and is only the inverse side of that association.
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
 * Table {@code contributiontype}.
 */
@Entity
@Table(name = "contributiontype")
public class Contributiontype implements Serializable {

    private static final long serialVersionUID = 1121410120589L;

    private Integer id;
    /**
     * Empty rather than null on a new instance; a setter call can still put null here.
     */
    private Set<ContributiontypeMlc> contributiontypeMlcs = new HashSet<ContributiontypeMlc>(0);
    private String description;

    public Contributiontype() {
    }

    /**
     * Null until the database assigns it at insert.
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
     * To add a label, persist a ContributiontypeMlc whose id carries this type's id; adding to
     * this set alone stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "contributiontype")
    public Set<ContributiontypeMlc> getContributiontypeMlcs() {
        return this.contributiontypeMlcs;
    }

    public void setContributiontypeMlcs(Set<ContributiontypeMlc> contributiontypeMlcs) {
        this.contributiontypeMlcs = contributiontypeMlcs;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
