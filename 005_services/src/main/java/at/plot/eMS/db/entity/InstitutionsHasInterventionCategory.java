/*
 * Link row between one Institutions entry and one InterventionCategory, carrying an amount. The
 * pair of ids forms the embedded primary key, so each pair can appear only once. Both entity
 * references reuse the key's columns and are read-only: which rows are joined is fixed by the key
 * alone, and the two references only load the linked objects lazily.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Link between {@link Institutions} and {@link InterventionCategory}.
 */
@Entity
@Table(name = "institutions_has_intervention_category")
public class InstitutionsHasInterventionCategory implements Serializable {

    /**
     * Keep stable so that serialized instances stay compatible.
     */
    private static final long serialVersionUID = 9293407377916L;

    private InstitutionsHasInterventionCategoryId id;
    private BigDecimal amount;
    private Institutions institutions;
    private InterventionCategory interventionCategory;

    public InstitutionsHasInterventionCategory() {
    }

    /**
     * The overrides bind the key's two parts to institutions_id and intervention_category_id.
     * These are the same columns the two read-only references below join on, so both must keep the
     * same names.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "institutionsId", column = @Column(name = "institutions_id", nullable = false)),
            @AttributeOverride(name = "interventionCategoryId", column = @Column(name = "intervention_category_id", nullable = false)) })
    public InstitutionsHasInterventionCategoryId getId() {
        return this.id;
    }

    public void setId(InstitutionsHasInterventionCategoryId id) {
        this.id = id;
    }

    /**
     * Up to 13 digits before the point and 2 after. The mapping allows null.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * insertable and updatable are false because institutions_id is written through the key.
     * setInstitutions alone does not change which institution the row belongs to.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id", insertable = false, updatable = false)
    public Institutions getInstitutions() {
        return this.institutions;
    }

    public void setInstitutions(Institutions institutions) {
        this.institutions = institutions;
    }

    /**
     * Read-only for the same reason: intervention_category_id comes from the key. To relink the
     * row, change the key's interventionCategoryId, not this reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intervention_category_id", insertable = false, updatable = false)
    public InterventionCategory getInterventionCategory() {
        return this.interventionCategory;
    }

    public void setInterventionCategory(InterventionCategory interventionCategory) {
        this.interventionCategory = interventionCategory;
    }
}
