/*
 * Maps an account_draft row, the parent that correction amounts, fund amounts, control links,
 * certificate links and Account rows point to through an account_draft_id column. Every collection
 * here is the lazily loaded inverse side, so the child's setAccountDraft, or for link tables its
 * key, decides what is stored. The draft itself only keeps its generation time and a submitted
 * flag.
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
 * Table {@code account_draft}.
 */
@Entity
@Table(name = "account_draft")
public class AccountDraft implements Serializable {

    private static final long serialVersionUID = 10393388929955L;

    private Integer id;
    /**
     * Empty sets by default, so an unsaved draft yields empty collections rather than null;
     * elements added here are not persisted by themselves because each mapping is inverse.
     */
    private Set<AccountCorrectedFundamount> accountCorrectedFundamounts = new HashSet<AccountCorrectedFundamount>(0);
    /**
     * Link rows whose key includes this draft's id; that column is filled from
     * AccountDraftHasControlId, not from the link's accountDraft field.
     */
    private Set<AccountDraftHasControl> accountDraftHasControls = new HashSet<AccountDraftHasControl>(0);
    private Set<AccountFundamount> accountFundamounts = new HashSet<AccountFundamount>(0);
    private Set<Account> accounts = new HashSet<Account>(0);
    private Set<CacertificateHasAccountDraft> cacertificateHasAccountDrafts = new HashSet<CacertificateHasAccountDraft>(0);
    private Date datGenerated;
    private Boolean submitted;

    public AccountDraft() {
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

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountDraft")
    public Set<AccountCorrectedFundamount> getAccountCorrectedFundamounts() {
        return this.accountCorrectedFundamounts;
    }

    public void setAccountCorrectedFundamounts(Set<AccountCorrectedFundamount> accountCorrectedFundamounts) {
        this.accountCorrectedFundamounts = accountCorrectedFundamounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountDraft")
    public Set<AccountDraftHasControl> getAccountDraftHasControls() {
        return this.accountDraftHasControls;
    }

    public void setAccountDraftHasControls(Set<AccountDraftHasControl> accountDraftHasControls) {
        this.accountDraftHasControls = accountDraftHasControls;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountDraft")
    public Set<AccountFundamount> getAccountFundamounts() {
        return this.accountFundamounts;
    }

    public void setAccountFundamounts(Set<AccountFundamount> accountFundamounts) {
        this.accountFundamounts = accountFundamounts;
    }

    /**
     * Accounts that reference this draft; inverse of Account.accountDraft, which owns the column.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountDraft")
    public Set<Account> getAccounts() {
        return this.accounts;
    }

    public void setAccounts(Set<Account> accounts) {
        this.accounts = accounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "accountDraft")
    public Set<CacertificateHasAccountDraft> getCacertificateHasAccountDrafts() {
        return this.cacertificateHasAccountDrafts;
    }

    public void setCacertificateHasAccountDrafts(Set<CacertificateHasAccountDraft> cacertificateHasAccountDrafts) {
        this.cacertificateHasAccountDrafts = cacertificateHasAccountDrafts;
    }

    /**
     * TIMESTAMP, so the time of day is kept along with the date.
     */
    @Column(name = "dat_generated")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDatGenerated() {
        return this.datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    /**
     * Boxed Boolean: an unset column reads as null, so using the value directly in an if condition
     * throws NullPointerException.
     */
    @Column(name = "submitted")
    public Boolean getSubmitted() {
        return this.submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }
}
