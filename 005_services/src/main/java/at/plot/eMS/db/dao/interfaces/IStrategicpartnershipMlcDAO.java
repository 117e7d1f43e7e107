/*
 * Reads the strategic partnership texts of a project in each language.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.StrategicpartnershipMlc;

import java.util.List;

/**
 * DAO of {@link StrategicpartnershipMlc}.
 */
public interface IStrategicpartnershipMlcDAO extends IGenericDAO {

    /**
     * Lists the strategic partnership texts of the project with the id.
     */
    List<StrategicpartnershipMlc> getStrategicpartnershipMlcs(Integer projectId);
}
