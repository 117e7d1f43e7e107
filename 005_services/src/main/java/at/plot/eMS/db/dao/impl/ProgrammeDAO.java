/*
 * Loads one programme with its priority axes and NUTS links fetched eagerly.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgrammeDAO;
import at.plot.eMS.db.entity.Programme;

import org.springframework.stereotype.Repository;

@Repository
public class ProgrammeDAO extends GenericDAO implements IProgrammeDAO {

    @Override
    public Programme getProgrammeListWithJoin(Integer programmeId) {
        // distinct merges the repeated Programme rows that the two left join fetches produce, so
        // first() returns the fully loaded programme.
        return first("select distinct p from Programme p left join fetch p.priorityAxises left join fetch p.programmeHasNutses"
                + " where p.id = :id", "id", programmeId);
    }
}
