/*
 * Reads and deletes the contact entries of projects and their partners.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Projectcontact;

import java.util.List;

/**
 * DAO of {@link Projectcontact}.
 */
public interface IProjectcontactDAO extends IGenericDAO {

    /**
     * Deletes the contacts of the partner with the id.
     */
    void deleteFromPartner(Integer partnerId);

    /**
     * Lists every contact of the project, in any role.
     */
    List<Projectcontact> getAllProjectContactByProjectId(Integer projectId);

    /**
     * @return the project's contacts in the role
     */
    List<Projectcontact> getProjectContactFor(Integer projectId, String role);
}
