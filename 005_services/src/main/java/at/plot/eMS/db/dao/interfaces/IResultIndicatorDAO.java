package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ResultIndicator;

import java.util.List;

/**
 * DAO of {@link ResultIndicator}.
 */
public interface IResultIndicatorDAO extends IGenericDAO {

    /**
     * @return the result indicators of the specific objective
     */
    List<ResultIndicator> findObjectiveResultIndicator(Integer specificObjectiveId);

    /**
     * @return true if the result indicator belongs to the specific objective
     */
    boolean resHasSpecificObjective(Integer resultIndicatorId, Integer specificObjectiveId);
}
