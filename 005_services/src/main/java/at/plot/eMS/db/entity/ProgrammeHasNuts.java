/*
 * Links one programme with one Nuts row and stores a cofinancing rate for that pair, which is why
 * the link is an entity rather than a plain join table. The embedded key of nuts id and programme
 * id is what gets written. The two references read the same columns but are neither inserted nor
 * updated, so a new link needs both key fields set, and each pair can occur only once.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Link between {@link Programme} and {@link Nuts}.
 */
@Entity
@Table(name = "programme_has_nuts")
public class ProgrammeHasNuts implements Serializable {

    private static final long serialVersionUID = 26897922385707L;

    private ProgrammeHasNutsId id;
    private Float cofinancingrate;
    private Nuts nuts;
    private Programme programme;

    public ProgrammeHasNuts() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "nutsId", column = @Column(name = "nuts_id", nullable = false)),
            @AttributeOverride(name = "programmeId", column = @Column(name = "programme_id", nullable = false)) })
    public ProgrammeHasNutsId getId() {
        return this.id;
    }

    public void setId(ProgrammeHasNutsId id) {
        this.id = id;
    }

    /**
     * A Float wrapper, so the rate may be null; no range is enforced here.
     */
    @Column(name = "cofinancingrate")
    public Float getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(Float cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id", insertable = false, updatable = false)
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programme_id", insertable = false, updatable = false)
    public Programme getProgramme() {
        return this.programme;
    }

    /**
     * Does not change programme_id; also set id.programmeId to the same programme's id.
     */
    public void setProgramme(Programme programme) {
        this.programme = programme;
    }
}
