/*
 * Maps one row of table budgetline, holding a description, a technicalkey string and per-language
 * texts in BudgetlineMlc rows that reference it. Budget rows point to it through budgetline_id.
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
 * Table {@code budgetline}.
 */
@Entity
@Table(name = "budgetline")
public class Budgetline implements Serializable {

    private static final long serialVersionUID = 16670837230915L;

    private Integer id;
    /**
     * An empty set at construction, so callers can add to it before persisting. It is the inverse
     * side, owned by the budgetline property of BudgetlineMlc.
     */
    private Set<BudgetlineMlc> budgetlineMlcs = new HashSet<BudgetlineMlc>(0);
    private String description;
    private String technicalkey;

    public Budgetline() {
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

    /**
     * Loaded lazily on first access, which needs an open persistence context.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "budgetline")
    public Set<BudgetlineMlc> getBudgetlineMlcs() {
        return this.budgetlineMlcs;
    }

    public void setBudgetlineMlcs(Set<BudgetlineMlc> budgetlineMlcs) {
        this.budgetlineMlcs = budgetlineMlcs;
    }

    @Column(name = "description", columnDefinition = "TEXT")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No unique constraint is declared on technicalkey, so the mapping alone does not prevent
     * duplicates.
     */
    @Column(name = "technicalkey")
    public String getTechnicalkey() {
        return this.technicalkey;
    }

    public void setTechnicalkey(String technicalkey) {
        this.technicalkey = technicalkey;
    }
}
