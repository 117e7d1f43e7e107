/*
 * Lists all Projectprincipals rows of one project, ordered by id, through GenericDAO's list
 * helper.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectprincipalsDAO;
import at.plot.eMS.db.entity.Projectprincipals;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectprincipalsDAO extends GenericDAO implements IProjectprincipalsDAO {

    @Override
    public List<Projectprincipals> findAllfromProject(Integer projectId) {
        return list("from Projectprincipals p where p.project.id = :projectId order by p.id", "projectId", projectId);
    }
}
