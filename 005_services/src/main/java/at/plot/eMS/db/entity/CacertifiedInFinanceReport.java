/*
 * Maps a row of table cacertified_in_finance_report, which pairs one Invoice with one
 * FinanceReport under its own generated id. Both links are owning, lazy many-to-one relations, so
 * setting them writes the foreign keys.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;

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
 * Table {@code cacertified_in_finance_report}.
 */
@Entity
@Table(name = "cacertified_in_finance_report")
public class CacertifiedInFinanceReport implements Serializable {

    private static final long serialVersionUID = 18927107513465L;

    private Integer id;
    private FinanceReport financeReport;
    private Invoice invoice;

    public CacertifiedInFinanceReport() {
    }

    /**
     * Sets both links and leaves the id null for the database to assign on insert.
     */
    public CacertifiedInFinanceReport(FinanceReport financeReport, Invoice invoice) {
        this.financeReport = financeReport;
        this.invoice = invoice;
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
     * Owning side: this field writes finance_report_id. No nullable = false is given, so the link
     * may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finance_report_id")
    public FinanceReport getFinanceReport() {
        return this.financeReport;
    }

    public void setFinanceReport(FinanceReport financeReport) {
        this.financeReport = financeReport;
    }

    /**
     * Writes invoice_id and is loaded lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoice_id")
    public Invoice getInvoice() {
        return this.invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
