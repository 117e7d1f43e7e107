/*
 * Holds the two column values that together identify one row linking an institution to an
 * intervention category. It defines value equality over both fields, so the persistence context
 * and hash-based collections match keys by content rather than by reference.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite primary key of {@link InstitutionsHasInterventionCategory}.
 */
@Embeddable
public class InstitutionsHasInterventionCategoryId implements Serializable {

    /**
     * Serialization version identifier; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 734614840965L;

    private Integer institutionsId;
    private String interventionCategoryId;

    public InstitutionsHasInterventionCategoryId() {
    }

    /**
     * Both columns are non-nullable, so both fields must be set before the owning row is saved.
     * Schema generation limits the string part to 45 characters.
     */
    @Column(name = "institutions_id", nullable = false)
    public Integer getInstitutionsId() {
        return this.institutionsId;
    }

    public void setInstitutionsId(Integer institutionsId) {
        this.institutionsId = institutionsId;
    }

    @Column(name = "intervention_category_id", length = 45, nullable = false)
    public String getInterventionCategoryId() {
        return this.interventionCategoryId;
    }

    public void setInterventionCategoryId(String interventionCategoryId) {
        this.interventionCategoryId = interventionCategoryId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using instanceof rather than getClass lets subclasses, such as proxies, compare equal. A
        // null obj fails this test and yields false.
        if (!(obj instanceof InstitutionsHasInterventionCategoryId)) {
            return false;
        }
        InstitutionsHasInterventionCategoryId other = (InstitutionsHasInterventionCategoryId) obj;
        // Objects.equals treats two nulls as equal, so two freshly constructed ids compare equal.
        return Objects.equals(this.institutionsId, other.institutionsId)
                && Objects.equals(this.interventionCategoryId, other.interventionCategoryId);
    }

    @Override
    public int hashCode() {
        // Mixes both fields, so two ids with all-null fields hash to 961. Because the fields are
        // mutable, changing one after the id is placed in a HashSet or HashMap leaves it filed
        // under the old hash.
        return Objects.hash(institutionsId, interventionCategoryId);
    }
}
