/*
 * Collects the public static PreferenceField constants of a definition class by reflection and
 * registers a type-based default for each in a store. initializePreferences also resets every
 * current value to that default. It registers the defaults before calling setToDefault so that the
 * reset uses them.
 */
package com.gallabex.util.rcp.pref;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sets the defaults of the {@link PreferenceField}s that a definition interface (or class)
 * declares as static fields. The default follows the type: false, empty (not set), or the first
 * value of a RADIO field.
 */
public class PreferenceInitializerHelper {

	/**
	 * Sets the default of every preference field of the definition in the store.
	 */
	public static void initializeDefaultPreferences(IPreferenceStore store, Class<?> definition) {
		for (PreferenceField field : getPreferenceFields(definition)) {
			// If two fields share a key, the later one's default wins. The order comes from
			// Class.getFields.
			store.setDefault(field.getKey(), getDefaultValue(field));
		}
	}


	/**
	 * Sets the defaults and resets every preference field of the definition to its default.
	 */
	public static void initializePreferences(IPreferenceStore store, Class<?> definition) {
		initializeDefaultPreferences(store, definition);
		for (PreferenceField field : getPreferenceFields(definition)) {
			store.setToDefault(field.getKey());
		}
	}


	static String getDefaultValue(PreferenceField field) {
		switch (field.getType()) {
			case BOOL:
				return Boolean.FALSE.toString();
			case RADIO:
				String[][] labelsAndValues = field.getLabelsAndValues();
				// Rows {{"On","on"},{"Off","off"}} give "on". A RADIO field without rows gets "".
				return labelsAndValues != null && labelsAndValues.length > 0 ? labelsAndValues[0][1] : "";
			default:
				return "";
		}
	}


	static List<PreferenceField> getPreferenceFields(Class<?> definition) {
		List<PreferenceField> fields = new ArrayList<>();
		for (Field field : definition.getFields()) {
			// getFields sees public fields only, including those inherited from interfaces. The
			// exact type test skips fields declared as a subclass of PreferenceField.
			if (Modifier.isStatic(field.getModifiers()) && PreferenceField.class.equals(field.getType())) {
				try {
					// The null target works because the field is static.
					fields.add((PreferenceField) field.get(null));
				}
				catch (IllegalAccessException e) {
					// Rethrown unchecked so callers need not handle reflection errors.
					throw new IllegalStateException(e);
				}
			}
		}
		return fields;
	}

}
