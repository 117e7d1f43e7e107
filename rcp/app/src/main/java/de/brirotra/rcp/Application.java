/*
 * The entry point Equinox runs. It can first log in to the app server, then creates the display
 * and runs the workbench until it closes, turning the workbench's return code into the
 * application's exit code. A failed login is only logged, so the workbench starts anyway.
 * Afterwards the display is disposed and the OSGi system bundle is stopped so the process ends.
 * stop() is the counterpart, for when the platform ends a running application.
 */
package de.brirotra.rcp;

import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.client.JBossClient;

import javax.security.auth.login.LoginException;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

/**
 * The RCP application that hosts the badge and alert plug-ins: one workbench window with a menu
 * (preferences, exit) and a status line. If the system property {@value #HOST_PROPERTY} names
 * the app server (e.g. http://localhost:8080), it logs in there first (user and password from
 * {@value #USER_PROPERTY} and {@value #PASSWORD_PROPERTY}), for the look-ups and leads of the
 * alert plug-in.
 */
public class Application implements IApplication {

	public static final String HOST_PROPERTY = "appserver.host";

	public static final String USER_PROPERTY = "appserver.user";

	public static final String PASSWORD_PROPERTY = "appserver.password";

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String host = System.getProperty(HOST_PROPERTY);
		if (host != null) {
			try {
				// User and password default to empty strings if their properties are missing. The
				// client object is not kept; only the login call is made.
				new JBossClient(host, System.getProperty(USER_PROPERTY, ""), System.getProperty(PASSWORD_PROPERTY, "")).login();
			}
			catch (LoginException e) {
				UtilErrorHandler.logError(e);
			}
		}

		Display display = PlatformUI.createDisplay();
		try {
			// Blocks until the workbench closes. A restart request becomes EXIT_RESTART and any
			// other code becomes EXIT_OK.
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			return returnCode == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		}
		finally {
			// Runs whether the workbench returned normally or threw.
			display.dispose();
			// rcp/run starts Equinox by java -jar org.eclipse.osgi, which keeps the framework (and Java) up after the application returns
			FrameworkUtil.getBundle(Application.class).getBundleContext().getBundle(Constants.SYSTEM_BUNDLE_ID).stop();
		}
	}

	@Override
	public void stop() {
		// There is nothing to close if the workbench never started or has already ended.
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// Closing must run on the UI thread, and syncExec waits for it. The disposed check covers
		// a display that was closed in the meantime.
		display.syncExec(() -> {
			if (!display.isDisposed()) {
				workbench.close();
			}
		});
	}

}
