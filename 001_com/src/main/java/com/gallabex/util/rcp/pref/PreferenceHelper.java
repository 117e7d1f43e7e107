/*
 * Works out where a ScopedPreferenceStore keeps its values on disk, from the scope named in the
 * path of its first preference node.
 */
package com.gallabex.util.rcp.pref;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Helpers for preference stores.
 */
public class PreferenceHelper {

	/**
	 * Returns the file in which the store keeps its values, e.g.
	 * ".../configuration/.settings/alert.prefs", or the path of its preference node if its scope
	 * has no location on disk.
	 */
	public static String extractLocation(ScopedPreferenceStore store) {
		// The first node of getPreferenceNodes(false) is taken as the store's own node.
		IEclipsePreferences node = store.getPreferenceNodes(false)[0];
		// The absolute path of a node is "/<scope>/<qualifier>".
		String scope = node.absolutePath().split("/")[1];
		IPath location = null;
		if (ConfigurationScope.SCOPE.equals(scope)) {
			location = ConfigurationScope.INSTANCE.getLocation();
		}
		else if (InstanceScope.SCOPE.equals(scope)) {
			location = InstanceScope.INSTANCE.getLocation();
		}
		// Any other scope, or a scope without a location, falls back to the node path, e.g.
		// "/default/alert".
		if (location == null) {
			return node.absolutePath();
		}
		return location.append(".settings").append(node.name() + ".prefs").toOSString();
	}

}
