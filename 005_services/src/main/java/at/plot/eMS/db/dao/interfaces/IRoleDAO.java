/*
 * Reads roles, one at a time by name or all together.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Role;

import java.util.List;

/**
 * DAO of {@link Role}.
 */
public interface IRoleDAO extends IGenericDAO {

    /**
     * @return the role with the name, or null
     */
    Role getRoleByRolename(String role);

    /**
     * Lists all roles.
     */
    List<Role> getRoles();
}
