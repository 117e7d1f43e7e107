/*
 * Maps one invoice row: its amounts, currency conversion data, and per-stage review fields under
 * the ca, flc, js, lp and ma prefixes. Each stage has an amount, a difference, a comment and a
 * Boolean flag. Lazy links lead to the project, partner, reports, period, budget line and other
 * rows. The class stores every value exactly as set and derives none from the others. The id is
 * generated by the database, and equals is not overridden, so two instances are equal only when
 * they are the same object.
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
 * Table {@code invoice}.
 */
@Entity
@Table(name = "invoice")
public class Invoice implements Serializable {

    /**
     * Serialization version identifier; keep it unchanged unless the serialized form is meant to
     * become incompatible.
     */
    private static final long serialVersionUID = 12733778037679L;

    /**
     * Null until the database generates the key on insert.
     */
    private Integer id;
    /**
     * Every BigDecimal amount is nullable, so arithmetic on any of them needs a null check first.
     */
    private BigDecimal amount;
    private BigDecimal amountoriginalcurrency;
    private Budgetline budgetline;
    private BigDecimal caCertifiedamount;
    private String caComment;
    private BigDecimal caDifference;
    private Boolean caVerified;
    /**
     * The five collections start empty so their getters never return null on a new instance, but
     * their setters accept any set, including null.
     */
    private Set<CacertifiedInFinanceReport> cacertifiedInFinanceReports = new HashSet<CacertifiedInFinanceReport>(0);
    private Set<CacertifiedInPartnerprogressreport> cacertifiedInPartnerprogressreports = new HashSet<CacertifiedInPartnerprogressreport>(0);
    private Boolean certSubmitted;
    private Certificate certificate;
    private Date conversionOn;
    private BigDecimal conversionrate;
    private String costType;
    private Boolean costoutside;
    private Currency currency;
    private Date dateOfFirstSubmission;
    private Boolean declared;
    private BigDecimal declaredamountineur;
    private String definitionOfUnit;
    private String description1;
    private String description2;
    private Date ecRequestdate;
    private String ecRequestnumber;
    private FinanceReport financeReport;
    private Set<Finding> findings = new HashSet<Finding>(0);
    private BigDecimal flcAmountcertified;
    private String flcComment;
    private BigDecimal flcDifference;
    private Boolean flcVerified;
    private Boolean inkind;
    private String internalreferencenr;
    private Set<Invoiceamounthistory> invoiceamounthistories = new HashSet<Invoiceamounthistory>(0);
    private Set<Invoiceattachement> invoiceattachements = new HashSet<Invoiceattachement>(0);
    private Date invoicedate;
    private String invoicenumber;
    private BigDecimal invoicetotal;
    private Boolean jsApproved;
    private BigDecimal jsApprovedamount;
    private String jsComment;
    private BigDecimal jsDifference;
    private Boolean landPurchase;
    private BigDecimal lpAmountapproved;
    private String lpComment;
    private BigDecimal lpDifference;
    private Boolean lpVerified;
    private Boolean maApproved;
    private BigDecimal maApprovedamount;
    private String maComment;
    private BigDecimal maDifference;
    private Partner partner;
    private String partnercomment;
    private Partnerprogressreport partnerprogressreport;
    private Date paymentdate;
    private Period period;
    private Project project;
    private Boolean reimbursed;
    private Integer sequencenumber;
    private BigDecimal unitCost;
    private BigDecimal unitCount;
    private User user;
    private BigDecimal vat;
    private Workpackage workpackage;

    public Invoice() {
    }

    /**
     * Annotations on the getters make JPA use property access, so mapping changes belong on
     * getters, and whatever a getter returns is what gets persisted.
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
     * Precision 15 with scale 2 gives at most 13 integer digits and 2 fraction digits, for example
     * 9999999999999.99. The same limits apply to the other money columns declared with 15 and 2.
     */
    @Column(name = "amount", precision = 15, scale = 2)
    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Kept separately from amount; nothing here converts one into the other using conversionrate.
     */
    @Column(name = "amountoriginalcurrency", precision = 15, scale = 2)
    public BigDecimal getAmountoriginalcurrency() {
        return this.amountoriginalcurrency;
    }

    public void setAmountoriginalcurrency(BigDecimal amountoriginalcurrency) {
        this.amountoriginalcurrency = amountoriginalcurrency;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "budgetline_id")
    public Budgetline getBudgetline() {
        return this.budgetline;
    }

    public void setBudgetline(Budgetline budgetline) {
        this.budgetline = budgetline;
    }

    /**
     * The ca columns are set independently, and caDifference is not computed from
     * caCertifiedamount here. A caller changing one must update the other itself.
     */
    @Column(name = "ca_certifiedamount", precision = 15, scale = 2)
    public BigDecimal getCaCertifiedamount() {
        return this.caCertifiedamount;
    }

    public void setCaCertifiedamount(BigDecimal caCertifiedamount) {
        this.caCertifiedamount = caCertifiedamount;
    }

    @Column(name = "ca_comment", columnDefinition = "TEXT")
    public String getCaComment() {
        return this.caComment;
    }

    public void setCaComment(String caComment) {
        this.caComment = caComment;
    }

    @Column(name = "ca_difference", precision = 15, scale = 2)
    public BigDecimal getCaDifference() {
        return this.caDifference;
    }

    public void setCaDifference(BigDecimal caDifference) {
        this.caDifference = caDifference;
    }

    /**
     * These Boolean wrappers have three states: null, true and false. Unboxing a null into a
     * boolean throws NullPointerException.
     */
    @Column(name = "ca_verified")
    public Boolean getCaVerified() {
        return this.caVerified;
    }

    public void setCaVerified(Boolean caVerified) {
        this.caVerified = caVerified;
    }

    /**
     * mappedBy makes the invoice property of CacertifiedInFinanceReport own the link, so adding to
     * this set alone changes nothing in the database. The same holds for every mappedBy set here.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invoice")
    public Set<CacertifiedInFinanceReport> getCacertifiedInFinanceReports() {
        return this.cacertifiedInFinanceReports;
    }

    /**
     * Replaces the reference, so the caller's set becomes the one this entity holds.
     */
    public void setCacertifiedInFinanceReports(Set<CacertifiedInFinanceReport> cacertifiedInFinanceReports) {
        this.cacertifiedInFinanceReports = cacertifiedInFinanceReports;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invoice")
    public Set<CacertifiedInPartnerprogressreport> getCacertifiedInPartnerprogressreports() {
        return this.cacertifiedInPartnerprogressreports;
    }

    public void setCacertifiedInPartnerprogressreports(Set<CacertifiedInPartnerprogressreport> cacertifiedInPartnerprogressreports) {
        this.cacertifiedInPartnerprogressreports = cacertifiedInPartnerprogressreports;
    }

    @Column(name = "cert_submitted")
    public Boolean getCertSubmitted() {
        return this.certSubmitted;
    }

    public void setCertSubmitted(Boolean certSubmitted) {
        this.certSubmitted = certSubmitted;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "certificate_id")
    public Certificate getCertificate() {
        return this.certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the Date is dropped
     * on save; the same holds for the other DATE columns.
     */
    @Column(name = "conversion_on")
    @Temporal(TemporalType.DATE)
    public Date getConversionOn() {
        return this.conversionOn;
    }

    public void setConversionOn(Date conversionOn) {
        this.conversionOn = conversionOn;
    }

    /**
     * Precision 19 with scale 6 allows up to 13 integer digits and 6 decimals, finer than the
     * money columns, for example 1.234567.
     */
    @Column(name = "conversionrate", precision = 19, scale = 6)
    public BigDecimal getConversionrate() {
        return this.conversionrate;
    }

    public void setConversionrate(BigDecimal conversionrate) {
        this.conversionrate = conversionrate;
    }

    @Column(name = "cost_type")
    public String getCostType() {
        return this.costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    @Column(name = "costoutside")
    public Boolean getCostoutside() {
        return this.costoutside;
    }

    public void setCostoutside(Boolean costoutside) {
        this.costoutside = costoutside;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currency_id")
    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Column(name = "date_of_first_submission")
    @Temporal(TemporalType.DATE)
    public Date getDateOfFirstSubmission() {
        return this.dateOfFirstSubmission;
    }

    public void setDateOfFirstSubmission(Date dateOfFirstSubmission) {
        this.dateOfFirstSubmission = dateOfFirstSubmission;
    }

    @Column(name = "declared")
    public Boolean getDeclared() {
        return this.declared;
    }

    public void setDeclared(Boolean declared) {
        this.declared = declared;
    }

    /**
     * Stored as given; this class does not derive it from amountoriginalcurrency and
     * conversionrate.
     */
    @Column(name = "declaredamountineur", precision = 15, scale = 2)
    public BigDecimal getDeclaredamountineur() {
        return this.declaredamountineur;
    }

    public void setDeclaredamountineur(BigDecimal declaredamountineur) {
        this.declaredamountineur = declaredamountineur;
    }

    @Column(name = "definition_of_unit")
    public String getDefinitionOfUnit() {
        return this.definitionOfUnit;
    }

    public void setDefinitionOfUnit(String definitionOfUnit) {
        this.definitionOfUnit = definitionOfUnit;
    }

    /**
     * The TEXT column definition is used verbatim during schema generation, instead of a
     * length-limited string column.
     */
    @Column(name = "description1", columnDefinition = "TEXT")
    public String getDescription1() {
        return this.description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    @Column(name = "description2", columnDefinition = "TEXT")
    public String getDescription2() {
        return this.description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    @Column(name = "ec_requestdate")
    @Temporal(TemporalType.DATE)
    public Date getEcRequestdate() {
        return this.ecRequestdate;
    }

    public void setEcRequestdate(Date ecRequestdate) {
        this.ecRequestdate = ecRequestdate;
    }

    @Column(name = "ec_requestnumber")
    public String getEcRequestnumber() {
        return this.ecRequestnumber;
    }

    public void setEcRequestnumber(String ecRequestnumber) {
        this.ecRequestnumber = ecRequestnumber;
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
     * Inverse side of the invoice property on Finding; the set loads on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invoice")
    public Set<Finding> getFindings() {
        return this.findings;
    }

    public void setFindings(Set<Finding> findings) {
        this.findings = findings;
    }

    /**
     * The flc fields follow the same pattern as the ca group: certified amount, difference,
     * comment and flag, none kept consistent with the others here.
     */
    @Column(name = "flc_amountcertified", precision = 15, scale = 2)
    public BigDecimal getFlcAmountcertified() {
        return this.flcAmountcertified;
    }

    public void setFlcAmountcertified(BigDecimal flcAmountcertified) {
        this.flcAmountcertified = flcAmountcertified;
    }

    @Column(name = "flc_comment", columnDefinition = "TEXT")
    public String getFlcComment() {
        return this.flcComment;
    }

    public void setFlcComment(String flcComment) {
        this.flcComment = flcComment;
    }

    @Column(name = "flc_difference", precision = 15, scale = 2)
    public BigDecimal getFlcDifference() {
        return this.flcDifference;
    }

    public void setFlcDifference(BigDecimal flcDifference) {
        this.flcDifference = flcDifference;
    }

    @Column(name = "flc_verified")
    public Boolean getFlcVerified() {
        return this.flcVerified;
    }

    public void setFlcVerified(Boolean flcVerified) {
        this.flcVerified = flcVerified;
    }

    @Column(name = "inkind")
    public Boolean getInkind() {
        return this.inkind;
    }

    public void setInkind(Boolean inkind) {
        this.inkind = inkind;
    }

    @Column(name = "internalreferencenr")
    public String getInternalreferencenr() {
        return this.internalreferencenr;
    }

    public void setInternalreferencenr(String internalreferencenr) {
        this.internalreferencenr = internalreferencenr;
    }

    /**
     * History rows point back through their own invoice property, so changes to this link must be
     * made on Invoiceamounthistory.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invoice")
    public Set<Invoiceamounthistory> getInvoiceamounthistories() {
        return this.invoiceamounthistories;
    }

    public void setInvoiceamounthistories(Set<Invoiceamounthistory> invoiceamounthistories) {
        this.invoiceamounthistories = invoiceamounthistories;
    }

    /**
     * Attachments link through their invoice_id column; removing one from this set neither deletes
     * nor detaches the row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "invoice")
    public Set<Invoiceattachement> getInvoiceattachements() {
        return this.invoiceattachements;
    }

    public void setInvoiceattachements(Set<Invoiceattachement> invoiceattachements) {
        this.invoiceattachements = invoiceattachements;
    }

    @Column(name = "invoicedate")
    @Temporal(TemporalType.DATE)
    public Date getInvoicedate() {
        return this.invoicedate;
    }

    public void setInvoicedate(Date invoicedate) {
        this.invoicedate = invoicedate;
    }

    @Column(name = "invoicenumber")
    public String getInvoicenumber() {
        return this.invoicenumber;
    }

    public void setInvoicenumber(String invoicenumber) {
        this.invoicenumber = invoicenumber;
    }

    /**
     * invoicetotal is a separate column from amount and vat; no sum between them is enforced here.
     */
    @Column(name = "invoicetotal", precision = 15, scale = 2)
    public BigDecimal getInvoicetotal() {
        return this.invoicetotal;
    }

    public void setInvoicetotal(BigDecimal invoicetotal) {
        this.invoicetotal = invoicetotal;
    }

    /**
     * The js group repeats the review pattern, with an approval flag and approved amount in place
     * of a verified flag and certified amount.
     */
    @Column(name = "js_approved")
    public Boolean getJsApproved() {
        return this.jsApproved;
    }

    public void setJsApproved(Boolean jsApproved) {
        this.jsApproved = jsApproved;
    }

    @Column(name = "js_approvedamount", precision = 15, scale = 2)
    public BigDecimal getJsApprovedamount() {
        return this.jsApprovedamount;
    }

    public void setJsApprovedamount(BigDecimal jsApprovedamount) {
        this.jsApprovedamount = jsApprovedamount;
    }

    @Column(name = "js_comment", columnDefinition = "TEXT")
    public String getJsComment() {
        return this.jsComment;
    }

    public void setJsComment(String jsComment) {
        this.jsComment = jsComment;
    }

    @Column(name = "js_difference", precision = 15, scale = 2)
    public BigDecimal getJsDifference() {
        return this.jsDifference;
    }

    public void setJsDifference(BigDecimal jsDifference) {
        this.jsDifference = jsDifference;
    }

    @Column(name = "land_purchase")
    public Boolean getLandPurchase() {
        return this.landPurchase;
    }

    public void setLandPurchase(Boolean landPurchase) {
        this.landPurchase = landPurchase;
    }

    /**
     * The column is named lp_amountapproved, not lp_approvedamount as in the js and ma groups;
     * queries against the table must use this spelling.
     */
    @Column(name = "lp_amountapproved", precision = 15, scale = 2)
    public BigDecimal getLpAmountapproved() {
        return this.lpAmountapproved;
    }

    public void setLpAmountapproved(BigDecimal lpAmountapproved) {
        this.lpAmountapproved = lpAmountapproved;
    }

    @Column(name = "lp_comment", columnDefinition = "TEXT")
    public String getLpComment() {
        return this.lpComment;
    }

    public void setLpComment(String lpComment) {
        this.lpComment = lpComment;
    }

    @Column(name = "lp_difference", precision = 15, scale = 2)
    public BigDecimal getLpDifference() {
        return this.lpDifference;
    }

    public void setLpDifference(BigDecimal lpDifference) {
        this.lpDifference = lpDifference;
    }

    @Column(name = "lp_verified")
    public Boolean getLpVerified() {
        return this.lpVerified;
    }

    public void setLpVerified(Boolean lpVerified) {
        this.lpVerified = lpVerified;
    }

    /**
     * The ma group mirrors the js group: flag, approved amount, comment and difference, all set
     * independently.
     */
    @Column(name = "ma_approved")
    public Boolean getMaApproved() {
        return this.maApproved;
    }

    public void setMaApproved(Boolean maApproved) {
        this.maApproved = maApproved;
    }

    @Column(name = "ma_approvedamount", precision = 15, scale = 2)
    public BigDecimal getMaApprovedamount() {
        return this.maApprovedamount;
    }

    public void setMaApprovedamount(BigDecimal maApprovedamount) {
        this.maApprovedamount = maApprovedamount;
    }

    @Column(name = "ma_comment", columnDefinition = "TEXT")
    public String getMaComment() {
        return this.maComment;
    }

    public void setMaComment(String maComment) {
        this.maComment = maComment;
    }

    @Column(name = "ma_difference", precision = 15, scale = 2)
    public BigDecimal getMaDifference() {
        return this.maDifference;
    }

    public void setMaDifference(BigDecimal maDifference) {
        this.maDifference = maDifference;
    }

    /**
     * The join column is nullable by default, so an invoice may exist without a partner, and the
     * getter can return null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partner_id")
    public Partner getPartner() {
        return this.partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    @Column(name = "partnercomment", columnDefinition = "TEXT")
    public String getPartnercomment() {
        return this.partnercomment;
    }

    public void setPartnercomment(String partnercomment) {
        this.partnercomment = partnercomment;
    }

    /**
     * Links to the partner progress report through partnerprogressreport_id; it is optional and
     * lazy like every other association here.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    @Column(name = "paymentdate")
    @Temporal(TemporalType.DATE)
    public Date getPaymentdate() {
        return this.paymentdate;
    }

    public void setPaymentdate(Date paymentdate) {
        this.paymentdate = paymentdate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "period_id")
    public Period getPeriod() {
        return this.period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    /**
     * Same optional, lazy link as the others; code that needs the project after the persistence
     * context closes must load it beforehand.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "reimbursed")
    public Boolean getReimbursed() {
        return this.reimbursed;
    }

    public void setReimbursed(Boolean reimbursed) {
        this.reimbursed = reimbursed;
    }

    /**
     * A plain integer column with no generator, so this class does not ensure ordering or
     * uniqueness.
     */
    @Column(name = "sequencenumber")
    public Integer getSequencenumber() {
        return this.sequencenumber;
    }

    public void setSequencenumber(Integer sequencenumber) {
        this.sequencenumber = sequencenumber;
    }

    /**
     * unitCost and unitCount are stored separately; their product is not checked against amount
     * here.
     */
    @Column(name = "unit_cost", precision = 15, scale = 2)
    public BigDecimal getUnitCost() {
        return this.unitCost;
    }

    public void setUnitCost(BigDecimal unitCost) {
        this.unitCost = unitCost;
    }

    @Column(name = "unit_count", precision = 15, scale = 2)
    public BigDecimal getUnitCount() {
        return this.unitCount;
    }

    public void setUnitCount(BigDecimal unitCount) {
        this.unitCount = unitCount;
    }

    /**
     * User is a lazy association through user_id, unlike Invoiceattachement, which keeps its user
     * only as a bare integer.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Same 15 and 2 limits as the other money columns; it is not combined with amount or
     * invoicetotal here.
     */
    @Column(name = "vat", precision = 15, scale = 2)
    public BigDecimal getVat() {
        return this.vat;
    }

    public void setVat(BigDecimal vat) {
        this.vat = vat;
    }

    /**
     * Like every join column in this class, workpackage_id is nullable by default, so this may
     * return null.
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
