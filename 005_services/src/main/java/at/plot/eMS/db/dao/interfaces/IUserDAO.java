/*
 * Reads users by id, name, e-mail or privilege, along with their partner assignments in roles, and
 * stores per-user settings such as the language and table column selections. removeUserPartner
 * returns the id of the removed assignment, and that id fits the removedId of
 * hasUserProjectPartner. A caller can therefore check, after a removal, whether the user still
 * holds the role at another partner of the same project. A column selection is written with
 * updateSelectedColumnsByUserId and read back with getSelectedColumnsByUserId, both keyed by the
 * same property name.
 */
package at.plot.eMS.db.dao.interfaces;

import at.plot.eMS.db.entity.User;

import java.util.Collection;
import java.util.List;

/**
 * DAO of {@link User}.
 */
public interface IUserDAO extends IGenericDAO {

    /**
     * @return the ids of the partners the user is assigned to
     */
    List<Integer> findPartnerforUser(Integer userId);

    /**
     * @return the ids of the partners the user is assigned to in the role
     */
    List<Integer> findPartnerforUser(Integer userId, String role);

    /**
     * @param columnName the user property that holds the selection of a table's columns
     * @return the stored selection, or null
     */
    String getSelectedColumnsByUserId(Integer userId, String columnName);

    /**
     * Looks up the user by e-mail address.
     */
    User getUserByEmail(String email);

    /**
     * @return the users with a role that grants the privilege
     */
    List<User> getUserByPrivilege(String privilegeKey);

    /**
     * @return the users with a role that grants the privilege
     */
    List<User> getUserByPrivilege(Integer privilegeId);

    /**
     * Looks up the user by id.
     */
    User getUserByUserId(Integer userId);

    /**
     * @return the user with the user name, or null
     */
    User getUserByUsername(String username);

    /**
     * Lists all users.
     */
    List<User> getUsers();

    /**
     * @return the users assigned to the partner in the role
     */
    List<User> getUsersForPartnerId(Integer partnerId, String role);

    /**
     * @return the users assigned to one of the partners in one of the roles, each once
     */
    List<User> getUsersFromPartners(Collection<Integer> partnerIds, Collection<String> roles);

    /**
     * @return true if the user is assigned to the partner in the role
     */
    boolean hasUserPartner(Integer userId, Integer partnerId, String role);

    /**
     * @return true if the user is still assigned in the role to a partner of the project, apart
     *         from the removed assignment
     */
    boolean hasUserProjectPartner(Integer userId, Integer projectId, String role, Integer removedId);

    /**
     * Removes the user's assignment to the partner in the role.
     *
     * @return the id of the removed assignment, or null if there was none
     */
    Integer removeUserPartner(Integer userId, Integer partnerId, String role);

    /**
     * Stores the language the user has chosen.
     */
    void saveLanguage(Integer userId, String language);

    /**
     * Stores the selection of a table's columns in the user property.
     */
    void updateSelectedColumnsByUserId(Integer userId, String columnName, String columns);
}
