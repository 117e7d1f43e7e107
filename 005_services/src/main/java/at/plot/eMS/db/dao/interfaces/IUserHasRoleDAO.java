package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.UserHasRole;

/**
 * DAO of {@link UserHasRole}.
 */
public interface IUserHasRoleDAO extends IGenericDAO {

    /**
     * @return the role with the name, or null
     */
    Role getRole(String role);
}
