package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Communicationobjectivetype;

import java.util.List;

/**
 * DAO of {@link Communicationobjectivetype}.
 */
public interface ICommunicationobjectivetypeDAO extends IGenericDAO {

    /**
     * @return the ids of all communication objective types
     */
    List<Integer> getIdList();
}
