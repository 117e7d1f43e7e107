/*
 * Maps one budget amount for a Budgetline, an Institutions record and a year. Both links are owned
 * here through budgetline_id and institutions_id and are loaded lazily.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Table {@code ta_budget}.
 */
@Entity
@Table(name = "ta_budget")
public class TaBudget implements Serializable {

    private static final long serialVersionUID = 12232979099774L;

    private Integer id;
    private BigDecimal amount;
    private Budgetline budgetline;
    private Institutions institutions;
    private Integer year;

    public TaBudget() {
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
     * Up to 13 integer digits and 2 decimals, at most 9999999999999.99; BigDecimal keeps the cents
     * exact, unlike double.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    /**
     * Lazily loaded many-to-one link; reading it needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id")
    public Institutions getInstitutions() {
        return this.institutions;
    }

    public void setInstitutions(Institutions institutions) {
        this.institutions = institutions;
    }

    /**
     * Plain Integer with no range check here, so null or any value is stored as given.
     */
    @Column(name = "year")
    public Integer getYear() {
        return this.year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
