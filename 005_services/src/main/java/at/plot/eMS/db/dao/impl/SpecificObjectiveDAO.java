/*
 * Lists the specific objectives under one priority axis. It walks the path from investment
 * priority to thematic objective to axis, and sorts the result by objective id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISpecificObjectiveDAO;
import at.plot.eMS.db.entity.SpecificObjective;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SpecificObjectiveDAO extends GenericDAO implements ISpecificObjectiveDAO {

    @Override
    public List<SpecificObjective> getSpecificObjectives(Integer priorityAxisId) {
        return list("from SpecificObjective s where s.investmentPriorities.themativeObjective.priorityAxis.id = :paxisId order by s.id",
                "paxisId", priorityAxisId);
    }
}
