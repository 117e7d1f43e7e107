/*
 * Looks up the CommunicationobjectiveMlc rows that belong to one communication objective.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveMlcDAO;
import at.plot.eMS.db.entity.CommunicationobjectiveMlc;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CommunicationobjectiveMlcDAO extends GenericDAO implements ICommunicationobjectiveMlcDAO {

    /**
     * The query has no order by, so rows come in whatever order the database returns them. An id
     * with no rows gives an empty list.
     */
    @Override
    public List<CommunicationobjectiveMlc> find(Integer communicationobjectiveId) {
        return list("from CommunicationobjectiveMlc m where m.communicationobjective.id = :id", "id", communicationobjectiveId);
    }
}
