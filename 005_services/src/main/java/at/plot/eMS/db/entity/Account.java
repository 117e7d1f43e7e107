/*
 * Maps one row of the account table as a JPA entity; the annotations sit on the getters, so the
 * provider reads and writes state through these accessors. An account may point to one
 * AccountDraft through account_draft_id. It is also the inverse side of four one-to-many links
 * whose rows each hold an account_id, and those sets are loaded lazily and never written from
 * here. Besides the key it keeps two timestamps and free-text notes.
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
 * Table {@code account}.
 */
@Entity
@Table(name = "account")
public class Account implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * changing the number makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 23721225315663L;

    private Integer id;
    /**
     * Collections start as empty sets, so a new, unsaved account returns an empty set rather than
     * null; a setter can still replace one with null.
     */
    private Set<AccountCorrectedFundamount> accountCorrectedFundamounts = new HashSet<AccountCorrectedFundamount>(0);
    private AccountDraft accountDraft;
    private Set<AccountFundamount> accountFundamounts = new HashSet<AccountFundamount>(0);
    private Set<AccountHasControl> accountHasControls = new HashSet<AccountHasControl>(0);
    private Set<CacertificateHasAccount> cacertificateHasAccounts = new HashSet<CacertificateHasAccount>(0);
    private Date datGenerated;
    private Date datSubmitted;
    private String notes;

    public Account() {
    }

    /**
     * Identity generation leaves the id null until the row is inserted, so code that reads it
     * before the first flush sees null.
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
     * Inverse side of AccountCorrectedFundamount.account: adding an element here does not set
     * account_id, and the child's setAccount must be called for the link to be stored.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public Set<AccountCorrectedFundamount> getAccountCorrectedFundamounts() {
        return this.accountCorrectedFundamounts;
    }

    public void setAccountCorrectedFundamounts(Set<AccountCorrectedFundamount> accountCorrectedFundamounts) {
        this.accountCorrectedFundamounts = accountCorrectedFundamounts;
    }

    /**
     * Owning side of AccountDraft.accounts, so this field is what writes account_draft_id; the
     * mapping allows it to stay null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_draft_id")
    public AccountDraft getAccountDraft() {
        return this.accountDraft;
    }

    public void setAccountDraft(AccountDraft accountDraft) {
        this.accountDraft = accountDraft;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public Set<AccountFundamount> getAccountFundamounts() {
        return this.accountFundamounts;
    }

    public void setAccountFundamounts(Set<AccountFundamount> accountFundamounts) {
        this.accountFundamounts = accountFundamounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public Set<AccountHasControl> getAccountHasControls() {
        return this.accountHasControls;
    }

    public void setAccountHasControls(Set<AccountHasControl> accountHasControls) {
        this.accountHasControls = accountHasControls;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "account")
    public Set<CacertificateHasAccount> getCacertificateHasAccounts() {
        return this.cacertificateHasAccounts;
    }

    public void setCacertificateHasAccounts(Set<CacertificateHasAccount> cacertificateHasAccounts) {
        this.cacertificateHasAccounts = cacertificateHasAccounts;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day, unlike the DATE columns of
     * AccountingYear.
     */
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

    /**
     * Declared as a TEXT column, so notes are not limited to the default string column length.
     */
    @Column(name = "notes", columnDefinition = "TEXT")
    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
