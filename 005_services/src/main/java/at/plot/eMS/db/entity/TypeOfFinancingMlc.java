/*
 * Stores one label text for each pair of TypeOfFinancing and language, keyed by
 * TypeOfFinancingMlcId. The key's typeOfFinancingId and the typeOfFinancing relation share the
 * column type_of_financing_id. Because the relation is read-only, the id alone decides the parent
 * row and must be filled before persisting.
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
 * Language-dependent texts of {@link TypeOfFinancing}, one row per language.
 */
@Entity
@Table(name = "type_of_financing_mlc")
public class TypeOfFinancingMlc implements Serializable {

    private static final long serialVersionUID = 6251039766372L;

    private TypeOfFinancingMlcId id;
    private String label;
    private TypeOfFinancing typeOfFinancing;

    public TypeOfFinancingMlc() {
    }

    /**
     * Binds the key fields to the non-null columns language and type_of_financing_id, which makes
     * that pair the primary key.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)),
            @AttributeOverride(name = "typeOfFinancingId", column = @Column(name = "type_of_financing_id", nullable = false)) })
    public TypeOfFinancingMlcId getId() {
        return this.id;
    }

    public void setId(TypeOfFinancingMlcId id) {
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
     * Because this is neither inserted nor updated, changing the reference does not move the row.
     * Set id.typeOfFinancingId to the other parent's id instead.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "type_of_financing_id", insertable = false, updatable = false)
    public TypeOfFinancing getTypeOfFinancing() {
        return this.typeOfFinancing;
    }

    public void setTypeOfFinancing(TypeOfFinancing typeOfFinancing) {
        this.typeOfFinancing = typeOfFinancing;
    }
}
