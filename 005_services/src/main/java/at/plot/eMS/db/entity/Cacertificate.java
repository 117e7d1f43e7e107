/*
 * Maps a row of table cacertificate: certificate, payment request and reimbursement dates, a
 * payment status string, submission data and flags. Seven sets list rows of other tables that
 * point back at this row through their own cacertificate field. These sets are the inverse side,
 * so a link is stored only when it is set on the other entity. Every set starts empty rather than
 * null, so code can iterate over them on a new, unsaved object.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code cacertificate}.
 */
@Entity
@Table(name = "cacertificate")
public class Cacertificate implements Serializable {

    private static final long serialVersionUID = 32799477573511L;

    private Integer id;
    /**
     * Each collection starts as an empty HashSet with capacity 0, so getters return an empty set,
     * not null, before anything is loaded or added.
     */
    private Set<CacertificateFundamount> cacertificateFundamounts = new HashSet<CacertificateFundamount>(0);
    private Set<CacertificateHasAccountDraft> cacertificateHasAccountDrafts = new HashSet<CacertificateHasAccountDraft>(0);
    private Set<CacertificateHasAccount> cacertificateHasAccounts = new HashSet<CacertificateHasAccount>(0);
    private Date certificateDate;
    private Set<Control> controls = new HashSet<Control>(0);
    private Set<EcDraftHasCacertificate> ecDraftHasCacertificates = new HashSet<EcDraftHasCacertificate>(0);
    private Set<EcPaymentApplicationHasCacertificate> ecPaymentApplicationHasCacertificates = new HashSet<EcPaymentApplicationHasCacertificate>(0);
    private Set<FinanceReport> financeReports = new HashSet<FinanceReport>(0);
    private Boolean includeInPaymentRequest;
    private String paymentStatus;
    private Date paymentrequestDate;
    private Date reimbursementDate;
    private Date subTimestamp;
    private Integer subUserId;
    private Boolean submitted;

    public Cacertificate() {
    }

    /**
     * The database generates the id on insert, so it stays null until the new row is flushed.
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
     * Inverse side of CacertificateFundamount.cacertificate. Adding to this set alone writes
     * nothing; the element's setCacertificate must be called for the link to be stored. The set is
     * loaded lazily on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<CacertificateFundamount> getCacertificateFundamounts() {
        return this.cacertificateFundamounts;
    }

    public void setCacertificateFundamounts(Set<CacertificateFundamount> cacertificateFundamounts) {
        this.cacertificateFundamounts = cacertificateFundamounts;
    }

    /**
     * Same inverse, lazy mapping as above, here for the draft account links. Their cacertificate
     * column is written through CacertificateHasAccountDraftId, not through their relation.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<CacertificateHasAccountDraft> getCacertificateHasAccountDrafts() {
        return this.cacertificateHasAccountDrafts;
    }

    public void setCacertificateHasAccountDrafts(Set<CacertificateHasAccountDraft> cacertificateHasAccountDrafts) {
        this.cacertificateHasAccountDrafts = cacertificateHasAccountDrafts;
    }

    /**
     * Inverse side for the account links. The owning rows write cacertificate_id only from their
     * composite key, so a link is made by setting cacertificateId in CacertificateHasAccountId.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<CacertificateHasAccount> getCacertificateHasAccounts() {
        return this.cacertificateHasAccounts;
    }

    public void setCacertificateHasAccounts(Set<CacertificateHasAccount> cacertificateHasAccounts) {
        this.cacertificateHasAccounts = cacertificateHasAccounts;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day in the Date is dropped
     * when stored.
     */
    @Column(name = "certificate_date")
    @Temporal(TemporalType.DATE)
    public Date getCertificateDate() {
        return this.certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    /**
     * Inverse side of Control.cacertificate, loaded lazily; changes to this set alone are not
     * written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<Control> getControls() {
        return this.controls;
    }

    public void setControls(Set<Control> controls) {
        this.controls = controls;
    }

    /**
     * Inverse side of EcDraftHasCacertificate.cacertificate; to store a link, set it on that
     * entity.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<EcDraftHasCacertificate> getEcDraftHasCacertificates() {
        return this.ecDraftHasCacertificates;
    }

    public void setEcDraftHasCacertificates(Set<EcDraftHasCacertificate> ecDraftHasCacertificates) {
        this.ecDraftHasCacertificates = ecDraftHasCacertificates;
    }

    /**
     * Inverse side of EcPaymentApplicationHasCacertificate.cacertificate, loaded on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<EcPaymentApplicationHasCacertificate> getEcPaymentApplicationHasCacertificates() {
        return this.ecPaymentApplicationHasCacertificates;
    }

    public void setEcPaymentApplicationHasCacertificates(Set<EcPaymentApplicationHasCacertificate> ecPaymentApplicationHasCacertificates) {
        this.ecPaymentApplicationHasCacertificates = ecPaymentApplicationHasCacertificates;
    }

    /**
     * Inverse side of FinanceReport.cacertificate; the foreign key lives in the finance report
     * rows.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "cacertificate")
    public Set<FinanceReport> getFinanceReports() {
        return this.financeReports;
    }

    public void setFinanceReports(Set<FinanceReport> financeReports) {
        this.financeReports = financeReports;
    }

    /**
     * Boolean wrapper, so an unset row reads as null, which is distinct from false.
     */
    @Column(name = "include_in_payment_request")
    public Boolean getIncludeInPaymentRequest() {
        return this.includeInPaymentRequest;
    }

    public void setIncludeInPaymentRequest(Boolean includeInPaymentRequest) {
        this.includeInPaymentRequest = includeInPaymentRequest;
    }

    /**
     * Free string of default length 255; the mapping does not restrict its values.
     */
    @Column(name = "payment_status")
    public String getPaymentStatus() {
        return this.paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Stored as a date only, without time of day, like the certificate date.
     */
    @Column(name = "paymentrequest_date")
    @Temporal(TemporalType.DATE)
    public Date getPaymentrequestDate() {
        return this.paymentrequestDate;
    }

    public void setPaymentrequestDate(Date paymentrequestDate) {
        this.paymentrequestDate = paymentrequestDate;
    }

    /**
     * Stored as a date only, without time of day.
     */
    @Column(name = "reimbursement_date")
    @Temporal(TemporalType.DATE)
    public Date getReimbursementDate() {
        return this.reimbursementDate;
    }

    public void setReimbursementDate(Date reimbursementDate) {
        this.reimbursementDate = reimbursementDate;
    }

    /**
     * TemporalType.TIMESTAMP keeps both date and time, unlike the DATE columns above.
     */
    @Column(name = "sub_timestamp")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSubTimestamp() {
        return this.subTimestamp;
    }

    public void setSubTimestamp(Date subTimestamp) {
        this.subTimestamp = subTimestamp;
    }

    /**
     * Kept as a bare integer, not mapped as a relation, so the mapping neither loads nor checks a
     * referenced row.
     */
    @Column(name = "sub_user_id")
    public Integer getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Integer subUserId) {
        this.subUserId = subUserId;
    }

    /**
     * Nullable flag, so null means the value was never set.
     */
    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }
}
