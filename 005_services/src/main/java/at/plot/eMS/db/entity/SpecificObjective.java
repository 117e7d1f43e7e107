/*
 * Maps one row of specific_objective to a JPA entity that links one InvestmentPriorities row to a
 * set of Targetgroup rows through a join table. The persistence provider reads and writes state
 * through the getters and setters, because the mapping annotations sit on the getters, so any
 * logic added to them also runs on load and flush. The id stays null until the database assigns it
 * on insert, and both relations load lazily.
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
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code specific_objective}.
 */
@Entity
@Table(name = "specific_objective")
public class SpecificObjective implements Serializable {

    private static final long serialVersionUID = 1619146733682L;

    private Integer id;
    private InvestmentPriorities investmentPriorities;
    private String name;
    /**
     * Starts as an empty set, so callers can add to it before the first save without a null check;
     * a null passed to setTargetgroups replaces it.
     */
    private Set<Targetgroup> targetgroups = new HashSet<Targetgroup>(0);

    public SpecificObjective() {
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
     * Many objectives can point at one InvestmentPriorities row through investment_priorities_id;
     * nullable=false is not set, so an objective without one is stored with a NULL column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "investment_priorities_id")
    public InvestmentPriorities getInvestmentPriorities() {
        return this.investmentPriorities;
    }

    public void setInvestmentPriorities(InvestmentPriorities investmentPriorities) {
        this.investmentPriorities = investmentPriorities;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This side owns the join table: adding or removing a Targetgroup in this set inserts or
     * deletes a specific_objective_has_targetgroup row on flush, and updatable=false keeps the
     * provider from rewriting the key columns of an existing link row.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "specific_objective_has_targetgroup", joinColumns = {
            @JoinColumn(name = "specific_objective_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "targetgroup_id", nullable = false, updatable = false) })
    public Set<Targetgroup> getTargetgroups() {
        return this.targetgroups;
    }

    public void setTargetgroups(Set<Targetgroup> targetgroups) {
        this.targetgroups = targetgroups;
    }
}
