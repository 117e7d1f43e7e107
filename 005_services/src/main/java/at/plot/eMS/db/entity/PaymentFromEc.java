/*
 * Maps payment_from_ec, one recorded payment with its date, amount, fund text and comment. Each
 * payment is linked to an EcPaymentApplication and classified by a TypeOfPayment. JPA uses
 * property access through the annotated getters. Both references are lazily loaded owning sides
 * holding the ec_payment_application_id and type_of_payment_id foreign keys, and the id is
 * generated by the database on insert.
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
 * Table {@code payment_from_ec}.
 */
@Entity
@Table(name = "payment_from_ec")
public class PaymentFromEc implements Serializable {

    private static final long serialVersionUID = 33896304401867L;

    private Integer id;
    private String comment;
    private Date datPayment;
    private EcPaymentApplication ecPaymentApplication;
    private String fund;
    private BigDecimal paidAmount;
    private TypeOfPayment typeOfPayment;

    public PaymentFromEc() {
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

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set on the Date is dropped
     * when it is saved.
     */
    @Column(name = "dat_payment")
    @Temporal(TemporalType.DATE)
    public Date getDatPayment() {
        return this.datPayment;
    }

    public void setDatPayment(Date datPayment) {
        this.datPayment = datPayment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ec_payment_application_id")
    public EcPaymentApplication getEcPaymentApplication() {
        return this.ecPaymentApplication;
    }

    public void setEcPaymentApplication(EcPaymentApplication ecPaymentApplication) {
        this.ecPaymentApplication = ecPaymentApplication;
    }

    /**
     * fund is a plain string column with no declared length, so the JPA default length of 255
     * applies when the schema is generated.
     */
    @Column(name = "fund")
    public String getFund() {
        return this.fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    /**
     * Precision 15 and scale 2, so a payment of 2500 is stored as 2500.00. The field stays null
     * when no amount has been recorded.
     */
    @Column(name = "paid_amount", precision = 15, scale = 2)
    public BigDecimal getPaidAmount() {
        return this.paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * The TypeOfPayment is a lazy proxy: only its id is read with this row until one of its fields
     * is accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "type_of_payment_id")
    public TypeOfPayment getTypeOfPayment() {
        return this.typeOfPayment;
    }

    public void setTypeOfPayment(TypeOfPayment typeOfPayment) {
        this.typeOfPayment = typeOfPayment;
    }
}
