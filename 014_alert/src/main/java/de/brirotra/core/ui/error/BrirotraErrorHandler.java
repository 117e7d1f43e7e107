/*
 * Both overloads pass their arguments unchanged to the matching UtilErrorHandler.handleError;
 * nothing is added, filtered or caught here.
 */
package de.brirotra.core.ui.error;

import com.gallabex.util.rcp.error.UtilErrorHandler;

/**
 * Reports errors of the brirotra plug-ins: logs them and shows them to the user.
 */
public class BrirotraErrorHandler {

	public static void handleError(String pluginId, String className, Throwable throwable) {
		UtilErrorHandler.handleError(pluginId, className, throwable);
	}


	/**
	 * @param message shown instead of the throwable's own message
	 */
	public static void handleError(String pluginId, String className, Throwable throwable, String message) {
		UtilErrorHandler.handleError(pluginId, className, throwable, message);
	}

}
