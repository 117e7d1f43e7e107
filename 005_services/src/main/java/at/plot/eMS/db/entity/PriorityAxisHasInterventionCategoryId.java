/*
 * Composite key of a priority-axis/intervention-category link: an integer axis id and a string
 * category id of up to 45 characters. equals and hashCode cover both values, so two keys built
 * from the same pair identify the same row in the persistence context and in hash-based
 * collections.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link PriorityAxisHasInterventionCategory}.
 */
@Embeddable
public class PriorityAxisHasInterventionCategoryId implements Serializable {

    private static final long serialVersionUID = 7716661512252L;

    private String interventionCategoryId;
    private Integer priorityAxisId;

    public PriorityAxisHasInterventionCategoryId() {
    }

    /**
     * Axis id comes first and the category id second, the reverse of the field order; the
     * differing types (Integer, String) make a swapped call fail to compile.
     */
    public PriorityAxisHasInterventionCategoryId(Integer priorityAxisId, String interventionCategoryId) {
        this.priorityAxisId = priorityAxisId;
        this.interventionCategoryId = interventionCategoryId;
    }

    @Column(name = "intervention_category_id", length = 45, nullable = false)
    public String getInterventionCategoryId() {
        return this.interventionCategoryId;
    }

    public void setInterventionCategoryId(String interventionCategoryId) {
        this.interventionCategoryId = interventionCategoryId;
    }

    @Column(name = "priority_axis_id", nullable = false)
    public Integer getPriorityAxisId() {
        return this.priorityAxisId;
    }

    public void setPriorityAxisId(Integer priorityAxisId) {
        this.priorityAxisId = priorityAxisId;
    }

    /**
     * instanceof lets subclass instances match, and Objects.equals compares null fields as equal,
     * so two unset keys are equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriorityAxisHasInterventionCategoryId)) {
            return false;
        }
        PriorityAxisHasInterventionCategoryId other = (PriorityAxisHasInterventionCategoryId) obj;
        return Objects.equals(this.interventionCategoryId, other.interventionCategoryId)
                && Objects.equals(this.priorityAxisId, other.priorityAxisId);
    }

    /**
     * Consistent with equals because it hashes exactly the same two fields; mutate a key only
     * before it goes into a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return Objects.hash(interventionCategoryId, priorityAxisId);
    }
}
