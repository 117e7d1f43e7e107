/*
 * Lists the NUTS links of one programme, sorted by NUTS id rather than link id.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProgrammeHasNutsDAO;
import at.plot.eMS.db.entity.ProgrammeHasNuts;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProgrammeHasNutsDAO extends GenericDAO implements IProgrammeHasNutsDAO {

    @Override
    public List<ProgrammeHasNuts> getNutsByProgrammeId(Integer programmeId) {
        return list("from ProgrammeHasNuts p where p.programme.id = :programmeId order by p.nuts.id", "programmeId", programmeId);
    }
}
