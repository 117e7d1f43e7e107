/*
 * Reads a project's specific objectives and hands out the number for a new one. For example, a
 * project with objectives numbered 1 and 2 gets 3 next.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectspecificObjective;

import java.util.List;

/**
 * DAO of {@link ProjectspecificObjective}.
 */
public interface IProjectspecificObjectiveDAO extends IGenericDAO {

    /**
     * Lists the specific objectives of the project with the id.
     */
    List<ProjectspecificObjective> getAllFromProject(Integer projectId);

    /**
     * @return the next number of the project's specific objectives (1 for the first)
     */
    Integer getNextPsoNumber(Integer projectId);

    /**
     * Gives the stored version of the objective with the id.
     */
    Integer getVersionById(Integer projectspecificObjectiveId);
}
