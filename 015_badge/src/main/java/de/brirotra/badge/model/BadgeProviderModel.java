package de.brirotra.badge.model;

import com.gallabex.util.model.Model;
import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.badge.Activator;
import de.brirotra.badge.preferences.BadgePreference;
import de.brirotra.badge.preferences.BadgePreferenceDefinition;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Model to manage the badge preferences. This way other components - like the {@link Activator}
 * - can react on changes of the settings.
 */
public class BadgeProviderModel extends Model<BadgePreference> implements IPropertyChangeListener {

	private static BadgeProviderModel singleton = null;


	private BadgeProviderModel() {
		super();
	}


	/**
	 * Returns an instance of this class.
	 */
	public static BadgeProviderModel getInstance() {
		// The first call creates the instance and registers it as a preference listener. Later
		// calls return that same instance.
		if ( singleton == null ) {
			singleton = new BadgeProviderModel();
			singleton.init();
		}
		return singleton;
	}


	/**
	 * Create Listener
	 */
	private void init() {
		BadgePreference.getInstance().getPreferenceStore().addPropertyChangeListener(this);
	}


	@Override
	protected BadgePreference getModelDataFromServer() {
		// The model data is the BadgePreference instance itself.
		return BadgePreference.getInstance();
	}


	public void propertyChange(PropertyChangeEvent event) {
		// Only a change of the provider id refreshes the model and so notifies its listeners.
		// Other preference keys are ignored here.
		if ( BadgePreferenceDefinition.PROVIDER_ID.getKey().equals(event.getProperty()) ) {
			try {
				refresh();
			}
			catch (Exception e) {
				UtilErrorHandler.handleError(Activator.PLUGIN_ID, this.getClass().getName(), e);
			}
		}
	}
}
