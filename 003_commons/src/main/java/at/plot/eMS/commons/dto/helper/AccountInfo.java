/*
 * Wraps one AccountDTO together with a map from accounting year id to that year's amounts, which
 * callers fill in place through getEntries. Each year id maps to at most one entry, so a second
 * put for the same year replaces the first. The HashMap keeps no year order, and setEntries swaps
 * in another map without copying it.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.AccountDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for entities of type Account: groups the amounts of an account by accounting year.
 */
public class AccountInfo {

    /** The account content. */
    private AccountDTO account;

    /** The amounts per accounting year id. */
    private Map<Integer, AccountsPerAccountingYear> entries = new HashMap<>();

    /**
     * Instantiates a new account info.
     * @param account the account content
     */
    public AccountInfo(AccountDTO account) {
        this.account = account;
    }

    /**
     * Returns the account.
     * @return the account
     */
    public AccountDTO getAccount() {
        return account;
    }

    /**
     * Sets the account.
     * @param account the account
     */
    public void setAccount(final AccountDTO account) {
        this.account = account;
    }

    /**
     * Returns the entries. The map is live, so callers fill it in place.
     * @return the entries
     */
    public Map<Integer, AccountsPerAccountingYear> getEntries() {
        return entries;
    }

    /**
     * Sets the entries.
     * @param entries the entries
     */
    public void setEntries(final Map<Integer, AccountsPerAccountingYear> entries) {
        this.entries = entries;
    }
}
