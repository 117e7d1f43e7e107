/*
 * Looks up a user's authentication records and derives the privileges granted through the user's
 * roles. Privilege rows come back as raw pairs of key and mode name and are wrapped into
 * UserPrivileges objects.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.commons.dto.login.UserPrivileges;
import at.plot.eMS.db.dao.interfaces.IAuthenticationDAO;
import at.plot.eMS.db.entity.Authentication;
import at.plot.eMS.db.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class AuthenticationDAO extends GenericDAO implements IAuthenticationDAO {

    @Override
    public Authentication getAuthentication(String username, String authenticationType) {
        // join fetch loads the user together with the authentication; the type is matched by its
        // authenticationname, not its id.
        return first("select a from Authentication a join fetch a.user u where u.username = :username"
                + " and a.authenticationtype.authenticationname = :type", "username", username, "type", authenticationType);
    }

    @Override
    public List<Authentication> getAuthentications(User user) {
        // user must be non-null, because its id is read before the query runs.
        return list("from Authentication a where a.user.id = :userId", "userId", user.getId());
    }

    @Override
    public List<UserPrivileges> loadUserPrivilegesForUser(User user) {
        // Theta-joins the user's roles with the role privilege mappings on role id; distinct drops
        // repeats when two roles grant the same privilege in the same mode, and each row is read
        // as key at index 0 and mode name at index 1.
        List<Object[]> rows = list("select distinct p.privilegekey, m.modename from UserHasRole ur, RoleHasUserprivilege rp"
                + " join rp.userprivilege p join rp.mode m where ur.user.id = :userId and rp.role.id = ur.role.id",
                "userId", user.getId());
        List<UserPrivileges> result = new ArrayList<UserPrivileges>();
        for (Object[] row : rows) {
            result.add(new UserPrivileges((String) row[0], (String) row[1]));
        }
        return result;
    }
}
