/*
 * Loads all budget lines with their Mlc collections fetch-joined in one query; distinct collapses
 * the repeated budget line rows that the collection join creates.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IBudgetlineDAO;
import at.plot.eMS.db.entity.Budgetline;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BudgetlineDAO extends GenericDAO implements IBudgetlineDAO {

    @Override
    public List<Budgetline> findAllIncludingMlc() {
        return list("select distinct b from Budgetline b left join fetch b.budgetlineMlcs order by b.id");
    }
}
