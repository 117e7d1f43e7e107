/*
 * Maps one row of table finding, which links a record by foreign key to up to nine other entities
 * (Action, Budgetline, Control, Correctiontype, Invoice, Legalstatus, Partner, Period and
 * Workpackage) and also holds its own flags, dates, free-text comments and monetary amounts.
 * Because the mapping annotations are on the getters, JPA uses property access and moves every
 * value through these accessors. Every association is lazy, and every column except the id is
 * nullable, so a loaded Finding may hold null in any other field. No method derives, rounds or
 * cross-checks a value; totals, interest figures and dates are stored exactly as they are set.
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
 * Table {@code finding}.
 */
@Entity
@Table(name = "finding")
public class Finding implements Serializable {

    private static final long serialVersionUID = 13902511587517L;

    /**
     * Null for a new Finding until it is persisted; the database assigns the key on insert under
     * the IDENTITY strategy.
     */
    private Integer id;
    private Action action;
    private String actioncomment;
    /**
     * The wrapper type lets the column hold null as well as true and false. Unboxing a null into a
     * boolean throws a NullPointerException, so callers must check for null first. The same holds
     * for every other Boolean field in this class.
     */
    private Boolean article71;
    private Budgetline budgetline;
    /**
     * Held as an Integer, so a value with leading zeros or with non-digit characters cannot be
     * stored in this field.
     */
    private Integer cacertificatenumber;
    private String cacomment;
    /**
     * Mapped with TemporalType.DATE, like most dates here, so only the calendar day is persisted
     * and any time of day set on the Date is not kept.
     */
    private Date cadate;
    private Boolean cleared;
    private String comment;
    private Control control;
    private Correctiontype correctiontype;
    private String correctiontypecomment;
    private Boolean courtprocedure;
    private Date dateofinsolvenceclose;
    private Date dateofinsolvenceopen;
    private Date dateofrepayment;
    private Date detected;
    private Boolean future;
    /**
     * The interest fields and the amount fields are independent columns. Nothing in this class
     * keeps interesttotal or interestlaterepaymenttotal in step with their parts, so any such
     * relation must be maintained by the code that sets them.
     */
    private BigDecimal interestfund;
    private BigDecimal interestlaterepaymentcontribution;
    private BigDecimal interestlaterepaymentfund;
    private BigDecimal interestlaterepaymenttotal;
    private BigDecimal interestpartnercontribution;
    private BigDecimal interesttotal;
    private Invoice invoice;
    private Boolean irrecoverable;
    private Boolean irregularity;
    private Legalstatus legalstatus;
    /**
     * Plain nullable Integer with no unique constraint declared, so two findings can carry the
     * same number.
     */
    private Integer number;
    private Boolean olaf;
    private Partner partner;
    private Period period;
    private BigDecimal privateamount;
    private BigDecimal publicamount;
    private Boolean recoveryinstallments;
    private String referenceletter;
    /**
     * Maps to column repayment_date, which is a separate column from dateofrepayment. Setting one
     * leaves the other unchanged.
     */
    private Date repaymentDate;
    private Date repaymentdeadline;
    private Boolean reporttoec;
    /**
     * The only TIMESTAMP among the dates here, so unlike the DATE fields it keeps the time of day.
     */
    private Date sentdate;
    private BigDecimal totalamountcorrected;
    /**
     * Nullable Integer with no range enforced in this class.
     */
    private Integer withdrawl;
    private Workpackage workpackage;

    public Finding() {
    }

    /**
     * The key column is declared unique and not null; it is the only constraint this entity places
     * on its own columns.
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
     * Lazy many-to-one: the getter may return an uninitialised reference whose data is loaded on
     * first use, which needs an open persistence context. This applies to every association in
     * this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "action_id")
    public Action getAction() {
        return this.action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * With columnDefinition TEXT, a generated schema uses the database TEXT type instead of the
     * default string length of 255. The other comment columns are mapped the same way.
     */
    @Column(name = "actioncomment", columnDefinition = "TEXT")
    public String getActioncomment() {
        return this.actioncomment;
    }

    public void setActioncomment(String actioncomment) {
        this.actioncomment = actioncomment;
    }

    @Column(name = "article71")
    public Boolean getArticle71() {
        return this.article71;
    }

    public void setArticle71(Boolean article71) {
        this.article71 = article71;
    }

    /**
     * Writes budgetline_id at flush. A null here stores null, because the join column is nullable
     * by default.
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
     * Stored as a nullable Integer, so a missing certificate number is null rather than zero.
     */
    @Column(name = "cacertificatenumber")
    public Integer getCacertificatenumber() {
        return this.cacertificatenumber;
    }

    public void setCacertificatenumber(Integer cacertificatenumber) {
        this.cacertificatenumber = cacertificatenumber;
    }

    @Column(name = "cacomment", columnDefinition = "TEXT")
    public String getCacomment() {
        return this.cacomment;
    }

    public void setCacomment(String cacomment) {
        this.cacomment = cacomment;
    }

    /**
     * DATE mapping: a value such as 14:30 on some day is saved as that day only.
     */
    @Column(name = "cadate")
    @Temporal(TemporalType.DATE)
    public Date getCadate() {
        return this.cadate;
    }

    public void setCadate(Date cadate) {
        this.cadate = cadate;
    }

    @Column(name = "cleared")
    public Boolean getCleared() {
        return this.cleared;
    }

    public void setCleared(Boolean cleared) {
        this.cleared = cleared;
    }

    @Column(name = "comment", columnDefinition = "TEXT")
    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Lazy association on control_id; several findings may point to the same Control, since no
     * unique constraint is declared.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "control_id")
    public Control getControl() {
        return this.control;
    }

    public void setControl(Control control) {
        this.control = control;
    }

    /**
     * The lazy Correctiontype reference is stored in correctiontype_id, while the free-text
     * correctiontypecomment below lives in a separate TEXT column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "correctiontype_id")
    public Correctiontype getCorrectiontype() {
        return this.correctiontype;
    }

    public void setCorrectiontype(Correctiontype correctiontype) {
        this.correctiontype = correctiontype;
    }

    @Column(name = "correctiontypecomment", columnDefinition = "TEXT")
    public String getCorrectiontypecomment() {
        return this.correctiontypecomment;
    }

    public void setCorrectiontypecomment(String correctiontypecomment) {
        this.correctiontypecomment = correctiontypecomment;
    }

    @Column(name = "courtprocedure")
    public Boolean getCourtprocedure() {
        return this.courtprocedure;
    }

    public void setCourtprocedure(Boolean courtprocedure) {
        this.courtprocedure = courtprocedure;
    }

    @Column(name = "dateofinsolvenceclose")
    @Temporal(TemporalType.DATE)
    public Date getDateofinsolvenceclose() {
        return this.dateofinsolvenceclose;
    }

    public void setDateofinsolvenceclose(Date dateofinsolvenceclose) {
        this.dateofinsolvenceclose = dateofinsolvenceclose;
    }

    @Column(name = "dateofinsolvenceopen")
    @Temporal(TemporalType.DATE)
    public Date getDateofinsolvenceopen() {
        return this.dateofinsolvenceopen;
    }

    public void setDateofinsolvenceopen(Date dateofinsolvenceopen) {
        this.dateofinsolvenceopen = dateofinsolvenceopen;
    }

    @Column(name = "dateofrepayment")
    @Temporal(TemporalType.DATE)
    public Date getDateofrepayment() {
        return this.dateofrepayment;
    }

    public void setDateofrepayment(Date dateofrepayment) {
        this.dateofrepayment = dateofrepayment;
    }

    @Column(name = "detected")
    @Temporal(TemporalType.DATE)
    public Date getDetected() {
        return this.detected;
    }

    public void setDetected(Date detected) {
        this.detected = detected;
    }

    @Column(name = "future")
    public Boolean getFuture() {
        return this.future;
    }

    public void setFuture(Boolean future) {
        this.future = future;
    }

    /**
     * Precision 15 and scale 2 give at most 13 integer digits and two decimals, e.g.
     * 9999999999999.99 is the largest positive value that fits; all other BigDecimal columns here
     * use the same limit.
     */
    @Column(name = "interestfund", precision = 15, scale = 2)
    public BigDecimal getInterestfund() {
        return this.interestfund;
    }

    public void setInterestfund(BigDecimal interestfund) {
        this.interestfund = interestfund;
    }

    @Column(name = "interestlaterepaymentcontribution", precision = 15, scale = 2)
    public BigDecimal getInterestlaterepaymentcontribution() {
        return this.interestlaterepaymentcontribution;
    }

    public void setInterestlaterepaymentcontribution(BigDecimal interestlaterepaymentcontribution) {
        this.interestlaterepaymentcontribution = interestlaterepaymentcontribution;
    }

    @Column(name = "interestlaterepaymentfund", precision = 15, scale = 2)
    public BigDecimal getInterestlaterepaymentfund() {
        return this.interestlaterepaymentfund;
    }

    public void setInterestlaterepaymentfund(BigDecimal interestlaterepaymentfund) {
        this.interestlaterepaymentfund = interestlaterepaymentfund;
    }

    @Column(name = "interestlaterepaymenttotal", precision = 15, scale = 2)
    public BigDecimal getInterestlaterepaymenttotal() {
        return this.interestlaterepaymenttotal;
    }

    public void setInterestlaterepaymenttotal(BigDecimal interestlaterepaymenttotal) {
        this.interestlaterepaymenttotal = interestlaterepaymenttotal;
    }

    @Column(name = "interestpartnercontribution", precision = 15, scale = 2)
    public BigDecimal getInterestpartnercontribution() {
        return this.interestpartnercontribution;
    }

    public void setInterestpartnercontribution(BigDecimal interestpartnercontribution) {
        this.interestpartnercontribution = interestpartnercontribution;
    }

    @Column(name = "interesttotal", precision = 15, scale = 2)
    public BigDecimal getInteresttotal() {
        return this.interesttotal;
    }

    public void setInteresttotal(BigDecimal interesttotal) {
        this.interesttotal = interesttotal;
    }

    /**
     * Lazy association through invoice_id; the finding keeps its own amounts, which are never read
     * from the Invoice in this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoice_id")
    public Invoice getInvoice() {
        return this.invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    @Column(name = "irrecoverable")
    public Boolean getIrrecoverable() {
        return this.irrecoverable;
    }

    public void setIrrecoverable(Boolean irrecoverable) {
        this.irrecoverable = irrecoverable;
    }

    @Column(name = "irregularity")
    public Boolean getIrregularity() {
        return this.irregularity;
    }

    public void setIrregularity(Boolean irregularity) {
        this.irregularity = irregularity;
    }

    /**
     * Lazy association through legalstatus_id; it is stored separately from the Boolean flags, and
     * nothing here keeps the two consistent.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "legalstatus_id")
    public Legalstatus getLegalstatus() {
        return this.legalstatus;
    }

    public void setLegalstatus(Legalstatus legalstatus) {
        this.legalstatus = legalstatus;
    }

    @Column(name = "number")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Column(name = "olaf")
    public Boolean getOlaf() {
        return this.olaf;
    }

    public void setOlaf(Boolean olaf) {
        this.olaf = olaf;
    }

    /**
     * Lazy association through partner_id; loading the Partner needs an open persistence context.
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
     * Lazy association through period_id, stored independently of the date fields of this finding.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "period_id")
    public Period getPeriod() {
        return this.period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    /**
     * privateamount and publicamount are separate columns with the same 15,2 limit, and
     * totalamountcorrected is not computed from them here.
     */
    @Column(name = "privateamount", precision = 15, scale = 2)
    public BigDecimal getPrivateamount() {
        return this.privateamount;
    }

    public void setPrivateamount(BigDecimal privateamount) {
        this.privateamount = privateamount;
    }

    @Column(name = "publicamount", precision = 15, scale = 2)
    public BigDecimal getPublicamount() {
        return this.publicamount;
    }

    public void setPublicamount(BigDecimal publicamount) {
        this.publicamount = publicamount;
    }

    @Column(name = "recoveryinstallments")
    public Boolean getRecoveryinstallments() {
        return this.recoveryinstallments;
    }

    public void setRecoveryinstallments(Boolean recoveryinstallments) {
        this.recoveryinstallments = recoveryinstallments;
    }

    /**
     * Has no columnDefinition, so a generated schema gives it the default length of 255, unlike
     * the TEXT comment columns.
     */
    @Column(name = "referenceletter")
    public String getReferenceletter() {
        return this.referenceletter;
    }

    public void setReferenceletter(String referenceletter) {
        this.referenceletter = referenceletter;
    }

    @Column(name = "repayment_date")
    @Temporal(TemporalType.DATE)
    public Date getRepaymentDate() {
        return this.repaymentDate;
    }

    public void setRepaymentDate(Date repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    /**
     * DATE-only, like repaymentDate; no ordering between the two dates is checked.
     */
    @Column(name = "repaymentdeadline")
    @Temporal(TemporalType.DATE)
    public Date getRepaymentdeadline() {
        return this.repaymentdeadline;
    }

    public void setRepaymentdeadline(Date repaymentdeadline) {
        this.repaymentdeadline = repaymentdeadline;
    }

    @Column(name = "reporttoec")
    public Boolean getReporttoec() {
        return this.reporttoec;
    }

    public void setReporttoec(Boolean reporttoec) {
        this.reporttoec = reporttoec;
    }

    @Column(name = "sentdate")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSentdate() {
        return this.sentdate;
    }

    public void setSentdate(Date sentdate) {
        this.sentdate = sentdate;
    }

    /**
     * Stored as set; for example, setting 100.00 leaves it at 100.00 even if the parts change.
     */
    @Column(name = "totalamountcorrected", precision = 15, scale = 2)
    public BigDecimal getTotalamountcorrected() {
        return this.totalamountcorrected;
    }

    public void setTotalamountcorrected(BigDecimal totalamountcorrected) {
        this.totalamountcorrected = totalamountcorrected;
    }

    @Column(name = "withdrawl")
    public Integer getWithdrawl() {
        return this.withdrawl;
    }

    public void setWithdrawl(Integer withdrawl) {
        this.withdrawl = withdrawl;
    }

    /**
     * The last lazy association, written to workpackage_id at flush.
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
