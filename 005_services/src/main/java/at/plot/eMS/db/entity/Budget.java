/*
 * Maps one row of table budget: an amount per unit, a number of units and a total. Each row is
 * placed by lazy references to a project, partner, workpackage, period, budget line, sub budget
 * line, staff type and unit type. Money and quantities are BigDecimal columns with two decimals,
 * and a version column protects concurrent edits through optimistic locking. Nothing in the class
 * derives total from units and amountperunit, so each value is stored exactly as set.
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
import javax.persistence.Version;

/**
 * Table {@code budget}.
 */
@Entity
@Table(name = "budget")
public class Budget implements Serializable {

    private static final long serialVersionUID = 15460893015017L;

    private Integer id;
    private Integer version;
    private BigDecimal amountperunit;
    private Budgetline budgetline;
    private String comment;
    private Partner partner;
    private Period period;
    private Project project;
    private Stafftype stafftype;
    private Subbudgetline subbudgetline;
    private BigDecimal total;
    private BigDecimal units;
    private Unittype unittype;
    private String unittype_1;
    private Workpackage workpackage;

    public Budget() {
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
     * Optimistic lock: the provider increments version on each update and checks the old value in
     * the same statement, so saving a stale copy fails with an OptimisticLockException instead of
     * overwriting newer data. The application should leave this value to the provider.
     */
    @Version
    @Column(name = "version")
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * With precision 15 and scale 2, a value may have at most 13 digits before the decimal point,
     * so the largest storable value is 9999999999999.99. A value with more than two decimals does
     * not fit the column unchanged.
     */
    @Column(name = "amountperunit", precision = 15, scale = 2)
    public BigDecimal getAmountperunit() {
        return this.amountperunit;
    }

    public void setAmountperunit(BigDecimal amountperunit) {
        this.amountperunit = amountperunit;
    }

    /**
     * Each reference below is lazy, and a join column is nullable by default, so a budget row may
     * leave any of them unset.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "period_id")
    public Period getPeriod() {
        return this.period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stafftype_id")
    public Stafftype getStafftype() {
        return this.stafftype;
    }

    public void setStafftype(Stafftype stafftype) {
        this.stafftype = stafftype;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subbudgetline_id")
    public Subbudgetline getSubbudgetline() {
        return this.subbudgetline;
    }

    public void setSubbudgetline(Subbudgetline subbudgetline) {
        this.subbudgetline = subbudgetline;
    }

    @Column(name = "total", precision = 15, scale = 2)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Same scale as amountperunit, so fractional units such as 2.5 are kept to two decimals.
     */
    @Column(name = "units", precision = 15, scale = 2)
    public BigDecimal getUnits() {
        return this.units;
    }

    public void setUnits(BigDecimal units) {
        this.units = units;
    }

    /**
     * Joined through unittype_id, which is a different column from the unittype string mapped by
     * getUnittype_1.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unittype_id")
    public Unittype getUnittype() {
        return this.unittype;
    }

    public void setUnittype(Unittype unittype) {
        this.unittype = unittype;
    }

    /**
     * Maps the column named unittype as plain text, stored separately from the Unittype reference
     * above. This class does not keep the two in step.
     */
    @Column(name = "unittype")
    public String getUnittype_1() {
        return this.unittype_1;
    }

    public void setUnittype_1(String unittype_1) {
        this.unittype_1 = unittype_1;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id")
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
