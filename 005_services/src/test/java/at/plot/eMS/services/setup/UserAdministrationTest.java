/*
 * Runs the user-administration service through one scenario in the order the screens use it:
 * create a user, create a role and grant it privileges, edit the user's own profile, then lock the
 * user. Each step ends with nextRequest, so every following read checks what was written to the
 * database and not objects still held in the session.
 */
package at.plot.eMS.services.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.commons.dto.basic.UserprivilegeDTO;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.services.dto.RoleDto;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IUserService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 5 (users): an administrator adds a user (a taken user name is refused), a role with two privileges and
 * locks the user; the user changes the own password only with the old one (UserRoleView's service calls).
 */
class UserAdministrationTest extends SetupTestBase {

    @Autowired
    private IUserService userService;

    @Test
    void userRoleWithPrivilegesAndOwnProfile() {
        // Read once before any change; this same list goes to both saveUser calls below.
        List<UserDto> users = userService.getUserDtos();
        UserDto eva = userService.getNewUserDto("APPLICANT", "EMS");
        eva.setUsername("admin");
        eva.setEmail("eva701@example.org");
        // The name must be refused as taken, so the test needs the seed to contain a user named
        // admin.
        assertFalse(userService.checkUsernameUniqueness(eva));
        eva.setUsername("eva701");
        eva.getUser().setFirstname("Eva");
        eva.setPassword("secret123");
        userService.saveUser(eva, users);
        nextRequest();
        // The test needs saveUser to have set the new id on the DTO it was given.
        Integer evaId = eva.getUser().getId();
        // The stored credential must equal Utils.getHashedString of the password, so the plain
        // text is never what is kept.
        assertEquals(Utils.getHashedString("secret123"), userService.getUserDtoById(evaId).getDefaultAuthentication().getCredential());

        RoleDto role = userService.getNewRoleDto();
        role.getRole().setRole("REVIEWER701");
        // With null as the first argument, checkUniquness is true while no role has the name and
        // false once the role is saved.
        assertTrue(userService.checkUniquness(null, "REVIEWER701"));
        userService.saveRole(role, userService.getRoleDtos());
        nextRequest();
        assertFalse(userService.checkUniquness(null, "REVIEWER701"));
        List<UserprivilegeDTO> privileges = userService.getUserprivilegeDTOs().stream()
                .filter(p -> p.getPrivilegekey().equals("DASHBOARD") || p.getPrivilegekey().equals("MAILBOX")).collect(Collectors.toList());
        // An empty result counts as success; the same role id and mode 1 are used to read the
        // privileges back below.
        assertTrue(userService.saveNewPrivileges(privileges, role.getRole().getId(), 1).isEmpty());
        nextRequest();
        // Sorted, so the comparison does not depend on the order the service returns the
        // privileges in.
        assertEquals(List.of("DASHBOARD", "MAILBOX"), userService.getUserprivilegeDTOsByModeAndRole(role.getRole().getId(), 1).stream()
                .map(UserprivilegeDTO::getPrivilegekey).sorted().collect(Collectors.toList()));

        UserDto profile = userService.getUserDtoById(evaId);
        profile.setPassword("newpass456");
        profile.setOldPassword("wrong");
        // Only the old password is checked here. The new password set above has not been saved at
        // this point.
        assertFalse(userService.checkOldPwd(profile));
        profile.setOldPassword("secret123");
        assertTrue(userService.checkOldPwd(profile));
        profile.setSignature("Eva, lead partner");
        // One save has to store both the new password, as its hash, and the signature.
        userService.saveUser(profile, users);
        nextRequest();
        UserDto saved = userService.getUserDtoById(evaId);
        assertEquals(Utils.getHashedString("newpass456"), saved.getDefaultAuthentication().getCredential());
        assertEquals("Eva, lead partner", saved.getSignature());

        List<UserDto> all = userService.getUserDtos();
        // The user is picked from a list read after all the saves. get() fails the test with
        // NoSuchElementException if the user is not in that list.
        userService.lockUser(all.stream().filter(u -> evaId.equals(u.getUser().getId())).findFirst().get(), all);
        nextRequest();
        assertFalse(userService.getUserDtoById(evaId).isActive());
    }
}
