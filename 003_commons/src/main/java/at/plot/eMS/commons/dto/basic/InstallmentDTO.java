/*
 * Serializable bean for a numbered installment with an amount, a date and a comment, linked to a
 * PaymentclaimDTO, a PartnerDTO and a finance report id. The partner appears twice, as an object
 * and as partnerId, and the class does not keep the two in step, so callers must set both
 * consistently. Only number, amount, date and comment take part in object diffs; all links and ids
 * are excluded.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An installment paid on a payment claim.
 */
public class InstallmentDTO implements Serializable {

    private static final long serialVersionUID = -7542117513099520219L;

    private Integer id;
    private Integer number;
    /**
     * A BigDecimal with no scale or sign enforced here; rounding is left to callers.
     */
    private BigDecimal amount;
    /**
     * A mutable Date, stored by reference without copying.
     */
    private Date date;
    private String comment;
    private PaymentclaimDTO paymentclaim;
    private PartnerDTO partner;
    private Integer partnerId;
    /**
     * financeReportId is only an id; no finance report object is held here.
     */
    private Integer financeReportId;

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(final Integer number) {
        this.number = number;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    @ObjectDiffProperty(excluded = true)
    public PaymentclaimDTO getPaymentclaim() {
        return paymentclaim;
    }

    public void setPaymentclaim(final PaymentclaimDTO paymentclaim) {
        this.paymentclaim = paymentclaim;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(final Integer partnerId) {
        this.partnerId = partnerId;
    }

    @ObjectDiffProperty(excluded = true)
    public Integer getFinanceReportId() {
        return financeReportId;
    }

    public void setFinanceReportId(final Integer financeReportId) {
        this.financeReportId = financeReportId;
    }
}
