/*
 * Stores a named value in the current Spring Web Flow conversation scope; the context comes from a
 * thread-bound holder, so calls must occur inside an active flow request.
 */
package at.plot.eMS.gui.context;

import org.springframework.stereotype.Component;
import org.springframework.webflow.execution.RequestContext;
import org.springframework.webflow.execution.RequestContextHolder;

@Component("webflowUtil")
public class WebflowUtil {

	public void setConversationScopeVar(String var, Object value) {
		RequestContext requestContext = RequestContextHolder.getRequestContext();
		
		requestContext.getConversationScope().put(var, value);
	}
}
