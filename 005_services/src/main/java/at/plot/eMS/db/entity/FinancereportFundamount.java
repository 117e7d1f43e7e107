/*
 * Maps one row of table financereport_fundamount, which holds a fund label and four monetary
 * totals and is tied to one FinanceReport through finance_report_id. The mapping annotations sit
 * on the getters, so JPA uses property access and reads and writes every value through these
 * accessors; any logic added to them runs on each load and flush. The four totals are separate
 * columns, and nothing here derives one from another or checks that they agree.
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
 * Table {@code financereport_fundamount}.
 */
@Entity
@Table(name = "financereport_fundamount")
public class FinancereportFundamount implements Serializable {

    private static final long serialVersionUID = 7586518243024L;

    /**
     * Stays null until the entity is persisted, because the IDENTITY strategy lets the database
     * assign the key on insert.
     */
    private Integer id;
    private FinanceReport financeReport;
    private String fund;
    private BigDecimal total;
    private BigDecimal totalCofinPartner;
    private BigDecimal totalCofinPaxis;
    private BigDecimal totalDeducted;

    public FinancereportFundamount() {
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
     * Lazy: the FinanceReport is loaded on first access, which needs an open persistence context.
     * The join column is nullable, so a row may have no report.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finance_report_id")
    public FinanceReport getFinanceReport() {
        return this.financeReport;
    }

    public void setFinanceReport(FinanceReport financeReport) {
        this.financeReport = financeReport;
    }

    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Precision 15 with scale 2 allows at most 13 digits before the point and two after, e.g.
     * 1234567890123.45; the three totals below have the same limit.
     */
    @Column(name = "total", precision = 15, scale = 2)
    public BigDecimal getTotal() {
        return this.total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Column(name = "total_cofin_partner", precision = 15, scale = 2)
    public BigDecimal getTotalCofinPartner() {
        return this.totalCofinPartner;
    }

    public void setTotalCofinPartner(BigDecimal totalCofinPartner) {
        this.totalCofinPartner = totalCofinPartner;
    }

    @Column(name = "total_cofin_paxis", precision = 15, scale = 2)
    public BigDecimal getTotalCofinPaxis() {
        return this.totalCofinPaxis;
    }

    public void setTotalCofinPaxis(BigDecimal totalCofinPaxis) {
        this.totalCofinPaxis = totalCofinPaxis;
    }

    @Column(name = "total_deducted", precision = 15, scale = 2)
    public BigDecimal getTotalDeducted() {
        return this.totalDeducted;
    }

    public void setTotalDeducted(BigDecimal totalDeducted) {
        this.totalDeducted = totalDeducted;
    }
}
