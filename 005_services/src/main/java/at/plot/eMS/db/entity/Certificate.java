/*
 * Maps a row of table certificate. Each row ties one partner, project, user, progress report and
 * finance report to verification dates, method and document flags, findings texts, money amounts
 * and VAT data. Long texts use TEXT columns, and the flags are nullable Boolean wrappers, so
 * unanswered reads null. Answers and invoices are the inverse sides of links held in
 * Answer.certificate and Invoice.certificate. All to-one links are lazy, so reading them needs an
 * open persistence context.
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
 * Table {@code certificate}.
 */
@Entity
@Table(name = "certificate")
public class Certificate implements Serializable {

    private static final long serialVersionUID = 22187588735902L;

    private Integer id;
    private String accountComment;
    private Boolean accountCommunicated;
    private Boolean adequateAcounting;
    /**
     * Both collections start as empty HashSets, so a new certificate returns empty sets, not null.
     */
    private Set<Answer> answers = new HashSet<Answer>(0);
    private Boolean attachmentsenabled;
    private Date certDate;
    private Integer certNumber;
    private Boolean checklistFinished;
    private Date clarificReceived;
    private Date clarificRequested;
    private Boolean controlRiskFin;
    private String controllername;
    private BigDecimal declaredTotal;
    private Boolean documentCopy;
    private Boolean documentElectronic;
    private Boolean documentOriginal;
    private String doubleFinancing;
    private Date endWork;
    private Boolean expenditureOutside;
    private FinanceReport financeReport;
    private String findings;
    private Boolean findingsNa;
    private Date firstReceived;
    private String followup;
    private Boolean followupNa;
    private Boolean includeInFinanceReport;
    private Boolean inherentRiskFin;
    private Set<Invoice> invoices = new HashSet<Invoice>(0);
    private Boolean methDesk;
    private String methOderDescr;
    private Boolean methOther;
    private Date methSportEnd;
    private Boolean methSpot;
    private Boolean methSpotLocMeeting;
    private Boolean methSpotLocPhysical;
    private Boolean methSpotLocPremises;
    private String methSpotLocVerification;
    private Date methSpotStart;
    private BigDecimal outsideAmount;
    private Partner partner;
    private Partnerprogressreport partnerprogressreport;
    private Boolean partnershipAgreement;
    private String partnershipComment;
    private Date periodEnd;
    private Date periodStart;
    private Project project;
    private String purpose;
    private String recommendations;
    private Boolean recommendationsNa;
    private Integer reportnumber;
    private Boolean sampling;
    private String samplingMethod;
    private Boolean separateAcounting;
    private Date startWork;
    private Date submissionByPartner;
    private Boolean typeFinal;
    private Boolean typePartner;
    private Boolean typePreparation;
    private User user;
    private String vatComment;
    private Integer vatRecovery;
    private Boolean verificationsAdded;

    public Certificate() {
    }

    /**
     * The database assigns the id on insert; until the flush a new certificate has a null id.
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
     * TEXT column, so the length is not bound by the 255-character default used for plain strings.
     */
    @Column(name = "account_comment", columnDefinition = "TEXT")
    public String getAccountComment() {
        return this.accountComment;
    }

    public void setAccountComment(String accountComment) {
        this.accountComment = accountComment;
    }

    @Column(name = "account_communicated")
    public Boolean getAccountCommunicated() {
        return this.accountCommunicated;
    }

    public void setAccountCommunicated(Boolean accountCommunicated) {
        this.accountCommunicated = accountCommunicated;
    }

    /**
     * Mapped to column adequate_acounting exactly as written. Changing the string here without
     * changing the table breaks the mapping.
     */
    @Column(name = "adequate_acounting")
    public Boolean getAdequateAcounting() {
        return this.adequateAcounting;
    }

    public void setAdequateAcounting(Boolean adequateAcounting) {
        this.adequateAcounting = adequateAcounting;
    }

    /**
     * Inverse side of Answer.certificate. Adding an answer here writes nothing until the answer's
     * own certificate field is set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "certificate")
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

    /**
     * DATE type, so only the day is stored.
     */
    @Column(name = "cert_date")
    @Temporal(TemporalType.DATE)
    public Date getCertDate() {
        return this.certDate;
    }

    public void setCertDate(Date certDate) {
        this.certDate = certDate;
    }

    /**
     * Nullable Integer. The mapping sets no uniqueness or sequence for it.
     */
    @Column(name = "cert_number")
    public Integer getCertNumber() {
        return this.certNumber;
    }

    public void setCertNumber(Integer certNumber) {
        this.certNumber = certNumber;
    }

    @Column(name = "checklist_finished")
    public Boolean getChecklistFinished() {
        return this.checklistFinished;
    }

    public void setChecklistFinished(Boolean checklistFinished) {
        this.checklistFinished = checklistFinished;
    }

    /**
     * TIMESTAMP type keeps date and time, unlike the DATE fields such as certDate.
     */
    @Column(name = "clarific_received")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getClarificReceived() {
        return this.clarificReceived;
    }

    public void setClarificReceived(Date clarificReceived) {
        this.clarificReceived = clarificReceived;
    }

    /**
     * Also a full timestamp; nothing here checks it against clarificReceived.
     */
    @Column(name = "clarific_requested")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getClarificRequested() {
        return this.clarificRequested;
    }

    public void setClarificRequested(Date clarificRequested) {
        this.clarificRequested = clarificRequested;
    }

    @Column(name = "control_risk_fin")
    public Boolean getControlRiskFin() {
        return this.controlRiskFin;
    }

    public void setControlRiskFin(Boolean controlRiskFin) {
        this.controlRiskFin = controlRiskFin;
    }

    @Column(name = "controllername")
    public String getControllername() {
        return this.controllername;
    }

    public void setControllername(String controllername) {
        this.controllername = controllername;
    }

    /**
     * Allows 15 digits with 2 decimals, at most 13 before the point.
     */
    @Column(name = "declared_total", precision = 15, scale = 2)
    public BigDecimal getDeclaredTotal() {
        return this.declaredTotal;
    }

    public void setDeclaredTotal(BigDecimal declaredTotal) {
        this.declaredTotal = declaredTotal;
    }

    @Column(name = "document_copy")
    public Boolean getDocumentCopy() {
        return this.documentCopy;
    }

    public void setDocumentCopy(Boolean documentCopy) {
        this.documentCopy = documentCopy;
    }

    @Column(name = "document_electronic")
    public Boolean getDocumentElectronic() {
        return this.documentElectronic;
    }

    public void setDocumentElectronic(Boolean documentElectronic) {
        this.documentElectronic = documentElectronic;
    }

    @Column(name = "document_original")
    public Boolean getDocumentOriginal() {
        return this.documentOriginal;
    }

    public void setDocumentOriginal(Boolean documentOriginal) {
        this.documentOriginal = documentOriginal;
    }

    /**
     * Stored as a free string of default length, not as a flag like the other yes/no fields.
     */
    @Column(name = "double_financing")
    public String getDoubleFinancing() {
        return this.doubleFinancing;
    }

    public void setDoubleFinancing(String doubleFinancing) {
        this.doubleFinancing = doubleFinancing;
    }

    /**
     * Date only. The mapping does not check that it falls after startWork.
     */
    @Column(name = "end_work")
    @Temporal(TemporalType.DATE)
    public Date getEndWork() {
        return this.endWork;
    }

    public void setEndWork(Date endWork) {
        this.endWork = endWork;
    }

    @Column(name = "expenditure_outside")
    public Boolean getExpenditureOutside() {
        return this.expenditureOutside;
    }

    public void setExpenditureOutside(Boolean expenditureOutside) {
        this.expenditureOutside = expenditureOutside;
    }

    /**
     * Owning link: finance_report_id lives in this table, so a certificate points to at most one
     * finance report.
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
     * Kept in a TEXT column. The separate findingsNa flag is not tied to it by the mapping.
     */
    @Column(name = "findings", columnDefinition = "TEXT")
    public String getFindings() {
        return this.findings;
    }

    public void setFindings(String findings) {
        this.findings = findings;
    }

    @Column(name = "findings_na")
    public Boolean getFindingsNa() {
        return this.findingsNa;
    }

    public void setFindingsNa(Boolean findingsNa) {
        this.findingsNa = findingsNa;
    }

    /**
     * Full timestamp of the first receipt, stored with time of day.
     */
    @Column(name = "first_received")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getFirstReceived() {
        return this.firstReceived;
    }

    public void setFirstReceived(Date firstReceived) {
        this.firstReceived = firstReceived;
    }

    @Column(name = "followup", columnDefinition = "TEXT")
    public String getFollowup() {
        return this.followup;
    }

    public void setFollowup(String followup) {
        this.followup = followup;
    }

    @Column(name = "followup_na")
    public Boolean getFollowupNa() {
        return this.followupNa;
    }

    public void setFollowupNa(Boolean followupNa) {
        this.followupNa = followupNa;
    }

    /**
     * Nullable flag, so null, false and true are three distinct stored states.
     */
    @Column(name = "include_in_finance_report")
    public Boolean getIncludeInFinanceReport() {
        return this.includeInFinanceReport;
    }

    public void setIncludeInFinanceReport(Boolean includeInFinanceReport) {
        this.includeInFinanceReport = includeInFinanceReport;
    }

    @Column(name = "inherent_risk_fin")
    public Boolean getInherentRiskFin() {
        return this.inherentRiskFin;
    }

    public void setInherentRiskFin(Boolean inherentRiskFin) {
        this.inherentRiskFin = inherentRiskFin;
    }

    /**
     * Inverse side of Invoice.certificate, loaded lazily. The link must be set on each invoice to
     * be stored.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "certificate")
    public Set<Invoice> getInvoices() {
        return this.invoices;
    }

    public void setInvoices(Set<Invoice> invoices) {
        this.invoices = invoices;
    }

    @Column(name = "meth_desk")
    public Boolean getMethDesk() {
        return this.methDesk;
    }

    public void setMethDesk(Boolean methDesk) {
        this.methDesk = methDesk;
    }

    /**
     * Mapped to column meth_oder_descr as written, in a TEXT column.
     */
    @Column(name = "meth_oder_descr", columnDefinition = "TEXT")
    public String getMethOderDescr() {
        return this.methOderDescr;
    }

    public void setMethOderDescr(String methOderDescr) {
        this.methOderDescr = methOderDescr;
    }

    @Column(name = "meth_other")
    public Boolean getMethOther() {
        return this.methOther;
    }

    public void setMethOther(Boolean methOther) {
        this.methOther = methOther;
    }

    /**
     * Mapped to column meth_sport_end as written, while the start uses meth_spot_start. Only the
     * day is stored.
     */
    @Column(name = "meth_sport_end")
    @Temporal(TemporalType.DATE)
    public Date getMethSportEnd() {
        return this.methSportEnd;
    }

    public void setMethSportEnd(Date methSportEnd) {
        this.methSportEnd = methSportEnd;
    }

    /**
     * Each method and location flag is its own nullable column, so the mapping lets any mix be set
     * at once.
     */
    @Column(name = "meth_spot")
    public Boolean getMethSpot() {
        return this.methSpot;
    }

    public void setMethSpot(Boolean methSpot) {
        this.methSpot = methSpot;
    }

    @Column(name = "meth_spot_loc_meeting")
    public Boolean getMethSpotLocMeeting() {
        return this.methSpotLocMeeting;
    }

    public void setMethSpotLocMeeting(Boolean methSpotLocMeeting) {
        this.methSpotLocMeeting = methSpotLocMeeting;
    }

    @Column(name = "meth_spot_loc_physical")
    public Boolean getMethSpotLocPhysical() {
        return this.methSpotLocPhysical;
    }

    public void setMethSpotLocPhysical(Boolean methSpotLocPhysical) {
        this.methSpotLocPhysical = methSpotLocPhysical;
    }

    @Column(name = "meth_spot_loc_premises")
    public Boolean getMethSpotLocPremises() {
        return this.methSpotLocPremises;
    }

    public void setMethSpotLocPremises(Boolean methSpotLocPremises) {
        this.methSpotLocPremises = methSpotLocPremises;
    }

    /**
     * TEXT column for the spot-check verification description.
     */
    @Column(name = "meth_spot_loc_verification", columnDefinition = "TEXT")
    public String getMethSpotLocVerification() {
        return this.methSpotLocVerification;
    }

    public void setMethSpotLocVerification(String methSpotLocVerification) {
        this.methSpotLocVerification = methSpotLocVerification;
    }

    @Column(name = "meth_spot_start")
    @Temporal(TemporalType.DATE)
    public Date getMethSpotStart() {
        return this.methSpotStart;
    }

    public void setMethSpotStart(Date methSpotStart) {
        this.methSpotStart = methSpotStart;
    }

    /**
     * Same 15,2 precision as declaredTotal. Nothing here ties it to the expenditureOutside flag.
     */
    @Column(name = "outside_amount", precision = 15, scale = 2)
    public BigDecimal getOutsideAmount() {
        return this.outsideAmount;
    }

    public void setOutsideAmount(BigDecimal outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    /**
     * Owning, lazy link written to partner_id; it may be null.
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
     * Owning link through partnerprogressreport_id, loaded lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "partnerprogressreport_id")
    public Partnerprogressreport getPartnerprogressreport() {
        return this.partnerprogressreport;
    }

    public void setPartnerprogressreport(Partnerprogressreport partnerprogressreport) {
        this.partnerprogressreport = partnerprogressreport;
    }

    @Column(name = "partnership_agreement")
    public Boolean getPartnershipAgreement() {
        return this.partnershipAgreement;
    }

    public void setPartnershipAgreement(Boolean partnershipAgreement) {
        this.partnershipAgreement = partnershipAgreement;
    }

    @Column(name = "partnership_comment", columnDefinition = "TEXT")
    public String getPartnershipComment() {
        return this.partnershipComment;
    }

    public void setPartnershipComment(String partnershipComment) {
        this.partnershipComment = partnershipComment;
    }

    /**
     * Only the day is kept. The mapping does not check that periodEnd is on or after periodStart.
     */
    @Column(name = "period_end")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEnd() {
        return this.periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    @Column(name = "period_start")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStart() {
        return this.periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    /**
     * Lazy link stored in project_id. Nothing here checks that it matches the partner's project.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "project_id")
    public Project getProject() {
        return this.project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    @Column(name = "purpose", columnDefinition = "TEXT")
    public String getPurpose() {
        return this.purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    @Column(name = "recommendations", columnDefinition = "TEXT")
    public String getRecommendations() {
        return this.recommendations;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    @Column(name = "recommendations_na")
    public Boolean getRecommendationsNa() {
        return this.recommendationsNa;
    }

    public void setRecommendationsNa(Boolean recommendationsNa) {
        this.recommendationsNa = recommendationsNa;
    }

    /**
     * Nullable Integer with no constraint other than the column name.
     */
    @Column(name = "reportnumber")
    public Integer getReportnumber() {
        return this.reportnumber;
    }

    public void setReportnumber(Integer reportnumber) {
        this.reportnumber = reportnumber;
    }

    @Column(name = "sampling")
    public Boolean getSampling() {
        return this.sampling;
    }

    public void setSampling(Boolean sampling) {
        this.sampling = sampling;
    }

    /**
     * Plain string column of the JPA default length, 255 characters.
     */
    @Column(name = "sampling_method")
    public String getSamplingMethod() {
        return this.samplingMethod;
    }

    public void setSamplingMethod(String samplingMethod) {
        this.samplingMethod = samplingMethod;
    }

    @Column(name = "separate_acounting")
    public Boolean getSeparateAcounting() {
        return this.separateAcounting;
    }

    public void setSeparateAcounting(Boolean separateAcounting) {
        this.separateAcounting = separateAcounting;
    }

    /**
     * Date only, without time of day.
     */
    @Column(name = "start_work")
    @Temporal(TemporalType.DATE)
    public Date getStartWork() {
        return this.startWork;
    }

    public void setStartWork(Date startWork) {
        this.startWork = startWork;
    }

    /**
     * Date only, so a submission time of day is not kept.
     */
    @Column(name = "submission_by_partner")
    @Temporal(TemporalType.DATE)
    public Date getSubmissionByPartner() {
        return this.submissionByPartner;
    }

    public void setSubmissionByPartner(Date submissionByPartner) {
        this.submissionByPartner = submissionByPartner;
    }

    /**
     * The three type flags are independent nullable columns; the mapping does not make them
     * exclusive.
     */
    @Column(name = "type_final")
    public Boolean getTypeFinal() {
        return this.typeFinal;
    }

    public void setTypeFinal(Boolean typeFinal) {
        this.typeFinal = typeFinal;
    }

    @Column(name = "type_partner")
    public Boolean getTypePartner() {
        return this.typePartner;
    }

    public void setTypePartner(Boolean typePartner) {
        this.typePartner = typePartner;
    }

    @Column(name = "type_preparation")
    public Boolean getTypePreparation() {
        return this.typePreparation;
    }

    public void setTypePreparation(Boolean typePreparation) {
        this.typePreparation = typePreparation;
    }

    /**
     * Owning, lazy link stored in user_id; it may be null.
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
     * TEXT column for the VAT remark.
     */
    @Column(name = "vat_comment", columnDefinition = "TEXT")
    public String getVatComment() {
        return this.vatComment;
    }

    public void setVatComment(String vatComment) {
        this.vatComment = vatComment;
    }

    /**
     * Stored as an integer rather than a flag, with no range set by the mapping.
     */
    @Column(name = "vat_recovery")
    public Integer getVatRecovery() {
        return this.vatRecovery;
    }

    public void setVatRecovery(Integer vatRecovery) {
        this.vatRecovery = vatRecovery;
    }

    /**
     * Nullable flag; an unset row reads null, not false.
     */
    @Column(name = "verifications_added")
    public Boolean getVerificationsAdded() {
        return this.verificationsAdded;
    }

    public void setVerificationsAdded(Boolean verificationsAdded) {
        this.verificationsAdded = verificationsAdded;
    }
}
