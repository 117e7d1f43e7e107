/*
 * Handles user lookups and user-to-partner links stored in PartnerHasUser. It finds users by id,
 * name, email or privilege, checks or removes partner links per role, and reads or writes per-user
 * settings. Privilege lookups join user roles to role privileges and count only rows in the
 * MODE_ADD mode. Column settings are read and written by property name through Spring's
 * BeanWrapperImpl, so the caller picks which User property is used.
 */
package at.plot.eMS.db.dao.impl;

import at.plot.eMS.db.dao.interfaces.IUserDAO;
import at.plot.eMS.db.entity.PartnerHasUser;
import at.plot.eMS.db.entity.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Repository;

@Repository
public class UserDAO extends GenericDAO implements IUserDAO {

    /**
     * Mode id matched by both getUserByPrivilege queries; role-privilege rows in any other mode
     * never make a user qualify.
     */
    private static final int MODE_ADD = 1;

    @Override
    public List<Integer> findPartnerforUser(Integer userId) {
        // distinct removes duplicates when a user is linked to the same partner under several
        // roles.
        return list("select distinct p.partner.id from PartnerHasUser p where p.user.id = :userId", "userId", userId);
    }

    @Override
    public List<Integer> findPartnerforUser(Integer userId, String role) {
        return list("select distinct p.partner.id from PartnerHasUser p where p.user.id = :userId and p.role = :role", "userId", userId,
                "role", role);
    }

    @Override
    public String getSelectedColumnsByUserId(Integer userId, String columnName) {
        // columnName must name a readable String property of User. A missing user gives null,
        // while an unknown property name makes BeanWrapperImpl throw.
        User user = findByID(User.class, userId);
        return user == null ? null : (String) new BeanWrapperImpl(user).getPropertyValue(columnName);
    }

    @Override
    public User getUserByEmail(String email) {
        // Sorting by id returns the earliest-created user when several share an email.
        return first("from User u where u.email = :email order by u.id", "email", email);
    }

    @Override
    public List<User> getUserByPrivilege(String privilegeKey) {
        // This theta join connects user roles and role privileges on the role id. distinct stops a
        // user who reaches the privilege through several roles from appearing more than once.
        return list("select distinct ur.user from UserHasRole ur, RoleHasUserprivilege rp where rp.role.id = ur.role.id"
                + " and rp.userprivilege.privilegekey = :key and rp.mode.id = :add", "key", privilegeKey, "add", MODE_ADD);
    }

    @Override
    public List<User> getUserByPrivilege(Integer privilegeId) {
        return list("select distinct ur.user from UserHasRole ur, RoleHasUserprivilege rp where rp.role.id = ur.role.id"
                + " and rp.userprivilege.id = :id and rp.mode.id = :add", "id", privilegeId, "add", MODE_ADD);
    }

    @Override
    public User getUserByUserId(Integer userId) {
        return findByID(User.class, userId);
    }

    @Override
    public User getUserByUsername(String username) {
        return first("from User u where u.username = :username", "username", username);
    }

    @Override
    public List<User> getUsers() {
        return list("from User u order by u.username");
    }

    @Override
    public List<User> getUsersForPartnerId(Integer partnerId, String role) {
        // Returns users in the order their links were created, by link id, with no distinct, so
        // each matching link yields one entry.
        return list("select p.user from PartnerHasUser p where p.partner.id = :partnerId and p.role = :role order by p.id", "partnerId",
                partnerId, "role", role);
    }

    @Override
    public List<User> getUsersFromPartners(Collection<Integer> partnerIds, Collection<String> roles) {
        // An empty IN list is not valid in a query, so any null or empty argument returns a new
        // empty list without querying.
        if (partnerIds == null || partnerIds.isEmpty() || roles == null || roles.isEmpty()) {
            return new ArrayList<User>();
        }
        return list("select distinct p.user from PartnerHasUser p where p.partner.id in (:partnerIds) and p.role in (:roles)",
                "partnerIds", partnerIds, "roles", roles);
    }

    @Override
    public boolean hasUserPartner(Integer userId, Integer partnerId, String role) {
        return count("select count(*) from PartnerHasUser p where p.user.id = :userId and p.partner.id = :partnerId and p.role = :role",
                "userId", userId, "partnerId", partnerId, "role", role) > 0;
    }

    @Override
    public boolean hasUserProjectPartner(Integer userId, Integer projectId, String role, Integer removedId) {
        // A null removedId is replaced by -1 because p.id <> null is never true in SQL, which
        // would always make the count zero. With -1, no link is excluded unless some link id
        // equals -1.
        return count("select count(*) from PartnerHasUser p where p.user.id = :userId and p.partner.project.id = :projectId"
                + " and p.role = :role and p.id <> :removedId", "userId", userId, "projectId", projectId, "role", role, "removedId",
                removedId == null ? -1 : removedId) > 0;
    }

    @Override
    public Integer removeUserPartner(Integer userId, Integer partnerId, String role) {
        // Looks up the single link for this user, partner and role. It returns the link's id after
        // deletion, or null when nothing matched and nothing was deleted.
        PartnerHasUser partnerHasUser = first("from PartnerHasUser p where p.user.id = :userId and p.partner.id = :partnerId"
                + " and p.role = :role", "userId", userId, "partnerId", partnerId, "role", role);
        if (partnerHasUser == null) {
            return null;
        }
        delete(partnerHasUser);
        return partnerHasUser.getId();
    }

    @Override
    public void saveLanguage(Integer userId, String language) {
        // This bulk update bypasses the session, so a User already loaded there keeps the old
        // language in memory.
        execute("update User u set u.language = :language where u.id = :id", "language", language, "id", userId);
    }

    @Override
    public void updateSelectedColumnsByUserId(Integer userId, String columnName, String columns) {
        // An unknown user id is ignored silently. No save call follows, so the new value reaches
        // the database only if the loaded User is managed and the session is flushed.
        User user = findByID(User.class, userId);
        if (user != null) {
            new BeanWrapperImpl(user).setPropertyValue(columnName, columns);
        }
    }
}
