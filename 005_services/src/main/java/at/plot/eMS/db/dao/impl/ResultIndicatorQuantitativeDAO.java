/*
 * Finds the quantitative detail record attached to a result indicator by matching the indicator's
 * id. The query has no order by, so if several records match, which one comes back is not fixed.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IResultIndicatorQuantitativeDAO;
import at.plot.eMS.db.entity.ResultIndicatorQuantitative;

import org.springframework.stereotype.Repository;

@Repository
public class ResultIndicatorQuantitativeDAO extends GenericDAO implements IResultIndicatorQuantitativeDAO {

    @Override
    public ResultIndicatorQuantitative getResultIndicatorQuantitativeByResultIndicatorId(Integer resultIndicatorId) {
        return first("from ResultIndicatorQuantitative r where r.resultIndicator.id = :id", "id", resultIndicatorId);
    }
}
