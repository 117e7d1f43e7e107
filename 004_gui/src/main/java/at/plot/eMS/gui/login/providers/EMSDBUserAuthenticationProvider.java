/*
 * Authenticates a login by passing its principal and credentials, as a fresh username/password
 * token, to an injected DAO-based Spring Security provider and returning that provider's result.
 */
package at.plot.eMS.gui.login.providers;

import at.plot.eMS.gui.login.emslogin.EMSAuthenticationProvider;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

/**
 * DB user.
 * 
 * 
 */
public class EMSDBUserAuthenticationProvider extends EMSAuthenticationProvider {

    /**
     * Must be set through the setter before authenticate runs, because the constructor only passes
     * the type to the superclass and leaves this field unset.
     */
    private DaoAuthenticationProvider daoAuthenticationProvider;

    public DaoAuthenticationProvider getDaoAuthenticationProvider() {
        return daoAuthenticationProvider;
    }

    public void setDaoAuthenticationProvider(DaoAuthenticationProvider daoAuthenticationProvider) {
        this.daoAuthenticationProvider = daoAuthenticationProvider;
    }

    public EMSDBUserAuthenticationProvider(String type) {
        super(type);
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // Copies only principal and credentials, so the details of the incoming token are not
        // carried into the new one.
        UsernamePasswordAuthenticationToken auth = new UsernamePasswordAuthenticationToken(
                authentication.getPrincipal(), authentication.getCredentials());

        return daoAuthenticationProvider.authenticate(auth);
    }
}
