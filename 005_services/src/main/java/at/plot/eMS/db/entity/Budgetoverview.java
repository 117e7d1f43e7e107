/*
 * Maps a row of table budgetoverview: an amount plus an idkey string, tied by optional foreign
 * keys to a project, partner, period, work package, budget line and sub budget line. All
 * references are lazy many-to-one links. The linked rows load only on first access, which needs an
 * open persistence context.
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
 * Table {@code budgetoverview}.
 */
@Entity
@Table(name = "budgetoverview")
public class Budgetoverview implements Serializable {

    private static final long serialVersionUID = 20782024535583L;

    private Integer id;
    private BigDecimal amount;
    private Budgetline budgetline;
    private String idkey;
    private Partner partner;
    private Period period;
    private Project project;
    private Subbudgetline subbudgetline;
    private Workpackage workpackage;

    public Budgetoverview() {
    }

    /**
     * The database assigns the id on insert, so a new object keeps a null id until the insert is
     * flushed.
     */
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
     * The column allows 15 digits with 2 after the point, so at most 13 digits before it, up to
     * 9999999999999.99.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * No nullable = false is given on these join columns, so under JPA defaults any of the links
     * may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    /**
     * Plain string column with the JPA default length of 255 characters.
     */
    @Column(name = "idkey")
    public String getIdkey() {
        return this.idkey;
    }

    public void setIdkey(String idkey) {
        this.idkey = idkey;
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
    @JoinColumn(name = "subbudgetline_id")
    public Subbudgetline getSubbudgetline() {
        return this.subbudgetline;
    }

    public void setSubbudgetline(Subbudgetline subbudgetline) {
        this.subbudgetline = subbudgetline;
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
