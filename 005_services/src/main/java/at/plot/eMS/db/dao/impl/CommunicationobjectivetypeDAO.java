/*
 * Lists every Communicationobjectivetype id, smallest first.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommunicationobjectivetypeDAO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CommunicationobjectivetypeDAO extends GenericDAO implements ICommunicationobjectivetypeDAO {

    /**
     * Selects only the ids, not whole entities, in ascending order.
     */
    @Override
    public List<Integer> getIdList() {
        return list("select t.id from Communicationobjectivetype t order by t.id");
    }
}
