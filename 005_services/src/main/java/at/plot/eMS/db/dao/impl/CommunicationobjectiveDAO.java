/*
 * Deletes communication objectives together with their Mlc rows, and lists objective ids per work
 * package.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommunicationobjectiveDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CommunicationobjectiveDAO extends GenericDAO implements ICommunicationobjectiveDAO {

    @Override
    public void deleteCommObj(Integer communicationobjectiveId) {
        // The Mlc rows that reference the objective go first, so the objective row is never
        // removed while they still point at it. HQL bulk deletes do not apply entity cascades.
        execute("delete from CommunicationobjectiveMlc m where m.communicationobjective.id = :id", "id", communicationobjectiveId);
        execute("delete from Communicationobjective c where c.id = :id", "id", communicationobjectiveId);
    }

    /**
     * Returns the ids in ascending order; a work package with no objectives gives an empty list.
     */
    @Override
    public List<Integer> getIdList(Integer workpackageId) {
        return list("select c.id from Communicationobjective c where c.wpCommunication.workpackageId = :wpId order by c.id",
                "wpId", workpackageId);
    }
}
