package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.AccountingYearOverviewDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class for totals of an accounting year overview per fund
 */
public class AccountingYearOverviewPerFund {
    private String fundId;
    /**
     * LinkedHashMap keeps insertion order when iterated, while entries below is a plain HashMap
     * with no order; a different map passed to the setter loses that ordering.
     */
    private Map<Integer, AccountingYearOverviewDTO> accountingYearOverviewMap = new LinkedHashMap<>();
    private Map<Integer, AccountingYearOverviewPerPriorityAxis> entries = new HashMap<>();

    /**
     * Constructor
     *
     * @param fundId the fundId
     */
    public AccountingYearOverviewPerFund(final String fundId) {
        this.fundId = fundId;
    }

    /**
     * Returns the fundId.
     *
     * @return the fundId
     */
    public String getFundId() {
        return fundId;
    }

    /**
     * Sets the fundId.
     *
     * @param fundId the fundId
     */
    public void setFundId(final String fundId) {
        this.fundId = fundId;
    }

    /**
     * Returns the entries.
     *
     * @return the entries
     */
    public Map<Integer, AccountingYearOverviewPerPriorityAxis> getEntries() {
        // Returns the live map; AccountingYearOverviewInfo.sumPerFund iterates its values, so
        // every priority axis put here counts toward the fund totals.
        return entries;
    }

    /**
     * Sets the entries.
     *
     * @param entries the entries
     */
    public void setEntries(final Map<Integer, AccountingYearOverviewPerPriorityAxis> entries) {
        this.entries = entries;
    }

    /**
     * Returns the accountingYearOverviewMap.
     *
     * @return the accountingYearOverviewMap
     */
    public Map<Integer, AccountingYearOverviewDTO> getAccountingYearOverviewMap() {
        return accountingYearOverviewMap;
    }

    /**
     * Sets the accountingYearOverviewMap.
     *
     * @param accountingYearOverviewMap the accountingYearOverviewMap
     */
    public void setAccountingYearOverviewMap(final Map<Integer, AccountingYearOverviewDTO> accountingYearOverviewMap) {
        this.accountingYearOverviewMap = accountingYearOverviewMap;
    }
}
