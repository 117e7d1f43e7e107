/*
 * Manages Budget rows through bulk deletes and counts scoped by partner, period, workpackage or
 * subbudgetline, per-project listings and aggregate sums. The three getTotal*FundBudget methods
 * share eligibleBudget. It sums each partner's budget with the net revenue line subtracted, then
 * splits that sum by cofinancing rate. Depending on the method, the result is the whole amount,
 * the part left after the fund share, or the fund share alone. The returned map keys each project
 * id to per-fund totals, plus a null key that holds the project's total over all funds.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.enums.ProjectState;
import at.plot.eMS.db.dao.interfaces.IBudgetDAO;
import at.plot.eMS.db.entity.Budget;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BudgetDAO extends GenericDAO implements IBudgetDAO {

    @Override
    public void deleteAllBudgetofBlPartner(Collection<Integer> subbudgetlineIds) {
        // A null or empty id collection deletes nothing and returns before an empty in (...) list
        // could be sent.
        if (subbudgetlineIds == null || subbudgetlineIds.isEmpty()) {
            return;
        }
        execute("delete from Budget b where b.subbudgetline.id in (:ids)", "ids", subbudgetlineIds);
    }

    @Override
    public void deleteAllBudgetofPartner(Integer partnerId) {
        execute("delete from Budget b where b.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public void deleteAllBudgetofPeriod(Integer periodId) {
        execute("delete from Budget b where b.period.id = :periodId", "periodId", periodId);
    }

    @Override
    public void deleteAllBudgetofSubBl(Integer subbudgetlineId) {
        execute("delete from Budget b where b.subbudgetline.id = :subbudgetlineId", "subbudgetlineId", subbudgetlineId);
    }

    /**
     * Delegates to deleteAllBudgetofSubBl, so both interface methods delete exactly the same rows.
     */
    @Override
    public void deleteAllBudgetofSubbudgetline(Integer subbudgetlineId) {
        deleteAllBudgetofSubBl(subbudgetlineId);
    }

    @Override
    public void deleteAllBudgetofWp(Integer workpackageId) {
        execute("delete from Budget b where b.workpackage.id = :wpId", "wpId", workpackageId);
    }

    @Override
    public List<Budget> findAllOfProjectAndPartner(Integer projectId, Integer partnerId) {
        return list("from Budget b where b.partner.project.id = :projectId and b.partner.id = :partnerId order by b.id",
                "projectId", projectId, "partnerId", partnerId);
    }

    @Override
    public List<Budget> findAllofProject(Integer projectId) {
        return list("from Budget b where b.partner.project.id = :projectId order by b.partner.id, b.id", "projectId", projectId);
    }

    @Override
    public BigDecimal getSumTotalForPartners(Boolean all) {
        String hql = "select sum(b.total) from Budget b join b.partner p where p.project.projectstatus in (:states)";
        // Only Boolean.TRUE includes every partner; false or null restricts the sum to partners
        // whose insideProgramarea is false or unset.
        if (!Boolean.TRUE.equals(all)) {
            hql += " and (p.insideProgramarea = false or p.insideProgramarea is null)";
        }
        // Only budgets of projects in the contracted or finalized state count; a sum over no rows
        // comes back null and is reported as zero.
        BigDecimal sum = first(hql, "states", Arrays.asList(ProjectState.CONTRACTED.getKey(), ProjectState.FINALIZED.getKey()));
        return sum == null ? BigDecimal.ZERO : sum;
    }

    @Override
    public Map<Integer, Map<String, BigDecimal>> getTotalFundBudget(Integer netRevenueBudgetlineId) {
        return eligibleBudget(netRevenueBudgetlineId, 0);
    }

    @Override
    public Map<Integer, Map<String, BigDecimal>> getTotalPartnerFundBudget(Integer netRevenueBudgetlineId) {
        return eligibleBudget(netRevenueBudgetlineId, 1);
    }

    @Override
    public Map<Integer, Map<String, BigDecimal>> getTotalPaxisFundBudget(Integer netRevenueBudgetlineId) {
        return eligibleBudget(netRevenueBudgetlineId, 2);
    }

    /**
     * share selects the figure: 0 gives the full eligible amount, 1 the amount minus the fund
     * share, and 2 the fund share alone.
     */
    private Map<Integer, Map<String, BigDecimal>> eligibleBudget(Integer netRevenueBudgetlineId, int share) {
        // Grouping also by partner id yields one row per partner, so a project with several
        // partners contributes several rows that are added into the same map. Net revenue lines
        // enter negated: 1000 in other lines and 200 of net revenue sum to 800.
        List<Object[]> rows = list("select p.project.id, p.cofinancingsource.id, p.cofinancingrate,"
                + " sum(case when b.budgetline.id = :netrevenue then -b.total else b.total end)"
                + " from Budget b join b.partner p where b.total is not null"
                + " group by p.project.id, p.id, p.cofinancingsource.id, p.cofinancingrate order by p.project.id",
                "netrevenue", netRevenueBudgetlineId);
        Map<Integer, Map<String, BigDecimal>> result = new LinkedHashMap<Integer, Map<String, BigDecimal>>();
        for (Object[] row : rows) {
            Map<String, BigDecimal> fundMap = result.get(row[0]);
            if (fundMap == null) {
                fundMap = new LinkedHashMap<String, BigDecimal>();
                // The null key carries the running project total across all funds; it is seeded
                // with zero so the add at the end of the loop never meets a missing entry.
                fundMap.put(null, BigDecimal.ZERO);
                result.put((Integer) row[0], fundMap);
            }
            BigDecimal amount = (BigDecimal) row[3];
            // Example: an amount of 1000 at rate 85 gives a fundShare of 1000 × 85 / 100 = 850.00,
            // so share 2 yields 850.00 and share 1 yields 150.00; a missing rate counts as zero.
            if (share != 0) {
                BigDecimal rate = row[2] == null ? BigDecimal.ZERO : (BigDecimal) row[2];
                BigDecimal fundShare = amount.multiply(rate).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                amount = share == 2 ? fundShare : amount.subtract(fundShare);
            }
            String fund = (String) row[1];
            // Partners without a cofinancing source still add to the null-key total but get no
            // per-fund entry.
            if (fund != null) {
                fundMap.put(fund, fundMap.containsKey(fund) ? fundMap.get(fund).add(amount) : amount);
            }
            fundMap.put(null, fundMap.get(null).add(amount));
        }
        return result;
    }

    @Override
    public Integer getVersionById(Integer budgetId) {
        // Selects only the version column of the budget with this id.
        return first("select b.version from Budget b where b.id = :id", "id", budgetId);
    }

    @Override
    public Long partnerBudgetCount(Integer partnerId) {
        return count("select count(*) from Budget b where b.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public Long periodBudgetCount(Integer periodId) {
        return count("select count(*) from Budget b where b.period.id = :periodId", "periodId", periodId);
    }

    @Override
    public Long wpBudgetCount(Integer wpId) {
        return count("select count(*) from Budget b where b.workpackage.id = :wpId", "wpId", wpId);
    }
}
