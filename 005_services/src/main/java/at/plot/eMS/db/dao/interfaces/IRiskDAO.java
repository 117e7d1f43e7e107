/*
 * Reads the risks recorded for a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Risk;

import java.util.List;

/**
 * DAO of {@link Risk}.
 */
public interface IRiskDAO extends IGenericDAO {

    /**
     * Lists the risks of the project with the id.
     */
    List<Risk> getRisksFromProject(Integer projectId);
}
