/*
 * Maps the installment table: one numbered payment with an amount, a calendar date and a comment.
 * It holds lazy many-to-one links to a FinanceReport, a Partner and a Paymentclaim. Each link is
 * written from this side through its own foreign-key column and none is marked required, so an
 * installment can be saved with any of them left null.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code installment}.
 */
@Entity
@Table(name = "installment")
public class Installment implements Serializable {

    private static final long serialVersionUID = 27358019112785L;

    private Integer id;
    private BigDecimal amount;
    private String comment;
    private Date date;
    private FinanceReport financeReport;
    /**
     * Only stored: the class does not assign or check the sequence, so gaps and duplicates are not
     * prevented here.
     */
    private Integer number;
    private Partner partner;
    private Paymentclaim paymentclaim;

    public Installment() {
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
     * Up to 13 digits before the point and 2 after. The class does not check the sign of the
     * amount.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * TEXT allows comments longer than a default string column.
     */
    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * TemporalType.DATE stores only the calendar day. Any time of day on the Date is dropped on
     * write and reads back as midnight.
     */
    @Column(name = "date")
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Owning side of the link to FinanceReport via finance_report_id. It is loaded only when first
     * read.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finance_report_id")
    public FinanceReport getFinanceReport() {
        return this.financeReport;
    }

    public void setFinanceReport(FinanceReport financeReport) {
        this.financeReport = financeReport;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * Written through partner_id and fetched lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    /**
     * Written through paymentclaim_id. As with the other two links, reading it outside an open
     * persistence context fails unless it was already loaded.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "paymentclaim_id")
    public Paymentclaim getPaymentclaim() {
        return this.paymentclaim;
    }

    public void setPaymentclaim(Paymentclaim paymentclaim) {
        this.paymentclaim = paymentclaim;
    }
}
