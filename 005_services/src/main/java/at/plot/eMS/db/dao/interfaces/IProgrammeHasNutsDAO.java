/*
 * Adds a lookup, per programme, of the programme's links to NUTS regions.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProgrammeHasNuts;

import java.util.List;

/**
 * DAO of {@link ProgrammeHasNuts}.
 */
public interface IProgrammeHasNutsDAO extends IGenericDAO {

    /**
     * Returns the link entries of the programme, not the Nuts regions themselves.
     */
    List<ProgrammeHasNuts> getNutsByProgrammeId(Integer programmeId);
}
