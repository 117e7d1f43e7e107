/*
 * Reads the quantitative detail that belongs to a result indicator.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ResultIndicatorQuantitative;

/**
 * DAO of {@link ResultIndicatorQuantitative}.
 */
public interface IResultIndicatorQuantitativeDAO extends IGenericDAO {

    /**
     * Looks the detail up by its result indicator's id, not by its own id.
     */
    ResultIndicatorQuantitative getResultIndicatorQuantitativeByResultIndicatorId(Integer resultIndicatorId);
}
