package de.brirotra.badge;

import com.gallabex.util.model.ModelEvent;
import com.gallabex.util.model.ModelListener;
import com.gallabex.util.rcp.error.UtilErrorHandler;

import de.brirotra.badge.consumer.IBarcodeConsumer;
import de.brirotra.badge.model.BadgeProviderModel;
import de.brirotra.badge.preferences.BadgePreference;
import de.brirotra.badge.provider.BarcodeProviderFailedException;
import de.brirotra.badge.provider.IBarcodeProvider;
import de.brirotra.badge.provider.IBarcodeProviderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin implements ModelListener {

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "de.brirotra.badge";

	/**
	 * The constants defining the icons
	 */
	private static final String ICON_PATH_ACTIVE			= "icons/full/elcl16/active.gif";
	private static final String ICON_PATH_INACTIVE		  = "icons/full/elcl16/inactive.gif";

	public static final String IMG_ACTIVE				   = "active";
	public static final String IMG_INACTIVE				 = "inactive";

	/**
	 * The shared instance
	 */
	private static Activator plugin;

	/**
	 * The IBarcodeProvider in use
	 */
	private IBarcodeProvider barcodeProvider;

	/**
	 * List for registered IBarcodeConsumers
	 */
	private List<IBarcodeConsumer> consumerList = new CopyOnWriteArrayList<IBarcodeConsumer>();
	
	private BadgeProviderModel badgeProviderModel;


	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// The shared instance is set only after the superclass has started, so getDefault()
		// returns null until then and again after stop.
		super.start(context);
		plugin = this;

		// Load preferences
		getPreferenceStore().getString("dummy");

		// setup the image registry
		getImageRegistry().put(IMG_ACTIVE, getImageDescriptor(ICON_PATH_ACTIVE));
		// These keys are what BadgeStatusLineContributionItem looks up to show the enabled or
		// disabled state.
		getImageRegistry().put(IMG_INACTIVE, getImageDescriptor(ICON_PATH_INACTIVE));

		// Consumers are loaded before the provider starts, so the first forwarded event already
		// finds them in the list.
		registerConsumers();
		
		badgeProviderModel = BadgeProviderModel.getInstance();
		badgeProviderModel.addListener(this);

		activateProvider();
	}

	/**
	 * Any model change stops the running provider and builds a new one from the current
	 * preferences, even if the provider id is unchanged.
	 */
	public void dataChange(ModelEvent event) {
		disposeProvider();
		activateProvider();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The provider is stopped first, so it fires no more events once the plug-in begins
		// shutting down.
		disposeProvider();
		super.stop(context);

		badgeProviderModel.removeListener(this);
		
		plugin = null;
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(Activator.PLUGIN_ID, path);
	}

	public Image getImage(String imageKey) {
		return getImageRegistry().get(imageKey);
	}

	/**
	 * Creates and activates the provider with id stored in BadgePreference
	 */
	private void activateProvider() {
		//get the data from the preferences.
		boolean enabled = BadgePreference.getInstance().isEnabled();
		String providerID = BadgePreference.getInstance().getProviderID();

		if (enabled) {
			// This is null when no extension has this id or loading failed; then no provider runs
			// until the next model change.
			barcodeProvider = getProvider(providerID);
			if (barcodeProvider != null) {
				try {
					// The listener is attached only after start() returns, so events fired during
					// start are not forwarded. If start throws, barcodeProvider stays assigned,
					// and disposeProvider still calls stop on it.
					barcodeProvider.start();

					/*
					 * When events fire, they should be immediately forwarded to the connected consumers unchanged.
					 */
					barcodeProvider.addBarcodeProviderListener(new IBarcodeProviderListener() {
						public void handleBarcodeEvent(IBarcodeEvent event) {
							forwardBadgeEvent(event);
						}
					});
				} catch (BarcodeProviderFailedException e) {
					UtilErrorHandler.handleError(PLUGIN_ID, this.getClass().getName(), e);
				}
			}
		}
	}

	/**
	 * Creates the provider class from desired id string.
	 * @param id String of the desired id
	 * @return The provider class
	 */
	private IBarcodeProvider getProvider(String id) {
		IBarcodeProvider result = null;

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] providers = extensionRegistry.getConfigurationElementsFor(PLUGIN_ID, "badgeIdProvider");

		// find active provider id by looking through all configuration elements
		for (IConfigurationElement provider : providers) {
			// The loop does not stop at a match. If several extensions share the id, each is
			// instantiated and the last one is kept.
			if (id.equals(provider.getAttribute("id"))) {
				try {
					// dynamic load
					result = (IBarcodeProvider) provider.createExecutableExtension("class");
				}
				catch (CoreException e) {
					UtilErrorHandler.handleError(PLUGIN_ID, this.getClass().getName(), e, "Could not load provider class");
				}
			}
		}
		return result;
	}

	/**
	 * Shuts down the current barcode provider
	 */
	private void disposeProvider() {
		if (barcodeProvider != null) {
			barcodeProvider.stop();
			barcodeProvider = null;
		}
	}

	/**
	 * Register available Consumers to listen to events from the currently selected provider. If the currently used
	 * Provider is not available, the consumer will not fire any events.
	 */
	protected void registerConsumers() {
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] consumers = extensionRegistry.getConfigurationElementsFor(PLUGIN_ID, "badgeIdConsumer");

		// A consumer that fails to load is reported and skipped, and the remaining consumers still
		// load.
		for (IConfigurationElement consumerElement : consumers) {
			try {
				// dynamic load of consumer
				IBarcodeConsumer consumer = (IBarcodeConsumer) consumerElement.createExecutableExtension("class");
				addBadgeIdConsumer(consumer);
			}
			catch (CoreException e) {
				UtilErrorHandler.handleError(PLUGIN_ID, this.getClass().getName(), e, "Could not load provider class");
			}
		}
	}


	/**
	 * Adds the given consumer to the list of registered consumers
	 * @param consumer IBarcodeConsumer
	 */
	public void addBadgeIdConsumer(IBarcodeConsumer consumer) {
		consumerList.add(consumer);
	}


	/**
	 * Adds the given consumer at a specific position to the list of registered consumers
	 * @param consumer IBarcodeConsumer
	 */
	public void addBadgeIdConsumer(int position, IBarcodeConsumer consumer) {
		// The position must be between 0 and the current size, otherwise add throws
		// IndexOutOfBoundsException. Position 0 receives events before all others.
		consumerList.add(position, consumer);
	}


	/**
	 * extract the loaded badgeProviders from the extension point
	 * @return List of the loaded providers
	 */
	public List<String> getProviderNames() {
		List<String> result = new ArrayList<String>();

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] providers = extensionRegistry.getConfigurationElementsFor(PLUGIN_ID, "badgeIdProvider");
		for (IConfigurationElement provider : providers) {
			// Names come in registry order, and the entry is null where an extension has no name
			// attribute.
			result.add(provider.getAttribute("name"));
		}

		return result;
	}

	/**
	 * extract informations about all loaded providers from the extension registry
	 * @return array of name and id pairs of the loaded providers
	 */
	public String[][] getProviderInformations() {
		List<String> ids = new ArrayList<String>();
		List<String> names = new ArrayList<String>();

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IConfigurationElement[] providers = extensionRegistry.getConfigurationElementsFor(PLUGIN_ID, "badgeIdProvider");
		for (IConfigurationElement provider : providers) {
			ids.add(provider.getAttribute("id"));
			names.add(provider.getAttribute("name"));
		}

		// Each row is {name, id}, with the name first, in registry order. For example, two
		// providers give a 2x2 array.
		String[][] result = new String[ids.size()][2];
		for (int idx = 0; idx < ids.size(); idx++) {
			result[idx][0] = names.get(idx);
			result[idx][1] = ids.get(idx);
		}

		return result;
	}

	/**
	 * Forwards given IBarcodeEvent to the registered IBarcodeConsumers
	 * @param event IBarcodeEvent
	 */
	protected void forwardBadgeEvent(IBarcodeEvent event) {
		// sending IBarcodeEvent to all IBarcodeConsumers
		for (IBarcodeConsumer consumer : consumerList) {
			// Consumers run synchronously in list order on the provider's calling thread. An
			// exception from one consumer stops delivery to the later ones.
			consumer.handleBarcodeEvent(event);
		}
	}

}
