/*
 * Grouping helper that is not serializable: callers create one instance per fund and look up or
 * add a per-axis entry in the map returned by getEntries. The HashMap keeps no order of the axis
 * ids, so sorted output needs the caller to sort the keys. setEntries replaces the map that
 * earlier calls to getEntries handed out, without copying the new one.
 */
package at.plot.eMS.commons.dto.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups the amounts of an account draft of one fund by priority axis.
 */
public class AccountDraftsPerFund {

    /** The fund id. */
    private String fund;

    /** The amounts per priority axis id. */
    private Map<Integer, AccountDraftsPerFundPerPriorityAxis> entries = new HashMap<>();

    /**
     * Instantiates a new account drafts per fund.
     * @param fund the fund id
     */
    public AccountDraftsPerFund(String fund) {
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
    public Map<Integer, AccountDraftsPerFundPerPriorityAxis> getEntries() {
        return entries;
    }

    /**
     * Sets the entries.
     * @param entries the entries
     */
    public void setEntries(final Map<Integer, AccountDraftsPerFundPerPriorityAxis> entries) {
        this.entries = entries;
    }
}
