/*
 * Reads technical-assistance budget rows per institution, sorted by year and then id, and totals
 * their amounts over a range of years.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITaBudgetDAO;
import at.plot.eMS.db.entity.TaBudget;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TaBudgetDAO extends GenericDAO implements ITaBudgetDAO {

    @Override
    public List<TaBudget> findByInstitutionID(Integer institutionId) {
        return list("from TaBudget b where b.institutions.id = :id order by b.year, b.id", "id", institutionId);
    }

    @Override
    public BigDecimal findTotals(Integer institutionId, Integer startYear, Integer endYear) {
        // between includes both ends, so start 1 and end 3 sum years 1, 2 and 3. sum over no
        // matching rows is null, so an empty range gives zero instead of null.
        BigDecimal sum = first("select sum(b.amount) from TaBudget b where b.institutions.id = :id and b.year between :start and :end",
                "id", institutionId, "start", startYear, "end", endYear);
        return sum == null ? BigDecimal.ZERO : sum;
    }
}
