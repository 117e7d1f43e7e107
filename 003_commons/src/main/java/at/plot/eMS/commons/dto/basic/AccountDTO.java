/*
 * Represents an account with its generation and submission dates, notes, a link to its draft and
 * four child lists: controls, fund amounts, certificate links and corrected fund amounts. The
 * children point back to an account, so the object graph has cycles, which Java serialization
 * restores as shared references.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountDTO implements Serializable {

    private static final long serialVersionUID = -6945215696680482181L;

    /**
     * Null until set, unlike the primitive ids of some child records, which read 0 instead.
     */
    private Integer id;

    /* Draft */
    private AccountDraftDTO accountDraft;

    /**
     * The getters hand out the stored Date itself, so a caller who changes it changes this
     * account.
     */
    private Date datGenerated;

    private Date datSubmitted;

    private String notes;

    private List<AccountHasControlDTO> accountHasControls;

    private List<AccountFundamountDTO> accountFundamounts;

    private List<CacertificateHasAccountDTO> cacertificateHasAccounts;

    private List<AccountCorrectedFundamountDTO> accountCorrectedFundamounts;

    /**
     * All lists start empty, so callers can add to them at once without a null check.
     */
    public AccountDTO() {
        super();
        this.accountHasControls = new ArrayList<AccountHasControlDTO>();
        this.accountFundamounts = new ArrayList<AccountFundamountDTO>();
        this.cacertificateHasAccounts = new ArrayList<CacertificateHasAccountDTO>();
        this.accountCorrectedFundamounts = new ArrayList<AccountCorrectedFundamountDTO>();
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public AccountDraftDTO getAccountDraft() {
        return accountDraft;
    }

    /**
     * Sets only this side; the draft's account field is left as it was.
     */
    public void setAccountDraft(AccountDraftDTO accountDraft) {
        this.accountDraft = accountDraft;
    }

    public Date getDatGenerated() {
        return this.datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    public Date getDatSubmitted() {
        return this.datSubmitted;
    }

    public void setDatSubmitted(Date datSubmitted) {
        this.datSubmitted = datSubmitted;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<AccountFundamountDTO> getAccountFundamounts() {
        return accountFundamounts;
    }

    /**
     * The list setters keep the given list itself, not a copy, and accept null, after which the
     * getter returns null.
     */
    public void setAccountFundamounts(List<AccountFundamountDTO> accountFundamounts) {
        this.accountFundamounts = accountFundamounts;
    }

    public List<CacertificateHasAccountDTO> getCacertificateHasAccounts() {
        return cacertificateHasAccounts;
    }

    public void setCacertificateHasAccounts(List<CacertificateHasAccountDTO> cacertificateHasAccounts) {
        this.cacertificateHasAccounts = cacertificateHasAccounts;
    }

    public List<AccountHasControlDTO> getAccountHasControls() {
        return accountHasControls;
    }

    public void setAccountHasControls(List<AccountHasControlDTO> accountHasControls) {
        this.accountHasControls = accountHasControls;
    }

    public List<AccountCorrectedFundamountDTO> getAccountCorrectedFundamounts() {
        return accountCorrectedFundamounts;
    }

    public void setAccountCorrectedFundamounts(List<AccountCorrectedFundamountDTO> accountCorrectedFundamounts) {
        this.accountCorrectedFundamounts = accountCorrectedFundamounts;
    }

}
