/*
 * Maps paymentclaim, an amount claimed for a Partner on a given day and tied to a Control and a
 * FinanceReport, together with the Installment rows that belong to it. The closed and payedInFull
 * flags are stored independently, and this class neither sets nor checks one from the other or
 * from the installments. JPA uses property access through the getters. The three many-to-one
 * references load lazily and own their foreign keys, while the installment set is the inverse side
 * owned by Installment's paymentclaim reference.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code paymentclaim}.
 */
@Entity
@Table(name = "paymentclaim")
public class Paymentclaim implements Serializable {

    private static final long serialVersionUID = 26039741203036L;

    private Integer id;
    private BigDecimal amount;
    /**
     * closed and payedInFull are boxed Booleans and may be null, so unboxing them directly in a
     * condition throws NullPointerException. Boolean.TRUE.equals(value) treats null as false.
     */
    private Boolean closed;
    private String comment;
    private Control control;
    private Date date;
    private FinanceReport financeReport;
    /**
     * Initialised empty so a new claim can be iterated without a null check before any
     * installments exist.
     */
    private Set<Installment> installments = new HashSet<Installment>(0);
    private Partner partner;
    private Boolean payedInFull;

    public Paymentclaim() {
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

    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Column(name = "closed")
    public Boolean getClosed() {
        return this.closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "control_id")
    public Control getControl() {
        return this.control;
    }

    public void setControl(Control control) {
        this.control = control;
    }

    /**
     * With the DATE temporal type only the day is persisted; the time of day is not stored.
     */
    @Column(name = "date")
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finance_report_id")
    public FinanceReport getFinanceReport() {
        return this.financeReport;
    }

    public void setFinanceReport(FinanceReport financeReport) {
        this.financeReport = financeReport;
    }

    /**
     * This is the inverse side. The stored link of an Installment comes from its own paymentclaim
     * field, so adding to this set without setting that field leaves the database unchanged.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentclaim")
    public Set<Installment> getInstallments() {
        return this.installments;
    }

    public void setInstallments(Set<Installment> installments) {
        this.installments = installments;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "payed_in_full")
    public Boolean getPayedInFull() {
        return this.payedInFull;
    }

    public void setPayedInFull(Boolean payedInFull) {
        this.payedInFull = payedInFull;
    }
}
