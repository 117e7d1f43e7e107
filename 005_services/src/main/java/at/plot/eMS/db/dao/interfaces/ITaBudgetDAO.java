/*
 * Reads an institution's technical assistance budget, either as entries or as a total over a range
 * of years. findTotals returns 0 rather than nothing when no year has an entry.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.TaBudget;

import java.math.BigDecimal;
import java.util.List;

/**
 * DAO of {@link TaBudget}.
 */
public interface ITaBudgetDAO extends IGenericDAO {

    /**
     * Lists the budget entries of the institution with the id.
     */
    List<TaBudget> findByInstitutionID(Integer institutionId);

    /**
     * @return the institution's technical assistance budget of the years from start to end year
     *         (0 if none)
     */
    BigDecimal findTotals(Integer institutionId, Integer startYear, Integer endYear);
}
