/*
 * Looks up a role by its exact name and lists all roles sorted alphabetically by name, on top of
 * the generic GenericDAO operations.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IRoleDAO;
import at.plot.eMS.db.entity.Role;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class RoleDAO extends GenericDAO implements IRoleDAO {

    @Override
    public Role getRoleByRolename(String role) {
        return first("from Role r where r.role = :role", "role", role);
    }

    @Override
    public List<Role> getRoles() {
        return list("from Role r order by r.role");
    }
}
