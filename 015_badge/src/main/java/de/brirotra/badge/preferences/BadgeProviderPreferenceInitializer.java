/*
 * Eclipse calls initializeDefaultPreferences here, which seeds default values into the shared
 * badge store from the fields declared in BadgePreferenceDefinition.
 */
package de.brirotra.badge.preferences;

import com.gallabex.util.rcp.pref.PreferenceInitializerHelper;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

public class BadgeProviderPreferenceInitializer extends AbstractPreferenceInitializer {

	public BadgeProviderPreferenceInitializer() {
	}

	@Override
	public void initializeDefaultPreferences() {
		PreferenceInitializerHelper.initializeDefaultPreferences(
			BadgePreference.getInstance().getPreferenceStore(),
			BadgePreferenceDefinition.class);
	}
}
