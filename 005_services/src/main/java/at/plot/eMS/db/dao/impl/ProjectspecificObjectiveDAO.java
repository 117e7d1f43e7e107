/*
 * Reads the specific objectives of a project and supplies the number for a new one, plus an
 * objective's version column.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectspecificObjectiveDAO;
import at.plot.eMS.db.entity.ProjectspecificObjective;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectspecificObjectiveDAO extends GenericDAO implements IProjectspecificObjectiveDAO {

    @Override
    public List<ProjectspecificObjective> getAllFromProject(Integer projectId) {
        // Sorted by objective number, with id breaking ties between equal numbers.
        return list("from ProjectspecificObjective o where o.project.id = :projectId order by o.number, o.id", "projectId", projectId);
    }

    @Override
    public Integer getNextPsoNumber(Integer projectId) {
        Integer max = first("select max(o.number) from ProjectspecificObjective o where o.project.id = :projectId", "projectId", projectId);
        // A project with no objectives gets 1; otherwise the next number is the maximum plus one.
        // Example: numbers 1, 2 and 5 give 6, so gaps are never filled.
        return max == null ? 1 : max + 1;
    }

    @Override
    public Integer getVersionById(Integer projectspecificObjectiveId) {
        return first("select o.version from ProjectspecificObjective o where o.id = :id", "id", projectspecificObjectiveId);
    }
}
