/*
 * Holds the badge plugin's settings in one shared object backed by a configuration-scoped store
 * under the badge qualifier. Callers get it through getInstance, read or change the selected
 * reader module, and call save to write the store to disk.
 */
package de.brirotra.badge.preferences;

import com.gallabex.util.StringHelper;
import com.gallabex.util.rcp.error.UtilErrorHandler;
import com.gallabex.util.rcp.pref.AbstractPreference;
import com.gallabex.util.rcp.pref.PreferenceHelper;
import com.gallabex.util.rcp.pref.PreferenceInitializerHelper;

import java.io.IOException;

import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class BadgePreference extends AbstractPreference {

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final BadgePreference INSTANCE = new BadgePreference();
	private static final ScopedPreferenceStore PREFERENCE_STORE = new ScopedPreferenceStore(
		BadgePreferenceDefinition.SCOPE_CONTEXT, BadgePreferenceDefinition.QUALIFIER);

	/**
	 * Get the (single) instance of this preference object.
	 *
	 * @return the instance of the BadgePreference object.
	 */
	public static BadgePreference getInstance() {
		return INSTANCE;
	}

	private BadgePreference() {
	}

	/**
	 * Return the preference store.
	 *
	 * @return the preference store
	 */
	@Override
	public ScopedPreferenceStore getPreferenceStore() {
		return PREFERENCE_STORE;
	}

	public void save() {
		System.out.println("Save badge preferences to: " + PreferenceHelper.extractLocation(getPreferenceStore()));
		try {
			getPreferenceStore().save();
		}
		catch (IOException e) {
			// A failed save is only logged, so the caller carries on without knowing.
			UtilErrorHandler.logError(e);
		}
	}

	/**
	 * Initialize the preference store with default values.
	 */
	@Override
	public void initialize() {
		PreferenceInitializerHelper.initializePreferences(getPreferenceStore(), BadgePreferenceDefinition.class);
	}

	public String getProviderID() {
		return getString(BadgePreferenceDefinition.PROVIDER_ID);
	}

	public void setProviderID(String providerID) {
		setValue(BadgePreferenceDefinition.PROVIDER_ID, providerID);
	}

	public boolean isEnabled() {
		// The Disable radio entry stores an empty string, which this check uses to mean off.
		return StringHelper.isNotEmpty(getProviderID());
	}

}
