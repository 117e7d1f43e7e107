/*
 * Represents a draft of an account: when it was generated, whether it was submitted, the account
 * it belongs to, and lists of control links, fund amounts, certificate links and corrected fund
 * amounts. Its shape mirrors AccountDTO, but its control links use the draft-specific link type.
 */
package at.plot.eMS.commons.dto.basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountDraftDTO implements Serializable {

    private static final long serialVersionUID = -1105557902682400250L;

    private Integer id;

    private Date datGenerated;

    /**
     * A Boolean, so it is null when never set; unboxing it in a condition then throws
     * NullPointerException.
     */
    private Boolean submitted;

    private List<CacertificateHasAccountDraftDTO> cacertificateHasAccountDrafts;

    /* Account */
    private AccountDTO account;

    private List<AccountDraftHasControlDTO> accountDraftHasControls;

    /**
     * The same fund amount type as in AccountDTO, whose records carry both an account and a draft
     * reference.
     */
    private List<AccountFundamountDTO> accountFundamounts;

    private List<AccountCorrectedFundamountDTO> accountCorrectedFundamounts;

    /**
     * The four lists start empty so they can be filled straight away; the setters below replace
     * them with the caller's list, which may be null.
     */
    public AccountDraftDTO() {
        super();
        this.accountDraftHasControls = new ArrayList<AccountDraftHasControlDTO>();
        this.accountFundamounts = new ArrayList<AccountFundamountDTO>();
        this.cacertificateHasAccountDrafts = new ArrayList<CacertificateHasAccountDraftDTO>();
        this.accountCorrectedFundamounts = new ArrayList<AccountCorrectedFundamountDTO>();
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDatGenerated() {
        return this.datGenerated;
    }

    public void setDatGenerated(Date datGenerated) {
        this.datGenerated = datGenerated;
    }

    public Boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(Boolean submitted) {
        this.submitted = submitted;
    }

    public List<CacertificateHasAccountDraftDTO> getCacertificateHasAccountDrafts() {
        return cacertificateHasAccountDrafts;
    }

    public void setCacertificateHasAccountDrafts(
            List<CacertificateHasAccountDraftDTO> cacertificateHasAccountDrafts) {
        this.cacertificateHasAccountDrafts = cacertificateHasAccountDrafts;
    }

    public List<AccountFundamountDTO> getAccountFundamounts() {
        return accountFundamounts;
    }

    public void setAccountFundamounts(List<AccountFundamountDTO> accountFundamounts) {
        this.accountFundamounts = accountFundamounts;
    }

    public AccountDTO getAccount() {
        return account;
    }

    /**
     * Assigns only this side; the account's draft field is not changed, so callers set both to
     * keep the link two-way.
     */
    public void setAccount(AccountDTO account) {
        this.account = account;
    }

    public List<AccountDraftHasControlDTO> getAccountDraftHasControls() {
        return accountDraftHasControls;
    }

    public void setAccountDraftHasControls(List<AccountDraftHasControlDTO> accountDraftHasControls) {
        this.accountDraftHasControls = accountDraftHasControls;
    }

    public List<AccountCorrectedFundamountDTO> getAccountCorrectedFundamounts() {
        return accountCorrectedFundamounts;
    }

    public void setAccountCorrectedFundamounts(List<AccountCorrectedFundamountDTO> accountCorrectedFundamounts) {
        this.accountCorrectedFundamounts = accountCorrectedFundamounts;
    }

}
