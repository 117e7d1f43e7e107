/*
 * Holds the label of one Typeofpartner in one language, keyed by the pair (language,
 * typeofpartner_id) from TypeofpartnerMlcId. The typeofpartner relation maps the same column but
 * is never written from, so the embedded id decides the parent.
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
 * Language-dependent texts of {@link Typeofpartner}, one row per language.
 */
@Entity
@Table(name = "typeofpartner_mlc")
public class TypeofpartnerMlc implements Serializable {

    private static final long serialVersionUID = 3089974152977L;

    private TypeofpartnerMlcId id;
    private String label;
    private Typeofpartner typeofpartner;

    public TypeofpartnerMlc() {
    }

    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "typeofpartnerId", column = @Column(name = "typeofpartner_id", nullable = false)) })
    public TypeofpartnerMlcId getId() {
        return this.id;
    }

    public void setId(TypeofpartnerMlcId id) {
        this.id = id;
    }

    /**
     * Generated DDL makes this column TEXT, so labels here may be longer than the parent's label
     * column, which uses the default length.
     */
    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * This is only a view of the parent. To attach this text to another Typeofpartner, change
     * id.typeofpartnerId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "typeofpartner_id", insertable = false, updatable = false)
    public Typeofpartner getTypeofpartner() {
        return this.typeofpartner;
    }

    public void setTypeofpartner(Typeofpartner typeofpartner) {
        this.typeofpartner = typeofpartner;
    }
}
