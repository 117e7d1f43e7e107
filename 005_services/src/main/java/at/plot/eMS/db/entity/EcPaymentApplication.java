/*
 * Maps one row of ec_payment_application to a JPA entity, and because @Id sits on a getter, the
 * provider reads and writes its state through these getters and setters. Each row points to at
 * most one AccountingYear and one EcDraft. It is also the parent of two child tables, fund amount
 * rows and certificate link rows, and each of those holds the foreign key back to this row. No
 * value is computed here, and every field passes in and out unchanged.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code ec_payment_application}.
 */
@Entity
@Table(name = "ec_payment_application")
public class EcPaymentApplication implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 20108715108301L;

    private Integer id;
    private AccountingYear accountingYear;
    private Date datGenerated;
    private Date datSubmitted;
    private EcDraft ecDraft;
    /**
     * Starts as an empty set rather than null, so a new instance can be iterated before any setter
     * is called. A loaded instance receives the provider's collection through the setter instead.
     */
    private Set<EcPaymentApplicationFundamount> ecPaymentApplicationFundamounts = new HashSet<EcPaymentApplicationFundamount>(0);
    private Set<EcPaymentApplicationHasCacertificate> ecPaymentApplicationHasCacertificates = new HashSet<EcPaymentApplicationHasCacertificate>(0);
    /**
     * Wrapper type, so the column may hold null as well as true and false, and unboxing a null
     * throws.
     */
    private Boolean fullyIncludedInAccounts;
    private String notes;
    private String number;

    /**
     * JPA needs this no-argument constructor to create instances when it reads rows.
     */
    public EcPaymentApplication() {
    }

    /**
     * The database assigns the key on insert (IDENTITY), so a new instance returns null here until
     * it has been persisted and flushed.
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
     * Loaded lazily: the AccountingYear is fetched on first access while this entity is still
     * managed, not when the row itself is read.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accounting_year_id")
    public AccountingYear getAccountingYear() {
        return this.accountingYear;
    }

    public void setAccountingYear(AccountingYear accountingYear) {
        this.accountingYear = accountingYear;
    }

    @Column(name = "dat_generated")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatGenerated() {
        return this.datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    @Column(name = "dat_submitted")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatSubmitted() {
        return this.datSubmitted;
    }

    public void setDatSubmitted(Date datSubmitted) {
        this.datSubmitted = datSubmitted;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ec_draft_id")
    public EcDraft getEcDraft() {
        return this.ecDraft;
    }

    public void setEcDraft(EcDraft ecDraft) {
        this.ecDraft = ecDraft;
    }

    /**
     * Inverse side of the link. The ecPaymentApplication field of each child owns the foreign key,
     * so adding to this set alone writes nothing; set the child's reference as well.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ecPaymentApplication")
    public Set<EcPaymentApplicationFundamount> getEcPaymentApplicationFundamounts() {
        return this.ecPaymentApplicationFundamounts;
    }

    public void setEcPaymentApplicationFundamounts(Set<EcPaymentApplicationFundamount> ecPaymentApplicationFundamounts) {
        this.ecPaymentApplicationFundamounts = ecPaymentApplicationFundamounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ecPaymentApplication")
    public Set<EcPaymentApplicationHasCacertificate> getEcPaymentApplicationHasCacertificates() {
        return this.ecPaymentApplicationHasCacertificates;
    }

    public void setEcPaymentApplicationHasCacertificates(Set<EcPaymentApplicationHasCacertificate> ecPaymentApplicationHasCacertificates) {
        this.ecPaymentApplicationHasCacertificates = ecPaymentApplicationHasCacertificates;
    }

    @Column(name = "fully_included_in_accounts")
    public Boolean getFullyIncludedInAccounts() {
        return this.fullyIncludedInAccounts;
    }

    public void setFullyIncludedInAccounts(Boolean fullyIncludedInAccounts) {
        this.fullyIncludedInAccounts = fullyIncludedInAccounts;
    }

    /**
     * columnDefinition makes generated schema use a TEXT column instead of a length-limited string
     * column.
     */
    @Column(name = "notes", columnDefinition = "TEXT")
    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Column(name = "number")
    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
