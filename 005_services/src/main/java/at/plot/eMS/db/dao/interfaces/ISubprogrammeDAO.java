/*
 * Reads the subprogrammes of a programme.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Subprogramme;

import java.util.List;

/**
 * DAO of {@link Subprogramme}.
 */
public interface ISubprogrammeDAO extends IGenericDAO {

    /**
     * Lists the subprogrammes of the programme with the id.
     */
    List<Subprogramme> getAllSubprogrammesByProgramme(Integer programmeId);
}
