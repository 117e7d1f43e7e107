package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.AccountDraftDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for entities of type AccountDraft
 */
public class AccountDraftInfo {

    /** The account draft content. */
    private AccountDraftDTO accountDraft;

    /**
     * Instantiates a new account draft info.
     * @param accountDraft the account draft content
     */
    public AccountDraftInfo(AccountDraftDTO accountDraft) {
        // The entries map is already set up when this runs: field initialisers execute before the
        // constructor body, even though the field is declared below it.
        this.accountDraft = accountDraft;
    }

    /** All entries of this AccountDraftInfo */
    private Map<String, AccountDraftsPerFund> entries = new HashMap<>();

    /**
     * Returns the entries.
     * @return the entries
     */
    public Map<String, AccountDraftsPerFund> getEntries() {
        // Returns the live map, not a copy, so callers fill it in place; after setEntries(null)
        // this returns null.
        return entries;
    }

    /**
     * Sets the entries.
     * @param entries the entries
     */
    public void setEntries(final Map<String, AccountDraftsPerFund> entries) {
        this.entries = entries;
    }

    /**
     * Returns the account draft content.
     * @return the account draft content
     */
    public AccountDraftDTO getAccountDraft() {
        return accountDraft;
    }

    /**
     * Sets the account draft.
     * @param accountDraft the account draft
     */
    public void setAccountDraft(final AccountDraftDTO accountDraft) {
        this.accountDraft = accountDraft;
    }
}
