/*
 * Declares deletes, counts and aggregate sums over Budget entries. Deletes and counts are each
 * keyed by one owning dimension: partner, period, sub budget line or work package. The three
 * getTotal...FundBudget maps are nested by project id and then fund, and the null fund key holds
 * the total over all funds. By their comments, the fund share plus the partner share makes up the
 * eligible budget: eligible 1000 at a cofinancing rate of 0.85 gives a fund share of 850 and a
 * partner share of 150. netRevenueBudgetlineId names the budget line whose amounts are subtracted
 * as net revenue.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Budget;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * DAO of {@link Budget}.
 */
public interface IBudgetDAO extends IGenericDAO {

    /**
     * Deletes the budget entries of the given sub budget lines.
     */
    void deleteAllBudgetofBlPartner(Collection<Integer> subbudgetlineIds);

    /**
     * Each single-id delete removes the budget entries of one owning key;
     * deleteAllBudgetofBlPartner instead takes several sub budget line ids at once.
     */
    void deleteAllBudgetofPartner(Integer partnerId);

    void deleteAllBudgetofPeriod(Integer periodId);

    void deleteAllBudgetofSubBl(Integer subbudgetlineId);

    void deleteAllBudgetofSubbudgetline(Integer subbudgetlineId);

    void deleteAllBudgetofWp(Integer workpackageId);

    /**
     * Narrows the project's budget entries to one partner, where findAllofProject returns those of
     * every partner.
     */
    List<Budget> findAllOfProjectAndPartner(Integer projectId, Integer partnerId);

    /**
     * @return all budget entries of all partners of the project
     */
    List<Budget> findAllofProject(Integer projectId);

    /**
     * @param all true for the budget of all partners, false for the partners outside the programme
     *            area only
     * @return the total budget of the partners of contracted and finalised projects
     */
    BigDecimal getSumTotalForPartners(Boolean all);

    /**
     * @return per project id: the eligible budget (budget minus net revenue) per fund (the partner's
     *         cofinancing source), and under the key null the total over all funds
     */
    Map<Integer, Map<String, BigDecimal>> getTotalFundBudget(Integer netRevenueBudgetlineId);

    /**
     * @return per project id: the partners' own share of the eligible budget (the part not
     *         co-financed by the fund) per fund, and under the key null the total
     */
    Map<Integer, Map<String, BigDecimal>> getTotalPartnerFundBudget(Integer netRevenueBudgetlineId);

    /**
     * @return per project id: the fund's share of the eligible budget (eligible budget times the
     *         partner's cofinancing rate) per fund, and under the key null the total
     */
    Map<Integer, Map<String, BigDecimal>> getTotalPaxisFundBudget(Integer netRevenueBudgetlineId);

    /**
     * Reads only the stored version of one budget entry, not the whole entity.
     */
    Integer getVersionById(Integer budgetId);

    /**
     * @return the number of budget entries of the partner
     */
    Long partnerBudgetCount(Integer partnerId);

    /**
     * Counts by period, as partnerBudgetCount does by partner and wpBudgetCount by work package.
     */
    Long periodBudgetCount(Integer periodId);

    Long wpBudgetCount(Integer wpId);
}
