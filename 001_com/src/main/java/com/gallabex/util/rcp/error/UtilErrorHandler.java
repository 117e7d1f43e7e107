/*
 * Sends errors of RCP plug-ins to the Eclipse status machinery. logError only writes an ERROR
 * status to the log of the bundle that loaded this class. handleError builds an ERROR status under
 * the caller's plug-in id and passes it to the StatusManager to log and show. The three-argument
 * handleError delegates with a null message.
 */
package com.gallabex.util.rcp.error;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Reports errors of RCP plug-ins: to the platform log and, for handled errors, to the user. The
 * methods may be called from any thread.
 */
public class UtilErrorHandler {

	private static final String PLUGIN_ID = "com.gallabex.util";


	/**
	 * Writes the throwable to the platform log.
	 */
	public static void logError(Throwable throwable) {
		ILog log = Platform.getLog(UtilErrorHandler.class);
		// String.valueOf gives the throwable's toString, or "null" for a null throwable, so the
		// status text is never null. The status is filed under this plug-in's id, not the
		// caller's.
		log.log(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(throwable), throwable));
	}


	/**
	 * Logs the throwable and shows it to the user, with its own message.
	 *
	 * @param pluginId  id of the plug-in in which the error occurred
	 * @param className name of the class in which the error occurred
	 */
	public static void handleError(String pluginId, String className, Throwable throwable) {
		handleError(pluginId, className, throwable, null);
	}


	/**
	 * Logs the throwable and shows it to the user with the message (or the throwable's own one if
	 * the message is null).
	 */
	public static void handleError(String pluginId, String className, Throwable throwable, String message) {
		String text = message != null ? message : String.valueOf(throwable);
		IStatus status = new Status(IStatus.ERROR, pluginId, className + ": " + text, throwable);
		// LOG | SHOW asks the manager both to log and to show. The text is the class name, a colon
		// and the message, e.g. "Foo: java.io.IOException".
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.SHOW);
	}

}
