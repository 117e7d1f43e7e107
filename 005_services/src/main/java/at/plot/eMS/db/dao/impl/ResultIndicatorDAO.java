/*
 * Queries result indicators through their specific objective. One method lists an objective's
 * indicators in id order, and the other checks whether one indicator belongs to one objective.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IResultIndicatorDAO;
import at.plot.eMS.db.entity.ResultIndicator;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ResultIndicatorDAO extends GenericDAO implements IResultIndicatorDAO {

    @Override
    public List<ResultIndicator> findObjectiveResultIndicator(Integer specificObjectiveId) {
        return list("from ResultIndicator r where r.specificObjective.id = :soId order by r.id", "soId", specificObjectiveId);
    }

    @Override
    public boolean resHasSpecificObjective(Integer resultIndicatorId, Integer specificObjectiveId) {
        // The count matches both the indicator id and the objective id. Any positive count means
        // the link exists, and a null or unmatched id simply gives zero.
        return count("select count(*) from ResultIndicator r where r.id = :id and r.specificObjective.id = :soId", "id", resultIndicatorId,
                "soId", specificObjectiveId) > 0;
    }
}
