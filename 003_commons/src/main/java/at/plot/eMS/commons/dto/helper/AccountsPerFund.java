/*
 * Same shape as the draft grouping, but for accounts: one instance per fund id, with a map from
 * priority axis id to that axis's amounts, which callers fill in place. The fund id is a String
 * given to the constructor and changeable by setFund. Nothing here checks for a null fund or a
 * null key, and HashMap accepts a null key.
 */
package at.plot.eMS.commons.dto.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups the amounts of an account of one fund by priority axis.
 */
public class AccountsPerFund {

    /** The fund id. */
    private String fund;

    /** The amounts per priority axis id. */
    private Map<Integer, AccountsPerPriorityAxis> entries = new HashMap<>();

    /**
     * Instantiates a new accounts per fund.
     * @param fund the fund id
     */
    public AccountsPerFund(String fund) {
        this.fund = fund;
    }

    /**
     * Returns the fund.
     * @return the fund
     */
    public String getFund() {
        return fund;
    }

    /**
     * Sets the fund.
     * @param fund the fund
     */
    public void setFund(final String fund) {
        this.fund = fund;
    }

    /**
     * Returns the entries. The map is live, so callers fill it in place.
     * @return the entries
     */
    public Map<Integer, AccountsPerPriorityAxis> getEntries() {
        return entries;
    }

    /**
     * Sets the entries.
     * @param entries the entries
     */
    public void setEntries(final Map<Integer, AccountsPerPriorityAxis> entries) {
        this.entries = entries;
    }
}
