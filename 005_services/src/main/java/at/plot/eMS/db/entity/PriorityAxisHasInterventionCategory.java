/*
 * Association row between a PriorityAxis and an InterventionCategory, carrying an amount. Its
 * composite key PriorityAxisHasInterventionCategoryId supplies both foreign-key columns, and the
 * two many-to-one references reuse those columns as read-only joins. A new link therefore needs a
 * key built from the axis id (after the axis has been inserted) and the category's string id.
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
 * Link between {@link PriorityAxis} and {@link InterventionCategory}.
 */
@Entity
@Table(name = "priority_axis_has_intervention_category")
public class PriorityAxisHasInterventionCategory implements Serializable {

    private static final long serialVersionUID = 1714241316652L;

    private PriorityAxisHasInterventionCategoryId id;
    private BigDecimal amount;
    private InterventionCategory interventionCategory;
    private PriorityAxis priorityAxis;

    public PriorityAxisHasInterventionCategory() {
    }

    /**
     * The names inside AttributeOverride refer to PriorityAxisHasInterventionCategoryId properties
     * and must stay in step with them.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "interventionCategoryId", column = @Column(name = "intervention_category_id", nullable = false)),
            @AttributeOverride(name = "priorityAxisId", column = @Column(name = "priority_axis_id", nullable = false)) })
    public PriorityAxisHasInterventionCategoryId getId() {
        return this.id;
    }

    public void setId(PriorityAxisHasInterventionCategoryId id) {
        this.id = id;
    }

    /**
     * Precision 15, scale 2: at most 13 integer digits and two decimals, e.g. 250000.00.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * insertable and updatable are false because intervention_category_id already belongs to the
     * embedded id; the stored category changes only through id.interventionCategoryId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intervention_category_id", insertable = false, updatable = false)
    public InterventionCategory getInterventionCategory() {
        return this.interventionCategory;
    }

    public void setInterventionCategory(InterventionCategory interventionCategory) {
        this.interventionCategory = interventionCategory;
    }

    /**
     * Likewise read-only: priority_axis_id is taken from id.priorityAxisId, and this lazy
     * reference is only for navigation.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "priority_axis_id", insertable = false, updatable = false)
    public PriorityAxis getPriorityAxis() {
        return this.priorityAxis;
    }

    public void setPriorityAxis(PriorityAxis priorityAxis) {
        this.priorityAxis = priorityAxis;
    }
}
