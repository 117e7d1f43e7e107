/*
 * Finds the configuration directory when the web application starts and hands it to
 * PlotConfigLocator. It then sets up Log4J from the properties file that the locator names under
 * "eMS-gui". The home path is set before the locator is created and read, and that order must
 * stay. A missing EMS_HOME stops startup with an exception, while a failure to set up logging is
 * only printed and startup continues.
 */
package at.plot.eMS.gui.listener;

import at.plot.eMS.commons.config.PlotConfigLocator;
import at.plot.eMS.commons.exception.PlotException;
import at.plot.eMS.commons.logging.LogUtil;
import at.plot.eMS.gui.context.IUserSession;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.beans.factory.annotation.Autowired;

public class StartupListener implements ServletContextListener{

	@Autowired
	IUserSession userSession;
	
	@Override
	public void contextDestroyed(ServletContextEvent arg0) {}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		String configUrl = "";
		
		// Lookup order is the servlet init parameter, then the environment variable, then the JVM
		// system property; the first non-null value is used.
		if(event.getServletContext().getInitParameter("EMS_HOME") != null) {
			configUrl = event.getServletContext().getInitParameter("EMS_HOME");
		} else if(System.getenv("EMS_HOME") != null) {
			configUrl = System.getenv("EMS_HOME");
		} else if(System.getProperty("EMS_HOME") != null) {
			configUrl = System.getProperty("EMS_HOME");
		} else {
			throw new RuntimeException("The environment variable EMS_HOME was not found");
		}
		
		// Either slash style counts as a trailing separator. Where the separator is "/", both
		// "/opt/ems" and "/opt/ems/" become "/opt/ems/conf/".
		if(!(configUrl.endsWith("\\") || configUrl.endsWith("/"))) {
			configUrl += File.separator;
		}
		configUrl += "conf" + File.separator;
		
		System.out.println("---------------------------------------------------------------------------------------------");
		System.out.println("eMS Startup - using configuration directory at:");
		System.out.println("                                               "+configUrl);
		System.out.println("---------------------------------------------------------------------------------------------");
		
		PlotConfigLocator.setPlotHome(configUrl);
		
		// configure logging
		try {
			new PlotConfigLocator();
			String log4JPropertyFile = PlotConfigLocator.getAsString("eMS-gui", "log4j.properties");
			LogUtil.initLogging(log4JPropertyFile);
			if(userSession != null) {
	        	LogUtil.informationLog(LogUtil.INFO, 5, userSession.getUser(), this.getClass().getName(), "contextInitialized(ServletContextEvent arg0)", "Log4J successfully configured", null);
	        } else {
	        	LogUtil.informationLog(LogUtil.INFO, 5, "NO USER", this.getClass().getName(), "contextInitialized(ServletContextEvent arg0)", "Log4J successfully configured", null);
	        }
		} catch (PlotException e) {
			System.err.println("Log4J could not be configured");
			e.printStackTrace();
		}

	}

}
