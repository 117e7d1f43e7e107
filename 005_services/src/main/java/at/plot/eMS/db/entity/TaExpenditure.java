/*
 * Maps one expenditure amount against a Budgetline and an Institutions record for a month and a
 * year, with a reportedToCa flag. The period is split into separate integer columns rather than
 * one date. A query for a period must therefore match both month and year.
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
 * Table {@code ta_expenditure}.
 */
@Entity
@Table(name = "ta_expenditure")
public class TaExpenditure implements Serializable {

    private static final long serialVersionUID = 2906988766747L;

    private Integer id;
    private BigDecimal amount;
    private Budgetline budgetline;
    private Institutions institutions;
    private Integer month;
    private Boolean reportedToCa;
    private Integer year;

    public TaExpenditure() {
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
     * Uses the same 15,2 decimal as TaBudget.amount, so amounts for one budgetline can be compared
     * with the budget without rescaling.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Owning link through budgetline_id; lazy, so it needs an open persistence context to read.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id")
    public Institutions getInstitutions() {
        return this.institutions;
    }

    public void setInstitutions(Institutions institutions) {
        this.institutions = institutions;
    }

    /**
     * No range check on month or year here; whatever Integer is set, including null, is written as
     * is.
     */
    @Column(name = "month")
    public Integer getMonth() {
        return this.month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * Boolean wrapper, so null (not set) is distinct from false.
     */
    @Column(name = "reported_to_ca")
    public Boolean getReportedToCa() {
        return this.reportedToCa;
    }

    public void setReportedToCa(Boolean reportedToCa) {
        this.reportedToCa = reportedToCa;
    }

    @Column(name = "year")
    public Integer getYear() {
        return this.year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
