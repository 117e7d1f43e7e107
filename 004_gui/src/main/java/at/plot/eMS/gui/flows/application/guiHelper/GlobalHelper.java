/*
 * Supplies session-scoped view helpers: the session timeout in milliseconds, timeout warning
 * messages on the current FacesContext, and whether more than one content language is configured;
 * each value is read at call time and nothing is cached.
 */
package at.plot.eMS.gui.flows.application.guiHelper;

import at.plot.eMS.gui.config.IUiConfig;
import at.plot.eMS.services.context.ApplicationSettings;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Session-scoped helper for actions such as onIdle and onActive. It can be
 * called from views using #{globalHelper.method}.
 */
@Component("globalHelper")
@Scope("session")
public class GlobalHelper implements Serializable {

	@Autowired
	ApplicationSettings applicationSettings;

	@Autowired
	IUiConfig uiConfig;

	private static final long serialVersionUID = 6334868082870242381L;

	/**
	 * 
	 * @return session timeout time in milliseconds
	 */
	public int getSessionTimeoutMillis() {
		FacesContext context = FacesContext.getCurrentInstance();
		// Passing true creates a session if none exists yet.
		HttpSession session = (HttpSession) context.getExternalContext()
				.getSession(true);

		// The interval is in seconds, so 1800 becomes 1,800,000; a negative interval stays
		// negative.
		return (session.getMaxInactiveInterval() * 1000);
	}

	/**
	 * Adds the session timeout warning messages.
	 */
	public void onIdle() {

		// A null client id makes this a global message; the same title and text are then added
		// again with WARN severity.
		FacesContext.getCurrentInstance().addMessage(
				null,
				new FacesMessage(FacesMessage.SEVERITY_INFO, uiConfig
						.getValue("misc.sessiontimeout.warningtitle.label"),
						uiConfig.getValue("misc.sessiontimeout.warning.label")));

		FacesContext.getCurrentInstance().addMessage(
				null,
				new FacesMessage(FacesMessage.SEVERITY_WARN, uiConfig
						.getValue("misc.sessiontimeout.warningtitle.label"),
						uiConfig.getValue("misc.sessiontimeout.warning.label")));
	}

	public void onActive() {
	}

	public boolean hasMoreThanOneLanguage() {
		// A count of 0 or 1 gives false.
		if (applicationSettings.getLanguagesContentCount() > 1) {
			return true;
		} else {
			return false;
		}
	}

}
