/*
 * Looks up a Role entity by its exact role name, returning the first match.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUserHasRoleDAO;
import at.plot.eMS.db.entity.Role;

import org.springframework.stereotype.Repository;

@Repository
public class UserHasRoleDAO extends GenericDAO implements IUserHasRoleDAO {

    @Override
    public Role getRole(String role) {
        return first("from Role r where r.role = :role", "role", role);
    }
}
