/*
 * Maps a subtype under a Typeofpartner with a default label and a fixed legal status id, and
 * groups its per-language labels in SubtypeofpartnerMlc rows. Those rows use this entity's id plus
 * a language as their key. A Subtypeofpartner must therefore be persisted, with its id assigned,
 * before its language rows can be stored.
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
 * Table {@code subtypeofpartner}.
 */
@Entity
@Table(name = "subtypeofpartner")
public class Subtypeofpartner implements Serializable {

    private static final long serialVersionUID = 13564664549647L;

    private Integer id;
    /**
     * Stored as a plain integer id with no mapped relation, so JPA loads no related entity for it.
     */
    private Integer fixedlegalstatusid;
    private String label;
    private Set<SubtypeofpartnerMlc> subtypeofpartnerMlcs = new HashSet<SubtypeofpartnerMlc>(0);
    private Typeofpartner typeofpartner;

    public Subtypeofpartner() {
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

    @Column(name = "fixedlegalstatusid")
    public Integer getFixedlegalstatusid() {
        return this.fixedlegalstatusid;
    }

    public void setFixedlegalstatusid(Integer fixedlegalstatusid) {
        this.fixedlegalstatusid = fixedlegalstatusid;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Inverse side: the set is filled from SubtypeofpartnerMlc.subtypeofpartner, and adding to it
     * alone writes nothing. The child's key decides which subtype a label belongs to.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "subtypeofpartner")
    public Set<SubtypeofpartnerMlc> getSubtypeofpartnerMlcs() {
        return this.subtypeofpartnerMlcs;
    }

    public void setSubtypeofpartnerMlcs(Set<SubtypeofpartnerMlc> subtypeofpartnerMlcs) {
        this.subtypeofpartnerMlcs = subtypeofpartnerMlcs;
    }

    /**
     * Owning, lazily loaded link through typeofpartner_id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "typeofpartner_id")
    public Typeofpartner getTypeofpartner() {
        return this.typeofpartner;
    }

    public void setTypeofpartner(Typeofpartner typeofpartner) {
        this.typeofpartner = typeofpartner;
    }
}
