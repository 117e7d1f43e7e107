/*
 * Finds output indicators that share the investmentPriorities of a given SpecificObjective.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IOutputIndicatorDAO;
import at.plot.eMS.db.entity.OutputIndicator;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class OutputIndicatorDAO extends GenericDAO implements IOutputIndicatorDAO {

    @Override
    public List<OutputIndicator> findAllBySpoId(Integer specificObjectiveId) {
        // The subquery looks up the objective's priority by id; an unknown id leaves it empty, so
        // the result is an empty list.
        return list("from OutputIndicator o where o.investmentPriorities.id in"
                + " (select s.investmentPriorities.id from SpecificObjective s where s.id = :soId) order by o.id", "soId", specificObjectiveId);
    }
}
