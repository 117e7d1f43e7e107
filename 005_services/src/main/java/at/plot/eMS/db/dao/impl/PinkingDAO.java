/*
 * Loads one Pinking entry by information id, type and reference id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IPinkingDAO;
import at.plot.eMS.db.entity.Pinking;

import org.springframework.stereotype.Repository;

@Repository
public class PinkingDAO extends GenericDAO implements IPinkingDAO {

    @Override
    public Pinking loadPinking(String informationId, String pinkingType, Integer refId) {
        // Sorting by id descending makes first() return the matching row with the highest id when
        // several exist.
        return first("from Pinking p where p.informationid = :informationId and p.type = :type and p.refId = :refId order by p.id desc",
                "informationId", informationId, "type", pinkingType, "refId", refId);
    }
}
