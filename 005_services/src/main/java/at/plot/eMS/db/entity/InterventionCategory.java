/*
 * Maps one intervention category row, keyed by a string that the application assigns, together
 * with a scale coefficient and the inverse side of its links to priority axes. No generator is
 * declared for the id, so it must be set before the entity is persisted. All mapping annotations
 * sit on getters, so the provider reads and writes state through these accessors.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code intervention_category}.
 */
@Entity
@Table(name = "intervention_category")
public class InterventionCategory implements Serializable {

    /**
     * Serialization version identifier; keep it stable unless serialized instances should become
     * incompatible.
     */
    private static final long serialVersionUID = 29013420889424L;

    private String id;
    private BigDecimal coefficient;
    private String dimension;
    private String name;
    /**
     * Starts as an empty set, so a new category never returns null here; the capacity of 0 only
     * sizes the backing table.
     */
    private Set<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories = new HashSet<PriorityAxisHasInterventionCategory>(0);

    public InterventionCategory() {
    }

    @Id
    @Column(name = "id", unique = true, nullable = false, length = 45)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Precision 15 with scale 4 allows 11 digits before the point and 4 after, for example
     * 12345678901.2345.
     */
    @Column(name = "coefficient", precision = 15, scale = 4)
    public BigDecimal getCoefficient() {
        return this.coefficient;
    }

    public void setCoefficient(BigDecimal coefficient) {
        this.coefficient = coefficient;
    }

    @Column(name = "dimension")
    public String getDimension() {
        return this.dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * mappedBy makes this the inverse side: the interventionCategory property of
     * PriorityAxisHasInterventionCategory owns the foreign key, so adding to this set alone writes
     * nothing. LAZY loads the set on first access, which needs an open persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "interventionCategory")
    public Set<PriorityAxisHasInterventionCategory> getPriorityAxisHasInterventionCategories() {
        return this.priorityAxisHasInterventionCategories;
    }

    public void setPriorityAxisHasInterventionCategories(Set<PriorityAxisHasInterventionCategory> priorityAxisHasInterventionCategories) {
        this.priorityAxisHasInterventionCategories = priorityAxisHasInterventionCategories;
    }
}
