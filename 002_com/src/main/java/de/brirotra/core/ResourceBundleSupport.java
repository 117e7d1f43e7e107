package de.brirotra.core;

import com.gallabex.i18n.LocaleHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class for using a ResourceBundle directly instead of delivering its content with an
 * <tt>enum implements I18NString</tt>.
 * <p>
 * Use this as ...
 * <p>
 * <pre>
 * private final static ResourceBundleSupport messages =
 *      new ResourceBundleSupport("de.brirotra.logging.auditing-messages");
 *
 * messages.getString("SOME_KEY");
 * messages.getString("SOME_KEY", "en");
 * </pre>
 *
 */
public class ResourceBundleSupport {

	private final String BUNDLE_NAME;
	private final ResourceBundle RESOURCE_BUNDLE;
	private final String LANGUAGE;


	/**
	 * @param bundleName name of the ResourceBundle, e.g. "de.brirotra.logging.auditing-messages"
	 */
	public ResourceBundleSupport(String bundleName) {
		this.BUNDLE_NAME = bundleName;
		// Loads the bundle for the default locale. If no bundle exists, MissingResourceException
		// is thrown from the constructor.
		this.RESOURCE_BUNDLE = ResourceBundle.getBundle(bundleName);
		// The language the loaded bundle actually resolved to. It is later compared with requested
		// languages to reuse this bundle.
		this.LANGUAGE = RESOURCE_BUNDLE.getLocale().getLanguage();
	}

	/**
	 * @return the value which belongs to the key in the default language
	 */
	public String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			// A missing key yields "!key!", e.g. "!SOME_KEY!", so gaps show up in the text instead
			// of throwing.
			return '!' + key + '!';
		}


	}

	/**
	 * @return the value which belongs to the key in the specific language
	 */
	public String getString(String key,	String language) {
		// A request for the same language as the loaded bundle reuses that bundle.
		if (this.LANGUAGE.equals(language)) {
			return getString(key);
		}
		else {
			try {
				Locale locale = LocaleHelper.fromLanguage(language);
				// Other languages are looked up on each call, and a missing key there also yields
				// "!key!".
				ResourceBundle resourceBundle = ResourceBundle.getBundle(this.BUNDLE_NAME, locale);
				return resourceBundle.getString(key);
			}
			catch (MissingResourceException e) {
				return '!' + key + '!';
			}
		}
	}

}
