/*
 * Maps one row of table budgetline_mlc, which holds a TEXT label for one Budgetline in one
 * language. The row is identified by the pair in BudgetlineMlcId, and the Budgetline reference
 * reads the same budgetline_id column that the key writes.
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
 * Language-dependent texts of {@link Budgetline}, one row per language.
 */
@Entity
@Table(name = "budgetline_mlc")
public class BudgetlineMlc implements Serializable {

    private static final long serialVersionUID = 23276512964509L;

    private BudgetlineMlcId id;
    private Budgetline budgetline;
    private String label;

    public BudgetlineMlc() {
    }

    /**
     * Both key parts go to non-null columns and nothing generates them, so a new row needs
     * budgetlineId and language set here before it is persisted.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "budgetlineId", column = @Column(name = "budgetline_id", nullable = false)),
            @AttributeOverride(name = "language", column = @Column(name = "language", nullable = false)) })
    public BudgetlineMlcId getId() {
        return this.id;
    }

    public void setId(BudgetlineMlcId id) {
        this.id = id;
    }

    /**
     * This is a read-only view of budgetline_id, because the column is written only through the
     * id. Calling setBudgetline alone does not move the row to another budget line.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id", insertable = false, updatable = false)
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    @Column(name = "label", columnDefinition = "TEXT")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
