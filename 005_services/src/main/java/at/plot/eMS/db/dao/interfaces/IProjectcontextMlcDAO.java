package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.ProjectcontextMlc;

import java.util.List;

/**
 * DAO of {@link ProjectcontextMlc}.
 */
public interface IProjectcontextMlcDAO extends IGenericDAO {

    /**
     * @return the project context in all languages
     */
    List<ProjectcontextMlc> findByProjectID(Integer projectId);
}
