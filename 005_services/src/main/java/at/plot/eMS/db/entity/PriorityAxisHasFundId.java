/*
 * Composite key of a fund link: the fund id and the priority-axis id, both required columns. It
 * has only a no-argument constructor, so both values are set through the setters; equals and
 * hashCode compare both values, so equal pairs are the same row to the persistence context and to
 * hash collections.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PriorityAxisHasFund}.
 */
@Embeddable
public class PriorityAxisHasFundId implements Serializable {

    private static final long serialVersionUID = 612469627112L;

    private Integer fundId;
    private Integer priorityAxisId;

    public PriorityAxisHasFundId() {
    }

    @Column(name = "fund_id", nullable = false)
    public Integer getFundId() {
        return this.fundId;
    }

    public void setFundId(Integer fundId) {
        this.fundId = fundId;
    }

    @Column(name = "priority_axis_id", nullable = false)
    public Integer getPriorityAxisId() {
        return this.priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    /**
     * instanceof permits subclass matches, and Objects.equals handles null fields, e.g. two fresh
     * keys with nothing set compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriorityAxisHasFundId)) {
            return false;
        }
        PriorityAxisHasFundId other = (PriorityAxisHasFundId) obj;
        return Objects.equals(this.fundId, other.fundId)
                && Objects.equals(this.priorityAxisId, other.priorityAxisId);
    }

    /**
     * Built from the same fields as equals; changing a value after the key is placed in a hash
     * collection hides it there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fundId, priorityAxisId);
    }
}
