/*
 * Holds one payment claim: an amount and date, a comment, closed and paid-in-full state, its
 * partner, the finance report or control it comes from, and its installments in list order.
 * Partner, finance report and control are held as full objects but excluded from java-object-diff
 * comparisons along with the id, so a diff covers amount, date, comment, the two states and the
 * installments only. Nothing here checks that installments add up to the amount or that
 * payedInFull agrees with them.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A claim for payment of a partner out of a finance report or a control, paid in installments.
 */
public class PaymentclaimDTO implements Serializable {

    private static final long serialVersionUID = -611444434678642282L;

    private Integer id;
    private BigDecimal amount;
    private Date date;
    private String comment;
    /**
     * closed is a nullable Boolean, while payedInFull is a primitive boolean that defaults to
     * false and can never be null.
     */
    private Boolean closed;
    private boolean payedInFull;
    private PartnerDTO partner;
    private FinanceReportDTO financeReport;
    private ControlDTO control;
    /**
     * Starts as an empty ArrayList so installments can be added without a null check; insertion
     * order is kept.
     */
    private List<InstallmentDTO> installments = new ArrayList<>();

    @ObjectDiffProperty(excluded = true)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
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

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(final Boolean closed) {
        this.closed = closed;
    }

    public boolean getPayedInFull() {
        return payedInFull;
    }

    public void setPayedInFull(final boolean payedInFull) {
        this.payedInFull = payedInFull;
    }

    @ObjectDiffProperty(excluded = true)
    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(final PartnerDTO partner) {
        this.partner = partner;
    }

    @ObjectDiffProperty(excluded = true)
    public FinanceReportDTO getFinanceReport() {
        return financeReport;
    }

    public void setFinanceReport(final FinanceReportDTO financeReport) {
        this.financeReport = financeReport;
    }

    @ObjectDiffProperty(excluded = true)
    public ControlDTO getControl() {
        return control;
    }

    public void setControl(final ControlDTO control) {
        this.control = control;
    }

    public List<InstallmentDTO> getInstallments() {
        return installments;
    }

    public void setInstallments(final List<InstallmentDTO> installments) {
        this.installments = installments;
    }
}
