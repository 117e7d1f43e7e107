/*
 * Gives one shared access point to the alert settings, kept in a configuration-scope store under
 * the qualifier from AlertPreferenceDefinition. The getters read the store on each call, so values
 * changed on the preference page apply to the next scan. save() writes the store out, and
 * initialize() fills it from the definition's fields.
 */
package de.brirotra.alert.pref;

import com.gallabex.util.rcp.error.UtilErrorHandler;
import com.gallabex.util.rcp.pref.AbstractPreference;
import com.gallabex.util.rcp.pref.PreferenceHelper;
import com.gallabex.util.rcp.pref.PreferenceInitializerHelper;

import java.io.IOException;

import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class AlertPreference extends AbstractPreference {

	/**
	 * The constructor is empty, so creating INSTANCE before PREFERENCE_STORE does not matter; it
	 * would matter if the constructor touched the store.
	 */
	private static final AlertPreference INSTANCE = new AlertPreference();

	private static final ScopedPreferenceStore PREFERENCE_STORE = new ScopedPreferenceStore(
		AlertPreferenceDefinition.SCOPE_CONTEXT,
		AlertPreferenceDefinition.QUALIFIER
	);


	// **************************************************************************
	// * Singleton
	// *

	public static AlertPreference getInstance() {
		return INSTANCE;
	}

	private AlertPreference() {
	}

	// *
	// * Singleton
	// **************************************************************************



	// **************************************************************************
	// * Overwrites of AbstractPreference
	// *

	@Override
	public ScopedPreferenceStore getPreferenceStore() {
		return PREFERENCE_STORE;
	}

	/**
	 * Diese Methode speichert die Preference auf der Festplatte
	 */
	@Override
	public void save() {
        System.out.println("Save alert preferences to: " + PreferenceHelper.extractLocation( getPreferenceStore() ));
		try {
			// An IOException is logged and swallowed, so callers cannot tell that saving failed.
			getPreferenceStore().save();
		}
		catch (IOException e) {
			UtilErrorHandler.logError(e);
		}
	}

    /**
     * Initialize preference store with the fields defined in {@link AlertPreferenceDefinition}.
     */
    @Override
    public void initialize() {
        PreferenceInitializerHelper.initializePreferences( getPreferenceStore(), AlertPreferenceDefinition.class );
    }

    // *
    // * Overwrites of AbstractPreference
    // **************************************************************************


    // **************************************************************************
    // * Getters
    // *

    public boolean isShowAlert() {
    	return getBoolean(AlertPreferenceDefinition.SHOW_ALERT);
    }

    public boolean isCreateLead() {
        return getBoolean(AlertPreferenceDefinition.CREATE_LEAD);
    }

    public Long getProgrammePointId() {
        return getLong(AlertPreferenceDefinition.PROGRAMME_POINT_ID);
    }

    /**
     * Boxed results let an unset value come back as null; AlertMaker checks this number for null
     * before using it.
     */
    public Integer getNumberOfCustomFieldToShow() {
        return getInteger(AlertPreferenceDefinition.NUMBER_OF_CUSTOM_FIELD_TO_SHOW);
    }

	public boolean isOnlineColorAlgorithm() {
		return getBoolean(AlertPreferenceDefinition.ONLINE_COLOR_ALGORITHM);
	}

    // * Getters
    // **************************************************************************


}
