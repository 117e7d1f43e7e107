/*
 * Base for a plug-in's preference classes. Subclasses supply the ScopedPreferenceStore and how to
 * save and reset it, and the typed getters read that store by each PreferenceField's key. Numbers
 * are stored as strings.
 */
package com.gallabex.util.rcp.pref;

import com.gallabex.util.StringHelper;

import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Base of the preference classes of a plug-in: typed access to the values of the
 * {@link PreferenceField}s in the plug-in's store.
 */
public abstract class AbstractPreference {

	public abstract ScopedPreferenceStore getPreferenceStore();

	/**
	 * Writes the values of the store to disk.
	 */
	public abstract void save();

	/**
	 * Sets every value of the store to its default.
	 */
	public abstract void initialize();


	public boolean getBoolean(PreferenceField field) {
		return getPreferenceStore().getBoolean(field.getKey());
	}


	/**
	 * @return the value, or null if it is not set
	 */
	public Long getLong(PreferenceField field) {
		String value = StringHelper.trim(getString(field));
		// A null from StringHelper.trim gives null. Any other text that is not a whole number
		// within long range makes Long.valueOf throw NumberFormatException.
		return value == null ? null : Long.valueOf(value);
	}


	/**
	 * @return the value, or null if it is not set
	 */
	public Integer getInteger(PreferenceField field) {
		String value = StringHelper.trim(getString(field));
		// The same rule in int range, e.g. "3000000000" throws here although getLong would accept
		// it.
		return value == null ? null : Integer.valueOf(value);
	}


	public String getString(PreferenceField field) {
		return getPreferenceStore().getString(field.getKey());
	}


	public void setValue(PreferenceField field, String value) {
		getPreferenceStore().setValue(field.getKey(), value);
	}

}
