/*
 * Maps one row of the action table: a generated id, a label, two nullable Boolean flags and the
 * Finding rows that refer to it. The accessor annotations give JPA property access.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Table {@code action}.
 */
@Entity
@Table(name = "action")
public class Action implements Serializable {

    private static final long serialVersionUID = 8553062578210L;

    /**
     * Null until the entity is persisted; GenerationType.IDENTITY lets the database assign it on
     * insert.
     */
    private Integer id;
    /**
     * Inverse side: the owning reference is the action field of Finding. The set is loaded lazily
     * on first access, which needs an open persistence context.
     */
    private Set<Finding> findings = new HashSet<Finding>(0);
    /**
     * Boolean wrappers, so an unset column reads as null, distinct from false.
     */
    private Boolean futurePayment;
    private String label;
    private Boolean other;

    public Action() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "action")
    public Set<Finding> getFindings() {
        return this.findings;
    }

    public void setFindings(Set<Finding> findings) {
        this.findings = findings;
    }

    @Column(name = "future_payment")
    public Boolean getFuturePayment() {
        return this.futurePayment;
    }

    public void setFuturePayment(Boolean futurePayment) {
        this.futurePayment = futurePayment;
    }

    @Column(name = "label")
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "other")
    public Boolean getOther() {
        return this.other;
    }

    public void setOther(Boolean other) {
        this.other = other;
    }
}
