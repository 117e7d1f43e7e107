/*
 * Early-startup hook whose earlyStartup method has an empty body.
 */
package de.brirotra.badge;

import org.eclipse.ui.IStartup;

public class Startup implements IStartup {

	public void earlyStartup() {
	}

}
