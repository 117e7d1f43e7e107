/*
 * Lists the ProjectcontextMlc rows of a project by the projectId part of their composite id; no
 * ordering is applied.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectcontextMlcDAO;
import at.plot.eMS.db.entity.ProjectcontextMlc;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectcontextMlcDAO extends GenericDAO implements IProjectcontextMlcDAO {

    @Override
    public List<ProjectcontextMlc> findByProjectID(Integer projectId) {
        return list("from ProjectcontextMlc m where m.id.projectId = :projectId", "projectId", projectId);
    }
}
