/*
 * Completes a registration from a request that carries uid and hash parameters. The uid is parsed
 * as an integer and passed with the hash to the register service. The request is then forwarded to
 * the login page with status ok or error, depending on the service's boolean answer. A request
 * missing either parameter fails with a runtime exception.
 */
package at.plot.eMS.gui.servlet;

import at.plot.eMS.services.interfaces.IRegisterService;

import java.io.IOException;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpRequestHandler;

@Component("registerServlet")
/**
 * Servlet to complete a registration.
 * 
 * 
 */
public class RegisterServlet implements HttpRequestHandler {

	@Autowired
	private IRegisterService registerService;

	public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// get parameters
		Map<String, String[]> parameterMap = request.getParameterMap();
		// Only checks that both keys are present, so an empty or non-numeric uid passes this check
		// and then fails in Integer.valueOf with a NumberFormatException.
		if (parameterMap.containsKey("uid") && parameterMap.containsKey("hash")) {

			String uid = null;
			// read user id
			try {
				uid = request.getParameter("uid");
			} catch (final Exception e) {
				throw new RuntimeException(new StringBuilder("Unable to load user with id: ").append(uid).append(".")
						.toString());
			}

			// start regsitration
			if (this.registerService.completeRegistration(Integer.valueOf(uid), request.getParameter("hash"))) {
				// forward with status ok
				forward(request, response, "/app/login?status=ok");
			} else {
				// forward with status error
				forward(request, response, "/app/login?status=error");
			}
		} else {
			throw new RuntimeException("Invalid parameters.");
		}
	}

	/**
	 * Forwards on the server side, so the browser keeps its original URL and the status reaches
	 * the login page only as a query parameter.
	 */
	private void forward(HttpServletRequest request, HttpServletResponse response, String url) throws ServletException,
			IOException {
		RequestDispatcher dispatcher = request.getRequestDispatcher(url);
		dispatcher.forward(request, response);
	}
}
