package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.AccountingYearDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to sum eligible amounts per accounting year
 */
public class AccountsPerAccountingYear {
    private AccountingYearDTO accountingYear;
    private Map<String, AccountsPerFund> entries = new HashMap<>();

    /**
     * Constructor
     *
     * @param accountingYear the accountingYear
     */
    public AccountsPerAccountingYear(final AccountingYearDTO accountingYear) {
        // The explicit super() call is the one Java inserts anyway, so removing it changes
        // nothing.
        super();
        this.accountingYear = accountingYear;
    }

    /**
     * Returns the accountingYear.
     *
     * @return the accountingYear
     */
    public AccountingYearDTO getAccountingYear() {
        return accountingYear;
    }

    /**
     * Sets the accountingYear.
     *
     * @param accountingYear the accountingYear
     */
    public void setAccountingYear(final AccountingYearDTO accountingYear) {
        this.accountingYear = accountingYear;
    }

    /**
     * Returns the entries.
     *
     * @return the entries
     */
    public Map<String, AccountsPerFund> getEntries() {
        // Returns the live map, not a copy; it starts empty, and after setEntries(null) this
        // returns null.
        return entries;
    }

    /**
     * Sets the entries.
     *
     * @param entries the entries
     */
    public void setEntries(final Map<String, AccountsPerFund> entries) {
        this.entries = entries;
    }

}
