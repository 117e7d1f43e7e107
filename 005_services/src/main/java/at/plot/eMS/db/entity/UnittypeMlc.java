/*
 * Entity for one language's label of a unit type, keyed by unit type id plus language. The
 * unittype association maps the same unittype_id column as the key and only loads the parent
 * lazily.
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
 * Language-dependent texts of {@link Unittype}, one row per language.
 */
@Entity
@Table(name = "unittype_mlc")
public class UnittypeMlc implements Serializable {

    private static final long serialVersionUID = 27773244711090L;

    private UnittypeMlcId id;
    private String label;
    private Unittype unittype;

    public UnittypeMlc() {
    }

    /**
     * Both key columns are non-null, so there is exactly one label row per unit type and language.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "unittypeId", column = @Column(name = "unittype_id", nullable = false)) })
    public UnittypeMlcId getId() {
        return this.id;
    }

    public void setId(UnittypeMlcId id) {
        this.id = id;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * This join is neither insertable nor updatable, so the stored unittype_id comes from
     * id.unittypeId alone. When creating a row, set both, or the key and the association can point
     * at different unit types.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unittype_id", insertable = false, updatable = false)
    public Unittype getUnittype() {
        return this.unittype;
    }

    public void setUnittype(Unittype unittype) {
        this.unittype = unittype;
    }
}
