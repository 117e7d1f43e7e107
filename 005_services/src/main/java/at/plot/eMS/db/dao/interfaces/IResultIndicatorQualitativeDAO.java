/*
 * Reads the qualitative detail that belongs to a result indicator.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ResultIndicatorQualitative;

/**
 * DAO of {@link ResultIndicatorQualitative}.
 */
public interface IResultIndicatorQualitativeDAO extends IGenericDAO {

    /**
     * Looks the detail up by its result indicator's id, not by its own id.
     */
    ResultIndicatorQualitative getResultIndicatorQualitativeByResultIndicatorId(Integer resultIndicatorId);
}
