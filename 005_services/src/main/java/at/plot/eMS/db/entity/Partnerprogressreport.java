/*
 * Maps one partnerprogressreport row: a report by a Partner for a Period, with a number, start and
 * end dates, submission flag and time, an expenditure estimate, text fields, and a verification
 * block whose fields start with flc. The report is the inverse side of many one-to-many relations:
 * answers, certificates, invoices and the PartnerprogressreportHas link rows. Those rows carry the
 * foreign key and are changed by saving them, not by editing the sets held here. All relations are
 * lazy, so navigating any of them needs an open persistence context.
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
 * Table {@code partnerprogressreport}.
 */
@Entity
@Table(name = "partnerprogressreport")
public class Partnerprogressreport implements Serializable {

    private static final long serialVersionUID = 28805022331457L;

    private Integer id;
    /**
     * Each collection starts as an empty set so that a new report can be filled without a null
     * check. A setter can still replace a set with null.
     */
    private Set<Answer> answers = new HashSet<Answer>(0);
    /**
     * The Boolean wrappers here map nullable columns, so null (not yet set) is distinct from
     * false. Callers must handle null before unboxing to a primitive boolean.
     */
    private Boolean attachmentsenabled;
    private Set<CacertifiedInPartnerprogressreport> cacertifiedInPartnerprogressreports = new HashSet<CacertifiedInPartnerprogressreport>(0);
    private Set<Certificate> certificates = new HashSet<Certificate>(0);
    private Boolean checked;
    private Date datEnd;
    private Date datStart;
    private Date datSubmitted;
    private BigDecimal estimatedExpendeture;
    private String estimationDescription;
    private Date flcDatVerified;
    private Boolean flcVerified;
    /**
     * This is held as a bare integer column with no relation mapping, so JPA neither loads nor
     * checks anything through it.
     */
    private Integer flcVerifiedBy;
    private String inkindDescription;
    private Set<Invoice> invoices = new HashSet<Invoice>(0);
    private Partner partner;
    private Set<PartnerprogressreportHasActivity> partnerprogressreportHasActivities = new HashSet<PartnerprogressreportHasActivity>(0);
    private Set<PartnerprogressreportHasDeliverable> partnerprogressreportHasDeliverables = new HashSet<PartnerprogressreportHasDeliverable>(0);
    private Set<PartnerprogressreportHasOutput> partnerprogressreportHasOutputs = new HashSet<PartnerprogressreportHasOutput>(0);
    private Set<PartnerprogressreportHasPrivatecontribution> partnerprogressreportHasPrivatecontributions = new HashSet<PartnerprogressreportHasPrivatecontribution>(0);
    private Set<PartnerprogressreportHasProjecttargetgroup> partnerprogressreportHasProjecttargetgroups = new HashSet<PartnerprogressreportHasProjecttargetgroup>(0);
    private Set<PartnerprogressreportHasWorkpackage> partnerprogressreportHasWorkpackages = new HashSet<PartnerprogressreportHasWorkpackage>(0);
    private Period period;
    private Integer reportnumber;
    private Boolean submitted;
    private String summary;

    public Partnerprogressreport() {
    }

    /**
     * Assigned by the database on insert; it is null until the report has been persisted and
     * flushed.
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
     * mappedBy names the partnerprogressreport property on Answer as the owner. Adding an Answer
     * here without also setting that property on the Answer leaves the link unsaved. The same
     * holds for every set in this class.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<Answer> getAnswers() {
        return this.answers;
    }

    public void setAnswers(Set<Answer> answers) {
        this.answers = answers;
    }

    @Column(name = "attachmentsenabled")
    public Boolean getAttachmentsenabled() {
        return this.attachmentsenabled;
    }

    public void setAttachmentsenabled(Boolean attachmentsenabled) {
        this.attachmentsenabled = attachmentsenabled;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<CacertifiedInPartnerprogressreport> getCacertifiedInPartnerprogressreports() {
        return this.cacertifiedInPartnerprogressreports;
    }

    public void setCacertifiedInPartnerprogressreports(Set<CacertifiedInPartnerprogressreport> cacertifiedInPartnerprogressreports) {
        this.cacertifiedInPartnerprogressreports = cacertifiedInPartnerprogressreports;
    }

    /**
     * No cascade or orphan removal is declared, so removing a certificate from this set deletes
     * nothing in the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<Certificate> getCertificates() {
        return this.certificates;
    }

    public void setCertificates(Set<Certificate> certificates) {
        this.certificates = certificates;
    }

    @Column(name = "checked")
    public Boolean getChecked() {
        return this.checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Stored as a date only, so any time of day on the Date is dropped; for example, 14:30 on a
     * given day reads back with the time zeroed.
     */
    @Column(name = "dat_end")
    @Temporal(TemporalType.DATE)
    public Date getDatEnd() {
        return this.datEnd;
    }

    public void setDatEnd(Date datEnd) {
        this.datEnd = datEnd;
    }

    /**
     * Nothing in this class checks that the start date comes before the end date.
     */
    @Column(name = "dat_start")
    @Temporal(TemporalType.DATE)
    public Date getDatStart() {
        return this.datStart;
    }

    public void setDatStart(Date datStart) {
        this.datStart = datStart;
    }

    /**
     * Kept as a full timestamp, unlike the start and end dates, so the time of submission survives
     * the round trip.
     */
    @Column(name = "dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatSubmitted() {
        return this.datSubmitted;
    }

    public void setDatSubmitted(Date datSubmitted) {
        this.datSubmitted = datSubmitted;
    }

    /**
     * A precision of 15 with a scale of 2 allows 13 digits before the point and 2 after. For
     * example, 1234.5 is stored as 1234.50, and the column never holds more than two decimals.
     */
    @Column(name = "estimated_expendeture", precision = 15, scale = 2)
    public BigDecimal getEstimatedExpendeture() {
        return this.estimatedExpendeture;
    }

    public void setEstimatedExpendeture(BigDecimal estimatedExpendeture) {
        this.estimatedExpendeture = estimatedExpendeture;
    }

    @Column(name = "estimation_description", columnDefinition = "TEXT")
    public String getEstimationDescription() {
        return this.estimationDescription;
    }

    public void setEstimationDescription(String estimationDescription) {
        this.estimationDescription = estimationDescription;
    }

    /**
     * This goes with flcVerified and flcVerifiedBy. Nothing in the entity keeps the three
     * consistent, so callers must set them together.
     */
    @Column(name = "flc_dat_verified")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getFlcDatVerified() {
        return this.flcDatVerified;
    }

    public void setFlcDatVerified(Date flcDatVerified) {
        this.flcDatVerified = flcDatVerified;
    }

    @Column(name = "flc_verified")
    public Boolean getFlcVerified() {
        return this.flcVerified;
    }

    public void setFlcVerified(Boolean flcVerified) {
        this.flcVerified = flcVerified;
    }

    @Column(name = "flc_verified_by")
    public Integer getFlcVerifiedBy() {
        return this.flcVerifiedBy;
    }

    public void setFlcVerifiedBy(Integer flcVerifiedBy) {
        this.flcVerifiedBy = flcVerifiedBy;
    }

    @Column(name = "inkind_description", columnDefinition = "TEXT")
    public String getInkindDescription() {
        return this.inkindDescription;
    }

    public void setInkindDescription(String inkindDescription) {
        this.inkindDescription = inkindDescription;
    }

    /**
     * Invoices are likewise owned by their own partnerprogressreport property, and this set is
     * only loaded when first read.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<Invoice> getInvoices() {
        return this.invoices;
    }

    public void setInvoices(Set<Invoice> invoices) {
        this.invoices = invoices;
    }

    /**
     * The owning side of the link to Partner: the partner_id column is written from this property.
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
     * Each link row pairs this report with one activity and carries its own comment. The report
     * side never writes these rows.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasActivity> getPartnerprogressreportHasActivities() {
        return this.partnerprogressreportHasActivities;
    }

    public void setPartnerprogressreportHasActivities(Set<PartnerprogressreportHasActivity> partnerprogressreportHasActivities) {
        this.partnerprogressreportHasActivities = partnerprogressreportHasActivities;
    }

    /**
     * Deliverable link rows have their own attachment rows beneath them, so reaching an attachment
     * from a report takes two lazy loads.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasDeliverable> getPartnerprogressreportHasDeliverables() {
        return this.partnerprogressreportHasDeliverables;
    }

    public void setPartnerprogressreportHasDeliverables(Set<PartnerprogressreportHasDeliverable> partnerprogressreportHasDeliverables) {
        this.partnerprogressreportHasDeliverables = partnerprogressreportHasDeliverables;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasOutput> getPartnerprogressreportHasOutputs() {
        return this.partnerprogressreportHasOutputs;
    }

    public void setPartnerprogressreportHasOutputs(Set<PartnerprogressreportHasOutput> partnerprogressreportHasOutputs) {
        this.partnerprogressreportHasOutputs = partnerprogressreportHasOutputs;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasPrivatecontribution> getPartnerprogressreportHasPrivatecontributions() {
        return this.partnerprogressreportHasPrivatecontributions;
    }

    public void setPartnerprogressreportHasPrivatecontributions(Set<PartnerprogressreportHasPrivatecontribution> partnerprogressreportHasPrivatecontributions) {
        this.partnerprogressreportHasPrivatecontributions = partnerprogressreportHasPrivatecontributions;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasProjecttargetgroup> getPartnerprogressreportHasProjecttargetgroups() {
        return this.partnerprogressreportHasProjecttargetgroups;
    }

    public void setPartnerprogressreportHasProjecttargetgroups(Set<PartnerprogressreportHasProjecttargetgroup> partnerprogressreportHasProjecttargetgroups) {
        this.partnerprogressreportHasProjecttargetgroups = partnerprogressreportHasProjecttargetgroups;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "partnerprogressreport")
    public Set<PartnerprogressreportHasWorkpackage> getPartnerprogressreportHasWorkpackages() {
        return this.partnerprogressreportHasWorkpackages;
    }

    public void setPartnerprogressreportHasWorkpackages(Set<PartnerprogressreportHasWorkpackage> partnerprogressreportHasWorkpackages) {
        this.partnerprogressreportHasWorkpackages = partnerprogressreportHasWorkpackages;
    }

    /**
     * The report stores period_id, so one period can carry many reports.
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
     * A plain stored number. Nothing in this class assigns it or checks that it is unique.
     */
    @Column(name = "reportnumber")
    public Integer getReportnumber() {
        return this.reportnumber;
    }

    public void setReportnumber(Integer reportnumber) {
        this.reportnumber = reportnumber;
    }

    /**
     * Set independently of datSubmitted; the entity does not tie this flag to the timestamp.
     */
    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Like the other description fields, the summary is a TEXT column, so the mapping sets no
     * length limit on it.
     */
    @Column(name = "summary", columnDefinition = "TEXT")
    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
