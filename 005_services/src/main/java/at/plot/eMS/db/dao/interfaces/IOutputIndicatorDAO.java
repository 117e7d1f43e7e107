package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.OutputIndicator;

import java.util.List;

/**
 * DAO of {@link OutputIndicator}.
 */
public interface IOutputIndicatorDAO extends IGenericDAO {

    /**
     * @return the output indicators of the investment priorities of the specific objective
     */
    List<OutputIndicator> findAllBySpoId(Integer specificObjectiveId);
}
