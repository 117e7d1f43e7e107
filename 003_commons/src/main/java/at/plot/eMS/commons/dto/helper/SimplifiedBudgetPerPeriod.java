/*
 * Holds, for one period, the simplified budget entries per fund, in a map keyed by String.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.PeriodDTO;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimplifiedBudgetPerPeriod implements Serializable {
    private static final long serialVersionUID = 8613713788585711808L;
    public final PeriodDTO period;
    /**
     * LinkedHashMap keeps entries in the order they were first put, so readers see funds in
     * insertion order.
     */
    public Map<String, SimplifiedBudgetPerPeriodPerFund> entries = new LinkedHashMap<>();

    public SimplifiedBudgetPerPeriod(PeriodDTO period) {
        this.period = period;

    }

    public Map<String, SimplifiedBudgetPerPeriodPerFund> getEntries() {
        return entries;
    }

    public void setEntries(Map<String, SimplifiedBudgetPerPeriodPerFund> entries) {
        this.entries = entries;
    }

    public PeriodDTO getPeriod() {
        return period;
    }
}
