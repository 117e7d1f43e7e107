/*
 * Loads the Commobjachievement rows of one progress report, limited to a given set of
 * communication objective ids.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ICommobjachievementDAO;
import at.plot.eMS.db.entity.Commobjachievement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class CommobjachievementDAO extends GenericDAO implements ICommobjachievementDAO {

    @Override
    public List<Commobjachievement> getCommobjachievements(Integer progressreportId, Collection<Integer> communicationobjectiveIds) {
        // Null or empty ids return a new empty list without running the query, because an in ()
        // with no values is not valid SQL.
        if (communicationobjectiveIds == null || communicationobjectiveIds.isEmpty()) {
            return new ArrayList<Commobjachievement>();
        }
        // GenericDAO.bind sees that the collection is a Collection and binds it as a parameter
        // list, which expands it into the in clause.
        return list("from Commobjachievement c where c.progressreport.id = :reportId and c.communicationobjective.id in (:ids)",
                "reportId", progressreportId, "ids", communicationobjectiveIds);
    }
}
