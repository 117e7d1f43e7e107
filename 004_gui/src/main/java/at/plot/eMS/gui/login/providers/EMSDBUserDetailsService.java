/*
 * Looks up a user by name within the authentication type fixed at construction, handing both to
 * IUserService, which returns the UserDetails.
 */
package at.plot.eMS.gui.login.providers;

import at.plot.eMS.services.interfaces.IUserService;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Loads a user of one authentication type for the DAO provider of EMSDBUserAuthenticationProvider:
 * the stored credential and the privilege keys as authorities.
 */
public class EMSDBUserDetailsService implements UserDetailsService {

    private final String type;

    private IUserService userService;

    public EMSDBUserDetailsService(String type) {
        this.type = type;
    }

    /**
     * Must be called before loadUserByUsername. Until then the field is null and the lookup fails
     * with a NullPointerException.
     */
    public void setUserService(IUserService userService) {
        this.userService = userService;
    }

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        return userService.getUserByUsername(username, type);
    }
}
