/*
 * Reads the target group entries of a project.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projecttargetgroup;

import java.util.List;

/**
 * DAO of {@link Projecttargetgroup}.
 */
public interface IProjecttargetgroupDAO extends IGenericDAO {

    /**
     * Lists the target groups of the project with the id.
     */
    List<Projecttargetgroup> findByProjectId(Integer projectId);
}
