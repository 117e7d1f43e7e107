/*
 * Signs a freshly created user in and out through
 * UserAuthenticationProviderService.processUserAuthentication. Before each test a mock Web Flow
 * request context and a mocked FacesContext are put into their thread-local holders. After each
 * test those holders and the Spring SecurityContext are cleared, so nothing carries over to other
 * tests on the same thread. The right password first succeeds and grants the DASHBOARD authority.
 * Three wrong passwords follow, and then even the right password is refused.
 */
package at.plot.eMS.gui.login.emslogin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.plot.eMS.gui.login.container.LoginContainer;
import at.plot.eMS.services.dto.UserDto;
import at.plot.eMS.services.interfaces.IUserService;

import java.util.Date;

import javax.faces.context.FacesContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.webflow.execution.RequestContextHolder;
import org.springframework.webflow.test.MockRequestContext;

/**
 * Sign-in through the login flow's call on the web app's root context: the security beans, the database
 * user and the attempt counter (login.attempts=3 in the shipped EMS_HOME).
 */
@SpringJUnitWebConfig(locations = "file:src/main/webapp/WEB-INF/spring/root-context.xml")
class UserAuthenticationProviderServiceTest {

    @Autowired
    private UserAuthenticationProviderService userAuthenticationProviderService;

    @Autowired
    private IUserService userService;

    /** The page's flow request and Faces request, which take the labels and the failure message. */
    @BeforeEach
    void flowAndFacesRequest() {
        RequestContextHolder.setRequestContext(new MockRequestContext());
        CurrentFacesContext.set(Mockito.mock(FacesContext.class));
    }

    @AfterEach
    void clear() {
        RequestContextHolder.setRequestContext(null);
        CurrentFacesContext.set(null);
        SecurityContextHolder.clearContext();
    }

    @Test
    void wrongPasswordsAreCountedUntilTheAccountIsLockedOut() {
        // The nanoTime suffix keeps usernames unique across runs against the same database.
        String username = "user" + System.nanoTime();
        UserDto userDto = userService.getNewUserDto("APPLICANT", "EMS");
        userDto.setUsername(username);
        userDto.setEmail(username + "@localhost");
        userDto.setPassword("secret123");
        userDto.getUser().setFirstname("First");
        userDto.getUser().setLastname("Last");
        // The confirmation time is set directly, so the account starts out confirmed without the
        // mailed link.
        userDto.getUser().setConfirmedTime(new Date());
        userService.saveUserDto(userDto);

        assertTrue(userAuthenticationProviderService.processUserAuthentication(login(username, "secret123")));
        assertTrue(SecurityContextHolder.getContext().getAuthentication().getAuthorities().stream()
                .anyMatch(a -> a.getAuthority().equals("DASHBOARD")));

        // The loop count must equal login.attempts; with fewer wrong tries, the final right
        // password would not be locked out.
        for (int i = 0; i < 3; i++) {
            assertFalse(userAuthenticationProviderService.processUserAuthentication(login(username, "wrong")));
        }
        // the third wrong password locks the account out, the right one too until login.timeout has passed
        assertFalse(userAuthenticationProviderService.processUserAuthentication(login(username, "secret123")));
    }

    private static LoginContainer login(String username, String password) {
        LoginContainer loginContainer = new LoginContainer();
        loginContainer.setUsername(username);
        loginContainer.setPassword(password);
        // The type "EMS" matches the user created with getNewUserDto("APPLICANT", "EMS").
        loginContainer.setType("EMS");
        return loginContainer;
    }

    /** Makes a FacesContext the current one (the setter is protected). */
    private abstract static class CurrentFacesContext extends FacesContext {
        /**
         * Passing null removes the current instance, which is how clear() resets it.
         */
        static void set(FacesContext facesContext) {
            setCurrentInstance(facesContext);
        }
    }
}
