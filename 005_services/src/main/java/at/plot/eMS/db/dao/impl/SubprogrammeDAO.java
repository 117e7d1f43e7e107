/*
 * Lists all subprogrammes belonging to one programme, sorted by id; other operations come from
 * GenericDAO.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.ISubprogrammeDAO;
import at.plot.eMS.db.entity.Subprogramme;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SubprogrammeDAO extends GenericDAO implements ISubprogrammeDAO {

    @Override
    public List<Subprogramme> getAllSubprogrammesByProgramme(Integer programmeId) {
        return list("from Subprogramme s where s.programme.id = :programmeId order by s.id", "programmeId", programmeId);
    }
}
