/*
 * Loads default values for the alert settings into the shared alert store, taking them from the
 * fields declared in AlertPreferenceDefinition.
 */
package de.brirotra.alert.pref;

import com.gallabex.util.rcp.pref.PreferenceInitializerHelper;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Initialisiert die Default-Preferences aus den Feldern von {@link AlertPreferenceDefinition}.
 */
public class AlertPreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		PreferenceInitializerHelper.initializeDefaultPreferences( 
			AlertPreference.getInstance().getPreferenceStore(), 
			AlertPreferenceDefinition.class
		);
	}

}
