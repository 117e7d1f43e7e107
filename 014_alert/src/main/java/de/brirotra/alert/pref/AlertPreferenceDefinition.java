/*
 * Declares the five alert settings as preference fields, each with its key, type and label, all
 * under the qualifier "alert" in configuration scope. The store, the default initializer and the
 * preference page all use these same constants. The initializer takes the whole class, while the
 * page lists each field itself.
 */
package de.brirotra.alert.pref;

import com.gallabex.util.rcp.pref.PreferenceField;
import com.gallabex.util.rcp.pref.PreferenceType;

import de.brirotra.alert.AlertLabel;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IScopeContext;

public interface AlertPreferenceDefinition {

	IScopeContext SCOPE_CONTEXT = ConfigurationScope.INSTANCE;

	String QUALIFIER = "alert";

	PreferenceField SHOW_ALERT = new PreferenceField(QUALIFIER, "showAlert", PreferenceType.BOOL)
			.label(AlertLabel.ShowAlert);

	PreferenceField CREATE_LEAD = new PreferenceField(QUALIFIER, "createLead", PreferenceType.BOOL)
	        .label(AlertLabel.CreateLead);

	PreferenceField PROGRAMME_POINT_ID = new PreferenceField(QUALIFIER, "programmePointId", PreferenceType.LONG)
	        .label(AlertLabel.IDOfProgrammePoint);

	// Hiermit kann ausgewählt werden, welches Custom-Feld angezeigt werden soll
	PreferenceField NUMBER_OF_CUSTOM_FIELD_TO_SHOW = new PreferenceField(QUALIFIER, "numberOfCustomFieldToShow", PreferenceType.INTEGER)
	        .label(AlertLabel.NumberOfCustomFieldToShow)
            .min(1)
            .max(100);

	// Wenn hier true, dann wird GRUEN nur bei online angezeigt, sonst ROT.
	PreferenceField ONLINE_COLOR_ALGORITHM = new PreferenceField(QUALIFIER, "onlineColorAlgorithm", PreferenceType.BOOL)
	        .label(AlertLabel.OnlyOnlineGreen);

}
