/*
 * Runs a form login end to end: it refuses locked-out users, hashes the password, authenticates
 * through EMSAuthenticationManager, stores the result in the security context and fills the user
 * session. Failed attempts are counted per username in the map from
 * applicationSettings.getLoginAttempts(). isLoginAllowed reads that map, addLoginAttempt grows it
 * and resetLoginAttempts clears it. Limits come from the login.attempts and login.timeout
 * settings, with fixed defaults.
 */
package at.plot.eMS.gui.login.emslogin;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.utils.Utils;
import at.plot.eMS.db.entity.User;
import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.gui.context.IUserSession;
import at.plot.eMS.gui.login.container.LoginContainer;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;
import at.plot.eMS.services.dto.LoginAttemptsDto;
import at.plot.eMS.services.interfaces.IUserService;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component("userAuthenticationProviderService")
public class UserAuthenticationProviderService implements IUserAuthenticationProviderService{
	
	@Autowired
    private EMSAuthenticationManager authenticationManager;
	
	@Autowired
	private IUiConfig uiConfig;
	
	@Autowired
	private IUserSession userSession;
	
	@Autowired
	private IUserService userService;
	
	@Autowired
	private IDataCache dataCache;
	
	@Autowired
	private IApplicationSettings applicationSettings;

	@Autowired
	private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;
	
	public boolean processUserAuthentication(LoginContainer user) {
		return processUserAuthentication(user, true);
	}
	
	/**
	 * mayRetry is true only on the first call, so a Hibernate session failure can repeat the whole
	 * login at most once.
	 */
	private boolean processUserAuthentication(LoginContainer user, boolean mayRetry) {
		
		boolean retry = false;
		// Keeps the plain password because the hashing below overwrites it in the container. A
		// retry must start from this value, or it would hash the hash.
		String password = user.getPassword();
		
		try {
			
			// The lockout check runs before hashing and authentication, and its DisabledException
			// is never counted as another bad attempt.
			if( !isLoginAllowed(user) ) {
				throw new DisabledException(uiConfig.getValue("login.form.tooManyIncorrectAttempts.label"));
			}
			
			if( !Utils.isEmpty(user.getPassword()) ) {
				user.setPassword( Utils.getHashedString( user.getPassword() ) );
			}
			EMSAuthentication request = new EMSAuthentication(user);

			Authentication result = authenticationManager.authenticate(request);
			
			SecurityContextHolder.getContext().setAuthentication(result);
			
			User loggedInUser = userService.getUserByUsername(result.getName());
			
			String language = loggedInUser.getLanguage();
			
			// The GUI language falls back to the cache default when the user has none or it is not
			// a GUI language. The content language then falls back separately, so a user can get a
			// chosen GUI language together with the default content language.
			if( Utils.isEmpty(language) || !dataCache.inGuiLanguages(language) ){
				language = dataCache.getGuiDefaultLanguage();
			}
			
			if( loggedInUser.getLockedTime() != null && loggedInUser.getLockedTime().before(Utils.getNow()) ){
				throw new DisabledException(uiConfig.getValue("login.form.AccountIsLocked.label"));
			}
			
			if( loggedInUser.getConfirmedTime()==null ) {
				throw new DisabledException(uiConfig.getValue("AccountHasNotBeenConfirmedYet.label"));
			}
			
			String contentlanguage = language;
			
			if( !dataCache.inContentLanguages(language) )
			{
				contentlanguage = dataCache.getContentDefaultLanguage();
			}
			 
			
			userSession.setLanguage(language);
			userSession.setContentlanguage(contentlanguage);
			userSession.setUser(result.getName());
			userSession.setName(loggedInUser.getFirstname());
			userSession.setLastName(loggedInUser.getLastname());
			userSession.setTitle(loggedInUser.getTitle());
			userSession.setUserId(loggedInUser.getId());
			userSession.setSignature( loggedInUser.getSignature());
			userSession.setEmail( loggedInUser.getEmail() );
			userSession.setShowCalendar( loggedInUser.getShowCalendar() );
			userSession.setShowMailbox( loggedInUser.getShowMailbox() );
			userSession.setShowProjects( loggedInUser.getShowProjects() );
			
			// Only a complete success clears the user's failed-attempt record.
			resetLoginAttempts(user);
			
			return true;
			
	    } catch (AuthenticationException e) {
	    	
	    	// retry when the Hibernate session could not be opened
	    	if(!mayRetry || !e.getMessage().startsWith("Could not open Hibernate Session for transaction;")) {
		        // Every failure that is not retried shows the same generic message and drops the
		        // stored authentication. The attempt is counted only for BadCredentialsException.
		        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, uiConfig.getValue("login.form.Sorry,LoginFailed.label"), uiConfig.getValue("login.form.Sorry,LoginFailed.label")));
		
		        SecurityContextHolder.clearContext(); 
		
		        if( e instanceof BadCredentialsException ) {
			        addLoginAttempt(user);
		        }
	        } else {
	        	// Reached only on the first call, when the message starts with the Hibernate
	        	// session text.
	        	retry = true;
	        }
	    }
		if(retry) {
			user.setPassword(password);
			return this.processUserAuthentication(user, false);
		}
		
		return false;
	}
	
	private boolean isLoginAllowed(LoginContainer user){
		
		if( !applicationSettings.getLoginAttempts().containsKey( user.getUsername() ) ){
			return true;
		}else{
			LoginAttemptsDto loginAttemptsDto = applicationSettings.getLoginAttempts().get( user.getUsername() );
	        // Allowed while the count is below the limit or the latest attempt is older than the
	        // wait period. With the defaults of 3 attempts and 300 seconds, a count of 3 with the
	        // last attempt 120 seconds ago is refused. The same count 301 seconds later is
	        // allowed, though the count stays until a successful login.
	        if( loginAttemptsDto.getCountAttempts() < getAttempts() || loginAttemptsDto.getLatestLoginAttempt().before( Utils.getNowPlusSeconds( -getSecondsToWait() ) ) ){
	        	//user can try to log in
	        	return true;
	        }else{
	        	return false;
	        }
		}

	}
	
	private void addLoginAttempt(LoginContainer user){

		// The first failure creates a new record, and later failures increment the existing one.
		if( applicationSettings.getLoginAttempts().containsKey( user.getUsername() ) ){
			LoginAttemptsDto loginAttemptsDto = null;
			loginAttemptsDto = applicationSettings.getLoginAttempts().get( user.getUsername() );
			loginAttemptsDto.addAttempt();  
		} else {
			applicationSettings.getLoginAttempts().put( user.getUsername(), new LoginAttemptsDto() );
		}
	}

	private void resetLoginAttempts(LoginContainer user){
		
		if( applicationSettings.getLoginAttempts().containsKey( user.getUsername() ) ){
			applicationSettings.getLoginAttempts().remove(user.getUsername());
		}
	}

	
	public EMSAuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}


	public void setAuthenticationManager(EMSAuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}
	
	private int getAttempts() {
		try {
			// Any failure to read or parse login.attempts, such as a missing or non-numeric value,
			// falls back to 3.
			return Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("login.attempts"));
		} catch (Exception e) {
			return 3;
		}
	}
	
	private int getSecondsToWait() {
		try {
			// Same fallback rule for login.timeout, in seconds, defaulting to 300.
			return Integer.parseInt(commonsConfigurationFactoryBean.getConfiguration().getString("login.timeout"));
		} catch (Exception e) {
			return 300;
		}
	}
	
	public void onUserLanguageChange(ValueChangeEvent event){
		// The new GUI language is used as chosen, while the content language falls back to the
		// default if needed. The raw new value is saved for the session's user id.
		String language = (String)event.getNewValue();
		String contentlanguage = language;
		if( !dataCache.inContentLanguages(language) )
		{
			contentlanguage = dataCache.getContentDefaultLanguage();
		}

		userSession.setLanguage(language);
		userSession.setContentlanguage(contentlanguage);
		userService.saveLanguage(userSession.getUserId(), (String)event.getNewValue());
	}
}
