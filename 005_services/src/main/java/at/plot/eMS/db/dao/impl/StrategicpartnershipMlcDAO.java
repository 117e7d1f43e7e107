/*
 * Lists the StrategicpartnershipMlc rows of one project. The query has no order by, so the
 * database decides the row order.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IStrategicpartnershipMlcDAO;
import at.plot.eMS.db.entity.StrategicpartnershipMlc;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class StrategicpartnershipMlcDAO extends GenericDAO implements IStrategicpartnershipMlcDAO {

    @Override
    public List<StrategicpartnershipMlc> getStrategicpartnershipMlcs(Integer projectId) {
        return list("from StrategicpartnershipMlc m where m.project.id = :projectId", "projectId", projectId);
    }
}
