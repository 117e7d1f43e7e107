package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.commons.dto.login.UserPrivileges;
import at.plot.eMS.db.entity.Authentication;
import at.plot.eMS.db.entity.User;

import java.util.List;

/**
 * DAO of {@link Authentication}.
 */
public interface IAuthenticationDAO extends IGenericDAO {

    /**
     * @return the authentication of the given type (by name) of the user with the given user name,
     *         or null
     */
    Authentication getAuthentication(String username, String authenticationType);

    /**
     * @return all authentications of the user
     */
    List<Authentication> getAuthentications(User user);

    /**
     * @return one entry per privilege key and mode that one of the user's roles grants ("ADD") or
     *         withdraws ("REMOVE")
     */
    List<UserPrivileges> loadUserPrivilegesForUser(User user);
}
