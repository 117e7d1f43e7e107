/*
 * Lists the Projecttargetgroup rows of one project, ordered by id, through GenericDAO's list
 * helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjecttargetgroupDAO;
import at.plot.eMS.db.entity.Projecttargetgroup;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjecttargetgroupDAO extends GenericDAO implements IProjecttargetgroupDAO {

    @Override
    public List<Projecttargetgroup> findByProjectId(Integer projectId) {
        return list("from Projecttargetgroup t where t.project.id = :projectId order by t.id", "projectId", projectId);
    }
}
