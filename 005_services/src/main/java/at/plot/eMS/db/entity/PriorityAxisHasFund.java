/*
 * Association row between a PriorityAxis and a Fund that carries its own data: an amount, a
 * calculation basis and a co-financing rate. Its identity is the composite PriorityAxisHasFundId,
 * whose two columns are also the join columns of the two read-only many-to-one links. To create a
 * link, callers set an id holding both parent ids; the references only serve navigation.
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
 * Link between {@link PriorityAxis} and {@link Fund}.
 */
@Entity
@Table(name = "priority_axis_has_fund")
public class PriorityAxisHasFund implements Serializable {

    private static final long serialVersionUID = 28351335250891L;

    private PriorityAxisHasFundId id;
    /**
     * Amount uses scale 2 (e.g. 12500.00) while cofinancingrate below uses scale 4 (e.g. 0.8500),
     * both with 15 digits in total.
     */
    private BigDecimal amount;
    private String calculationBasis;
    private BigDecimal cofinancingrate;
    private Fund fund;
    private PriorityAxis priorityAxis;

    public PriorityAxisHasFund() {
    }

    /**
     * Override names must equal the property names of PriorityAxisHasFundId ("fundId",
     * "priorityAxisId"), or the mapping fails.
     */
    @EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "fundId", column = @Column(name = "fund_id", nullable = false)),
            @AttributeOverride(name = "priorityAxisId", column = @Column(name = "priority_axis_id", nullable = false)) })
    public PriorityAxisHasFundId getId() {
        return this.id;
    }

    public void setId(PriorityAxisHasFundId id) {
        this.id = id;
    }

    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Column(name = "calculation_basis")
    public String getCalculationBasis() {
        return this.calculationBasis;
    }

    public void setCalculationBasis(String calculationBasis) {
        this.calculationBasis = calculationBasis;
    }

    @Column(name = "cofinancingrate", precision = 15, scale = 4)
    public BigDecimal getCofinancingrate() {
        return this.cofinancingrate;
    }

    public void setCofinancingrate(BigDecimal cofinancingrate) {
        this.cofinancingrate = cofinancingrate;
    }

    /**
     * Read-only join: fund_id is written from id.fundId, so changing this reference without
     * changing the id leaves the stored fund unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fund_id", insertable = false, updatable = false)
    public Fund getFund() {
        return this.fund;
    }

    public void setFund(Fund fund) {
        this.fund = fund;
    }

    /**
     * Same rule as for fund: priority_axis_id comes only from id.priorityAxisId, and this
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
