/*
 * Checks how a user is loaded for log-in: the authentication looked up by username and type, the
 * raw privilege rows of the user's roles, and the authorities the user service derives from those
 * rows. The second test uses the private helpers to build its own privileges, two roles and a user
 * holding both roles with an authentication of type 1, then flushes and reads everything back
 * through the DAO and the service. The DAO returns every role-privilege pair with its mode, while
 * the service drops any privilege that some role removes.
 */
package at.plot.eMS.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.login.UserPrivileges;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.dao.interfaces.IAuthenticationDAO;
import at.plot.eMS.db.entity.Authentication;
import at.plot.eMS.db.entity.Authenticationtype;
import at.plot.eMS.db.entity.Mode;
import at.plot.eMS.db.entity.Role;
import at.plot.eMS.db.entity.RoleHasUserprivilege;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.db.entity.UserHasRole;
import at.plot.eMS.db.entity.UserHasRoleId;
import at.plot.eMS.db.entity.Userprivilege;
import at.plot.eMS.services.interfaces.IUserService;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Loading a user for the log-in: the authentication of the type, and the privileges of the user's
 * roles, where a privilege that one role removes is not granted by another.
 */
class LoginPrivilegesTest extends DbTestBase {

    @Autowired
    private IAuthenticationDAO authenticationDAO;

    @Autowired
    private IUserService userService;

    @Test
    void seededAdminLogsInWithTheHashOfItsPasswordAndTheMenuPrivileges() {
        // Relies on the seeded admin user; the stored password is compared with the hash of the
        // plain text, so the UserDetails carry the hashed credential.
        UserDetails admin = userService.getUserByUsername("admin", "EMS");

        assertEquals(Utils.getHashedString("admin123!"), admin.getPassword());
        Set<String> keys = keys(admin);
        // Each key is checked on its own, with the key as the message, so a failure names the
        // missing privilege; extra privileges are allowed.
        for (String key : new String[] { "ADMIN", "DASHBOARD", "MAILBOX", "MG_USER", "MG_ROLES", "MG_PROGRAM", "JTS" }) {
            assertTrue(keys.contains(key), key);
        }
    }

    @Test
    void privilegeRemovedByOneRoleIsNotGrantedByAnother() {
        Userprivilege read = privilege("TEST_READ");
        Userprivilege write = privilege("TEST_WRITE");
        Role editor = role("TEST_EDITOR");
        Role restricted = role("TEST_RESTRICTED");
        // The editor adds both privileges and the restricted role removes the write privilege, so
        // write appears once as ADD and once as REMOVE.
        grant(editor, read, 1);
        grant(editor, write, 1);
        grant(restricted, write, 2);
        User user = user("tester", editor, restricted);
        // The saved rows are written out and the session is emptied, so the lookups below read
        // them back rather than reusing the objects made here.
        flushAndClear();

        Authentication authentication = authenticationDAO.getAuthentication("tester", "EMS");
        assertEquals(user.getId(), authentication.getUser().getId());
        Set<String> rows = new HashSet<String>();
        for (UserPrivileges privilege : authenticationDAO.loadUserPrivilegesForUser(authentication.getUser())) {
            rows.add(privilege.getKey() + " " + privilege.getMode());
        }
        // The DAO keeps both modes of TEST_WRITE as separate rows; collecting "key mode" strings
        // into a set makes the check ignore their order.
        assertEquals(Set.of("TEST_READ ADD", "TEST_WRITE ADD", "TEST_WRITE REMOVE"), rows);

        // The service grants only TEST_READ because one REMOVE outweighs the other role's ADD;
        // asking with type "LDAP" finds no authentication of that type for this user and throws.
        assertEquals(Set.of("TEST_READ"), keys(userService.getUserByUsername("tester", "EMS")));
        assertThrows(UsernameNotFoundException.class, () -> userService.getUserByUsername("tester", "LDAP"));
    }

    private Userprivilege privilege(String key) {
        Userprivilege privilege = new Userprivilege();
        privilege.setPrivilegekey(key);
        privilege.setLabel(key);
        privilege.setType("GENERAL");
        projectDAO.save(privilege);
        return privilege;
    }

    private Role role(String name) {
        Role role = new Role();
        role.setRole(name);
        projectDAO.save(role);
        return role;
    }

    /**
     * @param modeId 1 ADD, 2 REMOVE (seed)
     */
    private void grant(Role role, Userprivilege privilege, int modeId) {
        RoleHasUserprivilege link = new RoleHasUserprivilege();
        link.setRole(role);
        link.setUserprivilege(privilege);
        link.setMode(projectDAO.findByID(Mode.class, modeId));
        projectDAO.save(link);
    }

    /**
     * The user is saved first so that its id exists for the composite role key; each role gets one
     * link row, and a single authentication of type 1 with a hashed credential is added, which the
     * "EMS" lookups find.
     */
    private User user(String username, Role... roles) {
        User user = new User();
        user.setUsername(username);
        projectDAO.save(user);
        for (Role role : roles) {
            UserHasRoleId id = new UserHasRoleId();
            id.setUserId(user.getId());
            id.setRoleId(role.getId());
            UserHasRole userHasRole = new UserHasRole();
            userHasRole.setId(id);
            userHasRole.setUser(user);
            userHasRole.setRole(role);
            projectDAO.save(userHasRole);
        }
        Authentication authentication = new Authentication();
        authentication.setUser(user);
        authentication.setAuthenticationtype(projectDAO.findByID(Authenticationtype.class, 1));
        authentication.setCredential(Utils.getHashedString("secret1"));
        projectDAO.save(authentication);
        return user;
    }

    /**
     * Reduces the authorities to their strings so that they can be compared as a set, regardless
     * of order.
     */
    private static Set<String> keys(UserDetails user) {
        Set<String> keys = new HashSet<String>();
        for (GrantedAuthority authority : user.getAuthorities()) {
            keys.add(authority.getAuthority());
        }
        return keys;
    }
}
