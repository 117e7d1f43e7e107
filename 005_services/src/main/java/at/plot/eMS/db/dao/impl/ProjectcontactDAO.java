/*
 * Reads Projectcontact rows per project, optionally narrowed to one role, and deletes all contacts
 * of a partner with a single bulk HQL statement.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IProjectcontactDAO;
import at.plot.eMS.db.entity.Projectcontact;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ProjectcontactDAO extends GenericDAO implements IProjectcontactDAO {

    @Override
    public void deleteFromPartner(Integer partnerId) {
        // The bulk delete matches on partner id only, so it removes that partner's contacts
        // whatever their project.
        execute("delete from Projectcontact c where c.partner.id = :partnerId", "partnerId", partnerId);
    }

    @Override
    public List<Projectcontact> getAllProjectContactByProjectId(Integer projectId) {
        return list("from Projectcontact c where c.project.id = :projectId order by c.id", "projectId", projectId);
    }

    @Override
    public List<Projectcontact> getProjectContactFor(Integer projectId, String role) {
        // The role must match exactly; both lists are ordered by contact id.
        return list("from Projectcontact c where c.project.id = :projectId and c.role = :role order by c.id", "projectId", projectId,
                "role", role);
    }
}
