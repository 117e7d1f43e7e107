package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Communicationobjective;

import java.util.List;

/**
 * DAO of {@link Communicationobjective}.
 */
public interface ICommunicationobjectiveDAO extends IGenericDAO {

    /**
     * Deletes the communication objective with its texts.
     */
    void deleteCommObj(Integer communicationobjectiveId);

    /**
     * @return the ids of the communication objectives of the communication work package
     */
    List<Integer> getIdList(Integer workpackageId);
}
