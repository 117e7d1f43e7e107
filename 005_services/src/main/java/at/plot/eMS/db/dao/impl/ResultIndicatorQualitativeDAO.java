/*
 * Finds the qualitative detail record attached to a result indicator by matching the indicator's
 * id. The query has no order by, so if several records match, which one comes back is not fixed.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IResultIndicatorQualitativeDAO;
import at.plot.eMS.db.entity.ResultIndicatorQualitative;

import org.springframework.stereotype.Repository;

@Repository
public class ResultIndicatorQualitativeDAO extends GenericDAO implements IResultIndicatorQualitativeDAO {

    @Override
    public ResultIndicatorQualitative getResultIndicatorQualitativeByResultIndicatorId(Integer resultIndicatorId) {
        return first("from ResultIndicatorQualitative r where r.resultIndicator.id = :id", "id", resultIndicatorId);
    }
}
