package com.gallabex.messeinfo.kernel;

import java.util.Locale;

/**
 * Algorithm to determine the best Locale for a document.
 * <p>
 * The language of the template has precedence over the language of the event,
 * which has precedence over the language of the server properties.
 * If none of them is defined, the default Locale is used.
 */
public class ChooseLocaleStrategy {

	/**
	 * The first non-null argument wins, even if a later one would also be set; only null counts as
	 * undefined.
	 */
	public static Locale chooseLocale(
		String languageOfTemplate,
		String languageOfEvent,
		String languageOfServerProperties
	) {
        Locale locale = null;
        if (languageOfTemplate != null) {
            locale = Locale.of(languageOfTemplate);
        }
        else if (languageOfEvent != null) {
            locale = Locale.of(languageOfEvent);
        }
        else if (languageOfServerProperties != null) {
            locale = Locale.of(languageOfServerProperties);
        }
        else {
        	// With no language given at all, the JVM default Locale is returned, so the result is
        	// never null.
        	locale = Locale.getDefault();
        }
        assert locale != null;

        return locale;
	}
	
}
