/*
 * Lists an institution's expenditure rows grouped by budget line, then ordered by year, month and
 * id, so rows with equal keys keep a stable order.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ITaExpenditureDAO;
import at.plot.eMS.db.entity.TaExpenditure;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class TaExpenditureDAO extends GenericDAO implements ITaExpenditureDAO {

    @Override
    public List<TaExpenditure> findByInstitutionId(Integer institutionId) {
        return list("from TaExpenditure e where e.institutions.id = :id order by e.budgetline.id, e.year, e.month, e.id", "id", institutionId);
    }
}
