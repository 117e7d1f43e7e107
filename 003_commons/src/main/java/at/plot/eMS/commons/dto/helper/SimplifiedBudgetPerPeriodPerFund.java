/*
 * Pairs one fund name with its simplified budget DTO; both final fields are fixed when
 * constructed.
 */
package at.plot.eMS.commons.dto.helper;

import at.plot.eMS.commons.dto.basic.SimplifiedBudgetDTO;

import java.io.Serializable;

public class SimplifiedBudgetPerPeriodPerFund implements Serializable {
    private static final long serialVersionUID = 7148058628447499170L;

    public final String fund;
    public final SimplifiedBudgetDTO budget;

    public SimplifiedBudgetPerPeriodPerFund(String fund, SimplifiedBudgetDTO budget) {
        this.fund = fund;
        this.budget = budget;
    }

    public String getFund() {
        return fund;
    }

    public SimplifiedBudgetDTO getBudget() {
        return budget;
    }
}
