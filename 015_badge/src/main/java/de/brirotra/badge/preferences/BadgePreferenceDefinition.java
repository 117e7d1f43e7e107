package de.brirotra.badge.preferences;

import com.gallabex.util.rcp.pref.PreferenceField;
import com.gallabex.util.rcp.pref.PreferenceType;

import de.brirotra.badge.Activator;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IScopeContext;

public interface BadgePreferenceDefinition {

	final IScopeContext SCOPE_CONTEXT = ConfigurationScope.INSTANCE;
	public static final String QUALIFIER = "badge";
	
	
	/**
	 * Preference field for the selected badge reader module
	 */
	public final static PreferenceField PROVIDER_ID = new PreferenceField(
		QUALIFIER, "providerId", PreferenceType.RADIO )
		.label("Badge reader module")
		.labelsAndValues(getLabelsAndValues());

	
	/**
	 * Internal helper method to fill {@link #PROVIDER_ID}
	 * with the available providers
	 */
	private static String[][] getLabelsAndValues(){
		// Runs once, when PROVIDER_ID is initialized, so only providers known to the Activator at
		// that moment become choices.
		String[][] providerInfo = Activator.getDefault().getProviderInformations();
		
		// One extra row for the leading "Disable" entry, e.g. 3 providers give 4 rows.
		String[][] labelsAndValues = new String[providerInfo.length + 1][2]; 
		
		// first entry disables the badge reader
		labelsAndValues[0] = new String[]{"Disable", ""};
		
		for (int i = 0; i < providerInfo.length; i++) {
			// Each row is used as a {label, value} pair and is shared with the Activator's array,
			// not copied.
			labelsAndValues[i + 1] = providerInfo[i];
		}
		
		return labelsAndValues;
	}


}
