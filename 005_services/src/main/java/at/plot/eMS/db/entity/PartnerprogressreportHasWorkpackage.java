/*
 * Maps partnerprogressreport_has_workpackage, one row per Workpackage reported in a
 * Partnerprogressreport. Each row holds the free-text contribution and problems plus two
 * expenditure amounts. JPA accesses state through the annotated getters and their setters. The two
 * many-to-one references own the partnerprogressreport_id and workpackage_id foreign keys and load
 * lazily, so they are only filled in when accessed within an open session.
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
 * Link between {@link Partnerprogressreport} and {@link Workpackage}.
 */
@Entity
@Table(name = "partnerprogressreport_has_workpackage")
public class PartnerprogressreportHasWorkpackage implements Serializable {

    private static final long serialVersionUID = 6233609659358L;

    private Integer id;
    private String contribution;
    private BigDecimal expenditureSoFarWp;
    private BigDecimal expenditureWp;
    private Partnerprogressreport partnerprogressreport;
    private String problems;
    private Workpackage workpackage;

    public PartnerprogressreportHasWorkpackage() {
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
     * The TEXT column definition takes effect when the schema is generated, so long narrative
     * input fits here and in problems.
     */
    @Column(name = "contribution", columnDefinition = "TEXT")
    public String getContribution() {
        return this.contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    /**
     * expenditureSoFarWp and expenditureWp are independent columns, and this class computes
     * neither from the other. Both use precision 15 and scale 2, so 1000 is stored as 1000.00 and
     * null means no amount was recorded.
     */
    @Column(name = "expenditure_so_far_wp", precision = 15, scale = 2)
    public BigDecimal getExpenditureSoFarWp() {
        return this.expenditureSoFarWp;
    }

    public void setExpenditureSoFarWp(BigDecimal expenditureSoFarWp) {
        this.expenditureSoFarWp = expenditureSoFarWp;
    }

    @Column(name = "expenditure_wp", precision = 15, scale = 2)
    public BigDecimal getExpenditureWp() {
        return this.expenditureWp;
    }

    public void setExpenditureWp(BigDecimal expenditureWp) {
        this.expenditureWp = expenditureWp;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    @Column(name = "problems", columnDefinition = "TEXT")
    public String getProblems() {
        return this.problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    /**
     * Only the workpackage_id foreign key is read with this row; the Workpackage's own fields load
     * on first access through the proxy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "workpackage_id")
    public Workpackage getWorkpackage() {
        return this.workpackage;
    }

    public void setWorkpackage(Workpackage workpackage) {
        this.workpackage = workpackage;
    }
}
