/*
 * Turns the "status" value left in the Web Flow flow scope into a JSF message for the login page.
 */
package at.plot.eMS.gui.login.container;

import at.plot.eMS.gui.util.EMSUtil;

import java.io.Serializable;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.webflow.execution.RequestContextHolder;

/**
 * Shows the registration status message taken from the flow scope.
 */
@Component("loginGetParms")
@Scope("request")
public class LoginGetParms implements Serializable {

    private static final long serialVersionUID = 5346241554809024535L;

    // Get status
    public void displayMsg() {
	// Only "error" and "ok" produce a message; a null or any other status shows nothing. Putting
	// the literal first keeps a null status from failing.
	String status = (String) RequestContextHolder.getRequestContext().getFlowScope().get("status");

	if ("error".equals(status)) {
	    String msg = "Unable to complete registration. Please contact administrator.";
	    EMSUtil.showErrorMessage(msg, msg);
	} else if ("ok".equals(status)) {
	    String msg = "Registration successful. Please login";
	    EMSUtil.showInfoMessage(msg, msg);
	}
    }
}
